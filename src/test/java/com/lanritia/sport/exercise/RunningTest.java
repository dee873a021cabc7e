/*
 * Exercises the running screen under Robolectric. GPS fixes and step-sensor counts are fed in
 * through ExerciseTestCase helpers. The tests then wait on the distance, energy and calorie texts,
 * toasts, timers and the intent started on stop. They cover the speed filter on fixes, the
 * heartbeat toast, switching between GPS and step counting, the pause countdown, the permission
 * flow, and what a destroyed screen still receives. Most tests begin with startRun at 30.0, 120.0;
 * the permission tests use openRunning instead.
 */
package com.lanritia.sport.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.main.exercise.runDetails.RunDetailsActivity;
import com.lanritia.sport.main.exercise.running.RunningActivity;
import com.lanritia.sport.sqlite.dao.RunningDao;
import com.lanritia.sport.widget.TimeText;
import com.lanritia.sport.widget.TimeText2;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** A run on the running screen (RunningActivity), fed GPS fixes and step counts from the platform. */
public class RunningTest extends ExerciseTestCase {

    @Test
    public void runTracksFixesDropsTooFastOnesAndStopsAfterConfirm() {
        logIn();
        ActivityController<RunningActivity> run = startRun(30.0, 120.0);
        RunningActivity a = run.get();
        TextView km = a.findViewById(R.id.mTvKm);
        fix(30.001, 120.0, 10, 2); // 111 m on
        // A 0.001° step in latitude is about 111 m, shown as 0.11 km. The power and energy texts
        // for that leg read 6.84 and 0.02.
        until("the first 111 m", () -> km.getText().toString().equals("0.11"));
        assertEquals("6.84", ((TextView) a.findViewById(R.id.mTvPower)).getText().toString());
        assertEquals("0.02", ((TextView) a.findViewById(R.id.mTvEnergy)).getText().toString());
        fix(30.01, 120.0, 10, 30); // 108 km/h: over the server's 7 m/s ceiling, dropped
        // The fix at 30.002 is 111 m from the last kept point at 30.001, so the total becomes
        // 0.22. The rejected jump leaves no trace in the distance.
        fix(30.002, 120.0, 10, 2);
        until("the second 111 m", () -> km.getText().toString().equals("0.22"));
        Intent result = stopRun(run);
        assertEquals(RunDetailsActivity.class.getName(), result.getComponent().getClassName());
        String runId = result.getStringExtra("runDBId");
        // The run has three stored rows. The totals carried to the result, 13.68 and 0.04, are
        // twice the one-leg values 6.84 and 0.02.
        assertEquals(3, RunningDao.queryRunningAll(runId).size());
        assertEquals("13.68", result.getStringExtra("Kilocalorie"));
        assertEquals("0.04", result.getStringExtra("wellingCount"));
        // Only a non-negative value is checked, since the elapsed time depends on how long the
        // waits took.
        assertTrue(result.getIntExtra("runningTime", -1) >= 0);
    }

    @Test
    public void heartbeatIsSentWhileTheRunningScreenIsOpen() {
        logIn();
        openRunning();
        // The screen's periodic heartbeat shows up as a toast, so waiting for that toast shows a
        // heartbeat was sent.
        untilToast("心跳");
    }

    @Test
    public void poorGpsSwitchesToTheStepCounterAndAGoodFixBack() {
        logIn();
        // The sensor is obtained before the run starts; steps(sensor, n) later feeds counts
        // through it.
        Sensor sensor = stepSensor();
        ActivityController<RunningActivity> run = startRun(30.0, 120.0);
        RunningActivity a = run.get();
        assertEquals(View.GONE, a.findViewById(R.id.mLayShowMsg).getVisibility());
        fix(30.0005, 120.0, 0, 1); // no accuracy: status 0
        untilToast("gps信号太差，切换到计步器方式");
        // The message layout is visible while the step counter is in use.
        assertEquals(View.VISIBLE, a.findViewById(R.id.mLayShowMsg).getVisibility());
        // the service's first answer is the baseline, and its next poll follows 5 s later
        until("the step baseline", () -> shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() > SystemClock.uptimeMillis() + 4000);
        // The steps arrive only after the baseline is set, so all 200 count. The clock is then
        // moved 5 s on to the next poll.
        steps(sensor, 200);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        TextView km = a.findViewById(R.id.mTvKm);
        // 200 steps give 0.10 km, which is 0.5 m per step; 300 steps give 0.15.
        until("200 steps", () -> km.getText().toString().equals("0.10"));
        assertEquals("0.02", ((TextView) a.findViewById(R.id.mTvEnergy)).getText().toString());
        fix(30.0005, 120.0, 0, 1); // still poor: the count goes on from its baseline
        steps(sensor, 100);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        until("300 steps", () -> km.getText().toString().equals("0.15"));
        tap(a.findViewById(R.id.mBtnStart)); // paused, 100 steps count nowhere
        steps(sensor, 100);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        // Seeing the following poll scheduled shows that this poll has run. The 100 steps taken
        // while paused left the distance at 0.15.
        until("the next poll", () -> shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() > SystemClock.uptimeMillis() + 4000);
        assertEquals("0.15", km.getText().toString());
        tap(a.findViewById(R.id.mBtnStart));
        fix(30.001, 120.0, 10, 2);
        // A fix with accuracy 10 ends step mode, shows a toast and hides the message layout.
        untilToast("搜索到gps信号，切换到gps定位");
        assertEquals(View.GONE, a.findViewById(R.id.mLayShowMsg).getVisibility());
        assertTrue(a.findViewById(R.id.vGood).isShown()); // the GPS indicator stays
        fix(30.002, 120.0, 10, 2); // 150 m of steps and two 111 m legs
        // 150 m from steps plus two 111 m legs gives 150 + 111 + 111 = 372 m, shown as 0.37. So
        // the step distance is kept when GPS returns.
        until("the steps in the total", () -> km.getText().toString().equals("0.37"));
    }

