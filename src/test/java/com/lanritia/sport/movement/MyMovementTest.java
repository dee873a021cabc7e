/*
 * Robolectric tests for the "my activities" screen and the venue sign-in screen.
 * `MyMovementActivity` has three tabs: not signed in, signed in, and to confirm. `join` signs the
 * member up, and optionally in, through the backend alone, and `mine` opens the screen from the
 * home screen's icon. On the sign-in screen, `VenueGeocoder` replaces the platform geocoder so
 * that every lookup gives one fixed address. `fix` feeds the shadow location manager a GPS fix a
 * chosen distance north of the venue, and `LOCATION` is the permission set the tests grant or
 * deny.
 */
package com.lanritia.sport.movement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.main.movement.MovementActivity;
import com.lanritia.sport.main.movement.checkInStaff.CheckInStaffActivity;
import com.lanritia.sport.main.movement.myMovement.MyMovementActivity;
import com.lanritia.sport.main.movement.sign.SignActivity;
import com.lanritia.sport.widget.BadgeView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** My activities (not signed in, signed in, to confirm) and signing in at the venue. */
@Config(shadows = MyMovementTest.VenueGeocoder.class)
public class MyMovementTest extends MovementTestCase {

    /** The platform's geocoder, as a device with a network geocoder answers near the venue. */
    @Implements(Geocoder.class)
    public static class VenueGeocoder {
        /**
         * Ignores the coordinates and `maxResults` and always returns this single address; the
         * sign screen is expected to show it without the leading 中国.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address a = new Address(Locale.CHINA);
            a.setAddressLine(0, "中国北京市海淀区中关村大街1号");
            a.setLocality("北京市");
            return List.of(a);
        }
    }

    /**
     * These five permissions are all granted to the app at once, or each marked for a rationale in
     * the denial test.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    /** Signs the logged-in member up, and in when signIn. */
    private static void join(String id, boolean signIn) {
        data(call("singUpActivity", "userCookieId", session(), "activityId", id));
        // Signs in with the venue's own coordinates, which are the defaults of `fields`, so the
        // activity moves to the signed-in tab.
        if (signIn) data(call("activitySign", "userCookieId", session(), "activityId", id, "type", "1", "x", "39.99", "y", "116.31"));
    }

    private static MyMovementActivity mine(MovementActivity home) {
        click(home, R.id.mIvMovementSign);
        MyMovementActivity m = follow(home, MyMovementActivity.class);
        settleRequests(); // a tab's list may come back after another's
        return m;
    }

    /** The text of the badge BadgeView puts beside the hint, "" when hidden. */
    private static String badge(MyMovementActivity m) {
        // The badge is found as the second child of the hint's parent, so this depends on
        // `BadgeView` sitting right after the hint.
        ViewGroup box = (ViewGroup) m.findViewById(R.id.MyActivityHintLay).getParent();
        View badge = box.getChildAt(1);
        return badge.getVisibility() == View.VISIBLE ? ((BadgeView) badge).getText().toString() : "";
    }

    /** A GPS fix the given metres north of the venue (39.99, 116.31). */
    private void fix(double metresNorth) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        // One degree of latitude is about 111195 m on a sphere with Earth's mean radius, so 100 m
        // north adds about 0.0009°.
        l.setLatitude(39.99 + metresNorth / 111195);
        l.setLongitude(116.31);
        l.setAccuracy(10);
        l.setTime(System.currentTimeMillis());
        // The simulated fix goes to the location manager's listeners, and `idle` runs their
        // callbacks.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        idle();
    }

