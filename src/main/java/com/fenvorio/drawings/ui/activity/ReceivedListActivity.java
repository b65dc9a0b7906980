/*
 * Shows the received drawing list, filtered by status and by a start and end save time, loading
 * pages through an OperationPresenter into a RecyclerView. Every path that reloads (a swipe on
 * either refresh layout, a status pick, a time pick or reset, or the update broadcast) sets the
 * page number to 1 and lastSize to 0, then calls loadOperations with userId, statusFilter,
 * startTime and endTime. Scrolling to the end instead increments the page. The presenter answers
 * through showDrawOptions or showError, which switch between the loading layout and the content
 * layout and stop both refresh spinners.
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
import com.fenvorio.drawings.session.SessionUtils;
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
 * Implements DrawOptionListView so the presenter can report results back; every presenter cast in
 * this class assumes createPresenter returned an OperationPresenter.
 */
public class ReceivedListActivity extends BaseActivity implements DrawOptionListView {
    @BindView(R.id.loading_refresh_layout)
    SwipeRefreshLayout mLoadingRL;

    @BindView(R.id.topbar)
    QMUITopBar mTopbar;//头部标题

    @BindView(R.id.file_state_textview)
    TextView mFileStateTV;

    @BindView(R.id.start_time_textview)
    TextView mStartTimeTV; //列表页当前界面Title处 待指定文件的起始保存时间

    @BindView(R.id.end_time_textview)
    TextView mEndTimeTV;

    @BindView(R.id.file_recycler)
    RecyclerView mFileRecycler;

    @BindView(R.id.loading_tip_textview)
    TextView mLoadingTipTV;//文件列表页面加载等待时提示内容文本框

    @BindView(R.id.content_layout)
    LinearLayout mContentLayout;

    @BindView(R.id.content_refresh_layout)
    SwipeRefreshLayout mContentRL;

    private List<DrawOptionVO> drawOptions;//图纸预览操作对象列表
    private FileListAdapter drawOptionAdapter;//图纸预览操作对象列表适配器

    private String[] statusNames;
    private PopupWindow timePopup;
    private SimpleDateFormat dateFormat;

    private boolean startTimeSelected = true;//true选择起始时间，false选择结束时间

    /**
     * Index into statusNames, starting at 3, so the label shown at first is statusNames[3]; null
     * means no status filter and is set when the first sheet item (position 0) is picked.
     */
    private Integer statusFilter = 3;//状态选择

    private PreferenceStore prefs;//preference操作对象
    private String companyId = "";//企业id
    private String userId = "";//用户id

    /**
     * Milliseconds from dateFormat.parse; null leaves that bound out of the query.
     */
    private Long startTime = null;//起始保存时间
    private Long endTime = null;//结束保存时间

    /**
     * Compared with the next response size in showDrawOptions; every reload from page 1 resets it
     * to 0, so an empty first page (0 equals 0) marks the footer finished, as does a later page
     * whose size equals the previous response.
     */
    private int lastSize = -1;//上一次item的数量，通过对比来判断footerView的状态

    //开始广播action
    private final String updateAction = "update.lastest.file.list";

