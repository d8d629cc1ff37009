/*
 * Helpers for tests that go from screen to screen. started waits until an activity starts another
 * one. next checks the target class and builds that screen from the intent. Further helpers type
 * text, click views and answer the camera. Every intent is taken off the shadow's queue, so each
 * started intent can be read only once.
 */
package acac.testsupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import acac.testsupport.AppTestCase;
import acac.zalriro.com.acac.utils.URLConstent;

/**
 * Moves between the app's screens as the phone does: the next screen is built from the intent
 * that the current one started.
 */
public abstract class ScreenTestCase extends AppTestCase {

    /** Waits until the activity starts another one and returns that intent. */
    protected static Intent started(final Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        // peek only looks at the queue while get removes the entry, so the intent is taken off
        // only once it is known to exist.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Waits for the activity to start the given screen and builds it from that intent. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = started(from);
        // Fails with both class names if the activity started a different screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Answers the camera that the activity opened last with a picture holding these bytes. */
    protected static void shoot(Activity from, byte[] content) throws IOException {
        // Takes the next unread started intent without waiting, so the camera must be the oldest
        // start not yet taken.
        Intent camera = shadowOf(from).getNextStartedActivity();
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The picture is written where the camera intent's EXTRA_OUTPUT points, and RESULT_OK with
        // no data then leaves the activity to read it from there.
        Files.write(new File(URLConstent.IMAGE_PATH, output.getLastPathSegment()).toPath(), content);
        shadowOf(from).receiveResult(camera, Activity.RESULT_OK, null);
    }
}
