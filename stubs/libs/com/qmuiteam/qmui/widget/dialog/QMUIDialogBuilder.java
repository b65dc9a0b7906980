/*
 * Stand-in for QMUI Android's QMUIDialogBuilder, written for this project (not the real
 * library): builds a QMUIDialog in code on a white card: the title, the content a subclass
 * supplies, then a row of action buttons. Clicking an action calls its listener with the dialog
 * and the action's index (in the order added); the dialog stays open unless the listener closes it.
 */
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class QMUIDialogBuilder<T extends QMUIDialogBuilder<T>> {

    static final int TEXT_COLOR = 0xFF222222;
    static final int ACTION_COLOR = 0xFF1A73E8;

    protected final Context mContext;
    private String mTitle;
    private final List<QMUIDialogAction> mActions = new ArrayList<>();

    public QMUIDialogBuilder(Context context) {
        mContext = context;
    }

    @SuppressWarnings("unchecked")
    public T setTitle(String title) {
        mTitle = title;
        return (T) this;
    }

    public T addAction(int strResId, QMUIDialogAction.ActionListener listener) {
        return addAction(mContext.getString(strResId), listener);
    }

    @SuppressWarnings("unchecked")
    public T addAction(CharSequence str, QMUIDialogAction.ActionListener listener) {
        mActions.add(new QMUIDialogAction(str, listener));
        return (T) this;
    }

    public QMUIDialog create(int style) {
        final QMUIDialog dialog = new QMUIDialog(mContext, style);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable card = new GradientDrawable();
        card.setColor(Color.WHITE);
        card.setCornerRadius(dp(8));
        root.setBackground(card);
        root.setPadding(dp(20), dp(16), dp(20), dp(8));
        if (mTitle != null && mTitle.length() > 0) {
            TextView title = new TextView(mContext);
            title.setText(mTitle);
            title.setTextColor(TEXT_COLOR);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setPadding(0, 0, 0, dp(12));
            root.addView(title);
        }
        View content = onCreateContent(dialog);
        if (content != null) {
            if (content.getParent() != null) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            root.addView(content);
        }
        if (!mActions.isEmpty()) {
            LinearLayout bar = new LinearLayout(mContext);
            bar.setGravity(Gravity.END);
            bar.setPadding(0, dp(8), 0, 0);
            for (int i = 0; i < mActions.size(); i++) {
                final QMUIDialogAction action = mActions.get(i);
                final int index = i;
                Button button = new Button(mContext);
                button.setText(action.mText);
                button.setAllCaps(false);
                button.setTextColor(ACTION_COLOR);
                button.setBackgroundColor(Color.TRANSPARENT);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (action.mListener != null) {
                            action.mListener.onClick(dialog, index);
                        }
                    }
                });
                bar.addView(button);
            }
            root.addView(bar);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }

    /** Creates the dialog with the default dialog theme and shows it. */
    public QMUIDialog show() {
        // Theme 0 gives the platform's default dialog theme, while QMUI's show() uses its own
        // dialog style.
        QMUIDialog dialog = create(0);
        dialog.show();
        return dialog;
    }

    /** The part between the title and the actions; null for none. */
    protected abstract View onCreateContent(QMUIDialog dialog);

    int dp(int dp) {
        return QMUIDisplayHelper.dp2px(mContext, dp);
    }
}
