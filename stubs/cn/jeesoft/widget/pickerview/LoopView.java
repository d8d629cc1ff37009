// Replacement of the picker library's LoopView (cn.jeesoft.widget.pickerview), written from the
// app's calls: setNotLoop, setCurrentItem, setArrayList, setListener. A wheel of text items; a
// vertical drag scrolls it, and on release the item nearest the middle is selected and reported.
package cn.jeesoft.widget.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {

    /** Items shown above and below the selected one. */
    private static final int HALF_VISIBLE = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private List<String> items = new ArrayList<String>();
    private LoopListener listener;
    private boolean loop = true;
    private int selected;
    /** Drag offset in pixels while a finger is down; positive moves the wheel down. */
    private float offset;
    private float downY;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                context.getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = textSize * 2;
    }

    /** The first and last items end the wheel instead of joining. */
    public void setNotLoop() {
        loop = false;
    }

    public void setCurrentItem(int item) {
        selected = item;
        invalidate();
    }

    public void setArrayList(List<String> list) {
        items = new ArrayList<String>(list);
        selected = normalize(selected);
        invalidate();
    }

    public void setListener(LoopListener loopListener) {
        listener = loopListener;
    }

    private int normalize(int item) {
        int n = items.size();
        if (n == 0) {
            return 0;
        }
        if (loop) {
            return ((item % n) + n) % n;
        }
        return Math.max(0, Math.min(n - 1, item));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight * (HALF_VISIBLE * 2 + 1));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                offset = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                offset = event.getY() - downY;
                invalidate();
                return true;
            // The wheel jumps to the new item at once on release; the library's LoopView keeps
            // scrolling after a fast swipe and then settles with an animation, but here a swipe
            // moves only as far as the finger went.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dragging up by one item height brings the next item to the middle.
                selected = normalize(selected - Math.round(offset / itemHeight));
                offset = 0;
                invalidate();
                if (listener != null && !items.isEmpty()) {
                    listener.onItemSelect(selected);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        int shift = Math.round(offset / itemHeight);
        float rest = offset - shift * itemHeight;
        for (int i = -HALF_VISIBLE - 1; i <= HALF_VISIBLE + 1; i++) {
            int index = selected - shift + i;
            if (!loop && (index < 0 || index >= items.size())) {
                continue;
            }
            index = normalize(index);
            float y = centerY + i * itemHeight + rest;
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(items.get(index), x, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
    }
}
