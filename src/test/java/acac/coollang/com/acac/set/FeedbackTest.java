/*
 * Tests the feedback screen end to end against the test server. It covers text entry, adding
 * pictures from the gallery or the camera, removing one picture in the viewer, and submitting. The
 * pick and shoot helpers both tap the last cell of the picture grid, choose a source in the
 * dialog, and answer the started intent with a file of known bytes. Uploads can therefore be
 * compared byte for byte through server.file. The tests read SettingsApi.feedbacks to see what
 * reached the server, including the empty and refused cases where nothing does.
 */
package acac.coollang.com.acac.set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.pictureview.PictureViewUtils;
import acac.coollang.com.acac.set.popupwindow.ProgressPopupwindow;
import acac.coollang.com.acac.set.view.FeedbackActivity;
import acac.server.ApiServer;
import acac.server.SettingsApi;
import acac.testsupport.AppTestCase;
import acac.testsupport.AppTestRunner;
import acac.zalriro.com.acac.utils.URLConstent;

@RunWith(AppTestRunner.class)
public class FeedbackTest extends AppTestCase {

    /** As SetFragment.turn2FeedBack starts it. */
    private FeedbackActivity open() {
        return Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)).setup().get();
    }

    private static RecyclerView pictures(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_img);
        list.measure(0, 0);
        // Forcing layout makes the grid create its children, so getChildAt can reach the cells.
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    /** Taps the add cell, chooses the gallery and picks a picture holding these bytes. */
    private static File pick(FeedbackActivity feedback, String name) throws Exception {
        RecyclerView list = pictures(feedback);
        // The add cell is the last item, so after n pictures it sits at position n.
        list.getChildAt(list.getAdapter().getItemCount() - 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choose).performClick();
        Intent pick = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // The file holds its own name as bytes, which is enough to match it against the upload
        // later.
        Files.write(file.toPath(), name.getBytes("UTF-8"));
        // Answering the pick intent with a file Uri drives the screen's result handling as if the
        // gallery had returned it.
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return file;
    }

    /** Taps the add cell, chooses the camera and takes a picture holding these bytes. */
    private static byte[] shoot(FeedbackActivity feedback, String content) throws Exception {
        RecyclerView list = pictures(feedback);
        list.getChildAt(list.getAdapter().getItemCount() - 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camara).performClick();
        Intent camera = shadowOf(feedback).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The screen names its output file in EXTRA_OUTPUT; the test writes the picture there
        // itself, under URLConstent.IMAGE_PATH with the Uri's last segment, and then reports
        // RESULT_OK with no data.
        Files.write(new File(URLConstent.IMAGE_PATH, output.getLastPathSegment()).toPath(), content.getBytes("UTF-8"));
        shadowOf(feedback).receiveResult(camera, Activity.RESULT_OK, null);
        return content.getBytes("UTF-8");
    }

    private static SettingsApi.Feedback feedbackOf(ApiServer.User user) {
        for (SettingsApi.Feedback feedback : SettingsApi.feedbacks) {
            // Compares by identity with the User object held in the server's record, so a null
            // result means nothing was sent for this user.
            if (feedback.user == user) {
                return feedback;
            }
        }
        return null;
    }

    @Test
    public void textAndTwoPicturesReachTheServerAfterOneIsRemovedInTheViewer() throws Exception {
        ApiServer.User user = storedLogin("13870000101");
        FeedbackActivity feedback = open();
        // The shadow application holds these permissions for the rest of the test, granted before
        // the gallery and camera choices below.
        shadowOf(feedback.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((EditText) feedback.findViewById(R.id.et_content)).setText("靶面太小 The target is small");
        File first = pick(feedback, "first.jpg");
        File second = pick(feedback, "second.jpg");
        byte[] third = shoot(feedback, "third.jpg");
        // Three pictures plus the add cell make four items.
        assertEquals(4, pictures(feedback).getAdapter().getItemCount());

        // the second picture, opened in the viewer and deleted there
        pictures(feedback).getChildAt(1).performClick();
        Intent view = shadowOf(feedback).getNextStartedActivity();
        assertEquals(2, view.getIntExtra("POSITION", 0));
        PictureViewUtils viewer = Robolectric.buildActivity(PictureViewUtils.class, view).setup().get();
        viewer.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        viewer.onBackPressed();
        // Handing the viewer's own result code and intent back to the feedback screen is how the
        // deletion reaches the grid: four items drop to three.
        shadowOf(feedback).receiveResult(view, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        assertEquals(3, pictures(feedback).getAdapter().getItemCount());

        feedback.findViewById(R.id.tv_submit).performClick();
        // While the request is in flight, the submit button is disabled and the progress popup is
        // shown, as checked right after the tap.
        assertFalse(feedback.findViewById(R.id.tv_submit).isEnabled());
        assertTrue(ProgressPopupwindow.popupWindow.isShowing());
        // The screen finishes once the server accepts the feedback; the toast and the hidden popup
        // are checked after that.
        waitFor(feedback::isFinishing);
        assertEquals("提交成功 Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        assertFalse(ProgressPopupwindow.popupWindow.isShowing());

        SettingsApi.Feedback sent = feedbackOf(user);
        assertEquals("靶面太小 The target is small", sent.content);
        // The device and version fields are filled in by the app, not typed in this test.
        assertEquals("1", sent.device);
        assertEquals("1.0", sent.version);
        assertEquals(2, sent.pictures.size());
        // Only the first and third pictures remain after the deletion, in the order they were
        // added, and each stored upload equals the bytes written for it.
        assertArrayEquals(Files.readAllBytes(first.toPath()), server.file(sent.pictures.get(0)));
        assertArrayEquals(third, server.file(sent.pictures.get(1)));
    }

    @Test
    public void feedbackWithNeitherTextNorPictureIsNotSent() throws Exception {
        ApiServer.User user = storedLogin("13870000102");
        FeedbackActivity feedback = open();
        feedback.findViewById(R.id.tv_submit).performClick();
        // The popup may never have been created, so null counts as not showing.
        assertTrue(ProgressPopupwindow.popupWindow == null || !ProgressPopupwindow.popupWindow.isShowing());
        assertTrue(feedback.findViewById(R.id.tv_submit).isEnabled());
        assertNull(feedbackOf(user));
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void aRefusedFeedbackShowsTheServersMessageAndCanBeSentAgain() throws Exception {
        ApiServer.User user = storedLogin("13870000103");
        // Only the server-side token changes, so the token stored on the phone no longer matches
        // and the request is refused.
        user.token = "expired";
        FeedbackActivity feedback = open();
        ((EditText) feedback.findViewById(R.id.et_content)).setText("hello");
        feedback.findViewById(R.id.tv_submit).performClick();
        // The submit button is enabled again once the refusal has been handled; the server's
        // message then sits in the dialog's content_zh view.
        waitFor(() -> feedback.findViewById(R.id.tv_submit).isEnabled());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("sign error", ((TextView) dialog.findViewById(R.id.content_zh)).getText().toString());
        assertFalse(ProgressPopupwindow.popupWindow.isShowing());
        assertFalse(feedback.isFinishing());
        // Nothing is recorded for the user, and the screen stays open so the text can be sent
        // again.
        assertNull(feedbackOf(user));
    }
}
