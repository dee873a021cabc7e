package com.lanritia.sport.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.google.gson.JsonObject;
import com.lanritia.sport.AppTestCase;
import com.lanritia.sport.MainActivity;
import com.lanritia.sport.R;
import com.lanritia.sport.main.user.login.LoginActivity;
import com.dalvavik.common.pulltorefresh.PullToRefreshBase;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;

/** The user area's helpers: following the screens the app starts, rows, pulls. */
abstract class UserCase extends AppTestCase {

    /** The screen the last tap on from started, built with the Intent the app gave it. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> cls) {
        Intent i = nextStarted(from);
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup();
    }

    static <T extends Activity> T open(Activity from, Class<T> cls) {
        return follow(from, cls).get();
    }

    /** Taps a row as the list reports it (header rows included in the position). */
    static void tapRow(AdapterView<?> list, int position) {
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a pull-to-refresh view down at its start, or up once scrolled to its end, past the refresh height and lets go. */
    static void pull(PullToRefreshBase<?> v, boolean down) {
        View inner = v.getRefreshableView();
        if (!down && inner instanceof AbsListView) ((AbsListView) inner).setSelection(((AbsListView) inner).getCount() - 1);
        if (!down && inner instanceof ScrollView) inner.scrollTo(0, ((ScrollView) inner).getChildAt(0).getHeight());
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = down ? 10 : v.getHeight() - 10, dir = down ? 1 : -1;
        float[] ys = {y, y + dir * 40, y + dir * 200, y + dir * 400};
        for (int i = 0; i < ys.length; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, ys[i], 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 9, MotionEvent.ACTION_UP, x, ys[ys.length - 1], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in on the login screen as a user does; returns the login screen, finished, having started MainActivity. */
    static LoginActivity logInOnScreen(String email, String password) {
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.mPhoneLogin, email);
        type(login, R.id.mPasswordLogin, password);
        click(login, R.id.mBtnLogin);
        waitUntil("the main screen", login::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        return login;
    }

    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /** A member with an avatar and the given profile fields, logged in on the login screen; returns the email. */
    static String member(String... profile) {
        String email = newEmail();
        String id = register(email, "secret1").get("userCookieId").getAsString();
        String[] kv = Arrays.copyOf(new String[]{"userCookieId", id, "pic_url", PNG}, 4 + profile.length);
        System.arraycopy(profile, 0, kv, 4, profile.length);
        call("updateMyInfo", kv);
        logInOnScreen(email, "secret1");
        return email;
    }

    static String act(String user, String club, String signCount) {
        long now = System.currentTimeMillis() / 1000;
        return call("createActivity", "userCookieId", user, "clubId", club, "activityName", "晨跑", "activityStarttime", "" + (now - 600),
                "activityEndtime", "" + (now + 3600), "limitPeopleCount", "10", "activitySignCount", signCount).getAsJsonObject("data").get("activity_id").getAsString();
    }

    static String club(String user) {
        return call("createClub", "userCookieId", user, "clubName", "晨跑团").getAsJsonObject("data").get("club_id").getAsString();
    }

    /** The stored member signs in at one activity under way (energy) and is signed up for another. */
    static void signIn(String signCount) {
        String me = session(), club = club(me), done = act(me, club, signCount), open = act(me, club, "1");
        call("singUpActivity", "userCookieId", me, "activityId", done);
        call("activitySign", "userCookieId", me, "activityId", done);
        call("singUpActivity", "userCookieId", me, "activityId", open);
    }

    /** The day a birth stamp (seconds) falls on. */
    static LocalDate day(String stamp) {
        return LocalDate.ofInstant(Instant.ofEpochSecond(Long.parseLong(stamp)), ZoneId.systemDefault());
    }

    static JsonObject me() {
        return call("memberInfo", "userCookieId", session()).getAsJsonObject("data").getAsJsonObject("member");
    }
}
