/*
 * Base for the friends and comment tests: it drives the server through the app's biz classes,
 * writes sessions straight into TrainingApi, and imitates drags and pull to refresh. reply turns a
 * biz callback into its JSON text. ask and followList log in first, so afterwards the named user
 * is the one logged in, and callers must log in again as needed.
 */
package acac.coollang.com.acac.comment;

import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import acac.coollang.com.acac.comment.biz.AddFriendsBiz;
import acac.coollang.com.acac.comment.biz.CommentBiz;
import acac.coollang.com.acac.login.biz.OnRequestListener;
import acac.server.ApiServer;
import acac.server.TrainingApi;
import acac.testsupport.AppTestCase;

/**
 * Helpers of the friends tests: users acting through the app's own biz classes, and the rows of
 * a list once it is laid out.
 */
public abstract class FriendsTestCase extends AppTestCase {

    /** The raw reply of one biz call. */
    protected static String reply(java.util.function.Consumer<OnRequestListener> call) {
        // The callback may run on another thread, so the reply is handed over through an
        // AtomicReference that waitFor polls.
        final AtomicReference<String> result = new AtomicReference<>();
        call.accept(new OnRequestListener() {
            @Override
            public void requestSuccess(String json) {
                result.set(json);
            }

            @Override
            public void requestFailed() {
                // A failure is stored as the text "failed", so the wait also ends on an error
                // reply.
                result.set("failed");
            }
        });
        waitFor(() -> result.get() != null);
        return result.get();
    }

    /** from asks to follow to, as the add-friends screen does. */
    protected void ask(ApiServer.User from, ApiServer.User to) {
        storedLogin(from.phone);
        reply(l -> new AddFriendsBiz().addFriendsModel(String.valueOf(to.id), l));
    }

    /** The raw follow list of a user. */
    protected String followList(ApiServer.User user) {
        storedLogin(user.phone);
        return reply(l -> new CommentBiz().getCommentData("0", l));
    }

    /**
     * A stored session of one group on a user's day, with the totals the training screen
     * uploads; returns the group's id.
     */
    protected static String storeSession(ApiServer.User user, String date, int nums, int seconds, int heart, String oxygen) {
        Map<String, Object> group = new LinkedHashMap<>();
        // Each call takes a fresh group id from TrainingApi and returns it, so comments can be
        // attached to the group.
        group.put("group_id", TrainingApi.newGroupId());
        group.put("nums", String.valueOf(nums));
        group.put("total_duration", String.valueOf(seconds));
        group.put("avg_heat_rate", String.valueOf(heart));
        group.put("avg_oxygen", oxygen);
        List<Map<String, Object>> groups = new ArrayList<>();
        groups.add(group);
        // The key is the date string, in the same "yyyy-MM-dd" form the calendar tags its days
        // with.
        TrainingApi.sessionsOf(user.id).put(date, groups);
        return (String) group.get("group_id");
    }

    /** A finger dragged down (dy > 0) or up over a view. */
    protected static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        // All three events share the down time t, and the move and up follow 50 ms apart. x stays
        // at 50 while y goes from 100 to 100 + dy.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 100 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 100 + dy, 0));
    }

    /** A pull to refresh: the layout's listener is called as the gesture would. */
    protected static void refresh(SwipeRefreshLayout layout) {
        try {
            // This reads SwipeRefreshLayout's private mListener, so it depends on that field's
            // name; a missing field ends in IllegalStateException.
            java.lang.reflect.Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
            field.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) field.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
