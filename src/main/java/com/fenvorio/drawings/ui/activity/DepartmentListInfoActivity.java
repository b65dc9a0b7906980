/*
 * Shows the company's departments in a paged, pull-to-refresh list. The company id comes from
 * preferences, and DepartmentPresenter is asked to load pages for it. The presenter answers
 * through showDepartments or showError. A loading refresh layout is visible until data arrives or
 * after a failure, and a content refresh layout holds the recycler. Swiping either layout restarts
 * at page 1, and scrolling to the end requests the next page. Tapping an item either dials its
 * contact phone or opens the user list for that department.
 */
package com.fenvorio.drawings.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvorio.drawings.R;
import com.fenvorio.drawings.adapter.DepartmentAdapter;
import com.fenvorio.drawings.bean.vo.DepartmentVO;
import com.fenvorio.drawings.preference.PreferenceStore;
import com.fenvorio.drawings.scroll.EndlessScrollListener;
import com.fenvorio.drawings.presenter.BasePresenter;
import com.fenvorio.drawings.presenter.DepartmentPresenter;
import com.fenvorio.drawings.session.AppUtils;
import com.fenvorio.drawings.session.ToastUtils;
import com.fenvorio.drawings.ui.view.DepartmentListView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

public class DepartmentListInfoActivity extends BaseActivity implements DepartmentListView {
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.department_recycler)
    RecyclerView mDepartmentRecycler;
    @BindView(R.id.loading_tip_textview)
    TextView mLoadingTipTV;
    @BindView(R.id.loading_refresh_layout)
    SwipeRefreshLayout mLoadingRL;
    @BindView(R.id.content_refresh_layout)
    SwipeRefreshLayout mContentRL;
    private PreferenceStore preferenceHelper;
    private List<DepartmentVO> departments;
    private DepartmentAdapter adapter;
    /**
     * Starts at -1 so that the first showDepartments call never matches a list size, even for an
     * empty list.
     */
    private int lastListSize = -1;
    private String companyId = "";

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to createDepartmentPresenter, so that the concrete presenter type is built in
        // one overridable place.
        return createDepartmentPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_department_list_info;
    }

    protected DepartmentPresenter createDepartmentPresenter() {
        return new DepartmentPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initBeforeBind() {

    }

    @Override
    protected void initTopBar() {
        preferenceHelper = new PreferenceStore(this, AppUtils.getAppName(this));
        // Filled here because initContent loads with companyId, and BaseActivity always calls
        // initTopBar before initContent. Defaults to an empty string when the preference is
        // absent.
        companyId = (String) preferenceHelper.getValue("company_id", "");
        QMUIStatusBarHelper.translucent(this);
        mTopbar.setBackgroundColor(getResources().getColor(R.color.theme_color_green_v2));
        mTopbar.setTitle(getString(R.string.label_department_info_text));
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTopbar.addRightImageButton(R.mipmap.icon_search, R.id.topbar_left_search)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(DepartmentListInfoActivity.this, SearchForDepartmentListActivity.class);
                        startActivity(intent);
                    }
                });
    }

    @Override
    protected void initContent() {
        // The loading layout stays on screen until showDepartments swaps it for the content
        // layout.
        mLoadingRL.setVisibility(View.VISIBLE);
        mContentRL.setVisibility(View.GONE);
        mLoadingRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // adapter is only assigned further down, but this listener runs on a user swipe,
                // after initContent has returned. Resetting lastListSize to 0 means an empty first
                // page yields footer state 2 (0 equals 0).
                adapter.setFooterState(0);
                ((DepartmentPresenter)presenter).setPageNo(1);
                // presenter has the raw BasePresenter type, so every use casts it to
                // DepartmentPresenter; createPresenter guarantees that type.
                lastListSize = 0;
                ((DepartmentPresenter)presenter).loadDepartments(companyId);
            }
        });
        mContentRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Same reset as the loading layout, so a swipe on either layout reloads from page
                // 1.
                adapter.setFooterState(0);
                ((DepartmentPresenter)presenter).setPageNo(1);
                lastListSize = 0;
                ((DepartmentPresenter)presenter).loadDepartments(companyId);
            }
        });

        departments = new ArrayList<>();
        adapter = new DepartmentAdapter(this, departments, new DepartmentAdapter.ItemListener() {
            @Override
            public void onPhoneClick(int position) {
                // position indexes the activity's departments list, which holds the same items the
                // adapter shows.
                String phone = departments.get(position).getContactPhone();
                // A null or empty phone shows an error toast instead of opening the dialer;
                // ACTION_DIAL only pre-fills the number and does not place the call.
                if (phone!=null && phone.length()>0){
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:"+phone));
                    startActivity(intent);
                }else{
                    ToastUtils.showError(DepartmentListInfoActivity.this,
                            getResources().getString(R.string.label_no_phone_text));
                }
            }

            @Override
            public void onDetailClick(int position) {
                Intent intent = new Intent(DepartmentListInfoActivity.this,
                        UserListInDepartmentActivity.class);
                // Passes both the name and the id, so the next screen gets the department without
                // another lookup.
                intent.putExtra("department_name", departments.get(position).getDepartmentName());
                intent.putExtra("department_id", departments.get(position).getDepartmentId());
                startActivity(intent);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mDepartmentRecycler.setItemAnimator(new DefaultItemAnimator());
        mDepartmentRecycler.setLayoutManager(layoutManager);
        mDepartmentRecycler.setAdapter(adapter);

        mDepartmentRecycler.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onReachedEnd() {
                // Advances the presenter's page by one, for example from 2 to 3, and then loads
                // with the same companyId.
                adapter.setFooterState(0);
                int nowPageNo = ((DepartmentPresenter)presenter).getPageNo();
                ((DepartmentPresenter)presenter).setPageNo(nowPageNo+1);
                ((DepartmentPresenter)presenter).loadDepartments(companyId);
            }
        });
        ((DepartmentPresenter)presenter).loadDepartments(companyId);
    }

    @Override
    public void showDepartments(List<DepartmentVO> departments) {
        mLoadingRL.setVisibility(View.GONE);
        mContentRL.setVisibility(View.VISIBLE);
        // Both spinners are stopped, because the load may have started from either layout.
        if (mLoadingRL.isRefreshing())
            mLoadingRL.setRefreshing(false);
        if (mContentRL.isRefreshing())
            mContentRL.setRefreshing(false);

        // an unchanged size means the last load added nothing
        if (lastListSize == departments.size())
            adapter.setFooterState(2);
        else
            adapter.setFooterState(1);
        // Saved for the next call. For example, if the previous call got 10 items and this one
        // also gets 10, the footer state is 2; if this one gets 15, it is 1.
        lastListSize = departments.size();

        // The list passed to the adapter at creation is filled in place rather than replaced, so
        // the same object holds the new items before notifyDataSetChanged.
        this.departments.clear();
        for (int i = 0;i < departments.size();i++)
            this.departments.add(departments.get(i));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError() {
        // Switches back to the loading layout, so the user can swipe it to retry. The failure text
        // replaces the loading tip.
        mLoadingRL.setVisibility(View.VISIBLE);
        mContentRL.setVisibility(View.GONE);
        if (mLoadingRL.isRefreshing())
            mLoadingRL.setRefreshing(false);
        if (mContentRL.isRefreshing())
            mContentRL.setRefreshing(false);
        mLoadingTipTV.setText(getString(R.string.label_get_data_fail_text));
    }
}
