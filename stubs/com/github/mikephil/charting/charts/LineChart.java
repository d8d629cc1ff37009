// Replacement of MPAndroidChart's LineChart (com.github.mikephil.charting), written from the
// app's calls: keeps its LineData and draws each data set as a line with its points and the
// highlighted one, the left axis and the legend above; a tap (when touch is enabled) or
// highlightValue highlights the point nearest an x value and tells the listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class LineChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    private final YAxis axisLeft = new YAxis();
    /**
     * Kept but never drawn, so disabling it changes nothing here; MPAndroidChart draws a right
     * axis unless it is disabled.
     */
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private LineData data;
    private Highlight highlight;
    private OnChartValueSelectedListener listener;
    private boolean touchEnabled = true;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                context.getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        listener = l;
    }

    /** Highlights the point of the data set nearest x and tells the listener. */
    public void highlightValue(float x, int dataSetIndex) {
        Entry entry = null;
        if (data != null && dataSetIndex >= 0 && dataSetIndex < data.getDataSetCount()) {
            entry = data.getDataSetByIndex(dataSetIndex).getEntryForXValue(x);
        }
        highlight = entry == null ? null : new Highlight(entry.getX(), dataSetIndex);
        invalidate();
        if (listener != null) {
            if (entry == null) {
                listener.onNothingSelected();
            } else {
                listener.onValueSelected(entry, highlight);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null || data.getDataSetCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float[] range = xRange();
            float left = plotLeft();
            float width = Math.max(1, getWidth() - getPaddingRight() - left - textSize);
            float x = range[0] + (event.getX() - left) / width * (range[1] - range[0]);
            // Only data set 0 is searched, and only by x. MPAndroidChart instead picks the point
            // nearest the touch across all sets, clears the highlight when the same point is
            // tapped again, and also pans and zooms on drag and pinch, none of which happens here.
            highlightValue(x, 0);
        }
        return true;
    }

    private float plotLeft() {
        return getPaddingLeft() + (axisLeft.isEnabled() ? textSize * 3 : textSize);
    }

    private float[] xRange() {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = data.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                min = Math.min(min, set.getEntryForIndex(j).getX());
                max = Math.max(max, set.getEntryForIndex(j).getX());
            }
        }
        if (min > max) {
            return new float[]{0, 1};
        }
        return new float[]{min, max > min ? max : min + 1};
    }

    private float[] yRange() {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = data.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                min = Math.min(min, set.getEntryForIndex(j).getY());
                max = Math.max(max, set.getEntryForIndex(j).getY());
            }
        }
        if (min > max) {
            min = 0;
            max = 1;
        }
        if (axisLeft.getAxisMinimum() != null) {
            min = axisLeft.getAxisMinimum();
        }
        return new float[]{min, max > min ? max : min + 1};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = getPaddingTop() + textSize * 2;
        float bottom = getHeight() - getPaddingBottom() - textSize * 1.5f;
        float left = plotLeft();
        float right = getWidth() - getPaddingRight() - textSize;
        if (data == null || data.getDataSetCount() == 0) {
            paint.setColor(Color.GRAY);
            canvas.drawText("No chart data available.", left, (top + bottom) / 2, paint);
            return;
        }
        float[] xr = xRange();
        float[] yr = yRange();
        paint.setStrokeWidth(1);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left, bottom, right, bottom, paint);
        if (axisLeft.isEnabled()) {
            canvas.drawLine(left, top, left, bottom, paint);
            paint.setColor(legend.getTextColor());
            // Only the top and bottom values get labels, with no grid and no x axis labels, unlike
            // MPAndroidChart, which draws several labels with grid lines on both axes.
            canvas.drawText(format(yr[1]), getPaddingLeft(), top + textSize / 2, paint);
            canvas.drawText(format(yr[0]), getPaddingLeft(), bottom, paint);
        }
        float legendX = getPaddingLeft();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = data.getDataSetByIndex(i);
            paint.setColor(set.getColor());
            canvas.drawRect(legendX, getPaddingTop() + textSize * 0.3f, legendX + textSize,
                    getPaddingTop() + textSize * 1.3f, paint);
            paint.setColor(legend.getTextColor());
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, legendX + textSize * 1.5f, getPaddingTop() + textSize * 1.2f, paint);
            legendX += textSize * 2.5f + paint.measureText(label);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(textSize / 5);
            float lastX = 0;
            float lastY = 0;
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float px = left + (e.getX() - xr[0]) / (xr[1] - xr[0]) * (right - left);
                float py = bottom - (e.getY() - yr[0]) / (yr[1] - yr[0]) * (bottom - top);
                if (j > 0) {
                    canvas.drawLine(lastX, lastY, px, py, paint);
                }
                canvas.drawCircle(px, py, textSize / 3, paint);
                if (highlight != null && highlight.getDataSetIndex() == i && highlight.getX() == e.getX()) {
                    canvas.drawLine(px, top, px, bottom, paint);
                    canvas.drawText(format(e.getY()), px + textSize / 3, top + textSize, paint);
                }
                lastX = px;
                lastY = py;
            }
        }
    }

    private static String format(float value) {
        return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.format("%.1f", value);
    }
}
