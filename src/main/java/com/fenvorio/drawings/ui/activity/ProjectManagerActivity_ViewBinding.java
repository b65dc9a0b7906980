/*
 * Binds the views of the project manager screen to fields of a ProjectManagerActivity and routes
 * clicks from four of them to its onViewClicked handler. The constructor finds each view by
 * resource id under the given source view, casts it to the field's type and stores it on the
 * target. A missing id or a wrong type throws, and the quoted text names the field and method for
 * that message. The four clickable views are also kept here so unbind can detach their listeners
 * later. unbind clears every bound field, the listeners and the target, and it may run only once.
 */
package com.fenvorio.drawings.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvorio.drawings.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class ProjectManagerActivity_ViewBinding<T extends ProjectManagerActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets this to null, and that null is how a second
   * unbind is detected.
   */
  protected T target;

  /**
   * Held only so unbind can remove the click listener set on this view; the next three fields
   * follow the same pattern for their views.
   */
  private View drawingObjectView;

  private View drawingOperationView;

  private View editProjectView;

  private View newDrawingObjectView;

  public ProjectManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.mDrawingObjectRecycler = Utils.findRequiredViewAsType(source, R.id.drawing_object_recycler, "field 'mDrawingObjectRecycler'", RecyclerView.class);
    // Uses findRequiredView plus castView instead of findRequiredViewAsType because the plain View
    // is also needed as the click source and as the field unbind uses.
    view = Utils.findRequiredView(source, R.id.drawing_object_textview, "field 'mDrawingObjectTV' and method 'onViewClicked'");
    target.mDrawingObjectTV = Utils.castView(view, R.id.drawing_object_textview, "field 'mDrawingObjectTV'", TextView.class);
    drawingObjectView = view;
    // The debouncing listener drops further clicks until the current one has been handled; all
    // four clickable views call the same onViewClicked, which has to tell them apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.drawing_operation_textview, "field 'mDrawingOperationTV' and method 'onViewClicked'");
    target.mDrawingOperationTV = Utils.castView(view, R.id.drawing_operation_textview, "field 'mDrawingOperationTV'", TextView.class);
    drawingOperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mObjectTagTV = Utils.findRequiredViewAsType(source, R.id.object_tag_textview, "field 'mObjectTagTV'", TextView.class);
    target.mOperationTagTV = Utils.findRequiredViewAsType(source, R.id.operation_tag_textview, "field 'mOperationTagTV'", TextView.class);
    target.mDrawingOperationRecycler = Utils.findRequiredViewAsType(source, R.id.drawing_operation_recycler, "field 'mDrawingOperationRecycler'", RecyclerView.class);
    target.mObjectRL = Utils.findRequiredViewAsType(source, R.id.object_refresh_layout, "field 'mObjectRL'", SwipeRefreshLayout.class);
    target.mOpersonRL = Utils.findRequiredViewAsType(source, R.id.operson_refresh_layout, "field 'mOpersonRL'", SwipeRefreshLayout.class);
    target.mLoadingRL = Utils.findRequiredViewAsType(source, R.id.loading_refresh_layout, "field 'mLoadingRL'", SwipeRefreshLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", LinearLayout.class);
    target.mLoadingTipTV = Utils.findRequiredViewAsType(source, R.id.loading_tip_textview, "field 'mLoadingTipTV'", TextView.class);
    target.mProjectNameTV = Utils.findRequiredViewAsType(source, R.id.project_name_textview, "field 'mProjectNameTV'", TextView.class);
    target.mProjectNumTV = Utils.findRequiredViewAsType(source, R.id.project_num_textview, "field 'mProjectNumTV'", TextView.class);
    target.mProjectTypeTV = Utils.findRequiredViewAsType(source, R.id.project_type_textview, "field 'mProjectTypeTV'", TextView.class);
    target.mProjectTimeTV = Utils.findRequiredViewAsType(source, R.id.project_time_textview, "field 'mProjectTimeTV'", TextView.class);
    target.mProjectCycleTV = Utils.findRequiredViewAsType(source, R.id.project_cycle_textview, "field 'mProjectCycleTV'", TextView.class);
    target.mProjectDescTV = Utils.findRequiredViewAsType(source, R.id.project_desc_textview, "field 'mProjectDescTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_project_imageview, "field 'mEditProjectIV' and method 'onViewClicked'");
    target.mEditProjectIV = Utils.castView(view, R.id.edit_project_imageview, "field 'mEditProjectIV'", ImageView.class);
    editProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mDrawingRecycler = Utils.findRequiredViewAsType(source, R.id.drawing_recycler, "field 'mDrawingRecycler'", RecyclerView.class);
    target.mDrawingRL = Utils.findRequiredViewAsType(source, R.id.drawing_refresh_layou, "field 'mDrawingRL'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.new_drawing_object_textview, "field 'mNewDrawingObjectTV' and method 'onViewClicked'");
    target.mNewDrawingObjectTV = Utils.castView(view, R.id.new_drawing_object_textview, "field 'mNewDrawingObjectTV'", TextView.class);
    newDrawingObjectView = view;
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
    // A second call, or a call after the target was cleared, fails here instead of dereferencing
    // the view fields that are already null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity's views be released; any activity code that touches
    // these fields after unbind gets a NullPointerException.
    target.mTopbar = null;
    target.mDrawingObjectRecycler = null;
    target.mDrawingObjectTV = null;
    target.mDrawingOperationTV = null;
    target.mObjectTagTV = null;
    target.mOperationTagTV = null;
    target.mDrawingOperationRecycler = null;
    target.mObjectRL = null;
    target.mOpersonRL = null;
    target.mLoadingRL = null;
    target.mContentLayout = null;
    target.mLoadingTipTV = null;
    target.mProjectNameTV = null;
    target.mProjectNumTV = null;
    target.mProjectTypeTV = null;
    target.mProjectTimeTV = null;
    target.mProjectCycleTV = null;
    target.mProjectDescTV = null;
    target.mEditProjectIV = null;
    target.mDrawingRecycler = null;
    target.mDrawingRL = null;
    target.mNewDrawingObjectTV = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // anonymous listeners, which capture the target.
    drawingObjectView.setOnClickListener(null);
    drawingObjectView = null;
    drawingOperationView.setOnClickListener(null);
    drawingOperationView = null;
    editProjectView.setOnClickListener(null);
    editProjectView = null;
    newDrawingObjectView.setOnClickListener(null);
    newDrawingObjectView = null;

    // Cleared last, because this is the value the guard at the top of unbind checks.
    this.target = null;
  }
}
