/*
 * Holds one activity as String fields with plain accessors, plus one list of PhotoListEntity:
 * owner and author, club id and name, address and city, content and face, start, end and create
 * times, several counts, status and sign-up flags, repeat settings and currentMemberId. No
 * accessor parses, checks or links fields, so every value is null until set and each counter or
 * code arrives as text for the caller to convert.
 */
package com.lanritia.sport.entity;

import java.util.List;

public class MovementEntity
{
	public String getActivity_author() {
		return activity_author;
	}

	public void setActivity_author(String activity_author) {
		this.activity_author = activity_author;
	}

	public String getActivity_starttime() {
		return activity_starttime;
	}

	public void setActivity_starttime(String activity_starttime) {
		this.activity_starttime = activity_starttime;
	}

	public String getActivity_well_count() {
		return activity_well_count;
	}

	public void setActivity_well_count(String activity_well_count) {
		this.activity_well_count = activity_well_count;
	}

	public String getLimit_peolpe_count() {
		return limit_peolpe_count;
	}

	public void setLimit_peolpe_count(String limit_peolpe_count) {
		this.limit_peolpe_count = limit_peolpe_count;
	}



	public String getCurrentMemberId() {
		return currentMemberId;
	}

	public void setCurrentMemberId(String currentMemberId) {
		this.currentMemberId = currentMemberId;
	}

	/**
	 * currentMemberId and memberCount use camelCase, unlike the underscored fields, so keys for
	 * them must match that spelling.
	 */
	private String currentMemberId;
	public String getActivity_runnig_count() {
		return activity_runnig_count;
	}

	public void setActivity_runnig_count(String activity_runnig_count) {
		this.activity_runnig_count = activity_runnig_count;
	}

	public String getActivity_endtime_date() {
		return activity_endtime_date;
	}

	public void setActivity_endtime_date(String activity_endtime_date) {
		this.activity_endtime_date = activity_endtime_date;
	}

	private String activity_author;
	private String activity_starttime;
	private String activity_well_count;
	private String limit_peolpe_count;
	private String activity_runnig_count;
	private String activity_endtime_date;
	private String club_name;
	/**
	 * Status and flag values are text; compare them with equals, e.g.
	 * "3".equals(getActivity_status()), since == compares references and can miss equal strings.
	 */
	private String activity_status;
	/**
	 * activity_endtime, activity_endtime_date and activity_endtime_time are stored apart, as are
	 * the three start-time fields; setting one leaves the others untouched, so callers must keep
	 * them consistent.
	 */
	private String activity_endtime;
	private String is_runing_signup;
	/**
	 * members is a single String here, unlike photoList; any structure inside it is left for
	 * callers to parse.
	 */
	private String members;

	public String getMembers() {
		return members;
	}

	public void setMembers(String members) {
		this.members = members;
	}

	public String getActivity_exit_count() {
		return activity_exit_count;
	}

	public void setActivity_exit_count(String activity_exit_count) {
		this.activity_exit_count = activity_exit_count;
	}

	private String activity_exit_count;

