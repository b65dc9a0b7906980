/*
 * Looks up the department list's five views by ID in source and assigns them to the target's
 * fields. No click listeners are set. unbind nulls those fields and the target reference, so a
 * second unbind throws IllegalStateException.
 */
package com.fenvorio.drawings.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvorio.drawings.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class DepartmentListInfoActivity_ViewBinding<T extends DepartmentListInfoActivity> implements Unbinder {
  protected T target;

  public DepartmentListInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the field in the exception thrown when the ID is missing or the
    // view is not a QMUITopBar; the same applies to the lines below.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.mDepartmentRecycler = Utils.findRequiredViewAsType(source, R.id.department_recycler, "field 'mDepartmentRecycler'", RecyclerView.class);
    target.mLoadingTipTV = Utils.findRequiredViewAsType(source, R.id.loading_tip_textview, "field 'mLoadingTipTV'", TextView.class);
    target.mLoadingRL = Utils.findRequiredViewAsType(source, R.id.loading_refresh_layout, "field 'mLoadingRL'", SwipeRefreshLayout.class);
    target.mContentRL = Utils.findRequiredViewAsType(source, R.id.content_refresh_layout, "field 'mContentRL'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target becomes null only at the end of unbind, so this check catches a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopbar = null;
    target.mDepartmentRecycler = null;
    target.mLoadingTipTV = null;
    target.mLoadingRL = null;
    target.mContentRL = null;

    this.target = null;
  }
}
