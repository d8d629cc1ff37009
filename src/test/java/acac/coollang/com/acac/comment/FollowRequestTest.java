/*
 * Robolectric test of AttentionRequestActivity, where b answers follow requests: one is accepted,
 * another is deleted by long press, and a new one appears after a refresh. Each request is made
 * with ask, and the server's state is read back through followList and AttentionBiz.
 */
package acac.coollang.com.acac.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.comment.biz.AttentionBiz;
import acac.coollang.com.acac.comment.view.AttentionRequestActivity;
import acac.server.ApiServer;
import acac.testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class FollowRequestTest extends FriendsTestCase {

    @Test
    public void requestIsAcceptedAndAnotherDeletedByLongPress() {
        ApiServer.User a = storedLogin("13906000001");
        ApiServer.User c = storedLogin("13906000003");
        ApiServer.User b = storedLogin("13906000002");
        ask(a, b);
        ask(c, b);
        // Two pending requests count as two new notices for b.
        assertTrue(followList(b).contains("\"new_notice\":\"2\""));

        storedLogin(b.phone);
        AttentionRequestActivity activity = Robolectric.buildActivity(AttentionRequestActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Newest first: C's request, then A's.
        TextView add = (TextView) row(list, 2, 1).findViewById(R.id.add);
        // The second of two rows is A's request, since the newest comes first.
        assertEquals(String.valueOf(a.phone), ((TextView) row(list, 2, 1).findViewById(R.id.name)).getText().toString());
        assertEquals("同意 Accept", add.getText().toString());
        add.performClick();
        waitFor(() -> "已同意 Accepted".equals(((TextView) row(list, 2, 1).findViewById(R.id.add)).getText().toString()));
        // The count falls to 0 although C's request is still open, so accepting is not the only
        // thing that clears it.
        assertTrue(followList(b).contains("\"new_notice\":\"0\""));
        assertTrue(followList(a).contains("\"follow_uid\":\"" + b.id + "\""));

        // followList(a) left a logged in, so b logs in again before acting on b's list.
        storedLogin(b.phone);
        row(list, 2, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        row(list, 1, 0);
        // After the delete only A's request is left in the list.
        assertEquals(String.valueOf(a.phone), ((TextView) row(list, 1, 0).findViewById(R.id.name)).getText().toString());
        String notices = reply(l -> new AttentionBiz().noticeList("0", l));
        // The delete reached the server: b's notices still list A but no longer C.
        assertTrue(notices.contains("\"follow_uid\":\"" + a.id + "\""));
        assertFalse(notices.contains("\"follow_uid\":\"" + c.id + "\""));

        // A request that arrives later shows after a pull to refresh.
        ApiServer.User d = storedLogin("13906000004");
        ask(d, b);
        // ask left d logged in, so b logs in again before the refresh reloads b's requests.
        storedLogin(b.phone);
        refresh((SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh));
        // D's request is the newest, so it shows first of the two rows.
        assertEquals(String.valueOf(d.phone), ((TextView) row(list, 2, 0).findViewById(R.id.name)).getText().toString());
    }
}
