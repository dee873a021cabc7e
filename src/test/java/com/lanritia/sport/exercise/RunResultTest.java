/*
 * Drives the run-result screen and the share screen under Robolectric against the backend reached
 * through call(...). It checks screen text, toasts, the intents each screen starts, the local
 * RunningDao rows and what the backend reports afterwards. ranAndStopped produces a real result
 * intent by running one leg on RunningActivity and stopping. openShare prepares a finished run on
 * the backend and a small PNG, then opens the share screen the way the result screen would. Each
 * test logs in first because the backend calls pass session() as userCookieId.
 */
package com.lanritia.sport.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.KeyEvent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanritia.sport.R;
import com.lanritia.sport.main.exercise.runDetails.RunDetailsActivity;
import com.lanritia.sport.main.exercise.running.RunningActivity;
import com.lanritia.sport.main.exercise.shareExercise.ShareExerciseActivity;
import com.lanritia.sport.main.find.sportsCircle.circleList.SportsCircleActivity;
import com.lanritia.sport.main.find.sportsCircle.location.LocationActivity;
import com.lanritia.sport.sqlite.dao.RunningDao;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The run result (RunDetailsActivity) and sharing it to the sports circle (ShareExerciseActivity). */
public class RunResultTest extends ExerciseTestCase {

    /** Runs 111 m and stops: the intent of the run result, with the run's rows stored. */
    private Intent ranAndStopped() {
        // The run starts at latitude 30.0, and the next fix at 30.001 is 0.001° of latitude
        // further on. That is about 111 m, which the screen shows as 0.11 km.
        ActivityController<RunningActivity> run = startRun(30.0, 120.0);
        fix(30.001, 120.0, 10, 2);
        // The stop is issued only after the leg shows as 0.11, so the result intent carries that
        // distance.
        until("the 111 m", () -> text(run.get(), R.id.mTvKm).equals("0.11"));
        return stopRun(run);
    }

    @Test
    public void resultShowsTheRunAndSaveSendsItWritesThePictureAndOpensSharing() {
        logIn();
        Intent result = ranAndStopped();
        // The id is read before launching because the rows stored under it are expected to be gone
        // after the save.
        String runDBId = result.getStringExtra("runDBId");
        RunDetailsActivity d = launch(RunDetailsActivity.class, result);
        assertEquals("运动结果", text(d, R.id.mTvTitle));
        assertEquals("0.11", text(d, R.id.mTvKmDetails));
        // The values 6.84 and 0.02 match the one-leg figures the running screen shows for the same
        // 111 m.
        assertEquals("6.84", text(d, R.id.mTvKilocalorieDetails));
        assertEquals("0.02", text(d, R.id.mTvEnergyDetails));
        // The save button uploads the run and also starts the screenshot-and-share path. The wait
        // below is for the share screen being started, not for the toast.
        click(d, R.id.mBtnSeveShare);
        waitUntil("sharing", () -> shadowOf(d).peekNextStartedActivity() != null);
        assertTrue(ShadowToast.showedToast("正在截取屏幕图片..."));
        Intent share = nextStarted(d);
        assertEquals(ShareExerciseActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("0.11", share.getStringExtra("runDistance"));
        // The picture path handed to sharing must name a non-empty file on disk, which shows the
        // screenshot was actually written.
        assertTrue(new File(share.getStringExtra("runPicUrl")).length() > 0);
        assertTrue(ShadowToast.showedToast("屏幕截图成功，图片存在: " + share.getStringExtra("runPicUrl")));
        // Reads the first run of the first group under runningList. With one run saved, this is
        // the run just sent, and its running_id must equal the runId handed to sharing.
        JsonObject record = call("runningList", "userCookieId", session()).getAsJsonObject("data")
                .getAsJsonArray("datalist").get(0).getAsJsonObject().getAsJsonArray("runningList").get(0).getAsJsonObject();
        assertEquals(record.get("running_id").getAsString(), share.getStringExtra("runId"));
        assertEquals("0.11", record.get("running_mileage").getAsString());
        // After a save, the local rows for runDBId are gone and the result screen is finishing.
        assertTrue(RunningDao.queryRunningAll(runDBId).isEmpty());
        assertTrue(d.isFinishing());
    }

    @Test
    public void backOnTheResultDiscardsTheRun() {
        logIn();
        Intent result = ranAndStopped();
        RunDetailsActivity d = launch(RunDetailsActivity.class, result);
        // Back is delivered straight to onKeyDown, which is the path the screen uses to discard a
        // run.
        d.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(d.isFinishing());
        assertTrue(RunningDao.queryRunningAll(result.getStringExtra("runDBId")).isEmpty());
        // A times value of 0 from runningInitInfo shows that the backend counted no finished run,
        // so back sent nothing.
        assertEquals("0", call("runningInitInfo", "userCookieId", session()).getAsJsonObject("data").get("times").getAsString());
    }

    @Test
    public void saveSendsTheWholePeriodOfARunOverAnHour() {
        logIn();
        // Only the backend's in-progress run is created here. The result intent below is built by
        // hand, with no local rows under runDBId 1.
        call("startRunning", "userCookieId", session(), "x", "30.0", "y", "120.0");
        Intent result = new Intent().putExtra("runDBId", "1").putExtra("runningTime", 3725)
                .putExtra("Kilocalorie", "0.00").putExtra("wellingCount", "0.00");
        RunDetailsActivity d = launch(RunDetailsActivity.class, result);
        // 3725 s splits as 3600 + 120 + 5, so the details show 01:02:05.
        assertEquals("01:02:05", text(d, R.id.mTvTimeDetails));
        click(d, R.id.mBtnSeveShare);
        waitUntil("sharing", () -> shadowOf(d).peekNextStartedActivity() != null);
        // hours is the run time in hours to two places: 3725 / 3600 = 1.0347, reported as 1.03.
        // This shows the whole 3725 s reached the backend.
        assertEquals("1.03", call("runningInitInfo", "userCookieId", session()).getAsJsonObject("data").get("hours").getAsString());
    }

    @Test
    public void saveWithNoRunOnTheServerIsRefusedAndTheResultStays() {
        // There is no startRunning call here, so the backend has no run in progress for this
        // session.
        logIn();
        Intent result = new Intent().putExtra("runDBId", "1").putExtra("runningTime", 60)
                .putExtra("Kilocalorie", "0.00").putExtra("wellingCount", "0.00");
        RunDetailsActivity d = launch(RunDetailsActivity.class, result);
        click(d, R.id.mBtnSeveShare);
        waitForToast("没有进行中的跑步");
        // The refusal starts no screen and leaves the result screen open.
        assertNull(nextStarted(d));
        assertFalse(d.isFinishing());
    }

    /** The share screen as the run result opens it, for a run the backend holds and its picture. */
    private ShareExerciseActivity openShare() throws Exception {
        // finishedRun's running_id becomes the runId the share screen posts against. The distance
        // extra 2.50 is passed separately, as text.
        String runId = finishedRun("2500", "900").getAsJsonObject("running").get("running_id").getAsString();
        // A 20 × 20 PNG is written to external storage so that runPicUrl names a real, non-empty
        // image.
        File picture = new File(Environment.getExternalStorageDirectory(), "run.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return launch(ShareExerciseActivity.class, new Intent().putExtra("runId", runId)
                .putExtra("runDistance", "2.50").putExtra("runPicUrl", picture.getPath()));
    }

    /** The member's posts in the circle, newest first. */
    private static List<JsonObject> posts(JsonObject me) {
        // Fetches up to 1000 circle articles in one page. It keeps those whose member_id equals
        // the logged-in member's, in the order the backend lists them.
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : call("articleList", "userCookieId", session(), "pageSize", "1000").getAsJsonObject("data").getAsJsonArray("datalist"))
            if (e.getAsJsonObject().get("member_id").equals(me.get("member_id"))) mine.add(e.getAsJsonObject());
        return mine;
    }

