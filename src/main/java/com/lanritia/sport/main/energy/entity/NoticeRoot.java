package com.lanritia.sport.main.energy.entity;

import java.util.List;

/**
 * Reply of noticeList: the notices and the page that shows a notice in full.
 */
public class NoticeRoot {

	private List<NoticeBean> noticeList;
	private String noticePage;

	public List<NoticeBean> getNoticeList() {
		return noticeList;
	}

	public void setNoticeList(List<NoticeBean> noticeList) {
		this.noticeList = noticeList;
	}

	public String getNoticePage() {
		return noticePage;
	}

	public void setNoticePage(String noticePage) {
		this.noticePage = noticePage;
	}
}
