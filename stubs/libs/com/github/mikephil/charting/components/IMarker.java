/*
 * Stand-in for MPAndroidChart's IMarker, written for this project (not the real library): the
 * view a chart shows at a picked value.
 */
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public interface IMarker {

    /** Where to draw the marker relative to the picked point. */
    MPPointF getOffset();

    /** Called with the picked entry each time a value is picked. */
    void refreshContent(Entry e, Highlight highlight);

    /** Draws the marker at the picked point (posX, posY) moved by getOffset(). */
    void draw(Canvas canvas, float posX, float posY);
}
