/*
 * Second step of creating or editing an activity: collects name, details, cover and up to nine
 * photos, then sends them with the values the previous step placed in the launching intent. The
 * intent's "type" picks the mode: "1" and "3" create, and any other value edits an existing
 * activity. On submit the fields are checked and a progress dialog is shown. Each photo is then
 * loaded through Glide and Base64-encoded, and the presenter is called only after the last one
 * arrives; its reply comes back through createActivity or httpError, which close the dialog.
 */
package com.lanritia.sport.main.movement.creatTwo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.main.movement.adapter.PhotoSelectAdapter;
import com.lanritia.sport.main.movement.creatOne.CreatOneActivity;
import com.lanritia.sport.main.movement.details.MovementDetailsActivity;
import com.lanritia.sport.mvp.BaseMVPActivity;
import com.lanritia.sport.utils.ImageUtils;
import com.lanritia.sport.utils.TimeUtils;
import com.lanritia.sport.widget.InfoDialog;
import com.lanritia.sport.widget.photospicker.photoselector.model.PhotoModel;
import com.lanritia.sport.widget.photospicker.photoselector.ui.PhotoPreviewActivity;
import com.lanritia.sport.widget.photospicker.photoselector.util.CommonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dalvavik.common.camerasdk.PhotoPickActivity;
import com.dalvavik.common.camerasdk.model.CameraSdkParameterInfo;
import com.dalvavik.common.tool.ScreenSizeUtil;
import com.dalvavik.common.tool.UIHelper;
import com.dalvavik.common.tool.UtilHelper;
import com.dalvavik.common.view.NoScrollGridView;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建或编辑活动第二步
 */

public class CreatTwoActivity extends BaseMVPActivity<CreatTwoPresenter, CreatTwoModel> implements View.OnClickListener, CreatTwoContract.View {

    /**
     * Holds the launching intent while its extras are read; later reused for the intent that opens
     * the details screen.
     */
    private Intent mIntent;
    /**
     * "1" or "3" means create; anything else, including null, means edit. It is read once in
     * initData.
     */
    private String type;
    private String activity_id;
    /**
     * Repeat settings from the earlier step, forwarded untouched to create or update.
     */
    private String Repeat, PeriodNub;

    private ImageView mIvTitleBack, mIvCoverCreatTwo;
    private TextView mTvTitle;
    private EditText mEtNameCreatTwo, mEtDetailsCreatTwo;
    private Button mBtnCompleteCreatTwo;

    private String activity_name;
    private String activity_content;
    /**
     * Arrive as text from the intent and are replaced by their stamp form in submit just before
     * sending.
     */
    private String activityStarttime;
    private String activityEndtime;
    private String limitPeopleCount;
    private String clubId;
    private String activity_city;
    private String activityAddr;
    private String activitySignCount;
    private String isRuningSignup;
    private String x, y;

