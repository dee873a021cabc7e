package com.lanritia.sport.widget.photospicker.photoselector.model;

import java.io.Serializable;

/**
 * One photo to preview: a local file path, or a URL when fromNet is set.
 */
public class PhotoModel implements Serializable {

	private String originalPath;
	private boolean fromNet;

	public String getOriginalPath() {
		return originalPath;
	}

	public void setOriginalPath(String originalPath) {
		this.originalPath = originalPath;
	}

	public boolean isFromNet() {
		return fromNet;
	}

	public void setFromNet(boolean fromNet) {
		this.fromNet = fromNet;
	}
}
