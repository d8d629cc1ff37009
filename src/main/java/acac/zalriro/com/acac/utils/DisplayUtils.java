/*
 * Rounds dp times the screen density to the nearest pixel, so 10 dp at density 1.5 gives 15.
 */
package acac.zalriro.com.acac.utils;

import android.content.Context;

/**
 * Density-independent sizes in pixels.
 */
public class DisplayUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
