/*
 * Stand-in for MPAndroidChart's BaseEntry, written for this project (not the real library): a
 * value's y.
 */
package com.github.mikephil.charting.data;

public abstract class BaseEntry {

    private float y;

    public BaseEntry(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
}