    @Test
    public void myActivitiesListNotSignedAndSignedWithTheBadgeAndOpenOnTheFirstTabAgain() {
        String club = owner("跑团");
        // Two activities are under way and the lake ride starts in a day. The evening run gets
        // signed in, so only the morning run still waits for sign-in.
        String morning = act(club, "晨跑", -HOUR, HOUR), lake = act(club, "环湖骑行", DAY, DAY + HOUR), evening = act(club, "夜跑", -HOUR, HOUR);
        logIn();
        join(morning, false);
        join(lake, false);
        join(evening, true);
        MovementActivity home = launch(MovementActivity.class, null);
        App.getUserUnread(); // as the "mine" tab does when it shows
        waitUntil("the unsigned count", () -> App.getUnSignCount() == 1);
        MyMovementActivity m = mine(home);
        ListView list = list(m, R.id.mMovementListView);
        waitUntil("not signed in", () -> rows(list).size() == 2);
        assertTrue(rows(list).toString(), rows(list).stream().anyMatch(r -> r.startsWith("环湖骑行") && r.endsWith("未开始")));
        assertTrue(rows(list).toString(), rows(list).stream().anyMatch(r -> r.startsWith("晨跑") && r.endsWith("待签到")));
        // The unsigned count of 1 shows on the badge, while the confirm tab stays hidden for this
        // viewer.
        assertEquals("1", badge(m));
        assertEquals(View.GONE, m.findViewById(R.id.mLlyConfirmPeople).getVisibility());
        click(m, R.id.mLlyAlreadySign);
        // The signed-in tab holds only the evening run, its row being name, club, a count and a
        // time range.
        waitUntil("signed in", () -> rows(list).size() == 1 && rows(list).get(0).matches("夜跑\\|跑团\\|1\\|[-\\d]+ - [-\\d]+"));
        refreshFails(m, R.id.mMovementListView);
        click(m, R.id.mIvTitleBack);
        // Reopening the screen must start on the not-signed-in tab again.
        ListView again = list(mine(home), R.id.mMovementListView);
        waitUntil("not signed in again", () -> rows(again).size() == 2 && rows(again).toString().contains("待签到"));
    }

    @Test
    public void aLoadMoreThatFailedIsAskedForAgainByTheNextPull() {
        String club = owner("跑团");
        List<String> ids = new ArrayList<>();
        // Eleven sign-ups fill the first page of 10 and leave one for the second.
        for (int i = 1; i <= 11; i++) ids.add(act(club, "晨跑" + i, -HOUR, HOUR));
        logIn();
        for (String id : ids) join(id, false);
        MyMovementActivity m = mine(launch(MovementActivity.class, null));
        ListView list = list(m, R.id.mMovementListView);
        waitUntil("the first page", () -> rows(list).size() == 10);
        // A pull-up (`down` false) fails first, and the next plain pull-up must ask for that
        // second page again.
        pullFails(m, R.id.mMovementListView, false);
        pull(m.findViewById(R.id.mMovementListView), false);
        waitUntil("the second page", () -> rows(list).size() == 11);
    }

    @Test
    public void ownerOpensTheSignInStaffOfAnEndedActivityFromTheToConfirmTab() {
        // No second `logIn` here, so the screen is seen by the owner, and the to-confirm tab is
        // offered.
        String club = owner("跑团");
        // Ended two hours ago, so the tab lists it as 待确认.
        String ended = act(club, "夜跑", -3 * HOUR, -2 * HOUR);
        join(act(club, "晨跑", -HOUR, HOUR), true);
        MyMovementActivity m = mine(launch(MovementActivity.class, null));
        ListView list = list(m, R.id.mMovementListView);
        click(m, R.id.mLlyAlreadySign);
        waitUntil("signed in", () -> rows(list).toString().contains("晨跑"));
        click(m, R.id.mLlyConfirmPeople);
        waitUntil("to confirm", () -> rows(list).size() == 1 && rows(list).get(0).startsWith("夜跑") && rows(list).get(0).endsWith("待确认"));
        row(list, "夜跑").findViewById(R.id.mLlySignInItem).performClick();
        Intent staff = nextStarted(m);
        assertEquals(CheckInStaffActivity.class.getName(), staff.getComponent().getClassName());
        assertEquals(ended, staff.getStringExtra("ActivityId"));
        // The staff screen gets the activity id and a flag saying the activity has ended.
        assertTrue(staff.getBooleanExtra("WhetherToEnd", false));
        refreshFails(m, R.id.mMovementListView);
    }

