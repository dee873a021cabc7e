/*
 * Holds one member's welling data as String fields with plain accessors: a detail record with its
 * own id, x and y, source id, type, name and a time split into date and time parts, plus totals
 * such as welling_count and the change, sign and running counts, member_ranking, add_wellbing, and
 * profile nickName, face and email. It carries all of RankEntity's fields except welling_id, with
 * welling_detail_id in its place. No accessor checks or converts, so each value is null until set.
 */
package com.lanritia.sport.entity;

public class EnergyEntity
{
	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}


	/**
	 * nickName and face use camelCase while the other fields use underscores; any name-based
	 * mapping must match each spelling exactly.
	 */
	private String nickName;

	private String face;
	public String getWelling_detail_id() {
		return welling_detail_id;
	}

	public String getSrc_id() {
		return src_id;
	}

	public void setSrc_id(String src_id) {
		this.src_id = src_id;
	}

	private String src_id;

	public String getWelling_detail_x() {
		return welling_detail_x;
	}

	public void setWelling_detail_x(String welling_detail_x) {
		this.welling_detail_x = welling_detail_x;
	}

	/**
	 * x and y stay as text; parse them with Double.parseDouble before any arithmetic, which throws
	 * NullPointerException while a field is still unset.
	 */
	private String welling_detail_x;

	public String getWelling_detail_y() {
		return welling_detail_y;
	}

	public void setWelling_detail_y(String welling_detail_y) {
		this.welling_detail_y = welling_detail_y;
	}

	private String welling_detail_y;

	public String getWelling_time_date() {
		return welling_time_date;
	}

	public void setWelling_time_date(String welling_time_date) {
		this.welling_time_date = welling_time_date;
	}

	public String getWelling_time_time() {
		return welling_time_time;
	}

	public void setWelling_time_time(String welling_time_time) {
		this.welling_time_time = welling_time_time;
	}

	private String welling_time_date;

	/**
	 * welling_time, welling_time_date and welling_time_time are independent fields; setting one
	 * does not update the others.
	 */
	private String welling_time_time;

	public void setWelling_detail_id(String welling_detail_id) {
		this.welling_detail_id = welling_detail_id;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}



	public String getWelling_name() {
		return welling_name;
	}

	public void setWelling_name(String welling_name) {
		this.welling_name = welling_name;
	}

	public String getWelling_type() {
		return welling_type;
	}

	public void setWelling_type(String welling_type) {
		this.welling_type = welling_type;
	}

	public String getWelling_time() {
		return welling_time;
	}

	public void setWelling_time(String welling_time) {
		this.welling_time = welling_time;
	}

	public String getAdd_wellbing() {
		return add_wellbing;
	}

	public void setAdd_wellbing(String add_wellbing) {
		this.add_wellbing = add_wellbing;
	}

	private String welling_detail_id;
	private String welling_type;
	private String welling_name;

	private String welling_time;
	private String add_wellbing;


	public String getWelling_count() {
		return welling_count;
	}

	public void setWelling_count(String welling_count) {
		this.welling_count = welling_count;
	}

	public String getWelling_change_count() {
		return welling_change_count;
	}

	public void setWelling_change_count(String welling_change_count) {
		this.welling_change_count = welling_change_count;
	}

	public String getWelling_sign_count() {
		return welling_sign_count;
	}

	public void setWelling_sign_count(String welling_sign_count) {
		this.welling_sign_count = welling_sign_count;
	}

	public String getWelling_running_count() {
		return welling_running_count;
	}

	public void setWelling_running_count(String welling_running_count) {
		this.welling_running_count = welling_running_count;
	}

	public String getMember_ranking() {
		return member_ranking;
	}

	public void setMember_ranking(String member_ranking) {
		this.member_ranking = member_ranking;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	private String member_id;

	private String welling_count;

	private String welling_change_count;

	private String welling_sign_count;

	private String welling_running_count;

	/**
	 * member_ranking is text, so ranks compare as strings: "10" sorts before "9" unless parsed to
	 * int first.
	 */
	private String member_ranking;

	private String email;
}
