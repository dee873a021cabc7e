/*
 * Runs the Find tab against real backend data: eleven posts by the logged-in member and one
 * two-photo post by another member fill the circle preview, and a club made mid-test fills the
 * club strip. The activity controller c is kept so that pause().resume() can stand for leaving and
 * returning to the tab. Those returns let the test see the strip refresh and the preview reset to
 * page 1. Rows are addressed from h, the header count, because list positions include headers.
 */
package com.lanritia.sport.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.lanritia.sport.R;
import com.lanritia.sport.main.find.FindActivity;
import com.lanritia.sport.main.find.club.clubDetails.ClubDetailsActivity;
import com.lanritia.sport.main.find.sportsCircle.details.SCDetailsActivity;
import com.lanritia.sport.widget.photospicker.photoselector.ui.PhotoPreviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** The Find tab. */
public class FindTabTest extends FindTestCase {

    @Test
    public void findTabShowsClubStripAndPagedCirclePreviewAndPraisesFromIt() {
        logInStored();
        String s = session(), o = other();
        // Eleven own posts plus the other member's make twelve, more than the ten rows of the
        // first page, so pulling up has a second page to load.
        for (int i = 0; i < 11; i++) post(s, tag + " post " + i);
        ok(call("createArticle", "userCookieId", o, "articleContent", tag + " pics", "articleAddr", "外滩", "pic_url", jpeg() + ";" + jpeg()));
        var c = Robolectric.buildActivity(FindActivity.class, new Intent(app, FindActivity.class)).setup();
        FindActivity find = c.get();
        ListView list = list(find, R.id.mLvCircleListFind);
        waitUntil("the first page", () -> rows(list) == 10);
        int h = list.getHeaderViewsCount();

        // With no club yet the strip says so; back on the tab after a club is made, it shows the club.
        RecyclerView strip = find.findViewById(R.id.mRecyclerView);
        View none = find.findViewById(R.id.mTvNoData);
        waitUntil("no clubs", () -> none.getVisibility() == View.VISIBLE && strip.getVisibility() == View.GONE);
        String clubId = club(o, "Strip " + tag);
        c.pause().resume();
        waitUntil("the club strip", () -> strip.getVisibility() == View.VISIBLE && strip.getChildCount() > 0);
        assertEquals(View.GONE, none.getVisibility());
        // The strip item's visible texts, in order, for a fresh club with no activities.
        assertEquals(List.of("Strip " + tag, "0项活动", "1"), texts(strip.getChildAt(0)));
        strip.getChildAt(0).findViewById(R.id.mRlyClubItem).performClick();
        assertEquals(clubId, opened(find, ClubDetailsActivity.class).getStringExtra("clubid"));

        // The other member's post is newest, so it heads the list, and 2张 reflects its two photos.
        assertTrue(texts(row(list, h)).containsAll(List.of("外滩", tag + " pics", "2张", "0")));
        row(list, h).findViewById(R.id.mIvImgFindItem).performClick();
        assertEquals(2, ((List<?>) opened(find, PhotoPreviewActivity.class).getExtras().getSerializable("photos")).size());
        // Own posts follow newest first, so post 10 comes right after.
        assertTrue(texts(row(list, h + 1)).containsAll(List.of(me, tag + " post 10")));

        pull(find.findViewById(R.id.mLvCircleListFind), false);
        waitUntil("the second page", () -> rows(list) > 10);
        // Position h + 11 is the twelfth row, the oldest post, which only the second page holds.
        assertTrue(texts(row(list, h + 11)).contains(tag + " post 0"));

        // Back on the tab the preview starts again from page 1, and can page again.
        c.pause().resume();
        waitUntil("the reload", () -> rows(list) == 10);
        assertTrue(texts(row(list, h)).contains(tag + " pics"));
        pull(find.findViewById(R.id.mLvCircleListFind), false);
        waitUntil("the second page again", () -> rows(list) > 10);

        // A praise reloads page 1 with the praise shown.
        row(list, h + 1).findViewById(R.id.mLayPraise).performClick();
        waitUntil("the praise", () -> rows(list) == 10 && texts(row(list, h + 1)).contains("1"));
        assertTrue(texts(row(list, h)).contains(tag + " pics"));
        row(list, h + 1).performClick();
        String id = opened(find, SCDetailsActivity.class).getStringExtra("articleId");
        // The details intent carries the article id, and the backend confirms that article as
        // praised.
        assertEquals("1", data(article(s, id)).get("praised").getAsString());
    }
}
