package com.lanritia.sport.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.lanritia.sport.AppTestCase;
import com.lanritia.sport.MainActivity;
import com.lanritia.sport.R;
import com.lanritia.sport.main.user.login.LoginActivity;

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
                "activityEndtime", "" + (now + 3600), "limitPeopleCount", "10", "activitySignCount", signCount, "isRuningSignup", "1").getAsJsonObject("data").get("activity_id").getAsString();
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
