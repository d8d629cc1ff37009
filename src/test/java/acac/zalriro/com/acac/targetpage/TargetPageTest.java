/*
 * Opens the day's target page and scores arrows by tapping the target face. Training sessions are
 * seeded through helpers imported from TrainingTestSupport, and the page is driven through the
 * Robolectric activity lifecycle. A tap is scored by its distance from the face's centre into the
 * selected or next empty slot of a group. Leaving with back uploads the day, so the tests read the
 * stored groups, arrows, subtotals and marks back from TrainingApi. A mark is stored as a fraction
 * of the display width, which mark() reproduces.
 */
package acac.zalriro.com.acac.targetpage;

import static acac.coollang.com.acac.index.TrainingTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalriro.blesdk.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import acac.server.ApiServer;
import acac.server.TrainingApi;
import acac.testsupport.AppTestCase;
import acac.testsupport.AppTestRunner;
import acac.zalriro.com.acac.R;

@RunWith(AppTestRunner.class)
public class TargetPageTest extends AppTestCase {

    /** The target page of a day, as the home tab opens it, once the day is loaded. */
    private static TargetPageActivity open(String date) {
        // Runs the full lifecycle on a freshly created page.
        return open(created(date));
    }

    /** The page created: the day is asked for, its answer not handled yet. */
    private static ActivityController<TargetPageActivity> created(String date) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TargetPageActivity.class)
                .putExtra("DETAIL_DATE", date);
        // Only onCreate runs here, so the day request is out but the page has not yet handled the
        // answer.
        return Robolectric.buildActivity(TargetPageActivity.class, intent).create();
    }

    private static TargetPageActivity open(ActivityController<TargetPageActivity> page) {
        // The remaining lifecycle steps bring the page to the screen; the group list only gets
        // rows once the day's answer is handled.
        TargetPageActivity activity = page.start().postCreate(null).resume().visible().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return activity;
    }

    private static View card(TargetPageActivity activity, int group) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // A holder exists only for a laid-out row, so the list scrolls to the group and idles
        // first.
        list.scrollToPosition(group);
        idle(10);
        return list.findViewHolderForAdapterPosition(group).itemView;
    }

    /** A touch dx, dy pixels from the face's centre. */
    private static void shoot(TargetPageActivity activity, float dx, float dy) {
        View face = activity.findViewById(R.id.zoomview);
        // The face's measured centre is the origin; for example, dx 30 and dy 40 land 50 px from
        // it.
        tap(face, face.getMeasuredWidth() / 2 + dx, face.getMeasuredHeight() / 2 + dy);
    }

    /** How a mark this many pixels across is stored: as on the training screen, a fraction of the screen. */
    private static String mark(TargetPageActivity activity, float pixels) {
        // With a 1080 px wide display, a mark 540 px across is stored as "0.5".
        return String.valueOf(pixels / activity.getWindowManager().getDefaultDisplay().getWidth());
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> arrows(Map<String, Object> group) {
        return (List<Map<String, Object>>) group.get("arrow_data");
    }

    /** A stored group's six-arrow totals, comma separated. */
    @SuppressWarnings("unchecked")
    private static String sixes(Map<String, Object> group) {
        // Only subtotal rows of type "6" are the six-arrow totals; their values are joined in
        // stored order.
        return ((List<Map<String, Object>>) group.get("subtotal_data")).stream().filter(row -> "6".equals(row.get("type")))
                .map(row -> String.valueOf(row.get("value"))).collect(Collectors.joining(","));
    }

    @Test
    public void aTouchScoresItsRingIntoTheChosenSlotAndBackUploadsTheDay() {
        ApiServer.User user = storedLogin("13900000501");
        // Uploading under today's date makes the page open a group that can still be scored.
        String today = TimeUtils.getCurrentDay();
        // The day as the training screen left it: two arrows and empty ("N") slots.
        upload(today, new String[]{"9", "X", "N", "N", "N", "N"});
        TargetPageActivity activity = open(today);
        // Clicking cell 2 of the first row selects that empty slot, so the next shot fills it
        // instead of slot 1 or being appended.
        View cells = card(activity, 0).findViewById(R.id.layout_more);
        ((ViewGroup) ((ViewGroup) cells).getChildAt(0)).getChildAt(2).performClick();
        // 30 px right of and 40 px below the centre: 50 px out, in ring 9 (41 to 82).
        shoot(activity, 30, 40);
        assertEquals("9,X,9,N,N,N", column(card(activity, 0), R.id.layout_more));
        // Three arrows in the group; the first six-arrow total shows "/" and the second is 9 + 10
        // + 9 = 28, with X counted as 10.
        assertEquals("箭数：3 /,28", text(card(activity, 0), R.id.tv_ring_num) + " " + column(card(activity, 0), R.id.layout_6));

        activity.findViewById(R.id.back).performClick();
        waitFor(activity::isFinishing);
        // The six-arrow totals go up as shown, with "N" where "/" shows.
        assertEquals("N,28", sixes(TrainingApi.session(user.id, today).get(0)));
        List<Map<String, Object>> arrows = arrows(TrainingApi.session(user.id, today).get(0));
        assertEquals("9", arrows.get(2).get("value"));
        // mark_x is the touch's x in pixels, centre plus 30, divided by the display width.
        assertEquals(mark(activity, activity.findViewById(R.id.zoomview).getMeasuredWidth() / 2 + 30),
                arrows.get(2).get("mark_x"));
    }

    @Test
    public void beforeTheDayIsLoadedATouchScoresNothingAndBackCloses() {
        storedLogin("13900000504");
        String today = TimeUtils.getCurrentDay();
        upload(today, new String[]{"9", "N", "N", "N", "N", "N"});
        TargetPageActivity activity = created(today).get();
        // Back before the day is loaded still closes the page at once.
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());

        ActivityController<TargetPageActivity> page = created(today);
        // A tap before the lifecycle completes is ignored, so the group still shows only the
        // uploaded 9 after opening.
        tap(page.get().findViewById(R.id.zoomview), 5, 5);
        activity = open(page);
        assertEquals("9,N,N,N,N,N", column(card(activity, 0), R.id.layout_more));
        shoot(activity, 0, 0);
        // The centre shot scores X into slot 1, the first empty one.
        assertEquals("9,X,N,N,N,N", column(card(activity, 0), R.id.layout_more));
    }

    @Test
    public void aDayOfTwoPagesGoesOnAfterItsLastArrowAndUndoTakesBackTheLastArrows() {
        ApiServer.User user = storedLogin("13900000503");
        String today = TimeUtils.getCurrentDay();
        String[] full = {"9", "9", "9", "9", "9", "9"};
        // Six groups at 10 M, two pages of the detail; the last one ends with empty slots.
        upload(today, full, full, full, full, full, new String[]{"10", "9", "8", "9", "N", "N"});
        // A known timestamp on the sixth group's first arrow lets the test check that uploading
        // keeps existing arrow times.
        arrows(TrainingApi.session(user.id, today).get(5)).get(0).put("timestamp", "1000");
        TargetPageActivity activity = open(today);
        // Two 8s fill the last group, the centre opens a seventh; two undos take back the centre
        // and the second 8.
        shoot(activity, 100, 0);
        // Shots 100 px right of centre score 8.
        shoot(activity, 100, 0);
        shoot(activity, 0, 0);
        activity.findViewById(R.id.iv_recle_point).performClick();
        idle(10);
        activity.findViewById(R.id.iv_recle_point).performClick();
        View last = card(activity, 5);
        assertEquals("10,9,8,9,8,", column(last, R.id.layout_more));
        // The last group averages (10 + 9 + 8 + 9 + 8) / 5 = 8.8 at a range of 10 M.
        assertEquals("均环：8.8 10M", text(last, R.id.tv_avg_num) + " " + text(last, R.id.range));

        activity.findViewById(R.id.back).performClick();
        waitFor(activity::isFinishing);
        List<Map<String, Object>> groups = TrainingApi.session(user.id, today);
        // After the undos, seven groups are uploaded, and the sixth still carries the timestamp
        // 1000 set above.
        assertEquals(7, groups.size());
        assertEquals("8.8 10 1000", groups.get(5).get("avg_rings") + " " + groups.get(5).get("range") + " "
                + arrows(groups.get(5)).get(0).get("timestamp"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGroupsModeAndTheGroupAfterAFullOne() {
        ApiServer.User user = storedLogin("13900000502");
        String today = TimeUtils.getCurrentDay();
        TargetPageActivity activity = open(today);
        card(activity, 0).findViewById(R.id.ll_mode).performClick();
        Dialog mode = ShadowDialog.getLatestDialog();
        // Two presses of turn_right step to the "传统弓" bow type, and spe_40_b picks the 40 cm face
        // with the "1/2" setting.
        mode.findViewById(R.id.turn_right).performClick();
        mode.findViewById(R.id.turn_right).performClick();
        mode.findViewById(R.id.spe_40_b).performClick();
        mode.findViewById(R.id.mode_sure).performClick();
        idle(10);
        assertEquals("传统弓 40CM 1/2", text(card(activity, 0), R.id.modeStyle) + " " + text(card(activity, 0), R.id.spe));

        // Six shots 50 px out fill group 0 with 9s.
        for (int i = 0; i < 6; i++) {
            shoot(activity, 30, 40);
        }
        // The seventh arrow, in the centre, opens a new group.
        shoot(activity, 0, 0);
        View second = card(activity, 1);
        assertEquals("X,,,,,", column(second, R.id.layout_more));
        // An X counts toward the average as 10 but not toward the 10 count, so one X gives X:1,
        // 10:0 and an average of 10.
        assertEquals("箭数：1 X:1 10:0 均环：10", text(second, R.id.tv_ring_num) + " " + text(second, R.id.tv_x_num)
                + " " + text(second, R.id.tv_ten_num) + " " + text(second, R.id.tv_avg_num));

        // The seventh arrow's mark goes up, and the page opened again draws it on the centre.
        activity.findViewById(R.id.back).performClick();
        waitFor(activity::isFinishing);
        View face = activity.findViewById(R.id.zoomview);
        assertEquals(mark(activity, face.getMeasuredWidth() / 2),
                arrows(TrainingApi.session(user.id, today).get(1)).get(0).get("mark_x"));
        face = open(today).findViewById(R.id.zoomview);
        Bitmap drawn = Bitmap.createBitmap(face.getWidth(), face.getHeight(), Bitmap.Config.ARGB_8888);
        face.draw(new Canvas(drawn));
        // The pixel at the centre of the reopened face must be in the colour used for marks, which
        // shows the seventh arrow's stored mark is drawn.
        assertEquals(0xFF00C853, drawn.getPixel(face.getWidth() / 2, face.getHeight() / 2));
    }
}
