package com.lanritia.sport.entity;

/**
 * Energy summary of getMemberWelling as the mine screen reads it.
 */
public class WellingEntity {

	private String welling_count;
	private String sign_times;
	private String member_ranking;

	public String getWelling_count() {
		return welling_count;
	}

	public void setWelling_count(String welling_count) {
		this.welling_count = welling_count;
	}

	public String getSign_times() {
		return sign_times;
	}

	public void setSign_times(String sign_times) {
		this.sign_times = sign_times;
	}

	public String getMember_ranking() {
		return member_ranking;
	}

	public void setMember_ranking(String member_ranking) {
		this.member_ranking = member_ranking;
	}
}
