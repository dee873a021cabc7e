/*
 * Drives the energy tab, the my-energy screen and the ranking screen against a backend seeded
 * through direct calls: finished runs, sign-ins at a club activity, and extra members that push
 * the ranking past one page. Each test logs a fresh member in, seeds data, launches a screen and
 * waits on the main looper until the text or list count that the server's reply brings shows up.
 * It then checks labels, list cells and the texts a custom-drawn view paints. Two tests also load
 * a second page, one through the more button and one through a pull up at the end of the list.
 */
package com.lanritia.sport.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.main.energy.EnergyActivity;
import com.lanritia.sport.main.energy.myEnergy.MyEnergyActivity;
import com.lanritia.sport.main.energy.rank.EnergyRankActivity;
import com.lanritia.sport.utils.SharedPreferencesUtils;
import com.lanritia.sport.web.WebViewActivity;
import com.dalvavik.common.pulltorefresh.PullToRefreshScrollView2;
import com.dalvavik.common.view.MyScrollView;

import org.junit.Test;

/** The energy tab (EnergyActivity), my energy (MyEnergyActivity) and the ranking screen. */
public class EnergyTest extends ExerciseTestCase {

    /** Sign-in energy: the member signs in at an activity of a club of their own that rewards it. */
    private static void signedIn(String activity, String energy) {
        // Seconds since the epoch; the activity window below runs from a minute ago to an hour
        // ahead, so it is open at the moment of the sign-in.
        long now = System.currentTimeMillis() / 1000;
        String club = call("createClub", "userCookieId", session(), "clubName", "跑团" + now).getAsJsonObject("data").get("club_id").getAsString();
        // activitySignCount carries the energy the sign-in rewards: "2" here gives the "+2" row in
        // the my-energy test.
        String act = call("createActivity", "userCookieId", session(), "clubId", club, "activityName", activity,
                "activityStarttime", "" + (now - 60), "activityEndtime", "" + (now + 3600), "limitPeopleCount", "10",
                "activitySignCount", energy, "isRuningSignup", "1").getAsJsonObject("data").get("activity_id").getAsString();
        // The member signs up and only then signs in, in that order.
        call("singUpActivity", "userCookieId", session(), "activityId", act);
        call("activitySign", "userCookieId", session(), "activityId", act);
    }

