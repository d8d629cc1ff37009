// Replacement of MPAndroidChart's YAxis (com.github.mikephil.charting), written from the app's
// calls: whether the axis is drawn and where its scale starts.
package com.github.mikephil.charting.components;

public class YAxis {

    private boolean enabled = true;
    private Float axisMinimum;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    /** The set minimum, or null when the scale starts at the lowest value. */
    public Float getAxisMinimum() {
        return axisMinimum;
    }
}
