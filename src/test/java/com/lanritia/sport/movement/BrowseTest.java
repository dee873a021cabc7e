/*
 * Checks the activities tab by creating clubs and activities on the server, then launching screens
 * and comparing their rows. The home screen is checked for its forecast slots, its first and
 * second page and its ended tab. The banner is checked for its pages and link, and the overview
 * screen for its three tabs, both over all activities and for one club. The search is checked for
 * matching by keyword. Rows are compared as text through rows(), and each list is waited on
 * because it fills only after its requests return. Start and end offsets in HOUR and DAY make an
 * activity ongoing, ended or upcoming.
 */
package com.lanritia.sport.movement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.main.find.club.clubDetails.ClubDetailsActivity;
import com.lanritia.sport.main.movement.MovementActivity;
import com.lanritia.sport.main.movement.details.MovementDetailsActivity;
import com.lanritia.sport.main.movement.overview.OverviewActivity;
import com.lanritia.sport.main.movement.search.SearchActivity;
import com.lanritia.sport.web.WebViewActivity;
import com.lanritia.sport.widget.AdvertisementComponent;

import org.junit.Test;

import java.util.HashSet;
import java.util.List;

/** Browsing the activities tab: banner, forecast, the two paged lists, the overviews and the search. */
public class BrowseTest extends MovementTestCase {

    @Test
    public void homeShowsForecastAndOngoingListPagedThenEndedList() {
        String club = owner("跑团");
        // Sixteen ongoing activities, one more than the 15 rows of a page, plus one ended and one
        // starting a day later. Only the ongoing ones fill this list.
        for (int i = 1; i <= 16; i++) act(club, "晨跑" + i, -HOUR, HOUR);
        String ended = act(club, "夜跑", -3 * HOUR, -2 * HOUR);
        String soon = act(club, "环湖骑行", DAY, DAY + HOUR, "activityFace", App.baseUrl.replace("/sport/", "/files/banner1.png"));
        MovementActivity home = launch(MovementActivity.class, null);
        ListView list = home.findViewById(R.id.mMovementListView);
        settleRequests();
        assertEquals(15, rows(list).size());
        // A row reads name|club|count|start -- end, and the row itself is the message if it does
        // not match.
        assertTrue(rows(list).get(0), rows(list).get(0).matches("晨跑\\d+\\|跑团\\|0\\|\\d{4}-\\d\\d-\\d\\d -- \\d{4}-\\d\\d-\\d\\d"));
        waitUntil("the forecast", () -> text(home, R.id.mIvTitleOne).equals("环湖骑行"));
        assertEquals("跑团", text(home, R.id.mIvTitleCludOne));
        // Only one upcoming activity exists, so the second forecast slot keeps its placeholder.
        assertEquals("活动策划中...", text(home, R.id.mIvTitleTwo));

        pull(home.findViewById(R.id.mPtrScrollView), false);
        waitUntil("the second page appended", () -> rows(list).size() == 16);
        // A set of the rows still has 16 entries, so page two appended no row already on page one.
        assertEquals(16, new HashSet<>(rows(list)).size());
        refreshFails(home, R.id.mPtrScrollView);

        // The ended tab swaps the list to the one ended activity, and tapping that row starts
        // details with its id.
        click(home, R.id.mLlyFinishRank);
        waitUntil("the ended list", () -> rows(list).size() == 1);
        row(list, "夜跑").findViewById(R.id.mLlyMovementItem).performClick();
        assertEquals(ended, nextStarted(home).getStringExtra("activity_id"));
        // The first forecast card opens details of the upcoming activity.
        click(home, R.id.mRlyOne);
        assertEquals(soon, follow(home, MovementDetailsActivity.class).getIntent().getStringExtra("activity_id"));
    }

