/*
 * Connects ProjectAmountActivity's annotated view fields and its click handler to views found
 * under a source view, and undoes this on unbind. The constructor fills each field and sends
 * clicks on both time text views to onViewClicked. unbind nulls the same fields and removes those
 * listeners, and it may run only once per binding.
 */
package com.fenvorio.drawings.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvorio.drawings.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class ProjectAmountActivity_ViewBinding<T extends ProjectAmountActivity> implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null marks the binding as cleared.
     */
    protected T target;

    /**
     * Kept so unbind can remove the click listener set on each time view.
     */
    private View startTimeView;

    private View endTimeView;

    public ProjectAmountActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
        // Each time view is both a field and a click source, so it is looked up once, cast for the
        // field, then given a listener.
        view = Utils.findRequiredView(source, R.id.start_time_textview, "field 'mStartTimeTV' and method 'onViewClicked'");
        target.mStartTimeTV = Utils.castView(view, R.id.start_time_textview, "field 'mStartTimeTV'", TextView.class);
        startTimeView = view;
        // DebouncingOnClickListener filters out rapid repeated clicks, so one tap opens the popup
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.end_time_textview, "field 'mEndTimeTV' and method 'onViewClicked'");
        target.mEndTimeTV = Utils.castView(view, R.id.end_time_textview, "field 'mEndTimeTV'", TextView.class);
        endTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mProjectRecycler = Utils.findRequiredViewAsType(source, R.id.project_recycler, "field 'mProjectRecycler'", RecyclerView.class);
        target.mLoadingTipTV = Utils.findRequiredViewAsType(source, R.id.loading_tip_textview, "field 'mLoadingTipTV'", TextView.class);
        target.mLoadingRL = Utils.findRequiredViewAsType(source, R.id.loading_refresh_layout, "field 'mLoadingRL'", SwipeRefreshLayout.class);
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", LinearLayout.class);
        target.mProjectRL = Utils.findRequiredViewAsType(source, R.id.project_refresh_layout, "field 'mProjectRL'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one already nulled target.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTopbar = null;
        target.mStartTimeTV = null;
        target.mEndTimeTV = null;
        target.mProjectRecycler = null;
        target.mLoadingTipTV = null;
        target.mLoadingRL = null;
        target.mContentLayout = null;
        target.mProjectRL = null;
        // Removing the listeners drops each view's reference back to the activity.
        startTimeView.setOnClickListener(null);
        startTimeView = null;
        endTimeView.setOnClickListener(null);
        endTimeView = null;
    }
}
