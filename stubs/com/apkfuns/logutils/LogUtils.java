// Replacement of LogUtils (library com.apkfuns.logutils), written from the app's calls:
// getLogConfig() and the static d/e/i calls, handed on to android.util.Log.
package com.apkfuns.logutils;

import android.util.Log;

import java.util.Arrays;

public final class LogUtils {

    private static final LogConfig CONFIG = new LogConfig();

    private LogUtils() {
    }

    public static LogConfig getLogConfig() {
        return CONFIG;
    }

    public static void d(Object msg) {
        print(Log.DEBUG, describe(msg));
    }

    public static void e(Object msg) {
        print(Log.ERROR, describe(msg));
    }

    /**
     * Formats with String.format when the text holds a format specifier; otherwise the
     * arguments follow the text.
     */
    public static void i(String format, Object... args) {
        print(Log.INFO, format(format, args));
    }

    private static String format(String format, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(format);
        }
        if (format != null && format.indexOf('%') >= 0) {
            try {
                return String.format(format, args);
            } catch (RuntimeException ignored) {
                // not a format: fall through to plain joining
            }
        }
        StringBuilder sb = new StringBuilder(String.valueOf(format));
        for (Object arg : args) {
            sb.append(' ').append(describe(arg));
        }
        return sb.toString();
    }

    /**
     * Collections and maps fall through to toString here, so they come out on one line; LogUtils
     * itself lays them out one element per line.
     */
    private static String describe(Object msg) {
        if (msg == null) {
            return "null";
        }
        if (msg instanceof Object[]) {
            return Arrays.deepToString((Object[]) msg);
        }
        if (msg.getClass().isArray()) {
            // primitive array: box through deepToString of a one-element array, without brackets
            String s = Arrays.deepToString(new Object[]{msg});
            return s.substring(1, s.length() - 1);
        }
        if (msg instanceof Throwable) {
            return Log.getStackTraceString((Throwable) msg);
        }
        return msg.toString();
    }

    private static void print(int priority, String msg) {
        if (!CONFIG.allowLog || priority < CONFIG.level) {
            return;
        }
        String tag = CONFIG.tagPrefix;
        StackTraceElement[] trace = new Throwable().getStackTrace();
        if (trace.length > 2) {
            String cls = trace[2].getClassName();
            String simple = cls.substring(cls.lastIndexOf('.') + 1);
            tag = tag == null || tag.length() == 0 ? simple : tag + "-" + simple;
        } else if (tag == null || tag.length() == 0) {
            tag = "LogUtils";
        }
        if (CONFIG.showBorders) {
            msg = "║ " + msg.replace("\n", "\n║ ");
        }
        Log.println(priority, tag, msg);
    }
}
