/*
 * Connects the joined-club view and model: it asks the model for a page and passes the listener's
 * data and page total straight to the view's getClubList.
 */
package com.lanritia.sport.main.find.club.joinedClub;

import android.content.Context;
import android.util.Log;

import com.lanritia.sport.entity.ClubEntity;
import com.lanritia.sport.handler.BaseListHandler;

import java.util.List;

public class JoinedClubPresenter extends JoinedClubContract.Presenter{
	@Override
	void getClubList(Context mContext, String pageNo) {
		mModel.getClubList(mContext, pageNo, new BaseListHandler.OnPushDataListener<List<ClubEntity>>() {
			@Override
			public void onPushDataEvent(List<ClubEntity> data, int PageTotal) {
				mView.getClubList(data,PageTotal);

			}

			@Override
			public void onPushError(String err) {
				// Errors are only logged under this tag; no view method is called.
				Log.e("JoinedClubPresenter",err);
			}
		});

	}
}
