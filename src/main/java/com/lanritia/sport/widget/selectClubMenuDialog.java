/*
 * Shows a three-row menu dialog built from a caller-supplied theme and layout. onCreate sets the
 * layout, then finds a container, three row layouts, three icons and two divider images by id,
 * applies background and icon resources, and attaches the constructor's listener to the three
 * rows. The layout must contain each id that is used, or the calls on a missing view throw a
 * NullPointerException.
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

public class selectClubMenuDialog extends Dialog {

    private Context context;
    private int layoutRes;
    private View.OnClickListener onClick;
    private ImageView cludMenuImgIcon_1,cludMenuImgIcon_2,cludMenuImgIcon_3;
    private ImageView cludMenuLine_1,cludMenuLine_2;
    private LinearLayout CludMenuLay,cludMenuLay_1,cludMenuLay_2,cludMenuLay_3;

    public selectClubMenuDialog(Context context, int theme, int resLayout,View.OnClickListener onClick) {
        super(context, theme);
        this.context = context;
        this.layoutRes = resLayout;
        // The listener is kept until onCreate, which runs when the dialog is first shown.
        this.onClick=onClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        CludMenuLay = (LinearLayout) findViewById(R.id.CludMenuLay);
        cludMenuLay_1 = (LinearLayout) findViewById(R.id.cludMenuLay_1);
        cludMenuLay_2 = (LinearLayout) findViewById(R.id.cludMenuLay_2);
        cludMenuLay_3 = (LinearLayout) findViewById(R.id.cludMenuLay_3);

        cludMenuImgIcon_1 = (ImageView) findViewById(R.id.cludMenuImgIcon_1);
        cludMenuImgIcon_2 = (ImageView) findViewById(R.id.cludMenuImgIcon_2);
        cludMenuImgIcon_3 = (ImageView) findViewById(R.id.cludMenuImgIcon_3);
        cludMenuLine_1 = (ImageView) findViewById(R.id.cludMenuLine_1);
        cludMenuLine_2 = (ImageView) findViewById(R.id.cludMenuLine_2);

        // Both branches of the App.isNight check apply the same background and icons.
        if(App.isNight){
            //TODO night
            CludMenuLay.setBackgroundResource(R.drawable.icon_select_menubg);
            cludMenuImgIcon_1.setImageResource(R.drawable.permission_icon);
            cludMenuImgIcon_2.setImageResource(R.drawable.clud_edit_icon);
            cludMenuImgIcon_3.setImageResource(R.drawable.delete_clud_icon);
        }else{
            //TODO standard
            CludMenuLay.setBackgroundResource(R.drawable.icon_select_menubg);
            cludMenuImgIcon_1.setImageResource(R.drawable.permission_icon);
            cludMenuImgIcon_2.setImageResource(R.drawable.clud_edit_icon);
            cludMenuImgIcon_3.setImageResource(R.drawable.delete_clud_icon);
        }

        // One listener receives the clicks of all three rows, so it has to tell them apart by the
        // view it is passed.
        cludMenuLay_1.setOnClickListener(onClick);
        cludMenuLay_2.setOnClickListener(onClick);
        cludMenuLay_3.setOnClickListener(onClick);
    }
}
