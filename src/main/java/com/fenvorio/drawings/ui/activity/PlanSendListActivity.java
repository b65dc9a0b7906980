/*
 * Lists the current user's draw options one page at a time, filtered by a file state and optional
 * start and end dates, through an OperationPresenter. Each filter change, a pull on either refresh
 * layout, and an "update.lastest.file.list" broadcast reset the presenter to page 1, set lastCount
 * to 0 and call loadOperations with userId, stateFilter, startTime and endTime; reaching the end
 * of the list raises the page number and loads again. The presenter answers with showDrawOptions,
 * which replaces the whole adapter list, or with showError. The receiver is registered in
 * initContent and unregistered in onDestroy.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvorio.drawings.R;
import com.fenvorio.drawings.adapter.FileListAdapter;
import com.fenvorio.drawings.bean.vo.DrawOptionVO;
import com.fenvorio.drawings.bean.vo.ProjectVo;
import com.fenvorio.drawings.preference.PreferenceStore;
import com.fenvorio.drawings.presenter.BasePresenter;
import com.fenvorio.drawings.presenter.OperationPresenter;
import com.fenvorio.drawings.scroll.EndlessScrollListener;
import com.fenvorio.drawings.session.AppUtils;
import com.fenvorio.drawings.session.ToastUtils;
import com.fenvorio.drawings.ui.view.DrawOptionListView;
import com.itheima.wheelpicker.widgets.WheelDatePicker;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 待处理的文件列表界面
 */
