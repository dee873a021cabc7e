/*
 * Drives the login, register, password-reset and first-run profile screens under Robolectric,
 * using the UserCase helpers to tap views, follow the Intent each screen starts and call the
 * backend API directly. Form checks done in the app show their toast at once, so they are read
 * straight from the latest toast. Server replies arrive later and are awaited with waitForToast or
 * waitUntil. Results are checked in the app (toasts, started screens, PreferencesManager, UserDao)
 * and on the server through memberInfo and the joined-club list.
 */
package com.lanritia.sport.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanritia.sport.MainActivity;
import com.lanritia.sport.R;
import com.lanritia.sport.main.user.SelectBirthdayActivity;
import com.lanritia.sport.main.user.SelectSexActivity;
import com.lanritia.sport.main.user.forget.ForgetActivity;
import com.lanritia.sport.main.user.login.LoginActivity;
import com.lanritia.sport.main.user.regist.RegistActivity;
import com.lanritia.sport.main.user.selectClub.SelectClubActivity;
import com.lanritia.sport.sqlite.dao.UserDao;
import com.lanritia.sport.tool.PreferencesManager;
import com.lanritia.sport.widget.TimePickerView;
import com.dalvavik.common.pulltorefresh.PullToRefreshListView;
import com.dalvavik.common.tool.UtilHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Log in, register, reset the password, and the first-run profile. */
public class UserTest extends UserCase {

    @Test
    public void logInOpensMainScreenAndStoresPageLinks() {
        String email = newEmail();
        // The account is made through the API so that only the login screen itself is under test.
        register(email, "secret1");
        logInOnScreen(email, "secret1");
        // The success toast must already be showing once logInOnScreen has seen the screen finish.
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertFalse(session().isEmpty());
        assertEquals(email, me().get("email").getAsString());
        // The three page links kept in PreferencesManager must be set once login succeeds, each
        // ending in its page path.
        assertTrue(PreferencesManager.getInstance().getUrl1().endsWith("/pages/safety.html"));
        assertTrue(PreferencesManager.getInstance().getUrl2().endsWith("/pages/about.html"));
        assertTrue(PreferencesManager.getInstance().getUrl3().endsWith("/pages/marking.html"));
        // No value in that preferences file may equal the MD5 of the password, so the hash sent at
        // login must not be stored there.
        assertFalse(app.getSharedPreferences("com.food.longshen", Context.MODE_PRIVATE).getAll().containsValue(UtilHelper.getMD5Str("secret1")));
    }

