package acac.coollang.com.acac.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.concurrent.atomic.AtomicReference;

import acac.coollang.com.acac.comment.biz.AddFriendsBiz;
import acac.coollang.com.acac.comment.biz.CommentBiz;
import acac.coollang.com.acac.login.biz.OnRequestListener;
import acac.server.ApiServer;
import acac.testsupport.AppTestCase;

/**
 * Helpers of the friends tests: users acting through the app's own biz classes, and the rows of
 * a list once it is laid out.
 */
public abstract class FriendsTestCase extends AppTestCase {

    /** The raw reply of one biz call. */
    protected static String reply(java.util.function.Consumer<OnRequestListener> call) {
        final AtomicReference<String> result = new AtomicReference<>();
        call.accept(new OnRequestListener() {
            @Override
            public void requestSuccess(String json) {
                result.set(json);
            }

            @Override
            public void requestFailed() {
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

    /** Waits for the list to show count rows and returns the row at pos. */
    protected static View row(final RecyclerView list, int count, int pos) {
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
        });
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }
}
