/*
 * Holds one ranking row as ten String fields with plain accessors: welling_id, member_id, the
 * welling counts, member_ranking and profile nickName, face and email. It repeats most of
 * EnergyEntity's totals, but nothing here links or converts between the two classes, and each
 * field is null until set.
 */
package com.lanritia.sport.entity;

public class RankEntity
{
	public String getWelling_id() {
		return welling_id;
	}

	public void setWelling_id(String welling_id) {
		this.welling_id = welling_id;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	private String welling_id;




	private String member_id;

	/**
	 * welling_count and the three other counts are strings too; adding "3" and "4" with + gives
	 * "34", not 7.
	 */
	private String welling_count;

	private String welling_change_count;

	private String welling_sign_count;

	private String welling_running_count;

	/**
	 * Ranks are text: sorting the strings puts "10" ahead of "2", so parse with Integer.parseInt
	 * before ordering; parsing fails while the field is null.
	 */
	private String member_ranking;

	private String nickName;

	private String face;

	private String email;
}
