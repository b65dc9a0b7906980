/*
 * Connects MyInfoFragment's annotated fields to views found by id under a given root view and
 * routes clicks on five of them to onViewClicked. The constructor looks up each view as required,
 * casts it to its declared type, and wraps the clickable ones in debouncing listeners, keeping
 * those five views in private fields. unbind reverses this: it nulls the fragment's fields,
 * removes the listeners and drops the target, so a second call throws.
 */
package com.fenvorio.drawings.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvorio.drawings.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class MyInfoFragment_ViewBinding<T extends MyInfoFragment> implements Unbinder {
    /**
     * Fragment being filled; unbind sets it to null, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listener from the same view it was attached to.
     */
    private View viewMyInfo;
    private View viewCompanyInfo;
    private View viewDepartmentInfo;
    private View viewUserInfo;
    private View viewExit;

    /**
     * source must be the fragment's inflated root; every lookup below searches under it.
     */
    public MyInfoFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails, naming the quoted field, if the id is missing or the view
        // has another type, so the layout must contain every id listed here.
        target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
        target.mNameTV = Utils.findRequiredViewAsType(source, R.id.name_textview, "field 'mNameTV'", TextView.class);
        target.mCompanyNameTV = Utils.findRequiredViewAsType(source, R.id.company_name_textview, "field 'mCompanyNameTV'", TextView.class);
        target.mDepartmentNameTV = Utils.findRequiredViewAsType(source, R.id.department_name_textview, "field 'mDepartmentNameTV'", TextView.class);
        // Clickable entries are found as plain views, cast separately, then given a listener; the
        // description names both the field and the handler so a lookup failure points at either.
        view = Utils.findRequiredView(source, R.id.my_info_textview, "field 'mMyInfoTV' and method 'onViewClicked'");
        target.mMyInfoTV = Utils.castView(view, R.id.my_info_textview, "field 'mMyInfoTV'", TextView.class);
        viewMyInfo = view;
        // DebouncingOnClickListener collapses rapid repeated clicks and forwards to doClick with
        // the clicked view, so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.company_info_textview, "field 'mCompanyInfoTV' and method 'onViewClicked'");
        target.mCompanyInfoTV = Utils.castView(view, R.id.company_info_textview, "field 'mCompanyInfoTV'", TextView.class);
        viewCompanyInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.department_info_textview, "field 'mDepartmentInfoTV' and method 'onViewClicked'");
        target.mDepartmentInfoTV = Utils.castView(view, R.id.department_info_textview, "field 'mDepartmentInfoTV'", TextView.class);
        viewDepartmentInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_info_textview, "field 'mUserInfoTV' and method 'onViewClicked'");
        target.mUserInfoTV = Utils.castView(view, R.id.user_info_textview, "field 'mUserInfoTV'", TextView.class);
        viewUserInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.exit_textview, "field 'mExitTV' and method 'onViewClicked'");
        target.mExitTV = Utils.castView(view, R.id.exit_textview, "field 'mExitTV'", TextView.class);
        viewExit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Dividers are bound without listeners; the fragment only shows or hides them.
        target.mCompanyInfoDividerTV = Utils.findRequiredViewAsType(source, R.id.company_info_divider_textview, "field 'mCompanyInfoDividerTV'", TextView.class);
        target.mDepartmentInfoDividerTV = Utils.findRequiredViewAsType(source, R.id.department_info_divider_textview, "field 'mDepartmentInfoDividerTV'", TextView.class);
        target.mUserInfoDividerTV = Utils.findRequiredViewAsType(source, R.id.user_info_divider_textview, "field 'mUserInfoDividerTV'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails instead of touching views
        // that are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the fields lets the fragment drop its old view tree after onDestroyView.
        target.mTopbar = null;
        target.mNameTV = null;
        target.mCompanyNameTV = null;
        target.mDepartmentNameTV = null;
        target.mMyInfoTV = null;
        target.mCompanyInfoTV = null;
        target.mDepartmentInfoTV = null;
        target.mUserInfoTV = null;
        target.mExitTV = null;
        target.mCompanyInfoDividerTV = null;
        target.mDepartmentInfoDividerTV = null;
        target.mUserInfoDividerTV = null;

        // Listeners hold the target, so they are removed from the kept views; otherwise the views
        // would keep the fragment reachable.
        viewMyInfo.setOnClickListener(null);
        viewMyInfo = null;
        viewCompanyInfo.setOnClickListener(null);
        viewCompanyInfo = null;
        viewDepartmentInfo.setOnClickListener(null);
        viewDepartmentInfo = null;
        viewUserInfo.setOnClickListener(null);
        viewUserInfo = null;
        viewExit.setOnClickListener(null);
        viewExit = null;

        // Cleared last, marking this binding as used up.
        this.target = null;
    }
}
