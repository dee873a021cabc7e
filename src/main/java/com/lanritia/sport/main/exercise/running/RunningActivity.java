/*
 * Tracks one run on a Baidu map. Once the permissions are granted, the map and location service
 * start, and the first location update asks the presenter to start a run; its reply starts the
 * timer and stores the start point. While running, each update of type 61 does one of two things.
 * When GPS accuracy status is 0, it switches to a bound StepService that is polled every 5 seconds
 * and adds 0.5 m per step. Otherwise it stores the point, redraws the route with kilometre markers
 * and refreshes distance, calories and energy. The start button pauses and resumes, and each pause
 * starts a countdown that ends the run when it runs out. Ending stores any pending step distance
 * through RunningDao, opens RunDetailsActivity with the totals and finishes.
 */
package com.lanritia.sport.main.exercise.running;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.EndRunningEntity;
import com.lanritia.sport.entity.RunningActivityEntity;
import com.lanritia.sport.entity.RunningEntity;
import com.lanritia.sport.main.exercise.runDetails.RunDetailsActivity;
import com.lanritia.sport.mvp.BaseMVPActivity;
import com.lanritia.sport.service.LocationService;
import com.lanritia.sport.service.StepService;
import com.lanritia.sport.sqlite.dao.RunningDao;
import com.lanritia.sport.tool.MyOrientationListener;
import com.lanritia.sport.tool.PreferencesManager;
import com.lanritia.sport.tool.StepCountModeDispatcher;
import com.lanritia.sport.widget.InfoDialog;
import com.lanritia.sport.widget.TimeText;
import com.lanritia.sport.widget.TimeText2;
import com.dalvavik.common.tool.UIHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class RunningActivity extends BaseMVPActivity<RunningPresenter, RunningModel> implements View.OnClickListener, RunningContract.View, Handler.Callback{

    private final String TAG = "RunningActivity";
    private ImageView mIvConceal;
    private TextView mTvKm;
    private Button mBtnStart, mBtnStop;
    private TextView mTvEnergy;
    private Button mBtnLocation, mBtnShow;
    private LinearLayout mLlyBottom, mLlyBottoms,mLayShowMsg;
    /**
     * overlay, mMoveMarker and mMileageMarker hold the route polyline, the marker on its first
     * point and the kilometre markers. Each recorded update removes all three and adds them anew,
     * so only one set is on the map at a time.
     */
    private Overlay overlay;
    private List<Overlay> mMileageMarker;
    private Marker mMoveMarker;

    // 定位相关
    public MyLocationListenner myListener = new MyLocationListenner();
    private MyLocationConfiguration.LocationMode mCurrentMode;
    BitmapDescriptor mCurrentMarker;
    BaiduMap mBaiduMap;
    private MyOrientationListener myOrientationListener;
    private int mXDirection;
    private double mCurrentLantitude, mCurrentLongitude;
    MapView mMapView;
    /**
     * Radius of the latest location update, reused when an orientation change or the locate button
     * redraws the my-location icon.
     */
    private float mCurrentAccracy;
    private LocationService locService;
    /**
     * Set only on the first location update and aimed at that position; null until then.
     */
    private MapStatusUpdate msUpdate;

    /**
     * Message codes for handler: START binds the step service, END unbinds it and stores the step
     * distance. startHandler sends the literal 1, which is START.
     */
    private final int START = 1, END = 2;
    /**
     * True until the first location update, which clears it; that update is the only one that asks
     * the presenter to start the run.
     */
    private boolean isFried = true;
    ScheduledExecutorService pool;
    /**
     * Timer value saved on pause and at the end. It is restored into mTvTime on resume and passed
     * to the details screen.
     */
    private int runningTime = 0;
    private boolean isRunning = false;
    private TimeText mTvTime;
    private TimeText2 mOldTvTime;
    /**
     * Empty until the presenter's startRunning reply; it then holds the server start time string
     * and keys every RunningDao record. Resuming and opening the summary are both skipped while it
     * is empty.
     */
    private String runningId = "";
    /**
     * distane is the distance in metres shown in mTvKm. Each recorded location update replaces it
     * with the DAO total, and in step mode it grows by 0.5 m per step. SpeedCeil comes from the
     * server and bounds which updates are stored.
     */
    private float distane = 0, SpeedCeil;
    /**
     * Step count at the previous step-service reply, so the next reply adds only the steps taken
     * since.
     */
    private int oldNum = 0;
    /**
     * Formats to two decimals with at least one integer digit, so 0.5 prints as 0.50.
     */
    private DecimalFormat df = new DecimalFormat("######0.00");
    private TimerTask task;
    //开启时间
    private Date startDate;
    //时间差
    private long timeDifference;
    //运动获取能量(卡路里)
    private double wellingCount;

    private TextView mTvPower;
    /**
     * True until the first step reply after setupService; that reply uses it to take both step
     * baselines.
     */
    private boolean RunNo1 = true;

    /**
     * Baseline for the step distance stored on flush. It starts at the first reply's count and
     * moves up by the steps taken while paused, so (count - baseline) * 0.5 covers running steps
     * only.
     */
    private int oldNum_No_1;

    private boolean MyLocation = false;//是否获取到GPS定位信息

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Hides the full bottom panel and the countdown, leaving the compact bar; mBtnShow
            // brings them back.
            case R.id.mIvConceal:
                mLlyBottom.setVisibility(View.GONE);
                mLlyBottoms.setVisibility(View.VISIBLE);
                getView(R.id.layoutOldTime).setVisibility(View.GONE);
                break;
            case R.id.mBtnStart:
                // Pause: the timer's value is kept in runningTime, and the countdown restarts from
                // 60*60 on every pause. isRunning false makes location updates and step replies
                // stop adding distance.
                if (mTvTime.isRun()) {
                    isRunning = false;
                    runningTime = mTvTime.getTime();
                    mTvTime.stopRun();
                    getView(R.id.layoutOldTime).setVisibility(View.VISIBLE);
                    mOldTvTime.setTime(60*60);
                    mOldTvTime.beginRun();
                    mBtnStart.setBackgroundResource(R.drawable.icon_start_button_day);
                } else {
                    // Resume works only once the server has given a run id; before that the button
                    // does nothing. startHandler uses this branch to start the timer the first
                    // time.
                    if (!runningId.equals("")) {
                        isRunning = true;
                        mTvTime.setTime(runningTime);
                        mTvTime.beginRun();
                        mOldTvTime.stopRun();
                        getView(R.id.layoutOldTime).setVisibility(View.GONE);
                        mBtnStart.setBackgroundResource(R.drawable.icon_pause_button_day);
                    }
                }

                break;
            // Stopping needs confirmation, and the back key is disabled, so this dialog and the
            // pause countdown are the two ways a run ends.
            case R.id.mBtnStop:
                openDialog();
                break;
            // 定位到当前的位置
            case R.id.mBtnLocation:
                // Uses the cached position and recentres with msUpdate from the first fix. Without
                // the permissions there is no map to recentre.
                if (mMapView == null) break;
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(mCurrentAccracy)
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(mXDirection).latitude(mCurrentLantitude)
                        .longitude(mCurrentLongitude).build();
                mBaiduMap.setMyLocationData(locData);
                mBaiduMap.animateMapStatus(msUpdate);
                break;
            case R.id.mBtnShow:
                mLlyBottom.setVisibility(View.VISIBLE);
                mLlyBottoms.setVisibility(View.GONE);
                if (mOldTvTime.isRun()) {
                    getView(R.id.layoutOldTime).setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Confirm runs endRun before dismissing; cancel only dismisses, and the run goes on.
     */
    private void openDialog() {
        InfoDialog dialog = new InfoDialog(mContext, "", "确定你已经尽力了？");
        dialog.setImageviewVisible(false);
        dialog.setTitleViible(false);
        dialog.setCancelButtonText("取消");
        dialog.setConfirmButtonText("确定");
        dialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                endRun();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Inflates the screen, then measures and lays it out at its unspecified natural size before
     * setting it as content. It then registers the activity in App and starts the presenter
     * heartbeat.
     */
    @Override
    public void setContentView() {
        View acView = LayoutInflater.from(this).inflate(R.layout.activity_exercise_running, null);
        acView.setDrawingCacheEnabled(true);
        acView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        acView.layout(0, 0, acView.getMeasuredWidth(), acView.getMeasuredHeight());
        setContentView(acView);
        // The static reference is cleared again in finish and onDestroy.
        App.runningActivity = this;
        // The heartbeat fires at once and then every 5000 ms on the pool's single thread, which
        // hands the request to the main thread, where BaseHandler can be made. onDestroy shuts
        // the pool down.
        task = new TimerTask() {
            public void run() {
                runOnUiThread(new Runnable() { public void run() { mPresenter.getHeartBeat(RunningActivity.this); } });
            }
        };
        pool = Executors.newScheduledThreadPool(1);
        pool.scheduleAtFixedRate(task, 0, 5000, TimeUnit.MILLISECONDS);
    }

    @Override
    public void initViews() {
        // If the permissions are refused, the map is never set up and mMapView stays null. The
        // null checks in the click handler, location listener and lifecycle methods then skip the
        // map work.
        mIvConceal = (ImageView) getView(R.id.mIvConceal);
        mTvKm = (TextView) getView(R.id.mTvKm);
        mTvTime = (TimeText) getView(R.id.mTvTime);
        mOldTvTime = (TimeText2) getView(R.id.mOldTvTime);
        mTvPower = (TextView) getView(R.id.mTvPower);
        mTvEnergy = (TextView) getView(R.id.mTvEnergy);
        mBtnStart = (Button) getView(R.id.mBtnStart);
        mBtnStop = (Button) getView(R.id.mBtnStop);
        mLlyBottom = (LinearLayout) getView(R.id.mLlyBottom);
        mBtnLocation = (Button) getView(R.id.mBtnLocation);
        mBtnShow = (Button) getView(R.id.mBtnShow);
        mLlyBottoms = (LinearLayout) getView(R.id.mLlyBottoms);

        mLlyBottom.setVisibility(View.VISIBLE);
        mLlyBottoms.setVisibility(View.GONE);


        mLayShowMsg = (LinearLayout) getView(R.id.mLayShowMsg);

        // Calls initMap directly when the permissions are already held; otherwise it first
        // requests them.
        RunningActivityPermissionsDispatcher.initMapWithCheck(this);
    }

    /**
     * Runs once the permissions are granted. Zoom is set three levels below the map's maximum, and
     * the centre is left to the first location update. The location service starts only after the
     * map and its location layer exist. The orientation listener uses mBaiduMap, so it is created
     * here too.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    public void initMap() {
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        // 地图初始化
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        mMapView.showZoomControls(false);
        // The location service belongs to the application. The listener is removed and the service
        // stopped in finish; onDestroy removes the listener too.
        locService = ((App) getApplication()).locationService;
        locService.registerListener(myListener);

        mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.icon_end_point);
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker, getResources().getColor(R.color.no_back), getResources().getColor(R.color.no_back)));
        MapStatus mMapStatus = new MapStatus.Builder().zoom(mBaiduMap.getMaxZoomLevel() - 3).build();
        // 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));

        locService.setLocationOption(locService.getDefaultLocationClientOption());
        locService.start();
        initOritationListener();
        myOrientationListener.start();
    }

    @Override
    public void initListeners() {
        mIvConceal.setOnClickListener(this);
        mBtnStart.setOnClickListener(this);
        mBtnStop.setOnClickListener(this);
        mBtnLocation.setOnClickListener(this);
        mBtnShow.setOnClickListener(this);

        // When the pause countdown runs out, the run ends on its own, as if stop had been
        // confirmed.
        mOldTvTime.setOnTimeEndLinseter(new TimeText2.OnTimeEndLinseter() {
            @Override
            public void onEnd() {
                UIHelper.shoToastMessage(mContext, "倒计时结束，自动停止运动");
                endRun();
            }
        });
    }

    /**
     * If steps are being counted, this unbinds and stores the step distance since the baseline as
     * a record without coordinates. For example, a baseline of 100 and 300 steps now gives 100 m.
     * Clearing isBind first keeps onDestroy from unbinding a second time.
     */
    private void endRun() {
        if (isBind) {
            isBind = false;
            unbindService(conn);
            RunningEntity entity = new RunningEntity();
            entity.setDatetime(new Date());
            entity.setRunid(runningId);
            entity.setStatus("0");
            entity.setUserid(PreferencesManager.getInstance().getUserID());
            entity.setDistance((stepCount - oldNum_No_1) * 0.5f);
            entity.setValidID(String.valueOf(1));
            RunningDao.insertRunning(entity, runningId, timeDifference);
            stepCount = 0;
        }
        runningTime = mTvTime.getTime();
        // With no run id the server never started the run, so the screen just closes without a
        // summary.
        if (!runningId.equals("")) {
            RunningDao.queryRunningAll(runningId);
            Intent intent = new Intent(this, RunDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("runDBId", runningId);
            bundle.putInt("runningTime", runningTime);
            bundle.putString("Kilocalorie", mTvPower.getText().toString());
            //如果获得卡路里等于运动时消耗的卡路里，就返回0.00卡路里
            if (Double.parseDouble(mTvEnergy.getText().toString()) == wellingCount) {
                bundle.putString("wellingCount", "0.00");
            } else {
                bundle.putString("wellingCount", df.format(Double.parseDouble(mTvEnergy.getText().toString()) - wellingCount));
            }
            intent.putExtras(bundle);
            startActivity(intent);
        }
        // finish runs whether or not a summary was opened, and it also detaches and stops the
        // location service.
        finish();
    }

    /**
     * Not calling super keeps the back key from closing the screen, so the run cannot be left
     * without endRun.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽掉系统自带返回键
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Presenter reply to the start request sent on the first location update. A null entity leaves
     * runningId empty, so the timer never starts and the start button stays inert.
     */
    @Override
    public void startRunning(RunningActivityEntity Activityentity) {
        if (Activityentity != null) {
            // The server start time doubles as the run id. Long.valueOf throws
            // NumberFormatException if it is not a whole number.
            runningId = Activityentity.getRunning_starttime();
            long startTime = Long.valueOf(Activityentity.getRunning_starttime());
            startDate = new Date();
            long AndroidStartDate = startDate.getTime();
            // Device milliseconds longer than 10 digits are turned into seconds before the server
            // start time is subtracted, giving an offset in seconds. A shorter value is used as it
            // is.
            if (String.valueOf(AndroidStartDate).length() > 10) {
                timeDifference = (startDate.getTime() / 1000) - startTime;
            } else {
                timeDifference = (startDate.getTime()) - startTime;
            }

            // Both branches set wellingCount to 0. Energy therefore comes from distance alone, and
            // the branches below that test wellingCount != 0 are not taken.
            if (Activityentity.getWellingCount() != null && !Activityentity.getWellingCount().equals("null") && !Activityentity.getWellingCount().equals("") && !Activityentity.getWellingCount().equals("0")) {
                wellingCount = 0;
            } else {
                wellingCount = 0;
            }

            // parseFloat throws on a null or non-numeric ceiling, and the run then does not start.
            SpeedCeil = Float.parseFloat(Activityentity.getSpeedCeil());
            // Posts to startHandler, which runs on the thread that built the activity, where
            // mBtnStart can be clicked.
            startHandler.sendEmptyMessage(0);
        }
    }

    /**
     * performClick takes the resume branch, since the timer is stopped and the run id is set, so
     * it starts the timer and sets isRunning. The first record holds the start date and the
     * position cached from the first location update.
     */
    Handler startHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mBtnStart.performClick();
            RunningEntity entity = new RunningEntity();
            entity.setDatetime(startDate);
            entity.setRunid(runningId);
            entity.setStatus("0");
            entity.setUserid(PreferencesManager.getInstance().getUserID());
            entity.setLatitude(mCurrentLantitude + "");
            entity.setLongitude(mCurrentLongitude + "");
            entity.setValidID(String.valueOf(1));
            RunningDao.insertRunning(entity, runningId, timeDifference);
            // If the last location update had GPS accuracy status 0, this switches to step
            // counting at once.
            if(gpsAccuracyStatus==0){
                handler.sendEmptyMessage(1);
            }
            mTvEnergy.setText(String.valueOf(df.format(wellingCount)));
            super.handleMessage(msg);
        }
    };

    /**
     * Presenter callback with the server's ended run. It opens the details screen with the server
     * run id alongside the local one and the same totals as endRun, then finishes; a null entity
     * leaves the screen open.
     */
    @Override
    public void endRunning(EndRunningEntity entity) {
        if (entity != null) {
            Intent intent = new Intent(this, RunDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("runDBId", runningId);
            bundle.putString("runid", entity.getRunning().getRunning_id());
            runningTime = mTvTime.getTime();
            bundle.putInt("runningTime", runningTime);
            bundle.putString("Kilocalorie", mTvPower.getText().toString());
            //如果获得卡路里等于运动时消耗的卡路里，就返回0.00卡路里
            if (Double.parseDouble(mTvEnergy.getText().toString()) == wellingCount) {
                bundle.putString("wellingCount", "0.00");
            } else {
                bundle.putString("wellingCount", df.format(Double.parseDouble(mTvEnergy.getText().toString()) - wellingCount));
            }
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void getHeartBeat() {
        // Only shows a toast each time the heartbeat reply arrives.
        UIHelper.shoToastMessage(this, "心跳");
    }

    /**
     * Each heading change redraws the my-location icon with the cached accuracy and position.
     * Before the first location update, both coordinates are still 0.
     */
    private void initOritationListener() {
        myOrientationListener = new MyOrientationListener(
                getApplicationContext());
        myOrientationListener
                .setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {

                    @Override
                    public void onOrientationChanged(float x) {
                        mXDirection = (int) x;

                        // 构造定位数据
                        MyLocationData locData = new MyLocationData.Builder()
                                .accuracy(mCurrentAccracy)
                                // 此处设置开发者获取到的方向信息，顺时针0-360
                                .direction(mXDirection).latitude(mCurrentLantitude)
                                .longitude(mCurrentLongitude).build();
                        // 设置定位数据
                        mBaiduMap.setMyLocationData(locData);
                    }
                });
    }


    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            Log.d(TAG,location.getLocType() + ":" + location.getLatitude() + "," + location.getLongitude());
            if (mMapView == null)
                return;
            // The accuracy status drives the three signal dots and, below, the choice between GPS
            // recording and step counting.
            int accuracyStatus = location.getGpsAccuracyStatus();
            setGpsStaus(accuracyStatus);

            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mXDirection).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            mCurrentAccracy = location.getRadius();

            // Points are recorded only while running and only for location type 61. A paused run
            // or any other type just moves the my-location icon.
            if (isRunning && location.getLocType() == 61) {
                //有定位信息
                if(location.getGpsAccuracyStatus()==0){
                    //无gps定位
                    handler.sendEmptyMessage(START);
                }else{
                    // END stops step counting and stores its distance before GPS points are
                    // recorded again; it does nothing when nothing is bound.
                    handler.sendEmptyMessage(END);
                    RunningEntity entity = new RunningEntity();
                    entity.setDatetime(new Date());
                    entity.setRunid(runningId);
                    entity.setStatus("0");
                    entity.setUserid(PreferencesManager.getInstance().getUserID());
                    entity.setLatitude(location.getLatitude() + "");
                    entity.setLongitude(location.getLongitude() + "");
                    // 速度超过上限的点视为无效，不入库
                    if (location.getSpeed() > (SpeedCeil * 3600) / 1000) {
                        entity.setValidID(String.valueOf(0));
                    } else {
                        entity.setValidID(String.valueOf(1));
                        RunningDao.insertRunning(entity, runningId, timeDifference);
                    }
                    Log.d(TAG, "---------------------------------------------");
                    List<RunningEntity> runningEntitys = RunningDao.queryRunningAll(runningId);
                    List<LatLng> points = new ArrayList<LatLng>();
                    // With one stored record or fewer there is no line to draw, so distance,
                    // overlays and totals stay as they were.
                    if (runningEntitys.size() > 1) {
                        distane = (float) RunningDao.queryRunningDistance(runningId);
                        if (overlay != null) {
                            overlay.remove();
                            mMoveMarker.remove();

                            if (mMileageMarker != null && mMileageMarker.size() > 0) {
                                for (Overlay overlay : mMileageMarker) {
                                    overlay.remove();
                                }
                            }
                        }
                        Bitmap mMarker;
                        int totalMileage = 0, mileage = 0;
                        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
                        for (RunningEntity entity1 : runningEntitys) {
                            // Step-distance records carry no longitude and are skipped here, so
                            // they add neither points nor kilometre markers.
                            if (entity1.getLongitude() != null) {
                                points.add(new LatLng(Double.valueOf(entity1.getLatitude()), Double.valueOf(entity1.getLongitude())));

                                // 每满一公里加一个里程标记
                                totalMileage += entity1.getDistance();
                                // totalMileage is an int, so the compound assignment truncates
                                // each running sum: 999 plus 1.7 gives 1000, which is not past
                                // 1000, so no marker yet. Each record adds at most one marker,
                                // even if it crosses two kilometres.
                                if (totalMileage > (mileage + 1) * 1000) {
                                    mileage++;
                                    mMarker = getMileage(String.valueOf(mileage));
                                    OverlayOptions option = new MarkerOptions()
                                            .position(new LatLng(Double.valueOf(entity1.getLatitude()), Double.valueOf(entity1.getLongitude())))
                                            .icon(BitmapDescriptorFactory.fromBitmap(mMarker))
                                            .zIndex(5);
                                    options.add(option);
                                }
                            }
                        }
                        // Polyline of width 20 through every stored coordinate, in the order the
                        // DAO returns them.
                        OverlayOptions ooPolyline = new PolylineOptions().width(20).color(getResources().getColor(R.color.run_line_bg)).points(points);
                        overlay = mBaiduMap.addOverlay(ooPolyline);
                        OverlayOptions markerOptions;
                        // The flat marker is centred on points.get(0), the first stored point.
                        markerOptions = new MarkerOptions()
                                .flat(true).anchor(0.5f, 0.5f)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_origin))
                                .position(points.get(0))
                                .rotate(location.getRadius());

                        mMoveMarker = (Marker) (mBaiduMap.addOverlay(markerOptions));

                        mMileageMarker = mBaiduMap.addOverlays(options);


                        // The cached position becomes the last stored point, which the locate
                        // button and orientation redraws reuse.
                        mCurrentLantitude = points.get(points.size() - 1).latitude;
                        mCurrentLongitude = points.get(points.size() - 1).longitude;
                        // Kilometres are rounded half-up to two places, so 1234 m gives 1.23.
                        // mTvPower is 60 × km × 1.036, so 1.23 gives 76.46.
                        double distance = RunningDao.queryRunningDistance(runningId) / 1000.0f;
                        BigDecimal bd = new BigDecimal(distance).setScale(2, BigDecimal.ROUND_HALF_UP);
                        mTvKm.setText(bd.toString());
                        mTvPower.setText(String.valueOf(df.format(60 * Double.parseDouble(bd.toString()) * 1.036)));
                        if (!bd.toString().equals("0.00")) {
                            if (Double.parseDouble(bd.toString()) > 0) {
                                // One energy unit per 50 m, rounded to the nearest, shown as units
                                // × 0.01. For example, 1.23 km gives 1230/50 = 24.6, which rounds
                                // to 25 and shows 0.25.
                                Double RunNub = (Double.valueOf(Double.parseDouble(bd.toString()) * 1000)) / 50;
                                int Nub = (int) Math.rint(RunNub);
                                //如果运动时获得的能量值不为0，就将运动获得的能量值显示出来，如果为0，就显示运动消耗的能量
                                if (wellingCount != 0) {
                                    //当获得的卡路里不为零是判断获得的卡路里是否小于3，如果小于,就将获得的值加上运动时所消耗的能量值。否则，获得
                                    //的卡路里显示3.00
                                    if ((Nub * 0.01) + wellingCount < 3) {
                                        mTvEnergy.setText(df.format(Nub * 0.01 + wellingCount));
                                    } else {
                                        mTvEnergy.setText("3.00");
                                    }
                                } else {
                                    mTvEnergy.setText(df.format(Nub * 0.01));
                                }
                            } else {
                                //如果获得的卡路里不为零的情况，将运动消耗的卡路里显示出来，否则，就显示零
                                if (wellingCount != 0) {
                                    mTvEnergy.setText(df.format(wellingCount));
                                } else {
                                    mTvEnergy.setText("0.00");
                                }

                            }
                        }
                    }
                }
            }
            // Reapplied on every location update, whichever branch ran above.
            mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.icon_end_point);
            mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker, getResources().getColor(R.color.no_back), getResources().getColor(R.color.no_back)));
            // First location update only: caches the position, asks the presenter to start the run
            // there, and builds msUpdate aimed at it for the locate button.
            if (isFried) {
                isFried = false;
                mCurrentLantitude = location.getLatitude();
                mCurrentLongitude = location.getLongitude();
                mPresenter.startRunning(RunningActivity.this, String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
                MapStatus mMapStatus = new MapStatus.Builder()
                        .target(new LatLng(location.getLatitude(), location.getLongitude())).build();
                // 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
                msUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                mBaiduMap.animateMapStatus(msUpdate);
            }
        }


    }

    /**
     * Renders the marker layout with the kilometre number off-screen. It measures the layout at
     * its natural size, lays it out, builds the drawing cache and returns a Bitmap made from it
     * for BitmapDescriptorFactory.
     */
    private Bitmap getMileage(String mileage) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_marker, null);
        TextView tvMileage = (TextView) layout.findViewById(R.id.tvMileage);
        tvMileage.setText(mileage);
        layout.setDrawingCacheEnabled(true);
        layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
        layout.buildDrawingCache();
        Bitmap cacheBitmap = layout.getDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        return bitmap;
    }

    @Override
    protected void onPause() {
        // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
        if (mMapView != null)
            mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onResume()
        if (mMapView != null)
            mMapView.onResume();
        // Reapplies the start button icon from isRunning: the pause icon while running, the start
        // icon otherwise.
        if (isRunning) {
            mBtnStart.setBackgroundResource(R.drawable.icon_pause_button_day);
        } else {
            mBtnStart.setBackgroundResource(R.drawable.icon_start_button_day);
        }
        super.onResume();
    }

    /**
     * Created with the activity on its thread, so START and END sent from location callbacks are
     * handled there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //使用计步器
                case START:
                    Log.d(TAG, "开始计步");
                    // Already counting steps: a repeated START keeps the bound service and its
                    // baseline, as isBind keeps repeated END messages from flushing twice.
                    if (isBind) break;
                    // Without a step sensor the run carries on with location data only and nothing
                    // is bound. RunNo1 is reset so the new service's first reply sets fresh
                    // baselines.
                    if(StepCountModeDispatcher.isSupportStepCountSensor(RunningActivity.this)){
                        UIHelper.shoToastMessage(RunningActivity.this,"gps信号太差，切换到计步器方式");
                        mLayShowMsg.setVisibility(View.VISIBLE);
                        setupService();
                        RunNo1 = true;
                    }else{

                        UIHelper.shoToastMessage(RunningActivity.this,"gps信号太差，对不起，您的设备暂不支持计步器，请走到室外进行跑步");
                        mLayShowMsg.setVisibility(View.GONE);
                    }


                    break;
                //使用gps定位
                case END:
                    Log.d(TAG, "停止计步");
                    // Unbinding ends the polling chain, which reschedules only while isBind is
                    // true. The steps since the baseline are stored as one record without
                    // coordinates, and stepCount is reset.
                    if (isBind) {
                        isBind = false;
                        unbindService(conn);
                        UIHelper.shoToastMessage(RunningActivity.this,"搜索到gps信号，切换到gps定位");
                        mLayShowMsg.setVisibility(View.GONE);
                        RunningEntity entity = new RunningEntity();
                        entity.setDatetime(new Date());
                        entity.setRunid(runningId);
                        entity.setStatus("0");
                        entity.setUserid(PreferencesManager.getInstance().getUserID());
                        entity.setDistance((stepCount - oldNum_No_1) * 0.5f);
                        entity.setValidID(String.valueOf(1));
                        RunningDao.insertRunning(entity, runningId, timeDifference);
                        stepCount = 0;
                    }
                    break;

            }
            super.handleMessage(msg);
        }
    };

    /**
     * 当获取到行走步数的时候回调，更新界面
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Replies from StepService carry the total count under "step". The first reply after a
        // switch only sets the baselines, so it adds 0 m. Later replies add 0.5 m per new step to
        // distane; steps taken while paused move the flush baseline on instead, so they count
        // nowhere.
        switch (msg.what) {
            case 1:
                stepCount = msg.getData().getInt("step");
                if (RunNo1) {//首次收到步数时记下基准值
                    oldNum_No_1 = stepCount;
                    oldNum = stepCount;
                    RunNo1 = false;
                }
                if (isRunning) {
                    distane += (float) ((stepCount - oldNum) * 0.5);
                } else {
                    oldNum_No_1 += stepCount - oldNum;
                }
                oldNum = stepCount;

                // The display uses distane, which in step mode is the last GPS total plus the
                // steps. For example, 1000 m plus 40 new steps shows 1.02.
                double distance = distane / 1000;
                BigDecimal bd = new BigDecimal(distance).setScale(2, BigDecimal.ROUND_HALF_UP);
                mTvKm.setText(bd.toString());
                mTvPower.setText(String.valueOf(df.format(60 * Double.parseDouble(bd.toString()) * 1.036)));
                if (!bd.toString().equals("0.00")) {
                    if (Double.parseDouble(bd.toString()) > 0) {
                        Double RunNub = (Double.valueOf(Double.parseDouble(bd.toString()) * 1000)) / 50;
                        int Nub = (int) Math.rint(RunNub);
                        //如果运动时获得的能量值不为0，就将运动获得的能量值显示出来，如果为0，就显示运动消耗的能量
                        if (wellingCount != 0) {
                            //当获得的卡路里不为零是判断获得的卡路里是否小于3，如果小于,就将获得的值加上运动时所消耗的能量值。否则，获得
                            //的卡路里显示3.00
                            if ((Nub * 0.01) + wellingCount < 3) {
                                mTvEnergy.setText(df.format(Nub * 0.01 + wellingCount));
                            } else {
                                mTvEnergy.setText("3.00");
                            }
                        } else {
                            mTvEnergy.setText(df.format(Nub * 0.01));
                        }
                    } else {
                        //如果获得的卡路里不为零，将其显示出来
                        if (wellingCount != 0) {
                            mTvEnergy.setText(df.format(wellingCount));
                        }

                    }

                }

                // The next count is requested 5000 ms later only while bound, so each reply keeps
                // the poll going until unbinding. Returning false also passes the message to the
                // Handler's own handleMessage.
                if (isBind) {
                    stephandler.sendEmptyMessageDelayed(1, 5000);
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 绑定开启服务
     */
    private void setupService() {
        // isBind takes bindService's result, so a failed bind leaves step mode off. startService
        // also starts the service apart from the binding, so unbinding alone does not stop it.
        Intent intent = new Intent(this, StepService.class);
        isBind = this.bindService(intent, conn, Context.BIND_AUTO_CREATE);
        startService(intent);
    }

    /**
     * 与计步服务通信的Messenger
     */
    private Messenger messenger;
    /**
     * Latest total from the step service, reset to 0 after each flush.
     */
    private int stepCount;


    /**
     * 定时向计步服务请求步数
     */
    Handler stephandler = new Handler() {
        // Each delayed 1 becomes a what-0 request to the service, carrying the reply messenger.
        // Before onServiceConnected, messenger is null and the request is dropped.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    msg = Message.obtain(null, 0);
                    msg.replyTo = mGetReplyMessenger;
                    try {
                        if (messenger != null)
                            messenger.send(msg);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void finish() {
        // Cleared before the location service is detached and stopped, so no further location
        // updates reach this screen.
        App.runningActivity = null;
        if (locService != null) {
            locService.unregisterListener(myListener);
            locService.stop();
        }

        super.finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Map teardown and unbinding both sit inside the map check, and an exception from
        // unbinding is only printed.
        if (mMapView != null) {
            mBaiduMap.setMyLocationEnabled(false);

            mMapView.onDestroy();
            distane = 0;
            try {
                //解绑服务
                if (isBind) {
                    unbindService(conn);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (myOrientationListener != null) {
            myOrientationListener.stop();
        }
        // As in finish, for a screen destroyed without it (rotation or the system recreating it).
        App.runningActivity = null;
        if (locService != null) {
            locService.unregisterListener(myListener);
        }
        // Stops the heartbeat; by default the scheduled executor drops periodic tasks on shutdown.
        pool.shutdown();
        super.onDestroy();
    }

    /**
     * The dispatcher shows this before asking again. Yes continues the request, and no cancels it,
     * which leads to showDeniedForLocation.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @OnShowRationale({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    void showRationaleForLocation(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage("是否开启定位相关权限？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @OnPermissionDenied({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    void showDeniedForLocation() {
        // Only a toast; the map is never set up, so no location updates arrive and no run can
        // start.
        Toast.makeText(this, "已拒绝开启权限，不能开始跑步", Toast.LENGTH_SHORT).show();
    }

    /**
     * Nothing is shown; as with a denial, the map stays uninitialised.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @OnNeverAskAgain({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
    void showNeverAskForLocation() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The generated dispatcher calls initMap or one of the denial handlers from these results.
        RunningActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
    /**
     * True from a successful bindService until END or endRun; it guards against unbinding twice
     * and gates the polling.
     */
    private boolean isBind = false;
    /**
     * Replies from the step service reach this activity's handleMessage through Handler(this).
     */
    private Messenger mGetReplyMessenger = new Messenger(new Handler(this));

    /**
     * On connection this sends the first step request at once; later requests come from
     * stephandler after each reply. onServiceDisconnected leaves messenger as it was.
     */
    ServiceConnection conn = new ServiceConnection() {
        /**
         * 服务被绑定成功之后执行
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                messenger = new Messenger(service);
                Message msg = Message.obtain(null, 0);
                msg.replyTo = mGetReplyMessenger;
                messenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    /**
     * -1 until the first location update; startHandler checks it for 0.
     */
    int gpsAccuracyStatus=-1;
    /**
     * Called on every location update, and the dots are redrawn through setGpsHandler.
     */
    private void setGpsStaus(int GpsStaus){
        gpsAccuracyStatus =GpsStaus;
        setGpsHandler.sendEmptyMessage(0);
    }

    /**
     * Three dots show the signal: 0 leaves all hollow, 3 fills one, 2 fills two and 1 fills all
     * three. Any other value leaves them unchanged.
     */
    Handler setGpsHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (gpsAccuracyStatus){

                case 0:
                    getView(R.id.vBad).setBackgroundResource(R.drawable.white_hollow_circle);
                    getView(R.id.vMid).setBackgroundResource(R.drawable.white_hollow_circle);
                    getView(R.id.vGood).setBackgroundResource(R.drawable.white_hollow_circle);
                    break;
                case 1:
                    getView(R.id.vBad).setBackgroundResource(R.drawable.white_solid_circle);
                    getView(R.id.vMid).setBackgroundResource(R.drawable.white_solid_circle);
                    getView(R.id.vGood).setBackgroundResource(R.drawable.white_solid_circle);
                    break;
                case 2:
                    getView(R.id.vBad).setBackgroundResource(R.drawable.white_solid_circle);
                    getView(R.id.vMid).setBackgroundResource(R.drawable.white_solid_circle);
                    getView(R.id.vGood).setBackgroundResource(R.drawable.white_hollow_circle);

                    break;
                case 3:
                    getView(R.id.vBad).setBackgroundResource(R.drawable.white_solid_circle);
                    getView(R.id.vMid).setBackgroundResource(R.drawable.white_hollow_circle);
                    getView(R.id.vGood).setBackgroundResource(R.drawable.white_hollow_circle);

                    break;
            }
        }
    };
}
