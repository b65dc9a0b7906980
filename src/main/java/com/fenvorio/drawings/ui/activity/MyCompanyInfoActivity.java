/*
 * Shows the signed-in user's company: its name, phone number and address. It reads company_id from
 * the same app-named PreferenceStore that LoginActivity fills after login, and asks
 * CompanyPresenter to load that company. CompanyPresenter answers through showCompany or
 * showCompanyEmpty. The pull-to-refresh layout stays visible until data arrives, so the user can
 * swipe to retry after a failure.
 */
package com.fenvorio.drawings.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvorio.drawings.R;
import com.fenvorio.drawings.bean.vo.CompanyVO;
import com.fenvorio.drawings.preference.PreferenceStore;
import com.fenvorio.drawings.presenter.BasePresenter;
import com.fenvorio.drawings.presenter.CompanyPresenter;
import com.fenvorio.drawings.ui.view.CompanyView;
import com.fenvorio.drawings.session.AppUtils;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class MyCompanyInfoActivity extends BaseActivity implements CompanyView {

    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.loading_tip_textview)
    TextView mLoadingTipTV;
    @BindView(R.id.loading_refresh_layout)
    SwipeRefreshLayout mLoadingRL;
    @BindView(R.id.content_layout)
    LinearLayout mContentLayout;
    @BindView(R.id.company_name_textview)
    TextView mCompanyNameTV;
    @BindView(R.id.phone_num_textview)
    TextView mPhoneNumTV;
    @BindView(R.id.location_textview)
    TextView mLocationTV;

    private PreferenceStore store;
    /**
     * Defaults to an empty string when no successful login has stored company_id. That empty id is
     * what gets passed to loadCompanyInfo.
     */
    private String companyId = "";

    @Override
    protected BasePresenter createPresenter() {
        return createCompanyInfoPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_company_info;
    }

    protected CompanyPresenter createCompanyInfoPresenter() {
        return new CompanyPresenter(this);
    }

    @Override
    protected void initBeforeBind() {

    }

    @Override
    protected void initTopBar() {
        // initContent later uses companyId, which is first read here.
        store = new PreferenceStore(this, AppUtils.getAppName(this));
        companyId = (String) store.getValue("company_id","");
        // Makes the status bar translucent so the green top bar shows beneath it.
        com.qmuiteam.qmui.util.QMUIStatusBarHelper.translucent(this);
        mTopbar.setBackgroundColor(getResources().getColor(R.color.theme_color_green_v2));
        mTopbar.setTitle(getString(R.string.label_company_info_text));
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initContent() {
        // Starts in the loading state: the refresh layout is shown and the content is hidden until
        // a reply arrives.
        mLoadingRL.setVisibility(View.VISIBLE);
        mContentLayout.setVisibility(View.GONE);
        // A swipe repeats the same load for the same company id.
        mLoadingRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((CompanyPresenter) presenter).loadCompanyInfo(companyId);
            }
        });
        ((CompanyPresenter) presenter).loadCompanyInfo(companyId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void showCompany(CompanyVO companyVO) {
        mLoadingRL.setVisibility(View.GONE);
        mContentLayout.setVisibility(View.VISIBLE);
        // Stops the spinner only if a swipe started it. The first load on entry has none.
        if(mLoadingRL.isRefreshing()){
            mLoadingRL.setRefreshing(false);
        }
        mCompanyNameTV.setText(companyVO.getCompanyName());
        mPhoneNumTV.setText(companyVO.getTelPhone());
        mLocationTV.setText(companyVO.getAddress());
    }

    @Override
    public void showCompanyEmpty() {
        // A failed load keeps the refresh layout visible with a failure tip, so pulling down
        // retries the load.
        mLoadingRL.setVisibility(View.VISIBLE);
        mContentLayout.setVisibility(View.GONE);
        if(mLoadingRL.isRefreshing()){
            mLoadingRL.setRefreshing(false);
        }
        mLoadingTipTV.setText(getString(R.string.label_get_data_fail_text));
    }

}
