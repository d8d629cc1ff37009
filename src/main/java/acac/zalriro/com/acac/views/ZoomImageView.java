/*
 * onTouchEvent records the finger position and a touching flag, and onDraw reads them to paint the
 * magnifier by drawing the whole face again through a clipped, scaled canvas. On lift, a point
 * within the outer ring is added to points, and the listener hears the position and the index that
 * point takes.
 */
package acac.zalriro.com.acac.views;

import acac.zalriro.com.acac.targetpage.bean.PointXY;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The target face of the target page, centred in the view at a fixed pixel scale, with the arrow
 * marks (view pixels). While a finger is down a magnifier above it shows the face around the
 * finger at twice the size; lifting the finger marks the point (on the face) and reports it. A
 * disabled view only shows.
 */
public class ZoomImageView extends View {

    /** Outer radius in pixels of each ring: X, 10, 9 … 1 (the radii the target page scores with). */
    private static final float[] RINGS = {21, 41, 82, 126, 167, 208, 249, 290, 331, 372, 413};
    /**
     * There is one colour per ring, in the same order as RINGS.
     */
    private static final int[] RING_COLORS = {
            0xFFFFD600, 0xFFFFD600, 0xFFFFD600, 0xFFE53935, 0xFFE53935, 0xFF1E88E5,
            0xFF1E88E5, 0xFF212121, 0xFF212121, 0xFFFAFAFA, 0xFFFAFAFA};
    /**
     * The loupe's magnification, with its radius in pixels on the next line.
     */
    private static final int FACTOR = 2;
    private static final int RADIUS = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path loupe = new Path();
    private List<PointXY> points = new ArrayList<>();
    private OnTochCompleteListener listener;
    private boolean touching;
    private float touchX;
    private float touchY;

    public interface OnTochCompleteListener {
        /** x, y: the point in view pixels; pointlocation: the index the new mark takes. */
        void onTochComplete(float x, float y, int pointlocation);
    }

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTochCompleteListener(OnTochCompleteListener l) {
        listener = l;
    }

    /** Shows these marks in place of the ones shown before. */
    public void setPoint(List<PointXY> list) {
        // The list is copied, so later changes to the caller's list do not change what is shown,
        // and marks added by touch never reach the caller's list.
        points = new ArrayList<>(list);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning false leaves the gesture unconsumed, so none of its later events arrive
            // here.
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                // The index is read before the add, so it is the new mark's index. The listener
                // hears every lift, including one off the face that adds no mark and leaves
                // points.size() unchanged.
                int pointlocation = points.size();
                // A touch on the face leaves its mark at once; one beyond it scores nothing.
                if (Math.hypot(touchX - getMeasuredWidth() / 2, touchY - getMeasuredHeight() / 2) <= RINGS[RINGS.length - 1]) {
                    // In a 900 by 900 view the centre is (450, 450). A lift at (450, 40) is 410
                    // away, which is inside 413, so it is marked.
                    PointXY mark = new PointXY();
                    mark.x = touchX;
                    mark.y = touchY;
                    points.add(mark);
                }
                if (listener != null) {
                    listener.onTochComplete(touchX, touchY, pointlocation);
                }
                break;
            default:
                touching = false;
                break;
        }
        invalidate();
        // Consuming the down event is what makes the move and up events arrive here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawFace(canvas);
        if (touching) {
            canvas.save();
            float lx = touchX;
            // The loupe is centred 200 px above the finger, so the finger does not cover it.
            float ly = touchY - 2 * RADIUS;
            loupe.reset();
            loupe.addCircle(lx, ly, RADIUS, Path.Direction.CW);
            canvas.clipPath(loupe);
            canvas.drawColor(Color.WHITE);
            // This maps the touch point onto the loupe centre. For a touch at (300, 500) the loupe
            // sits at (300, 300) and the translate is (-300, -700), so (300, 500) scaled to (600,
            // 1000) lands on (300, 300).
            canvas.translate(lx - touchX * FACTOR, ly - touchY * FACTOR);
            canvas.scale(FACTOR, FACTOR);
            drawFace(canvas);
            canvas.restore();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.DKGRAY);
            canvas.drawCircle(lx, ly, RADIUS, paint);
            canvas.drawLine(lx - 10, ly, lx + 10, ly, paint);
            canvas.drawLine(lx, ly - 10, lx, ly + 10, paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    private void drawFace(Canvas canvas) {
        float cx = getMeasuredWidth() / 2;
        float cy = getMeasuredHeight() / 2;
        paint.setStrokeWidth(1);
        // Rings are drawn outermost first, so each smaller ring paints over the middle of the
        // larger one.
        for (int i = RINGS.length - 1; i >= 0; i--) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(RING_COLORS[i]);
            canvas.drawCircle(cx, cy, RINGS[i], paint);
            paint.setStyle(Paint.Style.STROKE);
            // The rings at indices 7 and 8 get a white outline and the others a dark grey one.
            paint.setColor(i == 7 || i == 8 ? Color.WHITE : Color.DKGRAY);
            canvas.drawCircle(cx, cy, RINGS[i], paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (PointXY point : points) {
            paint.setColor(0xFF00C853);
            // Marks are dots of 5 dp radius at their stored view pixels, and in the loupe they are
            // scaled up along with the face.
            canvas.drawCircle(point.x, point.y, 5 * getResources().getDisplayMetrics().density, paint);
        }
    }
}
