/*
 * Stand-in for MPAndroidChart's BarDataSet, written for this project (not the real library):
 * stacked bar entries plus the labels of the stack parts.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    private String[] mStackLabels = new String[0];

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setStackLabels(String[] labels) {
        mStackLabels = labels != null ? labels : new String[0];
    }

    @Override
    public String[] getStackLabels() {
        return mStackLabels;
    }
}
