/*
 * Checks the exercise tab's totals and where its buttons lead, the run record screen's month group
 * and month strip, and that the run statistics screen comes up. Runs are put on the backend with
 * finishedRun before a screen opens, and the test waits on the main looper until the reply's
 * numbers appear. The row and month helpers build item views straight from the adapters to read
 * their texts without a layout pass.
 */
package com.lanritia.sport.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.main.energy.myEnergy.MyEnergyActivity;
import com.lanritia.sport.main.exercise.ExerciseActivity;
import com.lanritia.sport.main.exercise.runRecord.RunRecordActivity;
import com.lanritia.sport.main.exercise.runStatis.RunStatisActivity;
import com.lanritia.sport.main.exercise.running.RunningActivity;
import com.dalvavik.common.pulltorefresh.PullToRefreshExpandableListView;

import org.junit.Test;

import java.util.Calendar;

/** The exercise tab, the run records and the run statistics screen. */
public class ExerciseTabTest extends ExerciseTestCase {

    @Test
    public void tabShowsTheServersTotalsAndLeadsToRecordsEnergyAndRunning() {
        logIn();
        // 2500 m in 1800 s: the tab shows 2.50 km, 0.5 hours, 1 run and 0.5 energy.
        finishedRun("2500", "1800");
        ExerciseActivity e = launch(ExerciseActivity.class, null);
        waitUntil("the totals", () -> text(e, R.id.mTvMileage).equals("2.50"));
        assertEquals("0.5", text(e, R.id.mTvHours));
        assertEquals("1", text(e, R.id.mTvTimes));
        assertEquals("0.5", text(e, R.id.mTvWelling));
        // All four lead to the run records; nextStarted takes each started intent off the queue,
        // so each loop checks only the one its click just started.
        int[] toRecords = {R.id.mLayMileage, R.id.mLayHour, R.id.mLayTimes, R.id.mBtnRunRecord};
        for (int id : toRecords) {
            click(e, id);
            assertEquals(RunRecordActivity.class.getName(), nextStarted(e).getComponent().getClassName());
        }
        click(e, R.id.mLayEnergy);
        assertEquals(MyEnergyActivity.class.getName(), nextStarted(e).getComponent().getClassName());
        click(e, R.id.mIvStartExercise);
        assertEquals(RunningActivity.class.getName(), nextStarted(e).getComponent().getClassName());
    }

    private static View row(ExpandableListView list, int group, int child) {
        ExpandableListAdapter a = list.getExpandableListAdapter();
        // A negative child asks for the group row, built as expanded; otherwise the child row of
        // that group.
        return child < 0 ? a.getGroupView(group, true, null, list) : a.getChildView(group, child, false, null, list);
    }

    /** The month strip's item at a position, bound as the strip binds it. */
    private static View month(RecyclerView strip, int position) {
        // A holder of view type 0 is made and bound at the position without any layout, as the
        // strip's adapter would bind it.
        RecyclerView.ViewHolder h = strip.getAdapter().createViewHolder(strip, 0);
        strip.getAdapter().bindViewHolder(h, position);
        return h.itemView;
    }

    @Test
    public void recordsShowTheMonthsTotalAndRunsAndAnEmptyMonthShowsNoData() {
        logIn();
        finishedRun("2500", "900");
        // Two runs this month: the group totals 4.00 km over "2条记录", and the second run made,
        // 1.50, is listed first.
        finishedRun("1500", "600");
        RunRecordActivity r = launch(RunRecordActivity.class, null);
        Calendar now = Calendar.getInstance();
        // The title is the current year.
        assertEquals("" + now.get(Calendar.YEAR), text(r, R.id.mTvTitle));
        ExpandableListView list = ((PullToRefreshExpandableListView) r.findViewById(R.id.mExpandListview)).getRefreshableView();
        waitUntil("the month's runs", () -> list.getExpandableListAdapter().getGroupCount() == 1);
        View group = row(list, 0, -1);
        assertEquals((now.get(Calendar.MONTH) + 1) + "月份总计里程：", ((TextView) group.findViewById(R.id.mTvMonthGroup)).getText().toString());
        assertEquals("4.00", ((TextView) group.findViewById(R.id.mTvMileageGroup)).getText().toString());
        assertEquals("2条记录", ((TextView) group.findViewById(R.id.mTvRecordGroup)).getText().toString());
        assertEquals("1.50", ((TextView) row(list, 0, 0).findViewById(R.id.mTvMileageGhild)).getText().toString());
        assertEquals("2.50", ((TextView) row(list, 0, 1).findViewById(R.id.mTvMileageGhild)).getText().toString());

        RecyclerView months = r.findViewById(R.id.mRecyclerView);
        // Twelve months; the position of the current month is Calendar.MONTH, which counts from 0,
        // and its marker view is visible.
        assertEquals(12, months.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, month(months, now.get(Calendar.MONTH)).findViewById(R.id.mVMonthRunRecordItem).getVisibility());
        // Six months on, wrapped: month index 2 gives 8, never the current month, and with all
        // runs made this month it has none.
        View other = month(months, (now.get(Calendar.MONTH) + 6) % 12); // a month without runs
        other.findViewById(R.id.mLlyMonthRunRecordItem).performClick();
        waitUntil("the empty month", () -> list.getExpandableListAdapter().getGroupCount() == 0);
        // The no-data layout stands in for the empty list.
        assertEquals(View.VISIBLE, r.findViewById(R.id.layNoData).getVisibility());
    }

    @Test
    public void runStatisticsScreenOpensFromItsIntent() {
        logIn();
        RunStatisActivity s = launch(RunStatisActivity.class, null);
        // Only that the screen's window comes up is checked.
        assertTrue(s.getWindow().getDecorView().isShown());
    }
}
