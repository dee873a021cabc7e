/*
 * Collects the first page of an activity-creation form (club, start and end time, participant
 * limit, place, sign-in reward, sign-up switch and weekly repeat) and forwards it, together with
 * fields taken from the launching intent, to CreatTwoActivity. initData reads the "type" extra.
 * Type "1" shows a 引用 button that asks the presenter for the club list; any other type pre-fills
 * the form from extras. Club, limit and address come back from child screens through
 * onActivityResult, times come from chained date and time dialogs, and both pick lists come from
 * presenter callbacks requested in onResume. A location listener started in initListeners records
 * the current address and coordinates, and submit validates the form before SkipActivity opens the
 * next page.
 */
package com.lanritia.sport.main.movement.creatOne;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.ClubEntity;
import com.lanritia.sport.main.find.club.selectClub.SelectClubActivity;
import com.lanritia.sport.main.movement.EditCreatActivity;
import com.lanritia.sport.main.movement.creatTwo.CreatTwoActivity;
import com.lanritia.sport.main.movement.details.MovementDetailsActivity;
import com.lanritia.sport.main.movement.moveAddress.MoveAddressActivity;
import com.lanritia.sport.main.movement.search.SearchActivity;
import com.lanritia.sport.mvp.BaseMVPActivity;
import com.lanritia.sport.popupwindow.RuleDescriptionPopupWindow;
import com.lanritia.sport.service.LocationService;
import com.lanritia.sport.widget.PopupListSelectDialog;
import com.dalvavik.common.entity.ItemEntity;
import com.dalvavik.common.tool.UIHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Presenter and model types are bound through BaseMVPActivity; the activity handles its own clicks
 * and receives the contract callbacks for the two choice lists and the club list.
 */
