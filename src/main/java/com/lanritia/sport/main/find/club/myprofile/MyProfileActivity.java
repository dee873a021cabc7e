/*
 * Shows the current user's role in a club and lets a non-admin leave it after confirming. The club
 * ID and an edit flag come from the launching intent. The confirm button calls the presenter's
 * exitClub, and the view's exitClub callback shows a toast and closes the screen.
 */
package com.lanritia.sport.main.find.club.myprofile;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.UserEntity;
import com.lanritia.sport.mvp.BaseMVPActivity;
import com.lanritia.sport.sqlite.dao.UserDao;
import com.lanritia.sport.tool.PreferencesManager;
import com.lanritia.sport.widget.InfoDialog;
import com.dalvavik.common.tool.UIHelper;

public class MyProfileActivity extends BaseMVPActivity<MyProfilePresenter,MyProfileModel> implements View.OnClickListener,MyProfileContract.View {
 
	//控件
	private ImageView mIvTitleBack;
	private TextView mTvTitle;
	private TextView mTvJurisdiction;
	private Button mBtnExitClub;
	
	private LinearLayout mLayExitClub;
 
	
	/**
	 * Overwritten from App.isNight in setContentView; initViews reads it to choose the light or
	 * dark back icon.
	 */
	private boolean isNight = true;
	
	/**
	 * Read from the "clubid" extra in initData and sent with the exit request, so it stays null if
	 * the intent lacks that extra.
	 */
	private String clubId;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_find_my_profile);
		isNight = App.isNight;
	}
	
	@Override
	public void initViews() {
		//获取控件
		mIvTitleBack = getView(R.id.mIvTitleBack);
		mTvTitle = getView(R.id.mTvTitle);
		mTvTitle.setText(R.string.my_profile_title);
		mTvJurisdiction = getView(R.id.mTvJurisdiction);
		mBtnExitClub = getView(R.id.mBtnExitClub);
		
		mLayExitClub = getView(R.id.mLayExitClub);
		
		//返回图标随夜间模式切换
		if (isNight) {
			mIvTitleBack.setImageResource(R.drawable.icon_fanhui);
		} else {
			mIvTitleBack.setImageResource(R.drawable.icon_black_fanhui);
		}
		//为状态栏留出高度
		getView(R.id.mFlyTitle).setPadding(0, barTintManager.getConfig()
				.getStatusBarHeight(), 0, 0);
		// Must run after the views above are bound, because it writes the role label and may hide
		// the exit controls.
		initData();
	}
	
	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			clubId=intent.getStringExtra("clubid");
			// A missing extra defaults to 0, which falls through to the ordinary-member branch.
			int CanEdit=intent.getIntExtra("CanEdit", 0);
			UserDao dao = new UserDao(mContext);
			UserEntity entity = dao.FindUser(PreferencesManager.getInstance().getUserID());
			
			// The role label is only set when a stored user record exists for the saved user ID;
			// otherwise the layout's own text stays.
			if (entity != null) {
				// A value of 1 marks an admin, who gets no exit button or exit row; any other
				// value, e.g. 0 or 2, shows the member label and keeps them.
				if(CanEdit==1){
					mTvJurisdiction.setText("管理员");
					mBtnExitClub.setVisibility(View.GONE);
					mLayExitClub.setVisibility(View.GONE);
				}else {
					mTvJurisdiction.setText("普通会员");
				}
				
			}
		}
		
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mIvTitleBack: // 返回
			finish();
			break;
		case R.id.mBtnExitClub:
			// Last case, so the missing break has no effect.
			openDialog();
		}
	}
	
	private void openDialog(){
		InfoDialog dialog=new InfoDialog(mContext,
				"", "确定退出俱乐部？");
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
				// The dialog closes right after the request is sent, whatever the result; success
				// arrives later through exitClub.
				mPresenter.exitClub(mContext, clubId);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	
	
	@Override
	public void initListeners() {
		//注册监听器
		mIvTitleBack.setOnClickListener(this);
		mBtnExitClub.setOnClickListener(this);
	}

	@Override
	public void exitClub() {
		// Called by the presenter on success, including an "ok" error string; finishing returns
		// the user to the previous screen.
		UIHelper.shoToastMessage(mContext, "退出俱乐部成功");
		finish();
	}
 
}
