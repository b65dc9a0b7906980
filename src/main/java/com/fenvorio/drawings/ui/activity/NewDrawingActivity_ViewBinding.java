/*
 * Connects NewDrawingActivity's annotated fields to the views in its layout and sends clicks on
 * four of them to onViewClicked. The constructor looks up each view, casts it for the field and,
 * for the clickable ones, keeps the view and attaches a listener. unbind clears the fields,
 * removes those listeners and drops every reference; it can run only once.
 */
package com.fenvorio.drawings.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvorio.drawings.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class NewDrawingActivity_ViewBinding<T extends NewDrawingActivity> implements Unbinder {
    /**
     * Null after unbind; a second unbind checks this and throws.
     */
    protected T target;

    /**
     * The four clickable views are kept only so unbind can remove their listeners.
     */
    private View createDepartmentView;

    private View createTimeView;

    private View drawingNumView;

    private View createPersonView;

    public NewDrawingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
        View view;
        // findRequiredView fails if the id is absent; the quoted text names both the field and the
        // method, so the error points to both uses.
        view = Utils.findRequiredView(source, R.id.create_department_textview, "field 'mCreateDepartmentTV' and method 'onViewClicked'");
        target.mCreateDepartmentTV = Utils.castView(view, R.id.create_department_textview, "field 'mCreateDepartmentTV'", TextView.class);
        createDepartmentView = view;
        // The debouncing listener ignores repeat clicks that arrive too close together, and it
        // passes each click on with its view, so onViewClicked can switch on the id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.create_time_textview, "field 'mCreateTimeTV' and method 'onViewClicked'");
        target.mCreateTimeTV = Utils.castView(view, R.id.create_time_textview, "field 'mCreateTimeTV'", TextView.class);
        createTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The drawing number field gets the same listener as the others, although onViewClicked
        // has no case for its id.
        view = Utils.findRequiredView(source, R.id.drawing_num_textview, "field 'mDrawingNumTV' and method 'onViewClicked'");
        target.mDrawingNumTV = Utils.castView(view, R.id.drawing_num_textview, "field 'mDrawingNumTV'", EditText.class);
        drawingNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The name and amount fields are only looked up, with no click listener.
        target.mDrawingNameET = Utils.findRequiredViewAsType(source, R.id.drawing_name_textview, "field 'mDrawingNameET'", EditText.class);
        target.mDrawingAmountET = Utils.findRequiredViewAsType(source, R.id.drawing_amount_textview, "field 'mDrawingAmountET'", EditText.class);
        view = Utils.findRequiredView(source, R.id.create_person_textview, "field 'mCreatePersonTV' and method 'onViewClicked'");
        target.mCreatePersonTV = Utils.castView(view, R.id.create_person_textview, "field 'mCreatePersonTV'", TextView.class);
        createPersonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a second call instead of failing later on null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mTopbar = null;
        target.mCreateDepartmentTV = null;
        target.mCreateTimeTV = null;
        target.mDrawingNumTV = null;
        target.mDrawingNameET = null;
        target.mDrawingAmountET = null;
        target.mCreatePersonTV = null;

        // Removing the listeners stops later clicks from reaching the activity; these views are
        // then dropped too.
        createDepartmentView.setOnClickListener(null);
        createDepartmentView = null;
        createTimeView.setOnClickListener(null);
        createTimeView = null;
        drawingNumView.setOnClickListener(null);
        drawingNumView = null;
        createPersonView.setOnClickListener(null);
        createPersonView = null;

        this.target = null;
    }
}
