/*
 * Connects View requests to Model calls, with one anonymous listener per request relaying each
 * page and its total, and each error, back to the View.
 */
package com.lanritia.sport.main.movement.myMovement;

import android.content.Context;
import android.util.Log;

import com.lanritia.sport.entity.MyMovementEntity;
import com.lanritia.sport.handler.BaseListHandler;

import java.util.List;

/**
 * Relays Model results to the View unchanged. Errors are logged and passed to the View's
 * listFailure.
 */
public class MyMovementPresenter extends MyMovementContract.Presenter {



	@Override
	void myActivityList(Context context, String pageNo, String pageSize, String type) {
		// mModel and mView are inherited from BasePresenter.
		mModel.myActivityList(context, pageNo, pageSize, type, new BaseListHandler.OnPushDataListener<List<MyMovementEntity>>() {
			@Override
			public void onPushDataEvent(List<MyMovementEntity> data, int PageTotal) {
				mView.myActivityList(data, PageTotal);
			}

			@Override
			public void onPushError(String err) {
				// Each log tag is the name of the request that failed, so the two lists can be
				// told apart in the log even though both report through listFailure.
				Log.e("myActivityList", err);
				mView.listFailure(err);
			}
		});
	}

	@Override
	void myUnconfirmedList(Context context, String pageNo, String pageSize) {
		mModel.myUnconfirmedList(context, pageNo, pageSize, new BaseListHandler.OnPushDataListener<List<MyMovementEntity>>() {
			@Override
			public void onPushDataEvent(List<MyMovementEntity> data, int PageTotal) {
				mView.myUnconfirmedList(data, PageTotal);
			}

			@Override
			public void onPushError(String err) {
				Log.e("myUnconfirmedList", err);
				mView.listFailure(err);
			}
		});
	}


}
