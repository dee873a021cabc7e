/*
 * Callback interface with one hook that is fired on a single tap.
 */
package com.dalvavik.common.pulltorefresh;

public interface ListViewonSingleTapUpListenner {
	public  void onSingleTapUp();
}
