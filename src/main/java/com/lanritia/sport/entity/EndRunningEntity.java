/*
 * Groups one RunningListEntity with a list of GprsEntity records.
 */
package com.lanritia.sport.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EndRunningEntity {

	public List<GprsEntity> getGprsList() {
		return gprsList;
	}

	public void setGprsList(List<GprsEntity> gprsList) {
		this.gprsList = gprsList;
	}

	public RunningListEntity getRunning() {
		return running;
	}

	public void setRunning(RunningListEntity running) {
		this.running = running;
	}

	private List<GprsEntity> gprsList;
	/**
	 * Pins the Gson key to running, so renaming the field keeps the JSON key; gprsList has no
	 * annotation and follows its field name.
	 */
	@SerializedName("running")
	private RunningListEntity running;
}
