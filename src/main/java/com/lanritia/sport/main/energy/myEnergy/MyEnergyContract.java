/*
 * Defines the three roles of the energy screen: the Model issues the list and summary requests,
 * the Presenter forwards them from the activity, and the View receives the parsed results. Paging
 * is passed as strings, and the list callback carries the total page count along with the records.
 * The Presenter's onStart is empty, so nothing is requested until the view calls a presenter
 * method.
 */
package com.lanritia.sport.main.energy.myEnergy;

import android.content.Context;

import com.lanritia.sport.entity.EnergyEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.handler.BaseListHandler;
import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

import java.util.List;

public interface MyEnergyContract {

    interface Model extends BaseModel {
        void getMemberWellingDetail(Context context, String pageNo,String pageSize,String wellingType, BaseListHandler.OnPushDataListener<List<EnergyEntity>> listener);
        void getMemberWelling(Context context, BaseHandler.OnPushDataListener<EnergyEntity> listener);
    }

    interface View extends BaseView {
        /**
         * Receives one page of records and the total number of pages, which the view compares with
         * its own page counter.
         */
        void getMemberWellingDetail(List<EnergyEntity> data,int pagetotal);
        void getMemberWelling(EnergyEntity data);
    }

    abstract class Presenter extends BasePresenter<Model,View>{
        @Override
        public void onStart() {}
        abstract void getMemberWellingDetail(Context context, String pageNo,String pageSize,String wellingType);
        abstract void getMemberWelling(Context context);
    }
}
