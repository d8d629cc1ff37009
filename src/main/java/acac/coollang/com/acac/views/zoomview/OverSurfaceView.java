/*
 * Draws concentric rings scaled by rate(), the fit rate times the user's zoom, and zooms by
 * scaling what it draws and scrolling the view, not by transforming the canvas. Every touch goes
 * first to the scale detector, whose onScale zooms about the fingers. One-finger moves past the
 * touch slop pan, and an up with neither a pan nor a second finger is a tap. Marks are kept in
 * rate-1 face pixels and multiplied by rate() when drawn, so they stay on the same face point at
 * any zoom.
 */
package acac.coollang.com.acac.views.zoomview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The target face of the training screen, with the arrow marks on it. Two fingers zoom it (about
 * the fingers) and one finger pans it when zoomed; a tap on the face leaves a mark, and any tap
 * reports the face centre and the touch,
 * both in zoomed pixels measured from the zoomed face's top-left corner, and the zoom rate, so
 * that a touch divided by the rate is the same face point at any zoom. At rate 1 the rings have
 * the radii BeginShootActivity scores with; a view too small for the face starts below rate 1.
 */
public class OverSurfaceView extends View {

    /** Outer radius of each ring at rate 1: X, 10, 9 … 1. */
    private static final float[] RINGS = {21, 42, 82, 122, 162, 202, 242, 282, 322, 360, 423};
    /**
     * Fill colour for each ring, at the same index as RINGS.
     */
    private static final int[] RING_COLORS = {
            0xFFFFD600, 0xFFFFD600, 0xFFFFD600, 0xFFE53935, 0xFFE53935, 0xFF1E88E5,
            0xFF1E88E5, 0xFF212121, 0xFF212121, 0xFFFAFAFA, 0xFFFAFAFA};
    /**
     * Upper bound of the user's zoom on top of the fit rate; the lower bound is 1.
     */
    private static final float MAX_ZOOM = 3f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;
    private final float markRadius;
    private OnTochCompleteListener listener;
    private List<PositionPoint> points = new ArrayList<>();
    private boolean isProcess;
    /** Rate at which the whole face fits the view (at most 1), and the user's zoom on top. */
    private float fitRate = 1f;
    private float zoom = 1f;
    private float downX, downY, lastX, lastY;
    private boolean moved, scaled;

    public interface OnTochCompleteListener {
        /**
         * @param x     face centre, zoomed pixels
         * @param y     face centre, zoomed pixels
         * @param touchX touch, zoomed pixels
         * @param touchY touch, zoomed pixels
         * @param rate  zoom rate: pixels of the view per pixel of the face at rate 1
         */
        void onTochComplete(float x, float y, float touchX, float touchY, float rate);
    }

    public OverSurfaceView(Context context) {
        this(context, null);
    }

    public OverSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        markRadius = 5 * context.getResources().getDisplayMetrics().density;
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setOnTochCompleteListener(OnTochCompleteListener l) {
        listener = l;
    }

    /** True: a read-only session; taps score nothing (zoom and pan still work). */
    public void setIsProcess(boolean isProcess) {
        this.isProcess = isProcess;
    }

    /**
     * Shows these marks (face pixels at rate 1; (0, 0) is skipped) in place of the ones shown
     * before. isAgain tells a redraw after an undo from the first drawing; both replace.
     */
    public void setPoint(ArrayList<PositionPoint> list, boolean isAgain) {
        // A copy, so taps added here do not change the caller's list, and the caller's later
        // changes do not show.
        points = new ArrayList<>(list);
        invalidate();
    }

    private float rate() {
        return fitRate * zoom;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Fits the outer ring plus a 5% margin into the smaller side: a 720-wide view gives 720 /
        // 888.3 ≈ 0.81, while 1080 gives about 1.22, which is kept at 1, so the face is never
        // enlarged to fit.
        float fit = Math.min(w, h) / (2 * RINGS[RINGS.length - 1] * 1.05f);
        fitRate = fit > 0 && fit < 1 ? fit : 1f;
        // A resize restarts at the fitted view, unzoomed and unscrolled.
        zoom = 1f;
        scrollTo(0, 0);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
        float ratio = newZoom / zoom;
        zoom = newZoom;
        // Keeps the content point under the focus still. From scroll 0 and zoom 1, factor 1.5 at
        // focus (200, 300) scrolls to (100, 150), so content point 200 becomes 300 and sits again
        // under x 200.
        scrollToClamped((getScrollX() + focusX) * ratio - focusX, (getScrollY() + focusY) * ratio - focusY);
        invalidate();
    }

    private void scrollToClamped(float x, float y) {
        // Zoomed content is zoom times the view size, so scrolling may reach only the excess; at
        // zoom 1 the limit is 0 and panning does nothing.
        int maxX = (int) (getWidth() * zoom) - getWidth();
        int maxY = (int) (getHeight() * zoom) - getHeight();
        scrollTo((int) Math.max(0, Math.min(maxX, x)), (int) Math.max(0, Math.min(maxY, y)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                scaled = false;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger means this gesture can never end as a tap.
                scaled = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Panning is only for one finger outside a pinch; once past the slop, it keeps
                // panning for the rest of the gesture.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                        moved = true;
                    }
                    if (moved) {
                        scrollToClamped(getScrollX() - (event.getX() - lastX), getScrollY() - (event.getY() - lastY));
                    }
                }
                // Updated even while pinching, so the first pan step after a pinch does not jump.
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved && !scaled && isEnabled() && !isProcess && listener != null) {
                    // Face centre and touch, both in the zoomed content frame: the touch is the
                    // view coordinate plus the scroll.
                    float cx = getWidth() / 2f * zoom;
                    float cy = getHeight() / 2f * zoom;
                    float touchX = event.getX() + getScrollX();
                    float touchY = event.getY() + getScrollY();
                    // A touch on the face leaves its mark at once; one beyond it scores nothing.
                    if (Math.hypot(touchX - cx, touchY - cy) <= RINGS[RINGS.length - 1] * rate()) {
                        PositionPoint mark = new PositionPoint();
                        // Divided by rate() to store the mark in rate-1 face pixels, matching how
                        // onDraw multiplies it back.
                        mark.setPointX(touchX / rate());
                        mark.setPointY(touchY / rate());
                        points.add(mark);
                        invalidate();
                    }
                    // Reported for every tap, including taps off the face, after any mark is
                    // added.
                    listener.onTochComplete(cx, cy, touchX, touchY, rate());
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rate = rate();
        float cx = getWidth() / 2f * zoom;
        float cy = getHeight() / 2f * zoom;
        paint.setStrokeWidth(1);
        // Largest ring first, so each smaller one is painted over it; each gets a fill and then an
        // outline, white on rings 7 and 8 and grey on the rest.
        for (int i = RINGS.length - 1; i >= 0; i--) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(RING_COLORS[i]);
            canvas.drawCircle(cx, cy, RINGS[i] * rate, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(i == 7 || i == 8 ? Color.WHITE : Color.DKGRAY);
            canvas.drawCircle(cx, cy, RINGS[i] * rate, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (PositionPoint point : points) {
            if (point.getPointX() == 0 && point.getPointY() == 0) {
                continue;
            }
            paint.setColor(0xFF00C853);
            // Each mark is a coloured dot of markRadius (5 dp) with a black centre a third that
            // size; its size does not follow the zoom.
            canvas.drawCircle(point.getPointX() * rate, point.getPointY() * rate, markRadius, paint);
            paint.setColor(Color.BLACK);
            canvas.drawCircle(point.getPointX() * rate, point.getPointY() * rate, markRadius / 3, paint);
        }
    }
}
