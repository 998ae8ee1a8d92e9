// Stand-in for MPAndroidChart's LineChart: a small view that draws each data set as a line.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends View {

    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Only redraws here: both durations are ignored, whereas MPAndroidChart animates the chart
     * over them.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this draws nothing, whereas MPAndroidChart draws its no-data text instead.
        if (data == null) {
            return;
        }
        float dp = getResources().getDisplayMetrics().density;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX == maxX) {
            minX -= 1;
            maxX += 1;
        }
        if (minY == maxY) {
            minY -= 1;
            maxY += 1;
        }
        float legendSize = 12 * dp;
        float left = 16 * dp, right = getWidth() - 16 * dp;
        float top = 24 * dp, bottom = getHeight() - legendSize - 16 * dp;
        paint.setTextAlign(Paint.Align.CENTER);
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getEntries();
            paint.setTextSize(set.getValueTextSize() * dp);
            float prevX = 0, prevY = 0;
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                float x = left + (e.getX() - minX) / (maxX - minX) * (right - left);
                float y = bottom - (e.getY() - minY) / (maxY - minY) * (bottom - top);
                paint.setColor(set.getColor(i));
                paint.setStrokeWidth(2 * dp);
                if (i > 0) {
                    canvas.drawLine(prevX, prevY, x, y, paint);
                }
                canvas.drawCircle(x, y, 3 * dp, paint);
                paint.setColor(set.getValueTextColor());
                canvas.drawText(String.format("%.1f", e.getY()), x, y - 6 * dp, paint);
                prevX = x;
                prevY = y;
            }
        }
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(legendSize);
        float legendX = left;
        float legendY = getHeight() - 8 * dp;
        for (LineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor(0));
            canvas.drawRect(legendX, legendY - legendSize * 0.8f, legendX + legendSize * 0.8f, legendY, paint);
            paint.setColor(legend.getTextColor());
            canvas.drawText(set.getLabel(), legendX + legendSize, legendY, paint);
            legendX += legendSize * 2 + paint.measureText(set.getLabel());
        }
    }
}
