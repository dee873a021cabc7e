/*
 * Collects a birthday from three scrolling pickers and passes it on to the club selection screen,
 * together with the sex received from the previous screen. initViews finds the views and then
 * calls initData, which fills the year, month and day lists and hands each one to its picker.
 * onClick later reads each picker's selected index back into those same lists. The chosen date is
 * clamped to the month's real length, formatted, turned into a timestamp string and sent as the
 * "birthday" extra; skipping opens the club screen with no extras.
 */
package com.lanritia.sport.main.user;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.main.user.selectClub.SelectClubActivity;
import com.lanritia.sport.mvp.BaseActivity;
import com.lanritia.sport.utils.TimeUtils;
import com.lanritia.sport.widget.TimePickerView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择生日
 */
public class SelectBirthdayActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mIvTitleBack;
	private TextView mTvTitle;
	private TextView mTvEditDelete;// 标题右侧按钮
	private TimePickerView mTpVBirthdayYear; // 年
	private TimePickerView mTpVBirthdayMonth; // 月
	private TimePickerView mTpVBirthdayDay; // 日
	private Button mBtnLastBirthday;
	private Button mBtnNextBirthday;
	private List<String> mStringList; // 年
	private List<String> mMonth; // 月
	private List<String> mDay; // 日
	private Intent mIntent;
	private String sex; // 性别
	private String birthday; // 生日
	/**
	 * Current calendar year, read once in initData; it is also the last entry of the year list.
	 */
	private int mYear;

	/**
	 * Static handle to the most recently created screen. It is assigned in setContentView and
	 * cleared when that screen is destroyed.
	 */
	public static SelectBirthdayActivity instance;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_user_selectbirthday);
		instance = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the handle only while it still points at this screen, so destroying an older
		// screen never wipes the handle of a newer one.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public void initViews() {

		mIvTitleBack = (ImageView) getView(R.id.mIvTitleBack);
		mIvTitleBack.setVisibility(View.GONE);
		mTvTitle = (TextView) getView(R.id.mTvTitle);
		mTvTitle.setText(R.string.birthday_title);

		mBtnLastBirthday = (Button) getView(R.id.mBtnLastBirthday);
		mBtnNextBirthday = (Button) getView(R.id.mBtnNextBirthday);

		View mFlyTitle = (View) getView(R.id.mFlyTitle);
		mFlyTitle.setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);

		mTpVBirthdayYear = (TimePickerView) getView(R.id.mTpVBirthday);
		mTpVBirthdayMonth = (TimePickerView) getView(R.id.mTpVBirthdayMonth);
		mTpVBirthdayDay = (TimePickerView) getView(R.id.mTpVBirthdayDay);
		mTvEditDelete = (TextView) getView(R.id.mTvEditDelete);
		mTvEditDelete.setText("跳过");
		mTvEditDelete.setVisibility(View.VISIBLE);
		mTvEditDelete.setTextColor(mContext.getResources().getColor(R.color.login_skip));

		// Runs last because initData hands the lists to the pickers found above.
		initData();
	}

	@Override
	public void initListeners() {

		// 点击事件
		mTvEditDelete.setOnClickListener(this);
		mBtnLastBirthday.setOnClickListener(this);
		mBtnNextBirthday.setOnClickListener(this);
	}

	private void initData() {
		mStringList = new ArrayList<String>();
		mMonth = new ArrayList<String>();
		mDay = new ArrayList<String>();

		{
			// 获取当前年份
			Calendar date = Calendar.getInstance();
			mYear = date.get(Calendar.YEAR);
		}

		mIntent = getIntent();
		// Sex stays null when the extra is missing, as when the previous screen was skipped, and
		// it is forwarded unchanged.
		if (mIntent != null)
			sex = mIntent.getStringExtra("sex");

		// Years run from 1970 through the current year inclusive, so a current year Y gives Y -
		// 1969 entries, with index 0 holding 1970.
		for (int i = 1970; i < mYear + 1; i++) {
			// 年
			mStringList.add("" + i);
		}

		for (int j = 1; j <= 12; j++) {
			// 月
			mMonth.add("" + j);
		}

		// Every month offers days 1 to 31; onClick corrects days that do not exist in the chosen
		// month.
		for (int j = 1; j <= 31; j++) {
			// 日
			mDay.add("" + j);
		}

		// The text colour follows the night flag as it stands when the screen is built.
		if (App.isNight) {
			mTpVBirthdayYear.setData(mStringList, R.color.select_year_color); // 设置年data
			mTpVBirthdayMonth.setData(mMonth, R.color.select_year_color); // 设置月data
			mTpVBirthdayDay.setData(mDay, R.color.select_year_color); // 设置日data
		} else {
			mTpVBirthdayYear.setData(mStringList, R.color.select_year_color_day); // 设置年data
			mTpVBirthdayMonth.setData(mMonth, R.color.select_year_color_day); // 设置月data
			mTpVBirthdayDay.setData(mDay, R.color.select_year_color_day); // 设置日data
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mBtnLastBirthday:
			finish();
			break;
		case R.id.mBtnNextBirthday:
			// The picker's selected index is used as an index into the same list the picker was
			// given in initData.
			String Year = mStringList.get(mTpVBirthdayYear.getmCurrentSelected());
			String Month = mMonth.get(mTpVBirthdayMonth.getmCurrentSelected());
			String Day = mDay.get(mTpVBirthdayDay.getmCurrentSelected());
			Calendar monthCal = Calendar.getInstance();
			// clear resets every field, time included, so the calendar holds only the year and
			// month set next with day 1; Calendar months are zero-based, hence Month - 1.
			monthCal.clear();
			monthCal.set(Integer.parseInt(Year), Integer.parseInt(Month) - 1, 1);
			int maxDay = monthCal.getActualMaximum(Calendar.DAY_OF_MONTH);
			// Clamps the day to the month's real length: day 31 in a 30-day month becomes 30, and
			// February in a non-leap year caps it at 28.
			if (Integer.parseInt(Day) > maxDay) {
				Day = "" + maxDay;
			}
			// Month and day are written without leading zeros, just as they appear in the lists.
			String SelectBirthday = Year + "-" + Month + "-" + Day + " 00:00:00";
			try {
				birthday = TimeUtils.dateToStamp(SelectBirthday); // 转换年月日格式为时间戳
			} catch (ParseException e) {
				// On a parse failure, birthday keeps its earlier value, which is null on the first
				// try, and navigation still goes ahead.
				e.printStackTrace();
			}
			mIntent = new Intent(SelectBirthdayActivity.this, SelectClubActivity.class);
			mIntent.putExtra("sex", sex);
			mIntent.putExtra("birthday", birthday);
			startActivity(mIntent);
			break;
		case R.id.mTvEditDelete:
			// Skipping sends neither sex nor birthday.
			mIntent = new Intent(SelectBirthdayActivity.this, SelectClubActivity.class);
			startActivity(mIntent);
			break;
		default:
			break;
		}
	}

}
