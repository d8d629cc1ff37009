/*
 * Keeps two values in whole steps within 0 to 100 and maps them linearly onto the track between
 * the padded thumb centres. A touch picks the nearer thumb on down and moves it on every down,
 * move and up event, invalidating and reporting each time. setValue goes through the same clamp,
 * so both paths keep lower ≤ upper.
 */
package acac.coollang.com.acac.views.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar from 0 to 100 (metres) with two thumbs, a lower and an upper value, in whole steps. A
 * drag moves the thumb nearer the finger (the lower one never passes the upper one) and reports
 * both values with isFromUser true; setValue places them and reports with isFromUser false.
 */
public class RangeSeekBar extends View {

    private static final float MIN = 0;
    private static final float MAX = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private float lower = MIN;
    private float upper = MAX;
    private boolean draggingLower;
    private OnRangeChangedListener listener;

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser);
    }

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Thumb radius of 12 dp in pixels; it also sets the track inset, the default height and
        // the line width.
        thumbRadius = 12 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener l) {
        listener = l;
    }

    public void setValue(float min, float max) {
        // Arguments may come in either order: setValue(80.6, 20.2) gives upper 81 and lower 20,
        // and 150 becomes 100.
        upper = clamp(Math.max(min, max));
        lower = clamp(Math.min(min, max));
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, lower, upper, false);
        }
    }

    private static float clamp(float value) {
        return Math.max(MIN, Math.min(MAX, Math.round(value)));
    }

    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float right() {
        // Thumb centres stop a radius short of each edge, so a thumb at 0 or 100 is drawn whole.
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float toX(float value) {
        return left() + (value - MIN) / (MAX - MIN) * (right() - left());
    }

    private float toValue(float x) {
        // Kept at least 1 so toValue cannot divide by zero before layout. With left 36 and right
        // 636, x 336 gives 50, and x 0 gives -6, clamped to 0.
        float width = Math.max(1, right() - left());
        return clamp(MIN + (x - left()) / width * (MAX - MIN));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec; height defaults to three thumb radii.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (thumbRadius * 3), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A tie, as when both thumbs sit at one spot, picks the lower thumb.
                draggingLower = Math.abs(x - toX(lower)) <= Math.abs(x - toX(upper));
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the touch itself moves the thumb
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float value = toValue(x);
                if (draggingLower) {
                    // Each thumb is held at the other one, so a drag past it stops there rather
                    // than swapping the two.
                    lower = Math.min(value, upper);
                } else {
                    upper = Math.max(value, lower);
                }
                invalidate();
                if (listener != null) {
                    listener.onRangeChanged(this, lower, upper, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left(), y, right(), y, paint);
        paint.setColor(Color.rgb(0xFF, 0xAA, 0x00));
        canvas.drawLine(toX(lower), y, toX(upper), y, paint);
        canvas.drawCircle(toX(lower), y, thumbRadius, paint);
        paint.setColor(Color.GRAY);
        canvas.drawCircle(toX(upper), y, thumbRadius * 0.8f, paint);
    }
}
