/*
 * Lets the user write a sports-circle post, optionally tag a place and attach up to MAX_PHOTO
 * images, then publish it. initViews prepares the views and picker settings, then goes through
 * PublishActivityPermissionsDispatcher so that initListeners, which starts a single location fix
 * and wires the photo grid, runs only once the permissions are held. Publishing reads the text and
 * place label, encodes the photos on a worker thread and signals mHandler, which calls the
 * presenter on the main thread. The presenter answers through createArticle or
 * createArticleFailure; both end the loading state, and success opens a dialog leading to the new
 * article.
 */
package com.lanritia.sport.main.find.sportsCircle.publish;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.main.find.sportsCircle.details.SCDetailsActivity;
import com.lanritia.sport.main.find.sportsCircle.location.LocationActivity;
import com.lanritia.sport.main.movement.adapter.PhotoSelectAdapter;
import com.lanritia.sport.mvp.BaseMVPActivity;
import com.lanritia.sport.service.LocationService;
import com.lanritia.sport.widget.InfoDialog;
import com.lanritia.sport.widget.photospicker.photoselector.model.PhotoModel;
import com.lanritia.sport.widget.photospicker.photoselector.ui.PhotoPreviewActivity;
import com.lanritia.sport.widget.photospicker.photoselector.util.CommonUtils;
import com.dalvavik.common.camerasdk.model.CameraSdkParameterInfo;
import com.dalvavik.common.tool.PictureUtil;
import com.dalvavik.common.tool.UIHelper;
import com.dalvavik.common.view.NoScrollGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Methods with the permission annotations are reached through
 * PublishActivityPermissionsDispatcher, which checks the five listed permissions before calling
 * initListeners.
 */
@RuntimePermissions
public class PublishActivity extends BaseMVPActivity<PublishPresenter, PublishModel> implements View.OnClickListener, PublishContract.View {
	private ImageView mIvTitleBack, mIvDeleteAddr;
	private TextView mTvTitle, mTvEditDelete, mTvLocat;
	private EditText mEtContent;
	private LinearLayout mLayAddr;
	private Intent mIntent;
	private LocationService locService;
	/**
	 * articleContent and articleAddr are set in onPublish and read by mHandler when the post is
	 * sent; locationStr holds the last located address and is passed to LocationActivity.
	 */
	private String x, y, articleContent, articleAddr, locationStr;
	public MyLocationListenner myListener = new MyLocationListenner();


