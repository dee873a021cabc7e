/*
 * Shows the signed-in user's profile and lets each row change one field. On every start it asks
 * the presenter for member info and fills the rows, and initListeners also requests the top-level
 * region list once. Sex, avatar, region and birthday changes go through the presenter's
 * updateMyInfo with only the changed argument filled in; the reply updates the local user record
 * and the rows. Name, signature, height and weight open EditPersonalActivity instead. The pid and
 * categoryPopup fields decide whether an address reply fills the open dialog or replaces the
 * stored top-level list.
 */
package com.lanritia.sport.main.mine.personal;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.AddrListEntity;
import com.lanritia.sport.entity.UserEntity;
import com.lanritia.sport.entity.UserInfoEntity;
import com.lanritia.sport.main.mine.editPersonal.EditPersonalActivity;
import com.lanritia.sport.main.mine.selectYear.SelectBirthdayPopupWindow;
import com.lanritia.sport.mvp.BaseMVPActivity;
import com.lanritia.sport.sqlite.dao.UserDao;
import com.lanritia.sport.tool.PreferencesManager;
import com.lanritia.sport.utils.CropImageUtils;
import com.lanritia.sport.utils.PermissionUtil;
import com.lanritia.sport.utils.TimeUtils;
import com.lanritia.sport.widget.PopupListSelectDialog;
import com.lanritia.sport.widget.PopupSelectAddrDialog;
import com.bumptech.glide.Glide;
import com.dalvavik.common.camerasdk.model.CameraSdkParameterInfo;
import com.dalvavik.common.entity.ItemEntity;
import com.dalvavik.common.tool.UIHelper;
import com.dalvavik.common.tool.UtilHelper;
import com.dalvavik.common.view.CircleImageView;
import com.yanzhenjie.permission.AndPermission;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

//				个人信息
public class PersonalDetailsActivity extends BaseMVPActivity<PersonalDetailsPersenter, PersonalDetailsModel> implements View.OnClickListener, PersonalDetailsContract.View {

	private ImageView mIvTitleBack;
	private TextView mTvTitle;
	private Intent mIntent;
	private CircleImageView mCiHeadPersonal;
	private TextView mTvNamePersonal;
	private TextView mTvSexPersonal;
	private TextView mTvAgePersonal;
	private TextView mTvSignPersonal;
	private TextView mTvHeightPersonal;
	private TextView mTvWeightPersonal;
	private TextView mTvLocationPersonal;
	private LinearLayout mLyHeadPersonal;
	private LinearLayout mLyNamePersonal;
	private LinearLayout mLySexPersonal;
	private LinearLayout mLyAgePersonal;
	private LinearLayout mLySignPersonal;
	private LinearLayout mLyHeightPersonal;
	private LinearLayout mLyWeightPersonal;
	private LinearLayout mLyLocationPersonal;
	private ScrollView PersonalDetailsScrollView;
	private SelectBirthdayPopupWindow selectBirthdayPopupWindow;

	private CameraSdkParameterInfo mCameraSdkParameterInfo = new CameraSdkParameterInfo();
	private List<AddrListEntity> mAddrListEntities;
	/**
	 * Parent id of the region level last requested; "0" means the top level, and addrList uses it
	 * to tell top-level replies from sub-level ones.
	 */
	private String pid = "0";
	/**
	 * Region text chosen in the address dialog, sent as the area argument of updateMyInfo.
	 */
	private String area;
	/**
	 * Address dialog built by selectAddr; addrList checks that it is showing before passing
	 * sub-level regions into it.
	 */
	PopupSelectAddrDialog categoryPopup;

