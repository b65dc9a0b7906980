/*
 * Wires PlanSendListActivity's nine @BindView fields to views found under the source view, and
 * routes clicks on the state, start time and end time labels to the activity's onViewClicked.
 * unbind nulls the fields, removes the three click listeners and then drops the activity
 * reference; calling it again throws.
 */
package com.fenvorio.drawings.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvorio.drawings.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class PlanSendListActivity_ViewBinding<T extends PlanSendListActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are already null.
   */
  private View fileStateView;

  private View startTimeView;

  private View endTimeView;

  public PlanSendListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    View view;
    // Looked up once with findRequiredView, then cast for the field, because the same view both
    // fills mFileStateTV and receives the click listener; the error text names both uses.
    view = Utils.findRequiredView(source, R.id.file_state_textview, "field 'mFileStateTV' and method 'onViewClicked'");
    target.mFileStateTV = Utils.castView(view, R.id.file_state_textview, "field 'mFileStateTV'", TextView.class);
    fileStateView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap does not open the sheet or popup twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three labels go to the one onViewClicked, which tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_time_textview, "field 'mStartTimeTV' and method 'onViewClicked'");
    target.mStartTimeTV = Utils.castView(view, R.id.start_time_textview, "field 'mStartTimeTV'", TextView.class);
    startTimeView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time_textview, "field 'mEndTimeTV' and method 'onViewClicked'");
    target.mEndTimeTV = Utils.castView(view, R.id.end_time_textview, "field 'mEndTimeTV'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers need only findRequiredViewAsType.
    target.mFileRecycler = Utils.findRequiredViewAsType(source, R.id.file_recycler, "field 'mFileRecycler'", RecyclerView.class);
    target.mLoadingTipTV = Utils.findRequiredViewAsType(source, R.id.loading_tip_textview, "field 'mLoadingTipTV'", TextView.class);
    target.mLoadingRL = Utils.findRequiredViewAsType(source, R.id.loading_refresh_layout, "field 'mLoadingRL'", SwipeRefreshLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", LinearLayout.class);
    target.mContentRL = Utils.findRequiredViewAsType(source, R.id.content_refresh_layout, "field 'mContentRL'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopbar = null;
    target.mFileStateTV = null;
    target.mStartTimeTV = null;
    target.mEndTimeTV = null;
    target.mFileRecycler = null;
    target.mLoadingTipTV = null;
    target.mLoadingRL = null;
    target.mContentLayout = null;
    target.mContentRL = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // target captured in each anonymous listener.
    fileStateView.setOnClickListener(null);
    fileStateView = null;

    startTimeView.setOnClickListener(null);
    startTimeView = null;

    endTimeView.setOnClickListener(null);
    endTimeView = null;

    // Dropping the reference marks the bindings as cleared.
    this.target = null;
  }
}