	private PhotoSelectAdapter photoSelectAdapter;
	/**
	 * Encoded images joined by ';', rebuilt on the publish worker thread and read on the main
	 * thread once message 0 arrives.
	 */
	private String pic_url = "";
	/**
	 * Image picker settings; replaced by the object the picker returns, so the next launch starts
	 * from the last result.
	 */
	private CameraSdkParameterInfo mMultiselect = new CameraSdkParameterInfo();
	private List<String> photos = new ArrayList<>();
	private final int MAX_PHOTO = 9;
	ArrayList<String> selectString = new ArrayList<>();

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_find_sport_publish);
	}

	@Override
	public void initViews() {
		mIvTitleBack = (ImageView) getView(R.id.mIvTitleBack);
		mTvTitle = (TextView) getView(R.id.mTvTitle);
		mTvTitle.setText(R.string.publish_title);

		mTvEditDelete = (TextView) getView(R.id.mTvEditDelete);
		mTvEditDelete.setText(R.string.publish_right_button);
		mTvEditDelete.setVisibility(View.VISIBLE);
		mTvEditDelete.setTextColor(mContext.getResources().getColor(R.color.share_publish));

		mTvLocat = (TextView) getView(R.id.mTvLocat);
		mEtContent = (EditText) getView(R.id.mEtContent);
		mIvDeleteAddr = (ImageView) getView(R.id.mIvDeleteAddr);
		mLayAddr = (LinearLayout) getView(R.id.mLayAddr);
		// Moves the title bar's content down by the status bar height.
		getView(R.id.mFlyTitle).setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);

		mMultiselect.setSingle_mode(false);  //为false是多选，为true单选
		mMultiselect.setShow_camera(true);
		mMultiselect.setMax_image(MAX_PHOTO);
		mMultiselect.setImage_list(selectString);
		mMultiselect.setCroper_image(false);// true是裁剪
		mMultiselect.setFilter_image(false);
		// This placeholder means no place is chosen; onPublish compares the label with the same
		// literal to send an empty address, so the text here, in the delete case and in that check
		// must stay identical.
		mTvLocat.setText("所在位置");
		mIvDeleteAddr.setVisibility(View.GONE);
		// Back and publish are attached here so they work without the permissions. The other
		// click listeners are attached in initListeners once the permission check passes.
		mIvTitleBack.setOnClickListener(this);
		mTvEditDelete.setOnClickListener(this);
		PublishActivityPermissionsDispatcher.initListenersWithCheck(this);
		showNodata(1);
	}

	/**
	 * 查看图片
	 */
	protected void priviewPhoto() {
		// Each path becomes a PhotoModel with only its original path set; the preview always gets
		// the whole list, whichever cell was tapped.
		Bundle bundle = new Bundle();
		List<PhotoModel> list = new ArrayList<>();

		for (String url : photos) {
			PhotoModel photoModel = new PhotoModel();
			photoModel.setOriginalPath(url);
			list.add(photoModel);
		}
		bundle.putSerializable("photos", (Serializable) list);

		CommonUtils.launchActivity(this, PhotoPreviewActivity.class, bundle);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.mIvTitleBack:
				finish();
				break;
			case R.id.mLayAddr:
			// Request code 2 is matched in onActivityResult; the current label goes as the search
			// keyword together with the located address.
			case R.id.mTvLocat:
				mIntent = new Intent();
				mIntent.setClass(this, LocationActivity.class);
				mIntent.putExtra("keyword", mTvLocat.getText().toString());
				mIntent.putExtra("locationStr", locationStr);
				startActivityForResult(mIntent, 2);
				break;
			case R.id.mIvDeleteAddr:
				mTvLocat.setText("所在位置");
				mIvDeleteAddr.setVisibility(View.GONE);
				break;
			case R.id.mTvEditDelete:
				onPublish();
				break;
		}
	}

	/**
	 * 发布朋友圈
	 */
	private void onPublish() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEtContent.getWindowToken(), 0);
		articleContent = mEtContent.getText().toString();
		if (mTvLocat.getText().toString().equals("所在位置")) {
			articleAddr = "";
		} else {
			articleAddr = mTvLocat.getText().toString();
		}
		// Content of length zero only shows a hint and sends nothing; text made only of spaces
		// passes this check.
		if (TextUtils.isEmpty(articleContent)) {
			UIHelper.shoToastMessage(mContext, "请分享您的运动心得");
		} else {
			startLoading();
			// Encoding runs off the main thread; mHandler was created on the main thread, so the
			// presenter call in message 0 runs there.
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The photos the grid shows, after any deletions. pic_url starts empty on every
					// publish, so a retry does not send the images twice.
					List<String> stringList = photos;
					pic_url = "";
					if (stringList.size() > 0) {
						for (int i = 0; i < stringList.size(); i++) {
							// Two images give "A;B;" (A and B being encoded strings), and the next
							// step trims it to "A;B". With no images pic_url stays empty.
							pic_url += PictureUtil.bitmapToString(stringList.get(i)) + ";";
						}
						pic_url = pic_url.substring(0, pic_url.length() - 1);
					}
					//然后通知主线程提交发布
					mHandler.sendEmptyMessage(0);
				}
			}).start();
		}
	}

	/**
	 * Runs only when all five permissions are held, either straight from initViews or after the
	 * grant result; if they are refused, neither location nor the photo grid is set up.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	@NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
	@Override
	public void initListeners() {
		mTvLocat.setOnClickListener(this);
		mLayAddr.setOnClickListener(this);
		mIvDeleteAddr.setOnClickListener(this);
		mTvLocat.setOnClickListener(this);
		locService = new LocationService(getApplicationContext());
		locService.registerListener(myListener);
		LocationClientOption mOption = locService.getDefaultLocationClientOption();
		// A scan span of 0 asks for a single fix instead of periodic updates; the address options
		// let the callback read a readable address.
		mOption.setScanSpan(0);
		mOption.setIsNeedAddress(true);
		mOption.setIsNeedLocationDescribe(true);
		locService.setLocationOption(mOption);
		locService.start();


		NoScrollGridView gridView = (NoScrollGridView) findViewById(R.id.mGvSelectImg);
		photoSelectAdapter = new PhotoSelectAdapter(this, photos, MAX_PHOTO);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));//选择点击时图片颜色状态
		gridView.setAdapter(photoSelectAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions below photos.size() are images and open the preview; the next one
				// opens the picker. With 3 photos, position 2 gives 3 <= 3 and previews, while
				// position 3 gives 4 > 3 and launches the picker with request code 100.
				if ((position + 1) <= photos.size()) {
					priviewPhoto();
				} else {
					Intent intent = new Intent();
					intent.setClassName(mContext, "com.dalvavik.common.camerasdk.PhotoPickActivity");
					Bundle b = new Bundle();
					// photos is read back from the adapter first, so the selection sent to the
					// picker matches what the grid shows.
					photos = photoSelectAdapter.getPhotos();
					selectString.clear();
					for (String model : photos) {
						selectString.add(model);
					}
					mMultiselect.setImage_list(selectString);
					b.putSerializable("extra_camerasdk_parameter", mMultiselect);
					intent.putExtras(b);
					startActivityForResult(intent, 100);
				}
			}
		});
	}


	@Override
	public void createArticle(String data) {
		try {
			// The flag is set before parsing, so it stays set even when the response cannot be
			// read.
			App.isUpdate = true;
			JSONObject jsonObject = new JSONObject(data);
			// getString throws JSONException when article_id is absent, which lands in the catch;
			// both branches end the loading state.
			openDialog(jsonObject.getString("article_id"));
			stopLoading();
		} catch (JSONException e) {
			e.printStackTrace();
			stopLoading();
		}
	}

	@Override
	public void createArticleFailure() {
		// Only the loading state ends; the typed text, place and photos stay, so the user can
		// publish again.
		stopLoading();
	}

	/**
	 * 打开发布成功的对话框
	 */
	private void openDialog(final String articleId) {
		// Cancel closes this screen; confirm opens the details screen for the new article id and
		// then closes this one.
		InfoDialog dialog = new InfoDialog(mContext, "", "创建成功!");
		dialog.setTitleViible(false);
		dialog.setImageviewVisible(true);
		dialog.setCancelButtonVisible(true);
		dialog.setCancelButtonText("返回运动圈首页");
		dialog.setConfirmButtonText("查看详情");
		dialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
		dialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				mIntent = new Intent(mContext, SCDetailsActivity.class);
				mIntent.putExtra("articleId", articleId);
				startActivity(mIntent);
				finish();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Message 0 comes from the publish worker after pic_url is built; articleContent and
	 * articleAddr were set before the worker started.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					mPresenter.createArticle(mContext, articleContent, articleAddr, pic_url);
					break;
			}
		}
	};

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		// Code 2 returns from LocationActivity and 100 from the picker; the result code is not
		// checked, and a null intent leaves everything unchanged.
		switch (arg0) {
			case 2:
				if (arg2 != null) {
					mIvDeleteAddr.setVisibility(View.VISIBLE);
					// The chosen place replaces the label and shows the delete icon, so onPublish
					// now sends it as the address.
					mTvLocat.setText(arg2.getStringExtra("location"));
					x = arg2.getStringExtra("x");
					y = arg2.getStringExtra("y");
				}
				break;
			case 100:
				if (arg2 != null) {
					// photos is cleared and refilled in place from the picker's list, then the
					// grid is redrawn.
					mMultiselect = (CameraSdkParameterInfo) arg2.getExtras().getSerializable("extra_camerasdk_parameter");
					photos.clear();
					photos.addAll(mMultiselect.getImage_list());
					photoSelectAdapter.notifyDataSetChanged();
				}
				break;
		}
	}

	@Override
	protected void onStop() {
		// 停止定位
		if (locService != null) {
			// locService is null when the permissions were never granted, since only initListeners
			// creates it; location is not started again when the screen returns.
			locService.unregisterListener(myListener);
			locService.stop();
		}
		super.onStop();
	}

	/**
	 * 定位回调监听
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Fixes without an address are ignored; otherwise the address and coordinates are kept
			// as strings and the label is updated through handler on the main thread.
			if (location.getAddress().address != null) {
				locationStr = location.getAddress().address;
				x = location.getLatitude() + "";
				y = location.getLongitude() + "";
				handler.sendEmptyMessage(0);
			}
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Removes "中国" before display; the shortened text also stays in locationStr, which
			// LocationActivity later receives.
			locationStr = locationStr.replace("中国", "");
			mTvLocat.setText(locationStr);
			super.handleMessage(msg);
		}
	};

	@TargetApi(Build.VERSION_CODES.M)
	@OnShowRationale({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
	void showRationaleForLocation(final PermissionRequest request) {
		// "是" goes on to the system permission request; "否" cancels, which leads to
		// showDeniedForLocation.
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
					public void onClick(DialogInterface dialog,
					                    int which) {
						request.cancel();
					}
				})
				.show();
	}

	@TargetApi(Build.VERSION_CODES.M)
	@OnPermissionDenied({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
	void showDeniedForLocation() {
		// Only a toast; initListeners does not run, so the place and image controls stay inactive
		// on this screen.
		Toast.makeText(this, "已拒绝开启权限，不能开始定位", Toast.LENGTH_SHORT).show();
	}

	/**
	 * A refusal with no further prompts is left without any message.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	@OnNeverAskAgain({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE})
	void showNeverAskForLocation() {
	}

	/**
	 * 运行时权限
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
	                                       @NonNull String[] permissions,
	                                       @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PublishActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
	}
}
