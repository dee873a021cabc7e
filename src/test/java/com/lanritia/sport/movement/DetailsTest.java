/*
 * Robolectric tests for the activity details screen, run against the test backend. Each test
 * builds a club and activity through the backend helpers of `MovementTestCase` and logs in. It
 * then opens the details screen and checks the screen's text, dialogs and toasts, and also what
 * the backend stored afterwards. `menu` waits until the owner's title icon shows and returns the
 * dialog it opens. `edit` goes through that menu and step one, checking step one's fields against
 * the stored activity, and returns step two for the editing tests.
 */
package com.lanritia.sport.movement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.main.movement.MovementActivity;
import com.lanritia.sport.main.movement.creatOne.CreatOneActivity;
import com.lanritia.sport.main.movement.creatTwo.CreatTwoActivity;
import com.lanritia.sport.main.movement.details.MovementDetailsActivity;
import com.lanritia.sport.main.movement.member.MovementMemberActivity;
import com.lanritia.sport.utils.TimeUtils;
import com.lanritia.sport.web.WebViewActivity;

import org.junit.Test;
import server.BackendServer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The details screen: its fields, sign-up and its cancelling, and the owner's menu. */
public class DetailsTest extends MovementTestCase {

    /**
     * Counts the grid's children only while it is visible, so a hidden or gone grid counts as 0
     * even if it still holds views from an earlier load.
     */
    private static int shown(GridView grid) {
        return grid.getVisibility() == View.VISIBLE ? grid.getChildCount() : 0;
    }

