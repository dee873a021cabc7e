package com.lanritia.sport.entity;

import java.io.Serializable;

/**
 * The logged-in member as login and memberInfo send it; UserDao keeps it serialized.
 */
public class UserEntity implements Serializable {

	private String userCookieId;
	private String member_id;
	private String face;
	private String nickname;
	private String sex;
	private String age;
	private String birthday;
	private String remark;
	private String height;
	private String weight;
	private String area;
	private String is_club_owner;
	private String is_running_owner;

	public String getUserCookieId() {
		return userCookieId;
	}

	public void setUserCookieId(String userCookieId) {
		this.userCookieId = userCookieId;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getIs_club_owner() {
		return is_club_owner;
	}

	public void setIs_club_owner(String is_club_owner) {
		this.is_club_owner = is_club_owner;
	}

	public String getIs_running_owner() {
		return is_running_owner;
	}

	public void setIs_running_owner(String is_running_owner) {
		this.is_running_owner = is_running_owner;
	}
}
