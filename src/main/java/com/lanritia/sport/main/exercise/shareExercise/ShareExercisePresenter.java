/*
 * Forwards the share request to the model. On success it tells the view, which confirms and
 * leaves; errors are only logged, so the user sees no message.
 */
package com.lanritia.sport.main.exercise.shareExercise;

import android.content.Context;
import android.util.Log;

import com.lanritia.sport.handler.BaseHandler;

public class ShareExercisePresenter extends ShareExerciseContract.Presenter {
    @Override
    public void shareRunning(final Context context, String runningId, String pic_url, String articleTitle, String articleContent, String articleAddr) {
        mModel.shareRunning(context,runningId,pic_url,articleTitle,articleContent,articleAddr,new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object data) {
                mView.shareRunning();
            }
            @Override
            public void onPushError(String err) {
                // Failure is logged only; the view is not notified and the publish button's
                // 30-second wait still applies.
                Log.e("shareRunning",err);
            }
        });
    }
}
