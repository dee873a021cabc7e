package com.lanritia.sport.entity;

/**
 * A club member in the member management list; checked and show are kept by the screen only.
 */
public class MemberManageEntity {

	private String member_id;
	private String face;
	private String nickname;
	private String email;
	private String is_club_owner;
	private boolean checked;
	private boolean show;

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

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getIs_club_owner() {
		return is_club_owner;
	}

	public void setIs_club_owner(String is_club_owner) {
		this.is_club_owner = is_club_owner;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}
}