    @Test
    public void loginChecksEmailAndPasswordBeforeSending() {
        LoginActivity login = launch(LoginActivity.class, null);
        // The app checks in this order: empty email, malformed email, empty password; each toast
        // is read without waiting because no request is made.
        click(login, R.id.mBtnLogin);
        assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());
        type(login, R.id.mPhoneLogin, "not-an-email");
        click(login, R.id.mBtnLogin);
        assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());
        type(login, R.id.mPhoneLogin, newEmail());
        click(login, R.id.mBtnLogin);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // No check passed, so the screen stays open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefusedByTheServer() {
        String email = newEmail();
        register(email, "secret1");
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.mPhoneLogin, email);
        type(login, R.id.mPasswordLogin, "secret2");
        click(login, R.id.mBtnLogin);
        // The refusal comes back from the server, hence the wait rather than a direct toast read.
        waitForToast("密码错误");
        // An empty session means no member was stored by the failed attempt.
        assertEquals("", session());
        assertFalse(login.isFinishing());
        assertNull(nextStarted(login));
    }

    @Test
    public void registerWithMailedCodeLogsInAndOpensFirstRunProfile() {
        LoginActivity login = launch(LoginActivity.class, null);
        click(login, R.id.mTvRegistLogin);
        // open fails unless the tap started RegistActivity, and builds it from that Intent.
        RegistActivity regist = open(login, RegistActivity.class);
        String email = newEmail();
        type(regist, R.id.mPhoneRegist, email);
        click(regist, R.id.mBtnSendRegist);
        waitForToast("验证码已发送至您的邮箱");
        Button send = regist.findViewById(R.id.mBtnSendRegist);
        // Sending a code disables the button and shows a countdown in its text.
        assertFalse(send.isEnabled());
        assertTrue(send.getText().toString().endsWith("秒后重新获取"));
        // Advancing the main looper's clock by 60 seconds runs the countdown out, so it must last
        // no more than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(send.isEnabled());
        assertEquals("重新获取验证码", send.getText().toString());

        // The code read by mailedCode for this address is the one the server checks.
        type(regist, R.id.mEtCodeRegist, mailedCode(email));
        type(regist, R.id.mPasswordRegist, "secret1");
        type(regist, R.id.mRePasswordRegist, "secret1");
        click(regist, R.id.mBtnRegist);
        // A successful registration finishes this screen and starts the sex step of the first-run
        // profile.
        waitUntil("the first-run profile", regist::isFinishing);
        open(regist, SelectSexActivity.class);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(email, me().get("email").getAsString());
        // Registering also saves a local UserDao row whose cookie id matches the stored session.
        assertEquals(session(), new UserDao(app).FindUser(session()).getUserCookieId());
    }

    @Test
    public void registerChecksItsFieldsAndTheServerChecksTheCode() {
        RegistActivity regist = launch(RegistActivity.class, null);
        // The send button checks the email; the register button then checks code, password and the
        // repeat in turn, all before any request.
        click(regist, R.id.mBtnSendRegist);
        assertEquals("请输入邮箱地址", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.mPhoneRegist, "someone");
        click(regist, R.id.mBtnSendRegist);
        assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.mPhoneRegist, newEmail());
        click(regist, R.id.mBtnRegist);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Any non-empty code passes the app's check; only the server can refuse it.
        type(regist, R.id.mEtCodeRegist, "000000");
        click(regist, R.id.mBtnRegist);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.mPasswordRegist, "secret1");
        type(regist, R.id.mRePasswordRegist, "secret2");
        click(regist, R.id.mBtnRegist);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.mRePasswordRegist, "secret1");
        click(regist, R.id.mBtnRegist);
        // Every field is now valid in the app, so this toast is the server rejecting the made-up
        // code.
        waitForToast("验证码错误");
        assertFalse(regist.isFinishing());
        // The refused registration stores no session.
        assertEquals("", session());
    }

    @Test
    public void resetForgottenPasswordThenLogInWithIt() {
        String email = newEmail();
        register(email, "secret1");
        LoginActivity login = launch(LoginActivity.class, null);
        click(login, R.id.mTvForgetLogin);
        ForgetActivity forget = open(login, ForgetActivity.class);
        type(forget, R.id.mPhoneForget, email);
        click(forget, R.id.mBtnSendForget);
        waitForToast("验证码已发送至您的邮箱");
        type(forget, R.id.mEtCodeForget, mailedCode(email));
        type(forget, R.id.mPasswordForget, "newpass2");
        type(forget, R.id.mRePasswordForget, "newpass2");
        click(forget, R.id.mBtnForget);
        // Resetting finishes the forget screen, going back to login.
        waitUntil("back to the login screen", forget::isFinishing);
        assertEquals("找回密码成功,请重新登录", ShadowToast.getTextOfLatestToast());
        logInOnScreen(email, "newpass2");
        // The API login with the old password's hash now gives errCode "1", so the reset really
        // replaced it.
        assertEquals("1", call("login", "mobile", email, "password", com.dalvavik.common.tool.UtilHelper.getMD5Str("secret1")).get("errCode").getAsString());
    }

    @Test
    public void forgetChecksTheEmailAndTheServerKnowsOnlyMembers() {
        ForgetActivity forget = launch(ForgetActivity.class, null);
        click(forget, R.id.mBtnSendForget);
        assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());
        // A string ending in "@" fails the app's email check.
        type(forget, R.id.mPhoneForget, "nobody@");
        click(forget, R.id.mBtnSendForget);
        assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.mPhoneForget, newEmail());
        click(forget, R.id.mBtnSendForget);
        // An address never registered is refused by the server.
        waitForToast("该邮箱未注册");
        // The button stays enabled because no code was sent, so no countdown began.
        assertTrue(((Button) forget.findViewById(R.id.mBtnSendForget)).isEnabled());
        // Resetting without a code is stopped in the app.
        click(forget, R.id.mBtnForget);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
    }

    /** Creates clubs by another member, oldest first; clubList lists the newest first. */
    private static List<String> clubsByAnotherMember(int n) {
        // A fresh owner, separate from the member that logIn stores.
        String owner = register(newEmail(), "secret1").get("userCookieId").getAsString();
        List<String> ids = new ArrayList<>();
        // Club i is named with i, so ids.get(0) is the oldest and ids.get(n - 1) the newest.
        for (int i = 1; i <= n; i++)
            ids.add(call("createClub", "userCookieId", owner, "clubName", "俱乐部" + i, "clubContent", "简介" + i).getAsJsonObject("data").get("club_id").getAsString());
        return ids;
    }

    private static List<String> joinedClubs() {
        List<String> ids = new ArrayList<>();
        // Reads the clubs the session member has joined from the server's datalist.
        JsonArray l = call("getBWClubListByMemberId", "userCookieId", session()).getAsJsonObject("data").getAsJsonArray("datalist");
        l.forEach(c -> ids.add(c.getAsJsonObject().get("club_id").getAsString()));
        return ids;
    }

    @Test
    public void firstRunProfileSendsSexBirthdayAndClubsPickedAcrossPages() {
        // Sixteen clubs overflow the first page of 15, leaving the oldest one for page 2.
        List<String> clubs = clubsByAnotherMember(16);
        logIn();
        launch(LoginActivity.class, null);
        SelectSexActivity sex = launch(SelectSexActivity.class, null);
        ((RadioButton) sex.findViewById(R.id.mRbWomanSex)).setChecked(true);
        click(sex, R.id.mBtnSex);
        SelectBirthdayActivity birthday = open(sex, SelectBirthdayActivity.class);
        ((TimePickerView) birthday.findViewById(R.id.mTpVBirthday)).setSelected(20); // 1990
        ((TimePickerView) birthday.findViewById(R.id.mTpVBirthdayMonth)).setSelected(2); // 3
        ((TimePickerView) birthday.findViewById(R.id.mTpVBirthdayDay)).setSelected(6); // 7
        click(birthday, R.id.mBtnNextBirthday);
        SelectClubActivity select = open(birthday, SelectClubActivity.class);
        PullToRefreshListView ptr = select.findViewById(R.id.mClubListView);
        ListView list = ptr.getRefreshableView();
        waitUntil("the first page", () -> list.getAdapter().getCount() == 16); // the pull header and 15 clubs
        // Row 0 is the pull header, so row 1 is clubs.get(15), the newest.
        tapRow(list, 1); // the newest club
        tapRow(list, 2);
        // Tapping a picked row again drops it, so this club must not be joined.
        tapRow(list, 2); // picked and dropped again
        // Pulling loads the next page, appended after the first 15 rows.
        pull(ptr, false);
        waitUntil("the second page", () -> list.getAdapter().getCount() > 16);
        // Row 16 is the first row of page 2, clubs.get(0), the oldest.
        tapRow(list, 16); // the first club made, first on page 2
        click(select, R.id.mBtnNextClub);
        waitUntil("the main screen", select::isFinishing);
        open(select, MainActivity.class);
        // Submitting the profile finishes the club screen and starts MainActivity with this toast.
        assertEquals("用户资料已提交完成", ShadowToast.getTextOfLatestToast());
        JsonObject profile = me();
        assertEquals("2", profile.get("sex").getAsString());
        // The birthday is stored as epoch seconds; day() turns it back into a date in the system
        // time zone.
        assertEquals(LocalDate.of(1990, 3, 7), day(profile.get("birthday").getAsString()));
        List<String> joined = joinedClubs();
        assertEquals(2, joined.size());
        // Worked through: rows 1 and 16 stay picked, row 2 was dropped, so exactly clubs.get(15)
        // and clubs.get(0) are joined.
        assertTrue(joined.contains(clubs.get(15)) && joined.contains(clubs.get(0)));
    }

    @Test
    public void aBirthdayPastTheEndOfItsMonthIsTakenAsItsLastDay() {
        logIn();
        SelectBirthdayActivity birthday = launch(SelectBirthdayActivity.class, null);
        ((TimePickerView) birthday.findViewById(R.id.mTpVBirthday)).setSelected(20); // 1990
        ((TimePickerView) birthday.findViewById(R.id.mTpVBirthdayMonth)).setSelected(1); // 2
        ((TimePickerView) birthday.findViewById(R.id.mTpVBirthdayDay)).setSelected(29); // 30
        click(birthday, R.id.mBtnNextBirthday);
        // The birthday extra handed to the next screen falls on 28 February, the month's last day.
        assertEquals(LocalDate.of(1990, 2, 28), day(nextStarted(birthday).getStringExtra("birthday")));
    }

    @Test
    public void firstRunProfileCanBeSkippedAndAsksForAClub() {
        // One club is enough to give the list a row beyond the pull header.
        clubsByAnotherMember(1);
        logIn();
        launch(LoginActivity.class, null);
        SelectSexActivity sex = launch(SelectSexActivity.class, null);
        // mTvEditDelete skips a step without sending its choice.
        click(sex, R.id.mTvEditDelete);
        SelectBirthdayActivity birthday = open(sex, SelectBirthdayActivity.class);
        click(birthday, R.id.mTvEditDelete);
        SelectClubActivity select = open(birthday, SelectClubActivity.class);
        ListView list = ((PullToRefreshListView) select.findViewById(R.id.mClubListView)).getRefreshableView();
        waitUntil("the clubs", () -> list.getAdapter().getCount() > 1);
        // Going on without picking a club is refused.
        click(select, R.id.mBtnNextClub);
        assertEquals("至少选择一个俱乐部", ShadowToast.getTextOfLatestToast());
        // Skipping the club step instead finishes all three profile screens and starts
        // MainActivity.
        click(select, R.id.mTvEditDelete);
        assertTrue(select.isFinishing() && sex.isFinishing() && birthday.isFinishing());
        open(select, MainActivity.class);
        // With every step skipped, the member's sex stays empty and no club is joined.
        assertEquals("", me().get("sex").getAsString());
        assertTrue(joinedClubs().isEmpty());
    }
}
