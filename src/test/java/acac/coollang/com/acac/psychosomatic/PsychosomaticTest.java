package acac.coollang.com.acac.psychosomatic;

import static acac.coollang.com.acac.index.TrainingTestSupport.*;
import static acac.coollang.com.acac.index.view.TrainingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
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
        return ((LineChart) page.findViewById(chart)).getData().getDataSetByIndex(0);
    }

    @Test
    public void theSessionsGroupsShowOnePageEachWithHeartAndOxygenCharts() {
        storedLogin("13900000521");
        String today = TimeUtils.getCurrentDay();
        upload(today, new String[]{"X@80,0.97", "9@85,0.98", "8@90,0.96", "7", "6", "5"},
                new String[]{"10@100,0.95", "9@110,0.94", "N", "N", "N", "N"});
        BeginShootActivity training = open(today, null, false);
        training.findViewById(R.id.ll_psy_index).performClick();
        Intent started = shadowOf(training).getNextStartedActivity();
        assertEquals(PsychosomaticActivity.class.getName(), started.getComponent().getClassName());

        PsychosomaticActivity activity = Robolectric.buildActivity(PsychosomaticActivity.class, started).setup().get();
        idle(100);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_psychosomatic);
        PsyPageAdapter pages = (PsyPageAdapter) pager.getAdapter();
        assertEquals(2, pages.getCount());
        // It opens on the group the heart readings go to: the last one.
        assertEquals(1, pager.getCurrentItem());
        View page = pages.getItem(1).getView();
        assertEquals(6, line(page, R.id.lc_heart_rate).getEntryCount());
        assertEquals(110f, line(page, R.id.lc_heart_rate).getEntryForIndex(1).getY(), 0.01);
        assertEquals(94f, line(page, R.id.lc_blood_rate).getEntryForIndex(1).getY(), 0.01);

        pager.setCurrentItem(0);
        idle(100);
        View screen = activity.getWindow().getDecorView();
        assertEquals("反曲弓 10M 40CM", text(screen, R.id.tv_bow_typle) + " " + text(screen, R.id.tv_m)
                + " " + text(screen, R.id.tv_cm));
        page = pages.getItem(0).getView();
        assertEquals(85f, line(page, R.id.lc_heart_rate).getEntryForIndex(1).getY(), 0.01);
        assertEquals(98f, line(page, R.id.lc_blood_rate).getEntryForIndex(1).getY(), 0.01);
    }
}
