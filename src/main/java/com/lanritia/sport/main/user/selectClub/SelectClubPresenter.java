/*
 * Relays club list and profile completion results from the model to the view. A list result goes
 * straight to the view with its page total, while a list error is dropped without any view call.
 */
package com.lanritia.sport.main.user.selectClub;

import android.content.Context;

import com.lanritia.sport.entity.ClubEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.handler.BaseListHandler;
import com.dalvavik.common.tool.UIHelper;

import java.util.List;

public class SelectClubPresenter extends SelectClubContract.Presenter {

    @Override
    public void clubList(final Context context, String keyWord, String pageNo, String page) {
        mModel.clubList(context, keyWord, pageNo, page, new BaseListHandler.OnPushDataListener<List<ClubEntity>>() {
            @Override
            public void onPushDataEvent(List<ClubEntity> mClublist, int PageTotal) {
                mView.clubList(mClublist, PageTotal);
            }

            @Override
            public void onPushError(String err) {

            }
        });
    }

    @Override
    public void completeMemberInfo(final Context context, String sex, String birth, String area, String clubIds) {
        mModel.completeMemberInfo(context, sex, birth, area, clubIds, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String data) {
                // Success shows a confirmation toast, then lets the view close the earlier screens
                // and open the main screen.
                UIHelper.shoToastMessage(context.getApplicationContext(), "用户资料已提交完成");
                mView.completeMemberInfo();
            }

            @Override
            public void onPushError(String err) {
                // An error of exactly "ok" counts as success and also completes the flow; any
                // other error shows nothing and leaves the user on this screen.
                if ("ok".equals(err)) {
                    UIHelper.shoToastMessage(context.getApplicationContext(), "用户资料");
                    mView.completeMemberInfo();
                }
            }
        });
    }
}
