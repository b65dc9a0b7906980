/*
 * Connects a SearchForProjectListActivity's view fields to views found under a root view and sends
 * clicks on three of them to the activity's onViewClicked. The constructor looks up each view by
 * id and assigns it to the matching field, attaching a click listener where a method is also
 * bound. The three clickable views are also kept here so unbind can detach their listeners. unbind
 * then nulls every field it set; it may run once, and a second call throws IllegalStateException.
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

public class SearchForProjectListActivity_ViewBinding<T extends SearchForProjectListActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove this view's click listener; the activity field is cleared
   * separately.
   */
  private View searchButtonView;

  private View clearView;

  private View searchDelView;

  /**
   * Each lookup passes a description naming the field (and method), which the library puts in its
   * error if the id is absent or the view has the wrong type, so a layout lacking any of these ids
   * fails here.
   */
  public SearchForProjectListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.search_button, "field 'mSearchBtn' and method 'onViewClicked'");
    target.mSearchBtn = Utils.castView(view, R.id.search_button, "field 'mSearchBtn'", Button.class);
    searchButtonView = view;
    // The debouncing listener filters repeated taps before forwarding to onViewClicked, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mHistoryLayout = Utils.findRequiredViewAsType(source, R.id.history_layout, "field 'mHistoryLayout'", LinearLayout.class);
    target.mListLayout = Utils.findRequiredViewAsType(source, R.id.list_layout, "field 'mListLayout'", SwipeRefreshLayout.class);
    target.mProjectRecycler = Utils.findRequiredViewAsType(source, R.id.list_recycler, "field 'mProjectRecycler'", RecyclerView.class);
    target.mSearchET = Utils.findRequiredViewAsType(source, R.id.search_edittext, "field 'mSearchET'", EditText.class);
    target.mQmuiFloatLayout = Utils.findRequiredViewAsType(source, R.id.qmui_float_layout, "field 'mQmuiFloatLayout'", QMUIFloatLayout.class);
    view = Utils.findRequiredView(source, R.id.clear_imageview, "field 'mClearIV' and method 'onViewClicked'");
    target.mClearIV = Utils.castView(view, R.id.clear_imageview, "field 'mClearIV'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_del_imageview, "field 'mSearchDelIV' and method 'onViewClicked'");
    target.mSearchDelIV = Utils.castView(view, R.id.search_del_imageview, "field 'mSearchDelIV'", ImageView.class);
    searchDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means unbind has already run, so the check turns a second call into an
    // exception.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchLayout = null;
    target.mSearchBtn = null;
    target.mHistoryLayout = null;
    target.mListLayout = null;
    target.mProjectRecycler = null;
    target.mSearchET = null;
    target.mQmuiFloatLayout = null;
    target.mClearIV = null;
    target.mSearchDelIV = null;

    // Listeners are removed so the views stop holding anonymous listeners that reference the
    // target activity.
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    searchDelView.setOnClickListener(null);
    searchDelView = null;

    // Clearing target last makes any later unbind hit the check above.
    this.target = null;
  }
}
