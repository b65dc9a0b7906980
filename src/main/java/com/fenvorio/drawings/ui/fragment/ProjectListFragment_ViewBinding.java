/*
 * Binds ProjectListFragment's annotated view fields to views looked up by id in the given root and
 * attaches click listeners to the start and end date labels that forward to onViewClicked. unbind
 * reverses this by nulling the fields, detaching the listeners and dropping the target, and a
 * second call throws.
 */
package com.fenvorio.drawings.ui.fragment;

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

public class ProjectListFragment_ViewBinding<T extends ProjectListFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the start-time label's listener.
   */
  private View view2131231079;

  /**
   * Kept only so unbind can detach the end-time label's listener.
   */
  private View view2131230868;

  /**
   * Each lookup throws if its id is absent or of another type; the quoted text names the field in
   * that error.
   */
  public ProjectListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    // One lookup serves both the field and the click binding.
    view = Utils.findRequiredView(source, R.id.start_time_textview, "field 'mStartTimeTV' and method 'onViewClicked'");
    target.mStartTimeTV = Utils.castView(view, R.id.start_time_textview, "field 'mStartTimeTV'", TextView.class);
    view2131231079 = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled.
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
    target.mProjectRecycler = Utils.findRequiredViewAsType(source, R.id.project_recycler, "field 'mProjectRecycler'", RecyclerView.class);
    target.mLoadingTipTV = Utils.findRequiredViewAsType(source, R.id.loading_tip_textview, "field 'mLoadingTipTV'", TextView.class);
    target.mLoadingRL = Utils.findRequiredViewAsType(source, R.id.loading_refresh_layout, "field 'mLoadingRL'", SwipeRefreshLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", LinearLayout.class);
    target.mProjectRL = Utils.findRequiredViewAsType(source, R.id.project_refresh_layout, "field 'mProjectRL'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTopbar = null;
    target.mStartTimeTV = null;
    target.mEndTimeTV = null;
    target.mProjectRecycler = null;
    target.mLoadingTipTV = null;
    target.mLoadingRL = null;
    target.mContentLayout = null;
    target.mProjectRL = null;

    // Listeners are removed so the labels stop calling into the fragment.
    view2131231079.setOnClickListener(null);
    view2131231079 = null;
    view2131230868.setOnClickListener(null);
    view2131230868 = null;

    this.target = null;
  }
}
