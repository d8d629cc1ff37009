// Replacement of MPAndroidChart's Legend (com.github.mikephil.charting), written from the app's
// calls: where the data set labels are drawn and in which colour.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Legend {

    public enum LegendPosition {
        ABOVE_CHART_LEFT
    }

    private LegendPosition position = LegendPosition.ABOVE_CHART_LEFT;
    private int textColor = Color.BLACK;

    /**
     * Ignored: the legend is always drawn above the chart at the left.
     */
    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
