/*
 * Binds HomePageFragment fields to the views of an inflated layout and sends taps on eight of them
 * to onViewClicked. The constructor fills the target fields and keeps each clickable view in its
 * own field. unbind clears the target fields, removes the listeners through the kept views and
 * drops the target, so each binder can be unbound only once.
 */
package com.fenvorio.drawings.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvorio.drawings.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

/**
 * A ButterKnife binder that looks up each required view by id and wires the eight clickable ones to
 * onViewClicked. unbind reverses both.
 */
public class HomePageFragment_ViewBinding<T extends HomePageFragment> implements Unbinder {
    /**
     * Set by the constructor and cleared as the last step of unbind. A null value marks the
     * binding as cleared.
     */
    protected T target;

    /**
     * The clickable views are kept here because unbind nulls the target fields first and still
     * needs the views to remove their listeners.
     */
    private View moreView;
    private View sendLayoutView;
    private View receiveLayoutView;
    private View projectAmountLayoutView;
    private View planSendAmountLayoutView;
    private View receiveFileAmountLayoutView;
    private View sendAmountLayoutView;
    private View planReceivedAmountLayoutView;

    /**
     * Each findRequiredView call throws if the id is missing from the layout, and each cast throws
     * if the view has the wrong type. The message string names the field, and the method where
     * there is one, so the error points at the declaration.
     */
    public HomePageFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // This local is reused for each clickable view in turn.
        View view;
        target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
        target.mLastestFileLayout = Utils.findRequiredViewAsType(source, R.id.lastest_file_layout, "field 'mLastestFileLayout'", LinearLayout.class);
        // Found as a plain View and cast in a separate step, because the same view is also stored
        // below and given a listener.
        view = Utils.findRequiredView(source, R.id.more_textview, "field 'mMoreTV' and method 'onViewClicked'");
        target.mMoreTV = Utils.castView(view, R.id.more_textview, "field 'mMoreTV'", TextView.class);
        moreView = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread
        // re-enables it. A quick double tap therefore reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tapped view is passed through, and onViewClicked picks its destination by
                // the view's id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.send_layout, "field 'mSendLayout' and method 'onViewClicked'");
        target.mSendLayout = Utils.castView(view, R.id.send_layout, "field 'mSendLayout'", RelativeLayout.class);
        sendLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.receive_layout, "field 'mReceiveLayout' and method 'onViewClicked'");
        target.mReceiveLayout = Utils.castView(view, R.id.receive_layout, "field 'mReceiveLayout'", RelativeLayout.class);
        receiveLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views that take no clicks are only looked up and cast. They need no stored reference for
        // unbind.
        target.mLoadingTipTV = Utils.findRequiredViewAsType(source, R.id.loading_tip_textview, "field 'mLoadingTipTV'", TextView.class);
        target.mLoadingRL = Utils.findRequiredViewAsType(source, R.id.loading_refresh_layout, "field 'mLoadingRL'", SwipeRefreshLayout.class);
        target.mContentRL = Utils.findRequiredViewAsType(source, R.id.content_refresh_layout, "field 'mContentRL'", SwipeRefreshLayout.class);
        target.mProjectAmountTV = Utils.findRequiredViewAsType(source, R.id.project_amount_textview, "field 'mProjectAmountTV'", TextView.class);
        target.mPlanSendAmountTV = Utils.findRequiredViewAsType(source, R.id.plan_send_amount_textview, "field 'mPlanSendAmountTV'", TextView.class);
        target.mReceiveFileAmountTV = Utils.findRequiredViewAsType(source, R.id.receive_file_amount_textview, "field 'mReceiveFileAmountTV'", TextView.class);
        target.mSendAmountTV = Utils.findRequiredViewAsType(source, R.id.send_amount_textview, "field 'mSendAmountTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.project_amount_layout, "field 'mProjectAmountLayout' and method 'onViewClicked'");
        target.mProjectAmountLayout = Utils.castView(view, R.id.project_amount_layout, "field 'mProjectAmountLayout'", LinearLayout.class);
        projectAmountLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.plan_send_amount_layout, "field 'mPlanSendAmountLayout' and method 'onViewClicked'");
        target.mPlanSendAmountLayout = Utils.castView(view, R.id.plan_send_amount_layout, "field 'mPlanSendAmountLayout'", LinearLayout.class);
        planSendAmountLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.receive_file_amount_layout, "field 'mReceiveFileAmountLayout' and method 'onViewClicked'");
        target.mReceiveFileAmountLayout = Utils.castView(view, R.id.receive_file_amount_layout, "field 'mReceiveFileAmountLayout'", LinearLayout.class);
        receiveFileAmountLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.send_amount_layout, "field 'mSendAmountLayout' and method 'onViewClicked'");
        target.mSendAmountLayout = Utils.castView(view, R.id.send_amount_layout, "field 'mSendAmountLayout'", LinearLayout.class);
        sendAmountLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mPlanReceivedAmountTV = Utils.findRequiredViewAsType(source, R.id.plan_received_amount_textview, "field 'mPlanReceivedAmountTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.plan_received_amount_layout, "field 'mPlanReceivedAmountLayout' and method 'onViewClicked'");
        target.mPlanReceivedAmountLayout = Utils.castView(view, R.id.plan_received_amount_layout, "field 'mPlanReceivedAmountLayout'", LinearLayout.class);
        planReceivedAmountLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied to a local before the check, and the check makes a second unbind on
        // this binder throw IllegalStateException.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTopbar = null;
        target.mLastestFileLayout = null;
        target.mMoreTV = null;
        target.mSendLayout = null;
        target.mReceiveLayout = null;
        target.mLoadingTipTV = null;
        target.mLoadingRL = null;
        target.mContentRL = null;
        target.mProjectAmountTV = null;
        target.mPlanSendAmountTV = null;
        target.mReceiveFileAmountTV = null;
        target.mSendAmountTV = null;
        target.mProjectAmountLayout = null;
        target.mPlanSendAmountLayout = null;
        target.mReceiveFileAmountLayout = null;
        target.mSendAmountLayout = null;
        target.mPlanReceivedAmountTV = null;
        target.mPlanReceivedAmountLayout = null;

        // Removing each listener drops the view's reference to the anonymous listener, which holds
        // target. Each stored view is then nulled as well.
        moreView.setOnClickListener(null);
        moreView = null;
        sendLayoutView.setOnClickListener(null);
        sendLayoutView = null;
        receiveLayoutView.setOnClickListener(null);
        receiveLayoutView = null;
        projectAmountLayoutView.setOnClickListener(null);
        projectAmountLayoutView = null;
        planSendAmountLayoutView.setOnClickListener(null);
        planSendAmountLayoutView = null;
        receiveFileAmountLayoutView.setOnClickListener(null);
        receiveFileAmountLayoutView = null;
        sendAmountLayoutView.setOnClickListener(null);
        sendAmountLayoutView = null;
        planReceivedAmountLayoutView.setOnClickListener(null);
        planReceivedAmountLayoutView = null;

        // Cleared last, after every field and listener, so the null check above rejects any later
        // call.
        this.target = null;
    }
}
