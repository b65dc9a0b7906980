/*
 * Stand-in for MPAndroidChart's BarChart, written for this project (not the real library): draws
 * each entry as a bar of stacked rectangles, one colour per stack part, with the parts' values
 * written inside through the data set's value formatter.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {

    /**
     * The width is fixed, so the data's bar width never reaches the drawing, unlike
     * MPAndroidChart, which reads it from BarData.
     */
    private static final float BAR_WIDTH = 0.85f;

    private boolean mFitBars;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getBarData() {
        return mData;
    }

    /** true: the x range ends at the outer bars' edges; false: half an x unit beyond the outer bars' centres. */
    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
        notifyDataSetChanged();
    }

    @Override
    float xPadding() {
        // With fit bars off, MPAndroidChart adds no room, so the outer bars are cut in half; this
        // stub pads half an x unit.
        return mFitBars ? BAR_WIDTH / 2 : 0.5f;
    }

    @Override
    void drawData(Canvas canvas) {
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setTextAlign(Paint.Align.CENTER);
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IBarDataSet set = mData.getDataSetByIndex(i);
            boolean values = drawValues(set);
            text.setTextSize(set.getValueTextSize() * mDensity);
            text.setColor(set.getValueTextColor());
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                float left = pixelX(e.getX() - BAR_WIDTH / 2);
                float right = pixelX(e.getX() + BAR_WIDTH / 2);
                float[] parts = e.getYVals() != null ? e.getYVals() : new float[] {e.getY()};
                float base = 0f;
                for (int k = 0; k < parts.length; k++) {
                    // Each part stacks on the previous part's top whatever its sign, unlike
                    // MPAndroidChart, which stacks negative parts down from zero apart from
                    // positive ones.
                    float top = base + parts[k];
                    mPaint.setColor(set.getColor(k));
                    canvas.drawRect(left, pixelY(Math.max(base, top)), right, pixelY(Math.min(base, top)), mPaint);
                    if (values && parts[k] != 0) {
                        String label = set.getValueFormatter().getFormattedValue(parts[k], e, i, mViewPortHandler);
                        canvas.drawText(label, (left + right) / 2,
                                (pixelY(base) + pixelY(top)) / 2 + text.getTextSize() / 3, text);
                    }
                    base = top;
                }
            }
        }
    }
}
