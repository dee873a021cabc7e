/*
 * Walks activity creation through its screens. Step one gathers the club, times, limit, place,
 * reward and period through sub-screens, step two adds the cover, name, details and photos, and
 * the server's copy is then read back field by field. Helpers stand in for the gallery by writing
 * small JPEG files and answering the picker's gallery request with them. Other tests check the
 * refusal order of each step, the place detail, a retry after a failed send, and quoting an old
 * activity into a new one. Step two can be launched alone with stepTwo()'s extras, which copy what
 * step one hands over.
 */
package com.lanritia.sport.movement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ListView;

import com.dalvavik.common.camerasdk.PhotoPickActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.main.find.club.selectClub.SelectClubActivity;
import com.lanritia.sport.main.find.sportsCircle.location.LocationActivity;
import com.lanritia.sport.main.movement.EditCreatActivity;
import com.lanritia.sport.main.movement.MovementActivity;
import com.lanritia.sport.main.movement.creatOne.CreatOneActivity;
import com.lanritia.sport.main.movement.creatTwo.CreatTwoActivity;
import com.lanritia.sport.main.movement.details.MovementDetailsActivity;
import com.lanritia.sport.main.movement.moveAddress.MoveAddressActivity;
import com.lanritia.sport.main.movement.search.SearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;

import javax.imageio.ImageIO;

/** Creating an activity in two steps, quoting an old one, and the checks of both steps. */
public class CreateTest extends MovementTestCase {
    /**
     * Next year, so every date the tests pick lies in the future.
     */
    private final int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1;

    /** A picture in the gallery. */
    private static Uri picture() throws Exception {
        // Each call writes a new 40 by 30 black JPEG to a temp file removed when the JVM exits,
        // and returns its file URI.
        File f = File.createTempFile("picture", ".jpg");
        f.deleteOnExit();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return Uri.fromFile(f);
    }

