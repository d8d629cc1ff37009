/*
 * Robolectric test that a comment one user leaves on another user's group reaches the owner's
 * comment message list and unread count.
 */
package acac.coollang.com.acac.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.comment.biz.PhotoCommentBiz;
import acac.coollang.com.acac.comment.view.CommentMessageActivity;
import acac.server.ApiServer;
import acac.testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class CommentMessageTest extends FriendsTestCase {

    @Test
    public void bSeesTheCommentALeftOnBsRow() {
        ApiServer.User b = storedLogin("13906000032");
        // The group id returned here is what both comments are attached to.
        String groupId = storeSession(b, "2024-05-05", 6, 600, 80, "0.95");
        ApiServer.User a = storedLogin("13906000031");
        reply(l -> new PhotoCommentBiz().addComment(groupId, "1", "3", "Nice group!", l));
        storedLogin(b.phone);
        // b's own comment on b's group is left out of the count, which stays at 1.
        reply(l -> new PhotoCommentBiz().addComment(groupId, "2", "3", "My own note", l));
        assertTrue(followList(b).contains("\"new_comments\":\"1\""));

        CommentMessageActivity activity = Robolectric.buildActivity(CommentMessageActivity.class).setup().get();
        View row = row((RecyclerView) activity.findViewById(R.id.recycler_view), 1, 0);
        assertEquals(a.nickname, ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("Nice group!", ((TextView) row.findViewById(R.id.content)).getText().toString());
        // Opening the message screen brings the unread count back to 0.
        assertTrue(followList(b).contains("\"new_comments\":\"0\""));
    }
}
