/*
 * Shows the result of a finished run. initData reads the record id, duration, calories and the
 * wellingCount string from the intent extras. It loads the distance and stored track points for
 * that id from RunningDao and draws the route on a Baidu map with start, end and per-kilometre
 * markers. Pressing save asks the presenter to submit the distance in metres and the duration in
 * seconds. When a result arrives, endRunning saves a map snapshot as a PNG on external storage,
 * opens ShareExerciseActivity, deletes the local record and closes. Leaving through the back icon
 * or the back key also deletes the local record for runDBId.
 */
package com.lanritia.sport.main.exercise.runDetails;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.lanritia.sport.R;
import com.lanritia.sport.entity.EndRunningEntity;
import com.lanritia.sport.entity.RunningEntity;
import com.lanritia.sport.main.exercise.shareExercise.ShareExerciseActivity;
import com.lanritia.sport.mvp.BaseMVPActivity;
import com.lanritia.sport.sqlite.dao.RunningDao;
import com.dalvavik.common.tool.UIHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 跑步结果
 */

public class RunDetailsActivity extends BaseMVPActivity<RunDetailsPresenter, RunDetailsModel> implements View.OnClickListener, RunDetailsContract.View {

    private TextView mTvTitle, mTvKmDetails, mTvTimeDetails, mTvKilocalorieDetails, mTvEnergyDetails;
    private ImageView mIvTitleBack, mIvTitleEdit;
    private Intent mIntent;
    private Button mBtnSeveShare;
    private FrameLayout mFlyTitle;
    private MapView mMapView;

