/*
 * Exercises the sports circle list against posts made on the server beforehand: praise, inline
 * comments and replies, deleting one's own post, paging and sharing. open() launches the list and
 * waits for rows. The helpers look rows up by article id through the adapter's list, so they keep
 * working as the list reloads or pages. Screen effects are checked next to the server's state,
 * read through article(), because several actions update the screen before the server answers.
 * open() sets circle and list, so each test makes its posts first and opens the list after.
 */
package com.lanritia.sport.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.entity.SportCircleEntity;
import com.lanritia.sport.main.find.adapter.SportListAdapters;
import com.lanritia.sport.main.find.sportsCircle.circleList.SportsCircleActivity;
import com.lanritia.sport.main.find.sportsCircle.details.SCDetailsActivity;
import com.lanritia.sport.main.find.sportsCircle.publish.PublishActivity;
import com.lanritia.sport.widget.NoScrollRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The sports circle list. */
public class SportsCircleTest extends FindTestCase {
    private SportsCircleActivity circle;
    private NoScrollRecyclerView list;

    private void open() {
        circle = launch(SportsCircleActivity.class, null);
        list = circle.findViewById(R.id.mLvCircleList);
        waitUntil("the circle", () -> list.getChildCount() > 0);
    }

    private List<SportCircleEntity> posts() {
        return ((SportListAdapters) list.getAdapter()).getList();
    }

    /**
     * Finds the post's position in the adapter list and returns the item view bound there. It
     * returns null when no post has that id, which is how a deleted post is checked.
     */
    private View row(String articleId) {
        for (int i = 0; i < posts().size(); i++)
            if (posts().get(i).getArticle_id().equals(articleId)) return list.findViewHolderForAdapterPosition(i).itemView;
        return null;
    }

    /**
     * Types and taps send inside the post's own row, so the text goes to that post. idle() lets
     * the work of the click finish.
     */
    private void comment(String articleId, String text) {
        type(row(articleId), R.id.mEtCommentCircle, text);
        row(articleId).findViewById(R.id.mTvSendComment).performClick();
        idle();
    }

    private List<String> comments(String articleId) {
        return texts(row(articleId).findViewById(R.id.mLvConmmentItem));
    }

