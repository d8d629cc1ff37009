// Replacement of MPAndroidChart's OnChartValueSelectedListener (com.github.mikephil.charting),
// written from the app's calls: told when a point of a chart is highlighted or the highlight goes.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
