package com.lanritia.sport.entity;

import java.util.List;

/**
 * Reply of signedMemberList: who confirmed the sign-ins, when, and the signed members.
 */
public class UnconfirmedDataEntity {

	private int confirmed;
	private String confirmer;
	private String confirmerNickname;
	private String confirmTime;
	private List<UnconfirmedPersonnelEntity> datalist;

	public int getConfirmed() {
		return confirmed;
	}

	public void setConfirmed(int confirmed) {
		this.confirmed = confirmed;
	}

	public String getConfirmer() {
		return confirmer;
	}

	public void setConfirmer(String confirmer) {
		this.confirmer = confirmer;
	}

	public String getConfirmerNickname() {
		return confirmerNickname;
	}

	public void setConfirmerNickname(String confirmerNickname) {
		this.confirmerNickname = confirmerNickname;
	}

	public String getConfirmTime() {
		return confirmTime;
	}

	public void setConfirmTime(String confirmTime) {
		this.confirmTime = confirmTime;
	}

	public List<UnconfirmedPersonnelEntity> getDatalist() {
		return datalist;
	}

	public void setDatalist(List<UnconfirmedPersonnelEntity> datalist) {
		this.datalist = datalist;
	}
}
