/*
 * Relays running-screen requests from the view to the model and routes replies back. Start and end
 * results go to the view. A start error becomes a toast, while an end error is only logged. Before
 * ending, each RunningEntity is copied into a GprsEntity with string fields, and missing
 * coordinates become "0". For heartbeat, both a data event and an error text of exactly "ok" count
 * as success.
 */
package com.lanritia.sport.main.exercise.running;

import android.content.Context;
import android.util.Log;

import com.lanritia.sport.entity.EndRunningEntity;
import com.lanritia.sport.entity.GprsEntity;
import com.lanritia.sport.entity.RunningActivityEntity;
import com.lanritia.sport.entity.RunningEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.dalvavik.common.tool.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class RunningPresenter extends RunningContract.Presenter {
    @Override
    public void startRunning(final Context context,String x,String y) {
        // context is final because the anonymous listener needs it to show the error toast.
        mModel.startRunning(context,x,y,new BaseHandler.OnPushDataListener<RunningActivityEntity>() {
            @Override
            public void onPushDataEvent(RunningActivityEntity data) {
                mView.startRunning(data);
            }
            @Override
            public void onPushError(String err) {
                UIHelper.shoToastMessage(context,err);
            }
        });
    }

    @Override
    public void endRunning(Context context, String runningId, List<RunningEntity> gprs) {
        // Conversion keeps the original point order; an empty input gives an empty list.
        List<GprsEntity> entitys=new ArrayList<>();
        for (RunningEntity r:gprs){
            GprsEntity entity=new GprsEntity();
            entity.setDistance(String.valueOf(r.getDistance()));
            // The timestamp is sent as epoch milliseconds in decimal text, for example
            // 1500000000000.
            entity.setGprs_xy_time(String.valueOf(r.getDatetime().getTime()));
            // Latitude maps to gprs_xy_x and longitude to gprs_xy_y; null, empty or the literal
            // text "null" become "0", so a point with latitude "null" is sent with x "0".
            if (r.getLatitude()==null|| r.getLatitude().equals("") || r.getLatitude().equals("null")){
                entity.setGprs_xy_x("0");
            }else{
                entity.setGprs_xy_x(r.getLatitude());
            }
            if (r.getLongitude()==null || r.getLongitude().equals("")||r.getLongitude().equals("null")){
                entity.setGprs_xy_y("0");
            }else{
                entity.setGprs_xy_y(r.getLongitude());
            }
            entitys.add(entity);
        }
        mModel.endRunning(context,runningId,entitys,new BaseHandler.OnPushDataListener<EndRunningEntity>() {
            @Override
            public void onPushDataEvent(EndRunningEntity data) {
                mView.endRunning(data);
            }

            @Override
            public void onPushError(String err) {
                Log.e("endRunning",err);
            }
        });
    }

    @Override
    public void getHeartBeat(Context context) {
        mModel.getHeartBeat(context, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object data) {
                mView.getHeartBeat();
            }

            @Override
            public void onPushError(String err) {
                // An error message of exactly "ok" is treated like success and notifies the view;
                // any other error is ignored.
                if("ok".equals(err)){
                    mView.getHeartBeat();
                }
            }
        });
    }
}
