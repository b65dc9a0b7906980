/*
 * Connects MyCompanyInfoActivity's seven view fields to the inflated layout by id and type. No
 * click handlers are attached, so unbind only clears the fields and the target.
 */
package com.fenvorio.drawings.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvorio.drawings.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class MyCompanyInfoActivity_ViewBinding<T extends MyCompanyInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required. A missing or mistyped view makes ButterKnife throw, naming the field.
   */
  public MyCompanyInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.mLoadingTipTV = Utils.findRequiredViewAsType(source, R.id.loading_tip_textview, "field 'mLoadingTipTV'", TextView.class);
    target.mLoadingRL = Utils.findRequiredViewAsType(source, R.id.loading_refresh_layout, "field 'mLoadingRL'", SwipeRefreshLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", LinearLayout.class);
    target.mCompanyNameTV = Utils.findRequiredViewAsType(source, R.id.company_name_textview, "field 'mCompanyNameTV'", TextView.class);
    target.mPhoneNumTV = Utils.findRequiredViewAsType(source, R.id.phone_num_textview, "field 'mPhoneNumTV'", TextView.class);
    target.mLocationTV = Utils.findRequiredViewAsType(source, R.id.location_textview, "field 'mLocationTV'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopbar = null;
    target.mLoadingTipTV = null;
    target.mLoadingRL = null;
    target.mContentLayout = null;
    target.mCompanyNameTV = null;
    target.mPhoneNumTV = null;
    target.mLocationTV = null;

    this.target = null;
  }
}