    private BaiduMap mBaiduMap;
    private String runDBId;//运动结果数据库id
    /**
     * Path of the saved map snapshot; it stays empty until endRunning writes the file.
     */
    private String runPicUrl = "";
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIvTitleBack:
                // Discards the locally stored run before closing, the same as the back key does.
                RunningDao.deleteRunningByID(runDBId);
                finish();
                break;
            case R.id.mBtnSeveShare:
                // Turns the "HH:mm:ss" text written by initData back into seconds: "01:02:05"
                // gives 3600 + 120 + 5 = 3725. The text must hold three colon-separated numbers,
                // or parsing throws.
                String[] time = mTvTimeDetails.getText().toString().split(":");
                Integer H = Integer.parseInt(time[0])*3600;
                Integer M = Integer.parseInt(time[1])*60;
                Integer Time =   H + M + Integer.parseInt(time[2]);
                // Kilometre text such as "2.35" becomes 2350.0 metres, and String.valueOf sends it
                // as "2350.0", decimal part included.
                Double mileage =  Double.parseDouble(mTvKmDetails.getText().toString())*1000;
                mPresenter.endRunning(this,String.valueOf(mileage),String.valueOf(Time));
                break;
            default:
                break;
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_exercise_details);
    }

    @Override
    public void initViews() {
        mIvTitleBack = (ImageView) getView(R.id.mIvTitleBack);
        mTvTitle = (TextView) getView(R.id.mTvTitle);
        mTvTitle.setText("运动结果");
        mIvTitleEdit = (ImageView) getView(R.id.mIvTitleEdit);
        mIvTitleEdit.setBackgroundResource(R.drawable.icon_fenxiang);

        mTvKmDetails = (TextView) getView(R.id.mTvKmDetails);
        mTvTimeDetails = (TextView) getView(R.id.mTvTimeDetails);
        mTvKilocalorieDetails = (TextView) getView(R.id.mTvKilocalorieDetails);
        mTvEnergyDetails = (TextView) getView(R.id.mTvEnergyDetails);
        mBtnSeveShare = (Button) getView(R.id.mBtnSeveShare);
        mFlyTitle = (FrameLayout) getView(R.id.mFlyTitle);
        // Pads the title bar by the status bar height so it sits below the status bar.
        mFlyTitle.setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);

        //地图相关
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mMapView.showZoomControls(false);//隐藏放大
        // Starts three zoom levels below the map's maximum.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .zoom(mBaiduMap.getMaxZoomLevel() - 3).build()));

        initData();
    }

    private void initData() {
        Bundle bundle = this.getIntent().getExtras();
        // With no extras nothing is loaded or drawn, the save button is not made visible, and
        // runDBId stays null.
        if (bundle != null) {
            mBtnSeveShare.setVisibility(View.VISIBLE);
            runDBId = bundle.getString("runDBId");   //运动数据库id

            // runningTime is in seconds. It is formatted in UTC so the local time-zone offset of
            // the epoch-based Date does not show up: 3725 s -> "01:02:05".
            int runningTime = bundle.getInt("runningTime");
            // The multiplication is done in int, so it stays correct only while runningTime is
            // below 2,147,484 seconds. HH also wraps after 24 hours: 90000 s shows as "01:00:00".
            Date date = new Date(runningTime * 1000);
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            String time = sdf.format(date);

            // Dividing by 1000 turns the stored metres into kilometres, which are then rounded
            // half-up to two decimals: 1234 gives 1.234 and is shown as "1.23".
            double distance = RunningDao.queryRunningDistance(runDBId) / 1000.0f;
            BigDecimal bd = new BigDecimal(distance);
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            mTvKmDetails.setText(bd.toString());

            mTvTimeDetails.setText(time);
            mTvKilocalorieDetails.setText(bundle.getString("Kilocalorie"));
            mTvEnergyDetails.setText(bundle.getString("wellingCount"));

            List<RunningEntity> runningEntitys = RunningDao.queryRunningAll(runDBId);
            List<LatLng> points = new ArrayList<>();
            if (runningEntitys.size() > 0) {
                // mIinteger counts the kilometre markers placed so far, and distanceSum is the
                // running total of the per-point distances.
                int mIinteger = 0, distanceSum = 0;
                List<OverlayOptions> options = new ArrayList<>();
                for (RunningEntity entity : runningEntitys) {
                    // Points without a longitude are skipped completely: they add no vertex and no
                    // distance.
                    if (entity.getLongitude() != null) {
                        points.add(new LatLng(Double.valueOf(entity.getLatitude()), Double.valueOf(entity.getLongitude())));
                        //画公里数标记
                        distanceSum += entity.getDistance();
                        // A marker goes on the first point whose running total passes the next
                        // whole kilometre. With totals 950, 1020, 1980 and 2010, marker "1" goes
                        // on the second point and marker "2" on the fourth. A point adds at most
                        // one marker, so one jump past two kilometres raises the count by only
                        // one.
                        if (distanceSum > (mIinteger + 1) * 1000) {
                            mIinteger++;
                            Bitmap mMarker = getMileage(String.valueOf(mIinteger));
                            OverlayOptions option = new MarkerOptions().position(new LatLng(Double.valueOf(entity.getLatitude()), Double.valueOf(entity.getLongitude()))).icon(BitmapDescriptorFactory.fromBitmap(mMarker)).zIndex(5);
                            options.add(option);
                        }
                    }
                }
                // The line, the end marker and the kilometre markers need at least two points; a
                // single point still gets the start marker below.
                if (points.size() > 1) {
                    //画折线图
                    OverlayOptions ooPolyline = new PolylineOptions().width(20)
                            .color(getResources().getColor(R.color.run_line_bg)).points(points);
                    mBaiduMap.addOverlay(ooPolyline);

                    //画结束点
                    OverlayOptions endOptions = new MarkerOptions().flat(true).anchor(0.5f, 0.5f)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_zhong))
                            .position(points.get(points.size() - 1));
                    mBaiduMap.addOverlay(endOptions);

                    //画公里数标记
                    mBaiduMap.addOverlays(options);
                }
            }

            if (points.size() > 0) {
                //画开始点
                OverlayOptions startOptions = new MarkerOptions().flat(true).anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_shi))
                        .position(points.get(0));
                mBaiduMap.addOverlay(startOptions);
                //定位到中心点
                MapStatus mMapStatus = new MapStatus.Builder().target(points.get(0)).build();
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));
            }
        }
    }

    @Override
    public void initListeners() {
        mIvTitleBack.setOnClickListener(this);
        mIvTitleEdit.setOnClickListener(this);
        mBtnSeveShare.setOnClickListener(this);
    }

    //公里数覆盖图
    private Bitmap getMileage(String mileage) {
        // Renders the mileage text into the marker layout at its natural size: it measures with no
        // size limit, lays out from the top-left corner and copies the drawing cache into the
        // returned Bitmap.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_marker, null);
        TextView tvMileage = (TextView) layout.findViewById(R.id.tvMileage);
        tvMileage.setText(mileage);
        layout.setDrawingCacheEnabled(true);
        //不限定宽高进行测量
        int specWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int specHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        //根据上一步得到的参数，对应用自身的layout进行重画
        layout.measure(specWidth, specHeight);
        //指定重画后的位置，由左上角开始
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
        //获取重画后的截图
        layout.buildDrawingCache();
        Bitmap cacheBitmap = layout.getDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        return bitmap;
    }


    @Override
    public void endRunning(final EndRunningEntity entity) {
        // A null result does nothing, so no snapshot is taken and the screen stays open.
        if (entity != null) {
            // The snapshot arrives asynchronously, so the progress toast below appears before the
            // file is written.
            mBaiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
                @Override
                public void onSnapshotReady(Bitmap bitmap) {
                    // 保存图片至本地
                    File file = new File(Environment.getExternalStorageDirectory() + "/lanritia/" + "/Screenshot/Screenshot-" + runDBId + ".png");
                    File fileMakDir = new File(Environment.getExternalStorageDirectory() + "/lanritia/" + "/Screenshot/");
                    if (!fileMakDir.exists()) {
                        fileMakDir.mkdirs();
                    }
                    try {
                        FileOutputStream out = new FileOutputStream(file);
                        if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                            out.flush();
                            out.close();
                        }
                        runPicUrl = file.toString();
                        UIHelper.shoToastMessage(mContext, "屏幕截图成功，图片存在: " + file.toString());
                        mIntent =new Intent(mContext,ShareExerciseActivity.class);
                        mIntent.putExtra("runId",entity.getRunning().getRunning_id());
                        mIntent.putExtra("runDistance",mTvKmDetails.getText().toString());
                        mIntent.putExtra("runPicUrl",runPicUrl);
                        startActivity(mIntent);
                        // The local record is deleted only after the share screen has been started
                        // with the server's run id, the distance text and the image path.
                        RunningDao.deleteRunningByID(runDBId);
                        finish();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        UIHelper.shoToastMessage(mContext, "屏幕截图保存失败");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            UIHelper.shoToastMessage(mContext, "正在截取屏幕图片...");
        }
    }


    @Override
    protected void onDestroy() {
        // The map view is destroyed before the activity's own teardown.
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking repeat count 0 makes a held back key delete the record and finish only once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            RunningDao.deleteRunningByID(runDBId);
            finish();
        }
        return false;
    }
}
