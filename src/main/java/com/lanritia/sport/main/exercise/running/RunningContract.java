/*
 * Declares the MVP contract for the running screen. The view receives start, end and heartbeat
 * results, and the model issues the matching network calls with a listener. The presenter joins
 * the two, taking RunningEntity points for endRunning while the model expects GprsEntity, so the
 * presenter must convert them.
 */
package com.lanritia.sport.main.exercise.running;

import android.content.Context;

import com.lanritia.sport.entity.EndRunningEntity;
import com.lanritia.sport.entity.GprsEntity;
import com.lanritia.sport.entity.RunningActivityEntity;
import com.lanritia.sport.entity.RunningEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

import java.util.List;

/**
 * 契约类，定义View层和Presenter层的接口
 *
 */
public interface RunningContract {
    public interface View extends BaseView {
        void startRunning(RunningActivityEntity data);
        void endRunning(EndRunningEntity data);
        /**
         * Heartbeat carries no data to the view; it only signals a successful round trip.
         */
        void getHeartBeat();
    }
    public interface Model extends BaseModel {
        /**
         * Coordinates are taken as strings and placed into request parameters unchanged.
         */
        void startRunning(Context context,String x,String y,BaseHandler.OnPushDataListener listener);
        void endRunning(Context context,String runningId,List<GprsEntity> gprsEntities,BaseHandler.OnPushDataListener listener);
        void getHeartBeat(Context context,BaseHandler.OnPushDataListener listener);
    }
    public abstract class Presenter extends BasePresenter<Model, View> {
        public Presenter() {
        }
        public abstract void startRunning(Context context,String x,String y);
        /**
         * Points arrive here as RunningEntity and are converted before the model call.
         */
        public abstract void endRunning(Context context,String runningId,List<RunningEntity> gprs);
        public abstract void getHeartBeat(Context context);

        @Override
        public void onStart(){
        }
    }

}
