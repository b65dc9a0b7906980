/*
 * Binds QrInfoActivity's views to its fields and routes taps on the receive and send buttons to
 * its onViewClicked. The constructor finds each view by id under the source, casts it to the
 * field's type and assigns it, throwing if an id is missing or the type does not match. The
 * received button is bound as a field only, without a listener. The two clickable views are kept
 * here so unbind can remove their listeners, and unbind nulls every bound field and the target,
 * throwing on a second call.
 */
package com.fenvorio.drawings.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvorio.drawings.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class QrInfoActivity_ViewBinding<T extends QrInfoActivity> implements Unbinder {
  /**
   * unbind sets this to null, and that null is what marks the bindings as cleared.
   */
  protected T target;

  /**
   * Held only for unbind, which removes the listener set on it; sendView plays the same role for
   * the send button.
   */
  private View receiverView;

  private View sendView;

  public QrInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.mProjectNameTV = Utils.findRequiredViewAsType(source, R.id.project_name_textview, "field 'mProjectNameTV'", TextView.class);
    target.mDrawingNumTV = Utils.findRequiredViewAsType(source, R.id.drawing_num_textview, "field 'mDrawingNumTV'", TextView.class);
    target.mDrawingNameTV = Utils.findRequiredViewAsType(source, R.id.drawing_name_textview, "field 'mDrawingNameTV'", TextView.class);
    target.mLoadingTipTV = Utils.findRequiredViewAsType(source, R.id.loading_tip_textview, "field 'mLoadingTipTV'", TextView.class);
    target.mLoadingRL = Utils.findRequiredViewAsType(source, R.id.loading_refresh_layout, "field 'mLoadingRL'", SwipeRefreshLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", RelativeLayout.class);
    // Looked up as a plain View so the same object can be both the field value and the click
    // source stored for unbind.
    view = Utils.findRequiredView(source, R.id.receiver_button, "field 'mReceiverBtn' and method 'onViewClicked'");
    target.mReceiverBtn = Utils.castView(view, R.id.receiver_button, "field 'mReceiverBtn'", QMUIRoundButton.class);
    receiverView = view;
    // The debounced listener ignores further taps while one is being handled, so a quick double
    // tap opens only one confirm dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_button, "field 'mSendBtn' and method 'onViewClicked'");
    target.mSendBtn = Utils.castView(view, R.id.send_button, "field 'mSendBtn'", QMUIRoundButton.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // No click handler is attached to the received button, so a tap on it reaches no handler here.
    target.mReceivedBtn = Utils.findRequiredViewAsType(source, R.id.received_button, "field 'mReceivedBtn'", QMUIRoundButton.class);
    target.mSendDepartmentTV = Utils.findRequiredViewAsType(source, R.id.send_department_textview, "field 'mSendDepartmentTV'", TextView.class);
    target.mSendPersonTV = Utils.findRequiredViewAsType(source, R.id.send_person_textview, "field 'mSendPersonTV'", TextView.class);
    target.mReceiverDepartmentTV = Utils.findRequiredViewAsType(source, R.id.receiver_department_textview, "field 'mReceiverDepartmentTV'", TextView.class);
    target.mReceiverPersonTV = Utils.findRequiredViewAsType(source, R.id.receiver_person_textview, "field 'mReceiverPersonTV'", TextView.class);
    target.mStateTV = Utils.findRequiredViewAsType(source, R.id.state_textview, "field 'mStateTV'", TextView.class);
    target.mDrawingAmountTV = Utils.findRequiredViewAsType(source, R.id.drawing_amount_textview, "field 'mDrawingAmountTV'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already nulled
    // receiverView below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopbar = null;
    target.mProjectNameTV = null;
    target.mDrawingNumTV = null;
    target.mDrawingNameTV = null;
    target.mLoadingTipTV = null;
    target.mLoadingRL = null;
    target.mContentLayout = null;
    target.mReceiverBtn = null;
    target.mSendBtn = null;
    target.mReceivedBtn = null;
    target.mSendDepartmentTV = null;
    target.mSendPersonTV = null;
    target.mReceiverDepartmentTV = null;
    target.mReceiverPersonTV = null;
    target.mStateTV = null;
    target.mDrawingAmountTV = null;

    // Listeners come off before the references are dropped, so the buttons stop holding listeners
    // that capture the target.
    receiverView.setOnClickListener(null);
    receiverView = null;
    sendView.setOnClickListener(null);
    sendView = null;

    this.target = null;
  }
}
