/*
 * Builds the whole view in the constructor: the layout, a white window background with 8dp
 * corners, a green oval behind the mark and both button handlers. Setters afterwards only change
 * visibility, text, colour or the listener fields. The button handlers read those fields at click
 * time, so a listener set after construction still takes effect.
 */
package com.lanritia.sport.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanritia.sport.R;

/**
 * Message dialog: an optional success mark and title, the message, and cancel and confirm
 * buttons. A button with no listener just closes the dialog; a listener gets the dialog itself.
 */
public class InfoDialog extends Dialog {
    /**
     * The mark is a TextView, given its oval background in code.
     */
    private TextView imageView, titleView, messageView, cancelBtn, confirmBtn;
    private View buttonLine;
    /**
     * Null means the button just dismisses; a listener that is set must dismiss the dialog itself
     * if the dialog should close.
     */
    private OnClickListener cancelListener, confirmListener;

    public InfoDialog(Context context, String title, String message) {
        super(context);
        // Has to come before setContentView, since window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_info_dialog);
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFFFFFF);
        // 8dp in pixels, for example 16 px at density 2.
        background.setCornerRadius(8 * density);
        getWindow().setBackgroundDrawable(background);

        imageView = (TextView) findViewById(R.id.widget_info_image);
        GradientDrawable mark = new GradientDrawable();
        mark.setShape(GradientDrawable.OVAL);
        mark.setColor(0xFF4CAF50);
        imageView.setBackgroundDrawable(mark);
        titleView = (TextView) findViewById(R.id.widget_info_title);
        titleView.setText(title);
        messageView = (TextView) findViewById(R.id.widget_info_message);
        messageView.setText(message);
        buttonLine = findViewById(R.id.widget_info_line);
        cancelBtn = (TextView) findViewById(R.id.widget_info_cancel);
        confirmBtn = (TextView) findViewById(R.id.widget_info_confirm);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BUTTON_NEGATIVE and BUTTON_POSITIVE are the standard DialogInterface codes, so
                // one listener can tell the two buttons apart.
                if (cancelListener != null) cancelListener.onClick(InfoDialog.this, BUTTON_NEGATIVE);
                else dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) confirmListener.onClick(InfoDialog.this, BUTTON_POSITIVE);
                else dismiss();
            }
        });
    }

    public void setTitleViible(boolean visible) {
        titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setImageviewVisible(boolean visible) {
        imageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCancelButtonVisible(boolean visible) {
        cancelBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The divider follows the cancel button, so no stray separator stays when only confirm is
        // left.
        buttonLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCancelButtonText(String text) {
        cancelBtn.setText(text);
    }

    public void setConfirmButtonText(String text) {
        confirmBtn.setText(text);
    }

    public void setContentColor(int colorRes) {
        // Takes a colour resource id, not a colour value; a raw colour would fail the resource
        // lookup.
        messageView.setTextColor(getContext().getResources().getColor(colorRes));
    }

    public void setCancelButtonClickListener(DialogInterface.OnClickListener listener) {
        this.cancelListener = listener;
    }

    public void setConfirmButtonClickListener(DialogInterface.OnClickListener listener) {
        this.confirmListener = listener;
    }
}
