/*
 * Drives the post-publishing screen under Robolectric against the backend at App.baseUrl, and
 * checks each result through the server's article list. open() logs in, grants permissions and
 * launches the screen. pickPhotos() walks the round trip from the add tile through the photo
 * picker to the gallery and back. publish() types the text and taps send, and newest() reads back
 * what the server stored. The tests cover a full publish with a photo removed and the place
 * changed, the refusal of empty text, and a retry after a network failure. The field publish holds
 * the screen open() launched, so each test calls open() first.
 */
package com.lanritia.sport.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.main.find.sportsCircle.circleList.SportsCircleActivity;
import com.lanritia.sport.main.find.sportsCircle.details.SCDetailsActivity;
import com.lanritia.sport.main.find.sportsCircle.location.LocationActivity;
import com.lanritia.sport.main.find.sportsCircle.publish.PublishActivity;
import com.lanritia.sport.widget.NoScrollRecyclerView;
import com.dalvavik.common.camerasdk.PhotoPickActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Publishing a post. */
@Config(shadows = PlacesGeocoder.class)
public class PublishTest extends FindTestCase {
    /**
     * PARK is the place the location field shows right after open(), as the first test asserts.
     * MUSEUM is the place fed back as the location picker's result, so the field changing to it
     * proves the result was applied.
     */
    private static final String PARK = "上海市黄浦区南京西路231号", MUSEUM = "上海市黄浦区人民大道201号上海博物馆";
    private PublishActivity publish;

    /**
     * The stored login and grantAll() run before launch(), so the activity starts logged in and
     * with its permissions. fix() then runs on the launched screen.
     */
    private void open() {
        logInStored();
        grantAll();
        publish = launch(PublishActivity.class, null);
        fix();
    }

    private GridView grid() {
        return publish.findViewById(R.id.mGvSelectImg);
    }

    /** Taps the add tile and picks the photos in the gallery. */
    private void pickPhotos(int... colors) throws Exception {
        // The add tile is the grid's last cell. With no photos yet the count is 1 and add is 0;
        // with three photos it would be 3.
        int add = grid().getCount() - 1;
        grid().performItemClick(grid().getChildAt(add), add, add);
        Intent toPicker = opened(publish, PhotoPickActivity.class);
        PhotoPickActivity picker = launch(PhotoPickActivity.class, toPicker);
        // The picker returns no photos by itself: it starts a gallery request. The test answers
        // that request, then forwards whatever the picker set as its own result back to publish,
        // as the system would on return.
        Intent gallery = nextStarted(picker), picked = new Intent();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // One clip item per colour, in order: newRawUri takes the first and addItem the rest, so
        // colors must hold at least one value.
        ClipData clip = ClipData.newRawUri("photos", photo(colors[0]));
        for (int i = 1; i < colors.length; i++) clip.addItem(new ClipData.Item(photo(colors[i])));
        picked.setClipData(clip);
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, picked);
        shadowOf(publish).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    private void publish(String content) {
        type(publish, R.id.mEtContent, content);
        click(publish, R.id.mTvEditDelete);
    }

    /**
     * Asks for page one with a page size of one and returns that entry. It is the post just made
     * only while the listing puts the newest first.
     */
    private JsonObject newest() {
        return data(call("articleList", "userCookieId", session(), "pageNo", "1", "pageSize", "1")).getAsJsonArray("datalist").get(0).getAsJsonObject();
    }

    @Test
    public void publishesTextPhotosLeftAndPickedPlaceThenShowsItInTheCircle() throws Exception {
        open();
        assertEquals(PARK, text(publish, R.id.mTvLocat));
        pickPhotos(Color.RED, Color.GREEN, Color.BLUE);
        // Three photos plus the add tile give 4 cells. Deleting the cell at index 1 leaves 3, that
        // is two photos, which is why picList holds 2 later.
        assertEquals(4, grid().getCount());
        grid().getChildAt(1).findViewById(R.id.mIvDelete).performClick();
        idle();
        assertEquals(3, grid().getCount());

        click(publish, R.id.mTvLocat);
        Intent toLocation = opened(publish, LocationActivity.class);
        assertEquals(List.of(PARK, PARK), List.of(toLocation.getStringExtra("keyword"), toLocation.getStringExtra("locationStr")));
        // Result code 2 with location, x and y extras is the answer given to the picker's request;
        // the field switching to MUSEUM shows the screen took it.
        shadowOf(publish).receiveResult(toLocation, 2, new Intent().putExtra("location", MUSEUM).putExtra("x", "31.232").putExtra("y", "121.4725"));
        assertEquals(MUSEUM, text(publish, R.id.mTvLocat));

        // Cleared first so that the assertTrue below can pass only if this publish set it.
        App.isUpdate = false;
        publish(tag + " new post");
        waitForDialog("创建成功!");
        JsonObject made = newest();
        assertEquals(List.of(tag + " new post", MUSEUM), List.of(made.get("article_content").getAsString(), made.get("article_addr").getAsString()));
        assertEquals(2, made.getAsJsonArray("picList").size());
        assertTrue(App.isUpdate);
        tapDialog("查看详情");
        assertEquals(made.get("article_id").getAsString(), opened(publish, SCDetailsActivity.class).getStringExtra("articleId"));
        assertTrue(publish.isFinishing());

        NoScrollRecyclerView list = launch(SportsCircleActivity.class, null).findViewById(R.id.mLvCircleList);
        waitUntil("the circle", () -> list.getChildCount() > 0);
        // The newest row shows the text, the place and the count of the two photos left.
        assertTrue(texts(list.getChildAt(0)).containsAll(List.of(tag + " new post", MUSEUM, "2张")));
    }

    @Test
    public void emptyTextIsRefused() {
        open();
        publish("");
        assertEquals("请分享您的运动心得", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void retryAfterANetworkFailureSendsThePhotosOnce() throws Exception {
        open();
        pickPhotos(Color.RED);
        // Clearing the place puts the placeholder text back in the field, and the server stores an
        // empty article_addr.
        click(publish, R.id.mIvDeleteAddr);
        assertEquals("所在位置", text(publish, R.id.mTvLocat));
        String backend = App.baseUrl;
        // Pointing the client at port 1 on the local host makes the send fail, which brings up the
        // network toast.
        App.baseUrl = "http://127.0.0.1:1/sport/";
        publish(tag + " retried");
        waitForToast("网络连接失败，请检查网络");
        // After the failure the loading overlay is hidden again, so the same screen can send once
        // more.
        assertEquals(View.GONE, publish.findViewById(R.id.layLoadingInfo).getVisibility());
        App.baseUrl = backend;
        // The text is still in the field, so the retry is a bare click rather than publish(). The
        // one entry in picList shows the photo from the failed try was not sent twice.
        click(publish, R.id.mTvEditDelete);
        waitForDialog("创建成功!");
        JsonObject made = newest();
        assertEquals(List.of(tag + " retried", ""), List.of(made.get("article_content").getAsString(), made.get("article_addr").getAsString()));
        assertEquals(1, made.getAsJsonArray("picList").size());
        tapDialog("返回运动圈首页");
        assertTrue(publish.isFinishing());
    }
}
