/*
 * A custom View that draws up to seven items of a string list around its vertical centre and turns
 * vertical drags into changes of selection. mCurrentSelected is the centred item, and mMoveLen is
 * the part of the drag not yet turned into a whole item. onTouchEvent changes the selection for
 * every half item of drag, and onDraw places each item using both values. Text size and opacity
 * fall with distance from the centre. On release the offset snaps to zero and the listener
 * receives the centred item.
 */
package acac.coollang.com.acac.views;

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

/**
 * A wheel of text items: the selected one sits large in the middle with its neighbours smaller
 * and paler above and below. Dragging moves the wheel item by item; on release it settles and
 * reports the selected text. setSelected moves it without a report.
 */
public class PickerView extends View {

    /**
     * Three items above and three below the centre are drawn, and any further ones are skipped.
     */
    private static final int SHOWN_EACH_SIDE = 3;

    private List<String> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    /**
     * Pixels the wheel is dragged beyond the selected item. While a neighbour exists in the drag's
     * direction, this stays within about half an item.
     */
    private float mMoveLen;
    private float mLastDownY;
    /**
     * The item height and the text sizes are fixed in the constructor from the display density.
     */
    private final float mItemHeight;
    private final float mMaxTextSize;
    private final float mMinTextSize;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private onSelectListener mSelectListener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemHeight = dp(40);
        mMaxTextSize = dp(22);
        mMinTextSize = dp(14);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<String> datas) {
        // The list is stored, not copied, and the selection goes back to the first item.
        mDataList = datas;
        mCurrentSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    public void setSelected(int selected) {
        mCurrentSelected = selected;
        // Clearing the offset puts the chosen item exactly at the centre.
        mMoveLen = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        // mMoveLen shifts all items together. A positive offset moves them down.
        float centerY = getHeight() / 2f + mMoveLen;
        for (int i = -SHOWN_EACH_SIDE; i <= SHOWN_EACH_SIDE; i++) {
            int index = mCurrentSelected + i;
            if (index < 0 || index >= mDataList.size()) {
                continue;
            }
            float y = centerY + i * mItemHeight;
            // The scale is 1 at the centre and falls linearly to 0 four items away. For example,
            // one item (40 dp) off gives 1 − 40/160 = 0.75, so the size is 14 + 8 × 0.75 = 20 dp.
            float scale = Math.max(0f, 1f - Math.abs(y - getHeight() / 2f) / (mItemHeight * (SHOWN_EACH_SIDE + 1)));
            mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * scale);
            // The centred item is always blue. Other items get an alpha from 80 at scale 0 to 200
            // at scale 1, so a scale of 0.75 gives 170.
            mPaint.setColor(i == 0 ? Color.parseColor("#1E88E5") : Color.argb((int) (80 + 120 * scale), 51, 51, 51));
            Paint.FontMetrics metrics = mPaint.getFontMetrics();
            // Subtracting half of ascent plus descent centres the glyphs on y, instead of putting
            // the baseline there.
            canvas.drawText(mDataList.get(index), centerX, y - (metrics.ascent + metrics.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the change since the last event is added, which is why mLastDownY moves
                // along with each event.
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                // A drag downwards brings the earlier items in, upwards the later ones.
                while (mMoveLen > mItemHeight / 2 && mCurrentSelected > 0) {
                    mCurrentSelected--;
                    mMoveLen -= mItemHeight;
                }
                // Example: with 40 dp items, a 50 dp upward drag makes mMoveLen −50, which passes
                // −20, so the next item is selected and the offset becomes −10. At either end of
                // the list the loops stop, and the offset grows with no change of item.
                while (mMoveLen < -mItemHeight / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mCurrentSelected++;
                    mMoveLen += mItemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing drops any leftover offset, snapping the selected item to the centre
                // without animation.
                mMoveLen = 0;
                invalidate();
                // The size check covers an empty list, where index 0 does not exist.
                if (mSelectListener != null && mCurrentSelected < mDataList.size()) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                break;
        }
        // Returning true claims the gesture from ACTION_DOWN on, so the move and up events keep
        // arriving.
        return true;
    }

    public interface onSelectListener {
        void onSelect(String text);
    }
}
