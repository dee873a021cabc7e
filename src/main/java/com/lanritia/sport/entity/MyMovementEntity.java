/*
 * Holds one activity summary: id, name, face, club name, x and y, member count, start and end
 * times with their date parts, activity status and sign status, all as Strings, plus an int
 * confirmer_id. Accessors only read or write, so nothing is derived from another field.
 */
package com.lanritia.sport.entity;

public class MyMovementEntity
{
	private String activity_x;
	/**
	 * x and y are text and null until set; parse them before any arithmetic.
	 */
	private String activity_y;
	/**
	 * Field names mostly match MovementEntity's, but the count here is member_count, not
	 * memberCount, so copying between the two by name misses it.
	 */
	private  String activity_id ; 

	public String getActivity_x() {
		return activity_x;
	}

	public void setActivity_x(String activity_x) {
		this.activity_x = activity_x;
	}

	public String getActivity_y() {
		return activity_y;
	}

	public void setActivity_y(String activity_y) {
		this.activity_y = activity_y;
	}

	public String getActivity_id() {
		return activity_id;
	}

	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}

	public String getActivity_name() {
		return activity_name;
	}

	public void setActivity_name(String activity_name) {
		this.activity_name = activity_name;
	}

	public String getActivity_face() {
		return activity_face;
	}

	public void setActivity_face(String activity_face) {
		this.activity_face = activity_face;
	}

	public String getMember_count() {
		return member_count;
	}

	public void setMember_count(String member_count) {
		this.member_count = member_count;
	}

	public String getActivity_starttime() {
		return activity_starttime;
	}

	public void setActivity_starttime(String activity_starttime) {
		this.activity_starttime = activity_starttime;
	}

	public String getActivity_starttime_date() {
		return activity_starttime_date;
	}

	public void setActivity_starttime_date(String activity_starttime_date) {
		this.activity_starttime_date = activity_starttime_date;
	}

	public String getActivity_endtime() {
		return activity_endtime;
	}

	public void setActivity_endtime(String activity_endtime) {
		this.activity_endtime = activity_endtime;
	}

	public String getActivity_endtime_date() {
		return activity_endtime_date;
	}

	public void setActivity_endtime_date(String activity_endtime_date) {
		this.activity_endtime_date = activity_endtime_date;
	}

	public String getActivity_status() {
		return activity_status;
	}

	public void setActivity_status(String activity_status) {
		this.activity_status = activity_status;
	}

	public String getSign_status() {
		return sign_status;
	}

	public void setSign_status(String sign_status) {
		this.sign_status = sign_status;
	}

	private String activity_name ;
	private  String activity_face ; 
	private  String member_count ; 
	private  String activity_starttime ;
	private  String activity_starttime_date ;
	private  String activity_endtime ;
	private  String activity_endtime_date ;
	private  String activity_status ;

	public String getClub_name() {
		return club_name;
	}

	public void setClub_name(String club_name) {
		this.club_name = club_name;
	}

	private String club_name;


	public int getConfirmer_id() {
		return confirmer_id;
	}

	public void setConfirmer_id(int confirmer_id) {
		this.confirmer_id = confirmer_id;
	}

	/**
	 * The one primitive field: it starts at 0, not null, so an unset id cannot be told apart from
	 * a real id of 0.
	 */
	private int confirmer_id;

	/**
	 * sign_status codes are text and include "-1", so compare with equals; Integer.parseInt on an
	 * unset null value throws NumberFormatException.
	 */
	private String sign_status ;  
	//1 表示已经报名；
	// 0 表示还未报名
	// -1 表示活动已过期
}
