/*
 * Connects NewOperationActivity's view fields to views looked up by id inside a source view, and
 * sends clicks on the send-time, department and person views to onViewClicked. References to the
 * three clickable views are kept so that unbind can detach their listeners and clear every field
 * on the activity.
 */
package com.fenvorio.drawings.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvorio.drawings.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class NewOperationActivity_ViewBinding<T extends NewOperationActivity> implements Unbinder {
  protected T target;

  private View sendTimeView;

  private View departmentView;

  private View personView;

  /**
   * Each lookup fails with an error naming the field, using the description string, if the view is
   * missing or has the wrong type.
   */
  public NewOperationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.mDrawingNumTV = Utils.findRequiredViewAsType(source, R.id.drawing_num_textview, "field 'mDrawingNumTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.send_time_textview, "field 'mSendTimeTV' and method 'onViewClicked'");
    target.mSendTimeTV = Utils.castView(view, R.id.send_time_textview, "field 'mSendTimeTV'", TextView.class);
    // Kept so that unbind can remove this view's listener.
    sendTimeView = view;
    // The debouncing listener passes the clicked view itself, and onViewClicked switches on that
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mDrawingNameTV = Utils.findRequiredViewAsType(source, R.id.drawing_name_textview, "field 'mDrawingNameTV'", TextView.class);
    target.mDrawingAmountTV = Utils.findRequiredViewAsType(source, R.id.drawing_amount_textview, "field 'mDrawingAmountTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.department_textview, "field 'mDepartmentTV' and method 'onViewClicked'");
    target.mDepartmentTV = Utils.castView(view, R.id.department_textview, "field 'mDepartmentTV'", TextView.class);
    departmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_textview, "field 'mPersonTV' and method 'onViewClicked'");
    target.mPersonTV = Utils.castView(view, R.id.person_textview, "field 'mPersonTV'", TextView.class);
    personView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopbar = null;
    target.mDrawingNumTV = null;
    target.mSendTimeTV = null;
    target.mDrawingNameTV = null;
    target.mDrawingAmountTV = null;
    target.mDepartmentTV = null;
    target.mPersonTV = null;

    // Removing the listeners drops the views' references back to the activity.
    sendTimeView.setOnClickListener(null);
    sendTimeView = null;
    departmentView.setOnClickListener(null);
    departmentView = null;
    personView.setOnClickListener(null);
    personView = null;

    this.target = null;
  }
}
