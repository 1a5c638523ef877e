// Stand-in for the MPAndroidChart library: a labelled list of entries and how to draw them. The
// legend's form and the value text settings are only kept.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    private final String label;
    private List<Entry> values;
    private int color = Color.DKGRAY;
    private int circleColor = Color.DKGRAY;
    private float lineWidth = 1f;
    private float circleRadius = 3f;
    private boolean drawCircleHole = true;
    private boolean drawFilled;
    private DashPathEffect dashPathEffect;
    private DashPathEffect highlightDashPathEffect;
    private float formLineWidth = 1f;
    private DashPathEffect formLineDashEffect;
    private float formSize = 8f;
    private float valueTextSize = 9f;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values == null ? new ArrayList<>() : values;
        this.label = label;
    }

    @Override public List<Entry> getValues() { return values; }

    public void setValues(List<Entry> values) { this.values = values == null ? new ArrayList<>() : values; }

    /** Nothing is cached: the chart reads the entries on each draw. */
    public void notifyDataSetChanged() { }

    @Override public int getColor() { return color; }

    public void setColor(int color) { this.color = color; }

    @Override public int getCircleColor() { return circleColor; }

    public void setCircleColor(int circleColor) { this.circleColor = circleColor; }

    @Override public float getLineWidth() { return lineWidth; }

    public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }

    @Override public float getCircleRadius() { return circleRadius; }

    public void setCircleRadius(float circleRadius) { this.circleRadius = circleRadius; }

    @Override public boolean isDrawCircleHoleEnabled() { return drawCircleHole; }

    public void setDrawCircleHole(boolean drawCircleHole) { this.drawCircleHole = drawCircleHole; }

    /**
     * The flag is only kept: this stub never fills under the line, unlike MPAndroidChart, which
     * fills the area below it when the flag is set.
     */
    public void setDrawFilled(boolean drawFilled) { this.drawFilled = drawFilled; }

    @Override public DashPathEffect getDashPathEffect() { return dashPathEffect; }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dashPathEffect = new DashPathEffect(new float[] {lineLength, spaceLength}, phase);
    }

    /**
     * Only kept: this stub draws no highlight lines, so the pattern is never used.
     */
    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        highlightDashPathEffect = new DashPathEffect(new float[] {lineLength, spaceLength}, phase);
    }

    public float getFormLineWidth() { return formLineWidth; }

    public void setFormLineWidth(float formLineWidth) { this.formLineWidth = formLineWidth; }

    public DashPathEffect getFormLineDashEffect() { return formLineDashEffect; }

    public void setFormLineDashEffect(DashPathEffect formLineDashEffect) { this.formLineDashEffect = formLineDashEffect; }

    public float getFormSize() { return formSize; }

    public void setFormSize(float formSize) { this.formSize = formSize; }

    public float getValueTextSize() { return valueTextSize; }

    public void setValueTextSize(float valueTextSize) { this.valueTextSize = valueTextSize; }
}
