/*
 * Forwards the model's club page and page total straight to the view.
 */
package com.lanritia.sport.main.find.club.selectClub;

import android.content.Context;
import android.util.Log;

import com.lanritia.sport.entity.ClubEntity;
import com.lanritia.sport.handler.BaseListHandler;

import java.util.List;

public class SelectCludPresenter extends SelectCludContract.Presenter {

	@Override
	public void manageClubList(Context context, String pageNo,
			String pageSize, String keyWord) {
		
		mModel.manageClubList(context, pageNo, pageSize, keyWord, new BaseListHandler.OnPushDataListener<List<ClubEntity>>() {

			@Override
			public void onPushDataEvent(List<ClubEntity> manageClubList,int PageTotal) {
				mView.manageClubList(manageClubList, PageTotal);
			}

			@Override
			public void onPushError(String err) {
				// Errors are only logged, so the view gets no callback and keeps whatever it was
				// showing.
				Log.e("clubList", err);
			}
 
		});
		
	}

}
