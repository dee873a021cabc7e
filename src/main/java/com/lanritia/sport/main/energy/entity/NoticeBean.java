package com.lanritia.sport.main.energy.entity;

import java.io.Serializable;

/**
 * One notice of noticeList; the energy screen's ticker shows its title.
 */
public class NoticeBean implements Serializable {

	private String notice_id;
	private String notice_title;

	public String getNotice_id() {
		return notice_id;
	}

	public void setNotice_id(String notice_id) {
		this.notice_id = notice_id;
	}

	public String getNotice_title() {
		return notice_title;
	}

	public void setNotice_title(String notice_title) {
		this.notice_title = notice_title;
	}
}
