// Stand-in for the MPAndroidChart library: what LineChart reads from a line data set to draw it.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {
    List<Entry> getValues();
    int getColor();
    int getCircleColor();
    float getLineWidth();
    float getCircleRadius();
    boolean isDrawCircleHoleEnabled();
    /** The line's dash pattern, or null for a solid line. */
    DashPathEffect getDashPathEffect();
}
