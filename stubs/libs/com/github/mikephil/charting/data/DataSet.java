/*
 * Stand-in for MPAndroidChart's DataSet, written for this project (not the real library): keeps
 * the list of entries it is given (the same list object) and answers range and look-up
 * questions about it.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> extends BaseDataSet<T> {

    protected List<T> mValues;

    public DataSet(List<T> values, String label) {
        super(label);
        mValues = values != null ? values : new ArrayList<T>();
    }

    public List<T> getValues() {
        return mValues;
    }

    public void setValues(List<T> values) {
        mValues = values != null ? values : new ArrayList<T>();
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return mValues.get(index);
    }

    @Override
    public T getEntryForXValue(float xValue, float closestToY) {
        // Scans every entry, so unsorted lists work here; MPAndroidChart binary-searches and
        // expects entries sorted by x.
        T best = null;
        for (T e : mValues) {
            if (best == null) {
                best = e;
                continue;
            }
            float dx = Math.abs(e.getX() - xValue), bestDx = Math.abs(best.getX() - xValue);
            if (dx < bestDx || (dx == bestDx && !Float.isNaN(closestToY)
                    && Math.abs(e.getY() - closestToY) < Math.abs(best.getY() - closestToY))) {
                best = e;
            }
        }
        return best;
    }

    @Override
    public float getXMin() {
        return bound(true, true);
    }

    @Override
    public float getXMax() {
        return bound(true, false);
    }

    @Override
    public float getYMin() {
        return bound(false, true);
    }

    @Override
    public float getYMax() {
        return bound(false, false);
    }

    /** Smallest or largest x or y over the entries; 0 when there are none. */
    private float bound(boolean x, boolean min) {
        if (mValues.isEmpty()) {
            // MPAndroidChart leaves its unset extremes here rather than 0.
            return 0f;
        }
        float result = min ? Float.MAX_VALUE : -Float.MAX_VALUE;
        for (T e : mValues) {
            float v = x ? e.getX() : e.getY();
            result = min ? Math.min(result, v) : Math.max(result, v);
        }
        return result;
    }
}
