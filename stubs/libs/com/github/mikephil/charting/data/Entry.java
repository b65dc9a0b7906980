/*
 * Stand-in for MPAndroidChart's Entry, written for this project (not the real library): one
 * point (x, y).
 */
package com.github.mikephil.charting.data;

public class Entry extends BaseEntry {

    private float x;

    public Entry(float x, float y) {
        super(y);
        this.x = x;
    }

    public float getX() {
        return x;
    }
}
