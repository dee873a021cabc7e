/*
 * Declares the MVP contract for the joined-club list. The view receives one page of ClubEntity
 * items together with the total page count, and the model starts the request with a listener. The
 * presenter sits between them and has an empty onStart.
 */
package com.lanritia.sport.main.find.club.joinedClub;

import android.content.Context;

import com.lanritia.sport.entity.ClubEntity;
import com.lanritia.sport.handler.BaseListHandler;
import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

import java.util.List;

public interface JoinedClubContract {
	interface View extends BaseView{
		void getClubList(List<ClubEntity> list,int PageTotal);

	}
	interface Model extends BaseModel{
		void getClubList(Context mContext,String pageNo,BaseListHandler.OnPushDataListener callBack);
	}
	abstract class Presenter extends BasePresenter<Model,View>{
		abstract void getClubList(Context mContext,String pageNo);
		@Override
		public void onStart() {

		}
	}
}