    /** Picks pictures in the gallery the picker opens, and hands them back to step two. */
    private static void pickPictures(CreatTwoActivity two, Uri... pictures) {
        // The picker asks the gallery, and the test answers that request with one clip item per
        // picture; back() then returns from the picker to step two. pictures must hold at least
        // one.
        PhotoPickActivity picker = open(two, PhotoPickActivity.class);
        Intent gallery = nextStarted(picker);
        ClipData clip = ClipData.newRawUri("", pictures[0]);
        for (int i = 1; i < pictures.length; i++) clip.addItem(new ClipData.Item(pictures[i]));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, picked);
        back(two, picker);
    }

    private static void addCover(CreatTwoActivity two) throws Exception {
        click(two, R.id.mIvCoverCreatTwo);
        pickPictures(two, picture());
    }

    private static void addPhotos(CreatTwoActivity two, int n) throws Exception {
        GridView grid = two.findViewById(R.id.mGvSelectImg);
        // Here the add tile is the first cell, so it is tapped at index 0. After n picks the grid
        // holds n photos plus that tile.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Uri[] pictures = new Uri[n];
        for (int i = 0; i < n; i++) pictures[i] = picture();
        pickPictures(two, pictures);
        idle();
        assertEquals(n + 1, grid.getChildCount());
    }

    private static void setLimit(CreatOneActivity one, String limit) {
        // The limit is typed in a separate editor screen, confirmed with its mTvEditDelete button,
        // and back() returns it to step one.
        click(one, R.id.mLayNNTCreatOne);
        EditCreatActivity editor = open(one, EditCreatActivity.class);
        type(editor, R.id.mEditDetails, limit);
        click(editor, R.id.mTvEditDelete);
        back(one, editor);
    }

    /** The extras step one hands to step two for a new activity. */
    private Intent stepTwo(String club) {
        // May 1 of next year from 09:00 to 11:00, a limit of 20, a reward of 5 and no repeat: a
        // plain activity as step one would pass it, so step two can be tested alone.
        return new Intent().putExtra("type", "1").putExtra("activityStarttime", year + "-05-01 09:00").putExtra("activityEndtime", year + "-05-01 11:00")
                .putExtra("limitPeopleCount", "20").putExtra("clubId", club).putExtra("activityCity", "北京市海淀区").putExtra("activityAddr", "体育馆")
                .putExtra("activitySignCount", "5").putExtra("isRuningSignup", "0").putExtra("repeat", "0").putExtra("periodWeek", "0");
    }

    private static JsonArray clubActivities(String club) {
        // Reads the club's activities straight from the server; the tests count its entries to see
        // how many activities were made.
        return data(call("clubActivityList", "userCookieId", session(), "clubId", club, "type", "-1")).getAsJsonArray("datalist");
    }

    @Test
    public void createAnActivityInTwoStepsAndFindItInTheLists() throws Exception {
        owner("跑团");
        MovementActivity home = launch(MovementActivity.class, null);
        waitUntil("the add button", () -> home.findViewById(R.id.mIvAddMovement).isShown());
        click(home, R.id.mIvAddMovement);
        CreatOneActivity one = follow(home, CreatOneActivity.class);

        click(one, R.id.mLyClubCreatOne);
        SelectClubActivity select = open(one, SelectClubActivity.class);
        ListView clubs = list(select, R.id.mListViewSelectClubList);
        // The owner has only the one club just made, so the list offers one row.
        waitUntil("my clubs", () -> rows(clubs).size() == 1);
        tap(clubs, "跑团");
        back(one, select);
        assertEquals("跑团", text(one, R.id.mTvClubCreatOne));
        click(one, R.id.mLyStartCreatOne);
        // Start at 09:05 and end at 11:30 on May 1, both of which come back in the server's fields
        // below.
        pickDateTime(year, 5, 1, 9, 5);
        click(one, R.id.mLyStopCreatOne);
        pickDateTime(year, 5, 1, 11, 30);
        assertEquals(year + "-05-01 09:05", text(one, R.id.mTvStartCreatOne));
        setLimit(one, "20");
        click(one, R.id.mLySiteCreatOne);
        MoveAddressActivity address = open(one, MoveAddressActivity.class);
        click(address, R.id.selectAddressLay);
        Intent picker = nextStarted(address);
        assertEquals(LocationActivity.class.getName(), picker.getComponent().getClassName());
        // the place the address picker returns
        shadowOf(address).receiveResult(picker, 2, new Intent().putExtra("location", "北京市海淀区中关村大街1号").putExtra("x", "39.98").putExtra("y", "116.30"));
        // The selected-address field shows only the city part of the returned place. Step one
        // later shows it joined with the typed detail.
        assertEquals("北京市海淀区", text(address, R.id.selectAddressText));
        type(address, R.id.selectDetailsAddressEditText, "中关村大街1号东门");
        click(address, R.id.mTvEditDelete);
        back(one, address);
        assertEquals("北京市海淀区中关村大街1号东门", text(one, R.id.mTvSiteCreatOne));
        settleRequests(); // the choice lists the pickers read
        click(one, R.id.mLyInCreatOne);
        choose("5");
        // Checking the period box makes a period count required; choose("2") sets it, shown as 2,
        // a tab and the week unit.
        click(one, R.id.mCbxPeriod);
        click(one, R.id.PeriodNubLay);
        choose("2");
        assertEquals("2\t周", text(one, R.id.PeriodNubText));
        click(one, R.id.mBtnNextCreatOne);

        CreatTwoActivity two = follow(one, CreatTwoActivity.class);
        addCover(two);
        type(two, R.id.mEtNameCreatTwo, "周末长跑");
        type(two, R.id.mEtDetailsCreatTwo, "绕湖十公里");
        addPhotos(two, 2);
        click(two, R.id.mBtnCompleteCreatTwo);
        waitUntil("the success dialog", () -> "创建成功!".equals(dialogText()));
        press("查看详情");
        String id = follow(two, MovementDetailsActivity.class).getIntent().getStringExtra("activity_id");
        // Viewing details finishes both steps.
        assertTrue(one.isFinishing() && two.isFinishing());

        JsonObject a = activity(id);
        // The start date and times, limit 20, reward 5, the city and the detail address stored
        // apart, the coordinates as the picker gave them, repeat 1 from the checkbox and period 2.
        assertEquals("周末长跑|绕湖十公里|跑团|" + year + "-05-01|09:05|11:30|20|5|北京市海淀区|中关村大街1号东门|39.98|116.30|1|2",
                values(a, "activity_name", "activity_content", "club_name", "activity_starttime_date", "activity_starttime_time",
                        "activity_endtime_time", "limit_peolpe_count", "activity_sign_count", "activity_city", "activity_addr",
                        "activity_x", "activity_y", "repeat", "period_week"));
        // The cover picked in step two reached the server, so its field is not empty, and
        // photoList holds the two photos added.
        assertFalse(a.get("activity_face").getAsString().isEmpty());
        assertEquals(2, a.getAsJsonArray("photoList").size());

        MovementActivity again = launch(MovementActivity.class, null);
        // A relaunched home puts the new activity in its first forecast slot.
        waitUntil("the new activity in the forecast", () -> text(again, R.id.mIvTitleOne).equals("周末长跑"));
    }

    @Test
    public void stepOneChecksEachFieldInTurn() {
        owner("跑团");
        CreatOneActivity one = launch(CreatOneActivity.class, new Intent().putExtra("type", "1"));
        // Each tap of Next stops at the first missing field, in the order start, end, limit,
        // reward.
        click(one, R.id.mBtnNextCreatOne);
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        click(one, R.id.mLyStartCreatOne);
        pickDateTime(year, 5, 1, 10, 0);
        click(one, R.id.mBtnNextCreatOne);
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        click(one, R.id.mLyStopCreatOne);
        pickDateTime(year, 5, 1, 9, 0);
        click(one, R.id.mBtnNextCreatOne);
        assertEquals("请输入参加活动的最多人数", ShadowToast.getTextOfLatestToast());
        setLimit(one, "5");
        click(one, R.id.mBtnNextCreatOne);
        assertEquals("请选择签到奖励健康值", ShadowToast.getTextOfLatestToast());
        settleRequests(); // the choice lists the pickers read
        click(one, R.id.mLyInCreatOne);
        choose("3");
        click(one, R.id.mBtnNextCreatOne);
        // The 09:00 end before the 10:00 start is taken when picked and refused only once every
        // field is set, which also empties the end field.
        assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(one, R.id.mTvStopCreatOne));
        click(one, R.id.mLyStopCreatOne);
        pickDateTime(year, 5, 1, 11, 0);
        click(one, R.id.mCbxPeriod);
        // With the period box checked but no period chosen, Next is refused again.
        click(one, R.id.mBtnNextCreatOne);
        assertEquals("请选择发布周期", ShadowToast.getTextOfLatestToast());
        // None of the refused taps started a screen.
        assertNull(nextStarted(one));
    }

    @Test
    public void stepTwoNeedsCoverNameAndDetails() throws Exception {
        // Launched with stepTwo()'s extras alone. The checks run in the order cover, name,
        // details.
        CreatTwoActivity two = launch(CreatTwoActivity.class, stepTwo(owner("跑团")));
        click(two, R.id.mBtnCompleteCreatTwo);
        assertEquals("请添加活动封面", ShadowToast.getTextOfLatestToast());
        addCover(two);
        click(two, R.id.mBtnCompleteCreatTwo);
        assertEquals("请输入活动名称", ShadowToast.getTextOfLatestToast());
        type(two, R.id.mEtNameCreatTwo, "周末长跑");
        click(two, R.id.mBtnCompleteCreatTwo);
        assertEquals("请输入活动详情", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addressNeedsTheDetail() {
        // Both extras are empty, so the detail is missing and confirm is refused without closing
        // the screen.
        MoveAddressActivity address = launch(MoveAddressActivity.class, new Intent().putExtra("keyword", "").putExtra("activityAddr", ""));
        click(address, R.id.mTvEditDelete);
        assertEquals("请填写具体地址哦！", ShadowToast.getTextOfLatestToast());
        assertFalse(address.isFinishing());
    }

    @Test
    public void retryAfterAFailedCreateSendsEachPhotoOnce() throws Exception {
        String club = owner("跑团");
        CreatTwoActivity two = launch(CreatTwoActivity.class, stepTwo(club));
        addCover(two);
        type(two, R.id.mEtNameCreatTwo, "周末长跑");
        type(two, R.id.mEtDetailsCreatTwo, "绕湖十公里");
        addPhotos(two, 2);
        String backend = App.baseUrl;
        // Binding port 0 gets a free port. Closing the socket at the end of the block leaves that
        // port with no listener, so the create request fails to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            App.baseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/sport/";
        }
        click(two, R.id.mBtnCompleteCreatTwo);
        // The progress dialog the tap showed is kept, to check that the failure dismisses it.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitForToast("网络连接失败，请检查网络");
        assertFalse(progress.isShowing());
        App.baseUrl = backend;
        click(two, R.id.mBtnCompleteCreatTwo);
        waitUntil("the success dialog", () -> "创建成功!".equals(dialogText()));
        // Exactly one activity with two photos: the failed try created none and did not send its
        // photos again.
        JsonArray made = clubActivities(club);
        assertEquals(1, made.size());
        assertEquals(2, made.get(0).getAsJsonObject().getAsJsonArray("photoList").size());
    }

    @Test
    public void quoteAnOldActivityOfTheClubIntoANewOne() {
        String club = owner("跑团");
        String photo = App.baseUrl.replace("/sport/", "/files/banner1.png");
        // The old activity carries a limit, a reward, a weekly repeat, a cover and a photo, all of
        // which the quote is checked to copy.
        act(club, "老活动", -DAY, -DAY + HOUR, "limitPeopleCount", "8", "activitySignCount", "2", "repeat", "1", "periodWeek", "1",
                "activityFace", photo, "pic_url", photo);
        CreatOneActivity one = launch(CreatOneActivity.class, new Intent().putExtra("type", "1"));
        // On a new activity the top-right button serves as the quote action.
        assertEquals("引用", text(one, R.id.mTvEditDelete));
        click(one, R.id.mTvEditDelete);
        // The tap first loads the club's activities and only then starts the list screen, so the
        // test waits for a started intent.
        waitUntil("the club's activities to quote", () -> shadowOf(one).peekNextStartedActivity() != null);
        SearchActivity search = follow(one, SearchActivity.class);
        ListView list = list(search, R.id.mListViewSearch);
        waitUntil("the club's activities", () -> rows(list).size() == 1);
        tap(list, "老活动");
        // Picking an activity closes both step one and the list, and opens a fresh step one filled
        // from it.
        assertTrue(one.isFinishing() && search.isFinishing());
        CreatOneActivity quoted = follow(search, CreatOneActivity.class);
        assertEquals("跑团|8|北京市海淀区体育馆|2|1\t周", String.join("|", text(quoted, R.id.mTvClubCreatOne), text(quoted, R.id.mTvNNTCreatOne),
                text(quoted, R.id.mTvSiteCreatOne), text(quoted, R.id.mTvInCreatOne), text(quoted, R.id.PeriodNubText)));
        // Next passes straight to step two, so the quoted fields satisfy step one's checks.
        click(quoted, R.id.mBtnNextCreatOne);
        CreatTwoActivity two = follow(quoted, CreatTwoActivity.class);
        assertEquals("老活动", text(two, R.id.mEtNameCreatTwo));
        // Completing with no cover picked still succeeds, so the cover came along with the quote.
        click(two, R.id.mBtnCompleteCreatTwo);
        waitUntil("the success dialog", () -> "创建成功!".equals(dialogText()));
        JsonArray made = clubActivities(club);
        assertEquals(2, made.size());
        // Of the two activities, the copy is taken to be the one with the larger numeric id.
        JsonObject copy = made.get(0).getAsJsonObject().get("activity_id").getAsInt() > made.get(1).getAsJsonObject().get("activity_id").getAsInt()
                ? made.get(0).getAsJsonObject() : made.get(1).getAsJsonObject();
        assertEquals("老活动|8|2|1|1", values(copy, "activity_name", "limit_peolpe_count", "activity_sign_count", "repeat", "period_week"));
        // The old activity's single photo was copied as well.
        assertEquals(1, copy.getAsJsonArray("photoList").size());
    }
}
