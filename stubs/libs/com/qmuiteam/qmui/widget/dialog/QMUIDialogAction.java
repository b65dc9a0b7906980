/*
 * Stand-in for QMUI Android's QMUIDialogAction, written for this project (not the real library):
 * one button of a QMUIDialog (its text and its listener).
 */
package com.qmuiteam.qmui.widget.dialog;

public class QMUIDialogAction {

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }

    final CharSequence mText;
    final ActionListener mListener;

    /**
     * This class lacks QMUI's negative and positive action props.
     */
    QMUIDialogAction(CharSequence text, ActionListener listener) {
        mText = text;
        mListener = listener;
    }
}
