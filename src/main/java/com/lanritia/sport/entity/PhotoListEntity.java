/*
 * Wraps one photo_src string; MovementEntity keeps a list of these.
 */
package com.lanritia.sport.entity;

public class PhotoListEntity {
	public String getPhoto_src() {
		return photo_src;
	}

	public void setPhoto_src(String photo_src) {
		this.photo_src = photo_src;
	}

	private String photo_src;
}
