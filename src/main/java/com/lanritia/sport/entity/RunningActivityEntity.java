package com.lanritia.sport.entity;

/**
 * Reply of startRunning.
 */
public class RunningActivityEntity {

	private String running_starttime;
	private String wellingCount;
	private String speedCeil;

	public String getRunning_starttime() {
		return running_starttime;
	}

	public void setRunning_starttime(String running_starttime) {
		this.running_starttime = running_starttime;
	}

	public String getWellingCount() {
		return wellingCount;
	}

	public void setWellingCount(String wellingCount) {
		this.wellingCount = wellingCount;
	}

	public String getSpeedCeil() {
		return speedCeil;
	}

	public void setSpeedCeil(String speedCeil) {
		this.speedCeil = speedCeil;
	}
}
