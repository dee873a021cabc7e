/*
 * Screen that creates a new club or edits an existing one, chosen by the intent extra "type" ("1"
 * creates, anything else edits). The form collects an avatar, a name edited in a separate screen,
 * a region picked from a multi-level popup and an intro. The avatar is kept as a base64 string in
 * faceFile, whether it comes from the crop flow or from the existing club image. Region lists and
 * the final submit go through the presenter, which calls back addrList, createClub or
 * createClubFaiture. After a successful create or edit, a dialog offers the club details or a
 * return, and every way of closing that dialog finishes this screen.
 */
package com.lanritia.sport.main.find.club.creatClub;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.entity.AddrListEntity;
import com.lanritia.sport.entity.UserEntity;
import com.lanritia.sport.main.find.club.clubDetails.ClubDetailsActivity;
import com.lanritia.sport.main.movement.EditCreatActivity;
import com.lanritia.sport.mvp.BaseMVPActivity;
import com.lanritia.sport.sqlite.dao.UserDao;
import com.lanritia.sport.tool.PreferencesManager;
import com.lanritia.sport.utils.CropImageUtils;
import com.lanritia.sport.utils.ImageUtils;
import com.lanritia.sport.utils.LengthLimitInputFilter;
import com.lanritia.sport.widget.InfoDialog;
import com.lanritia.sport.widget.PopupSelectAddrDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dalvavik.common.camerasdk.model.CameraSdkParameterInfo;
import com.dalvavik.common.tool.UIHelper;
import com.dalvavik.common.tool.UtilHelper;
import com.dalvavik.common.view.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建俱乐部
 */