    /**
     * The more button opens a popup, whose content view is returned so callers can look for the
     * share and delete entries in it.
     */
    private View more(String articleId) {
        row(articleId).findViewById(R.id.mTvMoreCircle).performClick();
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    private void praise(String articleId) {
        row(articleId).findViewById(R.id.mLayPraise).performClick();
    }

    /**
     * Reads the praise state from the server, not the screen, as a string: "1" once praised, "0"
     * after un-praise.
     */
    private String praised(String articleId) {
        return data(article(session(), articleId)).get("praised").getAsString();
    }

    @Test
    public void circleListsPostsAndPraisesCommentsAndDeletesOwnPost() {
        logInStored();
        // o takes the place session() takes elsewhere, so theirs is posted, and later commented
        // on, by a second user and is not owned by the logged-in one.
        String o = other("Bo" + tag), theirs = post(o, tag + " theirs"), mine = post(session(), tag + " mine");
        answer(o, theirs, "first!");
        open();
        assertEquals(me, text(circle, R.id.mTvNameSportCircle));
        // The row of theirs shows the author, the text, 0 praises, 1 comment and that comment
        // prefixed with its author.
        assertTrue(texts(row(theirs)).containsAll(List.of("Bo" + tag, tag + " theirs", "0", "1", "Bo" + tag + "：first!")));
        assertTrue(texts(row(mine)).contains(me));

        // Praise shows at once; un-praise reloads the list.
        praise(theirs);
        assertEquals("1", text(row(theirs), R.id.mTvPraiseCircle));
        waitUntil("the praise kept", () -> "1".equals(praised(theirs)));
        // The entity is kept by reference so the reload can be seen: a reloaded list holds new
        // objects, so its first entry stops being this instance.
        SportCircleEntity shown = posts().get(0);
        praise(theirs);
        waitUntil("the reload", () -> posts().get(0) != shown);
        assertEquals(List.of("0", "0"), List.of(praised(theirs), text(row(theirs), R.id.mTvPraiseCircle)));

        // An inline comment shows first.
        comment(theirs, "nice run");
        // The edit box empties at once, while the comment list and count change only after the
        // server answers.
        assertEquals("", text(row(theirs), R.id.mEtCommentCircle));
        waitUntil("the comment", () -> comments(theirs).size() == 2);
        assertEquals(List.of(me + "：nice run", "Bo" + tag + "：first!"), comments(theirs));
        assertEquals("2", text(row(theirs), R.id.mTvCommentCircle));

        // Others' posts offer share only; one's own, delete too.
        assertNull(more(theirs).findViewById(R.id.mLlyDelete));
        // Only one's own post has a delete entry in the popup. Tapping it removes the row, and
        // after that the server's lookup answers with errCode 1.
        more(mine).findViewById(R.id.mLlyDelete).performClick();
        waitForToast("删除成功");
        assertNull(row(mine));
        assertEquals("1", article(session(), mine).get("errCode").getAsString());

        // Tapping the row's body opens details for that post, and the title's edit icon opens the
        // publish screen.
        row(theirs).findViewById(R.id.mLlyCircle).performClick();
        assertEquals(theirs, opened(circle, SCDetailsActivity.class).getStringExtra("articleId"));
        click(circle, R.id.mIvTitleEdit);
        opened(circle, PublishActivity.class);
    }

    @Test
    public void emptyInlineCommentIsRefused() {
        logInStored();
        String mine = post(session(), tag + " mine");
        open();
        comment(mine, "");
        assertEquals("不可以发送空的评论哦", ShadowToast.getTextOfLatestToast());
        // The server's count stays 0, so the empty text was never sent.
        assertEquals("0", data(article(session(), mine)).get("answerCount").getAsString());
    }

    @Test
    public void replyGoesToTheCommentTappedInItsOwnPost() {
        logInStored();
        String o = other("Bo" + tag), a = post(o, tag + " a"), b = post(o, tag + " b");
        answer(o, a, "on a");
        answer(o, b, "on b");
        open();
        ((ListView) row(a).findViewById(R.id.mLvConmmentItem)).getChildAt(0).performClick();
        assertEquals("回复：Bo" + tag, ((TextView) row(a).findViewById(R.id.mEtCommentCircle)).getHint().toString());
        // A comment in another post is no reply, and keeps the reply picked in a.
        comment(b, "plain");
        waitUntil("the comment on b", () -> comments(b).size() == 2);
        assertEquals(me + "：plain", comments(b).get(0));
        comment(a, "reply");
        waitUntil("the reply on a", () -> comments(a).size() == 2);
        assertEquals(me + " 回复 Bo" + tag + "：reply", comments(a).get(0));
    }

    @Test
    public void circlePagesAndReloadsFromPageOneAfterUnpraise() {
        logInStored();
        // Twelve posts, more than the 10 a page holds, so some arrive only after the load-more
        // pull.
        for (int i = 0; i < 11; i++) post(session(), tag + " post " + i);
        String top = post(session(), tag + " top");
        open();
        assertEquals(10, posts().size());
        pull(circle.findViewById(R.id.mPtrScrollView), false);
        waitUntil("the second page", () -> posts().size() > 10);
        praise(top);
        waitUntil("the praise kept", () -> "1".equals(praised(top)));
        praise(top);
        // Un-praise reloads from page one: the list shrinks back to 10, and top, posted last,
        // comes first.
        waitUntil("the reload", () -> "0".equals(praised(top)) && posts().size() == 10);
        assertEquals(top, posts().get(0).getArticle_id());
        // The reload reset the page counter, so this pull brings page two again rather than page
        // three.
        pull(circle.findViewById(R.id.mPtrScrollView), false);
        waitUntil("the second page again", () -> posts().size() > 10);
    }

    @Test
    public void shareGoesToTheChooserOnceTheAppIsInstalled() {
        logInStored();
        String mine = post(session(), tag + " to share");
        open();
        more(mine).findViewById(R.id.mLlyShare).performClick();
        dialog().findViewById(R.id.mLyWeChat).performClick();
        // Without the package that install() adds, tapping a share target only toasts and closes
        // the dialog.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog().isShowing());
        install("com.tencent.mm");
        more(mine).findViewById(R.id.mLlyShare).performClick();
        dialog().findViewById(R.id.mLyWeChatCircle).performClick();
        // Once the package is present, the second target starts a system chooser wrapping a send
        // intent whose text ends in the post's share path.
        Intent chooser = nextStarted(circle);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/share/" + mine));
        // The success toast follows the chooser's OK result.
        shadowOf(circle).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