	public String getActivity_id() {
		return activity_id;
	}

	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}

	private String activity_id;

	public String getMember_in() {
		return member_in;
	}

	public void setMember_in(String member_in) {
		this.member_in = member_in;
	}

	private String member_in;

	public String getActivity_name() {
		return activity_name;
	}

	public void setActivity_name(String activity_name) {
		this.activity_name = activity_name;
	}

	private String activity_name;

	public String getActivity_sign_count() {
		return activity_sign_count;
	}

	public void setActivity_sign_count(String activity_sign_count) {
		this.activity_sign_count = activity_sign_count;
	}

	private String activity_sign_count;

	public String getMemberCount() {
		return memberCount;
	}

	public void setMemberCount(String memberCount) {
		this.memberCount = memberCount;
	}

	private String memberCount;

	public String getActivity_starttime_time() {
		return activity_starttime_time;
	}

	public void setActivity_starttime_time(String activity_starttime_time) {
		this.activity_starttime_time = activity_starttime_time;
	}

	private String activity_starttime_time;


	public String getActivity_addr() {
		return activity_addr;
	}

	public void setActivity_addr(String activity_addr) {
		this.activity_addr = activity_addr;
	}

	private String activity_addr;


	public String getActivity_endtime_time() {
		return activity_endtime_time;
	}

	public void setActivity_endtime_time(String activity_endtime_time) {
		this.activity_endtime_time = activity_endtime_time;
	}

	private String activity_endtime_time;



	public String getActivity_face() {
		return activity_face;
	}

	public void setActivity_face(String activity_face) {
		this.activity_face = activity_face;
	}

	private String activity_face;


	public String getClub_id() {
		return club_id;
	}

	public void setClub_id(String club_id) {
		this.club_id = club_id;
	}

	/**
	 * club_id and club_name share names with ClubEntity fields, but this class holds no ClubEntity
	 * reference and nothing keeps the two in step.
	 */
	private String club_id;


	public String getActivity_owner() {
		return activity_owner;
	}

	public void setActivity_owner(String activity_owner) {
		this.activity_owner = activity_owner;
	}

	private String activity_owner;

	public String getActivity_starttime_date() {
		return activity_starttime_date;
	}

	public void setActivity_starttime_date(String activity_starttime_date) {
		this.activity_starttime_date = activity_starttime_date;
	}

	private String activity_starttime_date;


	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	private String create_time;

	public String getActivity_content() {
		return activity_content;
	}

	public void setActivity_content(String activity_content) {
		this.activity_content = activity_content;
	}

	private String activity_content;

	public String getCan_join() {
		return can_join;
	}

	public void setCan_join(String can_join) {
		this.can_join = can_join;
	}

	/**
	 * can_join and member_in are flags held as text; their values are not checked here.
	 */
	private String can_join;


	public String getRepeat() {
		return repeat;
	}

	public void setRepeat(String repeat) {
		this.repeat = repeat;
	}

//	以，分割 1,2,3  周一，周二， 周三
	public String getPeriod_week() {
		// The value stays one unsplit string; for the sample 1,2,3, split(",") yields three parts,
		// "1", "2" and "3".
		return period_week;
	}

	public void setPeriod_week(String period_week) {
		this.period_week = period_week;
	}



	/**
	 * In the sample format 441900.441902 the parts are joined by a dot, not the comma used in
	 * AddrListEntity.addr_path, and String.split takes a regex, so splitting needs "\\."; a bare
	 * "." matches every character and returns an empty array.
	 */
	public String getActivity_city() {
		return activity_city;
	}

	public void setActivity_city(String activity_city) {
		this.activity_city = activity_city;
	}

//	9. 其他
//	0. 未开始
//  1. 跑活参加中
//	2. 已结束
//	3. 活动进行中
	private String repeat;
	private String period_week;  //重复周期  1. 不重复
//	2. 每日重复
//	3. 每周重复
//	4. 每月重复

//	格式： 441900.441902
	private String activity_city;

	public String getActivity_status() {
		return activity_status;
	}

	public void setActivity_status(String activity_status) {
		this.activity_status = activity_status;
	}

	public String getActivity_endtime() {
		return activity_endtime;
	}

	public void setActivity_endtime(String activity_endtime) {
		this.activity_endtime = activity_endtime;
	}

	public String getIs_runing_signup() {
		return is_runing_signup;
	}

	public void setIs_runing_signup(String is_runing_signup) {
		this.is_runing_signup = is_runing_signup;
	}

//	0. 已结束
//	1. 已开始
//	2. 未开始



	public String getClub_name() {
		return club_name;
	}

	public void setClub_name(String club_name) {
		this.club_name = club_name;
	}



	public List<PhotoListEntity> getPhotoList() {
		return photoList;
	}

	public void setPhotoList(List<PhotoListEntity> photoList) {
		this.photoList = photoList;
	}

	/**
	 * photoList stays null until set, so iterate only after a null check; each element carries a
	 * single photo_src.
	 */
	private List<PhotoListEntity> photoList;
}
