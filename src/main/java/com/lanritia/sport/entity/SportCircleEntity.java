package com.lanritia.sport.entity;

import java.util.List;

/**
 * One article of the sports circle (articleList).
 */
public class SportCircleEntity {

	private String article_id;
	private String article_title;
	private String article_content;
	private String article_addr;
	private String article_time_date;
	private String article_time_time;
	private String member_id;
	private String praised;
	private String pushPraiseCount;
	private String answerCount;
	private String shareUrl;
	private MembersEntity member;
	private RunningsEntity running;
	private List<String> picList;
	private List<AnswerEntity> answerList;

	public String getArticle_id() {
		return article_id;
	}

	public void setArticle_id(String article_id) {
		this.article_id = article_id;
	}

	public String getArticle_title() {
		return article_title;
	}

	public void setArticle_title(String article_title) {
		this.article_title = article_title;
	}

	public String getArticle_content() {
		return article_content;
	}

	public void setArticle_content(String article_content) {
		this.article_content = article_content;
	}

	public String getArticle_addr() {
		return article_addr;
	}

	public void setArticle_addr(String article_addr) {
		this.article_addr = article_addr;
	}

	public String getArticle_time_date() {
		return article_time_date;
	}

	public void setArticle_time_date(String article_time_date) {
		this.article_time_date = article_time_date;
	}

	public String getArticle_time_time() {
		return article_time_time;
	}

	public void setArticle_time_time(String article_time_time) {
		this.article_time_time = article_time_time;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getPraised() {
		return praised;
	}

	public void setPraised(String praised) {
		this.praised = praised;
	}

	public String getPushPraiseCount() {
		return pushPraiseCount;
	}

	public void setPushPraiseCount(String pushPraiseCount) {
		this.pushPraiseCount = pushPraiseCount;
	}

	public String getAnswerCount() {
		return answerCount;
	}

	public void setAnswerCount(String answerCount) {
		this.answerCount = answerCount;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public MembersEntity getMember() {
		return member;
	}

	public void setMember(MembersEntity member) {
		this.member = member;
	}

	public RunningsEntity getRunning() {
		return running;
	}

	public void setRunning(RunningsEntity running) {
		this.running = running;
	}

	public List<String> getPicList() {
		return picList;
	}

	public void setPicList(List<String> picList) {
		this.picList = picList;
	}

	public List<AnswerEntity> getAnswerList() {
		return answerList;
	}

	public void setAnswerList(List<AnswerEntity> answerList) {
		this.answerList = answerList;
	}
}
