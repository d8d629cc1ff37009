/*
 * Turns a group's arrow readings into one coloured line on an MPAndroidChart LineChart. Each
 * public setter builds one entry per arrow from its string field through number. It then hands the
 * entries to setData, which replaces whatever the chart held and redraws it. initLineChart only
 * fixes the left axis at zero, so one call before the data is enough.
 */
package acac.coollang.com.acac.utils;

import acac.zalriro.com.acac.targetpage.bean.TargetPageBean;

import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The psychosomatic charts: one line per group, a point per arrow (x = the arrow's index in the
 * group, so a chart point and a ring match), heart rate in beats per minute and blood oxygen in
 * percent. An arrow with no reading ("" or "0") is drawn at 0.
 */
public class ChartInit {

    public static void initLineChart(LineChart chart) {
        // With the minimum fixed at 0, the axis does not rescale to start at the lowest reading,
        // so every line shares a zero base.
        chart.getAxisLeft().setAxisMinimum(0f);
    }

    /** Oxygen is kept as a fraction (0.98), drawn as percent (98). */
    public static void setBloodChartData(LineChart chart, List<TargetPageBean.DataBean.GroupDataBean.ArrowDataBean> arrows) {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < arrows.size(); i++) {
            // Example: an oxygen of "0.97" becomes 97 on the y axis.
            entries.add(new Entry(i, number(arrows.get(i).oxygen) * 100));
        }
        setData(chart, entries, "血氧 Blood oxygen (%)", Color.rgb(0x1E, 0x88, 0xE5));
    }

    public static void setHeartChartData(LineChart chart, List<TargetPageBean.DataBean.GroupDataBean.ArrowDataBean> arrows) {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < arrows.size(); i++) {
            entries.add(new Entry(i, number(arrows.get(i).heat_rate)));
        }
        setData(chart, entries, "心率 Heart rate (bpm)", Color.rgb(0xE5, 0x39, 0x35));
    }

    private static void setData(LineChart chart, List<Entry> entries, String label, int color) {
        LineDataSet dataSet = new LineDataSet(entries, label);
        dataSet.setColor(color);
        // A new LineData on each call replaces the previous line, so the chart holds one data set
        // at a time.
        chart.setData(new LineData(dataSet));
        // invalidate redraws the chart now that the data has changed.
        chart.invalidate();
    }

    private static float number(String text) {
        // Null, empty and blank text give 0. Anything else must parse as a float, or parseFloat
        // throws NumberFormatException.
        if (text == null || text.trim().length() == 0) {
            return 0;
        }
        return Float.parseFloat(text);
    }
}
