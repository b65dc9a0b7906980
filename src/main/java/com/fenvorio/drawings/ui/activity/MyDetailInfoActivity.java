/*
 * Shows the signed-in user's name, company, department and phone on one screen. initTopBar reads
 * the stored user id, initContent starts a load through UserInfoPresenter, and the presenter
 * answers through showUserInfo or showUserEmpty. Two views share one slot on screen: the
 * SwipeRefreshLayout holds the loading or failure tip, and the ScrollView holds the details, and
 * each callback shows exactly one of them. A pull on the loading layout repeats the same load, so
 * the user can retry after a failure.
 */
package com.fenvorio.drawings.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvorio.drawings.R;
import com.fenvorio.drawings.bean.vo.UserInfoVO;
import com.fenvorio.drawings.preference.PreferenceStore;
import com.fenvorio.drawings.presenter.BasePresenter;
import com.fenvorio.drawings.presenter.UserInfoPresenter;
import com.fenvorio.drawings.session.AppUtils;
import com.fenvorio.drawings.ui.view.UserInfoView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class MyDetailInfoActivity extends BaseActivity implements UserInfoView {
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.loading_tip_textview)
    TextView mLoadingTipTV;
    @BindView(R.id.loading_refresh_layout)
    SwipeRefreshLayout mLoadingRL;
    @BindView(R.id.content_layout)
    ScrollView mContentLayout;
    @BindView(R.id.person_name_textview)
    TextView mPersonNameTV;
    @BindView(R.id.company_name_textview)
    TextView mCompanyNameTV;
    @BindView(R.id.department_name_textview)
    TextView mDepartmentNameTV;
    @BindView(R.id.phone_num_textview)
    TextView mPhoneNumTV;
    /**
     * Filled from preferences in initTopBar; stays empty if no "user_id" is stored, and that empty
     * value is still sent to loadUserInfo.
     */
    private String userId = "";
    private PreferenceStore prefHelper;

    @Override
    protected BasePresenter createPresenter() {
        // The presenter built here is the one initContent and the refresh listener cast back to
        // UserInfoPresenter, so both methods must keep returning the same type.
        return createMyDetailPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_detail_info;
    }

    protected UserInfoPresenter createMyDetailPresenter() {
        return new UserInfoPresenter(this);
    }

    @Override
    protected void initBeforeBind() {

    }

    @Override
    protected void initTopBar() {
        // Opens the preference store named after the app, so every screen using that name reads
        // the same saved values.
        prefHelper = new PreferenceStore(this, AppUtils.getAppName(this));
        // The id must be read here, before initContent asks for data; if initContent runs first,
        // it would request with the empty default.
        userId = (String) prefHelper.getValue("user_id", "");

        QMUIStatusBarHelper.translucent(this);
        mTopbar.setBackgroundColor(getResources().getColor(R.color.theme_color_green_v2));
        mTopbar.setTitle(getString(R.string.label_my_info_text));
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initContent() {
        // Until a callback arrives, only the loading layout is shown and the details stay hidden.
        mLoadingRL.setVisibility(View.VISIBLE);
        mContentLayout.setVisibility(View.GONE);
        // A pull-to-refresh gesture repeats the first request, so a failed load can be retried
        // from the tip screen.
        mLoadingRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((UserInfoPresenter) presenter).loadUserInfo(userId);
            }
        });
        ((UserInfoPresenter) presenter).loadUserInfo(userId);
    }

    @Override
    public void showUserInfo(UserInfoVO user) {
        mLoadingRL.setVisibility(View.GONE);
        mContentLayout.setVisibility(View.VISIBLE);
        // Ends the spinner only if this result came from a pull; on the first load, nothing is
        // refreshing.
        if (mLoadingRL.isRefreshing()) {
            mLoadingRL.setRefreshing(false);
        }
        // Each field is set straight from the value object; the result is passed on to the
        // TextView without any check.
        mPersonNameTV.setText(user.getName());
        mCompanyNameTV.setText(user.getCompanyName());
        mDepartmentNameTV.setText(user.getDepartmentName());
        mPhoneNumTV.setText(user.getPhone());
    }

    @Override
    public void showUserEmpty() {
        // Keeps the loading layout on screen so the failure tip stays visible and the user can
        // pull again.
        mLoadingRL.setVisibility(View.VISIBLE);
        mContentLayout.setVisibility(View.GONE);
        if (mLoadingRL.isRefreshing()) {
            mLoadingRL.setRefreshing(false);
        }
        mLoadingTipTV.setText(getString(R.string.label_get_data_fail_text));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the fields annotated with @BindView to the views of the inflated layout; it must
        // run after super.onCreate has set the content view.
        ButterKnife.bind(this);
    }
}
