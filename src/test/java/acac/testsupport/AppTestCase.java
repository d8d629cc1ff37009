/*
 * Shared base for the tests. Before each test it gets a server handle. storedLogin ties the
 * phone's local database to a server user by saving LoginInfo and PersonalInfo rows and setting
 * the current user id in Utils. waitFor is how the tests let asynchronous replies land: it runs
 * the main looper in short rounds. row builds on waitFor for RecyclerView contents.
 */
package acac.testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;

import java.util.function.BooleanSupplier;

import acac.coollang.com.acac.login.dbtable.LoginInfo;
import acac.coollang.com.acac.login.dbtable.PersonalInfo;
import acac.coollang.com.acac.utils.Utils;
import acac.server.ApiServer;

/**
 * Base of the tests: starts the server stand-in and waits for replies, which okhttputils hands
 * to the main thread.
 */
public abstract class AppTestCase {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Runs before every test, so each test receives the server from ApiServer.start.
        server = ApiServer.start();
    }

    /**
     * A user of the server with a stored login on the phone, as the login presenter leaves it
     * (a new user when nobody has the phone yet).
     */
    protected ApiServer.User storedLogin(String phone) {
        ApiServer.User user = server.userByPhone(phone);
        // Reusing the user found by phone keeps the same id when a test logs in with that phone
        // again.
        if (user == null) {
            user = server.newUser(phone, "secret1");
        }
        // The token is reset to "token" plus the id on every call, undoing any change a test made,
        // and LoginInfo stores the same value, so the server accepts the phone's requests.
        user.token = "token" + user.id;
        LoginInfo info = new LoginInfo();
        info.setUser_id(user.id);
        info.setToken(user.token);
        info.setTimestamp(Utils.getCurrenttime());
        info.save();
        PersonalInfo personal = new PersonalInfo();
        personal.setUser_id(user.id);
        personal.setNickname(user.nickname);
        personal.setGender(user.gender);
        // Integer.valueOf throws if the server user's height or weight is not numeric text.
        personal.setHeight(Integer.valueOf(user.height));
        personal.setWeight(Integer.valueOf(user.weight));
        personal.setBirth(user.birth);
        personal.setAvatar(user.avatar);
        personal.setVip(user.vip);
        personal.save();
        // The current user id is set last, making this login the one the app uses; a later call
        // switches to the other user.
        Utils.setUser_id(String.valueOf(user.id));
        return user;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each round runs queued main-looper work, advances the Robolectric clock and sleeps
            // in real time, because replies come from another thread.
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // A final idle runs work posted after the last check; if the condition still fails after
        // ten seconds, the assertion reports "timed out".
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits for the list to show count rows and returns the row at pos. */
    protected static View row(final RecyclerView list, int count, int pos) {
        waitFor(() -> {
            // Measuring at exactly 480 by 800 pixels on every poll makes the list bind its visible
            // holders as the adapter fills.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
        });
        // pos must be a row that fits within the 800-pixel area, or no holder exists for it.
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }
}
