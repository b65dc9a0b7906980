/*
 * Connects MyDetailInfoActivity's annotated fields to the matching views in its layout, and
 * releases them again. The constructor fills every field from the source view, and unbind sets the
 * same fields back to null. One instance serves one activity, and it can be unbound only once.
 */
package com.fenvorio.drawings.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvorio.drawings.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class MyDetailInfoActivity_ViewBinding<T extends MyDetailInfoActivity> implements Unbinder {
    /**
     * Holds the activity until unbind; null afterwards, and unbind uses this to detect a second
     * call.
     */
    protected T target;

    public MyDetailInfoActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup requires the view with that id to exist with the given type; the quoted
        // field name goes into the error that ButterKnife raises if it is missing or of the wrong
        // class.
        target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
        target.mLoadingTipTV = Utils.findRequiredViewAsType(source, R.id.loading_tip_textview, "field 'mLoadingTipTV'", TextView.class);
        target.mLoadingRL = Utils.findRequiredViewAsType(source, R.id.loading_refresh_layout, "field 'mLoadingRL'", SwipeRefreshLayout.class);
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", ScrollView.class);
        target.mPersonNameTV = Utils.findRequiredViewAsType(source, R.id.person_name_textview, "field 'mPersonNameTV'", TextView.class);
        target.mCompanyNameTV = Utils.findRequiredViewAsType(source, R.id.company_name_textview, "field 'mCompanyNameTV'", TextView.class);
        target.mDepartmentNameTV = Utils.findRequiredViewAsType(source, R.id.department_name_textview, "field 'mDepartmentNameTV'", TextView.class);
        target.mPhoneNumTV = Utils.findRequiredViewAsType(source, R.id.phone_num_textview, "field 'mPhoneNumTV'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails loudly rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Every field set in the constructor is cleared here, so a field added to one list must be
        // added to the other.
        target.mTopbar = null;
        target.mLoadingTipTV = null;
        target.mLoadingRL = null;
        target.mContentLayout = null;
        target.mPersonNameTV = null;
        target.mCompanyNameTV = null;
        target.mDepartmentNameTV = null;
        target.mPhoneNumTV = null;

        // Drops the activity reference so the binding no longer holds it.
        this.target = null;
    }
}
