/*
 * Connects an EditProjectActivity to its layout. The constructor looks up each required view by
 * id, assigns the activity's fields, and sends clicks on the type, start time and end time views
 * to target.onViewClicked. Those three views are also held here so that unbind, after nulling the
 * activity's fields, can still detach their listeners. unbind then nulls target, which makes a
 * second call throw.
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

public class EditProjectActivity_ViewBinding<T extends EditProjectActivity> implements Unbinder {
  protected T target;

  private View viewProjectType;

  private View viewProjectStartTime;

  private View viewProjectEndTime;

  public EditProjectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    // A missing view makes the lookup throw, with a description naming both the field and the
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.project_type_textview, "field 'mProjectTypeTV' and method 'onViewClicked'");
    target.mProjectTypeTV = Utils.castView(view, R.id.project_type_textview, "field 'mProjectTypeTV'", TextView.class);
    viewProjectType = view;
    // Each listener passes the clicked view, and onViewClicked switches on its id to open the type
    // sheet or the start or end date popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.project_start_time_textview, "field 'mProjectStartTimeTV' and method 'onViewClicked'");
    target.mProjectStartTimeTV = Utils.castView(view, R.id.project_start_time_textview, "field 'mProjectStartTimeTV'", TextView.class);
    viewProjectStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.project_end_time_textview, "field 'mProjectEndTimeTV' and method 'onViewClicked'");
    target.mProjectEndTimeTV = Utils.castView(view, R.id.project_end_time_textview, "field 'mProjectEndTimeTV'", TextView.class);
    viewProjectEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These four are plain input fields with no click binding, so they need no saved view and
    // unbind just nulls them; the EditText cast fails if the layout uses another view type.
    target.mProjectNumTV = Utils.findRequiredViewAsType(source, R.id.project_num_textview, "field 'mProjectNumTV'", EditText.class);
    target.mProjectNameTV = Utils.findRequiredViewAsType(source, R.id.project_name_textview, "field 'mProjectNameTV'", EditText.class);
    target.mProjectCycleTV = Utils.findRequiredViewAsType(source, R.id.project_cycle_textview, "field 'mProjectCycleTV'", EditText.class);
    target.mProjectDescTV = Utils.findRequiredViewAsType(source, R.id.project_desc_textview, "field 'mProjectDescTV'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopbar = null;
    target.mProjectTypeTV = null;
    target.mProjectStartTimeTV = null;
    target.mProjectEndTimeTV = null;
    target.mProjectNumTV = null;
    target.mProjectNameTV = null;
    target.mProjectCycleTV = null;
    target.mProjectDescTV = null;

    // Dropping the listeners releases the anonymous classes that capture target.
    viewProjectType.setOnClickListener(null);
    viewProjectType = null;
    viewProjectStartTime.setOnClickListener(null);
    viewProjectStartTime = null;
    viewProjectEndTime.setOnClickListener(null);
    viewProjectEndTime = null;

    this.target = null;
  }
}
