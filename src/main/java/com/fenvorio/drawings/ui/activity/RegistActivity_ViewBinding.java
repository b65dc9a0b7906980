/*
 * Wires RegistActivity's fields to the views of its layout and routes clicks on the company,
 * department and sex views to onViewClicked. The constructor looks up each required view by id,
 * casts it, and keeps the three clickable views. unbind later detaches their listeners and clears
 * every field. A binding is single use: once unbind has run, target is null and a second call
 * throws.
 */
package com.fenvorio.drawings.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvorio.drawings.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class RegistActivity_ViewBinding<T extends RegistActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listeners set in the constructor.
   */
  private View companyView;

  private View sexView;

  private View departmentView;

  public RegistActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted field description when the id is absent from the
    // layout, so a renamed id shows up at bind time rather than as a later null.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    view = Utils.findRequiredView(source, R.id.company_textview, "field 'mCompanyTV' and method 'onViewClicked'");
    target.mCompanyTV = Utils.castView(view, R.id.company_textview, "field 'mCompanyTV'", TextView.class);
    companyView = view;
    // The debouncing listener drops a repeat tap that arrives before the first is handled, so a
    // quick double tap does not start two loads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.department_textview, "field 'mDepartmentTV' and method 'onViewClicked'");
    target.mDepartmentTV = Utils.castView(view, R.id.department_textview, "field 'mDepartmentTV'", TextView.class);
    departmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mNameET = Utils.findRequiredViewAsType(source, R.id.name_edittext, "field 'mNameET'", EditText.class);
    target.mPhoneET = Utils.findRequiredViewAsType(source, R.id.phone_edittext, "field 'mPhoneET'", EditText.class);
    target.mAccountET = Utils.findRequiredViewAsType(source, R.id.account_edittext, "field 'mAccountET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sex_textview, "field 'mSexTV' and method 'onViewClicked'");
    target.mSexTV = Utils.castView(view, R.id.sex_textview, "field 'mSexTV'", TextView.class);
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPasswordET = Utils.findRequiredViewAsType(source, R.id.password_edittext, "field 'mPasswordET'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target serves as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopbar = null;
    target.mCompanyTV = null;
    target.mDepartmentTV = null;
    target.mNameET = null;
    target.mPhoneET = null;
    target.mAccountET = null;
    target.mSexTV = null;
    target.mPasswordET = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    companyView.setOnClickListener(null);
    companyView = null;
    departmentView.setOnClickListener(null);
    departmentView = null;
    sexView.setOnClickListener(null);
    sexView = null;

    this.target = null;
  }
}
