/*
 * Passes debug messages straight to Android's Log.d under the caller's tag.
 */
package acac.coollang.com.acac.utils;

import android.util.Log;

/**
 * The app's debug log.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
