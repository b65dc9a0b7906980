/*
 * Stand-in for QMUI Android's QMUIAlphaButton, written for this project (not the real
 * library): a button that turns half transparent while pressed.
 */
package com.qmuiteam.qmui.alpha;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class QMUIAlphaButton extends AppCompatButton {

    public QMUIAlphaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // A disabled button keeps full alpha here; QMUI also fades disabled buttons.
        setAlpha(pressed ? 0.5f : 1f);
    }
}
