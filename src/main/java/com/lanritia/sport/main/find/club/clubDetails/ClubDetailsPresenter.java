/*
 * Turns the three club model calls into view updates. Details arrive at the view as the raw result
 * string, while join and leave only report that they finished. Errors are logged under the
 * method's name and the view is not told of them, except for the delete case below.
 */
package com.lanritia.sport.main.find.club.clubDetails;

import android.content.Context;
import android.util.Log;

import com.lanritia.sport.handler.BaseHandler;

public class ClubDetailsPresenter extends ClubDetailsContract.Presenter {
    @Override
    void clubDetailById(Context context, String club_id) {
        mModel.clubDetailById(context, club_id, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String result) {
                mView.clubDetailById(result);
            }

            @Override
            public void onPushError(String err) {
                Log.e("clubDetailById", err);


            }
        });
    }

    @Override
    void aadClub(Context context, String club_id) {
        mModel.aadClub(context, club_id, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String result) {
                mView.aadClub();
            }

            @Override
            public void onPushError(String err) {
                Log.e("aadClub", err);

            }
        });
    }

    @Override
    void deleteClub(Context context, String club_id) {
        // The untyped listener accepts any result type; the result itself is ignored.
        mModel.deleteClub(context, club_id, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object result) {
                mView.deleteClub();

            }

            @Override
            public void onPushError(String err) {
                // A delete whose error text is exactly "ok" is handled like a success, so the view
                // still gets deleteClub.
                if ("ok".equals(err)) {
                    mView.deleteClub();

                }
            }
        });
    }

}
