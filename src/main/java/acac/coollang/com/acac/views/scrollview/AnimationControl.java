/*
 * Makes horizontal slide animations of 300 ms, a new object on every call, so in and out slides
 * can run on two views at once.
 */
package acac.coollang.com.acac.views.scrollview;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * The slides of a month change: the new month comes in from one side while the old one leaves
 * by the other.
 */
public class AnimationControl {

    private static final long DURATION = 300;

    public static Animation inFromRightAnimation() {
        return slide(1.0f, 0.0f);
    }

    public static Animation outToLeftAnimation() {
        return slide(0.0f, -1.0f);
    }

    public static Animation inFromLeftAnimation() {
        return slide(-1.0f, 0.0f);
    }

    public static Animation outToRightAnimation() {
        return slide(0.0f, 1.0f);
    }

    private static Animation slide(float fromX, float toX) {
        // Positions are fractions of the parent's width: 1.0 is one width to the right and -1.0
        // one width to the left; there is no vertical movement.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX,
                Animation.RELATIVE_TO_PARENT, toX, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        animation.setDuration(DURATION);
        return animation;
    }
}
