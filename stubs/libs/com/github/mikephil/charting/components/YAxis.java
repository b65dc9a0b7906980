/*
 * Stand-in for MPAndroidChart's YAxis, written for this project (not the real library).
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    /** true fixes the axis minimum at 0; false lets the data decide it again. */
    @Deprecated
    public void setStartAtZero(boolean startAtZero) {
        if (startAtZero) {
            setAxisMinimum(0f);
        } else {
            resetAxisMinimum();
        }
    }
}
