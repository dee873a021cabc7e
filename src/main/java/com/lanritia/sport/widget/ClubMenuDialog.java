/*
 * Dialog that shows a layout chosen by the caller and attaches the caller's click listener to the
 * cludMenuOneLay_1 row. The global App.isNight flag decides whether the row icon is replaced.
 */
package com.lanritia.sport.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;

public class ClubMenuDialog extends Dialog {
    private LinearLayout CludMenuOneLay;
    private View.OnClickListener onClick;
    private LinearLayout cludMenuOneLay_1;
    private ImageView cludMenuOneImgIcon_1;
    private Context context;
    private int layoutRes;

    public ClubMenuDialog(Context context, int theme, int resLayout, View.OnClickListener onClick) {
        super(context, theme);
        this.context = context;
        layoutRes = resLayout;
        this.onClick = onClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before the lookups below. It must contain all three ids, since
        // each view is used without a null check.
        setContentView(layoutRes);
        CludMenuOneLay = (LinearLayout) this.findViewById(R.id.CludMenuOneLay);
        cludMenuOneLay_1 = (LinearLayout) this.findViewById(R.id.cludMenuOneLay_1);
        cludMenuOneImgIcon_1 = (ImageView) this.findViewById(R.id.cludMenuOneImgIcon_1);
        // Both branches set the same background. Only the day branch swaps the icon to
        // permission_icon, so at night the icon from the layout stays.
        if (App.isNight) {
            CludMenuOneLay.setBackgroundResource(R.drawable.icon_select_menubg_no1);
        } else {
            CludMenuOneLay.setBackgroundResource(R.drawable.icon_select_menubg_no1);
            cludMenuOneImgIcon_1.setImageResource(R.drawable.permission_icon);
        }
        cludMenuOneLay_1.setOnClickListener(onClick);
    }
}
