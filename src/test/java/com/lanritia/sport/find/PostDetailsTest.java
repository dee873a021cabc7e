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

/** Job 3: a post's details. */
public class PostDetailsTest extends FindTestCase {
    private SCDetailsActivity open(String articleId) {
        SCDetailsActivity d = launch(SCDetailsActivity.class, new Intent().putExtra("articleId", articleId));
        waitUntil("the post", () -> !text(d, R.id.mTvTimeCSD).isEmpty());
        return d;
    }

    private static List<String> comment(SCDetailsActivity d, int i) {
        return texts(((ListView) d.findViewById(R.id.mLvCommentList)).getChildAt(i));
    }

    private static void send(SCDetailsActivity d, String text) {
        type(d, R.id.mEtCommentSCD, text);
        click(d, R.id.mTvSendCommentSCD);
    }

    private static View more(SCDetailsActivity d) {
        click(d, R.id.mTvMoreCircle);
        return shadowOf(d.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void detailsShowThePostAndPraiseCommentAndReply() {
        logInStored("me" + tag);
        String o = other("Bo" + tag);
        JsonObject made = ok(call("createArticle", "userCookieId", o, "articleContent", tag + " details", "articleAddr", "外滩", "pic_url", jpeg() + ";" + jpeg() + ";" + jpeg()));
        String id = made.getAsJsonObject("data").get("article_id").getAsString();
        answer(o, id, "come along");
        SCDetailsActivity d = open(id);
        JsonObject a = article(o, id).getAsJsonObject("data");
        assertEquals("Bo" + tag, text(d, R.id.mTvNameCSD));
        assertEquals("外滩", text(d, R.id.mTvLocationCSD));
        assertEquals(a.get("article_time_date").getAsString() + " " + a.get("article_time_time").getAsString(), text(d, R.id.mTvTimeCSD));
        assertEquals(tag + " details", text(d, R.id.mTvContentCSD));
        assertEquals("3张", text(d, R.id.mTvImgSCD));
        assertEquals("0", text(d, R.id.mTvPriseSCD));
        assertEquals("1", text(d, R.id.mTvCommentSCD));
        assertEquals("1条评论", text(d, R.id.mTvNumCommentSCD));
        assertEquals(List.of("Bo" + tag, a.getAsJsonArray("answerList").get(0).getAsJsonObject().get("answer_time_time").getAsString(), "come along"), comment(d, 0));
        click(d, R.id.mIvImgSCD);
        Intent preview = nextStarted(d);
        assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(3, ((List<?>) preview.getExtras().getSerializable("photos")).size());

        App.isUpdate = false;
        click(d, R.id.mIvPraiseSCD);
        waitForToast("点赞成功");
        waitUntil("the praise", () -> "1".equals(text(d, R.id.mTvPriseSCD)));
        click(d, R.id.mTvPriseSCD);
        waitForToast("取消点赞");
        waitUntil("the un-praise", () -> "0".equals(text(d, R.id.mTvPriseSCD)));

        send(d, "hi");
        assertEquals("", text(d, R.id.mEtCommentSCD));
        waitUntil("the comment", () -> "2".equals(text(d, R.id.mTvCommentSCD)));
        assertEquals("hi", comment(d, 0).get(2));
        ((ListView) d.findViewById(R.id.mLvCommentList)).getChildAt(1).performClick();
        assertEquals("回复：Bo" + tag, ((TextView) d.findViewById(R.id.mEtCommentSCD)).getHint().toString());
        send(d, "thanks");
        waitUntil("the reply", () -> "3".equals(text(d, R.id.mTvCommentSCD)));
        assertEquals(List.of("me" + tag, "回复 Bo" + tag + "：thanks"), List.of(comment(d, 0).get(0), comment(d, 0).get(2)));
        assertEquals(3, ((ListView) d.findViewById(R.id.mLvCommentList)).getAdapter().getCount());
        assertTrue(App.isUpdate);

        // Another member's post can be shared, not deleted; QQ must be installed first.
        assertNull(more(d).findViewById(R.id.mLlyDelete));
        more(d).findViewById(R.id.mLlyShare).performClick();
        idle();
        dialog().findViewById(R.id.mLyQQFriend).performClick();
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyCommentIsRefused() {
        logInStored("me" + tag);
        String id = post(session(), tag + " quiet");
        SCDetailsActivity d = open(id);
        send(d, "");
        assertEquals("不可以发送空的评论哦", ShadowToast.getTextOfLatestToast());
        assertEquals("0", article(session(), id).getAsJsonObject("data").get("answerCount").getAsString());
    }

    @Test
    public void authorSharesAndDeletesARunPost() {
        logInStored("me" + tag);
        String s = session();
        ok(call("startRunning", "userCookieId", s, "x", "31.2", "y", "121.4"));
        JsonObject ended = ok(call("endRunning", "userCookieId", s, "mileage", "1500", "period", "600")).getAsJsonObject("data");
        String id = ok(call("shareRunning", "userCookieId", s, "runningId", ended.getAsJsonObject("running").get("running_id").getAsString(),
                "articleContent", tag + " ran", "articleTitle", "morning run", "pic_url", jpeg())).getAsJsonObject("data").get("article_id").getAsString();
        SCDetailsActivity d = open(id);
        assertEquals("我今天用Be-well跑了1.50公里!", text(d, R.id.mTvRunning));
        assertEquals(View.GONE, d.findViewById(R.id.mRlyImgSCD).getVisibility());

        install("com.tencent.mobileqq");
        more(d).findViewById(R.id.mLlyShare).performClick();
        idle();
        dialog().findViewById(R.id.mLyQQSpace).performClick();
        Intent chooser = nextStarted(d);
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("morning run", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith(tag + " ran\n"));
        shadowOf(d).receiveResult(chooser, Activity.RESULT_CANCELED, null);

        more(d).findViewById(R.id.mLlyDelete).performClick();
        waitForToast("删除成功");
        assertTrue(d.isFinishing());
        assertEquals("内容不存在或已删除", article(s, id).get("errMsg").getAsString());
    }
}
