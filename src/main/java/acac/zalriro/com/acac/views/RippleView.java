/*
 * Draws a centred disc at 80% of the view's half-size. Each press animates a fading ring outward
 * from the disc's edge to the view's edge over 400 ms. onTouchEvent starts the animator, whose
 * updates write ripple and invalidate the view, and onDraw reads ripple and isEnabled to paint.
 */
package acac.zalriro.com.acac.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The round update button: a disc that sends out one ripple when it is pressed while clickable,
 * and looks dimmed while disabled.
 */
public class RippleView extends View {

    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Ripple progress runs from 0 to 1, and onDraw draws the ring only while the value lies
     * strictly between the two.
     */
    private float ripple = 0;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        discPaint.setColor(Color.parseColor("#33FFAA00"));
        ripplePaint.setStyle(Paint.Style.STROKE);
        ripplePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        ripplePaint.setColor(Color.parseColor("#FFAA00"));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && isClickable() && isEnabled()) {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(400);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ripple = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        }
        // The event still goes through View's own handling, so clicks and click listeners work as
        // usual.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // This replaces the alpha in the colour set in the constructor, dimming the disc while the
        // view is disabled.
        discPaint.setAlpha(isEnabled() ? 0x33 : 0x11);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius * 0.8f, discPaint);
        if (ripple > 0 && ripple < 1) {
            ripplePaint.setAlpha((int) (255 * (1 - ripple)));
            // At ripple 0.5 the ring sits at 90% of the half-size with alpha 127. At 1 it reaches
            // the edge and is no longer drawn.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius * (0.8f + 0.2f * ripple), ripplePaint);
        }
    }
}
