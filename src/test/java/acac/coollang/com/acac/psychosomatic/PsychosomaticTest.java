/*
 * Opens the psychosomatic screen from the training screen for a day's uploaded session and checks
 * its charts and rings. upload stores one string array per group, and open starts the training
 * screen on them. The psychosomatic activity is built from the intent the index button started.
 * Each group gets one ViewPager page, and line reads the first data set of one of a page's line
 * charts. The long idle(100) waits let the pages' fragments and charts finish building before they
 * are read.
 */
package acac.coollang.com.acac.psychosomatic;

import static acac.coollang.com.acac.index.TrainingTestSupport.*;
import static acac.coollang.com.acac.index.view.TrainingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.zalriro.blesdk.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.index.view.BeginShootActivity;
import acac.coollang.com.acac.psychosomatic.adapter.PsyPageAdapter;
import acac.testsupport.AppTestCase;
import acac.testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp")
public class PsychosomaticTest extends AppTestCase {

    private static LineDataSet line(View page, int chart) {
        // Reads data set 0 of the chart, the only one the assertions use. A chart that has no data
        // yet makes getData() null and this line throws NullPointerException.
        return ((LineChart) page.findViewById(chart)).getData().getDataSetByIndex(0);
    }

    @Test
    public void theSessionsGroupsShowOnePageEachWithHeartAndOxygenCharts() {
        storedLogin("13900000521");
        String today = TimeUtils.getCurrentDay();
        // Two groups are uploaded, and only the first three slots of the first group and the first
        // two of the second carry readings.
        upload(today, new String[]{"X@80,0.97", "9@85,0.98", "8@90,0.96", "7", "6", "5"},
                new String[]{"10@100,0.95", "9@110,0.94", "N", "N", "N", "N"});
        BeginShootActivity training = open(today, null, false);
        training.findViewById(R.id.ll_psy_index).performClick();
        Intent started = shadowOf(training).getNextStartedActivity();
        assertEquals(PsychosomaticActivity.class.getName(), started.getComponent().getClassName());

        // The activity is built from the captured intent, so it receives the same extras the
        // training screen sent.
        PsychosomaticActivity activity = Robolectric.buildActivity(PsychosomaticActivity.class, started).setup().get();
        idle(100);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_psychosomatic);
        PsyPageAdapter pages = (PsyPageAdapter) pager.getAdapter();
        assertEquals(2, pages.getCount());
        // It opens on the group the heart readings go to: the last one.
        assertEquals(1, pager.getCurrentItem());
        View page = pages.getItem(1).getView();
        // The chart has an entry for each of the six slots, although only two slots of this group
        // carry readings.
        assertEquals(6, line(page, R.id.lc_heart_rate).getEntryCount());
        // Entry 1 is the group's second slot: its values 110 and 0.94 show as 110 and 94, the
        // oxygen times 100.
        assertEquals(110f, line(page, R.id.lc_heart_rate).getEntryForIndex(1).getY(), 0.01);
        assertEquals(94f, line(page, R.id.lc_blood_rate).getEntryForIndex(1).getY(), 0.01);

        // Moving back to page 0 also updates the session header, and that header is read from the
        // whole window.
        pager.setCurrentItem(0);
        idle(100);
        View screen = activity.getWindow().getDecorView();
        assertEquals("反曲弓 Recurve bow 10M 40CM", text(screen, R.id.tv_bow_typle) + " " + text(screen, R.id.tv_m)
                + " " + text(screen, R.id.tv_cm));
        page = pages.getItem(0).getView();
        assertEquals(85f, line(page, R.id.lc_heart_rate).getEntryForIndex(1).getY(), 0.01);
        assertEquals(98f, line(page, R.id.lc_blood_rate).getEntryForIndex(1).getY(), 0.01);
    }

    @Test
    public void theFirstRingShowsNoGapWhenTheRingsAreBoundAgain() {
        storedLogin("13900000522");
        String today = TimeUtils.getCurrentDay();
        // The expected times below are the differences between consecutive third values: 1012−1000
        // = 12.0 s, 1020−1012 = 8.0 s, 1050−1020 = 30 shown as ">20s", then 5.0 s twice. The first
        // ring has no earlier arrow, so it shows "-".
        upload(today, new String[]{"X@80,0.97,1000", "9@85,0.98,1012", "8@90,0.96,1020", "7@90,0.96,1050",
                "6@90,0.96,1055", "5@90,0.96,1060"});
        BeginShootActivity training = open(today, null, false);
        training.findViewById(R.id.ll_psy_index).performClick();
        PsychosomaticActivity activity = Robolectric.buildActivity(PsychosomaticActivity.class,
                shadowOf(training).getNextStartedActivity()).setup().get();
        idle(100);
        View page = ((PsyPageAdapter) ((ViewPager) activity.findViewById(R.id.vp_psychosomatic)).getAdapter()).getItem(0).getView();
        // A tap on the chart selects its arrow's ring and binds the rings again, the first one on
        // a holder that showed a later arrow.
        ((LineChart) page.findViewById(R.id.lc_blood_rate)).highlightValue(2f, 0);
        idle(100);
        RecyclerView rings = (RecyclerView) page.findViewById(R.id.rlv_psy);
        StringBuilder times = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            times.append(text(rings.findViewHolderForAdapterPosition(i).itemView, R.id.tv_psy_time)).append(',');
        }
        // The first ring must still show "-" after being bound again on a holder that last showed
        // a later arrow's interval.
        assertEquals("-,12.0 s,8.0 s,>20s,5.0 s,5.0 s,", times.toString());
    }
}
