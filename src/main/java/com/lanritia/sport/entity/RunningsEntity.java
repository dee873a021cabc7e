package com.lanritia.sport.entity;

/**
 * A run shared into an article.
 */
public class RunningsEntity {

	private String running_mileage;
	private String running_trace_src;

	public String getRunning_mileage() {
		return running_mileage;
	}

	public void setRunning_mileage(String running_mileage) {
		this.running_mileage = running_mileage;
	}

	public String getRunning_trace_src() {
		return running_trace_src;
	}

	public void setRunning_trace_src(String running_trace_src) {
		this.running_trace_src = running_trace_src;
	}
}
