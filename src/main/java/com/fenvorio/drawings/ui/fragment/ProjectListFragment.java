/*
 * Shows a paged list of projects, optionally limited by a start and an end date, by driving a
 * ProjectListPresenter and receiving its results through the ProjectListView callbacks
 * showProjects and showError. Each reload path (both pull-to-refresh layouts, the date popup's
 * reset and OK buttons, a successful return from NewProjectActivity and the create.draw broadcast)
 * sets the presenter back to page 1, zeroes lastItemCount and calls loadProjects with the current
 * startTime, endTime and userId. Scrolling to the end requests the next page instead. startTime,
 * endTime, lastItemCount and projectList are shared between these handlers and the callbacks.
 * initViews reads the stored ids and builds the top bar, and initData wires the list, the popup
 * and the broadcast receiver and makes the first request.
 */
package com.fenvorio.drawings.ui.fragment;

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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenvorio.drawings.R;
import com.fenvorio.drawings.adapter.ProjectListAdapter;
import com.fenvorio.drawings.bean.vo.ProjectVo;
import com.fenvorio.drawings.preference.PreferenceStore;
import com.fenvorio.drawings.scroll.EndlessScrollListener;
import com.fenvorio.drawings.presenter.BasePresenter;
import com.fenvorio.drawings.presenter.ProjectListPresenter;
import com.fenvorio.drawings.session.AppUtils;
import com.fenvorio.drawings.session.ToastUtils;
import com.fenvorio.drawings.ui.activity.NewProjectActivity;
import com.fenvorio.drawings.ui.activity.ProjectManagerActivity;
import com.fenvorio.drawings.ui.activity.SearchForProjectListActivity;
import com.fenvorio.drawings.ui.view.ProjectListView;
import com.itheima.wheelpicker.widgets.WheelDatePicker;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 项目列表主页面
 */

