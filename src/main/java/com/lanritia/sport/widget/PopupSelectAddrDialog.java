/*
 * Bottom-anchored popup for picking an address in two levels: the constructor inflates the layout,
 * shows the window at once and fills the first grid from the given list. Tapping a first-level
 * item hides that grid, stores its name in Sheng and passes its addr_id to onNext, so the caller
 * can load the next level and hand it to setShiJi. Second-level taps and the confirm button report
 * Sheng+Shi through onConfirm, and back steps from the second level to the first or closes the
 * popup. setConfirmClickListener must be called before the user taps, because the handlers call
 * the listener without a null check.
 */
package com.lanritia.sport.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.entity.AddrListEntity;
import com.dalvavik.common.tool.UtilHelper;

import java.util.List;

public class PopupSelectAddrDialog extends PopupWindow {
	Context context;
	int layoutRes;
	
	private onConfirmClickListener onConfirmClickListener;

	private TextView btnBack;
	private LineGridView gridData2;
	
	/**
	 * The names picked at each level; an empty string means nothing is picked yet, and the back
	 * button tests Sheng to tell which level is showing.
	 */
	private String Sheng="",Shi="";
	
    /**
     * Only stores the context and layout id; unlike the other constructor it builds and shows no
     * content.
     */
    public PopupSelectAddrDialog(Context context, int resLayout){
        super(context);
        this.context = context;
        this.layoutRes = resLayout;
    }

    public PopupSelectAddrDialog(Context context, final View parent, String title, final List<AddrListEntity> list, int height) {
        super(context);
        this.context = context;
        
        View view = View.inflate(context, R.layout.layout_city, null);
        LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.popupWindow);
        ViewGroup.LayoutParams lp = ll_popup.getLayoutParams();
        // The height argument is in dp and is converted to pixels for this device before the
        // panel's layout params take it.
        lp.height = UtilHelper.dip2px(context, height);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.popupwindow_image_camera));
        
        View v = view.findViewById(R.id.layBackground);
        this.btnBack = (TextView) view.findViewById(R.id.btnBack);
        TextView btnConfirm = (TextView) view.findViewById(R.id.btnConfirm);

        v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
        
        btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text has no separator; with only a first-level pick Shi is still empty, so
				// Sheng is sent alone, and with nothing picked the empty string is sent.
				onConfirmClickListener.onConfirm(Sheng+Shi);
				dismiss();
			}
		});

        //设置弹出窗体的宽和高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置外部可点击
        this.setOutsideTouchable(true);
        //设置弹出窗体显示的试图
        this.setContentView(view);
        //设置弹出窗体显示的位置
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        //更新弹出窗体的状态
        this.update();
        
        final LineGridView gridData = (LineGridView)view.findViewById(R.id.gridData);
        gridData2 = (LineGridView)view.findViewById(R.id.gridData2);
        final SelectAddrAdapter adapterItem = new SelectAddrAdapter(context, list);
        gridData.setAdapter(adapterItem);
        gridData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The second grid is not made visible here; that happens only when setShiJi
				// arrives with the next level.
				gridData.setVisibility(View.GONE);
				btnBack.setText("返回");
				Sheng=list.get(position).getLocal_name();
				onConfirmClickListener.onNext(list.get(position).getAddr_id());
			}
		});
        
        //返回按钮事件
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// An empty Sheng means the first level is showing, so back closes the popup;
            	// otherwise both picks are cleared and the first grid returns.
            	if (Sheng.equals("")) {
            		dismiss();
            	}else{
            		btnBack.setText("取消");
            		gridData.setVisibility(View.VISIBLE);
            		gridData2.setVisibility(View.GONE);
            		Sheng="";
            		Shi="";
            	}
            }
        });

        // title must not be null; an empty title keeps the layout's own text.
        if (!title.equals("")) {
            TextView lblTitle = (TextView) view.findViewById(R.id.textViewTitle);
            lblTitle.setText(title);
        }
        adapterItem.notifyDataSetChanged();
    }
    
    //刷新第二级
    public void setShiJi(final List<AddrListEntity> list){
    	// A new adapter is set on each call. A tap here reports Sheng+Shi but, unlike the confirm
    	// button, leaves the popup open: picking "X" then "Y" sends "XY".
    	final SelectAddrAdapter adapterItem2 = new SelectAddrAdapter(context, list);
        gridData2.setAdapter(adapterItem2);
        gridData2.setVisibility(View.VISIBLE);
        gridData2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Shi=list.get(position).getLocal_name();
				onConfirmClickListener.onConfirm(Sheng+Shi);
			}
		});
    }
    
    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
    }

    public void setConfirmClickListener(onConfirmClickListener confirmClickListener) {
        this.onConfirmClickListener = confirmClickListener;
    }

    public interface onConfirmClickListener {
    	void onNext(String addr_id);
    	void onConfirm(String Addr);
    }
}
