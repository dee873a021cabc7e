/*
 * Robolectric tests that drive an activity owner's participant list and signed-in member list
 * through the UI and check each result against the backend. Every test first builds its activity
 * through direct backend calls, then opens the details screen and follows it to the list screen.
 * It waits for the rows, which load asynchronously, before tapping anything. The emails helper
 * reads the server's own participant list, so the state after a UI action can be compared with the
 * server. The endedWithTwoSignedIn helper gives the confirm-attendance tests an activity whose end
 * lies in the past.
 */
package com.lanritia.sport.movement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.lanritia.sport.R;
import com.lanritia.sport.main.movement.checkInStaff.CheckInStaffActivity;
import com.lanritia.sport.main.movement.details.MovementDetailsActivity;
import com.lanritia.sport.main.movement.member.MovementMemberActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/** The owner's lists of an activity: its participants and the members who signed in. */
public class ParticipantsTest extends MovementTestCase {

    /**
     * Taps the participation row on the details screen and returns the member list screen that the
     * tap starts.
     */
    private MovementMemberActivity participants(String id) {
        MovementDetailsActivity d = details(id);
        click(d, R.id.movementParticipationRay);
        return follow(d, MovementMemberActivity.class);
    }

    /**
     * A page size of 100 returns every participant these tests create (at most 17) in one request.
     * The list keeps the server's order, which the UI list is compared against.
     */
    private static List<String> emails(String id) {
        List<String> r = new ArrayList<>();
        data(call("activityMemberList", "userCookieId", session(), "activityId", id, "pageSize", "100"))
                .getAsJsonArray("datalist").forEach(m -> r.add(m.getAsJsonObject().get("email").getAsString()));
        return r;
    }

    @Test
    public void ownerRemovesAParticipantFromTheSecondPage() {
        // The owner signs up below and 16 members join, which gives 17 participants, within the
        // limit of 30.
        String id = act(owner("跑团"), "晨跑", -HOUR, HOUR, "limitPeopleCount", "30");
        data(call("singUpActivity", "userCookieId", session(), "activityId", id));
        for (int i = 0; i < 16; i++) member(id);
        List<String> before = emails(id);
        // Index 16 is the 17th and last entry. The first page holds only 15 rows, so this entry
        // sits on the second page.
        String last = before.get(16);
        MovementMemberActivity m = participants(id);
        ListView list = list(m, R.id.movementDetailMemberList);
        waitUntil("the first page", () -> rows(list).size() == 15);
        // The false argument loads the next page, as the wait for all 17 rows shows.
        pull(m.findViewById(R.id.movementDetailMemberList), false);
        waitUntil("the second page", () -> rows(list).size() == 17);
        // The first click enters delete mode, and the button's label changes to the done text
        // checked next.
        click(m, R.id.mTvEditDelete);
        assertEquals("完成", text(m, R.id.mTvEditDelete));
        // The row of the owner's own email cannot be ticked for deletion, so a toast is shown
        // instead.
        tap(list, email);
        assertEquals("不能删除Owner成员", ShadowToast.getTextOfLatestToast());
        tap(list, last);
        assertTrue(((CheckBox) row(list, last).findViewById(R.id.mCbDeleteMember)).isChecked());
        // The second click, with one row ticked, asks for confirmation before anything is deleted.
        click(m, R.id.mTvEditDelete);
        assertEquals("确定删除此会员？", dialogText());
        press("确定");
        waitForToast("删除成功");
        // The expected server list is the earlier one without the removed email, in the same
        // order.
        before.remove(last);
        assertEquals(before, emails(id));
        // Sixteen participants remain, so the reloaded first page again shows 15 rows, and the
        // button returns to the manage label.
        waitUntil("the list reloaded", () -> rows(list).size() == 15 && text(m, R.id.mTvEditDelete).equals("管理"));
    }

    @Test
    public void removingWithNoneSelectedIsRefused() {
        String id = act(owner("跑团"), "晨跑", -HOUR, HOUR);
        member(id);
        MovementMemberActivity m = participants(id);
        waitUntil("the participant", () -> rows(list(m, R.id.movementDetailMemberList)).size() == 1);
        click(m, R.id.mTvEditDelete);
        // The first click enters delete mode and the second tries to delete with nothing ticked,
        // which must be refused.
        click(m, R.id.mTvEditDelete);
        assertEquals("您没有选中一个成员", ShadowToast.getTextOfLatestToast());
        // The server list still holds the one participant.
        assertEquals(1, emails(id).size());
    }