public class CreatClubActivity extends BaseMVPActivity<CreatClubPresenter, CreatClubModel> implements View.OnClickListener, CreatClubContract.View {
    private ImageView mIvTitleBack;
    private TextView mTvTitle;
    private CircleImageView mCivHead;
    private LinearLayout mLlyHead;
    private TextView mTvName;
    private TextView mTvLocat;
    private LinearLayout mLlyLocat;
    private EditText mEtIntro;
    private TextView mTvOw;
    private Button mBtSubmit;
    /**
     * Region popup, built each time the location row is tapped; only while it is showing do later
     * addrList results go into it instead of replacing the top-level list.
     */
    PopupSelectAddrDialog categoryPopup;
    private CameraSdkParameterInfo mCameraSdkParameterInfo = new CameraSdkParameterInfo();
    /**
     * Parent region id of the latest region request: "0" fetches the top level, and addrList uses
     * it to tell a top-level reply from a child level for the open popup.
     */
    private String pid = "0";
    private List<AddrListEntity> mAddrListEntities;
    private Intent mIntent;
    /**
     * Screen width in pixels, read in setContentView and passed to ImageUtils.drawableToBitmap
     * when the existing club image arrives.
     */
    private int width;
    SimpleTarget coverTarget;
    private LinearLayout mLlyName;
    /**
     * Base64 of the chosen avatar bitmap: null until an image is cropped or the existing image
     * loads, and set to empty text when an edited club has no image.
     */
    private String faceFile;
    /**
     * Intent extra "type": "1" means create, and any other value, including null, means edit.
     */
    private String type;
    /**
     * Id of the club being edited, read from the intent and passed to updateClub.
     */
    private String clubid;
    private String clubName;
    private String clubAddr;
    private String clubContent;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_find_creat_club);
        WindowManager wm = getWindowManager();
        width = wm.getDefaultDisplay().getWidth();
    }

    @Override
    public void initViews() {
        mIvTitleBack = (ImageView) getView(R.id.mIvTitleBack);
        mTvTitle = (TextView) getView(R.id.mTvTitle);
        mCivHead = (CircleImageView) getView(R.id.mCivHead);
        mLlyHead = (LinearLayout) getView(R.id.mLlyHead);
        mTvName = (TextView) getView(R.id.mTvName);
        mTvLocat = (TextView) getView(R.id.mTvLocat);
        mLlyLocat = (LinearLayout) getView(R.id.mLlyLocat);
        mEtIntro = (EditText) getView(R.id.mEtIntro);
        mTvOw = (TextView) getView(R.id.mTvOw);
        mBtSubmit = (Button) getView(R.id.mBtSubmit);
        mLlyName = (LinearLayout) getView(R.id.mLlyName);
        //读取当前用户
        UserDao dao = new UserDao(this);
        // Reads the logged-in user's record from the local database by the id stored in
        // preferences, and shows that user's nickname in mTvOw.
        UserEntity entity = dao.FindUser(PreferencesManager.getInstance().getUserID());
        mTvOw.setText(entity.getNickname());
        //限制输入文字长度
        InputFilter[] filters = {new LengthLimitInputFilter(this, 200, "您输入文字已超出上限，最多输入200个汉字哦！")};
        mEtIntro.setFilters(filters);
        // Pads the title bar by the status bar height so its content sits below the status bar.
        getView(R.id.mFlyTitle).setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);
        // Configures single-image selection with camera and cropping; these settings are held in
        // mCameraSdkParameterInfo.
        mCameraSdkParameterInfo.setCroper_image(true);
        mCameraSdkParameterInfo.setSingle_mode(true);
        mCameraSdkParameterInfo.setShow_camera(true); // 是否显示相机图标
        mCameraSdkParameterInfo.setMax_image(1); // 选择图片数量
        mCameraSdkParameterInfo.setCroper_image(true); // 是否启动图片裁剪功能
        mCameraSdkParameterInfo.setFilter_image(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mLlyHead:
                // Starts the album picker; its result comes back through onActivityResult and the
                // CropImageUtils chain there.
                CropImageUtils.getInstance().openAlbum(this);
                break;
            case R.id.mLlyName:
                // Opens EditCreatActivity with the current name; request code 3 is what
                // onActivityResult uses to put the returned name back into mTvName.
                mIntent = new Intent(mContext, EditCreatActivity.class);
                mIntent.putExtra("type", "ClubName");
                mIntent.putExtra("data", mTvName.getText().toString());
                startActivityForResult(mIntent, 3);
                break;
            case R.id.mLlyLocat:
                selectAddr(view);
                break;
            case R.id.mBtSubmit:
                submit();
                break;
        }
    }

    public void selectAddr(View v) {
        // The popup is built only once the top-level region list has arrived and is non-empty;
        // until then a tap does nothing.
        if (mAddrListEntities != null && mAddrListEntities.size() != 0) {
            categoryPopup = new PopupSelectAddrDialog(this, v, "请选择地区", mAddrListEntities, getWindowManager().getDefaultDisplay().getHeight() / 2);
            //点击确定按钮点击事件
            categoryPopup.setConfirmClickListener(new PopupSelectAddrDialog.onConfirmClickListener() {
                @Override
                public void onConfirm(String address) {
                    // Confirm closes the popup and shows the final address text in the location
                    // row.
                    categoryPopup.dismiss();
                    mTvLocat.setText(address);
                }

                @Override
                public void onNext(String id) {
                    // Records the chosen region as the new parent and requests its children;
                    // because the popup is showing and pid is no longer "0", addrList passes the
                    // reply to the popup.
                    pid = id;
                    mPresenter.addrList(mContext, id);
                }
            });
        }
    }

    /**
     * 判断方法，如果信息都正确就提交
     */
    private void submit() {
        clubName = mTvName.getText().toString();
        clubAddr = mTvLocat.getText().toString();
        clubContent = mEtIntro.getText().toString();
        // Create mode requires an avatar, while edit mode may submit without one; the name is
        // required in both modes, and location and intro may be empty.
        if ("1".equals(type) && TextUtils.isEmpty(faceFile)) {
            UIHelper.shoToastMessage(mContext, "请选择俱乐部头像");
        } else if (TextUtils.isEmpty(clubName)) {
            UIHelper.shoToastMessage(mContext, "请输入俱乐部名称");
        } else {
            // Loading is stopped in createClub or createClubFaiture, which the presenter calls for
            // both create and update outcomes.
            startLoading();
            if ("1".equals(type)) {
                // The password is always sent as empty text.
                mPresenter.createClub(mContext, clubName, "", clubAddr, clubContent, faceFile);
            } else {
                mPresenter.updateClub(mContext, clubid, faceFile, clubName, "", clubAddr, clubContent);
            }
        }
    }

    @Override
    public void initListeners() {
        mLlyName.setOnClickListener(this);
        mIvTitleBack.setOnClickListener(this);
        mLlyHead.setOnClickListener(this);
        mLlyLocat.setOnClickListener(this);
        mBtSubmit.setOnClickListener(this);
        // Data loading starts here, so views and listeners are already set when the intent is read
        // and the first region request runs.
        initData();
    }

    /**
     * 初始化页面数据
     */
    private void initData() {
        showNodata(1);
        // Target for the existing club image in edit mode: it converts the loaded drawable to a
        // bitmap at screen width, shows it and stores its base64 in faceFile, so an unchanged
        // avatar is resent on update.
        coverTarget = new SimpleTarget() {
            @Override
            public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                Bitmap bitmap = ImageUtils.drawableToBitmap((GlideDrawable) resource, width);
                mCivHead.setImageBitmap(bitmap);
                faceFile = UtilHelper.getImageBase64(bitmap);
            }
        };
        mIntent = getIntent();
        if (mIntent != null) {
            type = mIntent.getStringExtra("type");//类型编辑或者新建
            if ("1".equals(type)) {
                mTvTitle.setText(R.string.creat_club_title);//新建
            } else {
                mTvTitle.setText(R.string.creat_club_title2);//编辑
                //拿出数据
                String club_face = mIntent.getStringExtra("club_face");
                clubid = mIntent.getStringExtra("clubid");
                String club_name = mIntent.getStringExtra("club_name");
                String club_addr = mIntent.getStringExtra("club_addr");
                String club_content = mIntent.getStringExtra("club_content");
                // A non-empty URL loads through coverTarget; empty text means no image, so
                // faceFile becomes empty and the default head icon is shown.
                if (!"".equals(club_face)) {
                    Glide.with(mContext).load(club_face).into(coverTarget);
                } else {
                    faceFile = "";
                    Glide.with(mContext).load(R.drawable.icon_no_head).dontAnimate().into(mCivHead);
                }
                mTvName.setText(club_name);
                mTvLocat.setText(club_addr);
                mEtIntro.setText(club_content);
            }
        }
        // Requests the top-level regions with pid "0"; the reply is stored in mAddrListEntities
        // for selectAddr.
        mPresenter.addrList(mContext, pid);
    }

    /**
     * 提交成功后开启弹出框
     *
     * @param data
     */
    @Override
    public void createClub(String data) {
        stopLoading();
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Both create and update successes arrive here; the response JSON must hold club_id,
            // otherwise the exception is printed and no dialog appears, with loading already
            // stopped.
            String clubid = jsonObject.getString("club_id");
            openDialog(clubid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void openDialog(final String clubid) {
        // Closes any open club details screen first, so the details screen opened from this dialog
        // is the only one.
        if (ClubDetailsActivity.instance != null) {
            ClubDetailsActivity.instance.finish();
        }
        InfoDialog dialog;
        if ("1".equals(type)) {
            dialog = new InfoDialog(mContext, "", "创建成功!");
        } else {
            dialog = new InfoDialog(mContext, "", "编辑成功!");
        }
        dialog.setTitleViible(false);
        dialog.setImageviewVisible(true);
        dialog.setCancelButtonVisible(true);
        dialog.setCancelButtonText("返回俱乐部首页");
        dialog.setConfirmButtonText("查看详情");
        // Cancel leaves by finishing this screen.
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
                // Opens the details of the created or edited club by its id, then finishes this
                // screen.
                mIntent = new Intent(mContext, ClubDetailsActivity.class);
                mIntent.putExtra("clubid", clubid);
                startActivity(mIntent);
                finish();
                dialog.dismiss();
            }
        });
        // Any dismissal also finishes this screen.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * 获取地址列表
     *
     * @param listEntities
     */
    @Override
    public void addrList(List<AddrListEntity> listEntities) {
        // Example: the first reply, for pid "0", comes with no popup open, so it becomes
        // mAddrListEntities; after onNext sets pid to a region id, replies that arrive while the
        // popup is showing go to setShiJi as the next level.
        if (categoryPopup != null && categoryPopup.isShowing() && !pid.equals("0")) {
            categoryPopup.setShiJi(listEntities);
        } else {
            mAddrListEntities = listEntities;
        }
    }

    /**
     * 提交失败，停止加载
     */
    @Override
    public void createClubFaiture() {
        // Only stops the loading indicator; no message is shown here.
        stopLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 3 is the name editor, and every other code is handed to CropImageUtils.
        switch (requestCode) {
            case 3:
                // A null result leaves the current name unchanged.
                if (data != null) {
                    mTvName.setText(data.getStringExtra("data"));
                }
                break;
            default:
                CropImageUtils.getInstance().onActivityResult(this, requestCode, resultCode, data, new CropImageUtils.OnResultListener() {
                    @Override
                    public void takePhotoFinish(String filePath) {
                        // Both a new photo and an album pick are sent to cropping; only the
                        // cropped file becomes the avatar.
                        CropImageUtils.getInstance().cropPicture(CreatClubActivity.this, filePath);
                    }

                    @Override
                    public void selectPictureFinish(String filePath) {
                        CropImageUtils.getInstance().cropPicture(CreatClubActivity.this, filePath);
                    }

                    @Override
                    public void cropPictureFinish(String filePath) {
                        Glide.with(CreatClubActivity.this).load(filePath).into(mCivHead);
                        // The cropped file is shown through Glide and also decoded from disk, so
                        // faceFile holds its base64 for upload.
                        Bitmap mBitmap = UtilHelper.getDiskBitmap(filePath);
                        faceFile = UtilHelper.getImageBase64(mBitmap);
                    }
                });
                break;
        }
    }

}
