/*
 * Robolectric tests of ArcheryProcessActivity, a month calendar of one user's sessions, and of the
 * stage statistics it opens. Sessions are written straight into the test server with storeSession.
 * The tests then check the marked days, the totals of the selected day, moving between months, and
 * the dates and sums on ArcheryStageActivity. The "user_id" extra picks whose calendar is shown,
 * and whether that is the logged-in user decides if the stage button shows.
 */
package acac.coollang.com.acac.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Locale;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.comment.view.ArcheryProcessActivity;
import acac.coollang.com.acac.index.view.BeginShootActivity;
import acac.coollang.com.acac.views.MyCalendar;
import acac.server.ApiServer;
import acac.testsupport.AppTestRunner;
import acac.zalriro.com.acac.course.ArcheryStageActivity;

import com.zalriro.blesdk.utils.TimeUtils;

@RunWith(AppTestRunner.class)
public class CalendarTest extends FriendsTestCase {

    /**
     * The text colour of a day cell that has at least one session; days without one show another
     * colour.
     */
    private static final int MARKED = 0xFF1E88E5;

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String month(Calendar calendar) {
        // Calendar.MONTH counts from 0, hence the +1, and padding yields the "yyyy-MM-" prefix the
        // day cells are tagged with, e.g. "<year>-03-" for March. When now is in January, last
        // carries December of the previous year in its own YEAR.
        return String.format(Locale.US, "%04d-%02d-", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
    }

    private static TextView day(ArcheryProcessActivity activity, String date) {
        MyCalendar calendar = (MyCalendar) activity.findViewById(R.id.popupwindow_calendar);
        // Day cells are found by their tag, the full "yyyy-MM-dd" date, in the page the calendar
        // currently shows; a date outside that page gives null.
        return (TextView) calendar.getCurrentView().findViewWithTag(date);
    }

    @Test
    public void aOpensBsCalendar() {
        Calendar now = Calendar.getInstance();
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        String thisMonth = month(now);
        String lastMonth = month(last);
        ApiServer.User b = storedLogin("13906000042");
        // b gets sessions on the 3rd and 10th of this month and the 20th of last month. The
        // arguments are arrows, seconds, heart rate and oxygen as a fraction.
        storeSession(b, thisMonth + "03", 12, 5400, 80, "0.95");
        storeSession(b, thisMonth + "10", 6, 1800, 90, "0.97");
        storeSession(b, lastMonth + "20", 18, 3600, 70, "0.9");
        // The other user logs in last, so b's calendar is opened by someone other than b.
        storedLogin("13906000041");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArcheryProcessActivity.class)
                .putExtra("user_id", String.valueOf(b.id));
        ArcheryProcessActivity activity = Robolectric.buildActivity(ArcheryProcessActivity.class, intent).setup().get();

        // The last day with a session is selected and its totals show.
        waitFor(() -> "6".equals(text(activity, R.id.tv_number_arrows)));
        // 1800 seconds shows as 0.5 hours, and the oxygen fraction "0.97" shows as 97.
        assertEquals("0.5", text(activity, R.id.tv_cumulative_time));
        assertEquals("90", text(activity, R.id.tv_avg_heart_rate));
        assertEquals("97", text(activity, R.id.tv_blood_oxygen));
        assertEquals(MARKED, day(activity, thisMonth + "03").getCurrentTextColor());
        assertNotEquals(MARKED, day(activity, thisMonth + "04").getCurrentTextColor());
        // Another user's calendar hides the stage button; the second test finds it on the user's
        // own calendar.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_stage_btn).getVisibility());

        day(activity, thisMonth + "03").performClick();
        assertEquals("12", text(activity, R.id.tv_number_arrows));
        // 5400 seconds is 1.5 hours.
        assertEquals("1.5", text(activity, R.id.tv_cumulative_time));
        day(activity, thisMonth + "04").performClick();
        // A day without a session shows zero arrows instead of keeping the previous day's totals.
        assertEquals("0", text(activity, R.id.tv_number_arrows));

        // Day 3 is selected again so that the detail opens for a day that has data.
        day(activity, thisMonth + "03").performClick();
        activity.findViewById(R.id.ll_view_detail).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BeginShootActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(thisMonth + "03", detail.getStringExtra("DETAIL_DATE"));
        assertTrue(detail.getBooleanExtra("is_process", false));
        // The detail screen gets the date, the is_process flag and whose sessions to load.
        assertEquals(String.valueOf(b.id), detail.getStringExtra("user_id"));

        activity.findViewById(R.id.left).performClick();
        // The title is year and month with the month unpadded and counted from 1.
        assertEquals(last.get(Calendar.YEAR) + "年" + (last.get(Calendar.MONTH) + 1) + "月", text(activity, R.id.tv_date));
        // Last month's only session day, the 20th, is selected on its own once that page loads.
        waitFor(() -> "18".equals(text(activity, R.id.tv_number_arrows)));
        assertEquals(0xFFFFFFFF, day(activity, lastMonth + "20").getCurrentTextColor()); // selected
        activity.findViewById(R.id.right).performClick();
        // Going forward restores this month with its last session day, the 10th, selected again.
        waitFor(() -> "6".equals(text(activity, R.id.tv_number_arrows)));
    }

