/*
 * Connects the view's requests to the model and hands each result back to the view through mView.
 * Each call passes an anonymous listener that forwards successful data unchanged, including the
 * page total for the list call. Errors are only written to the log under the request's name, and
 * the view receives no callback for them, so its refresh and loading indicators are not ended on
 * that path.
 */
package com.lanritia.sport.main.energy.myEnergy;

import android.content.Context;
import android.util.Log;

import com.lanritia.sport.entity.EnergyEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.handler.BaseListHandler;

import java.util.List;

public class MyEnergyPresenter extends MyEnergyContract.Presenter{


    @Override
    void getMemberWellingDetail(Context context, String pageNo, String pageSize, String wellingType) {
        mModel.getMemberWellingDetail(context, pageNo, pageSize, wellingType, new BaseListHandler.OnPushDataListener<List<EnergyEntity>>() {
            @Override
            public void onPushDataEvent(List<EnergyEntity> data, int PageTotal) {
                mView.getMemberWellingDetail(data, PageTotal);
            }

            @Override
            public void onPushError(String err) {
                Log.e("getMemberWellingDetail",err);
            }
        });
    }

    @Override
    void getMemberWelling(Context context) {
        mModel.getMemberWelling(context, new BaseHandler.OnPushDataListener<EnergyEntity>() {
            @Override
            public void onPushDataEvent(EnergyEntity data) {
                mView.getMemberWelling(data);
            }

            @Override
            public void onPushError(String err) {
                Log.e("getMemberWelling",err);
            }
        });
    }
}
