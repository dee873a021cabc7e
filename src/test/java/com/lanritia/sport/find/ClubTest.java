/*
 * Checks a club's details screen, its members screen and the my-profile screen under Robolectric
 * against the backend, as a non-member, a member and the owner. details opens a club and waits for
 * its member count, and menu opens the more-menu dialog and taps one entry. members goes from the
 * details to the members list and waits for a row count, and member asks the backend whether a
 * session belongs to a club. After each action, membership and deletion are checked on the backend
 * as well as on screen.
 */
package com.lanritia.sport.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.lanritia.sport.R;
import com.lanritia.sport.main.find.club.clubDetails.ClubDetailsActivity;
import com.lanritia.sport.main.find.club.creatClub.CreatClubActivity;
import com.lanritia.sport.main.find.club.joinedClub.JoinedClubActivity;
import com.lanritia.sport.main.find.club.member.ClubMemberActivity;
import com.lanritia.sport.main.find.club.myprofile.MyProfileActivity;
import com.lanritia.sport.main.movement.details.MovementDetailsActivity;
import com.lanritia.sport.main.movement.overview.OverviewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.BackendServer;

/** A club's details and menu, its members, and my role in it. */
public class ClubTest extends FindTestCase {

    private ClubDetailsActivity details(String clubId) {
        ClubDetailsActivity d = launch(ClubDetailsActivity.class, new Intent().putExtra("clubid", clubId));
        // An empty member count means the club data has not arrived yet.
        waitUntil("the club", () -> !text(d, R.id.mTvMemebersNum).isEmpty());
        return d;
    }

    private static void menu(ClubDetailsActivity d, int entry) {
        click(d, R.id.mIvTitleFunctionMore);
        // The entry is looked up inside the menu dialog, and idle lets its click handler run.
        dialog().findViewById(entry).performClick();
        idle();
    }

    /** The members screen opened from the club's details, once its rows are shown. */
    private ClubMemberActivity members(String clubId, int count) {
        ClubDetailsActivity d = details(clubId);
        click(d, R.id.mLlyMember);
        // The intent the details screen started is relaunched as the members screen, so the
        // members screen receives the same extras.
        ClubMemberActivity m = launch(ClubMemberActivity.class, opened(d, ClubMemberActivity.class));
        waitUntil("the members", () -> rows(list(m, R.id.mLvMemberList)) == count);
        return m;
    }

    private static boolean member(String session, String clubId) {
        // member_in is the string 1 for a member; any other value reads as not a member.
        return "1".equals(data(call("clubDetailById", "userCookieId", session, "clubId", clubId)).get("member_in").getAsString());
    }

    @Test
    public void detailsShowTheClubAndANonMemberJoins() {
        logInStored();
        // Another member owns the club and one activity, so the member and activity counts both
        // read 1.
        String o = other("Bo" + tag), id = club(o, tag + " hikers"), act = activity(o, id, "hike " + tag);
        ClubDetailsActivity d = details(id);
        assertEquals(List.of(tag + " hikers", "上海徐汇", "intro of " + tag + " hikers", "1", "1"), List.of(text(d, R.id.mTvTitle),
                text(d, R.id.mTvAreaClubDeta), text(d, R.id.mTvContentClub), text(d, R.id.mTvMemebersNum), text(d, R.id.mTvActivitysNum)));
        ListView acts = d.findViewById(R.id.mLvMovementClub);
        assertTrue(texts(acts.getChildAt(0)).contains("hike " + tag));
        assertEquals(1, ((GridView) d.findViewById(R.id.mGvMemberList)).getCount());
        // A non-member sees the join bar and no more-menu, and joining swaps the two.
        assertEquals(View.VISIBLE, d.findViewById(R.id.mLayAddClub).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.mIvTitleFunctionMore).getVisibility());

        tapRow(acts, 0);
        assertEquals(act, opened(d, MovementDetailsActivity.class).getStringExtra("activity_id"));
        click(d, R.id.mLlyPandect);
        Intent overview = opened(d, OverviewActivity.class);
        // The overview receives type 1 together with the club's id and name.
        assertEquals(List.of("1", id, tag + " hikers"), List.of(overview.getStringExtra("type"), overview.getStringExtra("clubId"), overview.getStringExtra("clubName")));

