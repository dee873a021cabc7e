/*
 * Declares the MVP contract for the club member screen. The model has three requests, each taking
 * a listener: a paged member list (club id, page number and page size), the removal of
 * comma-separated member ids from a club, and a roster export for a club. The view has one
 * callback per result, and clubMemberManageError reports a failed removal. The presenter declares
 * the same three calls without listeners and has an empty onStart.
 */
package com.lanritia.sport.main.find.club.member;

import android.content.Context;

import com.lanritia.sport.entity.MemberManageEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.handler.BaseListHandler;
import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

import java.util.List;

public interface ClubMemberContract {
	interface View extends BaseView{
		void clubMemberList(List<MemberManageEntity> list, int pageTotal);
		void clubMemberManage();
		void clubMemberManageError();
		void exportClubMember();

	}
	interface Model extends BaseModel{
		void clubMemberList(Context mContext,String clubId, String PageNo,String PageVolume,BaseListHandler.OnPushDataListener callBack);
		void clubMemberManage(Context mContext,String memberids,String clubId,BaseHandler.OnPushDataListener callBack);
		void exportClubMember(Context mContext,String clubId,BaseHandler.OnPushDataListener callBack);
	}
	abstract class Presenter extends BasePresenter<Model,View>{
		abstract void clubMemberList(Context mContext,String clubId, String PageNo,String PageVolume);
		abstract void clubMemberManage(Context mContext,String memberids,String clubId);
		abstract void exportClubMember(Context mContext,String clubId);
		@Override
		public void onStart() {

		}
	}
}