    @Test
    public void detailsShowEveryFieldMembersPhotosAndTheSafetyPage() {
        String club = owner("跑团");
        // Builds image URLs on the backend's host by swapping the `/sport/` path for
        // `/files/banner`, so that photo + "1.png" becomes `…/files/banner1.png`.
        String photo = App.baseUrl.replace("/sport/", "/files/banner");
        // `pic_url` is not among the defaults of `fields`, so it is appended, while
        // `activityContent` is, so its default `内容晨跑` is replaced. The two `;`-joined URLs are the
        // two images checked below.
        String id = act(club, "晨跑", -HOUR, HOUR, "pic_url", photo + "1.png;" + photo + "2.png", "activityContent", "绕湖五公里");
        // Two other members sign up, which gives the member grid and the participant list two
        // entries each.
        member(id);
        member(id);
        logIn();
        MovementActivity home = launch(MovementActivity.class, null);
        ListView list = home.findViewById(R.id.mMovementListView);
        waitUntil("the list", () -> rows(list).size() == 1);
        row(list, "晨跑").findViewById(R.id.mLlyMovementItem).performClick();
        MovementDetailsActivity d = follow(home, MovementDetailsActivity.class);
        waitUntil("the details", () -> text(d, R.id.mTvActivityName).equals("晨跑"));
        assertEquals("所属俱乐部：跑团", text(d, R.id.mTvActivityClub));
        assertEquals("发起人：" + email, text(d, R.id.mTvActivitySponsor));
        // The expected 10, the city plus address `北京市海淀区体育馆` and the reward 5 all come from the
        // defaults `fields` sends.
        assertEquals("人数限制：10", text(d, R.id.mTvActivityNNT));
        // The times depend on the clock, so only the shape is checked: two `yyyy-MM-dd HH:mm`
        // values joined by " 至 ".
        assertTrue(text(d, R.id.mTvActivityTime), text(d, R.id.mTvActivityTime).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d 至 \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals("北京市海淀区体育馆", text(d, R.id.mTvActivityLocation));
        assertEquals("绕湖五公里", text(d, R.id.mTvActivityContent));
        assertEquals("奖励健康值：5", text(d, R.id.mTvActivityEnergy));
        assertEquals(2, shown(d.findViewById(R.id.mGvMemberList)));
        assertEquals(2, shown(d.findViewById(R.id.mGvActivityImg)));
        assertEquals("马上报名", text(d, R.id.mBtnActivityApply));
        // The sponsor shown is the owner's email, but the session now belongs to the later
        // `logIn`, so the owner's edit icon is expected to stay hidden.
        assertEquals(View.GONE, d.findViewById(R.id.mIvTitleEdit).getVisibility());
        click(d, R.id.mTvActivitySafety);
        Intent safety = nextStarted(d);
        assertEquals(WebViewActivity.class.getName(), safety.getComponent().getClassName());
        // The page URL is the one `owner` stored from the backend's static pages, so only its path
        // ending is checked.
        assertTrue(safety.getStringExtra("url").endsWith("/pages/safety.html"));
        assertEquals("安全须知", safety.getStringExtra("title"));
        click(d, R.id.movementParticipationRay);
        MovementMemberActivity members = follow(d, MovementMemberActivity.class);
        waitUntil("the participants", () -> rows(list(members, R.id.movementDetailMemberList)).size() == 2);
        // A viewer who is not the owner gets no export button on the participant list.
        assertEquals(View.GONE, members.findViewById(R.id.exportMemberBtn).getVisibility());
    }

    @Test
    public void signUpWithoutTheSafetyTickOnlyAsksToReadTheNotes() {
        String id = act(owner("跑团"), "晨跑", -HOUR, HOUR);
        logIn();
        MovementDetailsActivity d = details(id);
        click(d, R.id.mBtnActivityApply);
        // Without the safety tick the apply button only asks for confirmation, and pressing 确定
        // must not sign the member up.
        assertEquals("请确认您已阅读并了解过安全须知？", dialogText());
        press("确定");
        assertEquals(0, activity(id).getAsJsonArray("members").size());
        assertEquals("马上报名", text(d, R.id.mBtnActivityApply));
    }

    @Test
    public void signUpWithTheSafetyTickThenCancelIt() {
        String id = act(owner("跑团"), "晨跑", -HOUR, HOUR);
        String me = logIn().get("member_id").getAsString();
        MovementDetailsActivity d = details(id);
        // Ticking the safety box first is what lets the apply click reach the backend.
        click(d, R.id.mCbActivitySafety);
        click(d, R.id.mBtnActivityApply);
        waitUntil("the success dialog", () -> dialogText().equals("报名成功!"));
        assertEquals(me, activity(id).getAsJsonArray("members").get(0).getAsJsonObject().get("member_id").getAsString());
        assertEquals("取消报名", text(d, R.id.mBtnActivityApply));
        // The success dialog is dismissed so that the second tap reaches the button, which now
        // cancels.
        ShadowDialog.getLatestDialog().dismiss();

        click(d, R.id.mBtnActivityApply);
        waitForToast("取消报名成功");
        assertEquals("马上报名", text(d, R.id.mBtnActivityApply));
        // Cancelling also clears the tick, so a new sign-up needs it again.
        assertFalse(((CheckBox) d.findViewById(R.id.mCbActivitySafety)).isChecked());
        assertEquals(0, activity(id).getAsJsonArray("members").size());
    }

    @Test
    public void signUpForAFullOrClosedActivityIsRefusedByTheServerThenOnTheScreen() {
        // A limit of 1 lets a single other member fill the activity.
        String club = owner("跑团"), id = act(club, "晨跑", -HOUR, HOUR, "limitPeopleCount", "1");
        // Step one's 活动进行中允许报名 left unticked: closed once under way, open before it starts.
        String closed = act(club, "夜跑", -HOUR, HOUR, "isRuningSignup", "0"), later = act(club, "午跑", HOUR, 2 * HOUR, "isRuningSignup", "0");
        logIn();
        MovementDetailsActivity d = details(id);
        member(id); // takes the last place while the screen still shows it free
        click(d, R.id.mCbActivitySafety);
        // Remembers the log size, so that only the entries this click causes are searched below.
        int sent = BackendServer.LOG.size();
        click(d, R.id.mBtnActivityApply);
        waitForToast("报名人数已满");
        // The refusal came from the backend, which wrote the call and its error to its log.
        assertTrue(BackendServer.LOG.subList(sent, BackendServer.LOG.size()).contains("call singUpActivity 1 报名人数已满"));
        assertEquals("马上报名", text(d, R.id.mBtnActivityApply));
        // After a pull-down refresh the screen knows the one place is taken.
        pull(d.findViewById(R.id.mPtrScrollView), true);
        waitUntil("the member shown", () -> shown(d.findViewById(R.id.mGvMemberList)) == 1);
        // Toasts are reset and the log position taken again, so this click must refuse on its own
        // without sending `singUpActivity`.
        ShadowToast.reset();
        sent = BackendServer.LOG.size();
        click(d, R.id.mBtnActivityApply);
        assertEquals("报名人数已满", ShadowToast.getTextOfLatestToast());
        assertFalse(String.join(",", BackendServer.LOG.subList(sent, BackendServer.LOG.size())).contains("singUpActivity"));
        assertEquals(1, activity(id).getAsJsonArray("members").size());

        // The closed activity is under way and disallows sign-up while running, so the button
        // offers none; the backend refuses it as well.
        assertEquals("不可报名", text(details(closed), R.id.mBtnActivityApply));
        assertEquals("活动进行中不允许报名", call("singUpActivity", "userCookieId", session(), "activityId", closed).get("errMsg").getAsString());
        // The same setting does not block an activity that has not started yet.
        assertEquals("1", activity(later).get("can_join").getAsString());
    }

    @Test
    public void theSafetyTickOfAnActivityThatFailedToLoadDoesNotCrash() {
        logIn();
        // No activity has this id, so loading fails with 活动不存在, and ticking the safety box
        // afterwards must leave the screen open.
        MovementDetailsActivity d = launch(MovementDetailsActivity.class, new Intent().putExtra("activity_id", "0"));
        waitForToast("活动不存在");
        click(d, R.id.mCbActivitySafety);
        assertFalse(d.isFinishing());
    }

    private Dialog menu(MovementDetailsActivity d) {
        // The icon becomes visible only once the details have loaded for the owner, so the test
        // waits before clicking.
        waitUntil("the owner's menu button", () -> d.findViewById(R.id.mIvTitleEdit).getVisibility() == View.VISIBLE);
        click(d, R.id.mIvTitleEdit);
        return ShadowDialog.getLatestDialog();
    }

    /** Step two of editing the activity, reached through the menu and step one, which shows its values. */
    private CreatTwoActivity edit(String id) {
        // The activity is read first, so that step one's fields are compared with what the backend
        // stored.
        JsonObject a = activity(id);
        MovementDetailsActivity d = details(id);
        menu(d).findViewById(R.id.MoveMenuLay_1).performClick();
        CreatOneActivity one = follow(d, CreatOneActivity.class);
        // Expects, for example, `跑团|10|5|<start date> <start time>|北京市海淀区体育馆`, with the start time
        // appended to the date after a space.
        assertEquals(values(a, "club_name", "limit_peolpe_count", "activity_sign_count", "activity_starttime_date") + " "
                + a.get("activity_starttime_time").getAsString() + "|北京市海淀区体育馆", String.join("|", text(one, R.id.mTvClubCreatOne),
                text(one, R.id.mTvNNTCreatOne), text(one, R.id.mTvInCreatOne), text(one, R.id.mTvStartCreatOne), text(one, R.id.mTvSiteCreatOne)));
        click(one, R.id.mBtnNextCreatOne);
        return follow(one, CreatTwoActivity.class);
    }

    @Test
    public void ownerEditsTheActivityFromTheMenu() {
        // A reward of 3 instead of the default 5 shows whether the edit keeps fields it did not
        // touch.
        String id = act(owner("跑团"), "晨跑", -HOUR, HOUR, "activitySignCount", "3");
        CreatTwoActivity two = edit(id);
        assertEquals("晨跑", text(two, R.id.mEtNameCreatTwo));
        type(two, R.id.mEtNameCreatTwo, "晨跑加练");
        click(two, R.id.mBtnCompleteCreatTwo);
        waitUntil("the success dialog", () -> "编辑成功!".equals(dialogText()));
        assertEquals("晨跑加练", activity(id).get("activity_name").getAsString());
        assertEquals("3", activity(id).get("activity_sign_count").getAsString());
    }

    @Test
    public void editRefusedAtStepOneLeavesTheDetailsOpen() {
        MovementDetailsActivity d = details(act(owner("跑团"), "晨跑", -HOUR, HOUR));
        menu(d).findViewById(R.id.MoveMenuLay_1).performClick();
        CreatOneActivity one = follow(d, CreatOneActivity.class);
        // Ticking the period box without choosing a period makes step one refuse to go on.
        click(one, R.id.mCbxPeriod);
        click(one, R.id.mBtnNextCreatOne);
        assertEquals("请选择发布周期", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isFinishing());
    }

    @Test
    public void failedEditTakesTheProgressDialogDown() {
        String id = act(owner("跑团"), "晨跑", -HOUR, HOUR);
        CreatTwoActivity two = edit(id);
        // The activity is deleted behind step two's back, so saving it fails.
        data(call("deleteActivity", "userCookieId", session(), "activityId", id));
        click(two, R.id.mBtnCompleteCreatTwo);
        // The progress dialog is taken right after the click, before the failure toast, so it can
        // be checked afterwards.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitForToast("活动不存在");
        assertFalse(progress.isShowing());
    }

    @Test
    public void ownerDeletesTheActivityFromTheMenu() {
        String id = act(owner("跑团"), "晨跑", -HOUR, HOUR);
        MovementDetailsActivity d = details(id);
        // The second menu entry deletes the activity and closes the screen.
        menu(d).findViewById(R.id.MoveMenuLay_2).performClick();
        waitUntil("the details closed", d::isFinishing);
        assertEquals("活动不存在", call("getBWActivityById", "userCookieId", session(), "activityId", id).get("errMsg").getAsString());
    }

    @Test
    public void ownerCancelsTheNextOccurrenceOfARepeatingActivity() {
        // A weekly repeat (`periodWeek` 1) that starts in a day, so it has a next occurrence to
        // cancel.
        String id = act(owner("跑团"), "周跑", DAY, DAY + HOUR, "repeat", "1", "periodWeek", "1");
        long next = activity(id).get("next_time").getAsLong();
        MovementDetailsActivity d = details(id);
        Dialog menu = menu(d);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.MoveMenuLay_3).getVisibility());
        menu.findViewById(R.id.MoveMenuLay_3).performClick();
        // The prompt names the next occurrence, formatted from its seconds by `TimeUtils.ToDate`.
        assertEquals("确定要取消" + TimeUtils.ToDate("" + next) + "的活动？", dialogText());
        press("确定");
        waitForToast("活动取消成功");
        // Cancelling moves the next occurrence one week on: 7 × 86400 = 604800 seconds later.
        assertEquals(next + 7 * DAY, activity(id).get("next_time").getAsLong());
    }
}
