/*
 * Watches its own height changes, which the window's resize for the soft keyboard causes, and
 * turns a large one into a single shown-or-hidden call to the listener set by
 * setKeyBordStateListener. With no listener set, size changes are ignored.
 */
package acac.coollang.com.acac.views.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that tells its listener when the soft keyboard opens or closes. The window
 * resizes the layout for the keyboard, so a clear drop of its height means the keyboard was
 * shown and a rise back means it was hidden.
 */
public class LinearLayoutView extends LinearLayout {

    private KeyBordStateListener keyBordStateListener;

    public LinearLayoutView(Context context) {
        super(context);
    }

    public LinearLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyBordStateListener(KeyBordStateListener listener) {
        keyBordStateListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout (oldh 0) and small changes are not keyboard moves.
        if (keyBordStateListener == null || oldh == 0 || Math.abs(h - oldh) < oldh / 5) {
            return;
        }
        // The threshold is a fifth of the old height: from 1800 to 1000 (800 ≥ 360) reports 1, and
        // back from 1000 to 1800 (800 ≥ 200) reports 0.
        keyBordStateListener.stateChange(h < oldh ? 1 : 0);
    }

    public interface KeyBordStateListener {
        /**
         * 1 when the keyboard is shown, anything else when it is hidden.
         */
        void stateChange(int state);
    }
}
