/*
 * A LinearLayout inflated from a layout resource, with all of its keys routed to one onClick. The
 * replace and insert keys only switch a mode flag and their selected state. Every score key sends
 * its value together with the current mode to the listener. The delete, psychosomatic and back
 * keys each call their own listener method. The back key also hides the keyboard itself, even when
 * no listener is set.
 */
package acac.coollang.com.acac.views.keyboard;

import acac.coollang.com.acac.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The score keyboard at the foot of the training screen: X, 10 to 1 and M, each sent with the
 * mode (replace, the first, or insert); delete; the psychosomatic page; and a key that hides the
 * keyboard.
 */
public class KeyBoardShoot extends LinearLayout implements View.OnClickListener {

    /**
     * VALUE_KEYS and VALUES run in parallel: the key at index i sends VALUES[i], so both arrays
     * must keep the same order and length.
     */
    private static final int[] VALUE_KEYS = {R.id.key_x, R.id.key_10, R.id.key_9, R.id.key_8, R.id.key_7,
            R.id.key_6, R.id.key_5, R.id.key_4, R.id.key_3, R.id.key_2, R.id.key_1, R.id.key_m};
    private static final String[] VALUES = {"X", "10", "9", "8", "7", "6", "5", "4", "3", "2", "1", "M"};

    private final View replace;
    private final View insert;
    /**
     * Replace is the mode at start, matching the key selected at the end of the constructor.
     */
    private boolean isReplace = true;
    private OnClickListener onClickListener;

    public interface OnClickListener {
        /** replace true: the value overwrites the chosen arrow; false: it is inserted before it. */
        void setvalues(String value, boolean replace);

        void deleteValues();

        void onBack();

        void onPsy();
    }

    public KeyBoardShoot(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot true puts the inflated keys inside this layout, so findViewById below finds
        // them.
        LayoutInflater.from(context).inflate(R.layout.layout_keyboard_shoot, this, true);
        for (int id : VALUE_KEYS) {
            findViewById(id).setOnClickListener(this);
        }
        replace = findViewById(R.id.key_replace);
        insert = findViewById(R.id.key_insert);
        replace.setOnClickListener(this);
        insert.setOnClickListener(this);
        findViewById(R.id.key_delete).setOnClickListener(this);
        findViewById(R.id.key_psy).setOnClickListener(this);
        findViewById(R.id.key_back).setOnClickListener(this);
        replace.setSelected(true);
    }

    public void setClick(OnClickListener listener) {
        onClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Mode keys return early and never reach the listener.
        if (id == R.id.key_replace || id == R.id.key_insert) {
            isReplace = id == R.id.key_replace;
            replace.setSelected(isReplace);
            insert.setSelected(!isReplace);
            return;
        }
        if (id == R.id.key_back) {
            // Hidden before the listener check, so back works even with no listener.
            setVisibility(GONE);
        }
        if (onClickListener == null) {
            return;
        }
        if (id == R.id.key_delete) {
            onClickListener.deleteValues();
        } else if (id == R.id.key_back) {
            onClickListener.onBack();
        } else if (id == R.id.key_psy) {
            onClickListener.onPsy();
        } else {
            // A linear scan of the twelve ids. A click from any view not in the array matches
            // nothing and is ignored.
            for (int i = 0; i < VALUE_KEYS.length; i++) {
                if (VALUE_KEYS[i] == id) {
                    onClickListener.setvalues(VALUES[i], isReplace);
                }
            }
        }
    }
}
