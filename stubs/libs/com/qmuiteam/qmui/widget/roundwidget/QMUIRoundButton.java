/*
 * Stand-in for QMUI Android's QMUIRoundButton, written for this project (not the real library):
 * a plain pressable button; the rounded background of the real widget is left out.
 */
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.util.AttributeSet;

import com.qmuiteam.qmui.alpha.QMUIAlphaButton;

/**
 * Unlike QMUI, radius and border attributes in attrs are ignored here.
 */
public class QMUIRoundButton extends QMUIAlphaButton {

    public QMUIRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