    @Test
    public void bannerShowsEachBannerOfTheServerAndOpensItsLink() {
        logIn();
        MovementActivity home = launch(MovementActivity.class, null);
        // The banner's first child is its pager, whose adapter arrives with the server's banners,
        // hence the wait on both the adapter and its count.
        ViewPager pager = (ViewPager) ((AdvertisementComponent) home.findViewById(R.id.advertisementComponent)).getChildAt(0);
        waitUntil("two banner pages", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        pager.setCurrentItem(1);
        idle();
        // The second page opens its link in the web screen, with the url passed as an extra.
        pager.getChildAt(1).performClick();
        Intent web = nextStarted(home);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").endsWith("/pages/safety.html"));
    }

    @Test
    public void overviewListsThreeTabsOfAllActivitiesAndOfOneClub() {
        String club = owner("跑团");
        String other = club("车队");
        // One ongoing, one ended and two upcoming, one of them in another club. The all-activities
        // tabs therefore count 1, 2 and 1, while the club's upcoming tab counts 1.
        act(club, "晨跑", -HOUR, HOUR);
        act(club, "夜跑", -3 * HOUR, -2 * HOUR);
        String soon = act(club, "环湖骑行", DAY, DAY + HOUR);
        act(other, "车队拉练", DAY, DAY + HOUR);
        MovementActivity home = launch(MovementActivity.class, null);
        click(home, R.id.mIvListMovement);
        OverviewActivity all = follow(home, OverviewActivity.class);
        ListView list = list(all, R.id.mMovementListView);
        waitUntil("ongoing", () -> rows(list).size() == 1);
        // Overview rows put a single dash between the dates and end with the sign-up state, unlike
        // the home rows.
        assertTrue(rows(list).get(0), rows(list).get(0).matches("晨跑\\|跑团\\|0\\|\\d{4}-\\d\\d-\\d\\d - \\d{4}-\\d\\d-\\d\\d\\|可报名"));
        click(all, R.id.mLlyAdvanceRank);
        waitUntil("not started", () -> rows(list).size() == 2);
        click(all, R.id.mLlyFinishRank);
        waitUntil("ended", () -> rows(list).size() == 1 && rows(list).get(0).startsWith("夜跑") && rows(list).get(0).endsWith("|不可报名"));
        refreshFails(all, R.id.mMovementListView);

        ClubDetailsActivity clubScreen = launch(ClubDetailsActivity.class, new Intent().putExtra("clubid", club));
        waitUntil("the club", () -> text(clubScreen, R.id.mTvTitle).equals("跑团"));
        click(clubScreen, R.id.mLlyPandect);
        OverviewActivity ofClub = follow(clubScreen, OverviewActivity.class);
        assertEquals("俱乐部活动总览", text(ofClub, R.id.mTvTitle));
        ListView clubList = list(ofClub, R.id.mMovementListView);
        click(ofClub, R.id.mLlyAdvanceRank);
        // The other club's upcoming activity is left out of the club's overview.
        waitUntil("the club's coming activity only", () -> rows(clubList).size() == 1 && rows(clubList).get(0).contains("环湖骑行"));
        refreshFails(ofClub, R.id.mMovementListView);
        tap(clubList, "环湖骑行");
        assertEquals(soon, follow(ofClub, MovementDetailsActivity.class).getIntent().getStringExtra("activity_id"));
    }

    @Test
    public void aLoadMoreThatFailedIsAskedForAgainByTheNextPull() {
        String club = owner("跑团");
        for (int i = 1; i <= 16; i++) act(club, "晨跑" + i, -HOUR, HOUR);
        MovementActivity home = launch(MovementActivity.class, null);
        click(home, R.id.mIvListMovement);
        OverviewActivity all = follow(home, OverviewActivity.class);
        ListView list = list(all, R.id.mMovementListView);
        waitUntil("the first page", () -> rows(list).size() == 15);
        // With 16 activities and 15 per page, page two holds one row and page three none. Had the
        // failed load still moved the page on, this pull would ask for page three and the list
        // would stay at 15.
        pullFails(all, R.id.mMovementListView, false);
        pull(all.findViewById(R.id.mMovementListView), false);
        waitUntil("the second page", () -> rows(list).size() == 16);
    }

    @Test
    public void searchFindsActivitiesByKeyword() {
        String club = owner("跑团");
        act(club, "晨跑", -HOUR, HOUR);
        String lake = act(club, "环湖骑行", DAY, DAY + HOUR);
        // Its name lacks the keyword but its content has it, so a match here shows content is
        // searched too.
        act(club, "夜跑", -3 * HOUR, -2 * HOUR, "activityContent", "绕湖慢跑");
        MovementActivity home = launch(MovementActivity.class, null);
        click(home, R.id.mIvSearchMovement);
        SearchActivity search = follow(home, SearchActivity.class);
        ListView list = list(search, R.id.mListViewSearch);
        // Before any keyword, the search lists all three.
        waitUntil("every activity", () -> rows(list).size() == 3);
        type(search, R.id.mEtSearchMovement, "湖");
        ((EditText) search.findViewById(R.id.mEtSearchMovement)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the two matches", () -> rows(list).size() == 2);
        List<String> found = rows(list);
        // The two matches come in no fixed order, so either position is accepted.
        assertTrue(found.toString(), found.get(0).contains("夜跑") || found.get(1).contains("夜跑"));
        refreshFails(search, R.id.mListViewSearch);
        tap(list, "环湖骑行");
        assertEquals(lake, follow(search, MovementDetailsActivity.class).getIntent().getStringExtra("activity_id"));
    }
}
