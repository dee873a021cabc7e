package com.lanritia.sport.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lanritia.sport.R;

/**
 * Edit menu of an activity: edit (MoveMenuLay_1), delete (MoveMenuLay_2) and, only for an
 * activity that repeats (repeat 1), cancel the next occurrence (MoveMenuLay_3). All rows report to
 * one shared click listener.
 */
public class selectMoveMenuDialog extends Dialog {

    private int layoutRes;
    private int repeat;
    private View.OnClickListener onClick;

    public selectMoveMenuDialog(Context context, int theme, int resLayout, int repeat, View.OnClickListener onClick) {
        super(context, theme);
        this.layoutRes = resLayout;
        this.repeat = repeat;
        this.onClick = onClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        View moveMenuLay_1 = findViewById(R.id.MoveMenuLay_1);
        View moveMenuLay_2 = findViewById(R.id.MoveMenuLay_2);
        View moveMenuLay_3 = findViewById(R.id.MoveMenuLay_3);
        moveMenuLay_1.setOnClickListener(onClick);
        moveMenuLay_2.setOnClickListener(onClick);
        moveMenuLay_3.setOnClickListener(onClick);
        moveMenuLay_3.setVisibility(repeat == 1 ? View.VISIBLE : View.GONE);
    }
}
