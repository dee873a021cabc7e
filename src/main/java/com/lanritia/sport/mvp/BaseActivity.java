/*
 * Base for the app's activities. onCreate records the running context and pushes the activity onto
 * ActivityStack. It then sets window flags and system-bar tinting, and calls the subclass hooks
 * setContentView, initViews and initListeners in that order; onDestroy pops the activity again.
 * instanceof checks against particular subclasses decide which window and bar steps run. The
 * shared mWaitView is an overlay found by the id layLoadingInfo, and several helpers switch it
 * between loading, no-network and no-data panels; two more helpers read string extras from the
 * launching intent.
 */
package com.lanritia.sport.mvp;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.main.energy.EnergyActivity;
import com.lanritia.sport.main.exercise.ExerciseActivity;
import com.lanritia.sport.main.find.FindActivity;
import com.lanritia.sport.main.find.sportsCircle.circleList.SportsCircleActivity;
import com.lanritia.sport.main.find.sportsCircle.details.SCDetailsActivity;
import com.lanritia.sport.main.mine.MineActivity;
import com.lanritia.sport.main.movement.MovementActivity;
import com.lanritia.sport.mvp.utils.ActivityStack;
import com.lanritia.sport.web.WebViewActivity;
import com.dalvavik.common.service.SystemBarTintManager;
import com.dalvavik.common.tool.UtilHelper;

import skin.support.app.SkinCompatActivity;

public abstract  class BaseActivity extends SkinCompatActivity{
	protected static final String TAG = "BaseActivity";
	
	/**
	 * Only checkedWifi writes this, and only when the layout has a layLoadingInfo overlay; it
	 * stays false until then.
	 */
	public boolean isHaveIntnet=false;
	protected Context mContext;
	public SystemBarTintManager barTintManager;
	 