    /**
     * Builds a fresh row view from the adapter instead of reading a laid-out child, so rows beyond
     * the screen can be read too.
     */
    private static String cell(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void tabShowsTheUserFirstThenTheRankingAndMoreLoadsPageTwo() {
        JsonObject me = logIn();
        finishedRun("2500", "900");
        // With the logged-in member that is 22 members, more than a page of 20, so the more button
        // must show and page two holds the rest.
        for (int i = 0; i < 21; i++) register(newEmail(), "secret1"); // more than a page of 20
        // The rank is taken from the backend, not fixed, and the screen must show the same number
        // as "第N名".
        String rank = call("getMemberWelling", "userCookieId", session()).getAsJsonObject("data").get("member_ranking").getAsString();
        EnergyActivity e = launch(EnergyActivity.class, null);
        waitUntil("the ranking", () -> text(e, R.id.mTvUserInfoNub).equals("第" + rank + "名"));
        // One 2500 m run and no sign-in: 0 from sign-ins, 0.5 from sport, 0.5 in all.
        assertEquals("活动签到获得 0 健康值 当前 " + rank + " 名 运动获得 0.5 健康值 0.5 我共获得 健康值", drawn(e.findViewById(R.id.mVitalityView)));
        assertEquals(me.get("email").getAsString(), text(e, R.id.mTvUserInfoEmailRank));
        assertEquals("0.5", text(e, R.id.mTvEnergyUserInfoRank));
        ListView list = e.findViewById(R.id.mEnergyListView);
        assertEquals(20, list.getAdapter().getCount());
        // The first row shows a medal instead of a number, so its text is empty; position 20 on
        // page two reads "21".
        assertEquals("", cell(list, 0, R.id.mTvRanking)); // the first place's medal
        assertEquals(View.VISIBLE, e.findViewById(R.id.mEnergyMoreLay).getVisibility());
        click(e, R.id.mEnergyMoreBtn);
        // Page two is appended to the first, so the count grows past 20 rather than being
        // replaced.
        waitUntil("page two", () -> list.getAdapter().getCount() > 20);
        assertEquals("21", cell(list, 20, R.id.mTvRanking));
    }

    @Test
    public void aNoticeInTheTickerOpensItsPage() {
        logIn();
        EnergyActivity e = launch(EnergyActivity.class, null);
        ListView ticker = e.findViewById(R.id.noticeAdvertisementView);
        // The ticker fills only after its reply, so visibility, adapter and count are all awaited.
        waitUntil("the notices", () -> ticker.getVisibility() == View.VISIBLE && ticker.getAdapter() != null && ticker.getAdapter().getCount() > 0);
        View first = ticker.getAdapter().getView(0, null, ticker);
        assertEquals("健康值规则更新：跑步每天最多获得3.00健康值", ((TextView) first.findViewById(R.id.tv_info)).getText().toString());
        first.performClick();
        Intent page = nextStarted(e);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("公告详情", page.getStringExtra("title"));
        // Only the end of the page address is checked.
        assertTrue(page.getStringExtra("url").endsWith("/pages/notice.html"));
    }

    @Test
    public void skinSwitchGoesToDayAndBackToNightAndIsKept() {
        logIn();
        // Starts in night mode, so the first tap must switch to day and the second back to night.
        App.isNight = true;
        EnergyActivity e = launch(EnergyActivity.class, null);
        // Lets the screen's own requests come back before the taps, so no late reply lands between
        // them.
        settleRequests();
        click(e, R.id.mIvTitleEdit);
        assertFalse(App.isNight);
        assertFalse(SharedPreferencesUtils.getInstance(app).getBoolean("isChecked", true));
        click(e, R.id.mIvTitleEdit);
        assertTrue(App.isNight);
        assertTrue(SharedPreferencesUtils.getInstance(app).getBoolean("isChecked", false));
    }

    @Test
    public void myEnergyListsPunchCardsAndSportOnTheirTabs() {
        logIn();
        // A sign-in worth 2 and a 2500 m run worth 0.5: the punch-card tab, shown first, lists one
        // "+2" row, and the totals add to 2.5.
        signedIn("晨练", "2");
        finishedRun("2500", "900");
        MyEnergyActivity m = launch(MyEnergyActivity.class, null);
        ListView list = m.findViewById(R.id.mEnergyListView);
        waitUntil("the punch cards", () -> list.getAdapter().getCount() == 1);
        assertEquals("晨练", cell(list, 0, R.id.mTvItemTitle));
        assertEquals("+2", cell(list, 0, R.id.mTvItemAddNum));
        waitUntil("the totals", () -> drawn(m.findViewById(R.id.mVdvVitalityView)).equals("活动签到获得 2 健康值 运动获得 0.5 健康值 2.5 我共获得 健康值"));
        click(m, R.id.mLlyMovement);
        // On the sport tab the same list now shows the run, 2500 m as "跑步2.50公里", worth "+0.5".
        waitUntil("the sport", () -> list.getAdapter().getCount() == 1 && cell(list, 0, R.id.mTvItemTitle).equals("跑步2.50公里"));
        assertEquals("+0.5", cell(list, 0, R.id.mTvItemAddNum));
    }

    /** Drags the view up by 400 px and lets go, as a finger pulling up for more. */
    private static void pullUp(View v) {
        // The y values fall from 450 to 50, 400 px in all, with 10 ms between events, at a fixed x
        // of 10; each event is recycled after dispatch.
        long t = SystemClock.uptimeMillis();
        float[] ys = {450, 350, 150, 50};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent ev = MotionEvent.obtain(t, t + i * 10, action, 10, ys[i], 0);
            v.dispatchTouchEvent(ev);
            ev.recycle();
        }
    }

    @Test
    public void myEnergyPullUpAppendsTheNextPage() {
        logIn();
        // Runs of 100 m to 1600 m, 60 s each.
        for (int i = 1; i <= 16; i++) finishedRun("" + 100 * i, "60"); // 16 sport records, a page is 15
        MyEnergyActivity m = launch(MyEnergyActivity.class, null);
        ListView list = m.findViewById(R.id.mEnergyListView);
        // No sign-in was made, so the punch-card tab ends empty; waiting for that lets its reply
        // arrive before the tab switch.
        waitUntil("no punch cards", () -> m.findViewById(R.id.layNoData).getVisibility() == View.VISIBLE);
        click(m, R.id.mLlyMovement);
        waitUntil("the first page", () -> list.getAdapter().getCount() == 15);
        PullToRefreshScrollView2 ptr = m.findViewById(R.id.mPtrScrollView);
        MyScrollView sv = ptr.getRefreshableView();
        // Puts the content's bottom at the viewport's bottom, so the pull starts from the end of
        // the list.
        sv.scrollTo(0, sv.getChildAt(0).getHeight() - sv.getHeight()); // down to the list's end
        pullUp(ptr);
        waitUntil("the second page", () -> list.getAdapter().getCount() >= 16);
        assertEquals(16, list.getAdapter().getCount());
        // The 16th row is the 100 m run, the first one made.
        assertEquals("跑步0.10公里", cell(list, 15, R.id.mTvItemTitle));
    }

    @Test
    public void rankingScreenOpensFromItsIntentAndGoesBack() {
        logIn();
        EnergyRankActivity r = launch(EnergyRankActivity.class, null);
        // The title comes from the string resource energy_rank.
        assertEquals(r.getString(R.string.energy_rank), text(r, R.id.mTvTitle));
        click(r, R.id.mIvTitleBack);
        assertTrue(r.isFinishing());
    }
}
