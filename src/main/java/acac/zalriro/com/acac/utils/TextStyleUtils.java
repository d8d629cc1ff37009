/*
 * Builds a SpannableString of whole in which the first occurrence of part is resized in dp.
 * setTextStyle reuses setTextSizeStyle and adds a colour span over the same range.
 */
package acac.zalriro.com.acac.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Texts with one part set off in size (dp) and colour.
 */
public class TextStyleUtils {

    public static CharSequence setTextSizeStyle(String part, String whole, int size) {
        SpannableString text = new SpannableString(whole);
        // When part does not occur in whole, the text comes back unstyled.
        int start = whole.indexOf(part);
        if (start >= 0) {
            text.setSpan(new AbsoluteSizeSpan(size, true), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    public static CharSequence setTextStyle(String part, String whole, int size, int color) {
        // The cast holds because setTextSizeStyle always returns a SpannableString.
        SpannableString text = (SpannableString) setTextSizeStyle(part, whole, size);
        int start = whole.indexOf(part);
        if (start >= 0) {
            text.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
