/*
 * Asks the model for a page of club members, for a member-management action and for an export, and
 * passes each result back to the view through listeners. List errors are only logged. For the
 * management and export calls, an error string equal to "ok" is handled as success.
 */
package com.lanritia.sport.main.find.club.member;

import android.content.Context;
import android.util.Log;

import com.lanritia.sport.entity.MemberManageEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.handler.BaseListHandler;

import java.util.List;

public class ClubMemberpresenter extends ClubMemberContract.Presenter {

	@Override
	void clubMemberList(Context context,String clubId,String pageNo,String pageSize) {
		
		// The model reports the loaded page together with the total page count, and both are
		// forwarded unchanged to the view.
		mModel.clubMemberList(context, clubId, pageNo, pageSize, new BaseListHandler.OnPushDataListener<List<MemberManageEntity>>() {
			
			@Override
			public void onPushDataEvent( List<MemberManageEntity> membersEntityList,int PageTotal) {
				mView.clubMemberList(membersEntityList,PageTotal);
			}
			
			@Override
			public void onPushError(String err) {
				Log.e("clubMemberList", err);
			}
		});
		
	}

	@Override
	void clubMemberManage(Context context,String memberIds,String clubId) {
		mModel.clubMemberManage(context, memberIds, clubId, new BaseHandler.OnPushDataListener() {
			
			@Override
			public void onPushDataEvent(Object data) {
				mView.clubMemberManage();
			}
			
			@Override
			public void onPushError(String err) {
				// The handler can report success through the error path with the text "ok", so
				// that case gets the same view callback as real data; any other text goes to the
				// error callback.
				if("ok".equals(err)){
					mView.clubMemberManage();
				}else {
					mView.clubMemberManageError();
				}
			}
		});
		
	}

	@Override
	void exportClubMember(Context context, String clubId) {
		mModel.exportClubMember(context, clubId, new BaseHandler.OnPushDataListener() {
			
			@Override
			public void onPushDataEvent(Object data) {
				mView.exportClubMember();
			}
			
			@Override
			public void onPushError(String err) {
				// Only "ok" reaches the view here; any other error text is dropped without a view
				// callback.
				if("ok".equals(err)){
					mView.exportClubMember();
				}
			}
		});
		
	}

}
