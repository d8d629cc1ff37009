/*
 * Thin static wrappers that send messages to android.util.Log at info, warning and error level.
 */
package com.zalriro.blesdk.utils;

import android.util.Log;

/**
 * The SDK's log calls, written to android.util.Log with the tag the caller gives.
 */
public class LogUtil {

    public static void LogI(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.i(tag, String.valueOf(msg));
    }

    public static void LogW(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void LogE(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
