/*
 * Stand-in for QMUI Android's QMUIRadiusImageView, written for this project (not the real
 * library): a plain image view; the corner clipping of the real widget is left out.
 */
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class QMUIRadiusImageView extends AppCompatImageView {

    public QMUIRadiusImageView(Context context, AttributeSet attrs) {
        // The border, circle and selected-state attributes are ignored too.
        super(context, attrs);
    }
}
