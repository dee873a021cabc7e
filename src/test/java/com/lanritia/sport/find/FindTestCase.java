package com.lanritia.sport.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanritia.sport.AppTestCase;
import com.lanritia.sport.R;
import com.lanritia.sport.entity.UserEntity;
import com.lanritia.sport.sqlite.DBUtil.DBUtil;
import com.lanritia.sport.sqlite.dao.UserDao;

import com.dalvavik.common.pulltorefresh.PullToRefreshBase;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The find area's helpers: members and their data on the backend, and the gestures the screens take. */
public abstract class FindTestCase extends AppTestCase {
    /** A mark that makes this test's names unique among what other tests left on the shared backend. */
    protected final String tag = Long.toString(System.nanoTime() % 1000000, 36);

    @Before
    public void freshUserDatabase() throws Exception {
        // DBUtil keeps its first helper for the JVM; each test has a fresh app and data directory.
        java.lang.reflect.Field f = DBUtil.class.getDeclaredField("dbUtil");
        f.setAccessible(true);
        if (f.get(null) != null) ((DBUtil) f.get(null)).close();
        f.set(null, null);
    }

    /** Registers a member named name, stores it as the logged-in user in preferences and database, as the login screen does. */
    protected JsonObject logInStored(String name) {
        JsonObject me = ok(call("updateMyInfo", "userCookieId", logIn().get("userCookieId").getAsString(), "nickName", name)).getAsJsonObject("data");
        new UserDao(app).SaveUser(new Gson().fromJson(me, UserEntity.class));
        return me;
    }

    /** Another member's session. */
    protected static String other() {
        return register(newEmail(), "secret1").get("userCookieId").getAsString();
    }

    /** Another member's session, with a nickname. */
    protected static String other(String name) {
        String s = other();
        ok(call("updateMyInfo", "userCookieId", s, "nickName", name));
        return s;
    }

    protected static String answer(String session, String article, String content) {
        return ok(call("createAnswer", "userCookieId", session, "articleId", article, "content", content)).getAsJsonObject("data").get("answer_id").getAsString();
    }

    protected static JsonObject ok(JsonObject reply) {
        assertEquals(reply.toString(), "0", reply.get("errCode").getAsString());
        return reply;
    }

    protected static String post(String session, String content) {
        return ok(call("createArticle", "userCookieId", session, "articleContent", content)).getAsJsonObject("data").get("article_id").getAsString();
    }

    protected static String club(String session, String name) {
        return ok(call("createClub", "userCookieId", session, "clubName", name, "clubAddr", "上海徐汇", "clubContent", "intro of " + name))
                .getAsJsonObject("data").get("club_id").getAsString();
    }

    /** An activity of the club, tomorrow. */
    protected static String activity(String session, String clubId, String name) {
        long start = System.currentTimeMillis() / 1000 + 86400;
        return ok(call("createActivity", "userCookieId", session, "clubId", clubId, "activityName", name, "activityStarttime", "" + start,
                "activityEndtime", "" + (start + 3600), "limitPeopleCount", "20", "activitySignCount", "2", "activityContent", "come"))
                .getAsJsonObject("data").get("activity_id").getAsString();
    }

    protected static JsonObject article(String session, String id) {
        return call("getArticleById", "userCookieId", session, "articleId", id);
    }

    /** A small picture as the app uploads it (Base64 JPEG). */
    protected static String jpeg() {
        return com.dalvavik.common.tool.UtilHelper.getImageBase64(android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888));
    }

    /** A photo in the gallery: a JPEG file of the colour, its file:// address. */
    protected android.net.Uri photo(int color) throws java.io.IOException {
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(60, 40, android.graphics.Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        java.io.File f = java.io.File.createTempFile("gallery", ".jpg", app.getFilesDir());
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return android.net.Uri.fromFile(f);
    }

    protected void grantAll() {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.CAMERA);
    }

    /** The device reports a GPS fix near 人民公园 (see PlacesGeocoder). */
    protected void fix() {
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2332);
        fix.setLongitude(121.4708);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle();
    }

    /** The rows of a list without its header and footer views. */
    protected static int rows(android.widget.ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The laid-out view of the list's item at position (headers included), scrolled into view. */
    protected static View row(android.widget.ListView list, int position) {
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            idle();
        }
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** A pull on a pull-to-refresh view: down from the start, or up after scrolling to the end. */
    protected static void pull(PullToRefreshBase<?> v, boolean down) {
        View inner = v.getRefreshableView();
        if (inner instanceof android.widget.ListView) ((android.widget.ListView) inner).setSelection(down ? 0 : ((android.widget.ListView) inner).getCount() - 1);
        else inner.scrollTo(0, down ? 0 : 1 << 20);
        idle();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f, d = (down ? 1 : -1) * 400 * v.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] at = {y, y + d / 4, y + d, y + d};
        for (int i = 0; i < 4; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], x, at[i], 0));
        idle();
    }

    protected static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the list row showing the item at position (headers included). */
    protected static void tapRow(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static void type(View v, int id, String text) {
        ((TextView) v.findViewById(id)).setText(text);
    }

    /** The visible texts under v, in order. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the text of the latest dialog. */
    protected static void tapDialog(String text) {
        View v = find(dialog().getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no " + text + " in " + texts(dialog().getWindow().getDecorView()));
        v.performClick();
        idle();
    }

    protected static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    protected void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    protected static String started(Activity a) {
        Intent i = nextStarted(a);
        return i == null ? null : i.getComponent() == null ? i.getAction() : i.getComponent().getShortClassName();
    }
}
