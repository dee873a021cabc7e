/*
 * Lets the user edit one profile field (nickname, signature, height, weight or birth year), chosen
 * by the "type" intent extra. initData reads "type" and "data". initUI then sets the title, hint,
 * length limit and input type for that field and prefills the box. The confirm button sends the
 * text through the presenter and passes "type" along so the presenter knows which local field to
 * update. The screen does not close itself on confirm; the presenter finishes it after the server
 * reports success.
 */
package com.lanritia.sport.main.mine.editPersonal;

import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.mvp.BaseMVPActivity;
import com.dalvavik.common.tool.UIHelper;

/**
 * 编辑个人信息
 */
public class EditPersonalActivity extends BaseMVPActivity<EditPersonalPresenter, EditPersonalModel> implements View.OnClickListener, EditPersonalContract.View {

    private TextView mTvEditDelete;
    private TextView mTvTitle;
    private ImageView mIvTitleBack;
    private EditText mEditDetails;
    private Intent mIntent;
    /**
     * Intent extra naming the field being edited. Both initUI and editPersonalDetails switch on
     * it, so it must match one of the five case labels for anything to happen. A null value makes
     * these String switches throw NullPointerException.
     */
    private String type;
    private String data;

    private String nickName, remark, height, weight, year;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_mine_edit_personal);
    }

    @Override
    public void initViews() {
        mIvTitleBack = getView(R.id.mIvTitleBack);
        mTvTitle = getView(R.id.mTvTitle);
        mTvEditDelete = getView(R.id.mTvEditDelete);
        // The title bar's right-hand text view is reused as the confirm button, made visible and
        // relabelled.
        mTvEditDelete.setVisibility(View.VISIBLE);
        mTvEditDelete.setText("确定");
        //编辑框
        mEditDetails = getView(R.id.mEditDetails);

        // Pads the title container by the status bar height so its contents start below the status
        // bar.
        getView(R.id.mFlyTitle).setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);
        //初始化数据
        initData();
    }

    //初始化数据
    private void initData() {
        mIntent = getIntent();
        type = mIntent.getStringExtra("type");
        data = mIntent.getStringExtra("data");
        initUI(type, data);
    }

    private void initUI(String type, String data) {
        switch (type) {
            case "name":
                mTvTitle.setText("昵称");
                mEditDetails.setHint("请输入昵称");
                // LengthFilter caps typed or pasted input at 10 characters; each case replaces the
                // whole filter array rather than adding to it.
                mEditDetails.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                // Skips prefilling when the passed value is empty or the four-letter text "null",
                // so the hint stays visible; a missing extra (Java null) passes both checks as
                // well.
                if (!"".equals(data) && !"null".equals(data))
                    mEditDetails.setText(data);
                break;
            case "signature":
                mTvTitle.setText("个性签名");
                mEditDetails.setHint("请输入个性签名");
                mEditDetails.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                if (!"".equals(data) && !"null".equals(data))
                    mEditDetails.setText(data);
                break;
            case "height":
                mTvTitle.setText("身高");
                mEditDetails.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                // Numeric keyboard only; height, weight and year are sent to the server as the raw
                // digit text.
                mEditDetails.setInputType(InputType.TYPE_CLASS_NUMBER);
                mEditDetails.setHint("请输入身高(cm)");
                if (!"".equals(data) && !"null".equals(data))
                    mEditDetails.setText(data);
                break;
            case "weight":
                mTvTitle.setText("体重");
                mEditDetails.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                mEditDetails.setHint("请输入体重(kg)");
                mEditDetails.setInputType(InputType.TYPE_CLASS_NUMBER);
                if (!"".equals(data) && !"null".equals(data))
                    mEditDetails.setText(data);
                break;
            case "year":
                mTvTitle.setText("年龄");
                mEditDetails.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                mEditDetails.setHint("请输入出生年份");
                mEditDetails.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Here data is a birth year, and the box shows that birth year as it is.
                if (!"".equals(data) && !"null".equals(data)) {
                    mEditDetails.setText(data);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.mIvTitleBack:
                finish();
                break;
            //确定
            case R.id.mTvEditDelete:
                editPersonalDetails();
                break;
        }
    }

    /**
     * Reads the box for the current type and calls updateMyInfo with that value in its own slot
     * and empty strings elsewhere. The type is passed as the ninth argument so the presenter can
     * update the matching local field. Empty input is sent as is, with no check.
     */
    private void editPersonalDetails() {
        switch (type) {
            case "name":
                nickName = mEditDetails.getText().toString();
                if (mEditDetails.getText().toString().length() > 20) {
                    UIHelper.shoToastMessage(mContext, "昵称长度超出限制");
                    return;
                }
                // Argument order is face, nickName, sex, remark, height, weight, area, type, year;
                // only nickName is filled here.
                mPresenter.updateMyInfo(mContext, "", nickName, "", "", "", "", "", "name", "");
                break;
            case "signature":
                remark = mEditDetails.getText().toString();
                mPresenter.updateMyInfo(mContext, "", "", "", remark, "", "", "", "signature", "");
                break;
            case "height":
                height = mEditDetails.getText().toString();
                mPresenter.updateMyInfo(mContext, "", "", "", "", height, "", "", "height", "");
                break;
            case "weight":
                weight = mEditDetails.getText().toString();
                mPresenter.updateMyInfo(mContext, "", "", "", "", "", weight, "", "weight", "");
                break;
            case "year":
                year = mEditDetails.getText().toString();
                // Year is the last argument, after the type, unlike the other fields.
                mPresenter.updateMyInfo(mContext, "", "", "", "", "", "", "", "year", year);
                break;
        }
    }

    @Override
    public void initListeners() {
        mIvTitleBack.setOnClickListener(this);
        mTvEditDelete.setOnClickListener(this);
    }
}
