/*
 * Base for the find-area tests. Backend helpers wrap call with ok or data, so any non-zero errCode
 * fails the test with the whole reply as its message. View helpers read and tap laid-out screens
 * by their visible text rather than by id. A tag made per instance keeps names unique on a backend
 * that other runs also write to. Before each test the static DBUtil instance is cleared, and the
 * location, permission and package helpers set up the Robolectric shadows that screens read.
 */
package com.lanritia.sport.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanritia.sport.AppTestCase;
import com.lanritia.sport.entity.UserEntity;
import com.lanritia.sport.sqlite.DBUtil.DBUtil;
import com.lanritia.sport.sqlite.dao.UserDao;
import com.dalvavik.common.pulltorefresh.PullToRefreshListView;
import com.dalvavik.common.tool.UtilHelper;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The find area's helpers: data on the backend, and the gestures the screens take. */
public abstract class FindTestCase extends AppTestCase {
    /** Tells this test's names from those other tests left on the shared backend. */
    protected final String tag = Long.toString(System.nanoTime() % 1000000, 36), me = "me" + tag;

    /**
     * The static field is read reflectively, closed if set and then cleared, so nothing opened for
     * an earlier test's app stays in it.
     */
    @Before
    public void freshUserDatabase() throws Exception {
        // DBUtil keeps its first helper for the JVM; each test has a fresh app.
        Field f = DBUtil.class.getDeclaredField("dbUtil");
        f.setAccessible(true);
        if (f.get(null) != null) ((DBUtil) f.get(null)).close();
        f.set(null, null);
    }

    /** Registers the member me and stores it in preferences and database, as the login screen does. */
    protected JsonObject logInStored() {
        // Logs in, then sets the nickname to me; the reply's data is the updated user, which is
        // saved locally so screens reading the stored user see this member.
        JsonObject user = data(call("updateMyInfo", "userCookieId", logIn().get("userCookieId").getAsString(), "nickName", me));
        new UserDao(app).SaveUser(new Gson().fromJson(user, UserEntity.class));
        return user;
    }

    /** Another member's session, named if a name is given. */
    protected static String other(String... name) {
        // A fresh e-mail on each call gives a new member; the name is optional, and only its first
        // element is used.
        String s = register(newEmail(), "secret1").get("userCookieId").getAsString();
        if (name.length > 0) ok(call("updateMyInfo", "userCookieId", s, "nickName", name[0]));
        return s;
    }

    protected static JsonObject ok(JsonObject reply) {
        // The reply's text is the failure message, so a failing call shows the whole reply, not
        // just the code.
        assertEquals(reply.toString(), "0", reply.get("errCode").getAsString());
        return reply;
    }

    protected static JsonObject data(JsonObject reply) {
        return ok(reply).getAsJsonObject("data");
    }

    protected static String answer(String session, String article, String content) {
        return data(call("createAnswer", "userCookieId", session, "articleId", article, "content", content)).get("answer_id").getAsString();
    }

    protected static String post(String session, String content) {
        return data(call("createArticle", "userCookieId", session, "articleContent", content)).get("article_id").getAsString();
    }

    protected static String club(String session, String name) {
        return data(call("createClub", "userCookieId", session, "clubName", name, "clubAddr", "上海徐汇", "clubContent", "intro of " + name)).get("club_id").getAsString();
    }

    /** An activity of the club, tomorrow. */
    protected static String activity(String session, String clubId, String name) {
        // Times are Unix seconds: the start is one day (86400 s) ahead and the end 3600 s later,
        // e.g. now at 1,000,000 gives a start of 1,086,400 and an end of 1,090,000.
        long start = System.currentTimeMillis() / 1000 + 86400;
        return data(call("createActivity", "userCookieId", session, "clubId", clubId, "activityName", name, "activityStarttime", "" + start,
                "activityEndtime", "" + (start + 3600), "limitPeopleCount", "20", "activitySignCount", "2")).get("activity_id").getAsString();
    }

    protected static JsonObject article(String session, String id) {
        return call("getArticleById", "userCookieId", session, "articleId", id);
    }

    protected static String jpeg() {
        // An 8x8 blank bitmap as base64, small enough to upload; callers join several of these
        // with ";" in pic_url.
        return UtilHelper.getImageBase64(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
    }

    /** A photo in the gallery: a JPEG file of the colour, its file:// address. */
    protected Uri photo(int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File f = File.createTempFile("gallery", ".jpg", app.getFilesDir());
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(f);
    }

    protected void grantAll() {
        // Runtime grants for location, storage and phone state, for screens that check them before
        // starting location or reading files.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /** The device reports a GPS fix near 人民公园 (see PlacesGeocoder). */
    protected void fix() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2332);
        fix.setLongitude(121.4708);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        // Time and elapsed-realtime nanos are both set so the Location is complete; idle then runs
        // the work the simulated fix queued.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle();
    }

    protected void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Registers the package with the shadow package manager, so checks for an installed app
        // find it.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The Intent a started, checked to open the screen. */
    protected static Intent opened(Activity a, Class<?> screen) {
        // Takes the next started intent off the activity and checks its target class by name.
        Intent i = nextStarted(a);
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    protected static int rows(ListView list) {
        // With headers the adapter's count includes headers and footers, e.g. 1 header, 10 posts
        // and 1 footer give 12 - 1 - 1 = 10 rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    protected static ListView list(Activity a, int pullToRefreshListId) {
        // The pull-to-refresh wrapper holds the real ListView, which the helpers read.
        return ((PullToRefreshListView) a.findViewById(pullToRefreshListId)).getRefreshableView();
    }

    /** The laid-out view of the list's item at position (headers included), scrolled into view. */
    protected static View row(ListView list, int position) {
        // An off-screen position is selected and idled so it gets laid out; the child index is
        // relative to the first visible position, e.g. position 12 with first visible 8 is child
        // 4.
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            idle();
        }
        return list.getChildAt(position - list.getFirstVisiblePosition());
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
        // A hidden or gone view returns nothing, and neither do its children, so only what a user
        // sees is listed, each view's own text before its children's.
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static void waitForDialog(String text) {
        // The latest dialog is re-read on every poll, so a dialog shown later than the first is
        // still found.
        waitUntil(text, () -> dialog() != null && dialog().isShowing() && texts(dialog().getWindow().getDecorView()).contains(text));
    }

    /** Taps the text in the latest dialog. */
    protected static void tapDialog(String text) {
        // Only an exact text match is tapped; with no match find returns null and the click
        // throws.
        find(dialog().getWindow().getDecorView(), text).performClick();
        idle();
    }

    private static View find(View v, String text) {
        // Depth-first and first hit wins; the loop condition also ends at once for a view that is
        // not a group.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }
}
