package com.lanritia.sport.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.lanritia.sport.R;
import com.lanritia.sport.entity.ClubEntity;
import com.lanritia.sport.main.find.club.clubDetails.ClubDetailsActivity;
import com.lanritia.sport.main.find.club.clubList.ClubListActivity;
import com.lanritia.sport.main.find.club.creatClub.CreatClubActivity;
import com.lanritia.sport.main.find.club.joinedClub.JoinedClubActivity;
import com.lanritia.sport.main.find.club.selectClub.SelectClubActivity;
import com.lanritia.sport.main.movement.search.SearchActivity;
import com.lanritia.sport.web.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** The club list, my clubs, and picking one of my clubs. */
public class ClubListTest extends FindTestCase {

    @Test
    public void clubListShowsBannerSearchesPagesAndOffersCreating() {
        logInStored();
        // Another member creates eleven clubs, club 0 to club 10. Club 0 is created first and is
        // therefore expected to appear last.
        String o = other(), first = club(o, tag + " club 0");
        for (int i = 1; i <= 10; i++) club(o, tag + " club " + i);
        ClubListActivity clubs = launch(ClubListActivity.class, new Intent().putExtra("Passing_Value_Types", "FindActivity"));
        ListView list = list(clubs, R.id.mListViewClubList);
        // The first page holds 10 rows, newest first, so club 10 leads and club 0 is left for the
        // next page.
        waitUntil("the first page", () -> rows(list) == 10);
        // Rows are indexed past the list's header views.
        int h = list.getHeaderViewsCount();
        assertTrue(texts(row(list, h)).containsAll(List.of(tag + " club 10(1人)", "intro of " + tag + " club 10")));
        // pull with false loads the next page, whose first row at h + 10 is club 0.
        pull(clubs.findViewById(R.id.mListViewClubList), false);
        waitUntil("the second page", () -> rows(list) > 10);
        assertTrue(texts(row(list, h + 10)).contains(tag + " club 0(1人)"));
        tapRow(list, h + 10);
        // The club id is passed on as clubid.
        assertEquals(first, opened(clubs, ClubDetailsActivity.class).getStringExtra("clubid"));

        EditText search = clubs.findViewById(R.id.mEtSearchClub);
        search.setText(tag + " club 1");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search text club 1 also matches club 10, so the search returns two rows, with club
        // 10 first.
        waitUntil("the search", () -> rows(list) == 2);
        assertEquals(List.of(tag + " club 10(1人)", tag + " club 1(1人)"), List.of(texts(row(list, h)).get(0), texts(row(list, h + 1)).get(0)));

        // The banner's first child is the pager, and its pages appear once the banner data has
        // loaded.
        ViewGroup pager = (ViewGroup) ((ViewGroup) clubs.findViewById(R.id.advertisementComponent)).getChildAt(0);
        waitUntil("the banner", () -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        assertTrue(opened(clubs, WebViewActivity.class).getStringExtra("url").endsWith("/pages/about.html"));

        // When opened with Passing_Value_Types FindActivity, the list shows the add icon, which
        // opens club creation with type 1. The edit icon opens my clubs.
        assertEquals(View.VISIBLE, clubs.findViewById(R.id.mIvTitleAdd).getVisibility());
        click(clubs, R.id.mIvTitleAdd);
        assertEquals("1", opened(clubs, CreatClubActivity.class).getStringExtra("type"));
        click(clubs, R.id.mIvTitleEdit);
        opened(clubs, JoinedClubActivity.class);
    }

    @Test
    public void myClubsShowUnreadBadgesUntilTheClubIsRead() {
        logInStored();
        String s = session(), o = other(), quiet = club(o, tag + " quiet"), busy = club(o, tag + " busy");
        ok(call("aadClub", "userCookieId", s, "clubId", quiet));
        ok(call("aadClub", "userCookieId", s, "clubId", busy));
        activity(o, busy, "run " + tag);
        activity(o, busy, "swim " + tag);
        var c = Robolectric.buildActivity(JoinedClubActivity.class, new Intent(app, JoinedClubActivity.class)).setup();
        ListView list = list(c.get(), R.id.mListViewJoinedClub);
        waitUntil("my clubs", () -> rows(list) == 2);
        int h = list.getHeaderViewsCount();
        // A badged row has the count as its first text, while quiet's row has no badge text at
        // all.
        assertEquals(List.of("2", tag + " busy(2人)", "intro of " + tag + " busy"), texts(row(list, h)));
        assertEquals(List.of(tag + " quiet(2人)", "intro of " + tag + " quiet"), texts(row(list, h + 1)));
        tapRow(list, h);
        Intent details = opened(c.get(), ClubDetailsActivity.class);
        assertEquals(busy, details.getStringExtra("clubid"));
        // The unread count is passed on as UnreadCount.
        assertEquals(2, details.getIntExtra("UnreadCount", 0));

        // The club's details mark its activities read; back on my clubs the badge is gone.
        ok(call("clubDetailById", "userCookieId", s, "clubId", busy));
        // Pausing and then resuming makes the screen reload its list.
        c.pause().resume();
        waitUntil("the reload", () -> texts(row(list, h)).equals(List.of(tag + " busy(2人)", "intro of " + tag + " busy")));
    }

    @Test
    public void pickOneOfMyClubsForAnActivityOrForQuoting() {
        logInStored();
        String s = session(), hill = club(s, tag + " hill"), lake = club(s, tag + " lake");
        club(other(), tag + " theirs");
        // Type 0 makes the picker return the chosen club to its caller.
        SelectClubActivity pick = launch(SelectClubActivity.class, new Intent().putExtra("Type", 0));
        ListView list = list(pick, R.id.mListViewSelectClubList);
        waitUntil("my clubs", () -> rows(list) == 2);
        ((EditText) pick.findViewById(R.id.selectSearchClub)).setText("hill");
        // Pressing Enter on the search field runs the search.
        pick.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitUntil("the search", () -> rows(list) == 1);
        tapRow(list, list.getHeaderViewsCount());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        Intent result = shadowOf(pick).getResultIntent();
        // The result carries the chosen club's id and name, and the picker finishes.
        assertEquals(List.of(hill, tag + " hill"), List.of(result.getStringExtra("clubId"), result.getStringExtra("name")));
        assertTrue(pick.isFinishing());

        // Type 1 instead opens the search screen for the tapped club, passing the whole ClubEntity
        // and the type.
        SelectClubActivity quote = launch(SelectClubActivity.class, new Intent().putExtra("Type", 1));
        ListView list2 = list(quote, R.id.mListViewSelectClubList);
        waitUntil("my clubs", () -> rows(list2) == 2);
        tapRow(list2, list2.getHeaderViewsCount());
        Intent search = opened(quote, SearchActivity.class);
        // The first row is lake, which was created after hill, so my clubs are listed newest first
        // here too.
        assertEquals(lake, ((ClubEntity) search.getExtras().getSerializable("Club")).getClub_id());
        assertEquals(1, search.getExtras().getInt("Type"));
    }
}
