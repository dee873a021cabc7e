/*
 * Carries one gprs record as five Strings, x, y, distance, time and stat, with bare accessors;
 * EndRunningEntity keeps a list of these.
 */
package com.lanritia.sport.entity;

public class GprsEntity {
	public String getGprs_xy_x() {
		return gprs_xy_x;
	}

	public void setGprs_xy_x(String gprs_xy_x) {
		this.gprs_xy_x = gprs_xy_x;
	}

	public String getGprs_xy_y() {
		return gprs_xy_y;
	}

	public void setGprs_xy_y(String gprs_xy_y) {
		this.gprs_xy_y = gprs_xy_y;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getGprs_xy_time() {
		return gprs_xy_time;
	}

	public void setGprs_xy_time(String gprs_xy_time) {
		this.gprs_xy_time = gprs_xy_time;
	}

	private  String gprs_xy_x ; 
	private  String gprs_xy_y ; 

	/**
	 * distance is text; summing records needs each value parsed first, because + on strings joins
	 * "1.5" and "2" into "1.52".
	 */
	private  String distance ; 
	private  String gprs_xy_time ; 
	
	public String getStat() {
		return stat;
	}

	public void setStat(String stat) {
		this.stat = stat;
	}

	private String stat;
}
