/*
 * Every constructor ends in the three-argument one, so the condensed bold face applies whether the
 * view is created in code or inflated from XML.
 */
package acac.coollang.com.acac.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView for the big figures (heart rate, oxygen, statistics), drawn in a condensed bold
 * face.
 */
public class FontTextView extends TextView {

    public FontTextView(Context context) {
        this(context, null);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs after super has read the XML attributes, so it overrides any typeface or
        // textStyle given in the layout.
        setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
    }
}
