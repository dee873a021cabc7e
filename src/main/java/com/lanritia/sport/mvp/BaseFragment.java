/*
 * Base fragment whose lifecycle drives subclasses in order. loadXml inflates the root,
 * onViewCreated stores it and calls initView, and onActivityCreated then calls initData, so views
 * exist before data is loaded. Its loading and no-data overlay helpers mirror the activity ones
 * but search within the stored root view.
 */
package com.lanritia.sport.mvp;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanritia.sport.R;

/**
 * onClick from View.OnClickListener is left to subclasses, which stay abstract until they
 * implement it.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener{
	protected Activity mActivity;
	/**
	 * Set in onViewCreated; startLoading reads it, so it must not be called before the view
	 * exists.
	 */
	View view;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Captured once in onCreate, while the fragment is attached.
		mActivity = getActivity();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return loadXml(inflater);
	}

	public abstract View loadXml(LayoutInflater inflater);

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.view=view;
		initView(view);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	protected abstract void initData();

	protected abstract void initView(View view);

	/**
	 * The cast is unchecked; a wrong T throws ClassCastException at the caller.
	 */
	protected <T extends View> T getViewById(View view,int id){
		return (T) view.findViewById(id);
	}
	View mWaitView;
	/**加载中*/
	protected void startLoading()
	{
		mWaitView = (LinearLayout) view.findViewById(R.id.layLoadingInfo);
		if(mWaitView!=null){
			mWaitView.setVisibility(View.VISIBLE);
			((LinearLayout)mWaitView.findViewById(R.id.layLoading)).setVisibility(View.VISIBLE);
			((LinearLayout)mWaitView.findViewById(R.id.layNoWifi)).setVisibility(View.GONE);
			((LinearLayout)mWaitView.findViewById(R.id.layNoData)).setVisibility(View.GONE);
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
	{
		// Unlike the activity version, this does no lookup of its own, so it only acts after
		// startLoading has stored mWaitView.
		if(mWaitView!=null){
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
