/*
 * Links the model to the view: getWelling gives the model a listener that forwards a successful
 * WellingEntity to the view and only logs errors, so on failure the view receives no callback.
 */
package com.lanritia.sport.main.mine;

import android.content.Context;
import android.util.Log;

import com.lanritia.sport.entity.WellingEntity;
import com.lanritia.sport.handler.BaseHandler;

public class MinePresenter extends MineContract.Presenter {
    @Override
    public void getWelling(Context mContext) {
        mModel.getWelling(mContext, new BaseHandler.OnPushDataListener<WellingEntity>() {
            @Override
            public void onPushDataEvent(WellingEntity wellingEntity) {
                mView.getWelling(wellingEntity);
            }

            @Override
            public void onPushError(String error) {
                Log.e("MinePresenter", error);
            }
        });
    }
}
