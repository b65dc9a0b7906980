/*
 * Stand-in for MPAndroidChart's BarLineChartBase, written for this project (not the real
 * library): a chart with x and y axes. It maps values into the content rectangle, draws axis
 * labels (through the axes' formatters), grid, border, a one-row legend and the marker at the
 * highlighted value, and on a tap highlights the entry under the finger: x picks the nearest x
 * position, y the nearest of the data sets' entries there.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IDataSet<? extends Entry>>>
        extends Chart<T> {

    protected final YAxis mAxisLeft = new YAxis();
    /**
     * It is calculated like the left axis but is never drawn, and pixelY reads only the left axis;
     * MPAndroidChart draws an enabled right axis.
     */
    protected final YAxis mAxisRight = new YAxis();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float mDensity;
    private boolean mDrawBorders;
    private int mMaxVisibleCount = 100;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /** Does nothing: this stand-in does not zoom. */
    public void setScaleXEnabled(boolean enabled) {
    }

    /** Does nothing: this stand-in does not zoom. */
    public void setScaleYEnabled(boolean enabled) {
    }

    /** Values are written beside the data only while the data has fewer entries than this. */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData != null) {
            float pad = xPadding();
            mXAxis.calculate(mData.getXMin() - pad, mData.getXMax() + pad);
            // Zero is always kept inside the y range and only the top gets 10% extra, unlike
            // MPAndroidChart, which does not force zero and pads both ends by the axis space
            // settings.
            float yMin = Math.min(0f, mData.getYMin());
            float yMax = Math.max(0f, mData.getYMax());
            float top = yMax + (yMax - yMin) * 0.1f; // room for the value texts
            mAxisLeft.calculate(yMin, top);
            mAxisRight.calculate(yMin, top);
        }
        invalidate();
    }

    /** Room left of the first and right of the last x position, in x units. */
    float xPadding() {
        return 0f;
    }

    /** Draws the data sets inside the content rectangle. */
    abstract void drawData(Canvas canvas);

    float pixelX(float x) {
        RectF c = mViewPortHandler.getContentRect();
        return c.left + (x - mXAxis.mAxisMinimum) / (mXAxis.mAxisMaximum - mXAxis.mAxisMinimum) * c.width();
    }

    float pixelY(float y) {
        RectF c = mViewPortHandler.getContentRect();
        return c.bottom - (y - mAxisLeft.mAxisMinimum) / (mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum) * c.height();
    }

    boolean drawValues(IDataSet<?> set) {
        return set.isDrawValuesEnabled() && mData.getEntryCount() < mMaxVisibleCount;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        // Only a finger lift acts here, and drags, pinches and flings do nothing. Tapping the
        // highlighted entry keeps it highlighted, whereas MPAndroidChart clears it.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            highlightAt(event.getX(), event.getY());
        }
        return true;
    }

    private void highlightAt(float px, float py) {
        RectF c = mViewPortHandler.getContentRect();
        float x = mXAxis.mAxisMinimum, y = Float.NaN;
        if (c.width() > 0 && c.height() > 0) {
            x += (px - c.left) / c.width() * (mXAxis.mAxisMaximum - mXAxis.mAxisMinimum);
            y = mAxisLeft.mAxisMinimum + (c.bottom - py) / c.height() * (mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum);
        }
        Entry best = null;
        int bestSet = -1;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            Entry e = mData.getDataSetByIndex(i).getEntryForXValue(x, y);
            if (e == null) {
                continue;
            }
            float dx = Math.abs(e.getX() - x);
            float bestDx = best == null ? Float.MAX_VALUE : Math.abs(best.getX() - x);
            if (dx < bestDx || (dx == bestDx && !Float.isNaN(y)
                    && Math.abs(e.getY() - y) < Math.abs(best.getY() - y))) {
                best = e;
                bestSet = i;
            }
        }
        if (best != null) {
            highlightValue(best.getX(), bestSet);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float d = mDensity;
        // The offsets are fixed in dp rather than measured from the label and legend sizes as
        // MPAndroidChart does.
        mViewPortHandler.setChartDimens(w, h, 40 * d, 12 * d, 12 * d, 44 * d);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFF666666);
        if (mData == null) {
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(12 * mDensity);
            canvas.drawText("No chart data", getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        RectF c = mViewPortHandler.getContentRect();
        if (c.width() <= 0 || c.height() <= 0) {
            return;
        }
        // The x labels always go below the content, whatever the axis position; MPAndroidChart's
        // default x position is the top.
        drawXAxis(canvas, c);
        drawLeftAxis(canvas, c);
        int saved = canvas.save();
        canvas.clipRect(c);
        drawData(canvas);
        canvas.restoreToCount(saved);
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mDensity);
            mPaint.setColor(0xFF999999);
            canvas.drawRect(c, mPaint);
        }
        drawLegend(canvas, c);
        if (mMarker != null && mIndicesToHighlight != null) {
            Highlight h = mIndicesToHighlight[0];
            mMarker.draw(canvas, pixelX(h.getX()), pixelY(h.getY()));
        }
    }

    private void drawXAxis(Canvas canvas, RectF c) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        float range = mXAxis.mAxisMaximum - mXAxis.mAxisMinimum;
        float step = Math.max(1f, (float) Math.ceil(range / Math.max(1, mXAxis.getLabelCount())));
        if (mXAxis.isGranularityEnabled()) {
            step = Math.max(step, mXAxis.getGranularity());
        }
        drawLabels(canvas, c, mXAxis, (float) Math.ceil(mXAxis.mAxisMinimum), step, true);
    }

    private void drawLeftAxis(Canvas canvas, RectF c) {
        if (!mAxisLeft.isEnabled()) {
            return;
        }
        float step = (mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum) / Math.max(1, mAxisLeft.getLabelCount() - 1);
        if (mAxisLeft.isGranularityEnabled() && mAxisLeft.getGranularity() > 0) {
            float g = mAxisLeft.getGranularity();
            step = (float) Math.ceil(Math.max(step, g) / g) * g;
        }
        drawLabels(canvas, c, mAxisLeft, (float) Math.ceil(mAxisLeft.mAxisMinimum / step) * step, step, false);
    }

    /** Labels (and grid lines) from first to the axis maximum, every step. */
    private void drawLabels(Canvas canvas, RectF c, AxisBase axis, float first, float step, boolean x) {
        mPaint.setTextSize(axis.getTextSize() * mDensity);
        mPaint.setTextAlign(x ? Paint.Align.CENTER : Paint.Align.RIGHT);
        mPaint.setStrokeWidth(mDensity / 2);
        for (int i = 0; i < 200 && first + i * step <= axis.mAxisMaximum + step / 1000; i++) {
            float v = first + i * step;
            float p = x ? pixelX(v) : pixelY(v);
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setColor(0xFFDDDDDD);
                if (x) {
                    canvas.drawLine(p, c.top, p, c.bottom, mPaint);
                } else {
                    canvas.drawLine(c.left, p, c.right, p, mPaint);
                }
            }
            mPaint.setColor(0xFF666666);
            String label = axis.getValueFormatter().getFormattedValue(v, axis);
            if (x) {
                canvas.drawText(label, p, c.bottom + mPaint.getTextSize() + 4 * mDensity, mPaint);
            } else {
                canvas.drawText(label, c.left - 4 * mDensity, p + mPaint.getTextSize() / 3, mPaint);
            }
        }
    }

    /** One row under the x labels: a square per data set (or per stack label) and its text. */
    private void drawLegend(Canvas canvas, RectF c) {
        if (!mLegend.isEnabled()) {
            return;
        }
        List<Integer> colors = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            String[] stack = set instanceof IBarDataSet ? ((IBarDataSet) set).getStackLabels() : new String[0];
            if (stack.length > 0) {
                for (int k = 0; k < stack.length; k++) {
                    colors.add(set.getColor(k));
                    labels.add(stack[k]);
                }
            } else {
                colors.add(set.getColor());
                labels.add(set.getLabel());
            }
        }
        float form = mLegend.getFormSize() * mDensity;
        float formGap = mLegend.getFormToTextSpace() * mDensity;
        float entryGap = mLegend.getXEntrySpace() * mDensity;
        mPaint.setTextSize(mLegend.getTextSize() * mDensity);
        mPaint.setTextAlign(Paint.Align.LEFT);
        float total = 0;
        for (String label : labels) {
            total += form + formGap + mPaint.measureText(label == null ? "" : label) + entryGap;
        }
        total -= entryGap;
        float left = mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT ? c.left
                : mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT ? c.right - total
                : (getWidth() - total) / 2;
        float baseline = getHeight() - 6 * mDensity;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i) == null ? "" : labels.get(i);
            mPaint.setColor(colors.get(i));
            canvas.drawRect(left, baseline - form, left + form, baseline, mPaint);
            left += form + formGap;
            mPaint.setColor(0xFF444444);
            canvas.drawText(label, left, baseline, mPaint);
            left += mPaint.measureText(label) + entryGap;
        }
    }
}