    @Test
    public void signInAtTheVenueShowsTheRewardAndLowersTheBadge() {
        String id = act(owner("跑团"), "晨跑", -HOUR, HOUR);
        logIn();
        join(id, false);
        MovementActivity home = launch(MovementActivity.class, null);
        App.getUserUnread(); // as the "mine" tab does when it shows
        waitUntil("the unsigned count", () -> App.getUnSignCount() == 1);
        click(home, R.id.mIvMovementSign);
        // Built through an `ActivityController` instead of `launch`, so the test can pause and
        // resume it like a screen that another one covers.
        ActivityController<MyMovementActivity> mc = Robolectric.buildActivity(MyMovementActivity.class, nextStarted(home));
        MyMovementActivity m = mc.setup().get();
        settleRequests();
        ListView list = list(m, R.id.mMovementListView);
        waitUntil("the activity to sign in", () -> rows(list).size() == 1);
        assertEquals("1", badge(m));
        row(list, "晨跑").findViewById(R.id.mLlySignInItem).performClick();
        mc.pause();
        SignActivity sign = follow(m, SignActivity.class);
        assertEquals("晨跑", text(sign, R.id.mTvNameSign));
        ShadowActivity.PermissionsRequest asked = shadowOf(sign).getLastRequestedPermission();
        shadowOf(app).grantPermissions(LOCATION);
        // An `int` array starts as zeros, and 0 is `PERMISSION_GRANTED`, so this reports every
        // asked permission as granted.
        sign.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        fix(100);
        waitUntil("the address", () -> text(sign, R.id.mTvLocationSign).equals("北京市海淀区中关村大街1号"));
        click(sign, R.id.mBtnSign);
        // The reward is the default sign count of 5.
        waitUntil("the reward", () -> "获得5健康值！".equals(dialogText()));
        press("确定");
        assertTrue(sign.isFinishing());
        ShadowLog.clear();
        ((App) app).locationService.start(); // as another screen starts it
        fix(100);
        // With the log cleared and the location service started again, a new fix must log nothing
        // under `BaseActivity`, so the finished sign screen no longer hears fixes.
        assertTrue(ShadowLog.getLogsForTag("BaseActivity").isEmpty()); // the closed screen hears no fix
        mc.resume();
        // Resuming the list screen reloads it: nothing is left to sign in, and the badge is gone.
        waitUntil("nothing left to sign in", () -> rows(list).isEmpty());
        assertEquals("", badge(m));
        assertEquals(id, data(call("myActivityList", "userCookieId", session(), "type", "1")).getAsJsonArray("datalist")
                .get(0).getAsJsonObject().get("activity_id").getAsString());
    }

    /** The sign-in screen as a "待签到" row opens it for an activity at the venue. */
    private static SignActivity sign(String id) {
        // Opens the sign-in screen directly with the extras a 待签到 row gives, including the default
        // venue coordinates.
        return launch(SignActivity.class, new Intent().putExtra("type", "1").putExtra("activityId", id).putExtra("name", "晨跑")
                .putExtra("activityX", "39.99").putExtra("activityY", "116.31"));
    }

    @Test
    public void signInIsRefusedWithoutTheVenuesPositionAndFarFromItUntilARefresh() {
        // The second activity has empty `x` and `y`, so it has no venue position.
        String club = owner("跑团"), id = act(club, "晨跑", -HOUR, HOUR), quoted = act(club, "夜跑", -HOUR, HOUR, "x", "", "y", "");
        logIn();
        join(id, false);
        join(quoted, false);
        shadowOf(app).grantPermissions(LOCATION);
        MyMovementActivity m = mine(launch(MovementActivity.class, null));
        ListView list = list(m, R.id.mMovementListView);
        waitUntil("the activities to sign in", () -> rows(list).size() == 2);
        row(list, "夜跑").findViewById(R.id.mLlySignInItem).performClick();
        SignActivity none = follow(m, SignActivity.class);
        fix(100);
        click(none, R.id.mBtnSign);
        assertEquals("暂未获取到活动现场位置", ShadowToast.getTextOfLatestToast());

        SignActivity sign = sign(id);
        // At 800 m the fix is too far and sign-in is refused without reaching the backend, as the
        // empty signed-in list shows.
        fix(800);
        click(sign, R.id.mBtnSign);
        assertEquals("您当前不在活动现场，不能进行打卡哦", ShadowToast.getTextOfLatestToast());
        assertEquals(0, data(call("myActivityList", "userCookieId", session(), "type", "1")).getAsJsonArray("datalist").size());
        // At the venue the refresh icon takes a new fix, and sign-in goes through.
        click(sign, R.id.mIvRefreSign);
        // After the refresh icon asks for a new fix, one at 100 m lets sign-in through.
        fix(100);
        click(sign, R.id.mBtnSign);
        waitUntil("the reward", () -> "获得5健康值！".equals(dialogText()));
    }

    @Test
    public void deniedLocationPermissionIsToldToTheUser() {
        SignActivity sign = sign("1");
        ShadowActivity.PermissionsRequest asked = shadowOf(sign).getLastRequestedPermission();
        // Marking every permission for a rationale and denying all of them is what makes the
        // screen show the refusal toast.
        for (String p : LOCATION) shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        int[] denied = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        sign.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        assertEquals("已拒绝开启权限，不能开始定位", ShadowToast.getTextOfLatestToast());
    }
}
