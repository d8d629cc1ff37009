package acac.zalriro.com.acac.targetpage;

import static acac.coollang.com.acac.index.TrainingTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalriro.blesdk.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import acac.server.ApiServer;
import acac.server.TrainingApi;
import acac.testsupport.AppTestCase;
import acac.testsupport.AppTestRunner;
import acac.zalriro.com.acac.R;

@RunWith(AppTestRunner.class)
public class TargetPageTest extends AppTestCase {

    /** The target page of a day, as the home tab opens it. */
    private static TargetPageActivity open(String date) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TargetPageActivity.class)
                .putExtra("DETAIL_DATE", date);
        TargetPageActivity activity = Robolectric.buildActivity(TargetPageActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return activity;
    }

    private static View card(TargetPageActivity activity, int group) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        list.scrollToPosition(group);
        idle(10);
        return list.findViewHolderForAdapterPosition(group).itemView;
    }

    /** A touch dx, dy pixels from the face's centre. */
    private static void shoot(TargetPageActivity activity, float dx, float dy) {
        View face = activity.findViewById(R.id.zoomview);
        tap(face, face.getMeasuredWidth() / 2 + dx, face.getMeasuredHeight() / 2 + dy);
    }

    /** How a mark this many pixels across is stored: as on the training screen, a fraction of the screen. */
    private static String mark(TargetPageActivity activity, float pixels) {
        return String.valueOf(pixels / activity.getWindowManager().getDefaultDisplay().getWidth());
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> arrows(Map<String, Object> group) {
        return (List<Map<String, Object>>) group.get("arrow_data");
    }

    @Test
    public void aTouchScoresItsRingIntoTheChosenSlotAndBackUploadsTheDay() {
        ApiServer.User user = storedLogin("13900000501");
        String today = TimeUtils.getCurrentDay();
        // The day as the training screen left it: two arrows and empty ("N") slots.
        upload(today, new String[]{"9", "X", "N", "N", "N", "N"});
        TargetPageActivity activity = open(today);
        View cells = card(activity, 0).findViewById(R.id.layout_more);
        ((ViewGroup) ((ViewGroup) cells).getChildAt(0)).getChildAt(2).performClick();
        // 30 px right of and 40 px below the centre: 50 px out, in ring 9 (41 to 82).
        shoot(activity, 30, 40);
        assertEquals("9,X,9,N,N,N", column(card(activity, 0), R.id.layout_more));
        assertEquals("箭数：3", text(card(activity, 0), R.id.tv_ring_num));

        activity.findViewById(R.id.back).performClick();
        waitFor(activity::isFinishing);
        List<Map<String, Object>> arrows = arrows(TrainingApi.session(user.id, today).get(0));
        assertEquals("9", arrows.get(2).get("value"));
        assertEquals(mark(activity, activity.findViewById(R.id.zoomview).getMeasuredWidth() / 2 + 30),
                arrows.get(2).get("mark_x"));
    }

    @Test
    public void aGroupsModeAndTheGroupAfterAFullOne() {
        storedLogin("13900000502");
        TargetPageActivity activity = open(TimeUtils.getCurrentDay());
        card(activity, 0).findViewById(R.id.ll_mode).performClick();
        Dialog mode = ShadowDialog.getLatestDialog();
        mode.findViewById(R.id.turn_right).performClick();
        mode.findViewById(R.id.turn_right).performClick();
        mode.findViewById(R.id.spe_40_b).performClick();
        mode.findViewById(R.id.mode_sure).performClick();
        idle(10);
        assertEquals("传统弓 40CM 1/2", text(card(activity, 0), R.id.modeStyle) + " " + text(card(activity, 0), R.id.spe));

        for (int i = 0; i < 6; i++) {
            shoot(activity, 30, 40);
        }
        // The seventh arrow, in the centre, opens a new group.
        shoot(activity, 0, 0);
        View second = card(activity, 1);
        assertEquals("X,,,,,", column(second, R.id.layout_more));
        assertEquals("箭数：1 X:1 10:0 均环：10", text(second, R.id.tv_ring_num) + " " + text(second, R.id.tv_x_num)
                + " " + text(second, R.id.tv_ten_num) + " " + text(second, R.id.tv_avg_num));
    }
}