    /**
     * Reloads page 1 with whatever filters are current.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this action reloads the list; the filter registered in initContent holds just
            // this one action.
            if (updateAction.equals(intent.getAction())) {
                //需要更新收件列表
                ((OperationPresenter)presenter).setPageNo(1);
                lastSize = 0;
                ((OperationPresenter)presenter).loadOperations(userId , statusFilter , startTime , endTime);
            }
        }
    };
    //结束广播action

    @Override
    protected BasePresenter createPresenter() {
        // The (OperationPresenter) casts throughout rely on this result, so an override of
        // createFileListPresenter must still return an OperationPresenter.
        return createFileListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_list;
    }

    protected OperationPresenter createFileListPresenter(){
        return new OperationPresenter(this);
    }

    @Override
    protected void initBeforeBind() {

    }

    @Override
    protected void initTopBar() {
        QMUIStatusBarHelper.translucent(this);

        //预览列表界面顶部返回图标
        mTopbar.setBackgroundColor(getResources().getColor(R.color.theme_color_green_v2));
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReceivedListActivity.this.finish();
            }
        });

        mTopbar.setTitle(getString(R.string.label_file_list_text));
    }

    @Override
    protected void initContent() {
        // Starts on the loading layout; showDrawOptions switches to the content layout once a
        // response arrives.
        mLoadingRL.setVisibility(View.VISIBLE);
        mContentLayout.setVisibility(View.GONE);

        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//日期格式化对象
        //加载文件列表时的刷新动画
        mLoadingRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Footer state 0 is set before each request; showDrawOptions later moves it to 1
                // or 2.
                drawOptionAdapter.setFooterState(0);
                ((OperationPresenter)presenter).setPageNo(1);
                lastSize = 0;
                ((OperationPresenter)presenter).loadOperations(userId,statusFilter,startTime,endTime);
            }
        });
        //显示数据时的下拉刷新动画
        mContentRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                drawOptionAdapter.setFooterState(0);
                ((OperationPresenter)presenter).setPageNo(1);
                lastSize = 0;
                ((OperationPresenter)presenter).loadOperations(userId,statusFilter,startTime,endTime);
            }
        });

        // Must be loaded before the status label is set at the end of this method and before the
        // status sheet is built from it.
        statusNames = getResources().getStringArray(R.array.file_status);

        //初始化时间选择pop
        initTimePicker();

        // userId is passed to every loadOperations call, so it has to be read before the first
        // load below; a missing key gives an empty string.
        prefs = new PreferenceStore(this, SessionUtils.getPreferenceName(this));//preference操作对象
        companyId = (String)prefs.getValue("company_id","");//企业id
        userId = (String)prefs.getValue("user_id","");//用户id

        drawOptions = new ArrayList<>();

        // A click opens DrawingOperationActivity with the clicked DrawOptionVO and a ProjectVo
        // holding its project name and id; the position indexes drawOptions, which showDrawOptions
        // keeps in step with the adapter.
        drawOptionAdapter = new FileListAdapter(ReceivedListActivity.this,drawOptions, new FileListAdapter.ItemListener() {
            @Override
            public void onFileClick(int position) {
                ProjectVo projectVo = new ProjectVo();
                projectVo.setProjectName(drawOptions.get(position).getProjectName());
                projectVo.setProjectId(drawOptions.get(position).getProjectId());

                Intent intent = new Intent(ReceivedListActivity.this , DrawingOperationActivity.class);
                intent.putExtra("draw_option" , drawOptions.get(position));
                intent.putExtra("project_vo" , projectVo);
                startActivity(intent);
            }
        });

        //文件列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mFileRecycler.setItemAnimator(new DefaultItemAnimator());
        mFileRecycler.setLayoutManager(linearLayoutManager);
        mFileRecycler.setAdapter(drawOptionAdapter);
        // Asks for the next page without resetting lastSize, so if the response has the same size
        // as the previous one the footer goes to state 2.
        mFileRecycler.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onReachedEnd() {
                int pageNo = ((OperationPresenter)presenter).getPageNo();
                ((OperationPresenter)presenter).setPageNo(pageNo + 1);
                drawOptionAdapter.setFooterState(0);
                ((OperationPresenter)presenter).loadOperations(userId,statusFilter,startTime,endTime);
            }
        });
        //加载收件列表
        ((OperationPresenter)presenter).loadOperations(userId,statusFilter,startTime,endTime);

        //添加广播监听器
        IntentFilter intentFilter = new IntentFilter();
        // The receiver stays registered until onDestroy unregisters it, so any broadcast with
        // updateAction reloads page 1 while the activity exists.
        intentFilter.addAction(updateAction);
        registerReceiver(updateReceiver , intentFilter);
        //显示状态查询
        mFileStateTV.setText(statusNames[statusFilter.intValue()]);
    }

    /**
     * drawOptions is cleared and refilled with the whole response, so each response replaces what
     * the list showed rather than appending to it.
     */
    @Override
    public void showDrawOptions(List<DrawOptionVO> drawOptionVOList) {

        mLoadingRL.setVisibility(View.GONE);
        mContentLayout.setVisibility(View.VISIBLE);

        if(mLoadingRL.isRefreshing()){
            mLoadingRL.setRefreshing(false);//刷新结束
        }

        if(mContentRL.isRefreshing()){
            mContentRL.setRefreshing(false);//刷新结束
        }

        // After a reload lastSize is 0: a response of 10 items sets state 1 and lastSize 10; if
        // the next response also has 10 the footer goes to 2, and a response of 0 items always
        // ends in 2.
        if(lastSize == drawOptionVOList.size()){
            drawOptionAdapter.setFooterState(2);
        }else{
            drawOptionAdapter.setFooterState(1);
        }

        //如果数据为0，更新脚布局状态
        if(drawOptionVOList.size() == 0){
            drawOptionAdapter.setFooterState(2);
        }

        lastSize = drawOptionVOList.size();

        // Refills the same list instance the adapter was built with, so notifyDataSetChanged shows
        // the new items; assigning a new list to drawOptions would leave the adapter showing the
        // old one.
        drawOptions.clear();
        for (int i = 0 ; i < drawOptionVOList.size() ; i++){
            drawOptions.add(drawOptionVOList.get(i));
        }

        drawOptionAdapter.notifyDataSetChanged();
    }

