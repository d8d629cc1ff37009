/*
 * showDialog creates a target file first, then lets the user pick the camera or the gallery. The
 * camera writes into that file through cameraIntent; for the gallery, copyChosen copies the
 * returned picture into a second new file. Callers start these with their own request codes and
 * keep the returned path to read the result.
 */
package acac.zalriro.com.acac.takephoto;

import acac.zalriro.com.acac.utils.URLConstent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The picture behind TakePhotoDialog's two choices: the camera writes into a file of the app, a
 * picture chosen in the gallery is copied into one. The screens keep that file's path.
 */
public class TakePhotoFiles {

    public static final int REQUEST_CAMERA = 201;
    public static final int REQUEST_GALLERY = 202;

    /** A new file in the app's picture folder, which the app's FileProvider serves. */
    public static File newFile() {
        File dir = new File(URLConstent.IMAGE_PATH);
        dir.mkdirs();
        // Named by the current time in milliseconds with a .jpg suffix; the folder is created if
        // it is absent.
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }

    public static Intent cameraIntent(Context context, File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        // From Android N on, file URIs handed to other apps are refused, so a content URI from the
        // FileProvider is passed with grants that let the camera app write the picture. The
        // authority must match the provider's declaration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "acac.zalriro.com.acac.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return intent;
    }

    public static Intent galleryIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * Shows TakePhotoDialog for the activity: the camera is started with cameraCode and writes into
     * the returned file, the gallery with galleryCode.
     */
    public static File showDialog(final Activity activity, final int cameraCode, final int galleryCode) {
        // The file is chosen before the user picks, so the camera has a target; it stays unwritten
        // when the gallery is used.
        final File file = newFile();
        new TakePhotoDialog(activity, new TakePhotoDialog.OnClickListener() {
            @Override
            public void camara() {
                activity.startActivityForResult(cameraIntent(activity, file), cameraCode);
            }

            @Override
            public void choose() {
                activity.startActivityForResult(galleryIntent(), galleryCode);
            }
        }).show();
        return file;
    }

    /** Copies the chosen picture into a file of the app; its path, or null if it can't be read. */
    public static String copyChosen(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        File file = newFile();
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(file);
            // Copied in 8 KB chunks until read reports the end of the stream.
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
