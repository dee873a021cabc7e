/*
 * Tests SCDetailsActivity, which open launches with an article id before waiting for the time text
 * as the sign that the post has loaded. Posts are made through backend calls by another member or
 * by the logged-in one, and the screen is compared with getArticleById's reply. more opens the
 * popup menu, and shareTo goes through that menu into the share dialog. Comment rows are read by
 * their child index in the comment ListView.
 */
package com.lanritia.sport.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.main.find.sportsCircle.details.SCDetailsActivity;
import com.lanritia.sport.widget.photospicker.photoselector.ui.PhotoPreviewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A post's details. */
public class PostDetailsTest extends FindTestCase {
    private SCDetailsActivity d;

    private void open(String articleId) {
        d = launch(SCDetailsActivity.class, new Intent().putExtra("articleId", articleId));
        waitUntil("the post", () -> !text(d, R.id.mTvTimeCSD).isEmpty());
    }

    private List<String> comment(int i) {
        // Child index, not adapter position: this is valid while row i is laid out, which holds
        // for the short lists here.
        return texts(((ListView) d.findViewById(R.id.mLvCommentList)).getChildAt(i));
    }

    private void send(String text) {
        type(d, R.id.mEtCommentSCD, text);
        click(d, R.id.mTvSendCommentSCD);
    }

    private View more() {
        click(d, R.id.mTvMoreCircle);
        // The popup is taken as the app's latest one; its content depends on whether the member
        // wrote the post.
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    private void shareTo(int target) {
        more().findViewById(R.id.mLlyShare).performClick();
        // The share dialog is the latest dialog, and target is one of its destination ids.
        dialog().findViewById(target).performClick();
    }

    @Test
    public void detailsShowThePostAndPraiseCommentAndReply() {
        logInStored();
        String o = other("Bo" + tag);
        String id = data(call("createArticle", "userCookieId", o, "articleContent", tag + " details", "articleAddr", "外滩",
                "pic_url", jpeg() + ";" + jpeg() + ";" + jpeg())).get("article_id").getAsString();
        answer(o, id, "come along");
        open(id);
        JsonObject a = data(article(o, id));
        assertEquals("Bo" + tag, text(d, R.id.mTvNameCSD));
        assertEquals("外滩", text(d, R.id.mTvLocationCSD));
        // The time shows the date and time fields joined by a space.
        assertEquals(a.get("article_time_date").getAsString() + " " + a.get("article_time_time").getAsString(), text(d, R.id.mTvTimeCSD));
        assertEquals(tag + " details", text(d, R.id.mTvContentCSD));
        // Photo count, praises, comments and the comment-count label, for a post with one answer.
        assertEquals(List.of("3张", "0", "1", "1条评论"), List.of(text(d, R.id.mTvImgSCD), text(d, R.id.mTvPriseSCD), text(d, R.id.mTvCommentSCD), text(d, R.id.mTvNumCommentSCD)));
        String time = a.getAsJsonArray("answerList").get(0).getAsJsonObject().get("answer_time_time").getAsString();
        assertEquals(List.of("Bo" + tag, time, "come along"), comment(0));
        click(d, R.id.mIvImgSCD);
        assertEquals(3, ((List<?>) opened(d, PhotoPreviewActivity.class).getExtras().getSerializable("photos")).size());

        // isUpdate is cleared first so the check at the end shows that these actions set it.
        App.isUpdate = false;
        click(d, R.id.mIvPraiseSCD);
        waitForToast("点赞成功");
        waitUntil("the praise", () -> "1".equals(text(d, R.id.mTvPriseSCD)));
        // Tapping the count un-praises, just as the icon praised.
        click(d, R.id.mTvPriseSCD);
        waitForToast("取消点赞");
        waitUntil("the un-praise", () -> "0".equals(text(d, R.id.mTvPriseSCD)));

        send("hi");
        // The box is cleared right after sending, before the comment count updates.
        assertEquals("", text(d, R.id.mEtCommentSCD));
        waitUntil("the comment", () -> "2".equals(text(d, R.id.mTvCommentSCD)));
        // The new comment comes first, and its third text is the content.
        assertEquals("hi", comment(0).get(2));
        ((ListView) d.findViewById(R.id.mLvCommentList)).getChildAt(1).performClick();
        assertEquals("回复：Bo" + tag, ((TextView) d.findViewById(R.id.mEtCommentSCD)).getHint().toString());
        send("thanks");
        waitUntil("the reply", () -> "3".equals(text(d, R.id.mTvCommentSCD)));
        // A reply shows the member's name, and its content is prefixed with the name replied to.
        assertEquals(List.of(me, "回复 Bo" + tag + "：thanks"), List.of(comment(0).get(0), comment(0).get(2)));
        assertTrue(App.isUpdate);

        // Another member's post can be shared, not deleted; QQ must be installed first.
        assertNull(more().findViewById(R.id.mLlyDelete));
        shareTo(R.id.mLyQQFriend);
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreOnAPostThatFailedToLoadOffersShareOnly() {
        logInStored();
        // Id 0 names no post, so the screen shows the missing-content toast.
        d = launch(SCDetailsActivity.class, new Intent().putExtra("articleId", "0"));
        waitForToast("内容不存在或已删除");
        View menu = more();
        assertNull(menu.findViewById(R.id.mLlyDelete));
        assertTrue(menu.findViewById(R.id.mLlyShare) != null);
    }

    @Test
    public void emptyCommentIsRefused() {
        logInStored();
        String id = post(session(), tag + " quiet");
        open(id);
        send("");
        assertEquals("不可以发送空的评论哦", ShadowToast.getTextOfLatestToast());
        // The refused comment never reaches the backend.
        assertEquals("0", data(article(session(), id)).get("answerCount").getAsString());
    }

    @Test
    public void authorSharesAndDeletesARunPost() {
        logInStored();
        String s = session();
        ok(call("startRunning", "userCookieId", s, "x", "31.2", "y", "121.4"));
        // A run of mileage 1500 and period 600 is ended and then shared as a post with a title and
        // one photo.
        String run = data(call("endRunning", "userCookieId", s, "mileage", "1500", "period", "600")).getAsJsonObject("running").get("running_id").getAsString();
        String id = data(call("shareRunning", "userCookieId", s, "runningId", run, "articleContent", tag + " ran", "articleTitle", "morning run",
                "pic_url", jpeg())).get("article_id").getAsString();
        open(id);
        // Mileage 1500 shows as 1.50 公里, i.e. 1500 / 1000 with two decimals.
        assertEquals("我今天用Be-well跑了1.50公里!", text(d, R.id.mTvRunning));
        // A run post hides the image block.
        assertEquals(View.GONE, d.findViewById(R.id.mRlyImgSCD).getVisibility());

        install("com.tencent.mobileqq");
        shareTo(R.id.mLyQQSpace);
        // With the package installed, the share goes out through a chooser that wraps the send
        // intent.
        Intent chooser = nextStarted(d), sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("morning run", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The sent text begins with the post content followed by a newline.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith(tag + " ran\n"));
        // Cancelling the chooser returns to the screen so that the menu can be used again.
        shadowOf(d).receiveResult(chooser, Activity.RESULT_CANCELED, null);

        // As the author the member gets the delete entry; deleting finishes the screen, and the
        // backend then reports the post gone.
        more().findViewById(R.id.mLlyDelete).performClick();
        waitForToast("删除成功");
        assertTrue(d.isFinishing());
        assertEquals("内容不存在或已删除", article(s, id).get("errMsg").getAsString());
    }
}
