package com.lanritia.sport.movement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvavik.common.pulltorefresh.PullToRefreshBase;
import com.dalvavik.common.pulltorefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanritia.sport.AppTestCase;
import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.UserEntity;
import com.lanritia.sport.main.movement.details.MovementDetailsActivity;
import com.lanritia.sport.tool.PreferencesManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;


/**
 * Data set-up and screen helpers for the club-activity tests. A tall screen shows whole pages of the
 * lists at once.
 */
@Config(qualifiers = "w360dp-h4000dp")
abstract class MovementTestCase extends AppTestCase {
    static final long HOUR = 3600, DAY = 24 * HOUR;

    /** The email of the member owner() logged in. */
    String email;

    /** Logs in a member who owns a club, as the login screen stores it (owner flag, safety page). */
    String owner(String clubName) {
        email = logIn().get("email").getAsString();
        String club = club(clubName);
        JsonObject user = data(call("login", "mobile", email, "password", com.dalvavik.common.tool.UtilHelper.getMD5Str("secret1")));
        App.saveAsPerson(app, new Gson().fromJson(user, UserEntity.class));
        PreferencesManager.getInstance().setUrl1(data(call("staticPages", "userCookieId", session())).get("safety").getAsString());
        return club;
    }

    /** Makes a club of the logged-in member and returns its id. */
    static String club(String name) {
        return data(call("createClub", "userCookieId", session(), "clubName", name)).get("club_id").getAsString();
    }

    /** Activity fields as the app sends them, starting and ending the given seconds from now; more overrides. */
    static String[] fields(String club, String name, long startIn, long endIn, String... more) {
        long now = System.currentTimeMillis() / 1000;
        List<String> kv = new ArrayList<>(List.of("userCookieId", session(), "clubId", club, "activityName", name,
                "activityContent", "内容" + name, "activityStarttime", "" + (now + startIn), "activityEndtime", "" + (now + endIn),
                "limitPeopleCount", "10", "activitySignCount", "5", "activityCity", "北京市海淀区", "activityAddr", "体育馆",
                "x", "39.99", "y", "116.31", "isRuningSignup", "1"));
        for (int i = 0; i < more.length; i += 2) {
            int at = kv.indexOf(more[i]);
            if (at >= 0) kv.set(at + 1, more[i + 1]);
            else kv.addAll(List.of(more[i], more[i + 1]));
        }
        return kv.toArray(new String[0]);
    }

    /** Creates an activity in a club of the logged-in member and returns its id. */
    static String act(String club, String name, long startIn, long endIn, String... more) {
        return data(call("createActivity", fields(club, name, startIn, endIn, more))).get("activity_id").getAsString();
    }

    /** Registers another member and signs it up for the activity; returns its session. */
    static String member(String activityId) {
        String token = register(newEmail(), "secret1").get("userCookieId").getAsString();
        data(call("singUpActivity", "userCookieId", token, "activityId", activityId));
        return token;
    }

    static JsonObject data(JsonObject reply) {
        assertEquals(reply.toString(), "0", reply.get("errCode").getAsString());
        return reply.get("data").isJsonNull() ? null : reply.getAsJsonObject("data");
    }

    /** The given fields of a reply, joined by "|". */
    static String values(JsonObject o, String... keys) {
        StringBuilder b = new StringBuilder();
        for (String k : keys) b.append(b.length() == 0 ? "" : "|").append(o.get(k).getAsString());
        return b.toString();
    }

    static JsonObject activity(String id) {
        return data(call("getBWActivityById", "userCookieId", session(), "activityId", id));
    }

    /** The details screen of the activity, as a row of a list opens it, once loaded. */
    static MovementDetailsActivity details(String id) {
        MovementDetailsActivity d = launch(MovementDetailsActivity.class, new Intent().putExtra("activity_id", id));
        waitUntil("the details", () -> d.findViewById(R.id.layLoadingInfo).getVisibility() == View.GONE);
        return d;
    }

    /** The screen the given one started, launched with the Intent it was given. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent i = nextStarted(from);
        assertTrue("nothing started from " + from.getClass().getSimpleName(), i != null);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return launch(expected, i);
    }

    private static Intent forResult;

    /** Like follow, for a screen started for a result; back() hands its result to the caller. */
    static <T extends Activity> T open(Activity from, Class<T> expected) {
        forResult = shadowOf(from).peekNextStartedActivity();
        return follow(from, expected);
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    static void back(Activity from, Activity screen) {
        assertTrue(screen.getClass().getSimpleName() + " still open", screen.isFinishing());
        shadowOf(from).receiveResult(forResult, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    /** Picks date and time in the two pickers the app shows one after the other. */
    static void pickDateTime(int y, int mo, int d, int h, int mi) {
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(y, mo - 1, d);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(h, mi);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps the row with the given text in the choice list the app shows in a popup. */
    static void choose(String choice) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.lstItem);
        idle();
        tap(list, choice);
    }

    /** The message of the dialog shown last, and a tap on its button with the given text. */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView message = d == null ? null : d.findViewById(R.id.widget_info_message);
        return message == null ? "" : message.getText().toString();
    }

    static void press(String button) {
        Dialog d = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.widget_info_cancel, R.id.widget_info_confirm})
            if (((TextView) d.findViewById(id)).getText().toString().equals(button)) {
                d.findViewById(id).performClick();
                idle();
                return;
            }
        throw new AssertionError("no button " + button);
    }

    /** A pull on the screen's list while the backend can't be reached: the list says why. */
    static void pullFails(Activity a, int id, boolean down) {
        String live = App.baseUrl;
        App.baseUrl = "http://127.0.0.1:1/sport/"; // nothing listens there
        ShadowToast.reset();
        pull(a.findViewById(id), down);
        waitForToast("网络连接失败，请检查网络");
        App.baseUrl = live;
    }

    /** A pull-down that fails ends the refresh: its header is hidden again. */
    static void refreshFails(Activity a, int id) {
        pullFails(a, id, true);
        PullToRefreshBase<?> v = a.findViewById(id);
        View inner = v.getRefreshableView();
        View header = inner instanceof ListView ? ((ViewGroup) ((ListView) inner).getChildAt(0)).getChildAt(0) : v.getChildAt(0);
        assertEquals(View.GONE, header.getVisibility());
    }

    static ListView list(Activity a, int id) {
        View v = a.findViewById(id);
        return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
    }

    /** The shown row holding the text. */
    static View row(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder b = new StringBuilder();
            texts(list.getChildAt(i), b);
            if (b.toString().contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row with " + text + " in " + rows(list));
    }

    /** Taps the shown row holding the text, as a finger on the list does. */
    static void tap(AdapterView<?> list, String text) {
        View row = row(list, text);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** The texts of the rows an adapter view shows, each row's visible texts joined by "|". */
    static List<String> rows(AdapterView<?> list) {
        List<String> r = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder b = new StringBuilder();
            texts(list.getChildAt(i), b);
            if (b.length() > 0) r.add(b.substring(1));
        }
        return r;
    }

    private static void texts(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) b.append('|').append(((TextView) v).getText());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), b);
    }
}
