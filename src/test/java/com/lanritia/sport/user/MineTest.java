/*
 * Robolectric tests for the Mine tab, the settings screen, password change and feedback. Each test
 * prepares a member through backend calls, launches the screen and checks both the views and the
 * backend's response or log. MineActivity's static unread counters and App's static isNight and
 * baseUrl are shared across the whole process. The tests reset or restore these values around the
 * steps that change them. Toasts raised by local input checks are read at once, while toasts that
 * depend on a server reply are awaited.
 */
package com.lanritia.sport.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.lanritia.sport.MainActivity;
import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.main.energy.myEnergy.MyEnergyActivity;
import com.lanritia.sport.main.exercise.runRecord.RunRecordActivity;
import com.lanritia.sport.main.find.club.joinedClub.JoinedClubActivity;
import com.lanritia.sport.main.mine.MineActivity;
import com.lanritia.sport.main.mine.SettingActivity;
import com.lanritia.sport.main.mine.adviceFeedback.AdviceFeedbackActivity;
import com.lanritia.sport.main.mine.changePassword.ChangePasswordActivity;
import com.lanritia.sport.main.mine.personageRank.PersonageRankActivity;
import com.lanritia.sport.main.mine.personal.PersonalDetailsActivity;
import com.lanritia.sport.main.movement.myMovement.MyMovementActivity;
import com.lanritia.sport.main.user.login.LoginActivity;
import com.lanritia.sport.web.WebViewActivity;
import com.lanritia.sport.tool.PreferencesManager;
import com.dalvavik.common.tool.UtilHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** The "Mine" tab, settings, password, feedback. */
public class MineTest extends UserCase {
    @Test
    public void mineTabShowsProfileEnergyRankAndBadgesAndOpensEachEntry() {
        member("nickName", "跑者");
        // The energy signed in here is the value the tab must show.
        signIn("5");
        // A second user registers and creates a club through their own session, so that activity
        // in that club comes from someone else.
        String other = register(newEmail(), "secret1").get("userCookieId").getAsString(), theirs = club(other);
        call("aadClub", "userCookieId", session(), "clubId", theirs);
        // An activity created by the other user in the club the member joined gives the tab its
        // one unread item.
        act(other, theirs, "1"); // unread in a club the member joined
        // The rank is read from the server, so the assertion does not depend on how many members
        // earlier tests created.
        String rank = call("getMemberWelling", "userCookieId", session()).getAsJsonObject("data").get("member_ranking").getAsString();
        // Setting both static counters to -1 means the wait below passes only after this screen
        // has stored fresh counts. Values left over from an earlier test cannot satisfy it.
        MineActivity.UnSignCount = MineActivity.UnReadCount = -1;

        ActivityController<MineActivity> c = Robolectric.buildActivity(MineActivity.class, new Intent(app, MineActivity.class)).setup();
        MineActivity mine = c.get();
        assertEquals("跑者", text(mine, R.id.mTvTitle));
        waitUntil("the energy", () -> text(mine, R.id.mTvEnergyMine).equals("5"));
        assertEquals("1", text(mine, R.id.mTvNumberMine));
        assertEquals(rank, text(mine, R.id.mTvRankMine));
        waitUntil("the unread counts", () -> MineActivity.UnSignCount >= 0 && MineActivity.UnReadCount >= 0);
        // Pausing and resuming goes through the resume path again, after the counts are loaded,
        // before the badges are checked.
        c.pause().resume(); // back on the tab
        assertEquals("1", badge(mine, R.id.PersonalHintLay2).getText().toString());
        assertEquals("1", badge(mine, R.id.PersonalHintLay4).getText().toString());
        // The avatar counts as loaded once the image view holds a GlideDrawable.
        waitUntil("the avatar", () -> ((ImageView) mine.findViewById(R.id.mCvHeadMine)).getDrawable() instanceof GlideDrawable);

        // Each pair links a tappable view to the screen it must start. Several views lead to the
        // same screen.
        Object[][] entries = {{R.id.mIvTitleEdit, SettingActivity.class}, {R.id.mLayTimes, MyEnergyActivity.class},
                {R.id.mLayEnergy, MyEnergyActivity.class}, {R.id.mLlyThree, MyEnergyActivity.class}, {R.id.mLlyPersonal, PersonalDetailsActivity.class},
                {R.id.mLlySix, PersonalDetailsActivity.class}, {R.id.mLayRank, PersonageRankActivity.class}, {R.id.mLlyFive, PersonageRankActivity.class},
                {R.id.mLlyOne, RunRecordActivity.class}, {R.id.mLlyTwo, MyMovementActivity.class}, {R.id.mLlyFour, JoinedClubActivity.class}};
        for (Object[] e : entries) {
            click(mine, (Integer) e[0]);
            // Compares the class of the screen started by this click with the expected one.
            assertEquals(((Class<?>) e[1]).getName(), nextStarted(mine).getComponent().getClassName());
        }
    }

    @Test
    public void anEndedSessionSendsTheMineTabBackToLogin() {
        // Storing the user id "ended" makes the tab's request fail as an ended session, as the
        // awaited toast shows.
        PreferencesManager.getInstance().setUserID("ended");
        MainActivity main = launch(MainActivity.class, null);
        MineActivity mine = launch(MineActivity.class, null);
        waitForToast("登录已失效，请重新登录");
        assertEquals(LoginActivity.class.getName(), nextStarted(mine).getComponent().getClassName());
        // Both the main screen and the tab must finish, so that Back cannot return to them without
        // a login.
        assertTrue(main.isFinishing() && mine.isFinishing());
    }

