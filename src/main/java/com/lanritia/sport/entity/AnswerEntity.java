/*
 * Carries one answer as Strings: its id, title, content, face, time and root id, its poster's
 * member_id and member_name, plus reply_member_id, reply_member_name and reply_answer_id. Every
 * accessor just reads or writes one field, so all values are null until set and no check ties any
 * of them together. Fields are declared between the accessors; Java gives them the same meaning
 * wherever they sit in the class body.
 */
package com.lanritia.sport.entity;

public class AnswerEntity {
	private String member_id;
	private String answer_time_date;

	public String getReply_member_id() {
		return reply_member_id;
	}

	public void setReply_member_id(String reply_member_id) {
		this.reply_member_id = reply_member_id;
	}

	public String getAnswer_time_date() {
		return answer_time_date;
	}

	public void setAnswer_time_date(String answer_time_date) {
		this.answer_time_date = answer_time_date;
	}

	public String getReply_answer_id() {
		return reply_answer_id;
	}

	public void setReply_answer_id(String reply_answer_id) {
		this.reply_answer_id = reply_answer_id;
	}

	public String getReply_member_name() {
		return reply_member_name;
	}

	public void setReply_member_name(String reply_member_name) {
		this.reply_member_name = reply_member_name;
	}

	private String reply_answer_id;
	private String reply_member_name;
	private String reply_member_id;



	public String getAnswer_face() {
		return answer_face;
	}

	public void setAnswer_face(String answer_face) {
		this.answer_face = answer_face;
	}

	private String answer_face;

	public String getAnswer_content() {
		return answer_content;
	}

	public void setAnswer_content(String answer_content) {
		this.answer_content = answer_content;
	}

	private String answer_content;

	public String getAnswer_id() {
		return answer_id;
	}

	public void setAnswer_id(String answer_id) {
		this.answer_id = answer_id;
	}

	private String answer_id;

	public String getAnswer_title() {
		return answer_title;
	}

	public void setAnswer_title(String answer_title) {
		this.answer_title = answer_title;
	}

	private String answer_title;

	public String getAnswer_time() {
		return answer_time;
	}

	public void setAnswer_time(String answer_time) {
		this.answer_time = answer_time;
	}

	/**
	 * answer_time, answer_time_date and answer_time_time are set independently; changing one
	 * leaves the other two as they were, so callers must set all three together to keep them
	 * consistent.
	 */
	private String answer_time;


	public String getAnswer_rootid() {
		return answer_rootid;
	}

	public void setAnswer_rootid(String answer_rootid) {
		this.answer_rootid = answer_rootid;
	}

	/**
	 * answer_rootid is a plain String with no link to any other object here; resolving it is left
	 * to callers.
	 */
	private String answer_rootid;


	public String getMember_name() {
		return member_name;
	}

	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}

	private String member_name;


	public String getAnswer_time_time() {
		return answer_time_time;
	}

	public void setAnswer_time_time(String answer_time_time) {
		this.answer_time_time = answer_time_time;
	}

	private String answer_time_time;

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}


}
