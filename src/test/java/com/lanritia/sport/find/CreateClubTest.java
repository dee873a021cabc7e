package com.lanritia.sport.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.lanritia.sport.R;
import com.lanritia.sport.main.find.club.clubDetails.ClubDetailsActivity;
import com.lanritia.sport.main.find.club.creatClub.CreatClubActivity;
import com.lanritia.sport.main.movement.EditCreatActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Job 9: creating and editing a club. */
public class CreateClubTest extends FindTestCase {
    private CreatClubActivity creat;

    private void open(Intent intent) {
        grantAll();
        creat = launch(CreatClubActivity.class, intent);
    }

    /** Picks a photo in the album and crops it, as the gallery and the crop app answer. */
    private void avatar() throws Exception {
        click(creat, R.id.mLlyHead);
        Intent album = nextStarted(creat);
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(creat).receiveResult(album, Activity.RESULT_OK, new Intent().setData(photo(Color.YELLOW)));
        Intent crop = nextStarted(creat);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (InputStream in = app.getContentResolver().openInputStream(crop.getData()); OutputStream o = new FileOutputStream(out.getPath())) {
            o.write(in.readAllBytes());
        }
        shadowOf(creat).receiveResult(crop, Activity.RESULT_OK, null);
    }

    /** Names the club in the name editor. */
    private void name(String name) {
        click(creat, R.id.mLlyName);
        Intent toEditor = nextStarted(creat);
        assertEquals(EditCreatActivity.class.getName(), toEditor.getComponent().getClassName());
        assertEquals("ClubName", toEditor.getStringExtra("type"));
        EditCreatActivity editor = launch(EditCreatActivity.class, toEditor);
        type(editor, R.id.mEditDetails, name);
        click(editor, R.id.mTvEditDelete);
        shadowOf(creat).receiveResult(toEditor, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** Picks the province, then the city, in the region popup. */
    private void region(String province, String city) {
        waitUntil("the regions", () -> {
            click(creat, R.id.mLlyLocat);
            return shadowOf(app).getLatestPopupWindow() != null;
        });
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        GridView top = popup.getContentView().findViewById(R.id.gridData), sub = popup.getContentView().findViewById(R.id.gridData2);
        tapRow(top, indexOf(top, province));
        waitUntil("the cities", () -> sub.getVisibility() == View.VISIBLE && sub.getAdapter() != null);
        tapRow(sub, indexOf(sub, city));
        popup.getContentView().findViewById(R.id.btnConfirm).performClick();
        assertFalse(popup.isShowing());
    }

    private static int indexOf(GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (texts(grid.getAdapter().getView(i, null, grid)).contains(name)) return i;
        throw new AssertionError("no " + name);
    }

    private void submitAndWaitFor(String message) {
        click(creat, R.id.mBtSubmit);
        waitUntil(message, () -> dialog() != null && dialog().isShowing() && find(dialog().getWindow().getDecorView(), message) != null);
    }

    @Test
    public void createsAClubWithAvatarNameRegionAndIntro() throws Exception {
        logInStored("me" + tag);
        open(new Intent().putExtra("type", "1"));
        assertEquals("me" + tag, text(creat, R.id.mTvOw));
        avatar();
        name(tag + " runners");
        assertEquals(tag + " runners", text(creat, R.id.mTvName));
        region("上海市", "徐汇区");
        assertEquals("上海市徐汇区", text(creat, R.id.mTvLocat));
        type(creat, R.id.mEtIntro, "跑".repeat(201));
        assertEquals("您输入文字已超出上限，最多输入200个汉字哦！", ShadowToast.getTextOfLatestToast());
        assertEquals(200, text(creat, R.id.mEtIntro).length());
        type(creat, R.id.mEtIntro, "we run on sundays");

        submitAndWaitFor("创建成功!");
        JsonObject made = call("createdClubList", "userCookieId", session()).getAsJsonObject("data").getAsJsonArray("datalist").get(0).getAsJsonObject();
        assertEquals(tag + " runners", made.get("club_name").getAsString());
        assertEquals("上海市徐汇区", made.get("club_addr").getAsString());
        assertEquals("we run on sundays", made.get("club_content").getAsString());
        assertTrue(made.get("club_face").getAsString().endsWith(".jpg"));
        tapDialog("查看详情");
        Intent details = nextStarted(creat);
        assertEquals(ClubDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(made.get("club_id").getAsString(), details.getStringExtra("clubid"));
        assertTrue(creat.isFinishing());
    }

    @Test
    public void createAsksForTheAvatarThenTheName() throws Exception {
        logInStored("me" + tag);
        open(new Intent().putExtra("type", "1"));
        click(creat, R.id.mBtSubmit);
        assertEquals("请选择俱乐部头像", ShadowToast.getTextOfLatestToast());
        avatar();
        click(creat, R.id.mBtSubmit);
        assertEquals("请输入俱乐部名称", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownerEditsTheClub() {
        logInStored("me" + tag);
        String id = club(session(), tag + " old");
        open(new Intent().putExtra("type", "2").putExtra("clubid", id).putExtra("club_face", "").putExtra("club_name", tag + " old")
                .putExtra("club_addr", "上海徐汇").putExtra("club_content", "intro of " + tag + " old"));
        assertEquals(tag + " old", text(creat, R.id.mTvName));
        assertEquals("intro of " + tag + " old", text(creat, R.id.mEtIntro));
        name(tag + " new");
        type(creat, R.id.mEtIntro, "now on mondays");
        submitAndWaitFor("编辑成功!");
        JsonObject club = ok(call("clubDetailById", "userCookieId", session(), "clubId", id)).getAsJsonObject("data");
        assertEquals(tag + " new", club.get("club_name").getAsString());
        assertEquals("上海徐汇", club.get("club_addr").getAsString());
        assertEquals("now on mondays", club.get("club_content").getAsString());
        tapDialog("返回俱乐部首页");
        assertTrue(creat.isFinishing());
    }
}
