/*
 * Defines the view, presenter and model roles for leaving a club. The view gets one success
 * callback, and the presenter needs no start-up work.
 */
package com.lanritia.sport.main.find.club.myprofile;

import android.content.Context;

import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

public interface MyProfileContract {
	
	interface View extends BaseView{
		
		void exitClub();
	
	}	
	
	abstract class Presenter extends BasePresenter<Model, View>{
		
		@Override
		public void onStart() {}
		
		abstract void exitClub(Context context, String clubId);
		
	}	
	
	interface Model extends BaseModel{
		
		/**
		 * The model reports the result through the given listener rather than returning it.
		 */
		void exitClub(Context context, String clubId, BaseHandler.OnPushDataListener handler);
		
	}
	
}
