/*
 * Robolectric tests of PhotoCommentActivity, where comments are written on a group and a photo is
 * taken and deleted. open starts the screen for a group id, and an empty id means the group does
 * not exist yet. leave presses Back and reads the result code and group id handed back to the
 * caller. groupWithPhoto plays the camera app and deleteInViewer plays the round trip through the
 * picture viewer, and each test checks both the screen and what the server kept by reopening the
 * group.
 */
package acac.coollang.com.acac.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import acac.coollang.com.acac.R;
import acac.coollang.com.acac.comment.view.PhotoCommentActivity;
import acac.coollang.com.acac.pictureview.PictureViewUtils;
import acac.server.ApiServer;
import acac.testsupport.AppTestCase;
import acac.testsupport.AppTestRunner;
import acac.zalriro.com.acac.utils.URLConstent;

@RunWith(AppTestRunner.class)
public class PhotoCommentTest extends AppTestCase {

    /** Opens the comments of subtotal row 0 of type 3 as BeginShootActivity does, once loaded. */
    private PhotoCommentActivity open(String groupId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoCommentActivity.class)
                .putExtra("group_id", groupId).putExtra("row", "0").putExtra("type", "3");
        PhotoCommentActivity activity = Robolectric.buildActivity(PhotoCommentActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Returning only once the list has an adapter lets callers read its item count without a
        // further wait.
        waitFor(() -> list.getAdapter() != null);
        return activity;
    }

    private static boolean pictureShown(Activity activity) {
        return activity.findViewById(R.id.iv_picture).getVisibility() == View.VISIBLE;
    }

    /** The group id the activity answers with when it is left with Back. */
    private static String leave(PhotoCommentActivity activity, int resultCode) {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The tests expect different result codes for different outcomes: 1 after a comment, 2
        // after a photo, and 0 after a refused delete.
        assertEquals(resultCode, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getStringExtra("group_id");
    }

    /**
     * As the user of phone, takes a photo for a row with no group yet through the dialog's camera
     * (the test plays the camera app), waits for it to show and returns the group id it got.
     */
    private String groupWithPhoto(String phone) throws Exception {
        storedLogin(phone);
        PhotoCommentActivity activity = open("");
        // Both permissions are granted before the tap, so that choosing the camera in the dialog
        // can go on to start it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.iv_take_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camara).performClick();
        // Choosing the camera starts a capture intent whose EXTRA_OUTPUT uri says where the photo
        // must be written.
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The FileProvider's "images" root is URLConstent.IMAGE_PATH (res/xml/device_update_paths).
        File photo = new File(URLConstent.IMAGE_PATH, output.getPath().substring("/images/".length()));
        try (OutputStream out = new FileOutputStream(photo)) {
            // A blank 64 × 48 bitmap written as PNG fills the file the screen reads and uploads.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // RESULT_OK is delivered by hand, as the camera app would do on success.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(() -> pictureShown(activity));
        // The group id is no longer empty, because the group came into being with the photo.
        String groupId = leave(activity, 2);
        assertFalse(groupId.isEmpty());
        return groupId;
    }

    /** Opens the picture in the viewer, deletes it there and hands the viewer's answer back. */
    private void deleteInViewer(PhotoCommentActivity activity) {
        activity.findViewById(R.id.iv_picture).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The viewer is built from the intent the comment screen started, so it gets the same
        // picture list.
        PictureViewUtils viewer = Robolectric.buildActivity(PictureViewUtils.class, intent).setup().get();
        viewer.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertTrue(viewer.isFinishing());
        // The two activities are built separately, so the viewer's result code and intent are
        // passed to the comment screen by hand.
        shadowOf(activity).receiveResult(intent, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
    }

    @Test
    public void aCommentIsListedWithItsAuthorAndTheNewGroupIdIsReturned() {
        ApiServer.User user = storedLogin("13900004001");
        PhotoCommentActivity activity = open("");
        activity.findViewById(R.id.tv_send).performClick(); // an empty comment, which the server refuses
        waitFor(() -> "评论失败 Comment failed".equals(ShadowToast.getTextOfLatestToast()));
        EditText content = (EditText) activity.findViewById(R.id.et_content);
        content.setText("第三支偏左 The third went left");
        activity.findViewById(R.id.tv_send).performClick();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // The test waits for both counts: the adapter holds the comment, and the RecyclerView has
        // laid out the row that getChildAt reads next.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals(user.nickname, ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("第三支偏左 The third went left",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        // A successful send empties the input box.
        assertEquals("", content.getText().toString());
        String groupId = leave(activity, 1);
        assertFalse(groupId.isEmpty());
        // Reopening with the returned id finds the comment on the server, stored under the new
        // group.
        assertEquals(1, open(groupId).<RecyclerView>findViewById(R.id.recycler_view).getAdapter().getItemCount());
    }

    @Test
    public void aPhotoUploadsShowsAndIsRemovedOnTheServerWhenDeletedInTheViewer() throws Exception {
        String groupId = groupWithPhoto("13900004002");
        PhotoCommentActivity again = open(groupId);
        assertTrue(pictureShown(again));
        // This tap's intent is consumed here, so the tap inside deleteInViewer yields its own
        // intent.
        again.findViewById(R.id.iv_picture).performClick();
        ArrayList<String> pictures = shadowOf(again).getNextStartedActivity().getStringArrayListExtra("PICTURELIST");
        // The first picture path names a file the test server holds, which shows the photo was
        // uploaded.
        assertNotNull(server.file(pictures.get(0)));

        deleteInViewer(again);
        waitFor(() -> !pictureShown(again));
        // Reopened, the group has no picture, so the delete reached the server too.
        assertFalse(pictureShown(open(groupId)));
    }

    @Test
    public void aDeleteTheServerRefusesEndsInDeleteFailed() throws Exception {
        String groupId = groupWithPhoto("13900004003");
        // Another user opens the group and tries to delete the owner's photo, which the server
        // refuses.
        storedLogin("13900004004");
        PhotoCommentActivity friend = open(groupId);
        deleteInViewer(friend);
        waitFor(() -> "删除失败 Delete failed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pictureShown(friend));
        // Nothing changed, so the result code is 0 and the id is the one the screen was opened
        // with.
        assertEquals(groupId, leave(friend, 0));
    }
}
