/*
 * Confirmation dialog with a message and confirm and cancel buttons, styled for night or day by
 * the flag given at construction. Confirm goes straight to the caller's listener, while cancel is
 * handled here and only dismisses.
 */
package com.lanritia.sport.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.sport.R;

public class CustomDialog extends Dialog implements View.OnClickListener {
	private Button confirmBtn;
	private Button cancelBtn;
	Context context;
	int layoutRes;
	private String Message;
	private boolean isNight;
	private  View.OnClickListener OnClickListener;
	public CustomDialog(Context context, int theme, int resLayout, String Message, boolean isNight, View.OnClickListener OnClickListener) {
		super(context, theme);
		this.context = context;
		layoutRes = resLayout;
		this. Message= Message;
		this. isNight= isNight;
		this. OnClickListener= OnClickListener;
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutRes);
		// Touches outside the dialog do not close it; only cancel, or whatever the confirm
		// listener does, ends it.
		this.setCanceledOnTouchOutside(false);
		LinearLayout layout=(LinearLayout) this.findViewById(R.id.layout);
		LinearLayout customDialogBtnLay=(LinearLayout) findViewById(R.id.customDialogBtnLay);
		TextView TitleHint=(TextView) this.findViewById(R.id.TitleHint);
		TextView dialogHintText=(TextView) this.findViewById(R.id.dialogHintText);
		// Night mode swaps both backgrounds and turns the title and message white. Day mode
		// changes only the backgrounds and keeps the text colors from the layout.
		if (isNight){
			 layout.setBackgroundResource(R.drawable.dialog_isnight);
			 customDialogBtnLay.setBackgroundResource(R.drawable.customdialog_isnight);
			 TitleHint.setTextColor(0xFFFFFFFF);
			 dialogHintText.setTextColor(0xFFFFFFFF);
		}else {
			layout.setBackgroundResource(R.drawable.dialog_bg);
			customDialogBtnLay.setBackgroundResource(R.drawable.customdialog_de);
		}

		dialogHintText.setText(Message);
		confirmBtn = (Button) this.findViewById(R.id.confirm_btn);
		cancelBtn = (Button) this.findViewById(R.id.cancel_btn);
		// The dialog does not dismiss itself on confirm; the caller's listener must do that if
		// needed.
		confirmBtn.setOnClickListener(OnClickListener);
		cancelBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_btn:
			this.dismiss();
			break;
		default:
			break;
		}
	}
}
