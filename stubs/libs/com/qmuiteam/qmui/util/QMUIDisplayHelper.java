/*
 * Stand-in for QMUI Android's QMUIDisplayHelper, written for this project (not the real
 * library): only dp2px, computed from the display density.
 */
package com.qmuiteam.qmui.util;

import android.content.Context;

public class QMUIDisplayHelper {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
