package com.lanritia.sport.entity;

import java.util.List;

/**
 * The runs of one month with its total mileage.
 */
public class RunRecordEntity {

	private String month;
	private String totalMiles;
	private List<RunningListEntity> runningList;

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getTotalMiles() {
		return totalMiles;
	}

	public void setTotalMiles(String totalMiles) {
		this.totalMiles = totalMiles;
	}

	public List<RunningListEntity> getRunningList() {
		return runningList;
	}

	public void setRunningList(List<RunningListEntity> runningList) {
		this.runningList = runningList;
	}
}