public class PlanSendListActivity extends BaseActivity implements DrawOptionListView {
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    /**
     * A single popup serves both date bounds; selectingStart decides which bound its OK and reset
     * buttons write.
     */
    private PopupWindow timePopup;
    private SimpleDateFormat dateFormat;
    /**
     * Indexes match the state codes passed to the presenter, and index 0 stands for no state
     * filter.
     */
    private String[] stateNames;
    private boolean selectingStart = true;
    /**
     * null means no state filter; it starts at 1, so the first load is filtered and the label
     * shows stateNames[1].
     */
    private Integer stateFilter = 1;
    @BindView(R.id.loading_tip_textview)
    TextView mLoadingTipTV;
    @BindView(R.id.loading_refresh_layout)
    SwipeRefreshLayout mLoadingRL;
    @BindView(R.id.content_layout)
    LinearLayout mContentLayout;
    @BindView(R.id.content_refresh_layout)
    SwipeRefreshLayout mContentRL;
    @BindView(R.id.file_state_textview)
    TextView mFileStateTV;
    @BindView(R.id.start_time_textview)
    TextView mStartTimeTV;
    @BindView(R.id.end_time_textview)
    TextView mEndTimeTV;
    @BindView(R.id.file_recycler)
    RecyclerView mFileRecycler;
    private List<DrawOptionVO> drawOptions;
    private FileListAdapter adapter;
    private String companyId = "";
    private String userId = "";
    /**
     * Epoch milliseconds from the date picker; null leaves that end of the range open.
     */
    private Long startTime = null;
    private Long endTime = null;
    /**
     * Item count from the previous showDrawOptions, used to decide whether a load added anything.
     * It starts at -1, which no list size can equal, and is reset to 0 before each page-1 reload.
     */
    private int lastCount = -1;
    private PreferenceStore prefs;
    /**
     * Any broadcast with this action reloads page 1 of the list with the current filters.
     */
    private final String updateAction = "update.lastest.file.list";
    //内部类广播接收器
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (updateAction.equals(intent.getAction())) {
                ((OperationPresenter) presenter).setPageNo(1);
                // Without this reset, a reload that returns the same number of items as before
                // would be taken as no growth and close the footer.
                lastCount = 0;
                ((OperationPresenter) presenter).loadOperations(userId, stateFilter, startTime, endTime);
            }
        }
    };

    @Override
    protected void initBeforeBind() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_list;
    }

    @Override
    protected void initTopBar() {
        QMUIStatusBarHelper.translucent(this);
        mTopbar.setBackgroundColor(getResources().getColor(R.color.theme_color_green_v2));
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTopbar.setTitle(getString(R.string.label_file_list_text));
    }

    @Override
    protected void initContent() {
        mLoadingRL.setVisibility(View.VISIBLE);
        mContentLayout.setVisibility(View.GONE);
        // Only used to parse the picked date with a time of day appended, in the device's default
        // time zone.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Both refresh layouts run the same page-1 reload; this one is what the user can pull
        // after showError, because the content layout is hidden then.
        mLoadingRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.setFooterState(0);
                ((OperationPresenter) presenter).setPageNo(1);
                lastCount = 0;
                ((OperationPresenter) presenter).loadOperations(userId, stateFilter, startTime, endTime);
            }
        });
        mContentRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.setFooterState(0);
                ((OperationPresenter) presenter).setPageNo(1);
                lastCount = 0;
                ((OperationPresenter) presenter).loadOperations(userId, stateFilter, startTime, endTime);
            }
        });
        // Must be loaded before the state label is set at the end of this method and before the
        // state sheet is built.
        stateNames = getResources().getStringArray(R.array.file_status);
        initTimePicker();
        prefs = new PreferenceStore(this, AppUtils.getAppName(this));
        companyId = (String) prefs.getValue("company_id", "");
        // The list is loaded for the user id stored in preferences, not for one passed in the
        // intent.
        userId = (String) prefs.getValue("user_id", "");
        drawOptions = new ArrayList<>();
        // Opens DrawingOperationActivity with the tapped option and a ProjectVo built from that
        // option's project name and id.
        adapter = new FileListAdapter(this, drawOptions, new FileListAdapter.ItemListener() {
            @Override
            public void onFileClick(int position) {

                ProjectVo projectVo = new ProjectVo();
                projectVo.setProjectName(drawOptions.get(position).getProjectName());
                projectVo.setProjectId(drawOptions.get(position).getProjectId());

                Intent intent = new Intent(PlanSendListActivity.this, DrawingOperationActivity.class);
                intent.putExtra("draw_option", drawOptions.get(position));
                intent.putExtra("project_vo", projectVo);
                startActivity(intent);


            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mFileRecycler.setItemAnimator(new DefaultItemAnimator());
        mFileRecycler.setLayoutManager(manager);
        mFileRecycler.setAdapter(adapter);
        // Advances the presenter's page number before loading, so each end-of-list event asks for
        // the next page.
        mFileRecycler.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onReachedEnd() {
                int pageNo = ((OperationPresenter) presenter).getPageNo();
                ((OperationPresenter) presenter).setPageNo(pageNo + 1);
                adapter.setFooterState(0);
                ((OperationPresenter) presenter).loadOperations(userId, stateFilter, startTime, endTime);
            }
        });
        ((OperationPresenter) presenter).loadOperations(userId, stateFilter, startTime, endTime);
        IntentFilter filter = new IntentFilter();
        filter.addAction(updateAction);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(updateReceiver, filter);
        // Needs file_status to hold at least two entries, since the initial stateFilter is 1.
        mFileStateTV.setText(stateNames[stateFilter]);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newFileListPresenter();
    }

    @Override
    public void showDrawOptions(List<DrawOptionVO> vos) {
        // Hides the loading layout and stops whichever refresh spinner started the request.
        mLoadingRL.setVisibility(View.GONE);
        mContentLayout.setVisibility(View.VISIBLE);
        if (mLoadingRL.isRefreshing()) {
            mLoadingRL.setRefreshing(false);
        }
        if (mContentRL.isRefreshing()) {
            mContentRL.setRefreshing(false);
        }
        // the list did not grow since the last load
        if (lastCount == vos.size()) {
            adapter.setFooterState(2);
        } else {
            adapter.setFooterState(1);
        }
        // Covers the first load: lastCount is then -1, so an empty result would otherwise get
        // footer state 1; here it becomes 2, the same state used when nothing new came back.
        if (vos.size() == 0) {
            adapter.setFooterState(2);
        }
        lastCount = vos.size();
        // Cleared and refilled in place because the adapter was built with this same list object;
        // assigning a new list would leave the adapter showing the old one.
        drawOptions.clear();
        for (int i = 0; i < vos.size(); i++) {
            drawOptions.add(vos.get(i));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError() {
        // Switches back to the loading layout so a pull there retries; the previous items stay in
        // drawOptions but are hidden.
        mLoadingRL.setVisibility(View.VISIBLE);
        mContentLayout.setVisibility(View.GONE);
        if (mLoadingRL.isRefreshing()) {
            mLoadingRL.setRefreshing(false);
        }
        if (mContentRL.isRefreshing()) {
            mContentRL.setRefreshing(false);
        }
        ToastUtils.showWarning(PlanSendListActivity.this, getString(R.string.label_get_data_fail_text));
    }

    /**
     * Protected, so a subclass can override it to return another OperationPresenter;
     * createPresenter goes through it.
     */
    protected OperationPresenter newFileListPresenter() {
        return new OperationPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // The receiver was registered on this activity's context, so it is removed before the
        // activity goes away.
        unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    /**
     * Builds the date popup once; its handlers read selectingStart when clicked, so the same popup
     * sets whichever bound onViewClicked chose.
     */
    private void initTimePicker() {
        // Captured once so the dismiss listener can restore the full window alpha that
        // onViewClicked lowered to 0.5.
        final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        View popupView = LayoutInflater.from(PlanSendListActivity.this).inflate(R.layout.popup_window_project_list_time_select, null, false);
        TextView resetTextView = popupView.findViewById(R.id.reset_textview);
        TextView okTextView = popupView.findViewById(R.id.ok_textview);
        final WheelDatePicker datePicker = popupView.findViewById(R.id.date_picker);
        datePicker.setVisibleItemCount(5);
        datePicker.setAtmospheric(true);
        datePicker.setItemTextColor(getResources().getColor(R.color.theme_text_color));
        datePicker.setCyclic(true);
        resetTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the bound currently being edited, shows "--" for it and reloads page
                // 1 with the other bound unchanged.
                if (selectingStart) {
                    mStartTimeTV.setText("--");
                    startTime = null;
                } else {
                    endTime = null;
                    mEndTimeTV.setText("--");
                }
                // Shows the spinner at once; showDrawOptions or showError turns it off when the
                // presenter answers.
                mContentRL.setRefreshing(true);
                ((OperationPresenter) presenter).setPageNo(1);
                lastCount = 0;
                adapter.setFooterState(0);
                ((OperationPresenter) presenter).loadOperations(userId, stateFilter, startTime, endTime);
                timePopup.dismiss();
            }
        });
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectingStart) {
                    mStartTimeTV.setText(datePicker.getCurrentYear() + "-"
                            + datePicker.getCurrentMonth() + "-" + datePicker.getCurrentDay());
                    // Cleared first, so if parsing fails the bound becomes open instead of keeping
                    // the previous value.
                    startTime = null;
                    try {
                        // Appending 00:00:00 makes the start bound the first second of the picked
                        // day.
                        startTime = dateFormat.parse(datePicker.getCurrentYear() + "-"
                                + datePicker.getCurrentMonth() + "-" + datePicker.getCurrentDay()
                                + " 00:00:00").getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    mEndTimeTV.setText(datePicker.getCurrentYear() + "-"
                            + datePicker.getCurrentMonth() + "-" + datePicker.getCurrentDay());
                    endTime = null;
                    try {
                        // Appending 23:59:59 makes the end bound inclusive of the whole picked
                        // day, so choosing the same day for both bounds covers that entire day.
                        endTime = dateFormat.parse(datePicker.getCurrentYear() + "-"
                                + datePicker.getCurrentMonth() + "-" + datePicker.getCurrentDay()
                                + " 23:59:59").getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                mContentRL.setRefreshing(true);
                ((OperationPresenter) presenter).setPageNo(1);
                lastCount = 0;
                adapter.setFooterState(0);
                ((OperationPresenter) presenter).loadOperations(userId, stateFilter, startTime, endTime);
                timePopup.dismiss();
            }
        });
        // Full width and only as tall as its content; it is shown against the bottom of the
        // screen.
        timePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        timePopup.setFocusable(true);
        timePopup.setTouchable(true);
        timePopup.setOutsideTouchable(true);
        // A background drawable is set alongside setOutsideTouchable so that touching outside
        // dismisses the popup.
        timePopup.setBackgroundDrawable(new BitmapDrawable());
        timePopup.setAnimationStyle(R.style.popup_window_bottom);
        timePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Runs however the popup closes, whether by OK, reset or an outside touch, so the dimming
        // is always undone.
        timePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                layoutParams.alpha = 1.0f;
                getWindow().setAttributes(layoutParams);
            }
        });

    }

    /**
     * The two time labels lower the window alpha to 0.5 and show the shared popup at the bottom;
     * the state label opens a bottom sheet instead.
     */
    @OnClick({R.id.end_time_textview, R.id.file_state_textview, R.id.start_time_textview})
    public void onViewClicked(View view) {
        WindowManager.LayoutParams layoutParams;
        switch (view.getId()) {
            case R.id.end_time_textview:
                selectingStart = false;
                layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 0.5f;
                getWindow().setAttributes(layoutParams);
                timePopup.showAtLocation((View) findViewById(R.id.file_list_layout), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.file_state_textview:
                // Offers every entry of stateNames in order, so a sheet position equals the state
                // code.
                QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);
                for (String name : stateNames) {
                    builder.addItem(name);
                }
                builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        // Position 0 clears the filter and shows the generic state label; any
                        // other position is used directly, for example picking the third entry
                        // sets stateFilter to 2 and shows stateNames[2].
                        if (position == 0) {
                            stateFilter = null;
                            mFileStateTV.setText(getString(R.string.label_state_text));
                        } else {
                            stateFilter = position;
                            mFileStateTV.setText(stateNames[position]);
                        }
                        adapter.setFooterState(0);
                        ((OperationPresenter) presenter).setPageNo(1);
                        lastCount = 0;
                        ((OperationPresenter) presenter).loadOperations(userId, stateFilter, startTime, endTime);
                        dialog.dismiss();
                    }
                });
                builder.build().show();
                break;
            case R.id.start_time_textview:
                selectingStart = true;
                layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 0.5f;
                getWindow().setAttributes(layoutParams);
                timePopup.showAtLocation((View) findViewById(R.id.file_list_layout), Gravity.BOTTOM, 0, 0);
                break;
        }
    }
}