    /**
     * Base64 of the chosen cover, or in edit mode the existing cover value from the intent until
     * that image finishes loading and replaces it. Empty means no cover; only create type "1"
     * refuses to submit without one.
     */
    private String activityFace = "";
    /**
     * Photos joined with ";"; stays empty when no photo is selected.
     */
    private String pic_url = "";
    /**
     * One slot per selected photo, filled by the load callbacks; a null slot means that photo has
     * not arrived yet.
     */
    private String[] picParts;
    private String picList;
    private PhotoSelectAdapter photoSelectAdapter;
    private CameraSdkParameterInfo mSingleSelection = new CameraSdkParameterInfo();
    private CameraSdkParameterInfo mMultiselect = new CameraSdkParameterInfo();
    private List<String> photos = new ArrayList<>();
    /**
     * Caps both the picker's selection and the grid adapter at nine photos.
     */
    private final int MAX_PHOTO = 9;
    /**
     * Current photo paths handed to the multi-select picker as its starting image list.
     */
    private ArrayList<String> selectString = new ArrayList<>();
    private Dialog dialog;
    /**
     * Display width in pixels, set in setContentView and used to scale decoded bitmaps and size
     * the cover.
     */
    private int width;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mIvCoverCreatTwo:
                // 选择封面图片
                Intent intent = new Intent();
                // Request code 200 routes the picked cover to the single-selection branch of
                // onActivityResult.
                intent.setClass(mContext, PhotoPickActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("extra_camerasdk_parameter", mSingleSelection);
                intent.putExtras(b);
                startActivityForResult(intent, 200);
                break;
            case R.id.mBtnCompleteCreatTwo:  // 当前的创建活动的第二个步骤完成
                submit();
                break;
        }
    }

    /**
     * 确认提交数据
     */
    private void submit() {
        // The fields are read at submit time, so edits made after initData prefilled them are
        // included.
        activity_name = mEtNameCreatTwo.getText().toString();
        activity_content = mEtDetailsCreatTwo.getText().toString();
        // Checks run in this order and stop at the first failure with a toast: cover (only for
        // type "1"), then name, then details.
        if ("1".equals(type) && TextUtils.isEmpty(activityFace)) {
            UIHelper.shoToastMessage(mContext, "请添加活动封面");
        } else if (TextUtils.isEmpty(activity_name)) {
            UIHelper.shoToastMessage(mContext, "请输入活动名称");
        } else if (TextUtils.isEmpty(activity_content)) {
            UIHelper.shoToastMessage(mContext, "请输入活动详情");
        } else {
            try {
                // If parsing throws, the trace is printed and the times keep their previous text
                // while submission continues.
                activityStarttime = TimeUtils.dateToStamp(activityStarttime);
                activityEndtime = TimeUtils.dateToStamp(activityEndtime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The dialog cannot be closed by touching outside; it is dismissed by createActivity,
            // httpError or a photo load failure.
            dialog = new Dialog(mContext, R.style.dialogStyle);
            dialog.setContentView(R.layout.progress_dialog_view);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            if (photoSelectAdapter.getPhotos().size() > 0) {
                pic_url = "";
                // Sized to the photo count so the completion check in initTarget knows how many
                // pieces to wait for; three photos give three null slots.
                picParts = new String[photoSelectAdapter.getPhotos().size()];
                for (int i = 0; i < photoSelectAdapter.getPhotos().size(); i++) {
                    String selectImgPath = photoSelectAdapter.getPhotos().get(i);
                    // A new target is made for each photo because Glide cancels the earlier
                    // request on a reused target. Each callback stores its photo at its position.
                    initTarget(i);
                    // initTarget must run first, because it replaces the shared target field that
                    // this line reads.
                    Glide.with(mContext).load(selectImgPath).into(target);
                }
            } else {
                // With no photos the request goes out at once, with pic_url left empty.
                onSubmit();
            }
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_movement_creattwo);

        WindowManager wm = this.getWindowManager();

        // Width of the default display, the reference for bitmap scaling and the 3:4 cover height.
        width = wm.getDefaultDisplay().getWidth();
    }

    @Override
    public void initViews() {
        mIvTitleBack = (ImageView) getView(R.id.mIvTitleBack);
        mTvTitle = (TextView) getView(R.id.mTvTitle);

        mIvCoverCreatTwo = (ImageView) getView(R.id.mIvCoverCreatTwo);
        mEtNameCreatTwo = (EditText) getView(R.id.mEtNameCreatTwo);
        mEtDetailsCreatTwo = (EditText) getView(R.id.mEtDetailsCreatTwo);
        mBtnCompleteCreatTwo = (Button) getView(R.id.mBtnCompleteCreatTwo);

        // Pushes the title bar down by the status bar height so it is not drawn underneath it.
        getView(R.id.mFlyTitle).setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);

        // Cover picker: one image, camera allowed, cropped to the screen width by three quarters
        // of it; a 1080-pixel width gives an 810-pixel crop height.
        mSingleSelection.setCroper_image(true);
        mSingleSelection.setSingle_mode(true);
        mSingleSelection.setShow_camera(true);
        mSingleSelection.setMax_image(1);
        mSingleSelection.setFilter_image(false);
        int width = ScreenSizeUtil.getScreenWidth(mContext);
        int height = (width * 3) / 4;
        mSingleSelection.setCroper_image_width(width);
        mSingleSelection.setCroper_image_height(height);

        // Photo picker: several images up to MAX_PHOTO, no crop, starting from selectString.
        mMultiselect.setSingle_mode(false);
        mMultiselect.setShow_camera(true);
        mMultiselect.setMax_image(MAX_PHOTO);
        mMultiselect.setImage_list(selectString);
        mMultiselect.setCroper_image(false);
        mMultiselect.setFilter_image(false);

        NoScrollGridView gridView = (NoScrollGridView) findViewById(R.id.mGvSelectImg);
        photoSelectAdapter = new PhotoSelectAdapter(this, photos, MAX_PHOTO);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setAdapter(photoSelectAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions below the photo count are existing photos and open the preview; the
                // cell after them opens the picker. With three photos, positions 0 to 2 preview
                // and position 3 picks.
                if ((position + 1) <= photos.size()) {
                    priviewPhoto();
                } else {
                    Intent intent = new Intent();
                    intent.setClassName(mContext, "com.dalvavik.common.camerasdk.PhotoPickActivity");
                    Bundle b = new Bundle();

                    // The adapter's list is copied into selectString so the picker starts from the
                    // current selection; request code 100 sends its result to the multi-select
                    // branch.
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

    /**
     * Wraps every current path in a PhotoModel and opens the preview with the whole list,
     * regardless of which photo was tapped.
     */
    protected void priviewPhoto() {
        Bundle bundle = new Bundle();
        List<PhotoModel> list = new ArrayList<>();
        PhotoModel photoModel;
        for (String url : photos) {
            photoModel = new PhotoModel();
            photoModel.setOriginalPath(url);
            list.add(photoModel);
        }
        bundle.putSerializable("photos", (Serializable) list);
        CommonUtils.launchActivity(this, PhotoPreviewActivity.class, bundle);
    }

    @Override
    public void initListeners() {
        mIvTitleBack.setOnClickListener(this);
        mIvCoverCreatTwo.setOnClickListener(this);
        mBtnCompleteCreatTwo.setOnClickListener(this);

        // initData needs the views and the adapter from initViews to exist already.
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        showNodata(1);
        // Scales the loaded cover to the screen width, sets the view height to three quarters of
        // that width, shows it and keeps its Base64 as activityFace.
        coverTarget = new SimpleTarget() {
            @Override
            public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                Bitmap bitmap = ImageUtils.drawableToBitmap((GlideDrawable) resource, width);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mIvCoverCreatTwo.getLayoutParams();
                params.height = width * 3 / 4;
                mIvCoverCreatTwo.setLayoutParams(params);

                mIvCoverCreatTwo.setImageBitmap(bitmap);
                activityFace = UtilHelper.getImageBase64(bitmap);
            }
        };
        mIntent = getIntent();
        if (mIntent != null) {
            type = mIntent.getStringExtra("type");

            // Create mode reads only the values from the first step; name, details, cover and
            // photos start empty.
            if ("1".equals(type)) {
                mTvTitle.setText(R.string.creat_two_title);

                activityStarttime = mIntent.getStringExtra("activityStarttime");
                activityEndtime = mIntent.getStringExtra("activityEndtime");
                limitPeopleCount = mIntent.getStringExtra("limitPeopleCount");
                clubId = mIntent.getStringExtra("clubId");
                activity_city = mIntent.getStringExtra("activityCity");
                activityAddr = mIntent.getStringExtra("activityAddr");
                activitySignCount = mIntent.getStringExtra("activitySignCount");
                isRuningSignup = mIntent.getStringExtra("isRuningSignup");
                x = mIntent.getStringExtra("x");
                y = mIntent.getStringExtra("y");
                Repeat = mIntent.getStringExtra("repeat");
                PeriodNub = mIntent.getStringExtra("periodWeek");
            } else {
                // Type "3" also creates but is prefilled like an edit, so it shows the create
                // title while reading every field.
                if ("3".equals(type)) {
                    mTvTitle.setText(R.string.creat_two_title);
                } else {
                    mTvTitle.setText(R.string.creat_two_title2);
                }

                activity_name = mIntent.getStringExtra("activity_name");
                activity_content = mIntent.getStringExtra("activity_content");
                activity_id = mIntent.getStringExtra("activity_id");
                activityStarttime = mIntent.getStringExtra("activityStarttime");
                activityEndtime = mIntent.getStringExtra("activityEndtime");
                limitPeopleCount = mIntent.getStringExtra("limitPeopleCount");
                clubId = mIntent.getStringExtra("clubId");
                activity_city = mIntent.getStringExtra("activityCity");
                activityAddr = mIntent.getStringExtra("activityAddr");
                activitySignCount = mIntent.getStringExtra("activitySignCount");
                isRuningSignup = mIntent.getStringExtra("isRuningSignup");
                activityFace = mIntent.getStringExtra("activityFace");
                picList = mIntent.getStringExtra("photoList");
                // The literal text "null" marks an activity without photos; otherwise spaces are
                // removed and the list string is parsed.
                if (!"null".equals(picList)) {
                    resolvePicture(picList.replace(" ", ""));
                }
                x = mIntent.getStringExtra("x");
                y = mIntent.getStringExtra("y");

                // An existing cover is loaded through coverTarget, which swaps the stored value
                // for its Base64 once ready; with no cover the add icon is shown instead.
                if (!"".equals(activityFace)) {
                    // 已有封面时加载原封面图片
                    Glide.with(mContext).load(activityFace).into(coverTarget);
                } else {
                    activityFace = "";
                    Glide.with(mContext).load(R.drawable.icon_jia).into(mIvCoverCreatTwo);
                }

                Repeat = mIntent.getStringExtra("repeat");
                PeriodNub = mIntent.getStringExtra("periodWeek");

                mEtNameCreatTwo.setText(activity_name);
                mEtDetailsCreatTwo.setText(activity_content);
            }
        }
    }

    /**
     * Receives the existing cover in edit mode; created in initData.
     */
    SimpleTarget coverTarget;
    /**
     * Most recent photo target built by initTarget; submit reads it right after each initTarget
     * call.
     */
    SimpleTarget target;

    /**
     * 创建图片加载目标，所有图片转码完成后提交
     */
    private void initTarget(final int index) {
        // The array is captured locally so each callback writes into the array of the submit that
        // created it, even if picParts is replaced later.
        final String[] parts = picParts;
        target = new SimpleTarget() {
            @Override
            public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                Bitmap bitmap = ImageUtils.drawableToBitmap((GlideDrawable) resource, width);
                // Each loaded photo is stored at its selection position. Once every position is
                // filled, the pieces are joined with ";" in selection order and the request is sent.
                parts[index] = UtilHelper.getImageBase64(bitmap);
                // Any slot still null means another photo is pending, so this callback returns
                // without sending.
                for (String part : parts) {
                    if (part == null) return;
                }
                // Slots are joined in selection order whichever load finished last; parts {A, B}
                // become "A;B".
                pic_url = TextUtils.join(";", parts);
                onSubmit();
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // A failed photo closes the progress dialog and shows a toast; its slot stays
                // null, so no request is sent for this submit.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                UIHelper.shoToastMessage(mContext, "图片加载失败");
            }
        };
    }

    private void onSubmit() {
        // Both branches send the same values in a different order; only the update also carries
        // activity_id.
        if (!"1".equals(type) && !"3".equals(type)) {
            //此页面时编辑页面，点击完成按钮是调用此段代码
            mPresenter.updateActivity(mContext, activity_id, activity_name, activityStarttime, activityEndtime,
                    isRuningSignup, activity_content, limitPeopleCount, activity_city, activityAddr, activitySignCount,
                    "activityExitCount", activityFace, pic_url, clubId, x, y, Repeat, PeriodNub);
        } else {
            //此页面是创建活动页面，点击创建按钮时调用这段代码
            mPresenter.createActivity(mContext, activity_name, activityStarttime, activityEndtime, limitPeopleCount,
                    isRuningSignup, clubId, activity_content, activity_city, activityAddr, activitySignCount,
                    "activityExitCount", activityFace, pic_url, x, y, Repeat, PeriodNub);
        }
    }

    private void resolvePicture(String picList) {
        // Turns a bracketed, comma-separated list into paths: after spaces are removed, "[a.jpg,
        // b.jpg]" splits into "[a.jpg" and "b.jpg]", the brackets are stripped, and empty pieces
        // such as the one left by "[]" are dropped.
        String[] d = picList.split(",");
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < d.length; i++) {
            d[i] = d[i].replace("[", "");
            d[i] = d[i].replace("]", "");
            if (!TextUtils.isEmpty(d[i])) {
                list.add(d[i]);
            }
        }
        // The parsed paths replace the grid's contents, and the adapter is told to redraw.
        photos.clear();
        photos.addAll(list);
        photoSelectAdapter.notifyDataSetChanged();
    }

    /**
     * 活动创建成功回调
     *
     * @param data
     */
    @Override
    public void createActivity(String data) {
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            //刷新界面
            App.isUpdate = true;
            // 显示弹出框的代码
            openDialog(new JSONObject(data).getString("activity_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载失败时
     */
    @Override
    public void httpError() {
        // Only closes the progress dialog, leaving the entered data in place so the user can
        // submit again.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 活动创建或编辑成功后弹出窗口提示
     */
    private void openDialog(final String activity_id) {
        InfoDialog dialog;
        // Create types "1" and "3" show the creation message; every other type shows the edit
        // message.
        if ("1".equals(type) || "3".equals(type))
            dialog = new InfoDialog(mContext, "", "创建成功!");
        else
            dialog = new InfoDialog(mContext, "", "编辑成功!");

        dialog.setTitleViible(false);
        dialog.setImageviewVisible(true);
        dialog.setCancelButtonText("返回活动首页");
        dialog.setConfirmButtonText("查看详情");
        dialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Either button closes both creation steps: the first step through its static
                // instance, then this screen.
                CreatOneActivity.instance.finish();
                CreatTwoActivity.this.finish();
                dialog.dismiss();
            }
        });
        dialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the details of the saved activity, using the id taken from
                // createActivity's reply, before both steps close.
                mIntent = new Intent(mContext, MovementDetailsActivity.class);
                mIntent.putExtra("activity_id", activity_id);
                startActivity(mIntent);
                CreatOneActivity.instance.finish();
                CreatTwoActivity.this.finish();
                dialog.dismiss();
            }
        });
        dialog.show();
        // Closing the dialog in any other way also finishes both steps, so the user never returns
        // to the filled form.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                CreatOneActivity.instance.finish();
                CreatTwoActivity.this.finish();
            }
        });
    }

    /**
     * 处理图片选择结果
     */
    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        // Request code 100 is the photo picker and 200 the cover picker; a null result changes
        // nothing.
        switch (arg0) {
            case 100:
                if (arg2 != null) {
                    // The picker returns its parameter object, and its image list replaces all
                    // current photos.
                    mMultiselect = (CameraSdkParameterInfo) arg2.getExtras().getSerializable("extra_camerasdk_parameter");
                    photos.clear();
                    photos.addAll(mMultiselect.getImage_list());
                    photoSelectAdapter.notifyDataSetChanged();
                }
                break;
            case 200:
                if (arg2 != null) {
                    mSingleSelection = (CameraSdkParameterInfo) arg2.getExtras().getSerializable("extra_camerasdk_parameter");
                    activityFace = "";
                    // Only the first returned image is used; it is shown through Glide while its
                    // Base64 is computed separately from the file on disk.
                    String picUrl = mSingleSelection.getImage_list().get(0);
                    Glide.with(this).load(picUrl).into(mIvCoverCreatTwo);
                    activityFace = UtilHelper.getImageBase64(UtilHelper.getDiskBitmap(picUrl));
                }
                break;
            default:
                break;
        }
    }
}
