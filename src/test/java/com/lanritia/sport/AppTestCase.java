package com.lanritia.sport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.dalvavik.common.pulltorefresh.PullToRefreshBase;
import android.widget.ListView;
import android.widget.AdapterView;
import android.view.MotionEvent;
import android.os.SystemClock;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.UserEntity;
import com.lanritia.sport.tool.PreferencesManager;
import com.dalvavik.common.net.HttpPostThread;
import com.dalvavik.common.tool.UtilHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/** Runs the app in Robolectric against the backend replacement on loopback. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    private BackendServer server;
    private static final AtomicInteger users = new AtomicInteger();
    protected Application app;

    /** Before each test (ahead of its setup) and after it, lets the requests still in flight come back, so no reply lands in another test. */
    @Rule
    public final TestRule settle = (base, description) -> new Statement() {
        @Override
        public void evaluate() throws Throwable {
            settleRequests();
            try {
                base.evaluate();
            } finally {
                settleRequests();
            }
        }
    };

    protected static void settleRequests() {
        waitUntil("requests in flight", () -> true);
    }

    private static boolean noRequestInFlight() {
        return Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof HttpPostThread && t.isAlive());
    }

    @Before
    public void pointAppAtBackend() throws Exception {
        // A backend of its own for each test: lists such as the activities are global.
        server = BackendServer.start(0);
        app = RuntimeEnvironment.getApplication();
        App.baseUrl = "http://127.0.0.1:" + server.port() + "/sport/";
        // PreferencesManager keeps its first instance for the JVM; each test has a fresh app.
        java.lang.reflect.Field f = PreferencesManager.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        f.set(null, null);
        PreferencesManager.initializeInstance(app);
        // A device lists the app's own task; Robolectric's ActivityManager lists none by default.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * Idles the main looper until no request is in flight and cond holds; the replies arrive from
     * HttpPostThread's thread, so a screen's starting text is not taken for its answer.
     */
    protected static void waitUntil(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            boolean quiet = noRequestInFlight();
            shadowOf(Looper.getMainLooper()).idle();
            if (quiet && cond.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    protected static void waitForToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        Intent i = intent == null ? new Intent() : intent;
        i.setClass(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    protected static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertTrue("no view " + a.getResources().getResourceEntryName(id), v != null);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Posts a form to the backend replacement as the app does, and returns the whole reply. */
    protected static JsonObject call(String method, String... kv) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2)
                body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            HttpURLConnection c = (HttpURLConnection) new URL(App.baseUrl + method).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream o = c.getOutputStream()) { o.write(body.toString().getBytes(StandardCharsets.UTF_8)); }
            try (InputStream in = c.getInputStream()) {
                return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The last verification code the backend logged for this email. */
    protected static String mailedCode(String email) {
        for (int i = BackendServer.LOG.size() - 1; i >= 0; i--) {
            String[] p = BackendServer.LOG.get(i).split(" ");
            if (p[0].equals("sendValidMSG") && p[1].equals(email)) return p[2];
        }
        throw new AssertionError("no code mailed to " + email);
    }

    protected static String newEmail() {
        return "user" + users.incrementAndGet() + "_" + System.nanoTime() % 100000 + "@test.com";
    }

    /** Registers a member through the backend and returns the login reply's data. */
    protected static JsonObject register(String email, String password) {
        call("sendValidMSG", "mobile", email, "purpose", "0");
        call("register", "mobile", email, "valid", mailedCode(email), "password", password, "repeat", password, "purpose", "0");
        return call("login", "mobile", email, "password", UtilHelper.getMD5Str(password)).getAsJsonObject("data");
    }

    /** Registers a member and stores it as the logged-in user, as the login screen does. */
    protected JsonObject logIn() {
        JsonObject user = register(newEmail(), "secret1");
        App.saveAsPerson(app, new Gson().fromJson(user, UserEntity.class));
        return user;
    }

    protected static String session() {
        return PreferencesManager.getInstance().getUserID();
    }

    /** A pull on a pull-to-refresh view: down from the start, or up after scrolling to the end. */
    protected static void pull(PullToRefreshBase<?> v, boolean down) {
        View inner = v.getRefreshableView();
        if (inner instanceof ListView) ((ListView) inner).setSelection(down ? 0 : ((ListView) inner).getCount() - 1);
        else inner.scrollTo(0, down ? 0 : 1 << 20);
        idle();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f, d = (down ? 400 : -400) * v.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], x, y + (i == 0 ? 0 : i == 1 ? d / 4 : d), 0));
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row at position (headers included). */
    protected static void tapRow(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }
}
