/*
 * Shows the current user's drawing operation records in a paged RecyclerView and lets the user
 * narrow them by status and by a start and end day. Each filter change, pull-to-refresh and update
 * broadcast resets the presenter to page 1 and calls loadOperations with the same userId,
 * statusFilter, startTime and endTime fields. Reaching the list end asks for the next page
 * instead. The presenter answers through showDrawOptions or showError, which switch between the
 * loading layout and the content layout. lastItemCount is shared between those reload paths and
 * showDrawOptions to pick the adapter footer state.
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
import com.fenvorio.drawings.scroll.EndlessScrollListener;
import com.fenvorio.drawings.presenter.BasePresenter;
import com.fenvorio.drawings.presenter.OperationPresenter;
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
 * Implements DrawOptionListView so OperationPresenter can push results back here; every load call
 * casts the inherited presenter field to OperationPresenter, which holds because createPresenter
 * returns createFileListPresenter().
 */
public class FileListActivity extends BaseActivity implements DrawOptionListView {

    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.file_state_textview)
    TextView mFileStateTV;
    @BindView(R.id.start_time_textview)
    TextView mStartTimeTV;
    @BindView(R.id.end_time_textview)
    TextView mEndTimeTV;
    @BindView(R.id.file_recycler)
    RecyclerView mFileRecycler;
    @BindView(R.id.loading_tip_textview)
    TextView mLoadingTipTV;
    @BindView(R.id.loading_refresh_layout)
    SwipeRefreshLayout mLoadingRL;
    @BindView(R.id.content_layout)
    LinearLayout mContentLayout;
    @BindView(R.id.content_refresh_layout)
    SwipeRefreshLayout mContentRL;

    /**
     * One date popup serves both the start and end labels; isStartTimeSelected decides which bound
     * its Reset and OK buttons write.
     */
    private PopupWindow timePopup;
    /**
     * Created in initContent with the device default time zone, so the parsed bounds are epoch
     * milliseconds of local day boundaries.
     */
    private SimpleDateFormat dateFormat;
    private PreferenceStore preferences;

    /**
     * Index 0 is the no-filter entry; any other index is also the status code sent to the
     * presenter, see the bottom sheet handler.
     */
    private String[] statusNames;
    private List<DrawOptionVO> drawOptions;
    private FileListAdapter adapter;

    private boolean isStartTimeSelected = true;

    /**
     * null means no status filter is sent; startTime and endTime below likewise use null for an
     * unset bound.
     */
    private Integer statusFilter = null;
    private String companyId = "";
    private String userId = "";
    /**
     * Epoch milliseconds of 00:00:00 on the picked start day, or null for no lower bound; endTime
     * holds 23:59:59 of the picked end day.
     */
    private Long startTime = null;
    private Long endTime = null;

    /**
     * Size of the list from the previous showDrawOptions call; -1 before any result, and set to 0
     * by each page-1 reload before it loads.
     */
    private int lastItemCount = -1;

    @Override
    protected BasePresenter createPresenter() {
        // A subclass overriding createFileListPresenter replaces the presenter used by every load
        // call in this class.
        return createFileListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_list;
    }

    protected OperationPresenter createFileListPresenter() {
        return new OperationPresenter(this);
    }

    @Override
    protected void initBeforeBind() {

    }

    @Override
    protected void initTopBar() {
        QMUIStatusBarHelper.translucent(this);
        mTopbar.setBackgroundColor(getResources().getColor(R.color.theme_color_green_v2));

        // Back only finishes this activity; the search button opens SearchForFileListActivity
        // without passing the current filters.
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mTopbar.setTitle(getString(R.string.label_file_list_text));

        mTopbar.addRightImageButton(R.mipmap.icon_search, R.id.topbar_left_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FileListActivity.this, SearchForFileListActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initContent() {
        // The loading layout stays up until the first showDrawOptions call swaps in the content
        // layout.
        mLoadingRL.setVisibility(View.VISIBLE);
        mContentLayout.setVisibility(View.GONE);

        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Both swipe layouts run the same page-1 reload because only one is visible at a time:
        // mLoadingRL before data arrives or after an error, mContentRL once data is shown.
        mLoadingRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.setFooterState(0);
                ((OperationPresenter) presenter).setPageNo(1);
                lastItemCount = 0;
                ((OperationPresenter) presenter).loadOperations(userId, statusFilter, startTime, endTime);
            }
        });

        mContentRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.setFooterState(0);
                ((OperationPresenter) presenter).setPageNo(1);
                lastItemCount = 0;
                ((OperationPresenter) presenter).loadOperations(userId, statusFilter, startTime, endTime);
            }
        });

        //获取状态数组，用于显示状态描述
        statusNames = getResources().getStringArray(R.array.file_status);

        //初始化时间筛选PopupWindow
        initTimePopup();

        /*获取用户信息*/
        preferences = new PreferenceStore(this, AppUtils.getAppName(this));
        // Missing preferences fall back to an empty string, which is then passed as userId on
        // every load.
        companyId = (String) preferences.getValue("company_id", "");
        userId = (String) preferences.getValue("user_id", "");

        //初始化列表
        drawOptions = new ArrayList<>();
        // The adapter keeps this same drawOptions list, so showDrawOptions refills it in place
        // rather than assigning a new list.
        adapter = new FileListAdapter(FileListActivity.this, drawOptions, new FileListAdapter.ItemListener() {
            @Override
            public void onFileClick(int position) {
                // The clicked item's project name and id are copied into a ProjectVo and sent next
                // to the item itself; putExtra only accepts them because both types are
                // Serializable or Parcelable.
                ProjectVo projectVo = new ProjectVo();
                projectVo.setProjectName(drawOptions.get(position).getProjectName());
                projectVo.setProjectId(drawOptions.get(position).getProjectId());

                Intent intent = new Intent(FileListActivity.this, DrawingOperationActivity.class);
                intent.putExtra("draw_option", drawOptions.get(position));
                intent.putExtra("project_vo", projectVo);
                startActivity(intent);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(FileListActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mFileRecycler.setItemAnimator(new DefaultItemAnimator());
        mFileRecycler.setLayoutManager(layoutManager);
        mFileRecycler.setAdapter(adapter);
        // Reaching the end moves the presenter page, for example from 3 to 4, and loads it with
        // the current filters; lastItemCount is kept, so a result no longer than before sets
        // footer state 2.
        mFileRecycler.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onReachedEnd() {
                int nowPage = ((OperationPresenter) presenter).getPageNo();
                ((OperationPresenter) presenter).setPageNo(nowPage + 1);

                adapter.setFooterState(0);
                ((OperationPresenter) presenter).loadOperations(userId, statusFilter, startTime, endTime);
            }
        });

        //获取列表数据
        ((OperationPresenter) presenter).loadOperations(userId, statusFilter, startTime, endTime);

        // Registered here and unregistered in onDestroy; while registered, a broadcast with
        // updateAction reloads page 1.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(updateAction);
        registerReceiver(updateReceiver, intentFilter);
    }

    @Override
    public void showDrawOptions(List<DrawOptionVO> list) {
        // Any result, even an empty one, switches to the content layout and stops whichever
        // refresh spinner was running.
        mLoadingRL.setVisibility(View.GONE);
        mContentLayout.setVisibility(View.VISIBLE);

        if (mLoadingRL.isRefreshing()) {
            mLoadingRL.setRefreshing(false);
        }
        if (mContentRL.isRefreshing()) {
            mContentRL.setRefreshing(false);
        }

        // footer state 2 when the list did not grow since the last load or is empty, else 1
        if (lastItemCount == list.size()) {
            adapter.setFooterState(2);
        } else {
            adapter.setFooterState(1);
        }
        // Worked cases: a first load (lastItemCount -1) of 10 items gives 1; a next page that
        // still yields 10 items gives 2; a page-1 reload (lastItemCount 0) yielding 0 items gives
        // 2 from both checks.
        if (list.size() == 0) {
            adapter.setFooterState(2);
        }

        // Kept for the next comparison; a page-1 reload overwrites it with 0 before it loads.
        lastItemCount = list.size();

        // The shown rows are replaced by exactly the list the presenter passed, not appended to,
        // so paging relies on that list holding every row to display.
        drawOptions.clear();
        for (int i = 0; i < list.size(); i++) {
            drawOptions.add(list.get(i));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError() {
        // An error returns to the loading layout, whose swipe refresh then acts as the retry; the
        // footer state is left as it was.
        mLoadingRL.setVisibility(View.VISIBLE);
        mContentLayout.setVisibility(View.GONE);

        if (mLoadingRL.isRefreshing()) {
            mLoadingRL.setRefreshing(false);
        }
        if (mContentRL.isRefreshing()) {
            mContentRL.setRefreshing(false);
        }

        ToastUtils.showWarning(FileListActivity.this, getString(R.string.label_get_data_fail_text));
    }

    /**
     * 初始化时间筛选popup
     */
    private void initTimePopup() {
        // The dismiss listener restores alpha 1 through these params, undoing the 0.5 dimming that
        // onViewClicked applies before showing the popup.
        final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        View view = LayoutInflater.from(this).inflate(R.layout.popup_window_project_list_time_select,
                null, false);
        TextView resetTextView = view.findViewById(R.id.reset_textview);
        TextView okTextView = view.findViewById(R.id.ok_textview);
        final WheelDatePicker datePicker = view.findViewById(R.id.date_picker);
        datePicker.setVisibleItemCount(5);
        datePicker.setAtmospheric(true);
        datePicker.setItemTextColor(getResources().getColor(R.color.theme_text_color));
        datePicker.setCyclic(true);

        resetTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset clears only the bound being edited, then reloads page 1 with the other
                // filters unchanged.
                if (isStartTimeSelected) {
                    mStartTimeTV.setText("--");
                    startTime = null;
                } else {
                    endTime = null;
                    mEndTimeTV.setText("--");
                }
                // The spinner is shown by hand because this reload was not started by a swipe;
                // showDrawOptions or showError turns it off.
                mContentRL.setRefreshing(true);
                ((OperationPresenter) presenter).setPageNo(1);
                lastItemCount = 0;
                adapter.setFooterState(0);
                ((OperationPresenter) presenter).loadOperations(userId, statusFilter, startTime, endTime);
                timePopup.dismiss();
            }
        });
        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label joins the picker's year, month and day with dashes and no padding; the
                // parsed value takes 00:00:00 of that day for the start bound and 23:59:59 for the
                // end bound, so both end days are included.
                if (isStartTimeSelected) {
                    mStartTimeTV.setText(datePicker.getCurrentYear() + "-" +
                            datePicker.getCurrentMonth() + "-" +
                            datePicker.getCurrentDay());
                    // Cleared before parsing, so if parse throws the start bound stays null and
                    // the reload runs without it.
                    startTime = null;
                    try {
                        startTime = dateFormat.parse(datePicker.getCurrentYear() + "-" +
                                datePicker.getCurrentMonth() + "-" +
                                datePicker.getCurrentDay() + " 00:00:00").getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    mEndTimeTV.setText(datePicker.getCurrentYear() + "-" +
                            datePicker.getCurrentMonth() + "-" +
                            datePicker.getCurrentDay());
                    // Same clearing as for the start bound: on a parse failure endTime stays null.
                    endTime = null;
                    try {
                        endTime = dateFormat.parse(datePicker.getCurrentYear() + "-" +
                                datePicker.getCurrentMonth() + "-" +
                                datePicker.getCurrentDay() + " 23:59:59").getTime();

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // Same page-1 reload as Reset, again showing the content spinner manually.
                mContentRL.setRefreshing(true);
                ((OperationPresenter) presenter).setPageNo(1);
                lastItemCount = 0;
                adapter.setFooterState(0);
                ((OperationPresenter) presenter).loadOperations(userId, statusFilter, startTime, endTime);
                timePopup.dismiss();
            }
        });

        timePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timePopup.setFocusable(true);
        timePopup.setTouchable(true);
        // With outside touches enabled and a non-null background set, a tap outside the popup
        // dismisses it, which also runs the alpha restore below.
        timePopup.setOutsideTouchable(true);
        timePopup.setBackgroundDrawable(new BitmapDrawable());
        timePopup.setAnimationStyle(R.style.popup_window_bottom);
        timePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        timePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                layoutParams.alpha = 1f;
                getWindow().setAttributes(layoutParams);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills the @BindView fields and wires the @OnClick handler through
        // FileListActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver at the end of initContent; unregistering a receiver that
        // was never registered throws IllegalArgumentException.
        unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    @OnClick({R.id.file_state_textview, R.id.start_time_textview, R.id.end_time_textview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.end_time_textview:
            case R.id.start_time_textview:

                // Records which bound the shared popup will edit before showing it at the bottom
                // of file_list_layout over the dimmed window.
                if (view.getId() == R.id.start_time_textview) {
                    isStartTimeSelected = true;
                } else {
                    isStartTimeSelected = false;
                }
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 0.5f;
                getWindow().setAttributes(layoutParams);
                timePopup.showAtLocation((View) findViewById(R.id.file_list_layout), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.file_state_textview:
                QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(FileListActivity.this);
                for (String name : statusNames) {
                    builder.addItem(name);
                }
                builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        // Position 0 clears the status filter and restores the default label; any
                        // other position is sent as the status code itself, so tapping the third
                        // entry filters by status 2.
                        if (position == 0) {
                            statusFilter = null;
                            mFileStateTV.setText(getString(R.string.label_state_text));
                        } else {
                            statusFilter = position;
                            mFileStateTV.setText(statusNames[position]);
                        }
                        // Resets footer, page and lastItemCount the same way the refresh listeners
                        // do before reloading.
                        adapter.setFooterState(0);
                        ((OperationPresenter) presenter).setPageNo(1);
                        lastItemCount = 0;
                        ((OperationPresenter) presenter).loadOperations(userId, statusFilter, startTime, endTime);
                        dialog.dismiss();
                    }
                });
                builder.build().show();
                break;
            default:
                break;
        }
    }

    /**
     * A broadcast with this action reloads page 1 with the current filters.
     * It does not reset the footer.
     */
    private final String updateAction = "update.lastest.file.list";
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The footer is not set to 0 here, but showDrawOptions still recomputes it because
            // lastItemCount is reset to 0.
            if (updateAction.equals(intent.getAction())) {
                ((OperationPresenter) presenter).setPageNo(1);
                lastItemCount = 0;
                ((OperationPresenter) presenter).loadOperations(userId, statusFilter, startTime, endTime);
            }
        }
    };
}
