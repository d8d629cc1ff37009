/*
 * Shrinks photos for upload. getCompressPhoto reads the image size, decodes the image subsampled
 * by a power of two, and can turn it upright from its EXIF tag. savePhotoToSD then writes the
 * result as a timestamped JPEG. The two are called in that order, and the bitmap passes from the
 * first to the second.
 */
package acac.zalriro.com.acac.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes a photo small enough to upload: decoded at a reduced size, then saved as a JPEG under
 * URLConstent.IMAGE_PATH.
 */
public class PhotoBitmapUtils {

    /** The longest side, in pixels, that a compressed photo keeps. */
    private static final int MAX_SIDE = 1280;

    /**
     * Decodes the photo at path, halved until its longest side is at most MAX_SIDE; with upright,
     * it is also turned as its EXIF orientation says (cameras often store photos on their side).
     */
    public static Bitmap getCompressPhoto(String path, boolean upright) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass reads only the bounds: it fills outWidth and outHeight without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // For a 4000 by 3000 photo, 4000/1 and 4000/2 exceed 1280 but 4000/4 = 1000 does not, so
        // the decoder keeps every fourth pixel and returns about 1000 by 750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Without upright the EXIF tag is never read.
        int degree = upright ? readPictureDegree(path) : 0;
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // A rotated copy is made, and for 90 or 270 degrees its width and height are swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static int readPictureDegree(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable EXIF block counts as no rotation.
            return 0;
        }
    }

    /** Saves the bitmap as a JPEG of quality 80 and returns the file's path. */
    public static String savePhotoToSD(Bitmap bitmap) {
        File dir = new File(URLConstent.IMAGE_PATH);
        dir.mkdirs();
        // The millisecond timestamp keeps successive saves from sharing a name.
        File file = new File(dir, "compress_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is returned even when the write threw.
        return file.getPath();
    }
}
