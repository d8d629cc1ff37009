/*
 * Robolectric tests of searching for a user by phone on AddFriendsActivity and of sending that
 * user a follow request. Users are logged in with storedLogin, and the one logged in last is who
 * the screen acts as. Each outcome is checked both on the views and on the server, through
 * AttentionBiz.
 */
package acac.coollang.com.acac.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.comment.biz.AttentionBiz;
import acac.coollang.com.acac.comment.view.AddFriendsActivity;
import acac.server.ApiServer;
import acac.testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class AddFriendTest extends FriendsTestCase {

    private AddFriendsActivity search(AddFriendsActivity activity, String phone) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        // The log is cleared before the click so that a "response=" entry left by an earlier
        // search cannot end the wait early. The wait ends only once this search's reply has been
        // logged under that tag.
        ShadowLog.clear();
        activity.findViewById(R.id.tv_search).performClick();
        waitFor(() -> ShadowLog.getLogsForTag("farley").stream().anyMatch(l -> l.msg.startsWith("response=")));
        return activity;
    }

    @Test
    public void aFindsBByPhoneAndAsksToFollow() {
        ApiServer.User b = storedLogin("13906000012");
        ApiServer.User a = storedLogin("13906000011");
        AddFriendsActivity activity = search(Robolectric.buildActivity(AddFriendsActivity.class).setup().get(), b.phone);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_info).getVisibility());
        assertEquals(b.nickname, ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        TextView add = (TextView) activity.findViewById(R.id.tv_add);
        assertEquals("关注 Follow", add.getText().toString());

        add.performClick();
        waitFor(() -> "已申请 Requested".equals(add.getText().toString()));
        // Once the request is sent, the button stays disabled.
        assertFalse(add.isEnabled());
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_zh);
        assertTrue(message.getText().toString().contains("Request sent"));

        // Logging in as b and reading b's notices shows that the request reached the server with a
        // as the follower.
        storedLogin(b.phone);
        assertTrue(reply(l -> new AttentionBiz().noticeList("0", l)).contains("\"follow_uid\":\"" + a.id + "\""));
    }

    @Test
    public void aSearchForAPhoneNobodyHasShowsNoResultPanel() {
        ApiServer.User b = storedLogin("13906000014");
        storedLogin("13906000013");
        AddFriendsActivity activity = search(Robolectric.buildActivity(AddFriendsActivity.class).setup().get(), b.phone);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_info).getVisibility());

        // The first search made the panel visible, so finding it GONE here shows that an unknown
        // phone hides the earlier result instead of leaving it on screen.
        search(activity, "13906000099");
        assertEquals(View.GONE, activity.findViewById(R.id.rl_info).getVisibility());
    }
}
