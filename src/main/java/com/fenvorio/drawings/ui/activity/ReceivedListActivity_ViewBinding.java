/*
 * Connects ReceivedListActivity's views to its fields by id and routes clicks on the status, start
 * time and end time text views to onViewClicked. The constructor looks up each required view in
 * the source view and stores it in the target's field, failing with a message that names the field
 * when it cannot. unbind then nulls those fields, detaches the three click listeners and drops the
 * target.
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

public class ReceivedListActivity_ViewBinding<T extends ReceivedListActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View view2131230875;

  private View view2131231079;

  private View view2131230868;

  public ReceivedListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and also checks it against the given class.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    view = Utils.findRequiredView(source, R.id.file_state_textview, "field 'mFileStateTV' and method 'onViewClicked'");
    target.mFileStateTV = Utils.castView(view, R.id.file_state_textview, "field 'mFileStateTV'", TextView.class);
    view2131230875 = view;
    // Forwards to onViewClicked; one method handles all three views and tells them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_time_textview, "field 'mStartTimeTV' and method 'onViewClicked'");
    target.mStartTimeTV = Utils.castView(view, R.id.start_time_textview, "field 'mStartTimeTV'", TextView.class);
    view2131231079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time_textview, "field 'mEndTimeTV' and method 'onViewClicked'");
    target.mEndTimeTV = Utils.castView(view, R.id.end_time_textview, "field 'mEndTimeTV'", TextView.class);
    view2131230868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFileRecycler = Utils.findRequiredViewAsType(source, R.id.file_recycler, "field 'mFileRecycler'", RecyclerView.class);
    target.mLoadingTipTV = Utils.findRequiredViewAsType(source, R.id.loading_tip_textview, "field 'mLoadingTipTV'", TextView.class);
    target.mLoadingRL = Utils.findRequiredViewAsType(source, R.id.loading_refresh_layout, "field 'mLoadingRL'", SwipeRefreshLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", LinearLayout.class);
    target.mContentRL = Utils.findRequiredViewAsType(source, R.id.content_refresh_layout, "field 'mContentRL'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call sets target to null at its end.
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

    // Clearing the listeners stops these views from holding references back to the target
    // activity.
    view2131230875.setOnClickListener(null);
    view2131230875 = null;
    view2131231079.setOnClickListener(null);
    view2131231079 = null;
    view2131230868.setOnClickListener(null);
    view2131230868 = null;

    this.target = null;
  }
}
