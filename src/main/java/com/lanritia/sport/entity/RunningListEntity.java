package com.lanritia.sport.entity;

/**
 * One finished run in the run records.
 */
public class RunningListEntity {

	private String running_id;
	private String running_mileage;
	private String date_str;
	private String time_str;

	public String getRunning_id() {
		return running_id;
	}

	public void setRunning_id(String running_id) {
		this.running_id = running_id;
	}

	public String getRunning_mileage() {
		return running_mileage;
	}

	public void setRunning_mileage(String running_mileage) {
		this.running_mileage = running_mileage;
	}

	public String getDate_str() {
		return date_str;
	}

	public void setDate_str(String date_str) {
		this.date_str = date_str;
	}

	public String getTime_str() {
		return time_str;
	}

	public void setTime_str(String time_str) {
		this.time_str = time_str;
	}
}
