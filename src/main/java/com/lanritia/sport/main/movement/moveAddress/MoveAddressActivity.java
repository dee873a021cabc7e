/*
 * Lets the user edit an event address made of a city label and a free-text detail field, then
 * hands both back to the caller. Starting values come from the launching intent's extras. Tapping
 * the city row opens LocationActivity, and its result is split into city and detail text while its
 * x and y coordinates are kept. The complete button returns result code 2 with location,
 * detailsAdd, x and y, and only when the detail field is non-empty. initViews reads
 * barTintManager, which is created in setContentView, so setContentView must run first.
 */
package com.lanritia.sport.main.movement.moveAddress;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.main.find.sportsCircle.location.LocationActivity;
import com.lanritia.sport.mvp.BaseActivity;
import com.dalvavik.common.service.SystemBarTintManager;
import com.dalvavik.common.tool.UIHelper;

public class MoveAddressActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView mIvTitleBack;
	private TextView mTvComplete;
	private TextView mTvTitle;
	private TextView selectAddressText;
	/**
	 * Value of the "location" extra; it is forwarded as "keyword" when LocationActivity is opened.
	 */
	private String location;
	private String activityCity;
	private String activityAddr;
	private EditText selectDetailsAddressEditText;
	String Address;
	/**
	 * Coordinates set only by a LocationActivity result; if none arrives they go back as null
	 * extras.
	 */
	private String x,y;
	private LinearLayout selectAddressLay;
	private LinearLayout selectDetailsAddressLay;
	private View lineview;

	@Override
	public void setContentView() {
		// ------------修改沉浸样式------------
		barTintManager = new SystemBarTintManager(this);
		// 激活状态栏,如果不使用沉浸式请注释
		barTintManager.setStatusBarTintEnabled(true);
		// 激活导航栏,如果不使用沉浸式请注释
		barTintManager.setNavigationBarTintEnabled(true);
		barTintManager.setStatusBarTintResource(R.color.completely_transparent);
		barTintManager
				.setNavigationBarTintResource(R.color.completely_transparent);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		// 透明状态栏
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.activity_move_selectaddress);
	}

	@Override
	public void initViews() {
		// The window flags set in setContentView let content draw under the status bar, so the
		// title bar is pushed down by the status bar height.
		getView(R.id.mFlyTitle).setPadding(0,	barTintManager.getConfig().getStatusBarHeight(),0,0);
		mTvComplete = (TextView) getView(R.id.mTvEditDelete);
		mTvComplete.setTextColor(Color.WHITE);
		mTvComplete.setText("完成");
		mTvComplete.setVisibility(View.VISIBLE);

		mTvTitle = (TextView) getView(R.id.mTvTitle);
		mIvTitleBack = (ImageView) getView(R.id.mIvTitleBack);

		selectAddressText = (TextView) getView(R.id.selectAddressText);
		selectAddressLay = (LinearLayout) getView(R.id.selectAddressLay);
		lineview = (View) getView(R.id.lineview);
		selectDetailsAddressEditText = (EditText) getView(R.id.selectDetailsAddressEditText);
		selectDetailsAddressLay = (LinearLayout) getView(R.id.selectDetailsAddressLay);

		if(App.isNight){
			selectAddressLay.setBackgroundResource(R.color.theme_bg);
			selectDetailsAddressLay.setBackgroundResource(R.color.theme_bg);
			lineview.setBackgroundResource(R.color.edittext_hint_color);
		}

		// Missing keys default to "", so the setSelection below places the cursor at index 0 for
		// an empty address and at the end of the text otherwise.
		Bundle bundle = getIntent().getExtras();
		location = bundle.getString("location", "");
		// The city label is filled from the "keyword" extra.
		activityCity = bundle.getString("keyword", "");
		activityAddr = bundle.getString("activityAddr", "");

		selectAddressText.setText(activityCity);
		selectDetailsAddressEditText.setText(activityAddr);
		selectDetailsAddressEditText.setSelection(activityAddr.length());

		mTvTitle.setText("活动地址");
	}

	@Override
	public void initListeners() {
		mIvTitleBack.setOnClickListener(this);
		selectAddressLay.setOnClickListener(this);
		mTvComplete.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mIvTitleBack:
			finish();
			break;
		case R.id.selectAddressLay:
			Intent mIntent = new Intent();
			mIntent.setClass(this, LocationActivity.class);
			mIntent.putExtra("keyword", location);
			// Request code 2 is the only code onActivityResult handles.
			startActivityForResult(mIntent, 2);
			break;
		case R.id.mTvEditDelete:
			// Only the detail text is required; the city may be empty or still hold its initial
			// value.
			if (selectDetailsAddressEditText.getText().toString().length()>0) {
				Intent intent = new Intent();
				intent.putExtra("location", activityCity);
				intent.putExtra("detailsAdd", selectDetailsAddressEditText
						.getText().toString());
				intent.putExtra("x", x);
				intent.putExtra("y", y);
				// Result code 2 together with the location, detailsAdd, x and y extras is what the
				// caller receives.
				setResult(2, intent);
				finish();
			} else {

				UIHelper.shoToastMessage(this, "请填写具体地址哦！");
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 2) {
			if (data != null) {
				// Cleared first so that a text with no usable split leaves it null, and the label
				// below then shows a single space.
				activityCity = null;
				String LocationAddress = data.getStringExtra("location");
				x = data.getStringExtra("x");
				y = data.getStringExtra("y");
				// Both branches split the same way, after the first "区" that follows the first "市". For example,
				// "广东省广州市天河区体育西路" gives city "广东省广州市天河区" and address "体育西路". Text lacking "市" or
				// "区" goes whole into the detail field.
				if (LocationAddress.indexOf("省") != -1) {
					if (LocationAddress.indexOf("市") != -1
							&& LocationAddress.indexOf("区") != -1) {
						activityCity = LocationAddress.substring(0,
								LocationAddress.indexOf("区", LocationAddress.indexOf("市")) + 1);
						Address = LocationAddress.substring(		LocationAddress.indexOf("区", LocationAddress.indexOf("市")) + 1, LocationAddress.length());
					} else {
						Address = LocationAddress;
					}
				} else {
					if (LocationAddress.indexOf("市") != -1
							&& LocationAddress.indexOf("区") != -1) {
						activityCity = LocationAddress.substring(0,
								LocationAddress.indexOf("区", LocationAddress.indexOf("市")) + 1);
						Address = LocationAddress.substring(		LocationAddress.indexOf("区", LocationAddress.indexOf("市")) + 1, LocationAddress.length());
					} else {
						Address = LocationAddress;
					}
				}

				// The city is shown only when it is non-null, non-empty and not the literal text
				// "null"; otherwise the label gets a single space.
				if (activityCity != null && !activityCity.equals("")
						&& !activityCity.equals("null")) {
					selectAddressText.setText(activityCity);
				} else {
					selectAddressText.setText(" ");
				}
				selectDetailsAddressEditText.setText(Address);
				// Puts the cursor after the last character of the new detail text.
				selectDetailsAddressEditText.setSelection(Address.length());
			}
		}
	}
}
