/*
 * Stand-in for QMUI Android's QMUITipDialog, written for this project (not the real library): a
 * small dark box in the middle of the screen showing a word for the icon kind (in place of the
 * real icon) above the tip word, both in white.
 */
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * Builder.create builds the whole dialog at once: a rounded dark vertical box sized in dp through
 * dp2px, an icon word only for a known icon kind, and the tip only when it is non-empty. It then
 * sets a transparent window background so that only the rounded box shows.
 */
public class QMUITipDialog extends Dialog {

    public QMUITipDialog(Context context) {
        super(context);
    }

    public static class Builder {
        public static final int ICON_TYPE_NOTHING = 0;
        public static final int ICON_TYPE_LOADING = 1;
        public static final int ICON_TYPE_SUCCESS = 2;
        public static final int ICON_TYPE_FAIL = 3;
        public static final int ICON_TYPE_INFO = 4;

        private final Context mContext;
        private int mIconType = ICON_TYPE_NOTHING;
        private CharSequence mTipWord;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setIconType(int iconType) {
            mIconType = iconType;
            return this;
        }

        public Builder setTipWord(CharSequence tipWord) {
            mTipWord = tipWord;
            return this;
        }

        public QMUITipDialog create() {
            QMUITipDialog dialog = new QMUITipDialog(mContext);
            LinearLayout box = new LinearLayout(mContext);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            int pad = QMUIDisplayHelper.dp2px(mContext, 16);
            box.setPadding(pad, pad, pad, pad);
            box.setMinimumWidth(QMUIDisplayHelper.dp2px(mContext, 120));
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xE6333333);
            background.setCornerRadius(QMUIDisplayHelper.dp2px(mContext, 12));
            box.setBackground(background);
            String iconWord = iconWord(mIconType);
            if (iconWord != null) {
                box.addView(text(iconWord, 18, true));
            }
            if (mTipWord != null && mTipWord.length() > 0) {
                box.addView(text(mTipWord, 15, false));
            }
            // The title feature is requested before setContentView because Android rejects window
            // feature requests once content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(box);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            return dialog;
        }

        /** Loading, success, failure, information; null for ICON_TYPE_NOTHING or an unknown kind. */
        private static String iconWord(int iconType) {
            switch (iconType) {
                case ICON_TYPE_LOADING: return "加载中";
                case ICON_TYPE_SUCCESS: return "成功";
                case ICON_TYPE_FAIL: return "失败";
                case ICON_TYPE_INFO: return "提示";
                default: return null;
            }
        }

        private TextView text(CharSequence text, int sp, boolean bold) {
            TextView view = new TextView(mContext);
            view.setText(text);
            view.setTextColor(Color.WHITE);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            view.setGravity(Gravity.CENTER);
            if (bold) {
                view.setTypeface(Typeface.DEFAULT_BOLD);
            }
            return view;
        }
    }
}
