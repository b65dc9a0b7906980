/*
 * Connects DrawingOperationActivity's annotated fields to views found by id in the given source
 * view, and routes clicks on six of them to the activity's onViewClicked through debouncing
 * listeners. The constructor does all lookups and assigns the results straight into the target's
 * fields. The clickable views are also kept in this object so unbind can detach their listeners.
 * unbind nulls the target's fields and this object's references, so it works only once.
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
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * T allows the same binding to serve subclasses of the activity.
 */
public class DrawingOperationActivity_ViewBinding<T extends DrawingOperationActivity> implements Unbinder {
    protected T target;

    /**
     * These are held only so unbind can remove the click listeners it attached.
     */
    private View qrButtonView;
    private View departmentView;
    private View personView;
    private View sendTimeView;
    private View sendDepartmentView;
    private View sendPersonView;

    public DrawingOperationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with an error naming the field quoted here if the id is absent
        // from the layout.
        target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
        target.mDrawingNumTV = Utils.findRequiredViewAsType(source, R.id.drawing_num_textview, "field 'mDrawingNumTV'", TextView.class);
        // Views that are both fields and click targets are found once, then cast to the field type
        // and given a listener.
        view = Utils.findRequiredView(source, R.id.qr_button, "field 'mQrBtn' and method 'onViewClicked'");
        target.mQrBtn = Utils.castView(view, R.id.qr_button, "field 'mQrBtn'", QMUIRoundButton.class);
        qrButtonView = view;
        // The debouncing listener drops a click that arrives while a previous one is still being
        // handled; the view itself is passed to onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mDrawingNameTV = Utils.findRequiredViewAsType(source, R.id.drawing_name_textview, "field 'mDrawingNameTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.department_textview, "field 'mDepartmentTV' and method 'onViewClicked'");
        target.mDepartmentTV = Utils.castView(view, R.id.department_textview, "field 'mDepartmentTV'", TextView.class);
        departmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.person_textview, "field 'mPersonTV' and method 'onViewClicked'");
        target.mPersonTV = Utils.castView(view, R.id.person_textview, "field 'mPersonTV'", TextView.class);
        personView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.send_time_textview, "field 'mSendTimeTV' and method 'onViewClicked'");
        target.mSendTimeTV = Utils.castView(view, R.id.send_time_textview, "field 'mSendTimeTV'", TextView.class);
        sendTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The amount field is bound but gets no listener; it is edited directly as text.
        target.mDrawingAmountTV = Utils.findRequiredViewAsType(source, R.id.drawing_amount_textview, "field 'mDrawingAmountTV'", EditText.class);
        view = Utils.findRequiredView(source, R.id.send_department_textview, "field 'mSendDepartmentTV' and method 'onViewClicked'");
        target.mSendDepartmentTV = Utils.castView(view, R.id.send_department_textview, "field 'mSendDepartmentTV'", TextView.class);
        sendDepartmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.send_person_textview, "field 'mSendPersonTV' and method 'onViewClicked'");
        target.mSendPersonTV = Utils.castView(view, R.id.send_person_textview, "field 'mSendPersonTV'", TextView.class);
        sendPersonView = view;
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
        // target doubles as the bound flag: it is null only after unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTopbar = null;
        target.mDrawingNumTV = null;
        target.mQrBtn = null;
        target.mDrawingNameTV = null;
        target.mDepartmentTV = null;
        target.mPersonTV = null;
        target.mSendTimeTV = null;
        target.mDrawingAmountTV = null;
        target.mSendDepartmentTV = null;
        target.mSendPersonTV = null;

        // Listeners are detached before the references are dropped, so the views no longer call
        // into the activity.
        qrButtonView.setOnClickListener(null);
        qrButtonView = null;
        departmentView.setOnClickListener(null);
        departmentView = null;
        personView.setOnClickListener(null);
        personView = null;
        sendTimeView.setOnClickListener(null);
        sendTimeView = null;
        sendDepartmentView.setOnClickListener(null);
        sendDepartmentView = null;
        sendPersonView.setOnClickListener(null);
        sendPersonView = null;

        this.target = null;
    }
}
