// Stand-in for the MPAndroidChart library: a view that draws each data set of its LineData as a
// polyline with its points as circles, scaled so that all entries fit the view.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineChart extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private LineData data;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        dotPaint.setStyle(Paint.Style.FILL);
    }

    public LineData getData() { return data; }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    /**
     * Only redraws; MPAndroidChart instead recomputes the data bounds here and leaves the redraw
     * to a later invalidate().
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    /**
     * Draws no axes, labels, legend or description as MPAndroidChart does; the scale comes from
     * the entries alone.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No data draws nothing here, where MPAndroidChart shows its no-data text.
        if (data == null) return;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : set.getValues()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) return;
        if (maxX == minX) { minX -= 1; maxX += 1; }
        if (maxY == minY) { minY -= 1; maxY += 1; }
        float density = getResources().getDisplayMetrics().density;
        float pad = 8 * density;
        float w = getWidth() - 2 * pad, h = getHeight() - 2 * pad;
        for (ILineDataSet set : data.getDataSets()) {
            List<Entry> values = set.getValues();
            if (values.isEmpty()) continue;
            float[] points = new float[values.size() * 2];
            path.reset();
            for (int i = 0; i < values.size(); i++) {
                Entry e = values.get(i);
                float x = pad + (e.getX() - minX) / (maxX - minX) * w;
                float y = pad + h - (e.getY() - minY) / (maxY - minY) * h;
                points[2 * i] = x;
                points[2 * i + 1] = y;
                if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
            }
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(Math.max(1f, set.getLineWidth() * density));
            linePaint.setPathEffect(set.getDashPathEffect());
            canvas.drawPath(path, linePaint);
            float radius = Math.max(1f, set.getCircleRadius() * density);
            for (int i = 0; i < points.length; i += 2) {
                dotPaint.setColor(set.getCircleColor());
                canvas.drawCircle(points[i], points[i + 1], radius, dotPaint);
                if (set.isDrawCircleHoleEnabled() && radius >= 2f) {
                    dotPaint.setColor(Color.WHITE);
                    canvas.drawCircle(points[i], points[i + 1], radius / 2, dotPaint);
                }
            }
        }
    }
}
