/*
 * A serializable option set that travels to and from the photo picker as an intent extra. The
 * picker reads single_mode, max_image, croper_image and the crop size, and it writes back
 * image_list.
 */
package com.dalvavik.common.camerasdk.model;

import java.io.Serializable;
import java.util.ArrayList;

/** What PhotoPickActivity is asked to do, and (image_list) what it picked. */
public class CameraSdkParameterInfo implements Serializable {
	/**
	 * Explicit version id for Java serialization, which carrying this object in a Bundle relies
	 * on.
	 */
	private static final long serialVersionUID = 1L;

	private boolean single_mode = false;
	private boolean show_camera = true;
	/**
	 * Multi-mode cap on the total number of paths in image_list, counting the paths already there.
	 */
	private int max_image = 9;
	private boolean croper_image = false;
	/**
	 * Crop output size in pixels; its ratio decides the crop box, and both width and height must
	 * be non-zero when cropping.
	 */
	private int croper_image_width = 600;
	private int croper_image_height = 600;
	private boolean filter_image = false;
	/**
	 * Starts empty rather than null; in multi mode its entries are kept and the new picks are
	 * appended.
	 */
	private ArrayList<String> image_list = new ArrayList<String>();

	public boolean isSingle_mode() {
		return single_mode;
	}

	public void setSingle_mode(boolean single_mode) {
		this.single_mode = single_mode;
	}

	public void setShow_camera(boolean show_camera) {
		this.show_camera = show_camera;
	}

	public int getMax_image() {
		return max_image;
	}

	public void setMax_image(int max_image) {
		this.max_image = max_image;
	}

	public boolean isCroper_image() {
		return croper_image;
	}

	public void setCroper_image(boolean croper_image) {
		this.croper_image = croper_image;
	}

	public int getCroper_image_width() {
		return croper_image_width;
	}

	public void setCroper_image_width(int croper_image_width) {
		this.croper_image_width = croper_image_width;
	}

	public int getCroper_image_height() {
		return croper_image_height;
	}

	public void setCroper_image_height(int croper_image_height) {
		this.croper_image_height = croper_image_height;
	}

	public void setFilter_image(boolean filter_image) {
		this.filter_image = filter_image;
	}

	/**
	 * Returns the list itself, so changes the caller makes to it also change this object.
	 */
	public ArrayList<String> getImage_list() {
		return image_list;
	}

	public void setImage_list(ArrayList<String> image_list) {
		this.image_list = image_list;
	}
}
