/*
 * Small static helpers: a 16-bit read that defers to DataUtils, and a shift of Unix seconds onto
 * Beijing wall-clock seconds.
 */
package com.zalriro.blesdk.utils;

import java.util.TimeZone;

public class Utils {

    /**
     * Two bytes read as an unsigned 16-bit value, the first byte the low one (as
     * DataUtils.extrackCount).
     */
    public static int extrackCount(byte low, byte high) {
        return DataUtils.extrackCount(low, high);
    }

    /**
     * Unix seconds turned into seconds on Beijing's wall clock (UTC+8), so the value read as UTC
     * shows the Beijing date and time.
     */
    public static long unixTimeToBeijingTime(long unixTime) {
        TimeZone beijing = TimeZone.getTimeZone("GMT+08:00");
        // The zone has a fixed 8-hour offset of 28800000 ms, so 0 becomes 28800, which read as UTC
        // is 1970-01-01 08:00.
        return unixTime + beijing.getOffset(unixTime * 1000L) / 1000L;
    }
}
