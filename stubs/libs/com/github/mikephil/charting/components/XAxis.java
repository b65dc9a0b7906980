/*
 * Stand-in for MPAndroidChart's XAxis, written for this project (not the real library). The
 * position is not kept: this stand-in draws the x labels below the data whatever it says.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    public void setPosition(XAxisPosition pos) {
    }
}
