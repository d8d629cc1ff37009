/*
 * Robolectric tests of BeginShootActivity, the screen where a day's arrows are scored. Each test
 * stores a login, opens a day through the TrainingScreens helpers, enters scores by keyboard or by
 * tapping the target face, and reads the cards back with column and text. Leaving with back
 * uploads the day to the in-process server, so several tests then check TrainingApi.session and
 * the local DataBean table; upload from TrainingTestSupport seeds days through the app's own call.
 */
package acac.coollang.com.acac.index.view;

import static acac.coollang.com.acac.index.TrainingTestSupport.*;
import static acac.coollang.com.acac.index.view.TrainingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zalriro.blesdk.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.index.dialog.BottomDialog;
import acac.coollang.com.acac.utils.PreferencesUtils;
import acac.server.ApiServer;
import acac.server.TrainingApi;
import acac.testsupport.AppTestCase;
import acac.testsupport.AppTestRunner;
import acac.zalriro.com.acac.app.MyApplication;
import acac.zalriro.com.acac.index.adapter.BeginShootAdapter;
import acac.zalriro.com.acac.targetpage.bean.DataBean;
import acac.zalriro.com.acac.targetpage.bean.TargetPageBean;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp")
public class BeginShootTest extends AppTestCase {

    /** Drags the group-size wheel up by the given number of items (one item is 40 px at mdpi). */
    private static void dragWheel(View wheel, int items) {
        // Down, one move and up on the group-size wheel: three items is a drag from y 100 to y
        // -20. From the default of six slots, three items up gives nine, as the first test
        // asserts.
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 100 - 40 * items, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 100 - 40 * items, 0));
    }

    /**
     * Server sessions are nested JSON maps, so a group's arrow_data is cast to a list of maps.
     */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> arrows(Map<String, Object> group) {
        return (List<Map<String, Object>>) group.get("arrow_data");
    }

    @Test
    public void todaysSessionIsScoredByKeyboardAndTargetAndComesBackFromTheServer() {
        ApiServer.User user = storedLogin("13900000511");
        String today = TimeUtils.getCurrentDay();
        BeginShootActivity activity = open(today, null, false);

        // Compound bow on the 60 cm face, nine arrows a group: the empty first group is rebuilt.
        activity.findViewById(R.id.mode_selection).performClick();
        Dialog mode = ShadowDialog.getLatestDialog();
        mode.findViewById(R.id.turn_right).performClick();
        mode.findViewById(R.id.spe_60_q).performClick();
        mode.findViewById(R.id.mode_sure).performClick();
        activity.findViewById(R.id.choose_group).performClick();
        Dialog group = ShadowDialog.getLatestDialog();
        dragWheel(group.findViewById(R.id.values), 3);
        group.findViewById(R.id.btn_sure).performClick();
        idle(10);
        View card = card(activity, 0);
        // Eight commas are nine empty cells: the new size holds, and the card shows the compound
        // bow on the 60 cm face.
        assertEquals("9", text(activity.findViewById(android.R.id.content), R.id.group_number));
        assertEquals("复合弓 60CM", text(card, R.id.modeStyle) + " " + text(card, R.id.spe));
        assertEquals(",,,,,,,,", column(card, R.id.layout_more));

        // Keyboard: four arrows replaced in, then M inserted before the X.
        cell(activity, 0, 0).performClick();
        // Clicking a cell and typing replaces slot by slot: 9, X, 10 and 8 fill slots 0 to 3.
        keys(activity, R.id.key_9, R.id.key_x, R.id.key_10, R.id.key_8);
        cell(activity, 0, 1).performClick();
        // key_insert switches to inserting at the chosen slot: M goes into slot 1, and X, 10 and 8
        // move one to the right.
        keys(activity, R.id.key_insert, R.id.key_m);
        assertEquals("9,M,X,10,8,,,,", column(card(activity, 0), R.id.layout_more));

        // The target: 30 px right of and 30 px below the centre is a 9; it goes to the chosen slot.
        cell(activity, 0, 5).performClick();
        activity.findViewById(R.id.ll_target_page).performClick();
        // idle lets the switch to the target view finish; the keyboard stays hidden while the face
        // is shown.
        idle(2000);
        assertEquals(View.GONE, activity.findViewById(R.id.kbsshoot).getVisibility());
        View face = activity.findViewById(R.id.zoomview);
        tap(face, face.getWidth() / 2f + 30, face.getHeight() / 2f + 30);
        // Undo the M.
        cell(activity, 0, 1).performClick();
        // Removing the M leaves slot 1 empty instead of pulling the later arrows back to the left.
        activity.findViewById(R.id.iv_recle_point).performClick();
        idle(10);
        card = card(activity, 0);
        assertEquals("9,,X,10,8,9,,,", column(card, R.id.layout_more));
        // Five arrows, 9, X, 10, 8 and 9, with X scoring 10, give 46/5 = 9.2.
        assertEquals("箭数：5 X:1 10:1 均环：9.2", text(card, R.id.tv_ring_num) + " " + text(card, R.id.tv_x_num)
                + " " + text(card, R.id.tv_ten_num) + " " + text(card, R.id.tv_avg_num));
        // Rows of three: 9+0+10 = 19, 10+8+9 = 27 and an empty row gives 0; the six-arrow subtotal
        // stands only on every second row, 19+27 = 46, with "/" elsewhere; the running totals are
        // 19, 46, 46.
        assertEquals("19,27,0", column(card, R.id.layout_3));
        assertEquals("/,46,/", column(card, R.id.layout_6));
        assertEquals("19,46,46", column(card, R.id.layout_total));

        // Back closes the target, back again uploads the day and leaves.
        activity.findViewById(R.id.back).performClick();
        activity.findViewById(R.id.back).performClick();
        waitFor(activity::isFinishing);
        // The upload sends bow_cate "2" for the compound bow and keeps the target's 9 in slot 5
        // along with its tap position as mark_x.
        List<Map<String, Object>> groups = TrainingApi.session(user.id, today);
        assertEquals(1, groups.size());
        assertEquals("2", groups.get(0).get("bow_cate"));
        assertEquals("9", arrows(groups.get(0)).get(5).get("score"));
        // No readings and no shot times: the averages are 0.
        assertEquals("0.0 0.0", groups.get(0).get("avg_heat_rate") + " " + groups.get(0).get("avg_shoot_interval"));
        assertNotEquals("", arrows(groups.get(0)).get(5).get("mark_x"));
        // A successful upload also leaves exactly one local DataBean row for the day.
        assertEquals(1, DataSupport.where("date = ?", today).find(DataBean.class).size());

        // Reopened, the day comes back from the server, and its empty slots are no arrows.
        activity = open(today, null, false);
        card = card(activity, 0);
        assertEquals("复合弓 60CM", text(card, R.id.modeStyle) + " " + text(card, R.id.spe));
        assertEquals("9,,X,10,8,9,,,", column(card, R.id.layout_more));
        // Slot 6 gets a 7: six arrows, (46+7)/6 = 8.83, shown as 8.8.
        cell(activity, 0, 6).performClick();
        keys(activity, R.id.key_7);
        card = card(activity, 0);
        assertEquals("箭数：6 均环：8.8", text(card, R.id.tv_ring_num) + " " + text(card, R.id.tv_avg_num));
    }

    @Test
    public void insertingAndFillingALastSlotKeepTheGroupsApart() {
        storedLogin("13900000512");
        BeginShootActivity activity = open(TimeUtils.getCurrentDay(), null, false);
        cell(activity, 0, 0).performClick();
        keys(activity, R.id.key_9, R.id.key_8, R.id.key_7, R.id.key_6, R.id.key_5, R.id.key_4);
        // The sixth arrow ends the group; an empty one follows and takes the next arrow.
        View second = card(activity, 1);
        // Five commas are six empty cells: the new group takes the default size and starts with
        // zero counts.
        assertEquals(",,,,,", column(second, R.id.layout_more));
        assertEquals("箭数：0 X:0 10:0", text(second, R.id.tv_ring_num) + " " + text(second, R.id.tv_x_num)
                + " " + text(second, R.id.tv_ten_num));
        // With the first group full, the next key goes to slot 0 of the second group.
        keys(activity, R.id.key_x);
        List<TargetPageBean.DataBean.GroupDataBean> groups =
                ((BeginShootAdapter) list(activity).getAdapter()).getBeginDataItemBean();
        // The sixth arrow is stored as score "4" in the adapter's data, which the insertion below
        // changes.
        assertEquals("4", groups.get(0).arrow_data.get(5).score);

        // Inserted at the last slot, a 10 takes that slot and leaves the next group as it was.
        cell(activity, 0, 5).performClick();
        // Inserting at the last slot has nothing to push, so the 10 overwrites the 4 and the X
        // stays in the second group.
        keys(activity, R.id.key_insert, R.id.key_10);
        assertEquals("9,8,7,6,5,10", column(card(activity, 0), R.id.layout_more));
        assertEquals("10", groups.get(0).arrow_data.get(5).score);
        assertEquals("X,,,,,", column(card(activity, 1), R.id.layout_more));

        // Inserted before the 8, an M pushes the rest right and scores 0.
        cell(activity, 0, 1).performClick();
        // Insert mode is still on, so the M is inserted; the 10 pushed past slot 5 drops out of
        // this group.
        keys(activity, R.id.key_m);
        View first = card(activity, 0);
        assertEquals("9,M,8,7,6,5", column(first, R.id.layout_more));
        assertEquals("0", groups.get(0).arrow_data.get(1).score);
        // M counts as an arrow scoring 0: 9+0+8+7+6+5 = 35 over 6 gives 5.8.
        assertEquals("箭数：6 均环：5.8", text(first, R.id.tv_ring_num) + " " + text(first, R.id.tv_avg_num));
    }

    @Test
    public void aSavedGroupSizeOfNineGetsThreeSubtotalRowsAndKeepsItsScoresOnAChange() {
        ApiServer.User user = storedLogin("13900000518");
        // A saved wGroupValue of 9 makes the day open with nine-slot groups; keys with no cell
        // chosen fill from slot 0.
        PreferencesUtils.putInt(MyApplication.getApplication(), "wGroupValue", 9);
        String today = TimeUtils.getCurrentDay();
        BeginShootActivity activity = open(today, null, false);
        keys(activity, R.id.key_9, R.id.key_8, R.id.key_7);
        activity.findViewById(R.id.choose_group).performClick();
        Dialog group = ShadowDialog.getLatestDialog();
        dragWheel(group.findViewById(R.id.values), 3);
        group.findViewById(R.id.btn_sure).performClick();
        idle(10);
        // The group holds scores, so it is not rebuilt: the bottom dialog asks how to go on.
        assertEquals("9,8,7,,,,,,", column(card(activity, 0), R.id.layout_more));
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomDialog);

        activity.findViewById(R.id.back).performClick();
        waitFor(activity::isFinishing);
        // The uploaded group carries nine subtotal rows for its nine slots.
        List<?> subtotals = (List<?>) TrainingApi.session(user.id, today).get(0).get("subtotal_data");
        assertEquals(9, subtotals.size());
    }

    @Test
    public void aReopenedDayGoesOnAtItsFirstEmptySlot() {
        storedLogin("13900000519");
        String today = TimeUtils.getCurrentDay();
        // A full group of six 9s makes the next arrow start a second group; in the other day "N"
        // marks empty slots, so scoring goes on at slot 2.
        upload(today, new String[]{"9", "9", "9", "9", "9", "9"});
        upload("2024-3-6", new String[]{"10", "9", "N", "N", "N", "N"});
        BeginShootActivity activity = open(today, null, false);
        keys(activity, R.id.key_8);
        assertEquals("8,,,,,", column(card(activity, 1), R.id.layout_more));
        activity = open("2024-3-6", null, false);
        keys(activity, R.id.key_8);
        assertEquals("10,9,8,,,", column(card(activity, 0), R.id.layout_more));
    }

    @Test
    public void afterAPauseTheFaceScoresAndUndoAfterAFullGroupTakesItsLastArrow() {
        storedLogin("13900000520");
        // start returns the controller so the screen can be paused and resumed while the target is
        // open.
        ActivityController<BeginShootActivity> controller = start(TimeUtils.getCurrentDay(), null, false);
        BeginShootActivity activity = controller.get();
        activity.findViewById(R.id.ll_target_page).performClick();
        idle(2000);
        // The face must still take taps after this pause and resume.
        controller.pause().resume();
        View face = activity.findViewById(R.id.zoomview);
        for (int i = 0; i < 6; i++) {
            // Each tap 30 px right of and below the centre scores a 9, as in the first test; six
            // fill the group.
            tap(face, face.getWidth() / 2f + 30, face.getHeight() / 2f + 30);
        }
        assertEquals("9,9,9,9,9,9", column(card(activity, 0), R.id.layout_more));
        // With the group full, undo takes the arrow in slot 5 and leaves the others with their tap
        // marks.
        activity.findViewById(R.id.iv_recle_point).performClick();
        idle(10);
        assertEquals("9,9,9,9,9,", column(card(activity, 0), R.id.layout_more));
        List<TargetPageBean.DataBean.GroupDataBean> groups =
                ((BeginShootAdapter) list(activity).getAdapter()).getBeginDataItemBean();
        assertNotEquals("", groups.get(0).arrow_data.get(0).mark_x);
    }

    @Test
    public void replacingSkipsTheSlashesUpToTheLastSlot() {
        storedLogin("13900000513");
        String today = TimeUtils.getCurrentDay();
        // The replace cursor passes over slashes: after X replaces the 9 in slot 0, the 10 lands
        // in slot 5 over the 7, and the second group is untouched.
        upload(today, new String[]{"9", "/", "/", "/", "/", "7"}, new String[]{"8", "N", "N", "N", "N", "N"});
        BeginShootActivity activity = open(today, null, false);
        cell(activity, 0, 0).performClick();
        keys(activity, R.id.key_x, R.id.key_10);
        assertEquals("X,/,/,/,/,10", column(card(activity, 0), R.id.layout_more));
        assertEquals("8,,,,,", column(card(activity, 1), R.id.layout_more));
    }

    @Test
    public void aGroupsModeIsChangedFromItsHeader() {
        storedLogin("13900000514");
        BeginShootActivity activity = open(TimeUtils.getCurrentDay(), null, false);
        // ll_mode on a card opens the mode dialog for that group; turn_right and spe_122 choose
        // the compound bow on the 122 face.
        card(activity, 0).findViewById(R.id.ll_mode).performClick();
        Dialog mode = ShadowDialog.getLatestDialog();
        mode.findViewById(R.id.turn_right).performClick();
        mode.findViewById(R.id.spe_122).performClick();
        mode.findViewById(R.id.mode_sure).performClick();
        idle(10);
        assertEquals("复合弓 122", text(card(activity, 0), R.id.modeStyle) + " " + text(card(activity, 0), R.id.spe));
        // Opened again on that group and confirmed unchanged, the group keeps its bow.
        card(activity, 0).findViewById(R.id.ll_mode).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mode_sure).performClick();
        idle(10);
        assertEquals("复合弓 122", text(card(activity, 0), R.id.modeStyle) + " " + text(card(activity, 0), R.id.spe));
    }

    @Test
    public void anUploadTheServerRefusesLeavesTheSessionOpen() {
        ApiServer.User user = storedLogin("13900000515");
        String today = TimeUtils.getCurrentDay();
        BeginShootActivity activity = open(today, null, false);
        cell(activity, 0, 0).performClick();
        keys(activity, R.id.key_9);
        // With the server user's token changed, the next upload is refused.
        user.token = "another device's token";
        activity.findViewById(R.id.back).performClick();
        waitFor(() -> "数据上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // A refused upload keeps the screen open, stores nothing on the server and writes no local
        // DataBean row for the day.
        assertFalse(activity.isFinishing());
        assertTrue(TrainingApi.session(user.id, today).isEmpty());
        assertTrue(DataSupport.where("date = ?", today).find(DataBean.class).isEmpty());

        // Back again, once the server takes it: the one group is uploaded once.
        user.token = "token" + user.id;
        activity.findViewById(R.id.back).performClick();
        waitFor(activity::isFinishing);
        // With "token" + id the login matches again and the upload goes through; exactly one group
        // arrives, so the refused attempt left nothing to send twice.
        assertEquals(1, TrainingApi.session(user.id, today).size());
    }

    @Test
    public void aDayWithAOneArrowGroupShowsItsArrow() {
        storedLogin("13900000522");
        upload("2024-3-7", new String[]{"9"});
        View card = card(open("2024-3-7", null, true), 0);
        assertEquals("9", column(card, R.id.layout_more));
        // A one-arrow group has a single row of three, so the six-arrow subtotal shows "/" while
        // the three and total columns show 9.
        assertEquals("9 / 9", column(card, R.id.layout_3) + " " + column(card, R.id.layout_6) + " "
                + column(card, R.id.layout_total));
    }

    @Test
    public void aFriendsDayOpensReadOnlyAcrossTwoPages() {
        ApiServer.User friend = storedLogin("13900000516");
        String[] full = {"X", "10", "9", "9", "8", "7"};
        // Five full groups and a sixth of three arrows, uploaded as the friend; the second login
        // then views the day.
        upload("2024-3-5", full, full, full, full, full, new String[]{"8", "8", "8", "N", "N", "N"});
        storedLogin("13900000517");
        // Opened with the friend's id, the screen shows the friend's groups rather than the
        // viewer's own.
        BeginShootActivity activity = open("2024-3-5", String.valueOf(friend.id), true);
        assertEquals("X,10,9,9,8,7", column(card(activity, 0), R.id.layout_more));
        View sixth = card(activity, 5);
        assertEquals("8,8,8,,,", column(sixth, R.id.layout_more));

        // In a friend's day a cell tap does not bring up the keyboard.
        cell(activity, 5, 3).performClick();
        idle(10);
        assertEquals(View.GONE, activity.findViewById(R.id.kbsshoot).getVisibility());
        // Back finishes at once without uploading; the friend's session still has its six groups,
        // found under the zero-padded date.
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(6, TrainingApi.session(friend.id, "2024-03-05").size());
    }
}
