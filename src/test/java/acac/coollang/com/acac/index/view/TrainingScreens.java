/*
 * Starts the training screen the way the app starts it and reaches into the started screen for the
 * tests. The list is found by its view id, group cards are scrolled into place, and arrow cells
 * are found by their tag prefix. Keys are pressed on the screen's keyboard one at a time. start
 * waits until the list has an adapter and at least one laid-out child, so callers can read cards
 * as soon as it returns.
 */
package acac.coollang.com.acac.index.view;

import static acac.coollang.com.acac.index.TrainingTestSupport.idle;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import acac.coollang.com.acac.R;
import acac.testsupport.AppTestCase;

/**
 * Helpers of the training screen's tests: the screen started as its starters start it, its score
 * cards and cells, its keyboard.
 */
public final class TrainingScreens {

    private TrainingScreens() {
    }

    /** BeginShootActivity for a day, as the home tab (today) or the calendar (is_process) opens it. */
    public static BeginShootActivity open(String date, String userId, boolean isProcess) {
        return start(date, userId, isProcess).get();
    }

    /** The same, with the controller that pauses and resumes it. */
    public static ActivityController<BeginShootActivity> start(String date, String userId, boolean isProcess) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeginShootActivity.class)
                .putExtra("DETAIL_DATE", date);
        // Only the calendar's launch carries the process flag and a user id. Today's launch
        // carries just the date, so userId is ignored when isProcess is false.
        if (isProcess) {
            intent.putExtra("is_process", true);
            intent.putExtra("user_id", userId);
        }
        // setup() runs create, start and resume. The wait that follows covers the asynchronous
        // load that fills the list.
        ActivityController<BeginShootActivity> controller = Robolectric.buildActivity(BeginShootActivity.class, intent).setup();
        final RecyclerView list = list(controller.get());
        AppTestCase.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return controller;
    }

    public static RecyclerView list(BeginShootActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    /** The card of a group, scrolled into view. */
    public static View card(BeginShootActivity activity, int group) {
        RecyclerView list = list(activity);
        // A card is bound only once it is in view. Without the scroll and the idle, the holder
        // lookup returns null and itemView throws NullPointerException.
        list.scrollToPosition(group);
        idle(10);
        return list.findViewHolderForAdapterPosition(group).itemView;
    }

    /** The arrow cell of a slot (its tag is "group-slot-size"). */
    public static View cell(BeginShootActivity activity, int group, int slot) {
        // The trailing dash keeps slot 1 from matching slot 10: group 0, slot 1 searches for
        // "0-1-", which "0-10-6" does not start with.
        return find(card(activity, group), group + "-" + slot + "-");
    }

    /**
     * A depth-first search for the first view whose tag, as a string, starts with the prefix. It
     * returns null when none does.
     */
    private static View find(View view, String tagPrefix) {
        if (view.getTag() != null && String.valueOf(view.getTag()).startsWith(tagPrefix)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), tagPrefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void keys(BeginShootActivity activity, int... keyIds) {
        for (int id : keyIds) {
            activity.findViewById(id).performClick();
            // Idling after each press lets that key's posted work finish before the next key is
            // pressed.
            idle(10);
        }
    }
}