    /**
     * Returns to the loading layout, where a pull on mLoadingRL retries page 1 with the current
     * filters.
     */
    @Override
    public void showError() {
        mLoadingRL.setVisibility(View.VISIBLE);
        mContentLayout.setVisibility(View.GONE);

        if(mLoadingRL.isRefreshing()){
            mLoadingRL.setRefreshing(false);//刷新结束
        }

        if(mContentRL.isRefreshing()){
            mContentRL.setRefreshing(false);//刷新结束
        }

        ToastUtils.showWarning(ReceivedListActivity.this,getString(R.string.label_get_data_fail_text));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    private void initTimePicker(){
        // The dismiss listener below uses these attributes to set the window alpha back to 1,
        // undoing the dimming that onViewClicked applies when the popup opens.
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        View view = LayoutInflater.from(this).inflate(R.layout.popup_window_project_list_time_select,null,false);
        TextView resetTV = view.findViewById(R.id.reset_textview);
        TextView okTV = view.findViewById(R.id.ok_textview);
        final WheelDatePicker wheelDatePicker = view.findViewById(R.id.date_picker);
        wheelDatePicker.setVisibleItemCount(5);
        wheelDatePicker.setAtmospheric(true);
        wheelDatePicker.setItemTextColor(getResources().getColor(R.color.theme_text_color));
        wheelDatePicker.setCyclic(true);

        resetTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startTimeSelected, set by onViewClicked before the popup is shown, decides which
                // bound is cleared.
                if(startTimeSelected){
                    mStartTimeTV.setText("--");
                    startTime = null;
                }else{
                    endTime = null;
                    mEndTimeTV.setText("--");
                }
                // The content spinner runs until showDrawOptions or showError stops it.
                mContentRL.setRefreshing(true);
                ((OperationPresenter)presenter).setPageNo(1);
                lastSize = 0;
                drawOptionAdapter.setFooterState(0);
                ((OperationPresenter)presenter).loadOperations(userId,statusFilter,startTime,endTime);
                timePopup.dismiss();
            }
        });

        okTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(startTimeSelected){
                    mStartTimeTV.setText(wheelDatePicker.getCurrentYear() + "-" + wheelDatePicker.getCurrentMonth() + "-" + wheelDatePicker.getCurrentDay());
                    // The bound is cleared before parsing, so a ParseException leaves no start
                    // bound rather than the old one; the start uses 00:00:00 and the end below
                    // uses 23:59:59 so the whole chosen end day is included, and unpadded month
                    // and day values still parse under the yyyy-MM-dd pattern.
                    startTime = null;
                    try {
                        startTime = dateFormat.parse(wheelDatePicker.getCurrentYear() + "-" + wheelDatePicker.getCurrentMonth() + "-" + wheelDatePicker.getCurrentDay() + " 00:00:00").getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }else{
                    mEndTimeTV.setText(wheelDatePicker.getCurrentYear() + "-" + wheelDatePicker.getCurrentMonth() + "-" + wheelDatePicker.getCurrentDay());
                    endTime = null;
                    try {
                        endTime = dateFormat.parse(wheelDatePicker.getCurrentYear() + "-" + wheelDatePicker.getCurrentMonth() + "-" + wheelDatePicker.getCurrentDay() + " 23:59:59").getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                mContentRL.setRefreshing(true);
                ((OperationPresenter)presenter).setPageNo(1);
                lastSize = 0;
                drawOptionAdapter.setFooterState(0);
                ((OperationPresenter)presenter).loadOperations(userId,statusFilter,startTime,endTime);
                timePopup.dismiss();
            }
        });

        // 实例化对象
        timePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a background drawable set, so a tap outside or the
        // back key closes it and fires the dismiss listener.
        timePopup.setFocusable(true);
        timePopup.setTouchable(true);
        timePopup.setOutsideTouchable(true);
        // 设置动画
        timePopup.setBackgroundDrawable(new BitmapDrawable());
        timePopup.setAnimationStyle(R.style.popup_window_bottom);
        timePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        timePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                attributes.alpha = 1;
                getWindow().setAttributes(attributes);
            }
        });
    }

    /**
     * Start and end time clicks differ only in startTimeSelected, which the shared popup's reset
     * and OK handlers read.
     */
    @OnClick({R.id.start_time_textview, R.id.end_time_textview, R.id.file_state_textview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.start_time_textview:
                startTimeSelected = true;//选择起始时间
                //显示时间选择对象
                WindowManager.LayoutParams attributes = ReceivedListActivity.this.getWindow().getAttributes();
                attributes.alpha = 0.5f;
                ReceivedListActivity.this.getWindow().setAttributes(attributes);
                // The window is dimmed to 0.5 before the popup opens at the bottom of
                // file_list_layout; the popup's dismiss listener restores it.
                timePopup.showAtLocation((View) ReceivedListActivity.this.findViewById(R.id.file_list_layout), Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置
                break;
            case R.id.end_time_textview:
                startTimeSelected = false;//选择结束时间
                //显示时间选择对象
                WindowManager.LayoutParams attributes2 = ReceivedListActivity.this.getWindow().getAttributes();
                attributes2.alpha = 0.5f;
                ReceivedListActivity.this.getWindow().setAttributes(attributes2);
                timePopup.showAtLocation((View) ReceivedListActivity.this.findViewById(R.id.file_list_layout), Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置
                break;
            case R.id.file_state_textview:
                // Sheet positions line up with statusNames indices, so a picked position is used
                // directly as statusFilter.
                QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);
                for(String status : statusNames){
                    builder.addItem(status);
                }
                builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String text) {
                        // Position 0 clears the filter and shows a generic label; position 2, for
                        // example, sets statusFilter to 2 and shows statusNames[2].
                        if(position == 0){
                            statusFilter = null;
                            mFileStateTV.setText(getString(R.string.label_state_text));
                        }else{
                            statusFilter = position;
                            mFileStateTV.setText(statusNames[statusFilter]);
                        }
                        drawOptionAdapter.setFooterState(0);
                        ((OperationPresenter)presenter).setPageNo(1);
                        lastSize = 0;
                        ((OperationPresenter)presenter).loadOperations(userId,statusFilter,startTime,endTime);
                        dialog.dismiss();
                    }
                });
                builder.build().show();
                break;
        }
    }
}
