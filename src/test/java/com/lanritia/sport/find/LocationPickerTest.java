/*
 * Tests LocationActivity with Geocoder replaced by PlacesGeocoder, whose fixed places around the
 * fix decide what the list shows. open logs in, grants permissions, launches the picker with a
 * keyword and a current-place label, and then reports the GPS fix, so places appear only after
 * that fix. The helpers read the RecyclerView through its view holders. pick taps a row and
 * returns the result intent after checking that the picker finishes with result code 2. One test
 * launches without grants and checks that no location listener is registered.
 */
package com.lanritia.sport.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.main.find.sportsCircle.location.LocationActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The location picker, with a fix at People's Square (see PlacesGeocoder). */
@Config(shadows = PlacesGeocoder.class)
public class LocationPickerTest extends FindTestCase {
    /**
     * The address line PlacesGeocoder gives for 人民公园, passed to the picker as the current place's
     * label.
     */
    private static final String PARK = "上海市黄浦区南京西路231号";
    private LocationActivity picker;
    private RecyclerView list;

    /** Opens the picker as the publish screen does after its own fix; the device reports the fix. */
    private void open(String keyword) {
        logInStored();
        grantAll();
        picker = launch(LocationActivity.class, new Intent().putExtra("keyword", keyword).putExtra("locationStr", PARK));
        list = picker.findViewById(R.id.mRvLocationList);
        // The fix is reported after launch, once the picker can be listening for it.
        fix();
    }

    private List<String> row(int i) {
        return texts(list.findViewHolderForAdapterPosition(i).itemView);
    }

    private boolean listed(String name) {
        // A name counts as listed only when the list is visible, position 0 is laid out and its
        // first text is that name.
        return list.getVisibility() == View.VISIBLE && list.findViewHolderForAdapterPosition(0) != null && row(0).get(0).equals(name);
    }

    private void search(String name) {
        EditText box = picker.findViewById(R.id.mEtSearchLocation);
        box.setText(name);
        // The search runs from the keyboard's search action.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    private Intent pick(int i) {
        list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.mLlyPoiItem).performClick();
        assertTrue(picker.isFinishing());
        // A picked place returns result code 2 with its address and coordinates as string extras.
        assertEquals(2, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    @Test
    public void listsPlacesAtTheFixSearchesByNameAndPicksOne() {
        open("所在位置");
        waitUntil("the places at the fix", () -> listed("人民公园"));
        // At the fix (31.2332, 121.4708) the park lies about 35 m off and the gym about 150 m, so
        // nearest-first puts the park in row 0 and the gym in row 1.
        assertEquals(List.of("人民公园", PARK), row(0));
        assertEquals("黄浦体育馆", row(1).get(0));
        search("博物馆");
        waitUntil("the place found", () -> listed("上海博物馆"));
        Intent picked = pick(0);
        // The result joins the place's address line and name, with its latitude as x and its
        // longitude as y; 31.2320 prints as 31.232.
        assertEquals(List.of("上海市黄浦区人民大道201号上海博物馆", "31.232", "121.4725"),
                List.of(picked.getStringExtra("location"), picked.getStringExtra("x"), picked.getStringExtra("y")));
    }

    @Test
    public void aClosedPickerLeavesNoSensorRunningAndHearsNoLaterFix() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Accelerometer and magnetic sensors are present so the picker can register for them;
        // after the pick, no sensor listener may remain.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        open("所在位置");
        waitUntil("the places at the fix", () -> listed("人民公园"));
        pick(0);
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        InputMethodManager keyboard = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With the picker finished, starting the app's location service and reporting another fix
        // must leave the soft keyboard's state unchanged.
        boolean shown = shadowOf(keyboard).isSoftInputVisible();
        ((App) app).locationService.start(); // as the screen below starts it
        fix();
        assertEquals(shown, shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void withoutThePermissionsNoLocationStartsAndBackCloses() {
        logInStored();
        picker = launch(LocationActivity.class, new Intent().putExtra("keyword", "所在位置").putExtra("locationStr", PARK));
        // Without grantAll, no location update listener is registered.
        assertTrue(shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners().isEmpty());
        picker.findViewById(R.id.mIvTitleBack).performClick();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void emptySearchIsRefused() {
        open("所在位置");
        search("");
        assertEquals("请输入搜索的地名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afterANameWithNoPlaceAMapDragListsThePlacesThereToPick() {
        // The label of an earlier pick, beyond the nearby search's 100 m.
        open("上海市黄浦区人民大道201号上海博物馆");
        // A name with no match shows the no-search image.
        search("火星基地");
        waitUntil("no place found", () -> picker.findViewById(R.id.mIvNoSearch).getVisibility() == View.VISIBLE);
        View map = picker.findViewById(R.id.mbmapViewPlace);
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Down at x = 300, move to 150, up at 0, all at y = 100 and one timestamp; afterwards the
        // list shows the gym first and the no-search image is hidden.
        for (int i = 0; i < 3; i++) map.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 300 - 150 * i, 100, 0));
        waitUntil("the places where the map was dragged", () -> listed("黄浦体育馆"));
        assertEquals(View.GONE, picker.findViewById(R.id.mIvNoSearch).getVisibility());
        assertEquals("上海市黄浦区西藏中路18号黄浦体育馆", pick(0).getStringExtra("location"));
    }
}
