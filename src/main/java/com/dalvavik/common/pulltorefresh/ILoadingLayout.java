package com.dalvavik.common.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Define an API for Views which are used to display the state of the Pull-to-Refresh process to the user.
 * 
 */
public interface ILoadingLayout {

	/**
	 * Set the text to display when the user has pulled and then released.
	 * 
	 * @param releaseLabel - Label to display
	 */
	public void setReleaseLabel(CharSequence releaseLabel);
	
	/**
	 * Set the text to display when the user is pulling.
	 * 
	 * @param pullLabel - Label to display
	 */
	public void setPullLabel(CharSequence pullLabel);

	/**
	 * Set the text to display when the the Widget is refreshing.
	 * 
	 * @param refreshingLabel - Label to display
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * Set the text to display as the 'Last Updated' text.
	 * 
	 * @param label - Label to display
	 */
	public void setLastUpdatedLabel(CharSequence label);
	

	/**
	 * Set the Drawable to display.
	 * 
	 * @param drawable - Drawable to display
	 */
	public void setLoadingDrawable(Drawable drawable);

	
	/**
	 * Set the Textface the layout use

	 */  
	public void setTextTypeface(Typeface text);
}
