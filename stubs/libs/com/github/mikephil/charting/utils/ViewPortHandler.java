/*
 * Stand-in for MPAndroidChart's ViewPortHandler, written for this project (not the real
 * library): holds the rectangle inside the chart where the data is drawn.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    private final RectF mContentRect = new RectF();

    /** Sets the chart's size and the content rectangle inside it, given the four margins. */
    public void setChartDimens(float width, float height, float left, float top, float right, float bottom) {
        mContentRect.set(left, top, Math.max(left, width - right), Math.max(top, height - bottom));
    }

    public RectF getContentRect() {
        return mContentRect;
    }
}