    /**
     * The badge is the second child (index 1) of the target view's parent. It must be visible, so
     * a hidden badge fails the test here, not later.
     */
    private static TextView badge(MineActivity mine, int target) {
        ViewGroup frame = (ViewGroup) mine.findViewById(target).getParent();
        TextView badge = (TextView) frame.getChildAt(1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        return badge;
    }

    @Test
    public void settingsSwitchesToDayForTheNextStartOpensPagesAndLogsOut() {
        member("nickName", "跑者");
        MainActivity main = launch(MainActivity.class, null);
        SettingActivity setting = launch(SettingActivity.class, null);
        CheckBox night = setting.findViewById(R.id.mCbNight);
        // Night mode starts switched on, so the click below switches to day.
        assertTrue(night.isChecked());
        night.performClick();
        assertFalse(App.isNight);
        String base = App.baseUrl;
        // Setting isNight back to true before onCreate shows that the next start reads the saved
        // choice, not the field's current value.
        App.isNight = true;
        app.onCreate(); // the next start
        // baseUrl is saved around onCreate and put back afterwards, so the backend address the
        // tests use stays in place.
        App.baseUrl = base;
        assertFalse(App.isNight);
        assertFalse(((CheckBox) launch(SettingActivity.class, null).findViewById(R.id.mCbNight)).isChecked());

        PreferencesManager pm = PreferencesManager.getInstance();
        // Each row holds the tapped view, the expected url extra and the expected title extra. Two
        // of the urls come from PreferencesManager.
        Object[][] pages = {{R.id.mLyFAQSetting, "http://www.faq-site.example/egeoOA/lanritia/commonProblem.html", "常见问题"},
                {R.id.mLyGoodSetting, pm.getUrl3(), "给个好评"}, {R.id.mLyAboutUsSetting, pm.getUrl2(), "关于Be-Well"},
                {R.id.ll_privacy, "http://www.privacy-site.example/egeoOA/webpage/modules/bw/bw_privacy.html", "BeWell用户隐私协议"}};
        for (Object[] p : pages) {
            click(setting, (Integer) p[0]);
            Intent i = nextStarted(setting);
            assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
            assertEquals(p[1], i.getStringExtra("url"));
            assertEquals(p[2], i.getStringExtra("title"));
        }
        assertTrue(pm.getUrl3().endsWith("/pages/marking.html"));

        click(setting, R.id.mBtnExitSetting);
        assertEquals(LoginActivity.class.getName(), nextStarted(setting).getComponent().getClassName());
        // Logging out leaves the session as an empty string.
        assertEquals("", session());
        // Both the settings screen and the main screen finish, so only the login screen remains.
        assertTrue(setting.isFinishing() && main.isFinishing());
    }

    @Test
    public void changePasswordThenTheNewOneLogsIn() {
        // member returns the email, which serves as the login name below.
        String email = member("nickName", "跑者");
        SettingActivity setting = launch(SettingActivity.class, null);
        click(setting, R.id.mLyChangeSetting);
        ChangePasswordActivity change = open(setting, ChangePasswordActivity.class);
        type(change, R.id.mEtOldPassChange, "secret1");
        type(change, R.id.mEtNewPassChange, "secret3");
        type(change, R.id.mEtRePassChange, "secret3");
        click(change, R.id.mBtnSaveChange);
        waitUntil("the screen to close", change::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The login call sends the MD5 of the new password and expects error code "0".
        assertEquals("0", call("login", "mobile", email, "password", UtilHelper.getMD5Str("secret3")).get("errCode").getAsString());
    }

    @Test
    public void changePasswordChecksItsFieldsAndTheServerTheOldPassword() {
        member("nickName", "跑者");
        ChangePasswordActivity change = launch(ChangePasswordActivity.class, null);
        // The fields are checked in order: old password, new password, repeat, then whether the
        // two new entries match. Each toast is read at once, because no server call is made yet.
        click(change, R.id.mBtnSaveChange);
        assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
        type(change, R.id.mEtOldPassChange, "wrong1");
        click(change, R.id.mBtnSaveChange);
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        type(change, R.id.mEtNewPassChange, "secret3");
        click(change, R.id.mBtnSaveChange);
        assertEquals("请再次输入新密码", ShadowToast.getTextOfLatestToast());
        type(change, R.id.mEtRePassChange, "secret4");
        click(change, R.id.mBtnSaveChange);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(change, R.id.mEtRePassChange, "secret3");
        click(change, R.id.mBtnSaveChange);
        // Only once every field passes does the server check the old password, so this toast is
        // awaited.
        waitForToast("旧密码错误");
        // The screen stays open after a refused change.
        assertFalse(change.isFinishing());
    }

    @Test
    public void feedbackIsKeptByTheServer() {
        String email = member("nickName", "跑者");
        SettingActivity setting = launch(SettingActivity.class, null);
        click(setting, R.id.mLyAdviceSetting);
        AdviceFeedbackActivity advice = open(setting, AdviceFeedbackActivity.class);
        type(advice, R.id.mEtAdvice, "希望增加骑行记录");
        type(advice, R.id.mEtPhoneAdvice, "13800000000");
        click(advice, R.id.mBtnSubmitAdvice);
        waitUntil("the screen to close", advice::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        // The backend log line holds the member's email, the phone number and the text.
        assertTrue(BackendServer.LOG.contains("feedback " + email + " 13800000000 希望增加骑行记录"));
    }

    @Test
    public void emptyFeedbackIsRefusedByTheServer() {
        member("nickName", "跑者");
        AdviceFeedbackActivity advice = launch(AdviceFeedbackActivity.class, null);
        click(advice, R.id.mBtnSubmitAdvice);
        // No client-side check stops the empty text, so the refusal arrives as an awaited server
        // reply.
        waitForToast("请输入反馈内容");
        assertFalse(advice.isFinishing());
    }
}
