package com.lanritia.sport.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lanritia.sport.R;
import com.lanritia.sport.main.find.sportsCircle.location.LocationActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 5: the location picker, on a fix at People's Square and the places PlacesGeocoder knows there. */
@Config(shadows = PlacesGeocoder.class)
public class LocationPickerTest extends FindTestCase {
    private LocationActivity picker;
    private RecyclerView list;

    /** Opens the picker as the publish screen does, and lets the device report its fix near 人民公园. */
    private void openAt(String keyword, String locationStr) {
        logInStored("me" + tag);
        grantAll();
        picker = launch(LocationActivity.class, new Intent().putExtra("keyword", keyword).putExtra("locationStr", locationStr));
        list = picker.findViewById(R.id.mRvLocationList);
        fix();
    }

    private List<String> row(int i) {
        return texts(list.findViewHolderForAdapterPosition(i).itemView);
    }

    private void search(String name) {
        EditText box = picker.findViewById(R.id.mEtSearchLocation);
        box.setText(name);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    private Intent pick(int i) {
        list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.mLlyPoiItem).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(2, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    private boolean listed(String name) {
        return list.getVisibility() == View.VISIBLE && list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && list.findViewHolderForAdapterPosition(0) != null && row(0).get(0).equals(name);
    }

    @Test
    public void listsPlacesAtTheFixSearchesByNameAndPicksOne() {
        openAt("所在位置", "上海市黄浦区南京西路231号");
        waitUntil("the places at the fix", () -> listed("人民公园"));
        assertEquals(List.of("人民公园", "上海市黄浦区南京西路231号"), row(0));
        assertEquals("黄浦体育馆", row(1).get(0));
        search("博物馆");
        waitUntil("the place found", () -> listed("上海博物馆"));
        Intent picked = pick(0);
        assertEquals("上海市黄浦区人民大道201号上海博物馆", picked.getStringExtra("location"));
        assertEquals("31.232", picked.getStringExtra("x"));
        assertEquals("121.4725", picked.getStringExtra("y"));
    }

    @Test
    public void emptySearchIsRefused() {
        openAt("所在位置", "上海市黄浦区南京西路231号");
        search("");
        assertEquals("请输入搜索的地名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afterANameWithNoPlaceAMapDragListsThePlacesThereToPick() {
        // The label of an earlier pick that lies beyond the nearby search's 100 m.
        openAt("上海市黄浦区人民大道201号上海博物馆", "上海市黄浦区南京西路231号");
        search("火星基地");
        waitUntil("no place found", () -> picker.findViewById(R.id.mIvNoSearch).getVisibility() == View.VISIBLE);
        View map = picker.findViewById(R.id.mbmapViewPlace);
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 100, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 100, 0));
        waitUntil("the places where the map was dragged", () -> listed("黄浦体育馆"));
        assertEquals(View.GONE, picker.findViewById(R.id.mIvNoSearch).getVisibility());
        assertEquals("上海市黄浦区西藏中路18号黄浦体育馆", pick(0).getStringExtra("location"));
    }
}