    @Test
    public void shareSendsTextPlaceAndPictureAndThePostIsInTheCircle() throws Exception {
        JsonObject me = logIn();
        ShareExerciseActivity s = openShare();
        // The headline is built from the runDistance extra 2.50.
        assertEquals("我今天用 Be-well 跑了2.50公里！", text(s, R.id.mTvDistance));
        click(s, R.id.mLayAddr);
        Intent picker = nextStarted(s);
        assertEquals(LocationActivity.class.getName(), picker.getComponent().getClassName());
        // Feeds the picker's answer back with result code 2, giving the place name and coordinates
        // as strings. The address line then shows the name.
        shadowOf(s).receiveResult(picker, 2, new Intent().putExtra("location", "西湖").putExtra("x", "30.25").putExtra("y", "120.15"));
        assertEquals("西湖", text(s, R.id.mTvMyAddress));
        type(s, R.id.mEtContent, "晨跑五公里");
        // On this screen mTvEditDelete is the publish control.
        click(s, R.id.mTvEditDelete);
        waitForToast("已经成功分享到运动圈啦！");
        assertEquals(SportsCircleActivity.class.getName(), nextStarted(s).getComponent().getClassName());
        // The newest of my posts should carry the typed text as content, the place as address, the
        // headline as title and the linked run.
        JsonObject post = posts(me).get(0);
        assertEquals("晨跑五公里", post.get("article_content").getAsString());
        assertEquals("西湖", post.get("article_addr").getAsString());
        assertEquals("我今天用 Be-well 跑了2.50公里！", post.get("article_title").getAsString());
        assertEquals("2.50", post.getAsJsonObject("running").get("running_mileage").getAsString());
        // The backend is expected to store the shared picture under a /files/img path.
        assertTrue(post.getAsJsonObject("running").get("running_trace_src").getAsString().contains("/files/img"));
    }

    @Test
    public void emptyShareTextIsRefused() throws Exception {
        JsonObject me = logIn();
        ShareExerciseActivity s = openShare();
        click(s, R.id.mTvEditDelete);
        // With no text typed, publishing is refused at once with a toast. No screen is started and
        // no post reaches the backend.
        assertEquals("请分享运动心得", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(s));
        assertTrue(posts(me).isEmpty());
    }

    @Test
    public void aSecondPublishWithin30SecondsIsRefused() throws Exception {
        JsonObject me = logIn();
        ShareExerciseActivity s = openShare();
        type(s, R.id.mEtContent, "一次");
        // The second tap comes before the first publish has answered, so it hits the 30-second
        // guard. Only the first publish reaches the backend.
        click(s, R.id.mTvEditDelete);
        click(s, R.id.mTvEditDelete);
        assertEquals("请等待服务器响应，再次发布需要等待30秒哦！", ShadowToast.getTextOfLatestToast());
        waitForToast("已经成功分享到运动圈啦！");
        assertEquals(1, posts(me).size());
    }
}