    @Test
    public void ownerExportsTheParticipantsByEmailAtMostOnceInFiveSeconds() {
        String id = act(owner("跑团"), "晨跑", -HOUR, HOUR);
        member(id);
        String them = emails(id).get(0);
        MovementMemberActivity m = participants(id);
        assertEquals(View.VISIBLE, m.findViewById(R.id.exportMemberBtn).getVisibility());
        click(m, R.id.exportMemberBtn);
        waitForToast("导出成功！成员信息已发送至您的邮箱，请注意查收！");
        // The backend log line records the owner's email, the activity id and the participant's
        // email.
        assertTrue(BackendServer.LOG.contains("exportActivityMemberList " + email + " " + id + " " + them));
        // A second export right after the first falls inside the five-second wait and is refused.
        click(m, R.id.exportMemberBtn);
        assertEquals("再次导出需要等待5秒哦！", ShadowToast.getTextOfLatestToast());
    }

    /** An activity two members signed in at, which has just ended. */
    private String endedWithTwoSignedIn(String club) {
        String id = act(club, "晨跑", -HOUR, HOUR);
        for (int i = 0; i < 2; i++)
            data(call("activitySign", "userCookieId", member(id), "activityId", id, "type", "1", "x", "39.99", "y", "116.31"));
        // The stored start time is sent back unchanged, so the update changes only the end offset,
        // to -60.
        String start = activity(id).get("activity_starttime").getAsString();
        data(call("updateActivity", fields(club, "晨跑", -HOUR, -60, "activityId", id, "activityStarttime", start)));
        return id;
    }

    private CheckInStaffActivity signedIn(String id) {
        MovementDetailsActivity d = details(id);
        waitUntil("the sign-in row", () -> ((GridView) d.findViewById(R.id.signinPersonnelMyGridView)).getChildCount() == 2);
        // The unconfirmed hint is shown because neither sign-in has been confirmed yet.
        assertEquals(View.VISIBLE, d.findViewById(R.id.unconfirmedHintImg).getVisibility());
        click(d, R.id.signinPeopleRay);
        CheckInStaffActivity c = follow(d, CheckInStaffActivity.class);
        waitUntil("the members who signed in", () -> rows(list(c, R.id.checkInStaffListView)).size() == 2);
        return c;
    }

    /**
     * May return null for a list child without this checkbox, which the tick check below guards
     * against.
     */
    private static CheckBox box(View row) {
        return row.findViewById(R.id.checkInStaffMemberMyCheckBox);
    }

    @Test
    public void ownerConfirmsAttendanceAfterTheEnd() {
        String id = endedWithTwoSignedIn(owner("跑团"));
        List<String> them = emails(id);
        CheckInStaffActivity c = signedIn(id);
        ListView list = list(c, R.id.checkInStaffListView);
        assertEquals(View.VISIBLE, c.findViewById(R.id.confirmAttendanceMemberBtn).getVisibility());
        // Only the first member is ticked, so only that row may show the confirmed hint
        // afterwards.
        box(row(list, them.get(0))).performClick();
        click(c, R.id.confirmAttendanceMemberBtn);
        waitUntil("the confirmation", () -> c.findViewById(R.id.checkInStaffConfirmMemberInfo).isShown());
        // The confirmation shows the owner's email as the name of the person who confirmed.
        assertEquals(email, text(c, R.id.checkInStaffConfirmMemberName));
        assertTrue(text(c, R.id.checkInStaffConfirmMemberTime).startsWith("确认时间："));
        assertTrue(row(list, them.get(0)).findViewById(R.id.confirmedItemHintImg).isShown());
        assertFalse(row(list, them.get(1)).findViewById(R.id.confirmedItemHintImg).isShown());
        JsonObject signed = data(call("signedMemberList", "userCookieId", session(), "activityId", id));
        // The server counts exactly one confirmed sign-in.
        assertEquals(1, signed.get("confirmed").getAsInt());
    }

    @Test
    public void afterARefreshNoTickIsShownAndConfirmingNoneIsRefused() {
        String id = endedWithTwoSignedIn(owner("跑团"));
        CheckInStaffActivity c = signedIn(id);
        ListView list = list(c, R.id.checkInStaffListView);
        box(row(list, emails(id).get(0))).performClick();
        // The true argument refreshes the list from the top and drops the earlier tick.
        pull(c.findViewById(R.id.checkInStaffListView), true);
        // the reload brings the members back unselected: no row may still show a tick
        waitUntil("the ticks of the reloaded list", () -> {
            for (int i = 0; i < list.getChildCount(); i++)
                if (box(list.getChildAt(i)) != null && box(list.getChildAt(i)).isChecked()) return false;
            return true;
        });
        // With no member ticked, the confirm button is refused with a toast.
        click(c, R.id.confirmAttendanceMemberBtn);
        assertEquals("请选择签到人", ShadowToast.getTextOfLatestToast());
    }
}
