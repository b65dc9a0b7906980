/*
 * Shows a paged, date-filtered list of projects for the stored user, and opens
 * ProjectManagerActivity when a row is tapped. Every reload calls
 * ProjectListPresenter.loadProjects with the same startTime, endTime and userId fields. The
 * triggers are the first load, either swipe-to-refresh, reaching the list end, the date popup's
 * buttons, a matching broadcast and a create result. The callbacks showProjects and showError then
 * update the screen. A fresh load sets the page number to 1 and lastListSize to 0; showProjects
 * compares that count with the new list size to pick the adapter's load state. One date popup
 * serves both the start and end fields, and isStartTimeSelected switches between them.
 */
package com.fenvorio.drawings.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvorio.drawings.R;
import com.fenvorio.drawings.adapter.ProjectListAdapter;
import com.fenvorio.drawings.bean.vo.ProjectVo;
import com.fenvorio.drawings.preference.PreferenceStore;
import com.fenvorio.drawings.scroll.EndlessScrollListener;
import com.fenvorio.drawings.presenter.BasePresenter;
import com.fenvorio.drawings.presenter.ProjectListPresenter;
import com.fenvorio.drawings.session.AppUtils;
import com.fenvorio.drawings.session.ToastUtils;
import com.fenvorio.drawings.ui.view.ProjectListView;
import com.itheima.wheelpicker.widgets.WheelDatePicker;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ProjectAmountActivity extends BaseActivity implements ProjectListView {
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.start_time_textview)
    TextView mStartTimeTV;
    @BindView(R.id.end_time_textview)
    TextView mEndTimeTV;
    @BindView(R.id.project_recycler)
    RecyclerView mProjectRecycler;
    @BindView(R.id.loading_tip_textview)
    TextView mLoadingTipTV;
    @BindView(R.id.loading_refresh_layout)
    SwipeRefreshLayout mLoadingRL;
    @BindView(R.id.content_layout)
    LinearLayout mContentLayout;
    @BindView(R.id.project_refresh_layout)
    SwipeRefreshLayout mProjectRL;
    /**
     * Chooses which bound the shared popup's reset and OK buttons write: true for the start time,
     * false for the end time. onViewClicked sets it just before the popup is shown.
     */
    private boolean isStartTimeSelected = true;
    /**
     * Built in initContent over projectList; its load state is set to 0 before each request and to
     * 1 or 2 in showProjects.
     */
    private ProjectListAdapter adapter;
    private List<ProjectVo> projectList;

    /**
     * Single popup for both date fields, built once by initTimePopup.
     */
    private PopupWindow timePopup;

    /**
     * Read in initTopBar; userId from it is passed to every loadProjects call.
     */
    private PreferenceStore prefsStore;
    private String userId = "";
    private String roleId = "";
    /**
     * Filter bounds in epoch milliseconds, null when no date is picked or after reset; both start
     * null, so the first load has no date filter.
     */
    private Long startTime = null;
    private Long endTime = null;
    private String companyId = "";
    /**
     * Created in showProjects and then used by the popup's OK button to turn the picked day into
     * milliseconds.
     */
    private SimpleDateFormat dateFormat;

    /**
     * Row count from the previous showProjects call. showProjects compares it with the new count,
     * and every load that restarts at page 1 first sets it back to 0.
     */
    private int lastListSize = 0;

    /**
     * Matched as a case label in onActivityResult, so it must stay a constant expression.
     */
    private final int createRequestCode = 0x01;
    /**
     * Broadcast action that makes drawReceiver reload the list from page 1.
     */
    private final String drawActionName = "create.draw";

    /**
     * Registered at the end of initContent and unregistered in onDestroy; on the matching action
     * it restarts paging at page 1 with the current filters.
     */
    private BroadcastReceiver drawReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (drawActionName.equals(intent.getAction())){
                ((ProjectListPresenter) presenter).setPageNo(1);
                lastListSize = 0;
                ((ProjectListPresenter) presenter).loadProjects("", startTime, endTime, userId);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_amount;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initBeforeBind() {

    }

    @Override
    protected void initTopBar() {
        // Reads company, user and role ids, each with an empty-string default; userId stays empty
        // until this runs.
        prefsStore = new PreferenceStore(ProjectAmountActivity.this, AppUtils.getAppName(ProjectAmountActivity.this));
        companyId = (String)prefsStore.getValue("company_id", "");
        userId = (String)prefsStore.getValue("user_id", "");
        roleId = (String)prefsStore.getValue("role_id", "");

        QMUIStatusBarHelper.translucent(this);
        mTopbar.setBackgroundColor(getResources().getColor(R.color.theme_color_green_v2));
        mTopbar.setTitle(getString(R.string.label_project_list_text));
        // The back button only closes this screen.
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initContent() {
        // The loading layout stays up until the first result arrives in showProjects or showError.
        mLoadingRL.setVisibility(View.VISIBLE);
        mContentLayout.setVisibility(View.GONE);
        // Refresh on the loading or error screen. Like the list's own refresh below, it goes back
        // to page 1, zeroes lastListSize and sets load state 0 before requesting.
        mLoadingRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((ProjectListPresenter) presenter).setPageNo(1);
                lastListSize = 0;
                adapter.setLoadState(0);
                ((ProjectListPresenter) presenter).loadProjects("", startTime, endTime, userId);
            }
        });
        // Pull-to-refresh over the list; showProjects or showError stops its spinner.
        mProjectRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((ProjectListPresenter) presenter).setPageNo(1);
                lastListSize = 0;
                adapter.setLoadState(0);
                ((ProjectListPresenter) presenter).loadProjects("", startTime, endTime, userId);
            }
        });
        // The adapter keeps this same list instance, so showProjects refills it in place rather
        // than assigning a new list.
        projectList = new ArrayList<>();
        adapter = new ProjectListAdapter(this, projectList);
        // A tap passes the tapped row's project id to ProjectManagerActivity under the key
        // project_id.
        adapter.setOnProjectClickListener(new ProjectListAdapter.OnProjectClickListener() {
            @Override
            public void onProjectClick(int position) {
                Intent intent = new Intent(ProjectAmountActivity.this, ProjectManagerActivity.class);
                Log.e("dev", "ProjectListFragment onProjectClicked "+ projectList.get(position).getProjectId());
                intent.putExtra("project_id", projectList.get(position).getProjectId());
                ProjectAmountActivity.this.startActivity(intent);
            }
        });
        // init RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mProjectRecycler.setItemAnimator(new DefaultItemAnimator());
        mProjectRecycler.setLayoutManager(linearLayoutManager);
        mProjectRecycler.setAdapter(adapter);
        // 上拉加载更多
        mProjectRecycler.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onReachedEnd() {
                int pageNo = ((ProjectListPresenter) presenter).getPageNo();
                ((ProjectListPresenter) presenter).setPageNo(pageNo + 1);
                adapter.setLoadState(0);

                ((ProjectListPresenter) presenter).loadProjects("", startTime, endTime, userId);
            }
        });
        // The popup is built before the first request, and the first request uses null bounds, so
        // it asks for all dates.
        initTimePopup();
        ((ProjectListPresenter) presenter).loadProjects("", startTime, endTime, userId);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(drawActionName);
        registerReceiver(drawReceiver, intentFilter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only createRequestCode is handled; results for other request codes are ignored.
        switch (requestCode){
            case createRequestCode:
                // Only a result code of 1 counts as a successful create. The list then restarts
                // from page 1 with the spinner showing, and showProjects or showError turns the
                // spinner off.
                if (resultCode == 1){
                    ToastUtils.showSuccess(this, this.getString(R.string.label_create_success_text));
                    ((ProjectListPresenter) presenter).setPageNo(1);
                    lastListSize = 0;
                    adapter.setLoadState(0);
                    mProjectRL.setRefreshing(true);
                    ((ProjectListPresenter) presenter).loadProjects("", startTime, endTime, userId);
                }
                break;
        }
    }

    /**
     * createPresenter returns this, and every use of presenter here casts it to
     * ProjectListPresenter, so an override must return that type or a subclass.
     */
    protected ProjectListPresenter newPresenter() {
        return new ProjectListPresenter(this);
    }

    @Override
    public void showProjects(List<ProjectVo> projects) {
        // Rebuilt on each call with the pattern the OK button parses, in the default locale and
        // time zone.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 显示列表
        mLoadingRL.setVisibility(View.GONE);
        mContentLayout.setVisibility(View.VISIBLE);
        // Both spinners are stopped because the request may have come from either refresh layout
        // or from the create result.
        if (mLoadingRL.isRefreshing()) {
            mLoadingRL.setRefreshing(false);
        }
        if (mProjectRL.isRefreshing()) {
            mProjectRL.setRefreshing(false);
        }

        // 加载状态
        if (lastListSize == projects.size()) { // 如果集合长度无变化
            adapter.setLoadState(2);
        } else {
            adapter.setLoadState(1);
        }
        // An empty result ends with state 2 even if the size changed. Example: after a reset
        // lastListSize is 0 and 10 rows arrive, so the state is 1 and lastListSize becomes 10.
        // Scrolling to the end asks for the next page, and if the passed list still has 10 rows
        // the state becomes 2.
        if (projects.size() == 0){
            adapter.setLoadState(2);
        }
        lastListSize = projects.size();
        // The shown rows are replaced by the passed list, not appended to, so the adapter shows
        // exactly projects.
        projectList.clear();
        for (int i = 0; i < projects.size(); i++) {
            projectList.add(projects.get(i));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError() {
        // 请求失败，显示失败提示
        mLoadingRL.setVisibility(View.VISIBLE);
        mContentLayout.setVisibility(View.GONE);
        if (mLoadingRL.isRefreshing()) {
            mLoadingRL.setRefreshing(false);
        }
        if (mProjectRL.isRefreshing()) {
            mProjectRL.setRefreshing(false);
        }
        // The failure text takes the loading tip's place; the loading layout's own refresh can
        // then retry from page 1.
        mLoadingTipTV.setText(getString(R.string.label_get_data_fail_text));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Connects the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in initContent.
        unregisterReceiver(drawReceiver);
        super.onDestroy();
    }

    /**
     * Both fields open the same popup at the bottom of project_manager_layout and dim the window
     * to half alpha. The dismiss listener in initTimePopup sets alpha back to 1.
     */
    @OnClick({R.id.start_time_textview, R.id.end_time_textview})
    protected void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.start_time_textview: // 开始时间
                isStartTimeSelected = true;
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 0.5f;
                getWindow().setAttributes(params);
                timePopup.showAtLocation((View) findViewById(R.id.project_manager_layout), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.end_time_textview: // 结束时间
                isStartTimeSelected = false;
                WindowManager.LayoutParams params2 = getWindow().getAttributes();
                params2.alpha = 0.5f;
                getWindow().setAttributes(params2);
                timePopup.showAtLocation((View) findViewById(R.id.project_manager_layout), Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    /**
     * The reset and OK buttons write to the bound chosen by isStartTimeSelected, then reload from
     * page 1 and close the popup.
     */
    private void initTimePopup() {
        final WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        View timeSelectView = LayoutInflater.from(this).inflate(R.layout.popup_window_project_list_time_select, null, false);
        TextView resetTextView = timeSelectView.findViewById(R.id.reset_textview);
        TextView okTextView = timeSelectView.findViewById(R.id.ok_textview);
        final WheelDatePicker timePicker = timeSelectView.findViewById(R.id.date_picker);
        // 设置最多显示的条数
        timePicker.setVisibleItemCount(5);
        // 设置半透
        timePicker.setAtmospheric(true);
        // 设置日期文字颜色
        timePicker.setItemTextColor(getResources().getColor(R.color.theme_text_color));
        // 设置日期循环滚动
        timePicker.setCyclic(true);
        resetTextView.setOnClickListener(new View.OnClickListener() { // 重置
            @Override
            public void onClick(View v) {
                // Reset shows "--" in the chosen field and clears its bound to null, so that side
                // drops out of the next request.
                if (isStartTimeSelected) {
                    mStartTimeTV.setText("--");
                    startTime = null;
                } else {
                    endTime = null;
                    mEndTimeTV.setText("--");
                }
                ((ProjectListPresenter) presenter).setPageNo(1);
                lastListSize = 0;
                adapter.setLoadState(0);
                ((ProjectListPresenter) presenter).loadProjects("", startTime, endTime, userId);
                timePopup.dismiss();
            }
        });
        okTextView.setOnClickListener(new View.OnClickListener() { // 确认
            @Override
            public void onClick(View v) {
                if (isStartTimeSelected){
                    // The picker's year, month and day are joined without zero-padding;
                    // SimpleDateFormat's numeric fields also accept single digits, so MM and dd
                    // still parse.
                    mStartTimeTV.setText(timePicker.getCurrentYear() + "-" + timePicker.getCurrentMonth() + "-" + timePicker.getCurrentDay());
                    // The start day begins at 00:00:00 and the end day below stops at 23:59:59, so
                    // both picked days lie fully inside the range.
                    String tempStartDate = timePicker.getCurrentYear() + "-" + timePicker.getCurrentMonth() + "-" + timePicker.getCurrentDay() + " 00:00:00";
                    // Cleared before parsing, so a failed parse leaves no start bound rather than
                    // the previous one.
                    startTime = null;
                    try{
                        startTime = dateFormat.parse(tempStartDate).getTime();
                    }
                    catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    mEndTimeTV.setText(timePicker.getCurrentYear() + "-" + timePicker.getCurrentMonth() + "-" + timePicker.getCurrentDay());
                    String tempEndDate = timePicker.getCurrentYear() + "-" + timePicker.getCurrentMonth() + "-" + timePicker.getCurrentDay() + " 23:59:59";
                    endTime = null;
                    try{
                        endTime = dateFormat.parse(tempEndDate).getTime();
                    }
                    catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                ((ProjectListPresenter) presenter).setPageNo(1);
                lastListSize = 0;
                adapter.setLoadState(0);
                ((ProjectListPresenter) presenter).loadProjects("", startTime, endTime, userId);
                timePopup.dismiss();
            }
        });
        // Full width, and as tall as the picker layout needs.
        timePopup = new PopupWindow(timeSelectView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, so a tap outside or the back key can close it, which
        // also runs the dismiss listener.
        timePopup.setFocusable(true);
        timePopup.setTouchable(true);
        timePopup.setOutsideTouchable(true);
        timePopup.setBackgroundDrawable(new BitmapDrawable());
        //设置窗口动画
        timePopup.setAnimationStyle(R.style.popup_window_bottom);
        timePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // However the popup closes, this undoes the half-alpha dimming set in onViewClicked.
        timePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1;
                getWindow().setAttributes(windowParams);
            }
        });
    }
}
