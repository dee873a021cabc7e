package com.lanritia.sport.main.mine.selectYear;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lanritia.sport.R;
import com.lanritia.sport.widget.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Birthday picker that slides up over the bottom of parent as soon as it is built: year, month
 * and day wheels, the day wheel following the chosen month. Every label ends in a four-character
 * unit suffix (" (年)"), which the caller cuts off. The confirm button (MyConfirmBtn) goes to the
 * caller's listener.
 */
public class SelectBirthdayPopupWindow extends PopupWindow {
    private static final int FIRST_YEAR = 1950;
    public List<String> arry_years = new ArrayList<>();
    public List<String> arry_months = new ArrayList<>();
    public List<String> arry_days = new ArrayList<>();
    public TimePickerView wheelViewYeay, wheelViewMonth, wheelViewday;

    public SelectBirthdayPopupWindow(Activity context, View parent, View.OnClickListener onClick) {
        super(context);
        View view = View.inflate(context, R.layout.widget_select_birthday, null);
        wheelViewYeay = (TimePickerView) view.findViewById(R.id.widget_birthday_year);
        wheelViewMonth = (TimePickerView) view.findViewById(R.id.widget_birthday_month);
        wheelViewday = (TimePickerView) view.findViewById(R.id.widget_birthday_day);

        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = FIRST_YEAR; i <= thisYear; i++) {
            arry_years.add(i + " (年)");
        }
        for (int i = 1; i <= 12; i++) {
            arry_months.add(i + " (月)");
        }
        wheelViewYeay.setData(arry_years, R.color.select_year_color_day);
        wheelViewMonth.setData(arry_months, R.color.select_year_color_day);
        fillDays();
        // a new year or month changes the number of days
        View.OnTouchListener refreshDays = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_UP) fillDays();
                return false;
            }
        };
        wheelViewYeay.setOnTouchListener(refreshDays);
        wheelViewMonth.setOnTouchListener(refreshDays);

        view.findViewById(R.id.MyConfirmBtn).setOnClickListener(onClick);
        view.findViewById(R.id.widget_birthday_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(true);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private void fillDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(FIRST_YEAR + wheelViewYeay.getCurrentItem(), wheelViewMonth.getCurrentItem(), 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // the first fill starts in the middle, later ones keep the chosen day where it still exists
        int selected = arry_days.isEmpty() ? days / 2 : Math.min(wheelViewday.getCurrentItem(), days - 1);
        arry_days.clear();
        for (int i = 1; i <= days; i++) {
            arry_days.add(i + " (日)");
        }
        wheelViewday.setData(arry_days, R.color.select_year_color_day);
        wheelViewday.setSelected(selected);
    }
}
