/*
 * Generated ButterKnife binder. It looks up the five views of UserListInCompanyActivity by id,
 * assigns them to the activity's fields, and clears those fields again on unbind.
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

public class UserListInCompanyActivity_ViewBinding<T extends UserListInCompanyActivity> implements Unbinder {
  protected T target;

  public UserListInCompanyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent from the view tree or has a different type,
    // so the layout must contain all five views.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.mLoadingTipTV = Utils.findRequiredViewAsType(source, R.id.loading_tip_textview, "field 'mLoadingTipTV'", TextView.class);
    target.mLoadingRL = Utils.findRequiredViewAsType(source, R.id.loading_refresh_layout, "field 'mLoadingRL'", SwipeRefreshLayout.class);
    target.mUserRecycler = Utils.findRequiredViewAsType(source, R.id.user_recycler, "field 'mUserRecycler'", RecyclerView.class);
    target.mContentRL = Utils.findRequiredViewAsType(source, R.id.content_refresh_layout, "field 'mContentRL'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once. A second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopbar = null;
    target.mLoadingTipTV = null;
    target.mLoadingRL = null;
    target.mUserRecycler = null;
    target.mContentRL = null;

    // Dropping the target reference marks this binder as spent.
    this.target = null;
  }
}
