/*
 * Callback for deleting an item by index, checking whether it can be deleted, and going back.
 */
package com.dalvavik.common.pulltorefresh;

public interface OnDeleteListioner {
	public void onDelete(int index);
	public boolean isCandelete(int index);
	public void onBack();
	
}