    @Test
    public void pauseCountsDownAnHourWhoseEndStopsTheRun() {
        logIn();
        ActivityController<RunningActivity> run = startRun(30.0, 120.0);
        RunningActivity a = run.get();
        TimeText time = a.findViewById(R.id.mTvTime);
        TimeText2 countdown = a.findViewById(R.id.mOldTvTime);
        // Pausing stops the run timer and starts the countdown, whose layout becomes visible.
        tap(a.findViewById(R.id.mBtnStart));
        assertFalse(time.isRun());
        assertTrue(countdown.isRun());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutOldTime).getVisibility());
        tap(a.findViewById(R.id.mBtnStart));
        assertTrue(time.isRun());
        time.setTime(3726); // an hour and two minutes in
        // Matching the prefix 01:02:0 allows the timer to tick a few seconds past 3726 s before
        // the check.
        until("the hour on the timer", () -> time.getText().toString().startsWith("01:02:0"));
        // Once the run is going again, the countdown layout is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.layoutOldTime).getVisibility());
        tap(a.findViewById(R.id.mBtnStart));
        countdown.setTime(1); // the hour's last second
        // When the countdown reaches zero the run stops by itself: the result screen is started
        // and the running screen finishes.
        untilToast("倒计时结束，自动停止运动");
        assertEquals(RunDetailsActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void permissionsAskedOnOpenStartTheRunOnceGranted() {
        logIn();
        RunningActivity a = openRunning().get();
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        // Five permissions are requested when the screen opens. RUN_PERMISSIONS is then granted to
        // the app, and the screen is told the result.
        assertEquals(5, request.requestedPermissions.length);
        shadowOf(app).grantPermissions(RUN_PERMISSIONS);
        // new int[5] holds five zeros, and 0 is PackageManager.PERMISSION_GRANTED, so each request
        // reads as granted.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[5]);
        fix(30.0, 120.0, 10, 0);
        // After the grant, the run timer runs once the first fix arrives.
        until("the run's timer", () -> ((TimeText) a.findViewById(R.id.mTvTime)).isRun());
    }

    @Test
    public void refusedPermissionsLeaveTheRunUnstarted() {
        logIn();
        // Marking the first permission as needing a rationale makes the screen show an explanation
        // dialog before asking.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(RUN_PERMISSIONS[0], true);
        RunningActivity a = openRunning().get();
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button refuses the permissions.
        tap(rationale.getButton(DialogInterface.BUTTON_NEGATIVE));
        untilToast("已拒绝开启权限，不能开始跑步");
        // No location listener is registered after the refusal.
        assertTrue(shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners().isEmpty());
        tap(a.findViewById(R.id.mBtnLocation)); // no map: nothing to recentre
        // Stopping still asks for confirmation, and confirming finishes the screen even though no
        // run started.
        tap(a.findViewById(R.id.mBtnStop));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.widget_info_confirm));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aScreenDestroyedWithoutFinishHearsNoMoreFixesAndNoLongerMarksARun() {
        logIn();
        ActivityController<RunningActivity> run = startRun(30.0, 120.0);
        TextView km = run.get().findViewById(R.id.mTvKm);
        // The screen is destroyed through the lifecycle with no finish() call.
        run.pause().stop().destroy();
        // Destruction clears App.runningActivity.
        assertNull(App.runningActivity);
        ((App) app).locationService.start(); // as another screen starts it
        fix(30.001, 120.0, 10, 2);
        idle();
        // The fix sent after the location service restarts must not reach the destroyed screen, so
        // its distance stays at 0.00.
        assertEquals("0.00", km.getText().toString());
    }
}
