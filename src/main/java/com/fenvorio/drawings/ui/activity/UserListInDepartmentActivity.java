/*
 * Shows the users of one department of the current company as a paged, pull-to-refresh list, with
 * a dial action and a profile action for each user. initTopBar reads the company id from
 * preferences and the department id and name from the launching intent. initContent wires the
 * refresh layouts, the adapter and the end-of-list listener, then issues the first
 * loadUsersByDepartment call. Paging state lives in the presenter's page number, which is reset to
 * 1 on refresh and raised by one at the list end. showUsers and showError switch between the
 * content and loading layouts and update the adapter's load state.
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
import com.fenvorio.drawings.adapter.UserListAdapter;
import com.fenvorio.drawings.bean.vo.UserInfoVO;
import com.fenvorio.drawings.preference.PreferenceStore;
import com.fenvorio.drawings.scroll.EndlessScrollListener;
import com.fenvorio.drawings.presenter.BasePresenter;
import com.fenvorio.drawings.presenter.UserListPresenter;
import com.fenvorio.drawings.session.AppUtils;
import com.fenvorio.drawings.session.ToastUtils;
import com.fenvorio.drawings.ui.view.UserListView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the UserListView passed to UserListPresenter in newPresenter.
 */
public class UserListInDepartmentActivity extends BaseActivity implements UserListView {
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.loading_tip_textview)
    TextView mLoadingTipTV;
    @BindView(R.id.loading_refresh_layout)
    SwipeRefreshLayout mLoadingRL;
    /**
     * Lives inside mContentRL, so it is only visible once a result has been shown.
     */
    @BindView(R.id.user_recycler)
    RecyclerView mUserRecycler;
    @BindView(R.id.content_refresh_layout)
    SwipeRefreshLayout mContentRL;

    private UserListAdapter adapter;
    private List<UserInfoVO> userList;

    private PreferenceStore prefs;
    /**
     * Filled in initTopBar from preferences, empty by default, and sent with every department
     * load.
     */
    private String companyId;
    /**
     * Set to -1 by the constructor, but initTopBar always replaces it with the intent extra, which
     * falls back to 0 when the extra is absent.
     */
    private int departmentId;

    /**
     * Item count seen by the previous showUsers call, or 0 after a reload from page 1. It starts at
     * -1, so the first result never matches it.
     */
    private int lastItemCount = -1;

    public UserListInDepartmentActivity() {
        this.companyId = "";
        this.departmentId = -1;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_list;
    }

    /**
     * createPresenter returns this object, and every cast to UserListPresenter below depends on
     * that.
     */
    protected UserListPresenter newPresenter() {
        return new UserListPresenter(this);
    }

    @Override
    protected void initBeforeBind() {

    }

    @Override
    protected void initTopBar() {
        prefs = new PreferenceStore(this, AppUtils.getAppName(this));
        companyId = (String) prefs.getValue("company_id", "");
        departmentId = getIntent().getIntExtra("department_id", 0);
        QMUIStatusBarHelper.translucent(this);
        mTopbar.setBackgroundColor(getResources().getColor(R.color.theme_color_green_v2));
        // The title is whatever the caller passed as department_name. Unlike the company list,
        // this top bar gets no search button.
        mTopbar.setTitle(getIntent().getStringExtra("department_name"));

        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initContent() {
        // The loading layout stays visible until the first showUsers or showError call.
        mLoadingRL.setVisibility(View.VISIBLE);
        mContentRL.setVisibility(View.GONE);

        mLoadingRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh goes back to page 1 and sets lastItemCount to 0, so a department with
                // no users (size 0) lands in state 2.
                adapter.setLoadState(0);
                ((UserListPresenter) presenter).setPageNo(1);
                lastItemCount = 0;
                ((UserListPresenter) presenter).loadUsersByDepartment(companyId, departmentId);
            }
        });
        mContentRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Same reset as above, so a pull on either layout restarts paging for the
                // department.
                adapter.setLoadState(0);
                ((UserListPresenter) presenter).setPageNo(1);
                lastItemCount = 0;
                ((UserListPresenter) presenter).loadUsersByDepartment(companyId, departmentId);
            }
        });

        userList = new ArrayList<>();
        // Both callbacks read userList at the index they are given, so it must mirror the rows the
        // adapter shows.
        adapter = new UserListAdapter(this, userList, new UserListAdapter.OnUserActionListener() {
            @Override
            public void onPhoneClick(int index) {
                UserInfoVO userInfoVO = userList.get(index);
                String user_phone = userInfoVO.getPhone();
                // Without a non-empty phone, an error toast is shown. Otherwise the dialer opens
                // with the number filled in but not called.
                if (user_phone != null && user_phone.length() > 0) {
                    Intent call_intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + user_phone));
                    startActivity(call_intent);
                } else {
                    ToastUtils.showError(UserListInDepartmentActivity.this, getResources().getString(R.string.label_no_phone_text));
                }
            }

            @Override
            public void onDetailClick(int index) {
                UserInfoVO userInfoVO = userList.get(index);
                Intent intent = new Intent(UserListInDepartmentActivity.this, PersonalInfoActivity.class);
                // The profile screen gets the user's id under the user_id extra.
                intent.putExtra("user_id", userInfoVO.getId());
                UserListInDepartmentActivity.this.startActivity(intent);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(UserListInDepartmentActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mUserRecycler.setItemAnimator(new DefaultItemAnimator());
        mUserRecycler.setLayoutManager(manager);
        mUserRecycler.setAdapter(adapter);
        mUserRecycler.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onReachedEnd() {
                // Raises the page by one from the presenter's current value (for example, 1 to 2)
                // and reloads with the same company and department ids.
                adapter.setLoadState(0);
                int pageNo = ((UserListPresenter) presenter).getPageNo();
                ((UserListPresenter) presenter).setPageNo(pageNo + 1);
                ((UserListPresenter) presenter).loadUsersByDepartment(companyId, departmentId);
            }
        });

        ((UserListPresenter) presenter).loadUsersByDepartment(companyId, departmentId);
    }

    /**
     * The whole userList is replaced by data, so data is treated as the complete list loaded so
     * far.
     */
    @Override
    public void showUsers(List<UserInfoVO> data) {
        mLoadingRL.setVisibility(View.GONE);
        mContentRL.setVisibility(View.VISIBLE);
        if (mLoadingRL.isRefreshing()) {
            mLoadingRL.setRefreshing(false);
        }
        if (mContentRL.isRefreshing()) {
            mContentRL.setRefreshing(false);
        }

        // an unchanged count means no further items were loaded
        if (lastItemCount == data.size()) {
            adapter.setLoadState(2);
        } else {
            adapter.setLoadState(1);
        }
        // Example: -1 compared with a first result of 12 gives state 1. A later page that still
        // returns 12 items gives state 2, and the stored count stays 12.
        lastItemCount = data.size();

        userList.clear();
        // An empty result always ends in state 2, overriding the comparison above.
        if (data.size() != 0) {
            for (int index = 0; index < data.size(); index++) {
                userList.add(data.get(index));
            }
        } else {
            adapter.setLoadState(2);
        }
        // Rows were replaced in place, so a full data-set change is signalled.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError() {
        // Switches back to the loading layout and shows the failure text. Pulling that layout
        // reloads page 1, and lastItemCount is not touched here.
        mLoadingRL.setVisibility(View.VISIBLE);
        mContentRL.setVisibility(View.GONE);
        // The failed load may have come from either pull, so both spinners are stopped.
        if (mLoadingRL.isRefreshing()) {
            mLoadingRL.setRefreshing(false);
        }
        if (mContentRL.isRefreshing()) {
            mContentRL.setRefreshing(false);
        }
        mLoadingTipTV.setText(getString(R.string.label_get_data_fail_text));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields; until then they are null.
        ButterKnife.bind(this);
    }
}
