/*
 * Shows the exercise home screen with totals for mileage, hours, times and welling, a start
 * button, and links to the run record and energy screens. setContentView records the display
 * height, initViews looks up views and sizes the background from that height, and initListeners
 * wires clicks to those views, so the three depend on running in that order. Each onResume
 * restyles the screen for day or night from App.isNight and then asks the presenter for the
 * totals. The presenter later calls runningInitInfo with the response string, which is parsed as
 * JSON, shown with "0" for blanks, and resized by text length.
 */
package com.lanritia.sport.main.exercise;

import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.main.energy.myEnergy.MyEnergyActivity;
import com.lanritia.sport.main.exercise.runRecord.RunRecordActivity;
import com.lanritia.sport.main.exercise.running.RunningActivity;
import com.lanritia.sport.mvp.BaseMVPActivity;
import com.lanritia.sport.utils.DensityUtil;
import com.dalvavik.common.service.SystemBarTintManager;
import com.dalvavik.common.tool.UtilHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ExerciseActivity extends
		BaseMVPActivity<ExercisePresenter, ExerciseModel> implements
		View.OnClickListener, ExerciseContract.View {

	private ImageView mIvTitleBack, mIvStartExercise, mIvBg;
	private TextView mTvTitle, mTvMileage, mTvHours, mTvTimes, mTvWelling, mTvKM, mTvLittleHours, mTvLittleKM, mTvLittleTimes, mTvLittleWelling;
	private Button mBtnRunRecord;
	private LinearLayout mLayMileage, mLayHour, mLayTimes, mLayEnergy;
	/**
	 * One Intent field is reused for every navigation from this screen.
	 */
	private Intent mIntent;
	/**
	 * Last parsed response values; mileage keeps an earlier value when a later response lacks that
	 * key.
	 */
	private String mileage, hours, times, welling;
	/**
	 * Copy of App.isNight as of the last onResume, true until then; onClick uses it to pick the
	 * start icon.
	 */
	private boolean isNight = true;
	/**
	 * Display height in pixels, captured in setContentView and used in initViews to size mIvBg.
	 */
	private int hight;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// All three stat tiles and the record button open the same run record screen.
		case R.id.mLayMileage:
		case R.id.mLayHour:
		case R.id.mLayTimes:
		case R.id.mBtnRunRecord:
			mIntent = new Intent(mContext, RunRecordActivity.class);
			startActivity(mIntent);
			break;
		case R.id.mLayEnergy:
			mIntent = new Intent(mContext, MyEnergyActivity.class);
			startActivity(mIntent);
			break;
		case R.id.mIvStartExercise:
			// Before leaving, sets the start icon: the _h variant when App.runningActivity is
			// non-null, otherwise the plain one, each in a night or day version chosen by isNight.
			if (null != App.runningActivity) {
				if (isNight) {
					mIvStartExercise
							.setBackgroundResource(R.drawable.icon_star_h);
				} else {
					mIvStartExercise
							.setBackgroundResource(R.drawable.icon_star_h_day);
				}
			} else {
				if (isNight) {
					mIvStartExercise
							.setBackgroundResource(R.drawable.icon_star);
				} else {
					mIvStartExercise
							.setBackgroundResource(R.drawable.icon_star_day);
				}
			}

			mIntent = new Intent(mContext, RunningActivity.class);
			startActivity(mIntent);
			break;
		default:
			break;
		}

	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_exercise);

		WindowManager wm = this.getWindowManager();
		// getHeight on the default display gives the height in pixels; it is stored here so
		// initViews can size the background from it.
		hight = wm.getDefaultDisplay().getHeight();
	}

	@Override
	public void initViews() {

		mIvTitleBack = getView(R.id.mIvTitleBack);
		// This screen shows no back arrow, so the title's back button is hidden.
		mIvTitleBack.setVisibility(View.GONE);
		mTvTitle = getView(R.id.mTvTitle);
		mTvTitle.setText(R.string.exercise_title);

		mBtnRunRecord = getView(R.id.mBtnRunRecord);
		mIvStartExercise = getView(R.id.mIvStartExercise);

		// 跑步里程，时间，趟数，能量
		mTvMileage = getView(R.id.mTvMileage);
		mTvHours = getView(R.id.mTvHours);
		mTvTimes = getView(R.id.mTvTimes);
		mTvWelling = getView(R.id.mTvWelling);

		// 跑步里程，时间，趟数，能量----LinearLayout
		mLayMileage = getView(R.id.mLayMileage);
		mLayHour = getView(R.id.mLayHour);
		mLayTimes = getView(R.id.mLayTimes);
		mLayEnergy = getView(R.id.mLayEnergy);

		mIvBg = getView(R.id.mIvBg);
		
		// Creates a status bar tint manager with a fully transparent tint, then pads the title bar
		// by the status bar height so the title sits below the status bar.
		barTintManager = new SystemBarTintManager(this);
		barTintManager.setStatusBarTintEnabled(true);
		barTintManager
				.setStatusBarTintResource(R.color.completely_transparent);

		getView(R.id.mFlyTitle).setPadding(0,
				barTintManager.getConfig().getStatusBarHeight(), 0, 0);
		
		// Makes the background 50dp shorter than the display; for example, a 1920px display where
		// 50dp is 150px gives 1770px. The cast requires mIvBg's parent to be a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIvBg.getLayoutParams();
		params.height = hight - UtilHelper.dip2px(mContext, 50);
		
		mIvBg.setLayoutParams(params);
		
		mTvKM = getView(R.id.mTvKM);
		mTvLittleKM = getView(R.id.mTvLittleKM);
		mTvLittleHours = getView(R.id.mTvLittleHours);
		mTvLittleTimes = getView(R.id.mTvLittleTimes);
		mTvLittleWelling = getView(R.id.mTvLittleWelling);
	}

	@Override
	protected void onResume() {

		// Re-read on every resume so a theme change takes effect when returning here; the start
		// icon follows the same rules as in onClick.
		isNight = App.isNight;
		if (null != App.runningActivity) {
			if (isNight) {
				mIvStartExercise.setBackgroundResource(R.drawable.icon_star_h);
			} else {
				mIvStartExercise
						.setBackgroundResource(R.drawable.icon_star_h_day);
			}
		} else {
			if (isNight) {
				mIvStartExercise.setBackgroundResource(R.drawable.icon_star);
			} else {
				mIvStartExercise
						.setBackgroundResource(R.drawable.icon_star_day);
			}
		}

		// Night theme uses exercise_big_text for numbers and units and exercise_little_text for
		// small labels; the day branch uses exercise_big_text_day for both.
		if (isNight) {

			mIvBg.setBackgroundResource(R.drawable.icon_dibubg);
			mTvTitle.setTextColor(getResources().getColor(
							R.color.title_text_color));

			mTvMileage.setTextColor(getResources().getColor(
							R.color.exercise_big_text));
			mTvKM.setTextColor(getResources().getColor(
					R.color.exercise_big_text));
			mTvLittleKM.setTextColor(getResources().getColor(
					R.color.exercise_little_text));

			mTvHours.setTextColor(getResources().getColor(
							R.color.exercise_big_text));
			mTvLittleHours.setTextColor(getResources().getColor(
					R.color.exercise_little_text));

			mTvTimes.setTextColor(getResources().getColor(
							R.color.exercise_big_text));
			mTvLittleTimes.setTextColor(getResources().getColor(
					R.color.exercise_little_text));

			mTvWelling.setTextColor(getResources().getColor(
					R.color.exercise_big_text));
			mTvLittleWelling.setTextColor(getResources().getColor(
					R.color.exercise_little_text));
			
			mBtnRunRecord.setBackgroundResource(R.drawable.run_record_button);
			mBtnRunRecord.setTextColor(getResources().getColor(
					R.color.run_record_color));

		} else {
			mIvBg.setBackgroundResource(R.drawable.icon_dibubg_day);
			mTvTitle.setTextColor(getResources().getColor(
							R.color.title_text_color_day));

			mTvMileage.setTextColor(getResources().getColor(
					R.color.exercise_big_text_day));
			mTvKM.setTextColor(getResources().getColor(
					R.color.exercise_big_text_day));
			mTvLittleKM.setTextColor(getResources().getColor(
					R.color.exercise_big_text_day));

			mTvHours.setTextColor(getResources().getColor(
							R.color.exercise_big_text_day));
			mTvLittleHours.setTextColor(getResources().getColor(
					R.color.exercise_big_text_day));

			mTvTimes.setTextColor(getResources().getColor(
					R.color.exercise_big_text_day));
			mTvLittleTimes.setTextColor(getResources().getColor(
					R.color.exercise_big_text_day));

			mTvWelling.setTextColor(getResources().getColor(
					R.color.exercise_big_text_day));
			mTvLittleWelling.setTextColor(getResources().getColor(
					R.color.exercise_big_text_day));

			mBtnRunRecord.setBackgroundResource(R.drawable.run_record_button_day);
			mBtnRunRecord.setTextColor(getResources().getColor(
					R.color.run_record_color_day));

		}

		// Requests fresh totals on every resume; the result arrives later through
		// runningInitInfo(String).
		mPresenter.runningInitInfo(mContext);
		super.onResume();
	}

	@Override
	public void initListeners() {
		// The same handler serves six views; onClick tells them apart by id.
		mLayMileage.setOnClickListener(this);
		mLayHour.setOnClickListener(this);
		mBtnRunRecord.setOnClickListener(this);
		mLayTimes.setOnClickListener(this);
		mLayEnergy.setOnClickListener(this);
		mIvStartExercise.setOnClickListener(this);
	}

	@Override
	public void runningInitInfo(String data) {

		// A JSONException from malformed data or a missing hours, times or welling key is caught
		// and printed, skipping every update below, so the views keep their earlier text.
		try {
			JSONObject myJsonObject = new JSONObject(data);

			// mileage is optional: when absent the field keeps its earlier value, which is null
			// before any response.
			if (myJsonObject.has("mileage"))
				mileage = myJsonObject.getString("mileage");

			hours = myJsonObject.getString("hours");
			times = myJsonObject.getString("times");
			welling = myJsonObject.getString("welling");

			// Empty or null shows "0" and leaves the text size as it was.
			if (TextUtils.isEmpty(mileage) || mileage == null) {
				mTvMileage.setText("0");
			} else {
				// Shrinks longer values to fit: 5 to 6 characters gives 28dp with a 12dp unit, 7
				// to 9 gives 22dp with 10dp; other lengths keep the current size, even one set by
				// an earlier response. For example "123.45" has 6 characters and gets 28dp.
				if (mileage.length() >= 5 && mileage.length() < 7) {
					mTvMileage.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dipToPixels(this, 28));
					mTvKM.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dipToPixels(this, 12));
				} else if (mileage.length() >= 7 && mileage.length() < 10){
					mTvMileage.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dipToPixels(this, 22));
					mTvKM.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dipToPixels(this, 10));
				}
				mTvMileage.setText(mileage);
			}

			if (TextUtils.isEmpty(hours) || hours == null) {
				mTvHours.setText("0");
			} else {
				mTvHours.setText(hours);
			}

			if (TextUtils.isEmpty(times) || times == null) {
				mTvTimes.setText("0");
			} else {
				mTvTimes.setText(times);
			}

			if (TextUtils.isEmpty(welling) || welling == null) {
				mTvWelling.setText("0");
			} else {
				mTvWelling.setText(welling);
			}
			
			// Sizes the three smaller stats together from their shown text, including any "0": if
			// any has 5 to 6 characters all become 14dp, else if any has 7 to 9 all become 10dp.
			// The first test wins, so "12345" beside "1234567" gives 14dp; lengths under 5 or over
			// 9 change nothing.
			if ((mTvHours.getText().toString().length() >= 5 && mTvHours
					.getText().toString().length() < 7)
					|| (mTvTimes.getText().toString().length() >= 5 && mTvTimes
							.getText().toString().length() < 7)
					|| (mTvWelling.getText().toString().length() >= 5 && mTvWelling
							.getText().toString().length() < 7)) {

				mTvHours.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dipToPixels(this, 14));
				mTvTimes.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dipToPixels(this, 14));
				mTvWelling.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dipToPixels(this, 14));
			} else if ((mTvHours.getText().toString().length() >= 7 && mTvHours
					.getText().toString().length() < 10)
					|| (mTvTimes.getText().toString().length() >= 7 && mTvTimes
							.getText().toString().length() < 10)
					|| (mTvWelling.getText().toString().length() >= 7 && mTvWelling
							.getText().toString().length() < 10)) {
				mTvHours.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dipToPixels(this, 10));
				mTvTimes.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dipToPixels(this, 10));
				mTvWelling.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dipToPixels(this, 10));
			}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
