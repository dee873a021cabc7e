/*
 * Robolectric tests that edit a member's profile through the details screen and its popups, page
 * the personal ranking, show the web page screen and confirm a year picker. Most edits are checked
 * in three places: the screen's text, the server's profile from me(), and the local copy that
 * UserDao reads. Popups are found as the application's latest popup window. Results of the album
 * and crop screens are fed back through the activity shadow.
 */
package com.lanritia.sport.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.main.mine.MineActivity;
import com.lanritia.sport.main.mine.SettingActivity;
import com.lanritia.sport.main.mine.editPersonal.EditPersonalActivity;
import com.lanritia.sport.main.mine.personageRank.PersonageRankActivity;
import com.lanritia.sport.main.mine.personal.PersonalDetailsActivity;
import com.lanritia.sport.main.mine.selectYear.SelectBirthdayPopupWindow;
import com.lanritia.sport.main.mine.selectYear.SelectYearActivity;
import com.lanritia.sport.sqlite.dao.UserDao;
import com.lanritia.sport.web.WebViewActivity;
import com.dalvavik.common.pulltorefresh.PullToRefreshBase;
import com.dalvavik.common.pulltorefresh.PullToRefreshWebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.time.Period;

/** Personal details, personal ranking, the web page screen and the year picker. */
public class PersonalTest extends UserCase {

    /**
     * Whole years from the birth date to today, followed by the 岁 suffix. A birthday not yet
     * reached this year counts one year less, following Period.between.
     */
    static String age(LocalDate birth) {
        return Period.between(birth, LocalDate.now()).getYears() + "岁";
    }

    /** The details screen as the Mine tab opens it, with the profile shown. */
    private ActivityController<PersonalDetailsActivity> details() {
        MineActivity mine = launch(MineActivity.class, null);
        click(mine, R.id.mLlyPersonal);
        ActivityController<PersonalDetailsActivity> c = follow(mine, PersonalDetailsActivity.class);
        // A non-empty weight text marks the profile as loaded.
        waitUntil("the profile", () -> !text(c.get(), R.id.mTvWeightPersonal).isEmpty());
        return c;
    }

    @Test
    public void detailsShowTheProfileAndEditNameSignatureHeightWeight() {
        // Sex "1" must show as 男, as asserted below.
        member("nickName", "跑者", "remark", "爱跑步", "height", "175", "weight", "65", "sex", "1", "area", "上海市黄浦区", "birth", "1990-01-01 00:00:00");
        ActivityController<PersonalDetailsActivity> c = details();
        PersonalDetailsActivity d = c.get();
        assertEquals("跑者", text(d, R.id.mTvNamePersonal));
        assertEquals("男", text(d, R.id.mTvSexPersonal));
        assertEquals(age(LocalDate.of(1990, 1, 1)), text(d, R.id.mTvAgePersonal));
        assertEquals("爱跑步", text(d, R.id.mTvSignPersonal));
        assertEquals("175cm", text(d, R.id.mTvHeightPersonal));
        assertEquals("65kg", text(d, R.id.mTvWeightPersonal));
        assertEquals("上海市黄浦区", text(d, R.id.mTvLocationPersonal));

        // Each row holds the row to tap, the value the edit screen starts with, the new value to
        // type, the view that shows it and the expected text with its unit suffix.
        Object[][] rows = {{R.id.mLyNamePersonal, "跑者", "小红", R.id.mTvNamePersonal, "小红"},
                {R.id.mLySignPersonal, "爱跑步", "每天一万步", R.id.mTvSignPersonal, "每天一万步"},
                {R.id.mLyHeightPersonal, "175", "180", R.id.mTvHeightPersonal, "180cm"},
                {R.id.mLyWeightPersonal, "65", "70", R.id.mTvWeightPersonal, "70kg"}};
        for (Object[] r : rows) {
            click(d, (Integer) r[0]);
            EditPersonalActivity edit = open(d, EditPersonalActivity.class);
            assertEquals(r[1], text(edit, R.id.mEditDetails));
            type(edit, R.id.mEditDetails, (String) r[2]);
            click(edit, R.id.mTvEditDelete);
            waitUntil("the edit to close", edit::isFinishing);
            assertEquals("用户信息修改成功", ShadowToast.getTextOfLatestToast());
            // Stopping and restarting the details screen makes it reload the profile, and the wait
            // then checks the new value.
            c.pause().stop().restart().start().resume();
            waitUntil("the new value", () -> text(d, (Integer) r[3]).equals(r[4]));
        }
        assertEquals("小红", me().get("nickname").getAsString());
        assertEquals("每天一万步", me().get("remark").getAsString());
        // The local database copy of the user is updated as well as the server.
        assertEquals("小红", new UserDao(app).FindUser(session()).getNickname());
        assertEquals("小红", text(launch(MineActivity.class, null), R.id.mTvTitle));
    }

