/*
 * Defines the view, presenter and model roles for loading a page of clubs by page number, page
 * size and optional keyword. The view receives the page together with the total page count.
 */
package com.lanritia.sport.main.find.club.selectClub;

import android.content.Context;

import com.lanritia.sport.entity.ClubEntity;
import com.lanritia.sport.handler.BaseListHandler;
import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

import java.util.List;

public interface SelectCludContract {
	
	public interface View extends BaseView{
		
		/**
		 * pageTotal lets the view tell when the page just shown is the last one.
		 */
		public void manageClubList(List<ClubEntity> list,int pageTotal);

	}
	
	public abstract class Presenter extends BasePresenter<Model, View>{
		
		@Override
		public void onStart() {}
		
		/**
		 * The activity passes null as the keyword for the unfiltered list and the box text for a
		 * search.
		 */
		public abstract void manageClubList(Context context, String pageNo,String pageSize,String keyWord);
	}
	
	public interface Model extends BaseModel{
		
		public void manageClubList(Context context, String pageNo,String pageSize,String keyWord,BaseListHandler.OnPushDataListener<List<ClubEntity>> onPushDataListener);
	}

}
