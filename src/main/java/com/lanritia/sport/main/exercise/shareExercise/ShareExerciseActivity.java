/*
 * Lets the user post a finished run to the sports circle with a text, the route picture and an
 * optional place. Run id, picture path and distance come from the launching intent. A one-shot
 * location lookup fills the place field through a Handler, and LocationActivity lets the user pick
 * a different place. On publish, the code applies a 30-second throttle and an empty-text check,
 * Base64-encodes the picture, then asks the presenter to share; success opens the circle list and
 * finishes. Leaving to pick a place, finishing and destruction each stop the location service, and
 * nulling myListener lets later cleanup skip it.
 */
package com.lanritia.sport.main.exercise.shareExercise;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.main.find.sportsCircle.circleList.SportsCircleActivity;
import com.lanritia.sport.main.find.sportsCircle.location.LocationActivity;
import com.lanritia.sport.mvp.BaseMVPActivity;
import com.lanritia.sport.service.LocationService;
import com.bumptech.glide.Glide;
import com.dalvavik.common.tool.UIHelper;
import com.dalvavik.common.tool.UtilHelper;

/**
 * 分享运动
 */
public class ShareExerciseActivity extends BaseMVPActivity<ShareExercisePresenter, ShareExerciseModel> implements
        View.OnClickListener, ShareExerciseContract.View {
    private final String TAG = "ShareExerciseActivity";

    private ImageView mIvTitleBack;
    private TextView mTvTitle;
    private TextView mTvMyAddress;
    private ImageView mIvMapLine;
    private EditText mEtContent;
    private TextView mTvEditDelete;
    private TextView mTvDistance;
    private LinearLayout mLayAddr;
    private ImageView mIvDeleteAddr;
    /**
     * runid, runPicUrl and runDistance are filled once from the launching intent in initData.
     */
    private String runid;
    private String runPicUrl;
    private String runDistance;
    /**
     * x and y are stored from the place picker's result.
     */
    private String x;
    private String y;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mLayAddr:
                Intent intent = new Intent(mContext, LocationActivity.class);
                intent.putExtra("keyword",mTvMyAddress.getText().toString());
                intent.putExtra("locationStr",locationStr);
                // The service is stopped before opening the picker, and myListener is nulled so
                // finish and onDestroy skip a second stop.
                locService.unregisterListener(myListener); // 注销掉监听
                locService.stop(); // 停止服务
                myListener=null;
                // Request code 2 is matched again in onActivityResult.
                startActivityForResult(intent, 2);
                break;
            case R.id.mIvDeleteAddr:
                mTvMyAddress.setText("所在位置");
                mIvDeleteAddr.setVisibility(View.GONE);
                break;
            case R.id.mTvEditDelete:
                // The 30-second window is measured from currentTime, which starts at 0, so the
                // first tap always passes.
                long curTime=System.currentTimeMillis();
                if(curTime-currentTime<1000*30){
                    UIHelper.shoToastMessage(mContext.getApplicationContext(),"请等待服务器响应，再次发布需要等待30秒哦！");
                }else {
                    String mContent = mEtContent.getText().toString();
                    if (TextUtils.isEmpty(mContent)) {
                        UIHelper.shoToastMessage(mContext, "请分享运动心得");
                        return;
                    }
                    String img64 = "";
                    // An empty picture path sends an empty pic_url instead of encoding a bitmap.
                    if (!runPicUrl.equals("")) {
                        img64 = UtilHelper.getImageBase64(UtilHelper.getDiskBitmap(runPicUrl));
                    }
                    String MyAddress = "";
                    // The placeholder text means no place was chosen, so the address goes out as
                    // "".
                    if (mTvMyAddress.getText().toString() != null && !mTvMyAddress.getText().toString().equals("所在位置")) {
                        MyAddress = mTvMyAddress.getText().toString();
                    }
                    // The distance sentence is passed as the article title, and the Base64 image
                    // as pic_url.
                    mPresenter.shareRunning(mContext, runid, img64, mTvDistance.getText().toString(), mContent, MyAddress);
                }
                // The stamp moves on both a share and a refused tap, so a tap at 0s then one at
                // 20s is refused and the wait now runs to 50s; the empty-text return exits before
                // reaching this line.
                currentTime=curTime;
                break;
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_exercise_share);
    }

    @Override
    public void initViews() {

        mIvTitleBack = (ImageView) getView(R.id.mIvTitleBack);
        mTvTitle = (TextView) getView(R.id.mTvTitle);
        mTvMyAddress = (TextView) getView(R.id.mTvMyAddress);
        mIvMapLine = (ImageView) getView(R.id.mIvMapLine);
        mEtContent = (EditText) getView(R.id.mEtContent);
        mTvTitle.setText(R.string.share_title);
        mTvEditDelete = (TextView) getView(R.id.mTvEditDelete);
        mTvDistance = (TextView) getView(R.id.mTvDistance);
        mTvEditDelete.setVisibility(View.VISIBLE);
        mTvEditDelete.setText("发布");
        mLayAddr= (LinearLayout) getView(R.id.mLayAddr);
        mIvDeleteAddr= (ImageView) getView(R.id.mIvDeleteAddr);
        (getView(R.id.mFlyTitle)).setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);

        // initData must run before the placeholder address is set, because it needs the views
        // already bound above.
        initData();
        mTvMyAddress.setText("所在位置");
        mIvDeleteAddr.setVisibility(View.GONE);
    }

    private void initData() {
        runid = getIntent().getStringExtra("runId");
        runPicUrl = getIntent().getStringExtra("runPicUrl");

        runDistance = getIntent().getStringExtra("runDistance");
        // The distance string from the intent is spliced into the sentence that later becomes the
        // article title.
        mTvDistance.setText("我今天用 Be-well 跑了" + runDistance + "公里！");
        if (!runPicUrl.equals("")) {
            Glide.with(mContext).load(runPicUrl)
                    .placeholder(R.drawable.icon_step_shili)
                    .into(mIvMapLine);
        }
    }

    @Override
    public void initListeners() {
        mIvDeleteAddr.setOnClickListener(this);
        mLayAddr.setOnClickListener(this);
        mIvTitleBack.setOnClickListener(this);
        mTvEditDelete.setOnClickListener(this);
        mTvMyAddress.setOnClickListener(this);
        // The location service is shared through the App object, so the listener must be
        // unregistered when leaving.
        locService = ((App) getApplication()).locationService;
        locService.registerListener(myListener);
        LocationClientOption mOption = locService.getDefaultLocationClientOption();
        // A scan span of 0 asks the location SDK for a single fix rather than periodic updates.
        mOption.setScanSpan(0);
        // Address output is needed because the listener reads getAddress().address.
        mOption.setIsNeedAddress(true);
        mOption.setIsNeedLocationDescribe(true);
        locService.setLocationOption(mOption);
        locService.start();
    }

    @Override
    public void shareRunning() {
        UIHelper.shoToastMessage(mContext, "已经成功分享到运动圈啦！");
        Intent mIntent = new Intent(mContext, SportsCircleActivity.class);
        startActivity(mIntent);
        finish();
    }
    // 监听函数，有更新位置的时候，格式化成字符串，输出到屏幕中
    public MyLocationListenner myListener = new MyLocationListenner();


    /**
     * Holds the latest address text; it is shown in the place field and passed to the picker as
     * locationStr.
     */
    private String locationStr;
    private LocationService locService;
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location){
            // Only a non-null address is kept; the Handler then updates the view from the thread
            // that created it.
            if(location.getAddress().address!=null){
                locationStr=location.getAddress().address;
                handler.sendEmptyMessage(0);
            }

        }
    }
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every occurrence of 中国 is removed from the address before it is displayed.
            locationStr = locationStr.replace("中国", "");
            mTvMyAddress.setText(locationStr);
            super.handleMessage(msg);
        }
    };
    @Override
    public void finish() {
        // The null check skips cleanup when the picker path has already stopped the service.
        if(myListener!=null){
            locService.unregisterListener(myListener); // 注销掉监听
            locService.stop(); // 停止服务
            myListener = null;
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 2 together with request code 2 and non-null data updates the place and
        // shows the delete icon.
        switch (resultCode) {
            case 2:
                if(requestCode==2&&data!=null){
                    mTvMyAddress.setText(data.getStringExtra("location"));
                    x=data.getStringExtra("x");
                    y=data.getStringExtra("y");
                    mIvDeleteAddr.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // locService is also checked because it stays null if initListeners never ran.
        if (myListener != null && locService != null) {
            locService.unregisterListener(myListener); // 注销掉监听
            locService.stop(); // 停止服务
            myListener = null;
        }
        super.onDestroy();
    }
    /**
     * Time of the last publish tap in milliseconds; it starts at 0.
     */
    private long currentTime;
}
