/*
 * The single test walks the launch chain. It starts SplashActivity and grants six permissions.
 * While the current screen is finishing, it launches the next started Activity and prints that
 * screen's visible texts. MainActivity ends the walk once its movement tab has been launched on
 * its own, and the last screen is drawn into a PNG.
 */
package com.lanritia.sport;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.lanritia.sport.main.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: `mvn -B -q test -Dtest=AppStart` runs the app from its launcher against the backend
 * replacement, prints each screen it moves to and writes target/start.png of the one that waits for
 * the user. With -Dstart.user=1 a new member is registered and stored first, as after a login.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestCase {

    @Test
    public void start() throws Exception {
        // Runs only when the start.user property is set, and prints the email of the member that
        // logIn returns.
        if (System.getProperty("start.user") != null) System.out.println("stored user: " + logIn().get("email").getAsString());
        Intent intent = new Intent(Intent.ACTION_MAIN).setClass(app, SplashActivity.class);
        // setup() carries the activity through create, start and resume, so by this point the
        // splash has already requested its permissions.
        Activity screen = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        System.out.println("== " + screen.getClass().getName() + ": asks for " + shadowOf(screen).getLastRequestedPermission().requestedPermissions.length + " permissions; granted");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        // Sends the answer back with the same request code and permissions; new int[6] holds six
        // zeros, and each zero is PERMISSION_GRANTED.
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode,
                shadowOf(screen).getLastRequestedPermission().requestedPermissions, new int[6]);
        // Stops at the first screen that is not finishing or that started nothing, and that screen
        // is the one drawn below.
        while (screen.isFinishing() && (intent = nextStarted(screen)) != null) {
            screen = launch(screenClass(intent), intent);
            settleRequests();
            System.out.println("== " + screen.getClass().getName());
            print(screen.getWindow().getDecorView(), "  ");
            if (screen instanceof MainActivity) {
                // Robolectric cannot embed a tab's activity: start the current tab by its own Intent.
                TabHost tabs = ((MainActivity) screen).getTabHost();
                // The tab spec tagged "movement" is read as the current tab, and its content
                // Intent is launched as an ordinary activity.
                intent = shadowOf(shadowOf(tabs).getSpecByTag("movement")).getContentAsIntent();
                System.out.println("  tabs: 活动 发现 运动 能量 我的; current tab:");
                screen = launch(screenClass(intent), intent);
                settleRequests();
                System.out.println("== " + screen.getClass().getName());
                print(screen.getWindow().getDecorView(), "  ");
                break;
            }
        }
        View root = screen.getWindow().getDecorView();
        // Needs a laid-out decor view; a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // try-with-resources closes the file even if compress fails; the target directory must
        // already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("waiting for the user; picture in target/start.png");
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> screenClass(Intent intent) throws ClassNotFoundException {
        // The component's class name must resolve on the test classpath; the cast is unchecked.
        return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void print(View v, String indent) {
        // Invisible and gone views are skipped together with all their children.
        if (v.getVisibility() != View.VISIBLE) return;
        // Prints only non-empty texts, all at one indent, in depth-first order.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            System.out.println(indent + ((TextView) v).getText());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent);
    }
}
