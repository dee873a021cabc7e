package com.lanritia.sport.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanritia.sport.AppTestCase;
import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.main.exercise.running.RunningActivity;
import com.lanritia.sport.service.StepService;
import com.lanritia.sport.widget.TimeText;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Helpers of the running and energy tests. While a run's timer counts, its TimeText reposts itself
 * at once on the main looper, which never goes idle then: {@link #until} runs the looper one task
 * at a time instead of idling it.
 */
public abstract class ExerciseTestCase extends AppTestCase {
    static final String[] RUN_PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    private long fixNanos, lastSecond;

    private final List<ActivityController<RunningActivity>> runs = new ArrayList<>();

    @Before
    public void noRunInProgress() {
        App.runningActivity = null;
    }

    /** Closes the running screens left open: their heartbeat would reach the next test. */
    @After
    public void closeRuns() {
        for (ActivityController<RunningActivity> run : runs)
            if (!run.get().isDestroyed()) run.pause().stop().destroy();
    }

    /** The running screen, opened as the exercise tab opens it. */
    ActivityController<RunningActivity> openRunning() {
        ActivityController<RunningActivity> run = Robolectric.buildActivity(RunningActivity.class, new Intent(app, RunningActivity.class)).setup();
        runs.add(run);
        return run;
    }

    /** Runs main-looper tasks one at a time until cond holds. */
    static void until(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (!cond.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            if (main.isIdle()) {
                try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
            } else {
                main.runOneTask();
            }
        }
    }

    static void untilToast(String text) {
        until("toast " + text, () -> ShadowToast.showedToast(text));
    }

    static void tap(View v) {
        assertTrue(v.performClick());
    }

    /**
     * A GPS fix from the platform; accuracy 0 leaves it without one (a poor fix), speed in m/s.
     * Fixes come seconds apart, as on a device: the run orders its rows by their time in seconds.
     */
    void fix(double lat, double lng, float accuracy, float speed) {
        until("the next second", () -> System.currentTimeMillis() / 1000 > lastSecond);
        lastSecond = System.currentTimeMillis() / 1000;
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        if (accuracy > 0) l.setAccuracy(accuracy);
        l.setSpeed(speed);
        l.setTime(System.currentTimeMillis());
        fixNanos += 5_000_000_000L; // past the location client's 3 s interval
        l.setElapsedRealtimeNanos(fixNanos);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    /** Opens the running screen with its permissions held and starts the run with a first fix. */
    ActivityController<RunningActivity> startRun(double lat, double lng) {
        shadowOf(app).grantPermissions(RUN_PERMISSIONS);
        ActivityController<RunningActivity> run = openRunning();
        fix(lat, lng, 10, 0);
        until("the run's timer", () -> ((TimeText) run.get().findViewById(R.id.mTvTime)).isRun());
        lastSecond = System.currentTimeMillis() / 1000;
        return run;
    }

    /** Confirms the stop dialog and returns the intent of the run result; the run's screen is closed. */
    static Intent stopRun(ActivityController<RunningActivity> run) {
        tap(run.get().findViewById(R.id.mBtnStop));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定你已经尽力了？", ((TextView) dialog.findViewById(R.id.widget_info_message)).getText().toString());
        tap(dialog.findViewById(R.id.widget_info_confirm));
        Intent result = nextStarted(run.get());
        assertTrue(run.get().isFinishing());
        run.pause().stop().destroy();
        return result;
    }

    /** A step detector, and the step service bound as the platform would bind it. */
    Sensor stepSensor() {
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR);
        shadowOf(sm).addSensor(sensor);
        StepService service = Robolectric.buildService(StepService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StepService.class), service.onBind(null));
        return sensor;
    }

    void steps(Sensor sensor, int n) {
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        for (int i = 0; i < n; i++)
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{1f}).setTimestamp(i).build());
    }

    /** The texts a custom-drawn view shows, in drawing order, joined by spaces. */
    static String drawn(View v) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888));
        v.draw(canvas);
        ShadowLegacyCanvas texts = Shadow.extract(canvas);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < texts.getTextHistoryCount(); i++) b.append(i == 0 ? "" : " ").append(texts.getDrawnTextEvent(i).text);
        return b.toString();
    }

    /** A finished run on the backend, as the running screens leave it. */
    static JsonObject finishedRun(String metres, String seconds) {
        call("startRunning", "userCookieId", session(), "x", "30.0", "y", "120.0");
        return call("endRunning", "userCookieId", session(), "mileage", metres, "period", seconds).getAsJsonObject("data");
    }
}
