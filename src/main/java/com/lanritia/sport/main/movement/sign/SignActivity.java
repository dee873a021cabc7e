/*
 * Lets a user check in to an activity from a map screen. It reads the activity's id, name and
 * coordinates from the launching Intent and shows the current time. Once the location-related
 * permissions are granted through SignActivityPermissionsDispatcher, it shows the user's position
 * on a Baidu map fed by the shared LocationService and an orientation sensor. Each location fix
 * updates the stored latitude and longitude and, through mHandler, the address label. The sign
 * button compares that stored position with the activity's coordinates and, within 500 metres,
 * asks SignPresenter to post the check-in; the reply arrives in activitySign, which shows a
 * success dialog that closes the screen.
 */
package com.lanritia.sport.main.movement.sign;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.main.movement.myMovement.MyMovementActivity;
import com.lanritia.sport.mvp.BaseMVPActivity;
import com.lanritia.sport.service.LocationService;
import com.lanritia.sport.tool.MyOrientationListener;
import com.lanritia.sport.widget.InfoDialog;
import com.dalvavik.common.tool.UIHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 活动签到
 *
 */
@RuntimePermissions
public class SignActivity extends BaseMVPActivity<SignPresenter, SignModel> implements View.OnClickListener, SignContract.View {
    private ImageView mIvTitleBack;
    private TextView mTvTitle, mTvNameSign, mTvTimeSign, mTvLocationSign;
    private ImageView mIvRefreSign;
    private Button mBtnSign;
    /**
     * Intent extras read by initData. activityX is used as the latitude and activityY as the
     * longitude when the venue's LatLng is built, and a null activityX is what the sign button
     * treats as "no venue position yet".
     */
    private String activityId, activityX, activityY;
    /**
     * Copied from App.isNight in setContentView and read by initViews to choose the dark or light
     * back icon.
     */
    private boolean isNight = true;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mIvRefreSign:
                // Refresh shows the time to the second, while initViews shows it to the minute.
                // With the scan span of 0 set in initMap, calling start() again is how a new fix
                // is asked for. locService stays null until initMap runs, so before permissions
                // are granted only the time changes.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date curDate = new Date(System.currentTimeMillis());// 直接获取一个时间
                mTvTimeSign.setText(formatter.format(curDate));
                if (locService != null) {
                    locService.start();// 定位SDK
                }
                break;
            case R.id.mBtnSign:
                // mCurrentLantitude and mCurrentLongitude stay 0.0 until the first fix arrives, so
                // signing before any fix measures from (0, 0). Double.valueOf throws
                // NumberFormatException if an extra isn't numeric.
                if (activityX != null) {
                    LatLng myLatLng = new LatLng(mCurrentLantitude, mCurrentLongitude);
                    LatLng activityLatLng = new LatLng(Double.valueOf(activityX), Double.valueOf(activityY));
                    // DistanceUtil returns metres. For example, standing 0.005 degrees of latitude
                    // from the venue is about 556 m (0.005 × ~111 km), which exceeds 500 and
                    // blocks the check-in, while 0.004 degrees (~445 m) passes.
                    if (DistanceUtil.getDistance(myLatLng, activityLatLng) > 500) {
                        UIHelper.shoToastMessage(mContext, "您当前不在活动现场，不能进行打卡哦");
                        return;
                    }
                    // Coordinates are sent as decimal strings with type "1". The server reply
                    // arrives asynchronously in activitySign(String).
                    mPresenter.activitySign(mContext, activityId, "1", mCurrentLantitude + "", mCurrentLongitude + "");
                } else {
                    UIHelper.shoToastMessage(mContext, "暂未获取到活动现场位置");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_movement_sign);
        isNight = App.isNight;
    }

    @Override
    public void initViews() {
        mIvTitleBack = (ImageView) getView(R.id.mIvTitleBack);
        mTvTitle = (TextView) getView(R.id.mTvTitle);
        mTvTitle.setText(R.string.sign_in_title);
        mTvNameSign = (TextView) getView(R.id.mTvNameSign);
        mTvTimeSign = (TextView) getView(R.id.mTvTimeSign);
        mTvLocationSign = (TextView) getView(R.id.mTvLocationSign);
        mIvRefreSign = (ImageView) getView(R.id.mIvRefreSign);
        mBtnSign = (Button) getView(R.id.mBtnSign);
        mBtnSign.setText("立即签到");

        // Pads the title bar by the status bar height so its content sits below the status bar.
        getView(R.id.mFlyTitle).setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());// 直接获取一个时间
        mTvTimeSign.setText(formatter.format(curDate));

        // initData writes to mTvNameSign, so it must follow the getView calls above. The
        // dispatcher then calls initMap either at once, when all five permissions are held, or
        // after the user answers the permission prompt.
        initData();
        SignActivityPermissionsDispatcher.initMapWithCheck(this);
        if (isNight) {
            ((ImageView) getView(R.id.mIvTitleBack)).setImageResource(R.drawable.icon_fanhui);
        } else {
            ((ImageView) getView(R.id.mIvTitleBack)).setImageResource(R.drawable.icon_black_fanhui);

        }
    }

    /**
     * A missing extra leaves its field null. A null activityX later makes the sign button show the
     * "no venue position" toast instead of sending.
     */
    private void initData() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            activityId = mIntent.getStringExtra("activityId");
            activityX = mIntent.getStringExtra("activityX");
            activityY = mIntent.getStringExtra("activityY");
            mTvNameSign.setText(mIntent.getStringExtra("name"));
        }
    }

    @Override
    public void initListeners() {
        mIvTitleBack.setOnClickListener(this);
        mIvRefreSign.setOnClickListener(this);
        mBtnSign.setOnClickListener(this);
    }

    /**
     * Called by SignPresenter with the raw server response, which is expected to be a JSON object
     * with an add_wellbing field. If parsing fails, the exception is swallowed, no dialog opens
     * and the screen stays open.
     */
    @Override
    public void activitySign(String data) {
        try {
            openDialog("获得" + new JSONObject(data).getString("add_wellbing") + "健康值！");
        } catch (JSONException e) {

        }


    }

    /**
     * Both the confirm button and any dismissal end in finish(), and the confirm path also posts
     * an empty Message to MyMovementActivity.UiHandler. finish() nulls mMapView on its first run,
     * so the repeated call skips the teardown block.
     */
    private void openDialog(String msg) {
        InfoDialog dialog = new InfoDialog(mContext, "签到成功", msg);
        dialog.setTitleViible(true);
        dialog.setImageviewVisible(false);
        dialog.setCancelButtonVisible(false);
        dialog.setConfirmButtonText("确定");
        dialog.setContentColor(R.color.c666);
        dialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                MyMovementActivity.UiHandler.sendMessage(new Message());
                finish();
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Receives the address from the location listener's worker thread and applies it on the thread
     * this Handler was created on. Both messages the listener sends have what 0: first an empty
     * one whose obj is null, then one carrying the address.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    mTvLocationSign.setText((String) msg.obj);
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * Set only in initMap. finish() treats a non-null mMapView as meaning that the map and
     * location updates were started.
     */
    MapView mMapView;

    BitmapDescriptor mCurrentMarker;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private LocationService locService;

    BaiduMap mBaiduMap;

    /**
     * Runs only once the dispatcher finds all five permissions granted. It sets up the map,
     * registers myListener on the application-wide LocationService, configures an address-bearing
     * bd09ll request with a scan span of 0 and starts it. It then starts the orientation sensor,
     * whose callback relies on the mBaiduMap set here.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @NeedsPermission({
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE})
    public void initMap() {
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        // 地图初始化
        mMapView = (MapView) findViewById(R.id.mbmapViewSign);
        mBaiduMap = mMapView.getMap();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        mMapView.showZoomControls(false);
        // 定位初始化
        locService = ((App) getApplication()).locationService;
        // 获取locationservice实例
        locService.registerListener(myListener);
        // 注册监听

        mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_end_point);
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker,
                getResources().getColor(R.color.no_back), getResources().getColor(R.color.no_back)));

        // Starts the map three levels short of its maximum zoom.
        MapStatus ms = new MapStatus.Builder().zoom(mBaiduMap.getMaxZoomLevel() - 3f).build();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(ms));

        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);//设置返回的定位结果包含地址信息
        option.setCoorType("bd09ll");//设置定位结果类型
        option.setIsNeedLocationDescribe(true);//设置是否需要地址描述
        option.setScanSpan(0);//设置发起定位请求的间隔时间
        option.setIsNeedLocationDescribe(true);//设置是否需要地址描述
        locService.setLocationOption(option);
        locService.start();
        // 开启方向传感器
        initOritationListener();
        myOrientationListener.start();
    }

    /**
     * Registered with the shared LocationService in initMap and unregistered in finish.
     */
    public MyLocationListenner myListener = new MyLocationListenner();

    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(final BDLocation location) {
            Log.d("BaseActivity", location.getLocType() + ":" + location.getLatitude() + "," + location.getLongitude());
            // map view 销毁后不在处理新接收的位置
            if (mMapView != null) {
                // Uses the latest mXDirection from the orientation sensor, so the marker keeps the
                // device's current heading.
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(mXDirection).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);
                // 更新定位数据
                mCurrentAccracy = location.getRadius();
                mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.icon_end_point);
                mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker,
                        getResources().getColor(R.color.no_back), getResources().getColor(R.color.no_back)));

                mCurrentLantitude = location.getLatitude();
                mCurrentLongitude = location.getLongitude();
                MapStatus mMapStatus = new MapStatus.Builder().target(new LatLng(location.getLatitude(), location.getLongitude())).build();
                msUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                mBaiduMap.animateMapStatus(msUpdate);

                // The address goes through mHandler, so the TextView is updated by the Handler
                // rather than from this worker thread. "中国" is stripped from the address, and a
                // null address leaves obj null.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(0);
                        Message msg = new Message();
                        String address = location.getAddress().address;
                        msg.obj = address == null ? null : address.replace("中国", "");
                        mHandler.sendMessage(msg);
                    }
                }).start();

            }
        }
    }

    // 最新一次的经纬度
    private double mCurrentLantitude;
    private double mCurrentLongitude;
    private MapStatusUpdate msUpdate;

    // 当前的精度
    private float mCurrentAccracy;
    /**
     * Latest heading in whole degrees, truncated from the sensor's float. It is read by both the
     * location callback and the orientation callback.
     */
    private int mXDirection;
    private MyOrientationListener myOrientationListener;

    /**
     * Called only from initMap, after mBaiduMap exists. Every orientation change re-sends the last
     * stored accuracy and coordinates with the new heading; before the first fix those are all
     * 0.0.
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
                                .direction(mXDirection)
                                .latitude(mCurrentLantitude)
                                .longitude(mCurrentLongitude).build();
                        // 设置定位数据
                        mBaiduMap.setMyLocationData(locData);
                    }
                });
    }

    /**
     * 关闭Activity.防止内存泄露
     */
    @Override
    public void finish() {
        // Order: hide the location layer, destroy the map, unregister the listener and stop
        // location, then null mMapView so a second finish() skips this block.
        if (mMapView != null) {
            // 关闭定位图层
            mBaiduMap.setMyLocationEnabled(false);
            // 销毁地图
            mMapView.onDestroy();
            // locService, like mMapView, is set only in initMap, so reaching this line means it is
            // non-null.
            locService.unregisterListener(myListener);
            locService.stop();
            mMapView = null;
        }
        // myOrientationListener is also created only by initMap, so it is null when the
        // permissions were never granted.
        if (myOrientationListener != null) {
            myOrientationListener.stop();
        }
        super.finish();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @OnShowRationale({
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE})
    void showRationaleForLocation(final PermissionRequest request) {
        // "是" continues to the system prompt through request.proceed(), and "否" routes to
        // showDeniedForLocation through request.cancel().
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
    @OnPermissionDenied({
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE})
    void showDeniedForLocation() {
        Toast.makeText(this, "已拒绝开启权限，不能开始定位", Toast.LENGTH_SHORT)
                .show();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @OnNeverAskAgain({
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE})
    void showNeverAskForLocation() {
        // Do nothing
    }

    /**
     * Forwards the result so the dispatcher can match REQUEST_INITMAP and call initMap or one of
     * the denial callbacks.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SignActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
