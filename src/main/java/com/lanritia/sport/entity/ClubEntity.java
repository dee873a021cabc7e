/*
 * Holds one club's details, mostly as String fields with plain accessors: ids, name, owner, type,
 * address, content, password, sort key, counts, unread count and member and activity data. Every
 * field but itemType is null until set. Because the class is Serializable, an instance can be
 * written to a stream and read back, which needs every field to be serializable; String and
 * boolean both are.
 */
package com.lanritia.sport.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field makes previously serialized instances fail to load with InvalidClassException.
 */
public class ClubEntity implements Serializable{

	   private String club_id;
	   private String club_name;
	   private String create_time;
	   private String club_face;
	   private String club_content;
	   private String club_owner;
	   private String club_type;
	   private String club_addr;
	   private String club_sort; 
	   /**
	    * The only boolean field; it starts false rather than null, so a club with nothing set
	    * still reports false.
	    */
	   private boolean itemType  = false; //添加联系人

	public boolean isItemType() {
		return itemType;
	}

	public void setItemType(boolean itemType) {
		this.itemType = itemType;
	}

	private String members;
	/**
	 * memberCount and activityCount use camelCase, unlike the underscored fields, so any key for
	 * them must match that spelling.
	 */
	private String memberCount;
	private String activityCount;


	/**
	 * Declared to return Object though the field and setter are String, so callers must cast; the
	 * same holds for getClub_sort and getMembers.
	 */
	public Object getActivitys() {
		return activitys;
	}

	public void setActivitys(String activitys) {
		this.activitys = activitys;
	}

	private String activitys;

	public String getClub_password() {
		return club_password;
	}

	public void setClub_password(String club_password) {
		this.club_password = club_password;
	}

	private String club_password;

	public String getClub_id() {
		return club_id;
	}

	public void setClub_id(String club_id) {
		this.club_id = club_id;
	}

	public String getClub_name() {
		return club_name;
	}

	public void setClub_name(String club_name) {
		this.club_name = club_name;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getClub_face() {
		return club_face;
	}

	public void setClub_face(String club_face) {
		this.club_face = club_face;
	}

	public String getClub_content() {
		return club_content;
	}

	public void setClub_content(String club_content) {
		this.club_content = club_content;
	}

	public String getClub_owner() {
		return club_owner;
	}

	public void setClub_owner(String club_owner) {
		this.club_owner = club_owner;
	}

	public String getClub_type() {
		return club_type;
	}

	public void setClub_type(String club_type) {
		this.club_type = club_type;
	}

	public String getClub_addr() {
		return club_addr;
	}

	public void setClub_addr(String club_addr) {
		this.club_addr = club_addr;
	}

	public Object getClub_sort() {
		return club_sort;
	}

	public void setClub_sort(String club_sort) {
		this.club_sort = club_sort;
	}

	public Object getMembers() {
		return members;
	}

	public void setMembers(String members) {
		this.members = members;
	}

	public String getMemberCount() {
		return memberCount;
	}

	public void setMemberCount(String memberCount) {
		this.memberCount = memberCount;
	}

	public String getActivityCount() {
		return activityCount;
	}

	public void setActivityCount(String activityCount) {
		this.activityCount = activityCount;
	}

	public String getUnread_activity_count() {
		return unread_activity_count;
	}

	public void setUnread_activity_count(String unread_activity_count) {
		this.unread_activity_count = unread_activity_count;
	}

	private String unread_activity_count;
}