    private static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p.getContentView();
    }

    @Test
    public void detailsChangeSexBirthdayAndRegionInTheirPopups() {
        member("sex", "1");
        PersonalDetailsActivity d = details().get();
        click(d, R.id.mLySexPersonal);
        // Row index 1 picks 女, which the server stores as sex "0".
        tapRow((ListView) popup().findViewById(R.id.lstItem), 1); // 女
        waitUntil("the sex", () -> text(d, R.id.mTvSexPersonal).equals("女"));
        assertEquals("0", me().get("sex").getAsString());

        click(d, R.id.mLyAgePersonal);
        SelectBirthdayPopupWindow birthday = (SelectBirthdayPopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The year is found by its label in the year list. Month index 5 and day index 14 are
        // zero-based, which gives 15 June, as the expected date shows.
        birthday.wheelViewYeay.setSelected(birthday.arry_years.indexOf("2000 (年)"));
        birthday.wheelViewMonth.setSelected(5);
        birthday.wheelViewday.setSelected(14);
        birthday.getContentView().findViewById(R.id.MyConfirmBtn).performClick();
        waitUntil("the age", () -> text(d, R.id.mTvAgePersonal).equals(age(LocalDate.of(2000, 6, 15))));
        assertEquals(LocalDate.of(2000, 6, 15), day(me().get("birthday").getAsString()));

        click(d, R.id.mLyLocationPersonal);
        View addr = popup();
        GridView provinces = addr.findViewById(R.id.gridData), cities = addr.findViewById(R.id.gridData2);
        tapRow(provinces, 0); // 北京市
        // The district grid fills asynchronously after a province is picked. Province 0 has 4
        // districts, and index 2 among them is chosen next.
        waitUntil("the districts", () -> cities.getAdapter() != null && cities.getAdapter().getCount() == 4);
        tapRow(cities, 2); // 朝阳区
        waitUntil("the region", () -> text(d, R.id.mTvLocationPersonal).equals("北京市朝阳区"));
        assertEquals("北京市朝阳区", me().get("area").getAsString());
    }

    @Test
    public void detailsSendTheCroppedAlbumPictureAsAvatar() throws Exception {
        member();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PersonalDetailsActivity d = details().get();
        ShadowActivity sd = shadowOf(d);
        click(d, R.id.mLyHeadPersonal);
        // The first screen started for a result is the album picker.
        Intent pick = sd.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8x8 PNG in the cache directory plays the part of the picked picture.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning the picture starts a crop request on the same uri.
        sd.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = sd.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(picture), crop.getData());
        // The crop screen is simulated by writing a 300x300 JPEG to the output uri the request
        // names.
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(cropped.getPath())) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The old face url is kept, so the test can check that the upload replaced it.
        String before = me().get("face").getAsString();
        // The crop result carries no data. The screen has to read the file at the output uri.
        sd.receiveResult(crop, Activity.RESULT_OK, null);
        waitForToast("用户信息修改成功");
        String face = me().get("face").getAsString();
        // The new face url must point into the files path of the local test server.
        assertTrue(face, face.matches("http://127\\.0\\.0\\.1:\\d+/files/img\\d+\\.\\w+") && !face.equals(before));
        assertEquals(face, new UserDao(app).FindUser(session()).getFace());
    }

    @Test
    public void rankingMarksTheTopThreeShowsTheLeaderAndPages() {
        member("nickName", "榜首");
        signIn("100000");
        // tr is the server's total member count. Registering members until there are at least 17
        // ensures that a second page exists.
        int members = call("getAllMemberWelling", "userCookieId", session(), "pageSize", "15").getAsJsonObject("data").getAsJsonObject("page").get("tr").getAsInt();
        for (; members < 17; members++) register(newEmail(), "secret1");
        MineActivity mine = launch(MineActivity.class, null);
        click(mine, R.id.mLayRank);
        PersonageRankActivity rank = open(mine, PersonageRankActivity.class);
        ListView list = rank.findViewById(R.id.mRankListView);
        waitUntil("the first page", () -> list.getAdapter().getCount() == 15);
        assertEquals("榜首 荣膺榜首", text(rank, R.id.mTvNamePerRank));
        assertEquals("100000", text(rank, R.id.mTvEnergyPerRank));
        // The top three rows show a medal icon and no text, while the fourth row shows its number,
        // "4".
        int[] icons = {R.drawable.icon_one, R.drawable.icon_two, R.drawable.icon_three};
        for (int i = 0; i < 4; i++) {
            TextView ranking = list.getAdapter().getView(i, null, list).findViewById(R.id.mTvRanking);
            assertEquals(i < 3 ? "" : "4", ranking.getText().toString());
            if (i < 3) assertEquals(icons[i], shadowOf(ranking.getBackground()).getCreatedFromResId());
        }
        assertEquals("榜首", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.mTvNameRank)).getText().toString());
        // A final copy of the count, so the lambda below can use it.
        final int total = members;
        pull(rank.findViewById(R.id.mPtrScrollView), false);
        // The second page adds up to 15 more rows, so the count becomes the smaller of 30 and the
        // total.
        waitUntil("the second page", () -> list.getAdapter().getCount() == Math.min(30, total));
        // Position 15 is the first row of the second page and shows rank 16.
        assertEquals("16", ((TextView) list.getAdapter().getView(15, null, list).findViewById(R.id.mTvRanking)).getText().toString());
    }

    @Test
    public void webPageShowsItsTitleAndReloadsWhenPulled() {
        SettingActivity setting = launch(SettingActivity.class, null);
        click(setting, R.id.mLyFAQSetting);
        WebViewActivity web = open(setting, WebViewActivity.class);
        assertEquals("常见问题", text(web, R.id.mTvTitle));
        PullToRefreshWebView ptr = web.findViewById(R.id.pull_refresh_webview);
        WebView view = ptr.getRefreshableView();
        assertEquals("http://www.faq-site.example/egeoOA/lanritia/commonProblem.html", shadowOf(view).getLastLoadedUrl());
        // Pulling with true must reload the page exactly once.
        pull(ptr, true);
        assertEquals(1, shadowOf(view).getReloadInvocations());

        // a banner's link comes with the title "null": the page's own title is shown
        String url = App.baseUrl.replace("/sport/", "/pages/about.html");
        WebViewActivity banner = launch(WebViewActivity.class, new Intent().putExtra("url", url).putExtra("title", "null"));
        WebView bv = ((PullToRefreshBase<WebView>) banner.findViewById(R.id.pull_refresh_webview)).getRefreshableView();
        assertEquals(url, shadowOf(bv).getLastLoadedUrl());
        // Calls the chrome client's title callback as a WebView would when the page's title
        // arrives.
        shadowOf(bv).getWebChromeClient().onReceivedTitle(bv, "关于我们");
        // Runs the main looper, so that the title update posted by the callback reaches the view.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("关于我们", text(banner, R.id.mTvTitle));
    }

    @Test
    public void selectYearSendsTheYearItWasOpenedWith() {
        member();
        // The year extra is sent unchanged when the screen is confirmed. Both the server's and the
        // local birthday must then hold 1990.
        SelectYearActivity year = launch(SelectYearActivity.class, new Intent().putExtra("year", "1990"));
        click(year, R.id.mTvEditDelete);
        waitUntil("the screen to close", year::isFinishing);
        assertEquals("用户信息修改成功", ShadowToast.getTextOfLatestToast());
        String birthday = me().get("birthday").getAsString();
        assertEquals(1990, day(birthday).getYear());
        assertEquals(birthday, new UserDao(app).FindUser(session()).getBirthday());
    }
}
