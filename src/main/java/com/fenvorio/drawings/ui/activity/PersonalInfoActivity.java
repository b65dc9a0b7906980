/*
 * Shows one user's name, company, department and phone number, fetched through the
 * UserInfoPresenter that createPresenter returns. initTopBar takes the user id from the launching
 * intent's "user_id" extra, and initContent uses that id, so initContent relies on initTopBar
 * having run first. initContent starts with the loading layout visible and asks the presenter for
 * the user; pulling the loading layout down repeats the same request. The presenter answers
 * through showUserInfo, which swaps in the content view and fills the four fields, or through
 * showUserEmpty, which keeps the loading layout and shows a failure tip.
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

/**
 * 个人信息界面
 */
public class PersonalInfoActivity extends BaseActivity implements UserInfoView {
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
     * Starts as an empty string but is replaced in initTopBar; if the intent carries no "user_id"
     * extra, getStringExtra returns null and null is what loadUserInfo receives.
     */
    private String userId = "";
    private PreferenceStore prefs;

    @Override
    protected void initBeforeBind() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_detail_info;
    }

    @Override
    protected void initTopBar() {
        prefs = new PreferenceStore(this, AppUtils.getAppName(this));
        userId = getIntent().getStringExtra("user_id");
        // The status bar is made translucent first, so the green top bar colour shows behind it.
        QMUIStatusBarHelper.translucent(this);
        mTopbar.setBackgroundColor(getResources().getColor(R.color.theme_color_green_v2));
        mTopbar.setTitle(getString(R.string.label_personal_info_text));
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initContent() {
        // The loading layout is the only place with pull-to-refresh, so it doubles as the retry
        // surface until data arrives; the content ScrollView has no refresh of its own.
        mLoadingRL.setVisibility(View.VISIBLE);
        mContentLayout.setVisibility(View.GONE);
        mLoadingRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((UserInfoPresenter) presenter).loadUserInfo(userId);
            }
        });
        ((UserInfoPresenter) presenter).loadUserInfo(userId);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPersonalInfoPresenter();
    }

    @Override
    public void showUserInfo(UserInfoVO infoVO) {
        // Runs for every successful load, including a retry pulled from the loading layout, so it
        // must hide that layout and stop its spinner or the indicator keeps turning.
        mLoadingRL.setVisibility(View.GONE);
        mContentLayout.setVisibility(View.VISIBLE);
        if (mLoadingRL.isRefreshing()) {
            mLoadingRL.setRefreshing(false);
        }
        mPersonNameTV.setText(infoVO.getName());
        mCompanyNameTV.setText(infoVO.getCompanyName());
        mDepartmentNameTV.setText(infoVO.getDepartmentName());
        mPhoneNumTV.setText(infoVO.getPhone());
    }

    @Override
    public void showUserEmpty() {
        // Also used after a success was shown: the content is hidden again and the loading layout
        // becomes visible so the user can pull to retry.
        mLoadingRL.setVisibility(View.VISIBLE);
        mContentLayout.setVisibility(View.GONE);
        if (mLoadingRL.isRefreshing()) {
            mLoadingRL.setRefreshing(false);
        }
        mLoadingTipTV.setText(getString(R.string.label_get_data_fail_text));
    }

    /**
     * Protected, so a subclass can override it to return a differently configured presenter;
     * createPresenter goes through it.
     */
    protected UserInfoPresenter newPersonalInfoPresenter() {
        return new UserInfoPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through the generated PersonalInfoActivity_ViewBinding; until
        // then they are null.
        ButterKnife.bind(this);
    }
}
