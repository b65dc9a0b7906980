/*
 * Binds NewProjectActivity's views in the ButterKnife style. The constructor finds each view in
 * source by id, stores it in the target's field and fails if it is absent or of the wrong type.
 * The four selector views also get debouncing listeners that forward to onViewClicked. unbind
 * clears those fields and listeners, and it works only once.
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

public class NewProjectActivity_ViewBinding<T extends NewProjectActivity> implements Unbinder {
  /**
   * Holds the activity until unbind, which sets this to null to mark the bindings as cleared.
   */
  protected T target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  private View projectTypeView;

  private View startTimeView;

  private View endTimeView;

  private View departmentView;

  public NewProjectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a QMUITopBar. The quoted text names the field
    // in that error.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    // This one view fills the field and also receives the click listener.
    view = Utils.findRequiredView(source, R.id.project_type_textview, "field 'mProjectTypeTV' and method 'onViewClicked'");
    target.mProjectTypeTV = Utils.castView(view, R.id.project_type_textview, "field 'mProjectTypeTV'", TextView.class);
    projectTypeView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which passes
    // the view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.project_start_time_textview, "field 'mProjectStartTimeTV' and method 'onViewClicked'");
    target.mProjectStartTimeTV = Utils.castView(view, R.id.project_start_time_textview, "field 'mProjectStartTimeTV'", TextView.class);
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.project_end_time_textview, "field 'mProjectEndTimeTV' and method 'onViewClicked'");
    target.mProjectEndTimeTV = Utils.castView(view, R.id.project_end_time_textview, "field 'mProjectEndTimeTV'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four text inputs are only bound to fields and get no listeners.
    target.mProjectNumTV = Utils.findRequiredViewAsType(source, R.id.project_num_textview, "field 'mProjectNumTV'", EditText.class);
    target.mProjectNameTV = Utils.findRequiredViewAsType(source, R.id.project_name_textview, "field 'mProjectNameTV'", EditText.class);
    target.mProjectCycleTV = Utils.findRequiredViewAsType(source, R.id.project_cycle_textview, "field 'mProjectCycleTV'", EditText.class);
    target.mProjectDescTV = Utils.findRequiredViewAsType(source, R.id.project_desc_textview, "field 'mProjectDescTV'", EditText.class);
    view = Utils.findRequiredView(source, R.id.associated_department_textview, "field 'mAssociatedDepartmentTV' and method 'onViewClicked'");
    target.mAssociatedDepartmentTV = Utils.castView(view, R.id.associated_department_textview, "field 'mAssociatedDepartmentTV'", TextView.class);
    departmentView = view;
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
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopbar = null;
    target.mProjectTypeTV = null;
    target.mProjectStartTimeTV = null;
    target.mProjectEndTimeTV = null;
    target.mProjectNumTV = null;
    target.mProjectNameTV = null;
    target.mProjectCycleTV = null;
    target.mProjectDescTV = null;
    target.mAssociatedDepartmentTV = null;

    // Detaching each listener stops the views from keeping a reference to the activity through the
    // anonymous classes.
    projectTypeView.setOnClickListener(null);
    projectTypeView = null;

    startTimeView.setOnClickListener(null);
    startTimeView = null;

    endTimeView.setOnClickListener(null);
    endTimeView = null;

    departmentView.setOnClickListener(null);
    departmentView = null;

    this.target = null;
  }
}
