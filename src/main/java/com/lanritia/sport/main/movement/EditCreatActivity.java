/*
 * Single-field text editor whose title, length limit, input type and hint depend on the "type"
 * extra, with the field prefilled from the "data" extra. initViews focuses the field and requests
 * the soft keyboard before initData configures it. Confirm returns result code 3 with the same
 * type and the entered text, so the caller can tell which value was edited. Back finishes without
 * setting a result.
 */
package com.lanritia.sport.main.movement;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.mvp.BaseActivity;

public class EditCreatActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvTitleBack;
    private TextView mTvTitle,mTvEditDelete;
    private EditText mEditDetails;
    private Intent mIntent;
    private String type,data;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_mine_edit_personal);
    }

    @Override
    public void initViews() {
        mIvTitleBack = (ImageView) getView(R.id.mIvTitleBack);
        mTvTitle = (TextView) getView(R.id.mTvTitle);
        mTvEditDelete = (TextView) getView(R.id.mTvEditDelete);
        mTvEditDelete.setVisibility(View.VISIBLE);
        mTvEditDelete.setText("确定");
        mEditDetails = (EditText) getView(R.id.mEditDetails);

        getView(R.id.mFlyTitle).setPadding(0,barTintManager.getConfig().getStatusBarHeight(),0,0);
        showSoftInputFromWindow(this,mEditDetails);
        initData();

    }

    /**
     * Gives the field focus and sets the window's soft input mode to always visible, so the
     * keyboard opens together with the screen.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void initListeners() {
        mIvTitleBack.setOnClickListener(this);
        mTvEditDelete.setOnClickListener(this);
    }

    private void initData(){
        mIntent = getIntent();
        type = mIntent.getStringExtra("type");
        data = mIntent.getStringExtra("data");
        initUI(this.type,data);
    }

    private void initUI(String type,String data){
        // A missing type extra makes the String switch throw NullPointerException. An unknown type
        // leaves the title, limits and hint as the layout set them and does not prefill.
        switch (type){
            case "NNT":
                mTvTitle.setText("人数限制");
                // NNT accepts at most five characters and opens a number keyboard.
                mEditDetails.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                mEditDetails.setInputType(InputType.TYPE_CLASS_NUMBER);
                mEditDetails.setHint("请输入人数上限");
                // Skips the prefill both for an empty value and for the literal text "null".
                if(!"".equals(data) && !"null".equals(data)){
                    mEditDetails.setText(data);
                }
                break;
            case "ClubName":
                mTvTitle.setText("俱乐部名称");
                mEditDetails.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                mEditDetails.setHint("请输入俱乐部名称(20字以内)");
                if(!"".equals(data) && !"null".equals(data)){
                    mEditDetails.setText(data);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mTvEditDelete:
                mIntent = new Intent();
                mIntent.putExtra("type",type);
                mIntent.putExtra("data",mEditDetails.getText().toString());
                // Uses result code 3 rather than RESULT_OK, so the caller must check for 3 and
                // read type to know which field changed. The text is returned as typed, even when
                // empty.
                setResult(3,mIntent);
                finish();
                break;
        }
    }
}
