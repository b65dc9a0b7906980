/*
 * Stand-in for MPAndroidChart's LineDataSet, written for this project (not the real library):
 * entries of one line plus how the line and its points are drawn.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    public enum Mode {
        LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER
    }

    private float mLineWidth = 1f;
    private int mCircleColor = 0xFF4A90E2;
    private boolean mDrawCircles = true;
    private boolean mDrawCircleHole = true;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /** Does nothing: this stand-in draws straight segments whatever the mode. */
    public void setMode(Mode mode) {
    }

    public void setLineWidth(float width) {
        // Stored as given; MPAndroidChart limits the width and converts it from dp to pixels.
        mLineWidth = width;
    }

    @Override
    public float getLineWidth() {
        return mLineWidth;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    @Override
    public int getCircleColor(int index) {
        return mCircleColor;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    @Override
    public boolean isDrawCircleHoleEnabled() {
        return mDrawCircleHole;
    }
}