public class CreatOneActivity extends BaseMVPActivity<CreatOnePresenter, CreatOneModle>
        implements View.OnClickListener, CreatOneContract.View {

    private ImageView mIvTitleBack;
    private TextView mTvTitle;
    private TextView mTvClubCreatOne, mTvStartCreatOne, mTvStopCreatOne, mTvNNTCreatOne, mTvSiteCreatOne, mTvInCreatOne;
    private LinearLayout mLayNNTCreatOne, mLyClubCreatOne, mLyStartCreatOne, mLyStopCreatOne, mLySiteCreatOne, mLyInCreatOne;
    private CheckBox mCbxApplyCreatOne;
    private Button mBtnNextCreatOne;
    /**
     * Holds the incoming intent after initData, then each outgoing intent in turn; the multi-club
     * branch of manageClubList calls setClass on whatever intent was last stored here instead of
     * creating a new one.
     */
    private Intent mIntent;
    private InputMethodManager inputMethodManager;
    /**
     * Launch mode from the "type" extra: "1" is quote, "3" is edit, and other values start a new
     * activity; "2" also makes SkipActivity finish the details screen. The value is passed on
     * unchanged to the next page.
     */
    private String type;
    private PopupListSelectDialog categoryPopup;
    //是否报名
    private String isRuningSignup;

    /**
     * Filled by getSignWellingCount and getPeriod. selectNumber returns without showing anything
     * while its list is still null, i.e. before the presenter has answered.
     */
    private List<String> SignWellingCountList;
    private List<String> PeriodList;

    /**
     * Static handle that setContentView points at the most recently created instance.
     */
    public static CreatOneActivity instance;
    private TextView CreatOneHintTv;
    private TextView mTvEditDelete;

    /**
     * Values read from intent extras in initData, updated by the form and child results, and sent
     * on by SkipActivity. Repeat is "1" or "0", and PeriodNub is the chosen week count as a
     * string, with "0" meaning not periodic.
     */
    private String activity_name, activity_content, activity_id,
            activityStarttime, activityEndtime,
            limitPeopleCount,
            clubId = "", activity_city = "", activityAddr = "",
            activitySignCount, activityFace, photoList,
            //周期活动
            Repeat, PeriodNub;

    private CheckBox mCbxPeriod;
    private ImageView periodRuleDescriptionImg;
    private LinearLayout CreatOneViewLay;
    private View PeriodNubLine;
    private LinearLayout PeriodNubLay;
    private TextView PeriodNubText;
    private RuleDescriptionPopupWindow ruleDescriptionPopupWindow;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_movement_creatone);
        // Used only to hide the soft keyboard before the rule-description popup appears.
        inputMethodManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        instance = this;
    }

    @Override
    public void initViews() {
        CreatOneViewLay = (LinearLayout) getView(R.id.CreatOneViewLay);
        mIvTitleBack = (ImageView) getView(R.id.mIvTitleBack);
        mTvTitle = (TextView) getView(R.id.mTvTitle);
        mTvClubCreatOne = (TextView) getView(R.id.mTvClubCreatOne);
        mTvStartCreatOne = (TextView) getView(R.id.mTvStartCreatOne);
        mTvStopCreatOne = (TextView) getView(R.id.mTvStopCreatOne);
        mTvNNTCreatOne = (TextView) getView(R.id.mTvNNTCreatOne);
        mTvSiteCreatOne = (TextView) getView(R.id.mTvSiteCreatOne);
        mTvInCreatOne = (TextView) getView(R.id.mTvInCreatOne);
        mLayNNTCreatOne = (LinearLayout) getView(R.id.mLayNNTCreatOne);
        mLyClubCreatOne = (LinearLayout) getView(R.id.mLyClubCreatOne);
        mLyStartCreatOne = (LinearLayout) getView(R.id.mLyStartCreatOne);
        mLyStopCreatOne = (LinearLayout) getView(R.id.mLyStopCreatOne);
        mLySiteCreatOne = (LinearLayout) getView(R.id.mLySiteCreatOne);
        mLyInCreatOne = (LinearLayout) getView(R.id.mLyInCreatOne);
        mCbxApplyCreatOne = (CheckBox) getView(R.id.mCbxApplyCreatOne);
        mBtnNextCreatOne = (Button) getView(R.id.mBtnNextCreatOne);
        CreatOneHintTv = (TextView) getView(R.id.CreatOneHintTv);
        mTvEditDelete = (TextView) getView(R.id.mTvEditDelete);
        mCbxPeriod = (CheckBox) getView(R.id.mCbxPeriod);
        periodRuleDescriptionImg = (ImageView) getView(R.id.periodRuleDescriptionImg);
        PeriodNubLine = (View) getView(R.id.PeriodNubLine);
        PeriodNubLay = (LinearLayout) getView(R.id.PeriodNubLay);
        PeriodNubText = (TextView) getView(R.id.PeriodNubText);
        View mFlyTitle = getView(R.id.mFlyTitle);
        // Pushes the title bar down by the status-bar height so its content does not sit under the
        // status bar.
        mFlyTitle.setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);


    }

    @Override
    public void initListeners() {
        mIvTitleBack.setOnClickListener(this);
        mLayNNTCreatOne.setOnClickListener(this);
        mLyClubCreatOne.setOnClickListener(this);
        mLyStartCreatOne.setOnClickListener(this);
        mLyStopCreatOne.setOnClickListener(this);
        mLySiteCreatOne.setOnClickListener(this);
        mLyInCreatOne.setOnClickListener(this);
        mBtnNextCreatOne.setOnClickListener(this);
        //百度地址
        locService = new LocationService(getApplicationContext());
        // The listener is registered before start so the first fix is delivered to myListener.
        locService.registerListener(myListener);
        LocationClientOption mOption = locService.getDefaultLocationClientOption();
        // A scan span of 0 asks the location SDK for a single fix rather than periodic updates.
        mOption.setScanSpan(0);
        // Address output is required because MyLocationListenner ignores any fix whose address is
        // null.
        mOption.setIsNeedAddress(true);
        mOption.setIsNeedLocationDescribe(true);
        locService.setLocationOption(mOption);
        locService.start();// 定位SDK

        // Shows or hides the week-count row with the checkbox. The week text is cleared on every
        // toggle, so after re-checking, submit asks for a period again.
        mCbxPeriod.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    PeriodNubLine.setVisibility(View.VISIBLE);
                    PeriodNubLay.setVisibility(View.VISIBLE);
                } else {
                    PeriodNubLine.setVisibility(View.GONE);
                    PeriodNubLay.setVisibility(View.GONE);
                }
                PeriodNubText.setText("");
            }
        });
        periodRuleDescriptionImg.setOnClickListener(this);
        PeriodNubLay.setOnClickListener(this);

        mTvEditDelete.setOnClickListener(this);

        // Runs after the period listener is attached, so the setChecked call in initData goes
        // through that listener.
        initData();
    }

    /**
     * Fills the form from intent extras. Quote mode only changes the title bar; edit and new modes
     * copy each extra into fields and views.
     */
    private void initData() {
        mIntent = getIntent();
        if (mIntent != null) {
            type = mIntent.getStringExtra("type");
            //引用活动----------------------------------------------------------------------------
            if ("1".equals(type)) {
                mTvEditDelete.setText("引用");
                mTvEditDelete.setTextColor(Color.WHITE);
                mTvEditDelete.setVisibility(View.VISIBLE);
                // The rule icon variant follows the global night-mode flag.
                if (App.isNight) {
                    periodRuleDescriptionImg.setImageResource(R.drawable.rule_description_b);
                } else {
                    periodRuleDescriptionImg.setImageResource(R.drawable.rule_description_w);
                }
                mTvTitle.setText(R.string.creat_one_title);
            }
            //编辑或者发起活动----------------------------------------------------------------------------
            else {
                if (type.equals("3")) {
                    //编辑
                    mTvTitle.setText(R.string.creat_one_title);
                }else {
                    //发起
                    mTvTitle.setText(R.string.creat_one_title2);
                }
                // Extras that are absent leave these fields null, including clubId, activity_city
                // and activityAddr, which overrides their "" defaults.
                activity_name = mIntent.getStringExtra("activity_name");
                activity_content = mIntent.getStringExtra("activity_content");
                activity_id = mIntent.getStringExtra("activity_id");
                activityStarttime = mIntent.getStringExtra("activityStarttime");
                activityEndtime = mIntent.getStringExtra("activityEndtime");
                limitPeopleCount = mIntent.getStringExtra("limitPeopleCount");
                clubId = mIntent.getStringExtra("clubId");
                activity_city = mIntent.getStringExtra("activity_city");
                activityAddr = mIntent.getStringExtra("activity_addr");
                activitySignCount = mIntent.getStringExtra("activitySignCount");
                isRuningSignup = mIntent.getStringExtra("isRuningSignup");
                activityFace = mIntent.getStringExtra("activityFace");
                photoList = mIntent.getStringExtra("photoList");
                Repeat = mIntent.getStringExtra("repeat");
                PeriodNub = mIntent.getStringExtra("periodWeek");

                mTvClubCreatOne.setText(mIntent.getStringExtra("clubName"));
                mTvStartCreatOne.setText(activityStarttime);
                mTvStopCreatOne.setText(activityEndtime);

                // The hint is shown only for a real limit value; null, "" and the literal string
                // "null" keep it hidden.
                if (limitPeopleCount != null && !limitPeopleCount.equals("")
                        && !limitPeopleCount.equals("null")) {
                    CreatOneHintTv.setVisibility(View.VISIBLE);
                }
                mTvNNTCreatOne.setText(limitPeopleCount);
                if (activity_city != null && !activity_city.equals("")
                        && !activity_city.equals("null")) {
                    // City and address are joined with no separator, e.g. city "A市" and address
                    // "B路" display as "A市B路".
                    mTvSiteCreatOne.setText(activity_city + activityAddr);
                } else {
                    mTvSiteCreatOne.setText(activityAddr);
                }
                mTvInCreatOne.setText(activitySignCount);
                if ("1".equals(isRuningSignup)) {
                    mCbxApplyCreatOne.setChecked(true);
                } else {
                    mCbxApplyCreatOne.setChecked(false);
                }
                // A non-zero week count marks the activity as periodic. For example, "2" checks
                // the box and shows "2\t周".
                if (Integer.parseInt(PeriodNub) != 0) {
                    // setChecked fires the period listener, which clears PeriodNubText, so the
                    // text must be set after this call.
                    mCbxPeriod.setChecked(true);
                    PeriodNubText.setText(PeriodNub + "\t" + "周");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Request codes: 1 is club selection, 2 is address or club search, 3 is the
        // participant-limit editor.
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mLyClubCreatOne:
                mIntent = new Intent();
                mIntent.setClass(this, SelectClubActivity.class);
                // Type 0 opens the club picker for choosing a club; its RESULT_OK reply fills
                // clubId and the club name.
                mIntent.putExtra("Type", 0);
                startActivityForResult(mIntent, 1);
                break;
            case R.id.mLyStartCreatOne:
                showDialogPick(mTvStartCreatOne);
                break;
            case R.id.mLyStopCreatOne:
                showDialogPick(mTvStopCreatOne);
                break;
            case R.id.mLayNNTCreatOne:
                mIntent = new Intent(mContext, EditCreatActivity.class);
                mIntent.putExtra("type", "NNT");
                // Sends the current limit text so the editor opens with it. The reply comes back
                // with result code 3.
                mIntent.putExtra("data", mTvNNTCreatOne.getText().toString());
                startActivityForResult(mIntent, 3);
                break;
            case R.id.mLySiteCreatOne:
                mIntent = new Intent();
                mIntent.setClass(this, MoveAddressActivity.class);
                // Passes the current city, address and the device-location string built by the
                // handler, which is null until a fix has arrived.
                mIntent.putExtra("keyword", activity_city);
                mIntent.putExtra("activityAddr", activityAddr);
                mIntent.putExtra("location", location);
                startActivityForResult(mIntent, 2);
                break;
            case R.id.mLyInCreatOne:
                selectNumber(v, 0);
                break;
            case R.id.mBtnNextCreatOne:
                submit();
                break;
            case R.id.mTvEditDelete:
                // Always asks for page 1 with 20 items and no name filter; the reply arrives in
                // manageClubList.
                mPresenter.manageClubList(this, String.valueOf(page), "20", null);
                break;
            case R.id.periodRuleDescriptionImg:
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                //创建配置PopupWindow
                ruleDescriptionPopupWindow = new RuleDescriptionPopupWindow(this,
                        "http://www.sportapp.example/notice/period.html");
                //显示window
                ruleDescriptionPopupWindow.showAtLocation(CreatOneViewLay, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // Lets a touch outside the popup dismiss it.
                ruleDescriptionPopupWindow.setOutsideTouchable(true);
                break;
            case R.id.PeriodNubLay:
                selectNumber(v, 1);
                break;
        }

    }

    /**
     * 地址---------------------------------------------------------------
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private LocationService locService;
    private String locationStr;
    private String x, y;
    private String location;

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes without an address are ignored, so x, y and location stay unchanged.
            if (location.getAddress().address != null) {
                locationStr = location.getAddress().address;
                x = location.getLatitude() + "";
                y = location.getLongitude() + "";
                // Hands off to the handler, which derives location from locationStr.
                handler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Created during activity construction, so messages are handled on the thread that built the
     * activity. For example, "中国A省B市" becomes "A省B市".
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            location = locationStr.replace("中国", "");
            super.handleMessage(msg);
        }
    };

    /**
     * 周期活动---------------------------------------------------------------
     */
    @Override
    public void getSignWellingCount(ChoicesRoot data) {
        // Stores the sign-in reward choices shown by selectNumber type 0.
        SignWellingCountList = data.getChoices();
    }

    @Override
    public void getPeriod(ChoicesRoot data) {
        // Stores the week-count choices shown by selectNumber type 1.
        PeriodList = data.getChoices();
    }


    /**
     * 活动管理----------------------------------------------------------------------------------------------
     */
    private int page = 1;

    //活动管理集合
    @Override
    public void manageClubList(List<ClubEntity> list, int pageTotal) {
        // Exactly one club opens SearchActivity with that club and Type 2. Zero or several open
        // the club picker with Type 1. Both use request code 2.
        if (list.size() == 1) {
            Bundle Bundle1 = new Bundle();
            mIntent = new Intent(this, SearchActivity.class);
            Bundle1.putSerializable("Club", list.get(0));
            Bundle1.putInt("Type", 2);
            mIntent.putExtras(Bundle1);
            startActivityForResult(mIntent, 2);
        } else {
            mIntent.setClass(this, SelectClubActivity.class);
            mIntent.putExtra("Type", 1);
            startActivityForResult(mIntent, 2);
        }
    }

    /**
     * Reads the form and checks it in a fixed order; the first empty field gets a toast and stops
     * the submit. Club and address are not checked.
     */
    private void submit() {
        activityStarttime = mTvStartCreatOne.getText().toString();
        activityEndtime = mTvStopCreatOne.getText().toString();
        limitPeopleCount = mTvNNTCreatOne.getText().toString();
        activitySignCount = mTvInCreatOne.getText().toString();
        if (TextUtils.isEmpty(activityStarttime)) {
            UIHelper.shoToastMessage(mContext, "请选择开始时间");
        } else if (TextUtils.isEmpty(activityEndtime)) {
            UIHelper.shoToastMessage(mContext, "请选择结束时间");
        } else if (TextUtils.isEmpty(limitPeopleCount)) {
            UIHelper.shoToastMessage(mContext, "请输入参加活动的最多人数");
        } else if (TextUtils.isEmpty(activitySignCount)) {
            UIHelper.shoToastMessage(mContext, "请选择签到奖励健康值");
        } else {
            // This pattern matches the text that showDialogPick writes, "yyyy-MM-dd HH:mm".
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                startTime = format.parse(activityStarttime).getTime();
                stopTime = format.parse(activityEndtime).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Compares epoch milliseconds, so an end time equal to the start passes. A failing end
            // time is cleared, so it must be picked again.
            if (stopTime < startTime) {
                UIHelper.shoToastMessage(mContext, "结束时间不能早于开始时间");
                mTvStopCreatOne.setText("");
            } else {
                if (mCbxApplyCreatOne.isChecked()) {
                    isRuningSignup = "1";
                } else {
                    isRuningSignup = "0";
                }
                // A periodic activity must have a chosen week count before it can move on. A
                // one-off activity forces PeriodNub to "0", whatever was picked earlier.
                if (mCbxPeriod.isChecked()) {
                    Repeat = "1";
                    if (PeriodNubText.getText().toString().length() > 0) {
                        SkipActivity();
                    } else {
                        UIHelper.shoToastMessage(mContext, "请选择发布周期");
                    }
                } else {
                    Repeat = "0";
                    PeriodNub = String.valueOf(0);
                    SkipActivity();
                }
            }
        }
    }


    /**
     * Packs every form and carried-over field into extras for CreatTwoActivity.
     */
    private void SkipActivity() {
        // Runs only after validation has passed, so the details screen closes just before moving on.
        if ("2".equals(type) && MovementDetailsActivity.instance != null) {
            MovementDetailsActivity.instance.finish();
        }
        mIntent = new Intent(mContext, CreatTwoActivity.class);
        mIntent.putExtra("activity_name", activity_name);
        mIntent.putExtra("activity_content", activity_content);
        mIntent.putExtra("type", type);
        mIntent.putExtra("activity_id", activity_id);
        mIntent.putExtra("activityStarttime", activityStarttime);
        mIntent.putExtra("activityEndtime", activityEndtime);
        mIntent.putExtra("limitPeopleCount", limitPeopleCount);
        mIntent.putExtra("clubId", clubId);
        // These keys differ from the ones initData reads ("activityCity", not "activity_city";
        // "activityAddr", not "activity_addr"), so the next screen must use these names.
        mIntent.putExtra("activityCity", activity_city);
        mIntent.putExtra("activityAddr", activityAddr);
        mIntent.putExtra("activitySignCount", activitySignCount);
        mIntent.putExtra("isRuningSignup", isRuningSignup);
        // x and y come from the last location fix or, if chosen later, from the address screen's
        // reply.
        mIntent.putExtra("x", x);
        mIntent.putExtra("y", y);
        mIntent.putExtra("activityFace", activityFace);
        mIntent.putExtra("photoList", photoList);
        //周期活动
        mIntent.putExtra("repeat", Repeat);
        mIntent.putExtra("periodWeek", PeriodNub);
        startActivity(mIntent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on the child's result code: RESULT_OK brings a club, 2 brings an address, 3
        // brings a participant limit. Only the first two also check the request code.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == 1 && data != null) {
                    clubId = data.getStringExtra("clubId");
                    mTvClubCreatOne.setText(data.getStringExtra("name"));
                }
                break;
            case 2://2
                if (requestCode == 2 && data != null) {
                    // The reply's "location" and "detailsAdd" become the city and address later
                    // sent to the next page.
                    activity_city = data.getStringExtra("location");
                    activityAddr = data.getStringExtra("detailsAdd");
                    if (activity_city != null && !activity_city.equals("")
                            && !activity_city.equals("null")) {
                        mTvSiteCreatOne.setText(activity_city + activityAddr);
                    } else {
                        mTvSiteCreatOne.setText(activityAddr);
                    }
                    x = data.getStringExtra("x");
                    y = data.getStringExtra("y");
                }
                break;
            case 3://3
                if (data != null) {
                    // The hint is shown for a real value but is never hidden again in this method.
                    if (data.getStringExtra("data") != null && !data.getStringExtra("data").equals("")
                            && !data.getStringExtra("data").equals("null")) {
                        CreatOneHintTv.setVisibility(View.VISIBLE);
                    }
                    mTvNNTCreatOne.setText(data.getStringExtra("data"));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        // Both choice lists are requested again on every resume; the presenter's replies refill
        // the lists.
        mPresenter.getSignWellingCount(mContext);
        mPresenter.getPeriod(mContext);
        super.onResume();
    }

    /**
     * 时间选择
     */
    private Long startTime;
    private Long stopTime;

    /**
     * Opens a date dialog and then a time dialog that share one StringBuffer, building the
     * "yyyy-MM-dd HH:mm" text placed in timeText. For example, month index 2, day 5 and time 9:07
     * give "yyyy-03-05 09:07".
     */
    private void showDialogPick(final TextView timeText) {
        final StringBuffer time = new StringBuffer();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so the date callback adds 1 before printing.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // The final true gives a 24-hour picker, matching the HH in submit's parse pattern.
        TimePickerDialog timePickerDialog = new TimePickerDialog(mContext,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Pads hours and minutes to two digits, e.g. 9 and 7 give " 09:07". The
                        // leading space separates the time from the date.
                        if (hourOfDay < 10) {
                            if (minute < 10) {
                                time.append(" 0" + hourOfDay + ":0" + minute);
                            } else {
                                time.append(" 0" + hourOfDay + ":" + minute);
                            }
                        } else {
                            if (minute < 10) {
                                time.append(" " + hourOfDay + ":0" + minute);
                            } else {
                                time.append(" " + hourOfDay + ":" + minute);
                            }
                        }
                        timeText.setText(time);
                    }
                }, hour, minute, true) {
            // The empty override keeps the dialog's own onStop handling from running when it
            // closes.
            @Override
            protected void onStop() {
            }
        };

        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // The field stays empty from the moment a date is set until a time is
                        // chosen.
                        timeText.setText("");
                        // Pads month and day to two digits, e.g. month index 0 and day 3 give
                        // "-01-03".
                        if (monthOfYear + 1 < 10) {
                            if (dayOfMonth < 10) {
                                time.append(year + "-0" + (monthOfYear + 1) + "-0" + dayOfMonth);
                            } else {
                                time.append(year + "-0" + (monthOfYear + 1) + "-" + dayOfMonth);
                            }
                        } else {
                            if (dayOfMonth < 10) {
                                time.append(year + "-" + (monthOfYear + 1) + "-0" + dayOfMonth);
                            } else {
                                time.append(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                            }
                        }
                        // The time dialog opens only after a date is set; cancelling it leaves the
                        // field empty.
                        timePickerDialog.show();
                    }
                }, year, month, day) {
            @Override
            protected void onStop() {
            }
        };
        datePickerDialog.show();
    }

    @Override
    protected void onStop() {
        // 退出时销毁定位
        locService.unregisterListener(myListener);
        // The service is stopped on each onStop, while start is called only once, in
        // initListeners.
        locService.stop();
        super.onStop();
    }

    /**
     * 签到健康--------------------------------------------------------------
     */
    public void selectNumber(View v, final int type) {
        List<ItemEntity> list = new ArrayList<>();
        switch (type) {
            case 0:
                if (SignWellingCountList == null) {
                    return;
                }
                for (int i = 0; i < SignWellingCountList.size(); i++) {
                    ItemEntity ItemEntity = new ItemEntity(SignWellingCountList.get(i));
                    list.add(ItemEntity);
                }
                categoryPopup = new PopupListSelectDialog(this, v,
                        "请选择签到奖励健康值", list, 280);
                break;
            case 1:
                if (PeriodList == null) {
                    return;
                }
                for (int i = 0; i < PeriodList.size(); i++) {
                    ItemEntity ItemEntity = new ItemEntity(PeriodList.get(i));
                    list.add(ItemEntity);
                }
                categoryPopup = new PopupListSelectDialog(this, v,
                        "请选择发布周期", list, 280);
                break;
        }

        // The list is read inside the listener, so it must stay effectively final.
        categoryPopup.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (type) {
                    case 0:
                        mTvInCreatOne.setText(list.get(position).getName());
                        break;
                    case 1:
                        // Stores the raw choice as PeriodNub, and the display adds "\t周". initData
                        // builds the same text when it restores a saved count.
                        PeriodNub = list.get(position).getName();
                        PeriodNubText.setText(list.get(position).getName() + "\t" + "周");
                        break;
                }
                categoryPopup.dismiss();

            }
        });

    }

}
