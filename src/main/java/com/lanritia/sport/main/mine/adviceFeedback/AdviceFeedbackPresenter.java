/*
 * Forwards feedback to the model and handles the result. Either a data event or an error string of
 * "ok" shows a success toast and finishes the calling screen.
 */
package com.lanritia.sport.main.mine.adviceFeedback;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.lanritia.sport.handler.BaseHandler;
import com.dalvavik.common.tool.UIHelper;

public class AdviceFeedbackPresenter extends AdviceFeedbackContract.Presenter {

    @Override
    void feedback(final Context context, String content, String phone) {
        mModel.feedback(context, content, phone, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String data) {
                // The application context is used for the toast, so it can still show after the
                // activity finishes.
                UIHelper.shoToastMessage(context.getApplicationContext(), "反馈成功");
                // context is expected to be the calling activity; it is cast to AppCompatActivity
                // so it can be finished.
                if ((AppCompatActivity) context!= null) {
                    ((AppCompatActivity) context).finish();
                }
            }

            @Override
            public void onPushError(String err) {
                // An error value of "ok" is handled as success. Any other error is only logged,
                // and the screen stays open.
                if (err.equals("ok")) {
                    UIHelper.shoToastMessage(context.getApplicationContext(), "反馈成功");
                    if ((AppCompatActivity) context != null) {
                        ((AppCompatActivity) context).finish();
                    }
                }
                Log.e("feedback", err);
            }
        });
    }
}
