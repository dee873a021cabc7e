/*
 * Checks the splash screen's two routes out. With no stored user it asks for six permissions and,
 * once they come back granted, opens the login screen and finishes. With a user kept in the local
 * user table it opens the main screen, which the second test builds from the splash's intent to
 * check its five tab tags against their activities. The same test changes the nickname on the
 * backend after the login and expects the mine screen's title to show the new one, not the stored
 * copy's.
 */
package com.lanritia.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TabHost;

import com.google.gson.Gson;
import com.lanritia.sport.entity.UserEntity;
import com.lanritia.sport.main.SplashActivity;
import com.lanritia.sport.main.mine.MineActivity;
import com.lanritia.sport.main.user.login.LoginActivity;
import com.lanritia.sport.sqlite.dao.UserDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class StartTest extends AppTestCase {
    /**
     * The splash's permissions; both tests grant them on the application so later checks of them
     * succeed.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA};

    @Test
    public void splashAsksForPermissionsThenOpensLoginWithoutStoredUser() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertNotNull(request);
        // Only the count is checked, not which permissions were asked for.
        assertEquals(6, request.requestedPermissions.length);
        shadowOf(app).grantPermissions(PERMISSIONS);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so each of the
        // six results reads as granted.
        int[] granted = new int[6];
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        Intent next = nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOpensMainScreenForStoredUserWhichOffersFiveTabsAndRefreshesTheProfile() {
        new UserDao(app).SaveUser(new Gson().fromJson(logIn(), UserEntity.class)); // as the login screen keeps it
        call("updateMyInfo", "userCookieId", session(), "nickName", "新昵称"); // changed since the login
        // Granted before the splash starts, so unlike the first test no permission result is
        // passed in before its next intent is read.
        shadowOf(app).grantPermissions(PERMISSIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabHost tabs = main.getTabHost();
        String[][] expected = {{"movement", "MovementActivity"}, {"find", "FindActivity"},
                {"exercise", "ExerciseActivity"}, {"energy", "EnergyActivity"}, {"mine", "MineActivity"}};
        for (String[] tab : expected) {
            TabHost.TabSpec spec = shadowOf(tabs).getSpecByTag(tab[0]);
            assertTrue(tab[0], shadowOf(spec).getContentAsIntent().getComponent().getClassName().endsWith("." + tab[1]));
        }
        // MainActivity keeps the created screen in a static field.
        assertEquals(main, MainActivity.instance);
        // The profile requests started by the main screen must come back before the mine screen
        // reads its title.
        settleRequests();
        assertEquals("新昵称", text(launch(MineActivity.class, null), R.id.mTvTitle));
    }
}
