/*
 * Static helpers shared by the training tests. upload builds a whole day as the app's DataBean,
 * sends it through BeginShootBiz.postDataToNet and blocks until the server answers, failing unless
 * the reply carries code "0"; the user's login must already be stored. column reads one column of
 * a score card by walking its views, while tap and idle drive touches and the main looper's clock.
 */
package acac.coollang.com.acac.index;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.index.biz.OnShootDataListener;
import acac.coollang.com.acac.index.presenter.BeginShootBiz;
import acac.testsupport.AppTestCase;
import acac.zalriro.com.acac.targetpage.bean.ArrowDataBean;
import acac.zalriro.com.acac.targetpage.bean.DataBean;
import acac.zalriro.com.acac.targetpage.bean.GroupDataBean;
import acac.zalriro.com.acac.targetpage.bean.SubtotalDataBean;

/**
 * Helpers of the training tests: a day uploaded through the app's own call, score cards' texts,
 * touches, time.
 */
public final class TrainingTestSupport {

    /**
     * Holds only static helpers, so it has no instances.
     */
    private TrainingTestSupport() {
    }

    /**
     * Uploads a day for the logged-in user through the app's own upload call: one group (recurve,
     * 10 m, 40 cm face) per array of arrow values, with its subtotal rows. An arrow written
     * "9@80,0.97" has heart rate 80 and oxygen 0.97; "9@80,0.97,1012" also the timestamp 1012.
     */
    public static void upload(String date, String[]... groups) {
        DataBean day = new DataBean();
        day.date = date;
        day.group_data = new ArrayList<>();
        day.weather_info = new ArrayList<>();
        for (String[] values : groups) {
            GroupDataBean group = new GroupDataBean();
            group.bow_cate = "1";
            group.range = "10";
            group.target_size = "1";
            group.group_id = "";
            // order_index counts the groups added so far, numbering them 0, 1, 2 in argument
            // order.
            group.order_index = String.valueOf(day.group_data.size());
            // The group's totals and averages are sent as "0" and the ring extremes empty; only
            // the arrows and subtotal rows carry data.
            group.nums = group.bullseyes_nums = group.ten_rings_nums = group.avg_rings = "0";
            group.avg_heat_rate = group.avg_oxygen = group.avg_shoot_interval = group.total_duration = "0";
            group.max_rings = group.min_rings = "";
            group.arrow_data = new ArrayList<>();
            for (int i = 0; i < values.length; i++) {
                ArrowDataBean arrow = new ArrowDataBean();
                // Splitting on @ or a comma: "9@80,0.97,1012" gives [9, 80, 0.97, 1012] and a
                // plain "9" gives [9]; a value like "9@80" has two parts and keeps the zero
                // readings.
                String[] parts = values[i].split("[@,]");
                arrow.value = parts[0];
                arrow.score = arrow.mark_x = arrow.mark_y = "";
                // Each arrow's index is its place within its own group, starting again at 0 for
                // every group.
                arrow.index = String.valueOf(i);
                arrow.heat_rate = arrow.oxygen = arrow.timestamp = "0";
                if (parts.length >= 3) {
                    arrow.heat_rate = parts[1];
                    arrow.oxygen = parts[2];
                }
                if (parts.length == 4) {
                    arrow.timestamp = parts[3];
                }
                group.arrow_data.add(arrow);
            }
            group.subtotal_data = new ArrayList<>();
            for (String type : new String[]{"3", "6", "10"}) {
                // (length + 2) / 3 rounds up to whole rows of three: 6 arrows give 2 rows, 9 give
                // 3 and 1 gives 1; each of the types 3, 6 and 10 gets that many rows, all valued
                // "N".
                for (int row = 0; row < (values.length + 2) / 3; row++) {
                    SubtotalDataBean subtotal = new SubtotalDataBean();
                    subtotal.type = type;
                    subtotal.row = String.valueOf(row);
                    subtotal.value = "N";
                    subtotal.is_comment = subtotal.is_uploadpic = "0";
                    group.subtotal_data.add(subtotal);
                }
            }
            day.group_data.add(group);
        }
        // An AtomicReference is a final holder the anonymous listener can write; each of the three
        // callbacks sets it, so the wait also ends on error or failure.
        final AtomicReference<String> reply = new AtomicReference<>();
        new BeginShootBiz().postDataToNet(new Gson().toJson(day), new OnShootDataListener() {
            public void shootDataSuccess(String netData) {
                reply.set(netData);
            }

            public void shootDataError() {
                reply.set("error");
            }

            public void shootDataFailed() {
                reply.set("failed");
            }
        });
        AppTestCase.waitFor(() -> reply.get() != null);
        // The error and failure markers lack the success code, so they surface as an
        // AssertionError carrying the reply.
        if (!reply.get().contains("\"code\":\"0\"")) {
            throw new AssertionError(reply.get());
        }
    }

    public static void idle(long millis) {
        // Advances the main looper's clock by millis and runs every task that falls due in that
        // time; idle(2000) lets delayed work of up to two seconds finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The texts of one column of a card (R.id.layout_more, layout_3, layout_6, layout_total),
     * comma separated.
     */
    public static String column(View card, int id) {
        StringBuilder texts = new StringBuilder();
        collect(card.findViewById(id), texts);
        // Every value view adds a leading comma, so the first one is dropped: cells 9, empty and X
        // give ",9,,X" and then "9,,X", and nine empty cells give eight commas.
        return texts.length() == 0 ? "" : texts.substring(1);
    }

    private static void collect(View view, StringBuilder texts) {
        // Walks depth-first in child order, so texts come out in layout order; only TextViews with
        // id value count, which skips labels in the same column.
        if (view instanceof TextView && view.getId() == R.id.value) {
            texts.append(',').append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point 50 ms apart form one tap; idling 10 ms afterwards
        // runs what the touch posted to the main looper.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(10);
    }
}