public class ProjectListFragment extends BaseFragment implements ProjectListView{
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.start_time_textview)
    TextView mStartTimeTV;
    @BindView(R.id.end_time_textview)
    TextView mEndTimeTV;
    @BindView(R.id.project_refresh_layout)
    SwipeRefreshLayout mProjectRL;
    @BindView(R.id.project_recycler)
    RecyclerView mProjectRecycler;
    @BindView(R.id.loading_tip_textview)
    TextView mLoadingTipTV;
    @BindView(R.id.loading_refresh_layout)
    SwipeRefreshLayout mLoadingRL;
    @BindView(R.id.content_layout)
    LinearLayout mContentLayout;
    /**
     * Built once in setupTimePicker and reused for both date bounds; isStartTimeSelected tells the
     * popup's buttons which bound they edit.
     */
    private PopupWindow timePopup;
    //设置是开始时间还是结束时间
    private boolean isStartTimeSelected = true;
    /**
     * Created once in initData and passed to the adapter; showProjects clears and refills this
     * same instance, and the click handler indexes into it by adapter position.
     */
    private List<ProjectVo> projectList;
    private ProjectListAdapter projectAdapter;
    private PreferenceStore preferenceStore;
    /**
     * Sent with every loadProjects call.
     */
    private String userId = "";
    /**
     * Only compared with "admin", to hide the New button.
     */
    private String roleId = "";
    /**
     * Date bounds in epoch milliseconds, null until a date is picked and again after a reset;
     * every load passes both as they are.
     */
    private Long startTime = null;
    private Long endTime  = null;
    /**
     * Assigned in showProjects and used by the popup's OK handler to parse the picked date.
     */
    private SimpleDateFormat dateFormat;
    private String companyId = "";
    /**
     * Item count of the previous response, compared in showProjects to pick the adapter's load
     * state.
     */
    private int lastItemCount = 0;
    /**
     * A final field with a constant initializer is a constant variable, which is what lets it
     * serve as a case label in onActivityResult.
     */
    private final int requestCodeNew = 1;
    /**
     * Broadcast action that triggers createDrawReceiver.
     */
    private final String actionCreateDraw = "create.draw";
    @Override
    protected BasePresenter createPresenter() {
        // Every ((ProjectListPresenter) presenter) cast in this class relies on this returning a
        // ProjectListPresenter; newPresenter is protected, so a subclass can supply another one.
        return newPresenter();
    }
    protected ProjectListPresenter newPresenter(){
        return new ProjectListPresenter(getActivity());
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_project_list;
    }

    @Override
    protected void initViews() {
        // Preferences are opened under the app name; each id falls back to "" when not stored.
        preferenceStore = new PreferenceStore(getActivity(), AppUtils.getAppName(getActivity()));
        companyId = (String) preferenceStore.getValue("company_id", "");
        userId = (String) preferenceStore.getValue("user_id","");
        roleId = (String) preferenceStore.getValue("role_id", "");
        mTopbar.setBackgroundColor(getResources().getColor(R.color.theme_color_green_v2));

        mTopbar.setTitle(getString(R.string.label_project_list_text));
        // The search screen is started without a request code, so returning from it does not
        // reload.
        mTopbar.addLeftImageButton(R.mipmap.icon_search, R.id.topbar_left_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchForProjectListActivity.class);
                startActivity(intent);
            }
        });

        Button rightSubmit = mTopbar.addRightTextButton(R.string.label_new_text, R.id.topbar_right_submit);
        rightSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewProjectActivity.class);
                // Started for a result under requestCodeNew so onActivityResult can reload after a
                // project is created.
                startActivityForResult(intent, requestCodeNew);
            }
        });
        rightSubmit.setTextColor(getResources().getColorStateList(android.R.color.white));
        if ("admin".equals(roleId)){
            rightSubmit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 1 counts as success; any other code, cancel included, leaves the
        // list unchanged.
        switch (requestCode){
            case requestCodeNew:
                if (resultCode == 1){
                    ToastUtils.showSuccess(getActivity(), getString(R.string.label_create_success_text));
                    ((ProjectListPresenter) presenter).setPageNo(1);
                    lastItemCount = 0;
                    projectAdapter.setLoadState(0);
                    // Shows the list's spinner; showProjects or showError stops it when the load
                    // ends.
                    mProjectRL.setRefreshing(true);
                    ((ProjectListPresenter) presenter).loadProjects("", startTime, endTime, userId);
                }
                break;
        }
    }

    @Override
    public void showProjects(List<ProjectVo> projectVos) {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //显示内容
        mLoadingRL.setVisibility(View.GONE);
        mContentLayout.setVisibility(View.VISIBLE);
        if (mLoadingRL.isRefreshing()){
            mLoadingRL.setRefreshing(false);
        }
        if (mProjectRL.isRefreshing()){
            mProjectRL.setRefreshing(false);
        }
        // For example, if the previous page returned 20 items and this response also has 20, the
        // state becomes 2; if it has 35, the state becomes 1.
        if (lastItemCount == projectVos.size()){
            projectAdapter.setLoadState(2);
        }else {
            projectAdapter.setLoadState(1);
        }
        // An empty response always ends in state 2, even when lastItemCount was nonzero and the
        // first check chose 1.
        if (projectVos.size() == 0){
            projectAdapter.setLoadState(2);
        }
        // Every reload from page 1 resets lastItemCount, so only a later page compares with it.
        lastItemCount = projectVos.size();
        // The shown list is replaced by this response rather than appended to.
        projectList.clear();
        for (int i = 0; i < projectVos.size(); i++) {
            projectList.add(projectVos.get(i));
        }
        projectAdapter.notifyDataSetChanged();
    }
    @Override
    public void showError() {
        // Falls back to the loading layout, whose pull-to-refresh retries page 1.
        mLoadingRL.setVisibility(View.VISIBLE);
        mContentLayout.setVisibility(View.GONE);
        if (mLoadingRL.isRefreshing()){
            mLoadingRL.setRefreshing(false);
        }
        if (mProjectRL.isRefreshing()){
            mProjectRL.setRefreshing(false);
        }
        mLoadingTipTV.setText(getString(R.string.label_get_data_fail_text));
    }
    @Override
    protected void initData() {
        // Until the first showProjects or showError, only the loading layout is visible.
        mLoadingRL.setVisibility(View.VISIBLE);
        mContentLayout.setVisibility(View.GONE);
        // Pulling the loading layout (shown at start and after an error) retries from page 1 in
        // the same way as pulling the list.
        mLoadingRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((ProjectListPresenter) presenter).setPageNo(1);
                lastItemCount = 0;
                projectAdapter.setLoadState(0);
                ((ProjectListPresenter) presenter).loadProjects("", startTime, endTime, userId);
            }
        });
        //下拉刷新
        mProjectRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((ProjectListPresenter) presenter).setPageNo(1);
                lastItemCount = 0;
                projectAdapter.setLoadState(0);
                ((ProjectListPresenter) presenter).loadProjects("", startTime, endTime, userId);
            }
        });

        // Must exist before the first load so showProjects has a list and an adapter to fill.
        projectList = new ArrayList<>();
        projectAdapter = new ProjectListAdapter(getActivity(), projectList);
        //跳转到项目管理页面
        projectAdapter.setOnProjectClickListener(new ProjectListAdapter.OnProjectClickListener() {
            @Override
            public void onProjectClick(int position) {
                Intent intent = new Intent(getActivity(), ProjectManagerActivity.class);
                Log.e("dev", "ProjectListFragment onProjectClicked " + projectList.get(position).getProjectId());
                intent.putExtra("project_id", projectList.get(position).getProjectId());
                startActivity(intent);
            }
        });
        //设置布局管理器
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mProjectRecycler.setItemAnimator(new DefaultItemAnimator());
        mProjectRecycler.setLayoutManager(layoutManager);
        mProjectRecycler.setAdapter(projectAdapter);
        //上拉加载更多
        mProjectRecycler.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onReachedEnd() {
                int pageNo = ((ProjectListPresenter) presenter).getPageNo();
                ((ProjectListPresenter) presenter).setPageNo(pageNo + 1);
                projectAdapter.setLoadState(0);
                ((ProjectListPresenter) presenter).loadProjects("", startTime, endTime, userId);
            }
        });
        // Builds timePopup here, before either date label can be clicked to show it.
        setupTimePicker();
        ((ProjectListPresenter) presenter).loadProjects("", startTime, endTime, userId);
        // Registered here and unregistered in onDestroyView, so the two must stay paired.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(actionCreateDraw);
        // The receiver reloads page 1 with the current date bounds.
        getActivity().registerReceiver(createDrawReceiver, intentFilter);
    }

    @OnClick({R.id.start_time_textview, R.id.end_time_textview})
    protected void onViewClicked(View view) {
        // Both cases differ only in which bound isStartTimeSelected marks for editing.
        switch (view.getId()) {
            case R.id.start_time_textview:
                isStartTimeSelected = true;
                // Dims the activity window to half opacity behind the popup; the dismiss listener
                // set in setupTimePicker restores it to 1.
                WindowManager.LayoutParams startParams = getActivity().getWindow().getAttributes();
                startParams.alpha = 0.5f;
                getActivity().getWindow().setAttributes(startParams);
                //显示PopupWindow
                timePopup.showAtLocation((View) getActivity().findViewById(R.id.project_manager_layout), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.end_time_textview:
                isStartTimeSelected = false;
                WindowManager.LayoutParams endParams = getActivity().getWindow().getAttributes();
                endParams.alpha = 0.5f;
                getActivity().getWindow().setAttributes(endParams);
                //显示PopupWindow
                timePopup.showAtLocation((View) getActivity().findViewById(R.id.project_manager_layout), Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    /**
     * 初始化时间选择框
     */
    private void setupTimePicker(){
        // Captured once so the dismiss listener can write alpha 1 back to the window.
        final WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_window_project_list_time_select, null, false);
        TextView resetTV = contentView.findViewById(R.id.reset_textview);
        TextView okTV = contentView.findViewById(R.id.ok_textview);
        final WheelDatePicker datePicker = contentView.findViewById(R.id.date_picker);
        // Shows five rows and wraps around at the ends of each wheel.
        datePicker.setVisibleItemCount(5);
        datePicker.setAtmospheric(true);
        //设置颜色
        datePicker.setItemTextColor(getResources().getColor(R.color.theme_text_color));
        datePicker.setCyclic(true);
        resetTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset clears only the bound being edited, shows "--" for it and reloads; the
                // other bound stays as it was.
                if (isStartTimeSelected) {
                    mStartTimeTV.setText("--");
                    startTime = null;
                }else{
                    endTime = null;
                    mEndTimeTV.setText("--");
                }
                // Reloads from page 1.
                ((ProjectListPresenter) presenter).setPageNo(1);
                lastItemCount = 0;
                projectAdapter.setLoadState(0);
                ((ProjectListPresenter) presenter).loadProjects("", startTime, endTime, userId);
                //隐藏
                timePopup.dismiss();
            }
        });
        okTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isStartTimeSelected) {
                    // Year, month and day are joined without zero padding, so month 3 and day 5
                    // end in "-3-5"; SimpleDateFormat still parses single-digit fields against
                    // "MM" and "dd".
                    mStartTimeTV.setText(datePicker.getCurrentYear()+"-"+datePicker.getCurrentMonth()+"-"+datePicker.getCurrentDay());
                    // A start bound takes the first second of the picked day, in the device's
                    // default time zone.
                    String startTimeStr = datePicker.getCurrentYear()+"-"+datePicker.getCurrentMonth()+"-"+datePicker.getCurrentDay()+" 00:00:00";
                    // Cleared first so that a failed parse leaves the bound null instead of
                    // keeping the previous value.
                    startTime = null;
                    try {
                        startTime = dateFormat.parse(startTimeStr).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }else{
                    mEndTimeTV.setText(datePicker.getCurrentYear()+"-"+datePicker.getCurrentMonth()+"-"+datePicker.getCurrentDay());
                    // An end bound takes the last second of the picked day, so both bounds on the
                    // same day cover that whole day.
                    String startTimeStr = datePicker.getCurrentYear()+"-"+datePicker.getCurrentMonth()+"-"+datePicker.getCurrentDay()+" 23:59:59";
                    endTime = null;
                    try {
                        endTime = dateFormat.parse(startTimeStr).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                ((ProjectListPresenter) presenter).setPageNo(1);
                lastItemCount = 0;
                projectAdapter.setLoadState(0);
                ((ProjectListPresenter) presenter).loadProjects("", startTime, endTime, userId);
                //隐藏
                timePopup.dismiss();
            }
        });
        // Full screen width and only as tall as the picker layout.
        timePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        timePopup.setFocusable(true);
        timePopup.setTouchable(true);
        timePopup.setOutsideTouchable(true);
        timePopup.setBackgroundDrawable(new BitmapDrawable());
        //设置弹出窗体动画效果
        timePopup.setAnimationStyle(R.style.popup_window_bottom);
        timePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        timePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, whether from reset, OK, an outside tap or back, so the
                // dimming is always undone.
                layoutParams.alpha = 1f;
                getActivity().getWindow().setAttributes(layoutParams);
            }
        });
    }


    private BroadcastReceiver createDrawReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions are ignored; unlike the other reload paths this one does not touch the
            // adapter's load state or spinners.
            if (actionCreateDraw.equals(intent.getAction())){
                ((ProjectListPresenter) presenter).setPageNo(1);
                lastItemCount = 0;
                ((ProjectListPresenter) presenter).loadProjects("",
                        startTime, endTime, userId);
            }
        }
    };
    /**
     * Holds the ButterKnife binding from onCreateView until onDestroyView releases it.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow super.onCreateView, because the annotated view fields are only
        // filled here from the inflated view.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, pairing with the registration in initData;
        // unbinding last then nulls the view fields.
        getActivity().unregisterReceiver(createDrawReceiver);
        super.onDestroyView();
        unbinder.unbind();

    }

}
