/*
 * Connects the eleven @BindView fields of StatisticalAnalysisFragment to views in an inflated
 * layout and clears them again. The constructor looks up each field's id under source and assigns
 * the view found. unbind nulls every field and then the target, so each binding can be cleared
 * only once.
 */
package com.fenvorio.drawings.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvorio.drawings.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class StatisticalAnalysisFragment_ViewBinding<T extends StatisticalAnalysisFragment> implements Unbinder {
  protected T target;

  public StatisticalAnalysisFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if an id is missing or the view has another
    // type, so the layout must contain all eleven ids.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.mLoadingTipTV = Utils.findRequiredViewAsType(source, R.id.loading_tip_textview, "field 'mLoadingTipTV'", TextView.class);
    target.mLoadingRL = Utils.findRequiredViewAsType(source, R.id.loading_refresh_layout, "field 'mLoadingRL'", SwipeRefreshLayout.class);
    target.mContentRL = Utils.findRequiredViewAsType(source, R.id.content_refresh_layout, "field 'mContentRL'", SwipeRefreshLayout.class);
    target.mProjectAmountTV = Utils.findRequiredViewAsType(source, R.id.project_amount_textview, "field 'mProjectAmountTV'", TextView.class);
    target.mPlanSendAmountTV = Utils.findRequiredViewAsType(source, R.id.plan_send_amount_textview, "field 'mPlanSendAmountTV'", TextView.class);
    target.mActualSendAmountTV = Utils.findRequiredViewAsType(source, R.id.actual_send_amount_textview, "field 'mActualSendAmountTV'", TextView.class);
    target.mReceiverAmountTV = Utils.findRequiredViewAsType(source, R.id.receiver_amount_textview, "field 'mReceiverAmountTV'", TextView.class);
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'mBarChart'", BarChart.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", LineChart.class);
    target.mPlanReceivedAmountTV = Utils.findRequiredViewAsType(source, R.id.plan_received_amount_textview, "field 'mPlanReceivedAmountTV'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopbar = null;
    target.mLoadingTipTV = null;
    target.mLoadingRL = null;
    target.mContentRL = null;
    target.mProjectAmountTV = null;
    target.mPlanSendAmountTV = null;
    target.mActualSendAmountTV = null;
    target.mReceiverAmountTV = null;
    target.mBarChart = null;
    target.mLineChart = null;
    target.mPlanReceivedAmountTV = null;

    // Dropping the fragment reference means this binding no longer keeps it reachable.
    this.target = null;
  }
}
