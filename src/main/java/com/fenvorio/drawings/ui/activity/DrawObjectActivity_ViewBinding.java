/*
 * Binds DrawObjectActivity's annotated view fields to views found by id under a source view, and
 * routes clicks on the edit icon and the new-operation text to onViewClicked. The constructor does
 * every lookup and keeps the two clickable views, and unbind later clears the fields and those
 * listeners. The lookup helpers throw when an id is missing or has the wrong type, naming the
 * field in the message. unbind works once; a second call throws because target is already null.
 */
package com.fenvorio.drawings.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvorio.drawings.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class DrawObjectActivity_ViewBinding<T extends DrawObjectActivity> implements Unbinder {
    protected T target;

    private View editDrawView;

    private View newSendPlanView;

    /**
     * Every field is assigned before the constructor returns, so the activity gets either all its
     * views or an exception.
     */
    public DrawObjectActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
        target.mPlanRecycler = Utils.findRequiredViewAsType(source, R.id.plan_recycler, "field 'mPlanRecycler'", RecyclerView.class);
        target.mProjectNameTV = Utils.findRequiredViewAsType(source, R.id.project_name_textview, "field 'mProjectNameTV'", TextView.class);
        target.mDrawingNumTV = Utils.findRequiredViewAsType(source, R.id.drawing_num_text, "field 'mDrawingNumTV'", TextView.class);
        target.mDrawingNameTV = Utils.findRequiredViewAsType(source, R.id.drawing_name_text, "field 'mDrawingNameTV'", TextView.class);
        target.mCreatePersonTV = Utils.findRequiredViewAsType(source, R.id.create_person_text, "field 'mCreatePersonTV'", TextView.class);
        target.mContactPhoneNumTV = Utils.findRequiredViewAsType(source, R.id.contact_phone_num_text, "field 'mContactPhoneNumTV'", TextView.class);
        target.mCreateTimeTV = Utils.findRequiredViewAsType(source, R.id.create_time_text, "field 'mCreateTimeTV'", TextView.class);
        target.mCreateAmountTV = Utils.findRequiredViewAsType(source, R.id.create_amount_text, "field 'mCreateAmountTV'", TextView.class);
        target.mSendPlanRL = Utils.findRequiredViewAsType(source, R.id.send_plan_refresh_layout, "field 'mSendPlanRL'", SwipeRefreshLayout.class);
        // Fetched as a plain View first so one reference can be cast into the field and also kept
        // for clearing its listener in unbind.
        view = Utils.findRequiredView(source, R.id.edit_draw_imageview, "field 'mEditDrawIV' and method 'onViewClicked'");
        target.mEditDrawIV = Utils.castView(view, R.id.edit_draw_imageview, "field 'mEditDrawIV'", ImageView.class);
        editDrawView = view;
        // DebouncingOnClickListener drops a click that follows another before the next frame, so a
        // double tap cannot start the child screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.new_send_plan_textview, "field 'mNewSendPlanTV' and method 'onViewClicked'");
        target.mNewSendPlanTV = Utils.castView(view, R.id.new_send_plan_textview, "field 'mNewSendPlanTV'", TextView.class);
        newSendPlanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTopbar = null;
        target.mPlanRecycler = null;
        target.mProjectNameTV = null;
        target.mDrawingNumTV = null;
        target.mDrawingNameTV = null;
        target.mCreatePersonTV = null;
        target.mContactPhoneNumTV = null;
        target.mCreateTimeTV = null;
        target.mCreateAmountTV = null;
        target.mSendPlanRL = null;
        target.mEditDrawIV = null;
        target.mNewSendPlanTV = null;

        // Removing the listeners stops the views from referencing this binding and, through it,
        // the activity.
        editDrawView.setOnClickListener(null);
        editDrawView = null;
        newSendPlanView.setOnClickListener(null);
        newSendPlanView = null;

        this.target = null;
    }
}