    @Test
    public void stageStatisticsSumTheSessionsOfTheChosenRange() {
        // All three dates lie in last year, so they are in the past on whatever day the test runs.
        int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
        ApiServer.User b = storedLogin("13906000043");
        storeSession(b, lastYear + "-01-01", 10, 1800, 80, "0.9");
        storeSession(b, lastYear + "-03-31", 20, 3600, 95, "0.96");
        // The 1st of April falls one day after the end chosen below, so its 99 arrows must not
        // appear in the sums.
        storeSession(b, lastYear + "-04-01", 99, 9000, 60, "0.5");
        // The own calendar shows the stage button, which opens the statistics.
        Intent own = new Intent(RuntimeEnvironment.getApplication(), ArcheryProcessActivity.class)
                .putExtra("user_id", String.valueOf(b.id));
        ArcheryProcessActivity calendar = Robolectric.buildActivity(ArcheryProcessActivity.class, own).setup().get();
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.iv_stage_btn).getVisibility());
        calendar.findViewById(R.id.iv_stage_btn).performClick();
        Intent stage = shadowOf(calendar).getNextStartedActivity();
        // The stage screen is built from the intent the calendar started, so it receives the same
        // extras.
        ArcheryStageActivity activity = Robolectric.buildActivity(ArcheryStageActivity.class, stage).setup().get();
        TextView start = (TextView) activity.findViewById(R.id.tv_start_date);
        TextView end = (TextView) activity.findViewById(R.id.tv_end_date);

        // Confirming the date the dialog was opened with keeps it.
        start.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        assertEquals(TimeUtils.getCurrentMonthFirstDay(), start.getText().toString());

        start.performClick();
        // A drag of 40 moves a wheel by one item, positive toward earlier values and negative
        // toward later ones, as the January 31st step shows; here the start year goes back one.
        drag(ShadowDialog.getLatestDialog().findViewById(R.id.year), 40);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        end.performClick();
        drag(ShadowDialog.getLatestDialog().findViewById(R.id.year), 40);
        drag(ShadowDialog.getLatestDialog().findViewById(R.id.month), -80);
        drag(ShadowDialog.getLatestDialog().findViewById(R.id.day), -40 * 30);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        assertEquals(lastYear + "-01-01", start.getText().toString());
        assertEquals(lastYear + "-03-31", end.getText().toString());

        activity.findViewById(R.id.ll_confirm).performClick();
        // 10 + 20 arrows; 1800 + 3600 s = 1.5 h. The heart rate is weighted by arrows, (800 +
        // 1900) / 30 = 90, and so is oxygen, (10 × 0.9 + 20 × 0.96) / 30 = 0.94, shown as 94%.
        waitFor(() -> "30".equals(text(activity, R.id.ftv_num_arrows)));
        assertEquals("1.5h", text(activity, R.id.ftv_cumulative_time));
        assertEquals("90", text(activity, R.id.ftv_average_heart_rate));
        assertEquals("94%", text(activity, R.id.ftv_blood_oxygen));

        // A heart rate with decimals: (800 + 1900 + 850) / 40 arrows = 88.75, sent as "88.8".
        storeSession(b, lastYear + "-02-01", 10, 0, 85, "0");
        // Confirming again fetches the range anew, so the session just added in February is
        // counted.
        activity.findViewById(R.id.ll_confirm).performClick();
        waitFor(() -> "40".equals(text(activity, R.id.ftv_num_arrows)));
        assertEquals("88.8", text(activity, R.id.ftv_average_heart_rate));

        // January 31st, then February: the day picker goes back to 1, and so does the date.
        start.performClick();
        // Thirty items from the 1st reach the 31st first, so it is the move to February that
        // resets the day.
        drag(ShadowDialog.getLatestDialog().findViewById(R.id.day), -40 * 30);
        drag(ShadowDialog.getLatestDialog().findViewById(R.id.month), -40);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        assertEquals(lastYear + "-02-01", start.getText().toString());
    }
}
