/*
 * Binds OperationQRActivity's top bar and QR image view, and throws if either is missing or of the
 * wrong type. unbind nulls both fields and throws if called again after the bindings are cleared.
 */
package com.fenvorio.drawings.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvorio.drawings.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class OperationQRActivity_ViewBinding<T extends OperationQRActivity> implements Unbinder {
  protected T target;

  public OperationQRActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.mQrIV = Utils.findRequiredViewAsType(source, R.id.qr_imageview, "field 'mQrIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopbar = null;
    target.mQrIV = null;

    this.target = null;
  }
}
