/*
 * Bridges view and model for the exercise totals: errors are logged under the tag runningInitInfo,
 * and data is passed to the view unparsed.
 */
package com.lanritia.sport.main.exercise;

import android.content.Context;
import android.util.Log;

import com.lanritia.sport.handler.BaseHandler;

public class ExercisePresenter extends ExerciseContract.Presenter {

	@Override
	public void runningInitInfo(Context context) {
		mModel.runningInitInfo(context,
				new BaseHandler.OnPushDataListener<String>() {

					@Override
					public void onPushError(String err) {
						Log.e("runningInitInfo", err);
					}

					@Override
					public void onPushDataEvent(String data) {
						mView.runningInitInfo(data);
					}

				});

	}
}
