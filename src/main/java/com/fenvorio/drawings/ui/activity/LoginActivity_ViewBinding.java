/*
 * Connects LoginActivity's fields and click handler to the inflated layout. The constructor looks
 * up each view by id, checks its type, assigns it to the matching field on the target, and keeps
 * the five clickable views so their listeners can be removed later. Each of those five gets a
 * DebouncingOnClickListener that forwards to target.onViewClicked, which then tells them apart by
 * view id. unbind reverses all of this, and it works once only.
 */
package com.fenvorio.drawings.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvorio.drawings.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value here is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View getVerificationCodeView;

  private View loginModelView;

  private View showPasswordView;

  private View loginButtonView;

  private View loginImageView;

  /**
   * Every lookup is required. If an id is missing from the layout or the view has the wrong type,
   * ButterKnife throws, and its message includes the description string passed in.
   */
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    view = Utils.findRequiredView(source, R.id.get_verification_code_textview, "field 'mGetVerificationCodeTV' and method 'onViewClicked'");
    target.mGetVerificationCodeTV = Utils.castView(view, R.id.get_verification_code_textview, "field 'mGetVerificationCodeTV'", TextView.class);
    getVerificationCodeView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap sends one request,
    // not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_model_textview, "field 'mLoginModelTV' and method 'onViewClicked'");
    target.mLoginModelTV = Utils.castView(view, R.id.login_model_textview, "field 'mLoginModelTV'", TextView.class);
    loginModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Plain fields with no click handling are only looked up and cast.
    target.mPhoneLoginLayout = Utils.findRequiredViewAsType(source, R.id.phone_login_layout, "field 'mPhoneLoginLayout'", LinearLayout.class);
    target.mPasswordLoginLayout = Utils.findRequiredViewAsType(source, R.id.password_login_layout, "field 'mPasswordLoginLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.show_password_imageview, "field 'mShowPasswordIV' and method 'onViewClicked'");
    target.mShowPasswordIV = Utils.castView(view, R.id.show_password_imageview, "field 'mShowPasswordIV'", ImageView.class);
    showPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mPasswordET = Utils.findRequiredViewAsType(source, R.id.password_edittext, "field 'mPasswordET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_button, "field 'mLoginBtn' and method 'onViewClicked'");
    target.mLoginBtn = Utils.castView(view, R.id.login_button, "field 'mLoginBtn'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mAccountET = Utils.findRequiredViewAsType(source, R.id.account_edittext, "field 'mAccountET'", EditText.class);
    target.mPhoneET = Utils.findRequiredViewAsType(source, R.id.phone_edittext, "field 'mPhoneET'", EditText.class);
    target.mVerificationCodeET = Utils.findRequiredViewAsType(source, R.id.verification_code_edittext, "field 'mVerificationCodeET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_imageview, "field 'mLoginIV' and method 'onViewClicked'");
    target.mLoginIV = Utils.castView(view, R.id.login_imageview, "field 'mLoginIV'", QMUIRadiusImageView.class);
    loginImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopbar = null;
    target.mGetVerificationCodeTV = null;
    target.mLoginModelTV = null;
    target.mPhoneLoginLayout = null;
    target.mPasswordLoginLayout = null;
    target.mShowPasswordIV = null;
    target.mPasswordET = null;
    target.mLoginBtn = null;
    target.mAccountET = null;
    target.mPhoneET = null;
    target.mVerificationCodeET = null;
    target.mLoginIV = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    getVerificationCodeView.setOnClickListener(null);
    getVerificationCodeView = null;
    loginModelView.setOnClickListener(null);
    loginModelView = null;
    showPasswordView.setOnClickListener(null);
    showPasswordView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    loginImageView.setOnClickListener(null);
    loginImageView = null;

    this.target = null;
  }
}
