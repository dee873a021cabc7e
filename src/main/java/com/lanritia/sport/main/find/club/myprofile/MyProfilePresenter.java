/*
 * Turns the model's leave-club result into the view's exitClub callback, treating an "ok" error
 * string as success.
 */
package com.lanritia.sport.main.find.club.myprofile;

import android.content.Context;

import com.lanritia.sport.handler.BaseHandler;

public class MyProfilePresenter extends MyProfileContract.Presenter {

	@Override
	void exitClub(Context context, String clubId) {
		mModel.exitClub(context, clubId, new BaseHandler.OnPushDataListener() {
			
			@Override
			public void onPushDataEvent(Object data) {
				mView.exitClub();
			}
			
			@Override
			public void onPushError(String err) {
				// Other error texts are ignored, so the screen stays open with no message.
				if("ok".equals(err)){
					mView.exitClub();
				}
			}
		});
		
	}

}