    /**
     * The cast is unchecked, so a T that doesn't match the real view type throws
     * ClassCastException where the result is assigned.
     */
    @SuppressWarnings("unchecked")
	protected <T extends View> T getView(int id)
    {
    	return (T)findViewById(id);
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		App.setRunContext(mContext);
		ActivityStack.addActivity(this);
		// The two sports-circle screens skip the full-screen layout flags, so their layout stays
		// inside the system bars.
		if(!(this instanceof SCDetailsActivity) && !(this instanceof SportsCircleActivity)) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// barTintManager is created only here, so for these five activities it stays null.
		if(!(this instanceof FindActivity)&& !(this instanceof MineActivity)&& !(this instanceof MovementActivity)&& !(this instanceof ExerciseActivity)&& !(this instanceof EnergyActivity)) {
			barTintManager = new SystemBarTintManager(this);
			barTintManager.setStatusBarTintEnabled(true);
			barTintManager.setNavigationBarTintEnabled(true);
			barTintManager.setStatusBarTintResource(R.color.completely_transparent);//通知栏所需颜色
			barTintManager.setNavigationBarTintResource(R.color.completely_transparent);
		}
		// The subclass layout must be set before the bottom-spacer step, which reads the first
		// child of the content view.
		setContentView();
		// Every activity excluded from tinting above is also excluded here, so barTintManager is
		// non-null inside this block; a subclass added to the earlier list must also be added
		// here, or getConfig throws NullPointerException.
		if(!(this instanceof SCDetailsActivity) && !(this instanceof SportsCircleActivity) && !(this instanceof FindActivity)&& !(this instanceof MineActivity)&& !(this instanceof MovementActivity)&& !(this instanceof ExerciseActivity)&& !(this instanceof EnergyActivity)&& !(this instanceof WebViewActivity)) {
			// With a 48px navigation bar, a 48px app_bg strip is pinned to the bottom and the
			// layout gets a 48px bottom margin, so content ends above the bar.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					 ViewGroup.LayoutParams.MATCH_PARENT,barTintManager.getConfig().getNavigationBarHeight());
			params.gravity = Gravity.BOTTOM;
			LinearLayout layout=new LinearLayout(mContext);
			layout.setBackgroundResource(R.color.app_bg);
			layout.setLayoutParams(params);
			//底部加一条导航栏高度的背景，内容留出相同的底边距
			((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).addView(layout);
			// The spacer was appended after the layout, so child 0 is still the subclass layout;
			// the cast assumes the content view is a FrameLayout.
			FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) ((ViewGroup)getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0).getLayoutParams();  
			titleParams.setMargins(0, 0, 0, params.height);
			((ViewGroup)getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0).setLayoutParams(titleParams); 
		}
        // Views are bound before listeners are attached to them.
        initViews();
		initListeners();
	
	}

	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.popActivity(this);
	}

    public abstract  void setContentView(); 
    public abstract  void initViews();

	public abstract  void initListeners();

	
	/**
	 * Returns "" when there are no extras or the key is absent; Bundle.getString gives null if the
	 * key holds a non-String value.
	 */
	public String getBundleValue(String key){
		final Bundle bundCommands = this.getIntent().getExtras();
		if(bundCommands!=null && bundCommands.containsKey(key))
		{
			return bundCommands.getString(key);
		}
		else
		{
			return "";
		}
	}
	
	/**
	 * Unlike the one-argument form, the default is used only when there are no extras at all;
	 * extras without the key give null.
	 */
	protected String getBundleValue(String key, String defaultValue){
		final Bundle bundCommands = this.getIntent().getExtras();
		return bundCommands != null ?
				bundCommands.getString(key) : defaultValue;
	}

	/** 网络连接*/
	public void checkedWifi()
	{
		// If the layout has no layLoadingInfo, nothing changes, including isHaveIntnet.
		boolean isHave = UtilHelper.IsHaveInternet(this.getApplicationContext());
		mWaitView = (LinearLayout) findViewById(R.id.layLoadingInfo);
		if(mWaitView!=null){
			// When offline, only the no-network panel is shown. When connected, all three panels
			// are hidden but the overlay's own visibility is left as it was.
			if(!isHave)
			{
				mWaitView.setVisibility(View.VISIBLE);
				((LinearLayout)mWaitView.findViewById(R.id.layLoading)).setVisibility(View.GONE);
				((LinearLayout)mWaitView.findViewById(R.id.layNoWifi)).setVisibility(View.VISIBLE);
				((LinearLayout)mWaitView.findViewById(R.id.layNoData)).setVisibility(View.GONE);
				((Button)mWaitView.findViewById(R.id.btnReload)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Retrying only checks connectivity again and redraws the overlay; it
						// loads no data itself.
						checkedWifi();
					}
				});
				isHaveIntnet = false;
			}else{
				((LinearLayout)mWaitView.findViewById(R.id.layLoading)).setVisibility(View.GONE);
				((LinearLayout)mWaitView.findViewById(R.id.layNoWifi)).setVisibility(View.GONE);
				((LinearLayout)mWaitView.findViewById(R.id.layNoData)).setVisibility(View.GONE);
				isHaveIntnet= true;
			}
		}
	}
	/**
	 * Shared by the overlay helpers. stopLoading uses whatever an earlier lookup stored here and
	 * does nothing while it is null.
	 */
	View mWaitView;
	/**加载中*/
	protected void startLoading()
	{
		mWaitView = (LinearLayout) findViewById(R.id.layLoadingInfo);
		if(mWaitView!=null){
			mWaitView.setVisibility(View.VISIBLE);
			((LinearLayout)mWaitView.findViewById(R.id.layLoading)).setVisibility(View.VISIBLE);
			((LinearLayout)mWaitView.findViewById(R.id.layNoWifi)).setVisibility(View.GONE);
			((LinearLayout)mWaitView.findViewById(R.id.layNoData)).setVisibility(View.GONE);
			// The image's drawable must implement Animatable, or this cast throws.
			ImageView imgLoading =(ImageView)mWaitView.findViewById(R.id.imgLoading);
			((Animatable)imgLoading.getDrawable()).start();
		}
	}
	/**停止加载*/
	protected void stopLoading()
	{
		if(mWaitView!=null){
			ImageView imgLoading =(ImageView)mWaitView.findViewById(R.id.imgLoading);
			((Animatable)imgLoading.getDrawable()).stop();
			mWaitView.setVisibility(View.GONE);
		}
	}
	/*加载结果数据为空*/
	protected void showNodata(int listCount)
	{ mWaitView = (LinearLayout) findViewById(R.id.layLoadingInfo);
		if(mWaitView!=null){
			// A count above zero hides the overlay; zero or a negative count shows the no-data
			// panel.
			if(listCount>0)
			{
				mWaitView.setVisibility(View.GONE);
			}
			else
			{
				mWaitView.setVisibility(View.VISIBLE);
				((LinearLayout)mWaitView.findViewById(R.id.layLoading)).setVisibility(View.GONE);
				((LinearLayout)mWaitView.findViewById(R.id.layNoWifi)).setVisibility(View.GONE);
				((LinearLayout)mWaitView.findViewById(R.id.layNoData)).setVisibility(View.VISIBLE);
			}
		}
	}
}
