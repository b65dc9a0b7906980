/*
 * Wires the activity's annotated fields and its click handler to views found under a given root
 * view. Each field is looked up by resource id and cast to its declared type, and a missing or
 * mistyped view fails with a message naming that field. Three clickable views forward clicks to
 * onViewClicked through a debouncing listener, and their references are kept so unbind can detach
 * those listeners.
 */
package com.fenvorio.drawings.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvorio.drawings.R;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

public class SearchForDepartmentListActivity_ViewBinding<T extends SearchForDepartmentListActivity> implements Unbinder {
  /**
   * Cleared by unbind; null marks the binding as already released.
   */
  protected T target;

  private View searchButtonView;

  private View clearView;

  private View deleteView;

  public SearchForDepartmentListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", RelativeLayout.class);
    View view;
    // The view is found once and also kept untyped in searchButtonView, so unbind can remove its
    // listener after the typed field is nulled.
    view = Utils.findRequiredView(source, R.id.search_button, "field 'mSearchBtn' and method 'onViewClicked'");
    target.mSearchBtn = Utils.castView(view, R.id.search_button, "field 'mSearchBtn'", Button.class);
    searchButtonView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a fast double
    // tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHistoryLayout = Utils.findRequiredViewAsType(source, R.id.history_layout, "field 'mHistoryLayout'", LinearLayout.class);
    target.mListLayout = Utils.findRequiredViewAsType(source, R.id.list_layout, "field 'mListLayout'", SwipeRefreshLayout.class);
    target.mDepartmentRecycler = Utils.findRequiredViewAsType(source, R.id.list_recycler, "field 'mDepartmentRecycler'", RecyclerView.class);
    target.mSearchET = Utils.findRequiredViewAsType(source, R.id.search_edittext, "field 'mSearchET'", EditText.class);
    target.mQmuiFloatLayout = Utils.findRequiredViewAsType(source, R.id.qmui_float_layout, "field 'mQmuiFloatLayout'", QMUIFloatLayout.class);
    view = Utils.findRequiredView(source, R.id.clear_imageview, "field 'mClearIV' and method 'onViewClicked'");
    target.mClearIV = Utils.castView(view, R.id.clear_imageview, "field 'mClearIV'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_del_imageview, "field 'mSearchDelIV' and method 'onViewClicked'");
    target.mSearchDelIV = Utils.castView(view, R.id.search_del_imageview, "field 'mSearchDelIV'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchLayout = null;
    target.mSearchBtn = null;
    target.mHistoryLayout = null;
    target.mListLayout = null;
    target.mDepartmentRecycler = null;
    target.mSearchET = null;
    target.mQmuiFloatLayout = null;
    target.mClearIV = null;
    target.mSearchDelIV = null;

    // Listeners are removed through the kept references because the target's fields are already
    // null at this point.
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;

    // Dropping the target reference releases the activity and makes any later unbind call fail
    // fast.
    this.target = null;
  }
}
