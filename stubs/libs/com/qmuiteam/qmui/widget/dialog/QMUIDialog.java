/*
 * Stand-in for QMUI Android's QMUIDialog, written for this project (not the real library): a
 * plain android.app.Dialog, with the three builders the app uses (message, edit text and
 * multi-check), each building its content in code.
 */
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Each builder stores its settings and returns one content view from onCreateContent(dialog): a
 * message TextView (or null when no message is set), the builder's own EditText, or a scrollable
 * column of CheckBoxes whose clicks update the checked set that getCheckedItemIndexes then filters
 * to positions inside the item list.
 */
public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** A dialog that shows a message under its title. */
    public static class MessageDialogBuilder extends QMUIDialogBuilder<MessageDialogBuilder> {
        private CharSequence mMessage;

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        @Override
        protected View onCreateContent(QMUIDialog dialog) {
            if (mMessage == null) {
                return null;
            }
            TextView message = new TextView(mContext);
            message.setText(mMessage);
            message.setTextColor(0xFF444444);
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            return message;
        }
    }

    /** A dialog holding one EditText, which exists from the builder's creation on. */
    public static class EditTextDialogBuilder extends QMUIDialogBuilder<EditTextDialogBuilder> {
        private final EditText mEditText;

        public EditTextDialogBuilder(Context context) {
            super(context);
            mEditText = new EditText(context);
            mEditText.setSingleLine(true);
            mEditText.setTextColor(TEXT_COLOR);
            mEditText.setHintTextColor(0xFF999999);
        }

        public EditTextDialogBuilder setPlaceholder(String placeholder) {
            mEditText.setHint(placeholder);
            return this;
        }

        public EditTextDialogBuilder setDefaultText(CharSequence defaultText) {
            mEditText.setText(defaultText);
            mEditText.setSelection(mEditText.getText().length());
            return this;
        }

        public EditText getEditText() {
            return mEditText;
        }

        @Override
        protected View onCreateContent(QMUIDialog dialog) {
            return mEditText;
        }
    }

    /**
     * A dialog listing check boxes. Clicking an item toggles it and then calls the items'
     * listener with (dialog, position); getCheckedItemIndexes gives the checked positions in order.
     */
    public static class MultiCheckableDialogBuilder extends QMUIDialogBuilder<MultiCheckableDialogBuilder> {
        private final List<CharSequence> mItems = new ArrayList<>();
        private final TreeSet<Integer> mChecked = new TreeSet<>();
        private DialogInterface.OnClickListener mListener;

        public MultiCheckableDialogBuilder(Context context) {
            super(context);
        }

        public MultiCheckableDialogBuilder setCheckedItems(int[] checkedIndexes) {
            mChecked.clear();
            if (checkedIndexes != null) {
                for (int index : checkedIndexes) {
                    mChecked.add(index);
                }
            }
            return this;
        }

        public MultiCheckableDialogBuilder addItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            for (CharSequence item : items) {
                mItems.add(item);
            }
            mListener = listener;
            return this;
        }

        public int[] getCheckedItemIndexes() {
            List<Integer> valid = new ArrayList<>();
            for (int index : mChecked) {
                if (index >= 0 && index < mItems.size()) {
                    valid.add(index);
                }
            }
            int[] result = new int[valid.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = valid.get(i);
            }
            return result;
        }

        @Override
        protected View onCreateContent(final QMUIDialog dialog) {
            LinearLayout list = new LinearLayout(mContext);
            list.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < mItems.size(); i++) {
                final int position = i;
                final CheckBox box = new CheckBox(mContext);
                box.setText(mItems.get(i));
                box.setTextColor(TEXT_COLOR);
                box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                box.setChecked(mChecked.contains(i));
                box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (box.isChecked()) {
                            mChecked.add(position);
                        } else {
                            mChecked.remove(position);
                        }
                        if (mListener != null) {
                            mListener.onClick(dialog, position);
                        }
                    }
                });
                list.addView(box);
            }
            ScrollView scroll = new ScrollView(mContext);
            scroll.addView(list);
            return scroll;
        }
    }
}
