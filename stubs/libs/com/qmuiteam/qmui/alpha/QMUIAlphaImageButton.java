/*
 * Stand-in for QMUI Android's QMUIAlphaImageButton, written for this project (not the real
 * library): an image button that turns half transparent while pressed.
 */
package com.qmuiteam.qmui.alpha;

import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

public class QMUIAlphaImageButton extends AppCompatImageButton {

    public QMUIAlphaImageButton(Context context) {
        super(context);
    }

    public QMUIAlphaImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Only pressing changes the alpha here; QMUI's button also dims while disabled.
        setAlpha(pressed ? 0.5f : 1f);
    }
}
