/*
 * Stand-in for QMUI Android's QMUITopBar, written for this project (not the real library): a
 * RelativeLayout that shows a centred title, buttons stacked from the left edge and buttons
 * stacked from the right edge. Text and icons are white on a dark background colour, dark grey
 * otherwise, and follow later background changes (unless the app recoloured them).
 */
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class QMUITopBar extends RelativeLayout {

    private TextView mTitleView;
    private int mLastLeftId = View.NO_ID;
    private int mLastRightId = View.NO_ID;
    /** The colour last given to the title, text buttons and back arrow; 0 before any exists. */
    private int mAppliedColor;

    public QMUITopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The height is fixed at 56dp here, while QMUI takes the bar height from the theme.
        setMinimumHeight(dp(56));
    }

    public TextView setTitle(String title) {
        if (mTitleView == null) {
            mTitleView = new TextView(getContext());
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            // The colour is picked from the background's brightness and changed later by
            // followBackground, while QMUI takes title and button colours from theme attributes.
            mTitleView.setTextColor(newViewColor());
            mTitleView.setGravity(Gravity.CENTER);
            mTitleView.setSingleLine(true);
            mTitleView.setEllipsize(TextUtils.TruncateAt.END);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(CENTER_IN_PARENT);
            addView(mTitleView, lp);
        }
        mTitleView.setText(title);
        return mTitleView;
    }

    public QMUIAlphaImageButton addLeftBackImageButton() {
        // Each call generates a fresh id, while QMUI gives the back button a fixed library id, so
        // looking the button up by that id finds nothing here.
        QMUIAlphaImageButton button = newImageButton(View.generateViewId());
        button.setImageDrawable(new BackArrow(newViewColor(), dp(2)));
        button.setContentDescription("back");
        place(button, true);
        return button;
    }

    public QMUIAlphaImageButton addLeftImageButton(int drawableResId, int viewId) {
        QMUIAlphaImageButton button = newImageButton(viewId);
        button.setImageResource(drawableResId);
        place(button, true);
        return button;
    }

    public QMUIAlphaImageButton addRightImageButton(int drawableResId, int viewId) {
        QMUIAlphaImageButton button = newImageButton(viewId);
        button.setImageResource(drawableResId);
        place(button, false);
        return button;
    }

    public Button addRightTextButton(int stringResId, int viewId) {
        Button button = new Button(getContext());
        button.setId(viewId);
        button.setText(stringResId);
        button.setAllCaps(false);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(newViewColor());
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setPadding(dp(12), 0, dp(12), 0);
        place(button, false);
        return button;
    }

    private QMUIAlphaImageButton newImageButton(int viewId) {
        QMUIAlphaImageButton button = new QMUIAlphaImageButton(getContext());
        button.setId(viewId);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        button.setPadding(dp(12), dp(12), dp(12), dp(12));
        return button;
    }

    /** Left buttons go one after another from the left edge, right buttons from the right edge. */
    private void place(View button, boolean left) {
        int width = button instanceof Button ? LayoutParams.WRAP_CONTENT : dp(48);
        LayoutParams lp = new LayoutParams(width, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_VERTICAL);
        int last = left ? mLastLeftId : mLastRightId;
        if (last == View.NO_ID) {
            lp.addRule(left ? ALIGN_PARENT_LEFT : ALIGN_PARENT_RIGHT);
        } else {
            lp.addRule(left ? RIGHT_OF : LEFT_OF, last);
        }
        if (left) {
            mLastLeftId = button.getId();
        } else {
            mLastRightId = button.getId();
        }
        addView(button, lp);
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        followBackground();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        followBackground();
    }

    /** Gives the new foreground colour to the bar's texts and back arrow still in the old one. */
    private void followBackground() {
        int color = foregroundColor();
        if (mAppliedColor == 0 || color == mAppliedColor) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getCurrentTextColor() == mAppliedColor) {
                ((TextView) child).setTextColor(color);
            } else if (child instanceof ImageView && ((ImageView) child).getDrawable() instanceof BackArrow) {
                ((BackArrow) ((ImageView) child).getDrawable()).paint.setColor(color);
                child.invalidate();
            }
        }
        mAppliedColor = color;
    }

    /** The colour for a newly added text or arrow; remembered so that followBackground finds it. */
    private int newViewColor() {
        mAppliedColor = foregroundColor();
        return mAppliedColor;
    }

    /** White on a dark background colour, dark grey otherwise (no background, or a light one). */
    private int foregroundColor() {
        Drawable background = getBackground();
        if (background instanceof ColorDrawable) {
            int c = ((ColorDrawable) background).getColor();
            double luminance = 0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c);
            if (Color.alpha(c) > 128 && luminance < 170) {
                return Color.WHITE;
            }
        }
        return 0xFF333333;
    }

    private int dp(int dp) {
        return QMUIDisplayHelper.dp2px(getContext(), dp);
    }

    /** A "<" chevron drawn in code, since this stand-in carries no resources. */
    private static class BackArrow extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;

        BackArrow(int color, int strokeWidth) {
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            size = strokeWidth * 10;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            Path path = new Path();
            path.moveTo(b.left + b.width() * 0.65f, b.top + b.height() * 0.15f);
            path.lineTo(b.left + b.width() * 0.3f, b.exactCenterY());
            path.lineTo(b.left + b.width() * 0.65f, b.top + b.height() * 0.85f);
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
