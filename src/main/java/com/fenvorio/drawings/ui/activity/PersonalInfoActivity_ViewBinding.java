/*
 * Fills PersonalInfoActivity's eight @BindView fields by looking each id up under the given root
 * view, and unbind sets them back to null. The activity's fields are package-visible, which is
 * what lets this class in the same package assign them directly.
 */
package com.fenvorio.drawings.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvorio.drawings.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

/**
 * Generic over the activity type, so a subclass of PersonalInfoActivity can reuse the same
 * bindings.
 */
public class PersonalInfoActivity_ViewBinding<T extends PersonalInfoActivity> implements Unbinder {
  protected T target;

  public PersonalInfoActivity_ViewBinding(T target, View view) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field when the id is
    // missing from the layout or the view is not of the given class, so a layout change shows up
    // at bind time rather than as a later null.
    target.mTopbar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.mLoadingTipTV = Utils.findRequiredViewAsType(view, R.id.loading_tip_textview, "field 'mLoadingTipTV'", TextView.class);
    target.mLoadingRL = Utils.findRequiredViewAsType(view, R.id.loading_refresh_layout, "field 'mLoadingRL'", SwipeRefreshLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(view, R.id.content_layout, "field 'mContentLayout'", ScrollView.class);
    target.mPersonNameTV = Utils.findRequiredViewAsType(view, R.id.person_name_textview, "field 'mPersonNameTV'", TextView.class);
    target.mCompanyNameTV = Utils.findRequiredViewAsType(view, R.id.company_name_textview, "field 'mCompanyNameTV'", TextView.class);
    target.mDepartmentNameTV = Utils.findRequiredViewAsType(view, R.id.department_name_textview, "field 'mDepartmentNameTV'", TextView.class);
    target.mPhoneNumTV = Utils.findRequiredViewAsType(view, R.id.phone_num_textview, "field 'mPhoneNumTV'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is cleared at the
    // end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopbar = null;
    target.mLoadingTipTV = null;
    target.mLoadingRL = null;
    target.mContentLayout = null;
    target.mPersonNameTV = null;
    target.mCompanyNameTV = null;
    target.mDepartmentNameTV = null;
    target.mPhoneNumTV = null;

    // Dropping the reference marks the bindings as cleared and lets the activity be collected.
    this.target = null;
  }
}
