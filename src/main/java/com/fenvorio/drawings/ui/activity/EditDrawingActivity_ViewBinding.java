/*
 * Wires an EditDrawingActivity to its layout. The constructor finds each required view by id in
 * source, stores it in the activity's fields, and routes clicks on four of them to
 * target.onViewClicked, which tells them apart by the clicked view's id. unbind reverses every
 * step and may be called only once. The clicked views are also kept in this object's own fields,
 * because unbind nulls the activity's fields first and still needs those views to detach their
 * listeners.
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

public class EditDrawingActivity_ViewBinding<T extends EditDrawingActivity> implements Unbinder {
  protected T target;

  private View viewCreateDepartment;

  private View viewCreateTime;

  private View viewDrawingNum;

  private View viewCreatePerson;

  public EditDrawingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    // One lookup serves both the field and the listener; the description names both, so the
    // exception ButterKnife throws for a missing view says what needed it.
    view = Utils.findRequiredView(source, R.id.create_department_textview, "field 'mCreateDepartmentTV' and method 'onViewClicked'");
    target.mCreateDepartmentTV = Utils.castView(view, R.id.create_department_textview, "field 'mCreateDepartmentTV'", TextView.class);
    viewCreateDepartment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_time_textview, "field 'mCreateTimeTV' and method 'onViewClicked'");
    target.mCreateTimeTV = Utils.castView(view, R.id.create_time_textview, "field 'mCreateTimeTV'", TextView.class);
    viewCreateTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.drawing_num_textview, "field 'mDrawingNumTV' and method 'onViewClicked'");
    // Cast to EditText, so the layout view with this id must be an EditText or castView throws.
    target.mDrawingNumTV = Utils.castView(view, R.id.drawing_num_textview, "field 'mDrawingNumTV'", EditText.class);
    viewDrawingNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound without a listener, so unbind only has to null these fields.
    target.mDrawingNameET = Utils.findRequiredViewAsType(source, R.id.drawing_name_textview, "field 'mDrawingNameET'", EditText.class);
    target.mDrawingAmountET = Utils.findRequiredViewAsType(source, R.id.drawing_amount_textview, "field 'mDrawingAmountET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.create_person_textview, "field 'mCreatePersonTV' and method 'onViewClicked'");
    target.mCreatePersonTV = Utils.castView(view, R.id.create_person_textview, "field 'mCreatePersonTV'", TextView.class);
    viewCreatePerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here instead of touching views
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopbar = null;
    target.mCreateDepartmentTV = null;
    target.mCreateTimeTV = null;
    target.mDrawingNumTV = null;
    target.mDrawingNameET = null;
    target.mDrawingAmountET = null;
    target.mCreatePersonTV = null;

    // Removing each listener drops the anonymous class that holds target, so the views no longer
    // reach the activity.
    viewCreateDepartment.setOnClickListener(null);
    viewCreateDepartment = null;
    viewCreateTime.setOnClickListener(null);
    viewCreateTime = null;
    viewDrawingNum.setOnClickListener(null);
    viewDrawingNum = null;
    viewCreatePerson.setOnClickListener(null);
    viewCreatePerson = null;

    this.target = null;
  }
}