        click(d, R.id.mBtnAddClub);
        waitForDialog("加入成功!");
        assertTrue(member(session(), id));
        assertEquals(View.GONE, d.findViewById(R.id.mLayAddClub).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.mIvTitleFunctionMore).getVisibility());
        // Choosing this option in the success dialog opens my clubs and finishes the details
        // screen.
        tapDialog("查看我的俱乐部");
        opened(d, JoinedClubActivity.class);
        assertTrue(d.isFinishing());

        // A member sees the members without managing them, and the menu has the profile only.
        ClubMemberActivity m = members(id, 2);
        assertEquals(View.GONE, m.findViewById(R.id.mTvEditDelete).getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.exportRollCallLay).getVisibility());
        ClubDetailsActivity again = details(id);
        menu(again, R.id.cludMenuOneLay_1);
        Intent profile = opened(again, MyProfileActivity.class);
        assertEquals(id, profile.getStringExtra("clubid"));
        // A member's menu uses the member entry ids, and its profile opens with CanEdit 0.
        assertEquals(0, profile.getIntExtra("CanEdit", -1));
    }

    @Test
    public void ownersMenuOpensProfileAndEditAndDeletes() {
        logInStored();
        String id = club(session(), tag + " mine");
        ClubDetailsActivity d = details(id);
        menu(d, R.id.cludMenuLay_1);
        // The owner's menu opens the profile with CanEdit 1, offers editing as CreatClubActivity
        // with type 2 and the club's fields, and offers deletion.
        assertEquals(1, opened(d, MyProfileActivity.class).getIntExtra("CanEdit", -1));
        menu(d, R.id.cludMenuLay_2);
        Intent edit = opened(d, CreatClubActivity.class);
        assertEquals(List.of("2", id, tag + " mine", "上海徐汇", "intro of " + tag + " mine"), List.of(edit.getStringExtra("type"),
                edit.getStringExtra("clubid"), edit.getStringExtra("club_name"), edit.getStringExtra("club_addr"), edit.getStringExtra("club_content")));
        menu(d, R.id.cludMenuLay_3);
        waitForToast("删除成功");
        assertTrue(d.isFinishing());
        // After deletion the backend answers that the club does not exist.
        assertEquals("俱乐部不存在", call("clubDetailById", "userCookieId", session(), "clubId", id).get("errMsg").getAsString());
    }

    @Test
    public void ownerRemovesSelectedMembersButNeverHimselfAndExportsTheRoster() {
        // The logged-in member owns the club, and Al and Bea join it, giving three members.
        String email = logInStored().get("email").getAsString(), id = club(session(), tag + " crew"), a = other("Al" + tag), b = other("Bea" + tag);
        ok(call("aadClub", "userCookieId", a, "clubId", id));
        ok(call("aadClub", "userCookieId", b, "clubId", id));
        ClubMemberActivity m = members(id, 3);
        ListView list = list(m, R.id.mLvMemberList);
        int h = list.getHeaderViewsCount();
        waitUntil("the owner's tools", () -> m.findViewById(R.id.mTvEditDelete).getVisibility() == View.VISIBLE);
        // The first row is the owner's: name, the captain label and email.
        assertEquals(List.of(me, "队长", email), texts(row(list, h)));
        assertEquals(View.VISIBLE, m.findViewById(R.id.exportRollCallLay).getVisibility());

        // Manage switches the button label to done, and tapping the owner's row is refused with a
        // toast.
        click(m, R.id.mTvEditDelete);
        assertEquals("完成", text(m, R.id.mTvEditDelete));
        tapRow(list, h);
        assertEquals("不能删除创建者", ShadowToast.getTextOfLatestToast());
        // Selecting the next row and tapping done asks for confirmation of the removal.
        tapRow(list, h + 1);
        click(m, R.id.mTvEditDelete);
        tapDialog("确定");
        waitForToast("删除成功");
        waitUntil("the reload", () -> rows(list) == 2);
        assertEquals("管理", text(m, R.id.mTvEditDelete));
        // The removed row was Al's: the backend drops Al, keeps Bea, and the list reloads to two
        // rows.
        assertFalse(member(a, id));
        assertTrue(member(b, id));

        click(m, R.id.exportRollCallBtn);
        waitForToast("导出成功！成员信息已发送至您的邮箱，请注意查收！");
        String bea = data(call("memberInfo", "userCookieId", b)).getAsJsonObject("member").get("email").getAsString();
        // The export is logged with the requester's email, the club id, and the remaining members'
        // emails joined by commas, owner first and then Bea.
        assertTrue(BackendServer.LOG.contains("exportClubMember " + email + " " + id + " " + email + "," + bea));
    }

    @Test
    public void finishingManagingWithNoMemberSelectedIsRefused() {
        logInStored();
        String id = club(session(), tag + " solo");
        ok(call("aadClub", "userCookieId", other(), "clubId", id));
        ClubMemberActivity m = members(id, 2);
        waitUntil("the owner's tools", () -> m.findViewById(R.id.mTvEditDelete).getVisibility() == View.VISIBLE);
        click(m, R.id.mTvEditDelete);
        // Entering manage mode and tapping done at once, with nothing selected, is refused.
        click(m, R.id.mTvEditDelete);
        assertEquals("您没有选中一个成员", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myRoleShowsAndAMemberLeaves() {
        logInStored();
        String s = session(), mine = club(s, tag + " mine"), theirs = club(other(), tag + " theirs");
        ok(call("aadClub", "userCookieId", s, "clubId", theirs));
        MyProfileActivity admin = launch(MyProfileActivity.class, new Intent().putExtra("clubid", mine).putExtra("CanEdit", 1));
        // In my own club the role shows as administrator and the exit bar is hidden.
        assertEquals("管理员", text(admin, R.id.mTvJurisdiction));
        assertEquals(View.GONE, admin.findViewById(R.id.mLayExitClub).getVisibility());

        MyProfileActivity p = launch(MyProfileActivity.class, new Intent().putExtra("clubid", theirs).putExtra("CanEdit", 0));
        assertEquals("普通会员", text(p, R.id.mTvJurisdiction));
        // In another member's club the role shows as ordinary member. Leaving asks for
        // confirmation, after which the screen finishes and the backend no longer counts me as a
        // member.
        click(p, R.id.mBtnExitClub);
        tapDialog("确定");
        waitForToast("退出俱乐部成功");
        assertTrue(p.isFinishing());
        assertFalse(member(s, theirs));
    }
}
