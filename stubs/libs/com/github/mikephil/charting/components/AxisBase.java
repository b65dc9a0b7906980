/*
 * Stand-in for MPAndroidChart's AxisBase, written for this project (not the real library): keeps
 * an axis's range, label settings and label formatter. The chart sets the range from its data
 * unless a bound was fixed with setAxisMaximum/setAxisMinimum.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {

    /** Used when no formatter is set: whole numbers without decimals, others with one. */
    private static final IAxisValueFormatter DEFAULT_FORMATTER = new IAxisValueFormatter() {
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // The fixed single decimal differs from MPAndroidChart's default formatter, which
            // picks the number of decimals from the axis range.
            return value == (long) value ? String.valueOf((long) value) : String.format("%.1f", value);
        }
    };

    public float mAxisMaximum = 0f;
    public float mAxisMinimum = 0f;

    private boolean mCustomAxisMax;
    private boolean mCustomAxisMin;
    private boolean mDrawGridLines = true;
    private int mLabelCount = 6;
    private float mGranularity = 1f;
    private boolean mGranularityEnabled;
    private IAxisValueFormatter mValueFormatter;

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    /** force is not kept: this stand-in spaces the labels by the count and the granularity. */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public boolean isGranularityEnabled() {
        return mGranularityEnabled;
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public void resetAxisMinimum() {
        mCustomAxisMin = false;
    }

    /** Takes the data's range for each bound that was not fixed; an empty range is widened by 1. */
    public void calculate(float dataMin, float dataMax) {
        if (!mCustomAxisMin) {
            mAxisMinimum = dataMin;
        }
        if (!mCustomAxisMax) {
            mAxisMaximum = dataMax;
        }
        // Only the bound that is not fixed moves, by 1; MPAndroidChart widens an empty range by 1
        // on both sides.
        if (mAxisMaximum <= mAxisMinimum) {
            if (mCustomAxisMax) {
                mAxisMinimum = mAxisMaximum - 1f;
            } else {
                mAxisMaximum = mAxisMinimum + 1f;
            }
        }
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return mValueFormatter != null ? mValueFormatter : DEFAULT_FORMATTER;
    }
}
