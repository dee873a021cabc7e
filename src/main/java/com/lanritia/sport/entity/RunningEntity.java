package com.lanritia.sport.entity;

import java.util.Date;

/**
 * One point of a run in the local greenDAO table RUNNING_ENTITY (see gen.RunningEntityDao).
 * A row without latitude is a step row; validID "1" marks a point that counts.
 */
public class RunningEntity {

	private Long id;
	private Date datetime;
	private float distance;
	private String latitude;
	private String longitude;
	private String runid;
	private String status;
	private String userid;
	private String validID;

	public RunningEntity() {
	}

	public RunningEntity(Long id, Date datetime, float distance, String latitude, String longitude,
			String runid, String status, String userid, String validID) {
		this.id = id;
		this.datetime = datetime;
		this.distance = distance;
		this.latitude = latitude;
		this.longitude = longitude;
		this.runid = runid;
		this.status = status;
		this.userid = userid;
		this.validID = validID;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Date getDatetime() {
		return datetime;
	}

	public void setDatetime(Date datetime) {
		this.datetime = datetime;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getRunid() {
		return runid;
	}

	public void setRunid(String runid) {
		this.runid = runid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getValidID() {
		return validID;
	}

	public void setValidID(String validID) {
		this.validID = validID;
	}
}
