/*
 * Stand-in for the WheelPicker library's WheelDatePicker, written for this project (not the real
 * library): three android.widget.NumberPicker wheels (year, month 1-12, day) side by side,
 * starting at today. The day wheel follows the month's length.
 */
package com.itheima.wheelpicker.widgets;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class WheelDatePicker extends LinearLayout {

    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    private final NumberPicker mYearPicker;
    private final NumberPicker mMonthPicker;
    private final NumberPicker mDayPicker;
    private boolean mCyclic;

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        Calendar today = Calendar.getInstance();
        mYearPicker = addWheel(MIN_YEAR, MAX_YEAR, today.get(Calendar.YEAR));
        mMonthPicker = addWheel(1, 12, today.get(Calendar.MONTH) + 1);
        mDayPicker = addWheel(1, 31, 1);
        NumberPicker.OnValueChangeListener follow = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        mYearPicker.setOnValueChangedListener(follow);
        mMonthPicker.setOnValueChangedListener(follow);
        updateDays();
        mDayPicker.setValue(today.get(Calendar.DAY_OF_MONTH));
    }

    private NumberPicker addWheel(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /** Sets the day wheel's range to the chosen month's length, keeping the day when it fits. */
    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(mYearPicker.getValue(), mMonthPicker.getValue() - 1, 1);
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = Math.min(mDayPicker.getValue(), days);
        mDayPicker.setMaxValue(days);
        mDayPicker.setValue(day);
        applyCyclic();
    }

    private void applyCyclic() {
        // NumberPicker resets its wrapping whenever its range changes, so this runs after each change.
        mYearPicker.setWrapSelectorWheel(mCyclic);
        mMonthPicker.setWrapSelectorWheel(mCyclic);
        mDayPicker.setWrapSelectorWheel(mCyclic);
    }

    /** NumberPicker always shows three rows, so the count has no effect here. */
    public void setVisibleItemCount(int count) {
    }

    /** NumberPicker already fades its outer rows, so there is nothing more to switch on. */
    public void setAtmospheric(boolean hasAtmospheric) {
    }

    public void setItemTextColor(int color) {
        // Below API 29 the colour is ignored here; WheelPicker applies it on any version.
        if (Build.VERSION.SDK_INT >= 29) {
            mYearPicker.setTextColor(color);
            mMonthPicker.setTextColor(color);
            mDayPicker.setTextColor(color);
        }
    }

    public void setCyclic(boolean isCyclic) {
        mCyclic = isCyclic;
        applyCyclic();
    }

    public void setSelectedYear(int year) {
        mYearPicker.setValue(year);
        updateDays();
    }

    /** month runs from 1 (January) to 12. */
    public void setSelectedMonth(int month) {
        mMonthPicker.setValue(month);
        updateDays();
    }

    public void setSelectedDay(int day) {
        mDayPicker.setValue(day);
    }

    public int getCurrentYear() {
        return mYearPicker.getValue();
    }

    /** From 1 (January) to 12. */
    public int getCurrentMonth() {
        return mMonthPicker.getValue();
    }

    public int getCurrentDay() {
        return mDayPicker.getValue();
    }
}
