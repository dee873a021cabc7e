/*
 * Drives the club form in create mode (type extra "1") and edit mode (type extra "2"), then checks
 * what the backend stored through its club list and club detail calls. The private helpers avatar,
 * name and region each answer one field's sub-screen or popup as the gallery, editor and region
 * picker would. They hand results back through receiveResult, so the form sees them as returned
 * activity results. All three act on the shared creat field, so a test must launch the activity
 * into creat before calling any of them.
 */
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
import java.util.List;

/** Creating and editing a club. */
public class CreateClubTest extends FindTestCase {
    /**
     * The form under test, set by each test's launch and read by avatar, name and region.
     */
    private CreatClubActivity creat;

    /** Picks a photo in the album and crops it, as the gallery and crop apps answer. */
    private void avatar() throws Exception {
        click(creat, R.id.mLlyHead);
        // The head row starts a pick intent first, and the crop intent follows only after the pick
        // result is received, so these two nextStarted calls must stay in this order.
        Intent album = nextStarted(creat);
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(creat).receiveResult(album, Activity.RESULT_OK, new Intent().setData(photo(Color.YELLOW)));
        Intent crop = nextStarted(creat);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // Plays the crop app: copies the picked image's bytes to the file path the form named as
        // the crop output, so a cropped file exists when the result comes back.
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (InputStream in = app.getContentResolver().openInputStream(crop.getData()); OutputStream o = new FileOutputStream(out.getPath())) {
            o.write(in.readAllBytes());
        }
        // No data intent is passed back because the form's output file is already written at the
        // EXTRA_OUTPUT path.
        shadowOf(creat).receiveResult(crop, Activity.RESULT_OK, null);
    }

    private void name(String name) {
        click(creat, R.id.mLlyName);
        // The editor learns which field it edits from the type extra, and the test checks it is
        // the club name.
        Intent toEditor = opened(creat, EditCreatActivity.class);
        assertEquals("ClubName", toEditor.getStringExtra("type"));
        // The editor runs as its own activity; its result code and intent, set once mTvEditDelete
        // is clicked, are handed back to the form by hand.
        EditCreatActivity editor = launch(EditCreatActivity.class, toEditor);
        type(editor, R.id.mEditDetails, name);
        click(editor, R.id.mTvEditDelete);
        shadowOf(creat).receiveResult(toEditor, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** Picks the province, then the city. */
    private void region(String province, String city) {
        // The click is repeated inside the wait until the app reports a popup window, so a click
        // made before the regions are ready does not fail the test.
        waitUntil("the regions", () -> {
            click(creat, R.id.mLlyLocat);
            return shadowOf(app).getLatestPopupWindow() != null;
        });
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // gridData lists provinces and gridData2 the cities of the chosen province; the second
        // grid is awaited as visible only after a province row is tapped.
        GridView top = popup.getContentView().findViewById(R.id.gridData), sub = popup.getContentView().findViewById(R.id.gridData2);
        tapRow(top, indexOf(top, province));
        waitUntil("the cities", () -> sub.getVisibility() == View.VISIBLE);
        tapRow(sub, indexOf(sub, city));
        popup.getContentView().findViewById(R.id.btnConfirm).performClick();
        assertFalse(popup.isShowing());
    }

    /**
     * Returns the first adapter position whose freshly built row view shows the name among its
     * visible texts, so the name must be in the grid.
     */
    private static int indexOf(GridView grid, String name) {
        int i = 0;
        while (!texts(grid.getAdapter().getView(i, null, grid)).contains(name)) i++;
        return i;
    }

    @Test
    public void createsAClubWithAvatarNameRegionAndIntro() throws Exception {
        logInStored();
        // Type "1" opens the form in create mode, and the owner row shows the stored member's
        // nickname.
        creat = launch(CreatClubActivity.class, new Intent().putExtra("type", "1"));
        assertEquals(me, text(creat, R.id.mTvOw));
        avatar();
        name(tag + " runners");
        assertEquals(tag + " runners", text(creat, R.id.mTvName));
        region("上海市", "徐汇区");
        assertEquals("上海市徐汇区", text(creat, R.id.mTvLocat));
        // 201 characters exceed the 200-character limit: the form shows the limit toast and keeps
        // only the first 200, as the next two checks show.
        type(creat, R.id.mEtIntro, "跑".repeat(201));
        assertEquals("您输入文字已超出上限，最多输入200个汉字哦！", ShadowToast.getTextOfLatestToast());
        assertEquals(200, text(creat, R.id.mEtIntro).length());
        type(creat, R.id.mEtIntro, "we run on sundays");

        click(creat, R.id.mBtSubmit);
        waitForDialog("创建成功!");
        // The success dialog is awaited before querying; the fresh member has made just this club,
        // so index 0 of its created list is the new one.
        JsonObject made = data(call("createdClubList", "userCookieId", session())).getAsJsonArray("datalist").get(0).getAsJsonObject();
        assertEquals(List.of(tag + " runners", "上海市徐汇区", "we run on sundays"), List.of(made.get("club_name").getAsString(),
                made.get("club_addr").getAsString(), made.get("club_content").getAsString()));
        // The picked avatar was uploaded and is stored as a .jpg path.
        assertTrue(made.get("club_face").getAsString().endsWith(".jpg"));
        tapDialog("查看详情");
        // The details button opens ClubDetailsActivity with the new club's id and finishes the
        // form.
        assertEquals(made.get("club_id").getAsString(), opened(creat, ClubDetailsActivity.class).getStringExtra("clubid"));
        assertTrue(creat.isFinishing());
    }

    @Test
    public void createAsksForTheAvatarThenTheName() throws Exception {
        logInStored();
        creat = launch(CreatClubActivity.class, new Intent().putExtra("type", "1"));
        // Validation runs in order: with nothing filled the avatar is asked for first, and once an
        // avatar is set the name is asked for next.
        click(creat, R.id.mBtSubmit);
        assertEquals("请选择俱乐部头像", ShadowToast.getTextOfLatestToast());
        avatar();
        click(creat, R.id.mBtSubmit);
        assertEquals("请输入俱乐部名称", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownerEditsTheClub() {
        logInStored();
        String id = club(session(), tag + " old");
        // Type "2" opens edit mode with the club's current values in extras; with club_face empty
        // the submit still succeeds.
        creat = launch(CreatClubActivity.class, new Intent().putExtra("type", "2").putExtra("clubid", id).putExtra("club_face", "")
                .putExtra("club_name", tag + " old").putExtra("club_addr", "上海徐汇").putExtra("club_content", "intro"));
        assertEquals(List.of(tag + " old", "intro"), List.of(text(creat, R.id.mTvName), text(creat, R.id.mEtIntro)));
        name(tag + " new");
        type(creat, R.id.mEtIntro, "now on mondays");
        click(creat, R.id.mBtSubmit);
        waitForDialog("编辑成功!");
        // The address was not touched, so it stays as the club helper created it.
        JsonObject club = data(call("clubDetailById", "userCookieId", session(), "clubId", id));
        assertEquals(List.of(tag + " new", "上海徐汇", "now on mondays"), List.of(club.get("club_name").getAsString(),
                club.get("club_addr").getAsString(), club.get("club_content").getAsString()));
        tapDialog("返回俱乐部首页");
        assertTrue(creat.isFinishing());
    }
}
