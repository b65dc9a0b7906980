/*
 * Looks up the send-list screen's views by ID in source and stores them in the target activity's
 * fields. Utils fails with a message naming the field if a view is missing or has the wrong type.
 * The file-state, start-time and end-time text views also pass their clicks to
 * target.onViewClicked through debouncing listeners. Those three views are also kept in this
 * object, so that unbind can detach their listeners. unbind clears all of these references, and a
 * second call throws.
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

public class ActualSendListActivity_ViewBinding<T extends ActualSendListActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Held only so that unbind can remove this view's click listener; the same applies to the two
   * fields below.
   */
  private View fileStateView;

  private View startTimeView;

  private View endTimeView;

  public ActualSendListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the target field, saved and
    // given its listener.
    View view;
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    view = Utils.findRequiredView(source, R.id.file_state_textview, "field 'mFileStateTV' and method 'onViewClicked'");
    target.mFileStateTV = Utils.castView(view, R.id.file_state_textview, "field 'mFileStateTV'", TextView.class);
    fileStateView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on, so this single target method serves all three clickable
        // views.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_time_textview, "field 'mStartTimeTV' and method 'onViewClicked'");
    target.mStartTimeTV = Utils.castView(view, R.id.start_time_textview, "field 'mStartTimeTV'", TextView.class);
    startTimeView = view;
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
    target.mFileRecycler = Utils.findRequiredViewAsType(source, R.id.file_recycler, "field 'mFileRecycler'", RecyclerView.class);
    target.mLoadingTipTV = Utils.findRequiredViewAsType(source, R.id.loading_tip_textview, "field 'mLoadingTipTV'", TextView.class);
    target.mLoadingRL = Utils.findRequiredViewAsType(source, R.id.loading_refresh_layout, "field 'mLoadingRL'", SwipeRefreshLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", LinearLayout.class);
    target.mContentRL = Utils.findRequiredViewAsType(source, R.id.content_refresh_layout, "field 'mContentRL'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // A null target means unbind already ran, so the check below rejects a second call before any
    // field is touched.
    T target = this.target;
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

    // Removing the listeners stops these views from keeping references to the listener objects,
    // which call back into the target.
    fileStateView.setOnClickListener(null);
    fileStateView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;

    this.target = null;
  }
}
