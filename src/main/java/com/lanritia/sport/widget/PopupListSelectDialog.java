/*
 * Full-screen popup, shown from inside its first constructor, that animates a list panel of
 * ItemEntity rows at the bottom of a parent view. Taps on the background view dismiss it. Item
 * taps are forwarded to the listener given through setItemClickListener.
 */
package com.lanritia.sport.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.dalvavik.common.entity.ItemEntity;
import com.dalvavik.common.tool.UtilHelper;

import java.util.List;

public class PopupListSelectDialog extends PopupWindow implements View.OnClickListener {
    private Button confirmBtn;
    private Button cancelBtn;
    private AdapterView.OnItemClickListener itemClickListener;
    Context context;
    int layoutRes;
    
    public PopupListSelectDialog(Context context,View parent, String title, List<ItemEntity> list, int height) {
        super(context);
        this.context = context;
        View view = View.inflate(context, R.layout.layout_popup_list, null);
        LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.popupWindow);
        ViewGroup.LayoutParams lp = ll_popup.getLayoutParams();
        // Resizes the panel in place through its existing layout params; height goes through
        // UtilHelper.dip2px.
        lp.height=UtilHelper.dip2px(context,height);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.popupwindow_image_camera));
        View v = view.findViewById(R.id.layBackground);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The window fills the screen, so a tap beside the panel is caught by layBackground's
        // listener, which dismisses.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable()); 
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); 
        // The popup is shown before the list gets its adapter; the rows fill in once the adapter
        // is set below.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        update();
        
        ListView listView = (ListView)view.findViewById(R.id.lstItem);
        // context must be an Activity for this cast. parent doubles as the adapter's view, so its
        // id decides whether rows get the PeriodNubLay suffix.
        ItemAdapter adapterItem=new ItemAdapter((Activity)context, list, parent);
        listView.setAdapter(adapterItem);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setItemClickListener must be called before any row is tapped, since the listener
                // is used without a null check.
                itemClickListener.onItemClick(parent, view, position, id);
            }
        });

        // title must not be null; an empty title keeps the layout's own text.
        if (!title.equals("")) {
            TextView lblTitle = (TextView)view.findViewById(R.id.textViewTitle);
            lblTitle.setText(title);
        }
        adapterItem.notifyDataSetChanged();
    }

    public PopupListSelectDialog(Context context, int resLayout) {
        super(context);
        this.context = context;
        // Only stores the context and layout id; it builds and shows nothing.
        layoutRes = resLayout;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
