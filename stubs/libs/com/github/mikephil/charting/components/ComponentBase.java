/*
 * Stand-in for MPAndroidChart's ComponentBase, written for this project (not the real library):
 * whether a chart part (axis, legend, description) is shown and its text size in dp.
 */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    private boolean mEnabled = true;
    private float mTextSize = 10f;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setTextSize(float size) {
        // Stored as given; MPAndroidChart clamps it to 6–24 dp first.
        mTextSize = size;
    }

    public float getTextSize() {
        return mTextSize;
    }
}
