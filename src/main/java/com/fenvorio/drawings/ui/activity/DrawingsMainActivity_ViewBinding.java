/*
 * Connects the three view fields of a DrawingsMainActivity to views found by id under a source
 * view, and clears them again on unbind. Each lookup in the constructor throws, naming the field,
 * if the id is missing or the view has another type. unbind may run once: it nulls the fields and
 * the stored target, and a second call throws IllegalStateException.
 */
package com.fenvorio.drawings.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvorio.drawings.R;

public class DrawingsMainActivity_ViewBinding<T extends DrawingsMainActivity> implements Unbinder {
    protected T target;

    public DrawingsMainActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mContainerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'mContainerLayout'", FrameLayout.class);
        target.mTabRG = Utils.findRequiredViewAsType(source, R.id.tab_radiogroup, "field 'mTabRG'", RadioGroup.class);
        target.mStatisticsBtn = Utils.findRequiredViewAsType(source, R.id.statistics_button, "field 'mStatisticsBtn'", RadioButton.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mContainerLayout = null;
        target.mTabRG = null;
        target.mStatisticsBtn = null;

        this.target = null;
    }
}
