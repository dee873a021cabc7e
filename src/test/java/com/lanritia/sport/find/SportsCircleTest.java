package com.lanritia.sport.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lanritia.sport.R;
import com.lanritia.sport.entity.SportCircleEntity;
import com.lanritia.sport.main.find.adapter.SportListAdapters;
import com.lanritia.sport.main.find.sportsCircle.circleList.SportsCircleActivity;
import com.lanritia.sport.main.find.sportsCircle.publish.PublishActivity;
import com.lanritia.sport.widget.NoScrollRecyclerView;
import com.dalvavik.common.pulltorefresh.PullToRefreshScrollView2;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 2: the sports circle list. */
public class SportsCircleTest extends FindTestCase {
    private SportsCircleActivity circle;
    private NoScrollRecyclerView list;

    private void open() {
        circle = launch(SportsCircleActivity.class, null);
        list = circle.findViewById(R.id.mLvCircleList);
        waitUntil("the circle", () -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
    }

    private List<SportCircleEntity> posts() {
        return ((SportListAdapters) list.getAdapter()).getList();
    }

    /** The laid-out row of the post. */
    private View row(String articleId) {
        for (int i = 0; i < posts().size(); i++)
            if (posts().get(i).getArticle_id().equals(articleId)) return list.findViewHolderForAdapterPosition(i).itemView;
        return null;
    }

    private void comment(String articleId, String text) {
        type(row(articleId), R.id.mEtCommentCircle, text);
        row(articleId).findViewById(R.id.mTvSendComment).performClick();
        idle();
    }

    private static List<String> comments(View row) {
        return texts(row.findViewById(R.id.mLvConmmentItem));
    }

    private static void tapComment(View row, int i) {
        ((ListView) row.findViewById(R.id.mLvConmmentItem)).getChildAt(i).performClick();
        idle();
    }

    private PopupWindow more(String articleId) {
        row(articleId).findViewById(R.id.mTvMoreCircle).performClick();
        return shadowOf(app).getLatestPopupWindow();
    }

    @Test
    public void circleListsPostsAndPraisesCommentsAndDeletesOwnPost() {
        logInStored("me" + tag);
        String o = other("Bo" + tag), theirs = post(o, tag + " theirs"), mine = post(session(), tag + " mine");
        answer(o, theirs, "first!");
        open();
        assertEquals("me" + tag, text(circle, R.id.mTvNameSportCircle));
        List<String> shown = texts(row(theirs));
        assertTrue(shown.toString(), shown.containsAll(List.of("Bo" + tag, tag + " theirs", "0", "1", "Bo" + tag + "：first!")));
        assertTrue(texts(row(mine)).contains("me" + tag));

        // Praise shows at once and is kept; un-praise reloads the list.
        row(theirs).findViewById(R.id.mLayPraise).performClick();
        assertEquals("1", text(row(theirs), R.id.mTvPraiseCircle));
        waitUntil("the praise kept", () -> "1".equals(article(o, theirs).getAsJsonObject("data").get("pushPraiseCount").getAsString()));
        row(theirs).findViewById(R.id.mLayPraise).performClick();
        waitUntil("the reload", () -> "0".equals(article(o, theirs).getAsJsonObject("data").get("pushPraiseCount").getAsString()) && row(theirs) != null);
        waitUntil("the un-praise shown", () -> "0".equals(text(row(theirs), R.id.mTvPraiseCircle)));

        // An inline comment shows first in the post's comments.
        comment(theirs, "nice run");
        assertEquals("", text(row(theirs), R.id.mEtCommentCircle));
        waitUntil("the comment", () -> comments(row(theirs)).size() == 2);
        assertEquals(List.of("me" + tag + "：nice run", "Bo" + tag + "：first!"), comments(row(theirs)));
        assertEquals("2", text(row(theirs), R.id.mTvCommentCircle));

        // Others' posts offer share only; one's own offers delete too.
        assertNull(more(theirs).getContentView().findViewById(R.id.mLlyDelete));
        more(theirs).dismiss();
        more(mine).getContentView().findViewById(R.id.mLlyDelete).performClick();
        waitForToast("删除成功");
        assertNull(row(mine));
        assertEquals("1", article(session(), mine).get("errCode").getAsString());

        row(theirs).findViewById(R.id.mLlyCircle).performClick();
        Intent details = nextStarted(circle);
        assertEquals(theirs, details.getStringExtra("articleId"));
        circle.findViewById(R.id.mIvTitleEdit).performClick();
        assertEquals(PublishActivity.class.getName(), nextStarted(circle).getComponent().getClassName());
    }

    @Test
    public void emptyInlineCommentIsRefused() {
        logInStored("me" + tag);
        String mine = post(session(), tag + " mine");
        open();
        comment(mine, "");
        assertEquals("不可以发送空的评论哦", ShadowToast.getTextOfLatestToast());
        assertEquals("0", article(session(), mine).getAsJsonObject("data").get("answerCount").getAsString());
    }

    @Test
    public void replyGoesToTheCommentTappedInItsOwnPost() {
        logInStored("me" + tag);
        String o = other("Bo" + tag), a = post(o, tag + " a"), b = post(o, tag + " b");
        answer(o, a, "on a");
        answer(o, b, "on b");
        open();
        tapComment(row(a), 0);
        assertEquals("回复：Bo" + tag, ((android.widget.TextView) row(a).findViewById(R.id.mEtCommentCircle)).getHint().toString());
        // A comment in another post is not a reply, and sending it keeps the reply picked in a.
        comment(b, "plain");
        waitUntil("the comment on b", () -> comments(row(b)).size() == 2);
        assertEquals("me" + tag + "：plain", comments(row(b)).get(0));
        comment(a, "reply");
        waitUntil("the reply on a", () -> comments(row(a)).size() == 2);
        assertEquals("me" + tag + " 回复 Bo" + tag + "：reply", comments(row(a)).get(0));
    }

    @Test
    public void circlePagesAndReloadsFromPageOneAfterUnpraise() {
        logInStored("me" + tag);
        String s = session();
        for (int i = 0; i < 11; i++) post(s, tag + " post " + i);
        String top = post(s, tag + " top");
        open();
        PullToRefreshScrollView2 ptr = circle.findViewById(R.id.mPtrScrollView);
        assertEquals(10, posts().size());
        pull(ptr, false);
        waitUntil("the second page", () -> posts().size() > 10);
        row(top).findViewById(R.id.mLayPraise).performClick();
        waitUntil("the praise kept", () -> "1".equals(article(s, top).getAsJsonObject("data").get("praised").getAsString()));
        row(top).findViewById(R.id.mLayPraise).performClick();
        waitUntil("the reload", () -> "0".equals(article(s, top).getAsJsonObject("data").get("praised").getAsString()) && posts().size() <= 10);
        assertEquals(top, posts().get(0).getArticle_id());
        assertEquals(10, posts().size());
        pull(ptr, false);
        waitUntil("the second page again", () -> posts().size() > 10);
    }

    @Test
    public void shareGoesToTheChooserOnceTheAppIsInstalled() {
        logInStored("me" + tag);
        String mine = post(session(), tag + " to share");
        open();
        more(mine).getContentView().findViewById(R.id.mLlyShare).performClick();
        idle();
        dialog().findViewById(R.id.mLyWeChat).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog().isShowing());
        install("com.tencent.mm");
        more(mine).getContentView().findViewById(R.id.mLlyShare).performClick();
        idle();
        dialog().findViewById(R.id.mLyWeChatCircle).performClick();
        Intent chooser = nextStarted(circle);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/share/" + mine));
        shadowOf(circle).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(send);
    }
}
