/*
 * Declares the view, presenter and model roles of the energy screen. The view is called back with
 * the summary, a ranking page plus its total page count, and the notice root. The presenter takes
 * a context and issues matching requests, and the model performs each request and reports through
 * a handler listener.
 */
package com.lanritia.sport.main.energy;

import android.content.Context;

import com.lanritia.sport.entity.EnergyEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.handler.BaseListHandler;
import com.lanritia.sport.main.energy.entity.NoticeRoot;
import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

import java.util.List;

//定义View、Presenter和Model之间的契约。
public interface EnergyContract {
	//View的接口都继承基础的View接口
	interface View extends BaseView {
		//定义各种方法
		//返回网络或者数据库请求成功的数据
		void getMemberWelling(EnergyEntity energy);
		void getMemberWellingDetail(List<EnergyEntity> list, int pagetotal);
		void getNotice(NoticeRoot noticeRoot);
	}
	//Presenter的接口都继承基础的Presenter接口
	abstract class Presenter extends BasePresenter<Model, View> {
		/**
		 * Nothing is loaded on onStart; loads begin when the view calls the request methods.
		 */
		@Override
		public void onStart() {}

		//定义各种方法
		abstract void getMemberWelling(Context mContext);
		abstract void getMemberWellingDetail(Context mContext, String page, String  pagesize, String  wellingType);
		abstract void getNotice(Context mContext);
	}
	//Model的接口都继承基础的Model接口
	interface Model extends BaseModel {
		//定义各种方法
		void getMemberWelling(Context context, BaseHandler.OnPushDataListener listener);
		void getMemberWellingDetail(Context context, String mPage,
									String mPageSize, String wellingType, BaseListHandler.OnPushDataListener listener);
		void getNotice(Context context, BaseHandler.OnPushDataListener listener);
	}
}