	/**
	 * Dispatches row clicks: the name, signature, height and weight rows open EditPersonalActivity
	 * with a type key and the current text, while sex, age, region and avatar are handled on this
	 * screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mIvTitleBack://返回
			finish();
			break;
		case R.id.mLyHeadPersonal://头像
			// When PermissionUtil.isSupport(23) holds, the camera permission is checked first: if
			// granted the album opens, otherwise it is requested and onRequestPermissionsResult
			// starts the camera once it is granted; in the other case the album opens directly.
			if (PermissionUtil.isSupport(23)) {
				if (AndPermission.hasPermission(this, Manifest.permission.CAMERA)) {
					CropImageUtils.getInstance().openAlbum(this);
				} else {
					PermissionUtil.checkOnlyPermission(this, Manifest.permission.CAMERA);
				}
			} else {
				CropImageUtils.getInstance().openAlbum(this);
			}
			break;
		case R.id.mLyNamePersonal://姓名
			mIntent = new Intent(this, EditPersonalActivity.class);
			mIntent.putExtra("type", "name");
			mIntent.putExtra("data", mTvNamePersonal.getText().toString());
			startActivity(mIntent);
			break;
		case R.id.mLySexPersonal://性别
			selectSex(v);
			break;
		case R.id.mLyAgePersonal://年龄
			// Creating the popup is all this row does; its confirm button is handled by the
			// OnClick field, which reads the wheels of this instance, so the field must be set
			// before that listener runs.
			selectBirthdayPopupWindow = new SelectBirthdayPopupWindow(this, PersonalDetailsScrollView, OnClick);
			break; 
		case R.id.mLySignPersonal://个性签名
			mIntent = new Intent(this, EditPersonalActivity.class);
			mIntent.putExtra("type", "signature");
			mIntent.putExtra("data", mTvSignPersonal.getText().toString());
			startActivity(mIntent);
			break;
		case R.id.mLyHeightPersonal://身高
			mIntent = new Intent(this, EditPersonalActivity.class);
			mIntent.putExtra("type", "height");
			// The unit suffix is stripped so the editor gets a bare number, e.g. "172cm" is sent
			// as "172" and the placeholder "0cm" as "0".
			mIntent.putExtra("data", mTvHeightPersonal.getText().toString().replace("cm", ""));
			startActivity(mIntent);
			break;
		case R.id.mLyWeightPersonal://体重
			mIntent = new Intent(this, EditPersonalActivity.class);
			mIntent.putExtra("type", "weight");
			mIntent.putExtra("data", mTvWeightPersonal.getText().toString().replace("kg", ""));
			startActivity(mIntent);
			break;
		case R.id.mLyLocationPersonal://地区
			selectAddr(v);
			break;

		default:
			break;
		}
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_mine_personal);
	}

	/**
	 * Shows a two-item list; picking "男" sends sex "1" and any other choice sends "0", with every
	 * other updateMyInfo argument left empty and type "sex".
	 */
	public void selectSex(View v) {

		List<ItemEntity> list = new ArrayList<>();
		ItemEntity item1 = new ItemEntity("男");
		ItemEntity item2 = new ItemEntity("女");
		list.add(item1);
		list.add(item2);

		PopupListSelectDialog categoryPopup = new PopupListSelectDialog(this, v, "请选择性别", list, 150);

		categoryPopup.setItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if ("男".equals(list.get(position).getName())){
					mPresenter.updateMyInfo(PersonalDetailsActivity.this, "","","1","","","","","sex","");
				} else {
					mPresenter.updateMyInfo(PersonalDetailsActivity.this, "","","0","","","","","sex","");
				}
				categoryPopup.dismiss();

			}
		});

	}

	@Override
	public void initViews() {
		mIvTitleBack = (ImageView) getView(R.id.mIvTitleBack);
		mTvTitle = (TextView) getView(R.id.mTvTitle);
		mTvTitle.setText(R.string.personal_title);
		mCiHeadPersonal = (CircleImageView) getView(R.id.mCiHeadPersonal);
		mTvNamePersonal = (TextView) getView(R.id.mTvNamePersonal);
		mTvSexPersonal = (TextView) getView(R.id.mTvSexPersonal);
		mTvAgePersonal = (TextView) getView(R.id.mTvAgePersonal);
		mTvSignPersonal = (TextView) getView(R.id.mTvSignPersonal);
		mTvHeightPersonal = (TextView) getView(R.id.mTvHeightPersonal);
		mTvWeightPersonal = (TextView) getView(R.id.mTvWeightPersonal);
		mTvLocationPersonal = (TextView) getView(R.id.mTvLocationPersonal);
		mLyHeadPersonal = (LinearLayout) getView(R.id.mLyHeadPersonal);
		mLyNamePersonal = (LinearLayout) getView(R.id.mLyNamePersonal);
		mLySexPersonal = (LinearLayout) getView(R.id.mLySexPersonal);
		mLyAgePersonal = (LinearLayout) getView(R.id.mLyAgePersonal);
		mLySignPersonal = (LinearLayout) getView(R.id.mLySignPersonal);
		mLyHeightPersonal = (LinearLayout) getView(R.id.mLyHeightPersonal);
		mLyWeightPersonal = (LinearLayout) getView(R.id.mLyWeightPersonal);
		mLyLocationPersonal = (LinearLayout) getView(R.id.mLyLocationPersonal);
		PersonalDetailsScrollView = (ScrollView) getView(R.id.PersonalDetailsScrollView);
		// Pushes the title bar below the status bar by the height reported by barTintManager.
		getView(R.id.mFlyTitle).setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);

		mCameraSdkParameterInfo.setSingle_mode(true);// 设置为单选
		mCameraSdkParameterInfo.setShow_camera(true);// 显示相机
		mCameraSdkParameterInfo.setMax_image(1);// 设置最多选择图片的数量
		mCameraSdkParameterInfo.setCroper_image(true);
		mCameraSdkParameterInfo.setFilter_image(false);// 设置是否过滤图片
	}

	@Override
	public void initListeners() {
		mIvTitleBack.setOnClickListener(this);
		mLyHeadPersonal.setOnClickListener(this);
		mLyNamePersonal.setOnClickListener(this);
		mLySexPersonal.setOnClickListener(this);
		mLyAgePersonal.setOnClickListener(this);
		mLySignPersonal.setOnClickListener(this);
		mLyHeightPersonal.setOnClickListener(this);
		mLyWeightPersonal.setOnClickListener(this);
		mLyLocationPersonal.setOnClickListener(this);
		// Loads the top-level regions (pid "0") up front so selectAddr has data; the reply lands
		// in mAddrListEntities.
		mPresenter.addrList(this, pid);
	}

	/**
	 * The reply arrives in getmemberInfo, which fills every row.
	 */
	private void initData() {
		mPresenter.getmemberInfo(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both camera and album results are sent on to cropping, and only the cropped file is
		// uploaded.
		CropImageUtils.getInstance().onActivityResult(this, requestCode, resultCode, data, new CropImageUtils.OnResultListener() {

			@Override
			public void takePhotoFinish(String path) {
				CropImageUtils.getInstance().cropPicture(PersonalDetailsActivity.this, path);
			}

			@Override
			public void selectPictureFinish(String path) {
				CropImageUtils.getInstance().cropPicture(PersonalDetailsActivity.this, path);
			}

			@Override
			public void cropPictureFinish(String path) {
				// The cropped file is read as a bitmap, encoded to Base64 and sent as the face
				// argument, which the model posts as pic_url.
				String img = UtilHelper.getImageBase64(UtilHelper.getDiskBitmap(path));
				mPresenter.updateMyInfo(PersonalDetailsActivity.this, img,"","","","","","","face","");
			}
		});
	}

	@Override
	protected void onStart() {
		// Member info is reloaded on every start, so values saved in EditPersonalActivity show
		// once the user returns here.
		initData();
		super.onStart();
	}

	@Override
	public void updateMyInfo(UserEntity data) {

		UserDao dao = new UserDao(this);
		UserEntity entity = dao.FindUser(PreferencesManager.getInstance().getUserID());
		entity.setFace(data.getFace());
		entity.setArea(data.getArea());
		entity.setSex(data.getSex());

		dao.UpdateUser(entity);

		UIHelper.shoToastMessage(getApplicationContext(), "用户信息修改成功");

		// An empty face string leaves the current avatar in place; only a non-empty one is loaded
		// with Glide.
		if (!"".equals(data.getFace())) {
			Glide.with(this).load(data.getFace()).into(mCiHeadPersonal);
		}
		mTvNamePersonal.setText(data.getNickname());
		// Sex "1" shows 男 and any other non-null value shows 女; null leaves the text unchanged.
		if (data.getSex() != null) {
			mTvSexPersonal.setText(data.getSex().equals("1") ? "男" : "女");
		}

		if (!TextUtils.isEmpty(data.getAge()) && data.getAge() != null) {
			mTvAgePersonal.setText(data.getAge() + "岁");
		} else {
			mTvAgePersonal.setText("");
		}
		mTvSignPersonal.setText(data.getRemark());

		// Empty height and weight fall back to "0cm" and "0kg", while an empty age clears its text
		// instead.
		if (!TextUtils.isEmpty(data.getHeight()) && data.getHeight() != null) {
			mTvHeightPersonal.setText(data.getHeight() + "cm");
		} else {
			mTvHeightPersonal.setText("0cm");
		}


		if (!TextUtils.isEmpty(data.getWeight()) && data.getWeight() != null) {
			mTvWeightPersonal.setText(data.getWeight() + "kg");
		} else {
			mTvWeightPersonal.setText("0kg");
		}
		mTvLocationPersonal.setText(data.getArea());

	}

	@Override
	public void addrList(List<AddrListEntity> listEntities) {
		// A reply counts as a sub-level only while the address dialog is showing and pid has moved
		// off "0", and then it is passed to the dialog through setShiJi. In any other case it
		// replaces the stored top-level list.
		if (categoryPopup != null && categoryPopup.isShowing() && !pid.equals("0")) {
			categoryPopup.setShiJi(listEntities);
		} else {
			this.mAddrListEntities = listEntities;
		}
	}

	@Override
	public void getmemberInfo(UserInfoEntity data) {
		if (data != null) {
			UserEntity entity = data.getMember();
			if (entity != null) {
				// The member is saved through App.saveInfo before the rows are filled.
				App.saveInfo(getApplicationContext(), entity);

				if (!"".equals(entity.getFace())) {
					Glide.with(this).load(entity.getFace()).dontAnimate().into(mCiHeadPersonal);
				}
				mTvNamePersonal.setText(entity.getNickname());
				// Unlike updateMyInfo, an empty sex string is also skipped here, so the old text
				// stays.
				if (entity.getSex() != null && !"".equals(entity.getSex())) {
					mTvSexPersonal.setText(entity.getSex().equals("1") ? "男" : "女");
				}

				if (!TextUtils.isEmpty(entity.getAge()) && entity.getAge() != null) {
					mTvAgePersonal.setText(entity.getAge() + "岁");
				} else {
					mTvAgePersonal.setText("");
				}
				mTvSignPersonal.setText(entity.getRemark());

				if (!TextUtils.isEmpty(entity.getHeight()) && entity.getHeight() != null) {
					mTvHeightPersonal.setText(entity.getHeight() + "cm");
				} else {
					mTvHeightPersonal.setText("0cm");
				}

				if (!TextUtils.isEmpty(entity.getWeight()) && entity.getWeight() != null) {
					mTvWeightPersonal.setText(entity.getWeight() + "kg");
				} else {
					mTvWeightPersonal.setText("0kg");
				}
				mTvLocationPersonal.setText(entity.getArea());
			}
		}

	}

	public void selectAddr(View v) {
		// Nothing opens until the top-level list requested in initListeners has arrived and is
		// non-empty.
		if (mAddrListEntities == null || mAddrListEntities.size() == 0) {
			return;
		}

		// The dialog is given half of the display height.
		categoryPopup = new PopupSelectAddrDialog(this, v, "请选择地区", mAddrListEntities,
				(getWindowManager().getDefaultDisplay().getHeight() / 2));

		categoryPopup.setConfirmClickListener(new PopupSelectAddrDialog.onConfirmClickListener() {
			@Override
			public void onConfirm(String address) {
				categoryPopup.dismiss();

				// The chosen address is sent with type "area"; the reply reaches updateMyInfo,
				// which also stores it locally.
				area = address;

				mPresenter.updateMyInfo(PersonalDetailsActivity.this, "", "", "", "", "", "", area, "area", "");

			}

			@Override
			public void onNext(String id) {

				// pid is set before the request so that addrList routes the reply into this open
				// dialog.
				pid = id;
				mPresenter.addrList(PersonalDetailsActivity.this, id);
			}
		});

		categoryPopup.setItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});

	}

	/**
	 * 获取权限成功
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only single-permission results are acted on; a granted CAMERA opens the camera through
		// takePhoto rather than the album.
		if (permissions.length > 0) {
			switch (permissions.length) {
			case 1:
				if (permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					CropImageUtils.getInstance().takePhoto(this);
				}
				break;

			}
		}
	}

	// 为弹出窗口实现监听类
	View.OnClickListener OnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.MyConfirmBtn:

				// Each wheel entry loses its last four characters before the remaining text is
				// compared and joined below.
				String Year = selectBirthdayPopupWindow.arry_years.get(selectBirthdayPopupWindow.wheelViewYeay.getCurrentItem());
				Year = Year.substring(0, Year.length() - 4);
				String Month = selectBirthdayPopupWindow.arry_months.get(selectBirthdayPopupWindow.wheelViewMonth.getCurrentItem());
				Month = Month.substring(0, Month.length() - 4);
				String Day = selectBirthdayPopupWindow.arry_days.get(selectBirthdayPopupWindow.wheelViewday.getCurrentItem());
				Day = Day.substring(0, Day.length() - 4);
				// One-digit months and days get a leading zero, e.g. year "1990", month "3" and
				// day "7" give "1990-03-07 00:00:00"; two-digit values pass through unchanged.
				switch (Month) {
				case "1":
				case "2":
				case "3":
				case "4":
				case "5":
				case "6":
				case "7":
				case "8":
				case "9":
					Month = "0" + Month;
					break;
				default:
					break;
				}

				switch (Day) {
				case "1":
				case "2":
				case "3":
				case "4":
				case "5":
				case "6":
				case "7":
				case "8":
				case "9":
					Day = "0" + Day;
					break;
				default:
					break;
				}

				String SelectBirthday = Year + "-" + Month + "-" + Day + " 00:00:00";
				String Lo = null;
				// TimeUtils.dateToStamp turns the string into a timestamp string; on
				// ParseException the trace is printed and Lo stays null, which is still sent as
				// the year argument and posted as birth.
				try {
					Lo = TimeUtils.dateToStamp(SelectBirthday);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				mPresenter.updateMyInfo(PersonalDetailsActivity.this, "", "", "","","","","","year",Lo);
				// 销毁弹出框
				selectBirthdayPopupWindow.dismiss();

				break;
			default:
				break;
			}
		}

	};

}
