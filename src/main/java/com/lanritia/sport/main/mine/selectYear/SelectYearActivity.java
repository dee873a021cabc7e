/*
 * Lets the user pick a birth year from a wheel of years and saves it both on the server and in the
 * local user record. initViews builds the title bar and the pickers, then calls initData, which
 * fills all three pickers and preselects the year passed in the "year" extra. Tapping the confirm
 * text sends the chosen year through SelectYearPresenter to SelectYearModel. When the server
 * answers, updateMyInfo copies the returned birthday into the locally stored user and closes the
 * screen. Only the year picker is read on confirm.
 */
package com.lanritia.sport.main.mine.selectYear;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.UserEntity;
import com.lanritia.sport.mvp.BaseMVPActivity;
import com.lanritia.sport.sqlite.dao.UserDao;
import com.lanritia.sport.tool.PreferencesManager;
import com.lanritia.sport.widget.TimePickerView;
import com.dalvavik.common.tool.UIHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectYearActivity extends BaseMVPActivity<SelectYearPresenter,SelectYearModel>
        implements View.OnClickListener,SelectYearContract.View{
    private ImageView mIvTitleBack;
    private TextView mTvTitle,mTvEditDelete;
    private Intent mIntent;
    private TimePickerView mTpVYear,mTpVMonth,mTpVDay;
    private List<String> mStringList,mStringMonthList,mStringDayList;
    /**
     * Today's year, zero-based month (January is 0) and day of month, read once in initData to
     * bound the picker lists.
     */
    private int mYear,mMonth,mDay;
    /**
     * Holds the raw "year" extra at first, then is overwritten with the picked year string on
     * confirm.
     */
    private String year;
    private int position;


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_mine_selectyear);
    }

    @Override
    public void initViews() {

        mIvTitleBack = (ImageView) getView(R.id.mIvTitleBack);
        mIvTitleBack.setVisibility(View.VISIBLE);
        mTvTitle = (TextView) getView(R.id.mTvTitle);
        mTvTitle.setText(R.string.birthday_title);
        // Pushes the title bar down by the status bar height so its contents are not drawn under
        // the status bar.
        getView(R.id.mFlyTitle).setPadding(0,barTintManager.getConfig().getStatusBarHeight(),0,0);
        mTpVYear = (TimePickerView) getView(R.id.mTpVYear);
        mTpVMonth = (TimePickerView) getView(R.id.mTpVMonth);
        mTpVDay = (TimePickerView) getView(R.id.mTpVDay);

        mTvEditDelete = (TextView) getView(R.id.mTvEditDelete);
        mTvEditDelete.setText("确定");
        mTvEditDelete.setVisibility(View.VISIBLE);
        mTvEditDelete.setTextColor(mContext.getResources().getColor(R.color.login_skip));

        initData();

    }

    @Override
    public void initListeners() {
        mIvTitleBack.setOnClickListener(this);
        mTvEditDelete.setOnClickListener(this);
    }

    private void initData(){
        mStringList = new ArrayList<>();
        mStringMonthList = new ArrayList<>();
        mStringDayList = new ArrayList<>();

        Calendar mCalendar = Calendar.getInstance();
        mYear = mCalendar.get(Calendar.YEAR);
        mMonth = mCalendar.get(Calendar.MONTH);
        mDay = mCalendar.get(Calendar.DAY_OF_MONTH);

        // Years run from 1950 through the current year inclusive, so list index i holds year 1950
        // + i; the preselection below depends on this offset.
        for (int i=1950;i<mYear+1;i++){
            mStringList.add(""+i);
        }

        // Calendar.MONTH is zero-based, hence the +2: in month index 3 the list is 1 to 4. Months
        // and days stop at today's month and day whatever year is chosen.
        for (int j=1;j<mMonth+2;j++){
            mStringMonthList.add(String.valueOf(j));
        }

        for (int k=1;k<mDay+1;k++){
            mStringDayList.add(String.valueOf(k));
        }

        if(App.isNight){
            mTpVYear.setData(mStringList,R.color.select_year_color);
            mTpVMonth.setData(mStringMonthList,R.color.select_year_color);
            mTpVDay.setData(mStringDayList,R.color.select_year_color);
        }else{
            mTpVYear.setData(mStringList,R.color.select_year_color_day);
            mTpVMonth.setData(mStringMonthList,R.color.select_year_color_day);
            mTpVDay.setData(mStringDayList,R.color.select_year_color_day);
        }

        mIntent = getIntent();
        year = mIntent.getStringExtra("year");
        // A missing or empty extra becomes "0", which selects the current year, the last item; a
        // non-numeric value makes Integer.valueOf throw NumberFormatException.
        if(year==null || "".equals(year)){
            year = "0";
        }
        // values of 1000 and above are a full year, smaller ones an offset from the current year
        position = Integer.valueOf(year);
        if(position >= 1000){
            // Examples: a full year of 1990 selects index 40; an offset of 25 with a current year
            // of 2024 selects index 49, the item 1999.
            mTpVYear.setSelected(position-1950);
        }else{
            mTpVYear.setSelected(mYear-position-1950);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mTvEditDelete:
                // getmCurrentSelected indexes mStringList, so the value sent is the displayed year
                // text.
                year= mStringList.get(mTpVYear.getmCurrentSelected());
                // Every other profile field goes out as an empty string; the reply arrives later
                // in updateMyInfo(UserEntity), not here.
                mPresenter.updateMyInfo(mContext,"","","","","","","","year",year);
                break;
        }
    }

    @Override
    public void updateMyInfo(UserEntity data) {
        UIHelper.shoToastMessage(mContext,"用户信息修改成功");
        UserDao dao = new UserDao(mContext);
        // Looks up the local user row by the ID stored in preferences, the same ID the model sends
        // as userCookieId, and replaces only its birthday with the server's value before saving.
        UserEntity userEntity = dao.FindUser(PreferencesManager.getInstance().getUserID());
        userEntity.setBirthday(data.getBirthday());
        dao.UpdateUser(userEntity);
        finish();
    }
}
