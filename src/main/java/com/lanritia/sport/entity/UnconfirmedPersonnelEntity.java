package com.lanritia.sport.entity;

/**
 * A signed-in member waiting for the owner's confirmation; selectConfirmMember is kept by the screen only.
 */
public class UnconfirmedPersonnelEntity {

	private String actMemberId;
	private String nickname;
	private String email;
	private String faceUrl;
	private int isOwner;
	private int confirmed;
	private boolean selectConfirmMember;

	public String getActMemberId() {
		return actMemberId;
	}

	public void setActMemberId(String actMemberId) {
		this.actMemberId = actMemberId;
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

	public String getFaceUrl() {
		return faceUrl;
	}

	public void setFaceUrl(String faceUrl) {
		this.faceUrl = faceUrl;
	}

	public int getIsOwner() {
		return isOwner;
	}

	public void setIsOwner(int isOwner) {
		this.isOwner = isOwner;
	}

	public int getConfirmed() {
		return confirmed;
	}

	public void setConfirmed(int confirmed) {
		this.confirmed = confirmed;
	}

	public boolean isSelectConfirmMember() {
		return selectConfirmMember;
	}

	public void setSelectConfirmMember(boolean selectConfirmMember) {
		this.selectConfirmMember = selectConfirmMember;
	}
}
