/*
 * Shows the home screen: five document counts and up to three latest file operations for the user
 * whose id is stored in preferences. initData asks the HomePresenter for both, and the presenter
 * answers through the DrawStatisticsView callbacks, which switch between a loading or failure
 * layout and the content layout. Pull-to-refresh on either layout and three broadcast actions all
 * repeat the same two loads. Taps on the count tiles, the more link and the send and receive areas
 * open other screens.
 */
package com.fenvorio.drawings.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenvorio.drawings.R;
import com.fenvorio.drawings.bean.DocumentsNumberStatisticsResponseDao;
import com.fenvorio.drawings.bean.vo.DocumentsNumberVO;
import com.fenvorio.drawings.bean.vo.DrawOptionVO;
import com.fenvorio.drawings.bean.vo.ProjectVo;
import com.fenvorio.drawings.preference.PreferenceStore;
import com.fenvorio.drawings.presenter.BasePresenter;
import com.fenvorio.drawings.presenter.HomePresenter;
import com.fenvorio.drawings.session.AppUtils;
import com.fenvorio.drawings.ui.view.DrawStatisticsView;
import com.fenvorio.drawings.ui.activity.ActualSendListActivity;
import com.fenvorio.drawings.ui.activity.DrawingOperationActivity;
import com.fenvorio.drawings.ui.activity.FileListActivity;
import com.fenvorio.drawings.ui.activity.PlanSendListActivity;
import com.fenvorio.drawings.ui.activity.ProjectAmountActivity;
import com.fenvorio.drawings.ui.activity.ReceivedListActivity;
import com.fenvorio.drawings.zxing.activity.CaptureActivity;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HomePageFragment extends BaseFragment implements DrawStatisticsView {

    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.lastest_file_layout)
    LinearLayout mLastestFileLayout;
    @BindView(R.id.more_textview)
    TextView mMoreTV;
    @BindView(R.id.send_layout)
    RelativeLayout mSendLayout;
    @BindView(R.id.receive_layout)
    RelativeLayout mReceiveLayout;
    @BindView(R.id.loading_tip_textview)
    TextView mLoadingTipTV;
    @BindView(R.id.loading_refresh_layout)
    SwipeRefreshLayout mLoadingRL;
    @BindView(R.id.content_refresh_layout)
    SwipeRefreshLayout mContentRL;
    @BindView(R.id.project_amount_textview)
    TextView mProjectAmountTV;
    @BindView(R.id.plan_send_amount_textview)
    TextView mPlanSendAmountTV;
    @BindView(R.id.receive_file_amount_textview)
    TextView mReceiveFileAmountTV;
    @BindView(R.id.send_amount_textview)
    TextView mSendAmountTV;
    @BindView(R.id.project_amount_layout)
    LinearLayout mProjectAmountLayout;
    @BindView(R.id.plan_send_amount_layout)
    LinearLayout mPlanSendAmountLayout;
    @BindView(R.id.receive_file_amount_layout)
    LinearLayout mReceiveFileAmountLayout;
    @BindView(R.id.send_amount_layout)
    LinearLayout mSendAmountLayout;
    @BindView(R.id.plan_received_amount_textview)
    TextView mPlanReceivedAmountTV;
    @BindView(R.id.plan_received_amount_layout)
    LinearLayout mPlanReceivedAmountLayout;

    /**
     * Filled from preferences in initViews and left empty if nothing is stored there. userId is
     * passed to every presenter load.
     */
    private String companyId = "";
    private String userId = "";

    Unbinder unbinder;

    private PreferenceStore preferenceStore;

    /**
     * stateBackgrounds and stateColors hold three entries each, indexed by file receive status
     * minus one. They are filled in initData, before any latest-file row can be built.
     */
    private int[] stateBackgrounds;

    /**
     * Read from string arrays in initData. stateTips are used as format strings that receive
     * either the formatted send date or "--". fileStatusTexts is indexed by receive status minus
     * one.
     */
    private String[] stateTips, fileStatusTexts;

    private int[] stateColors;

    /**
     * These are the broadcast actions the refresh receiver listens for, and each one triggers the
     * same reload.
     */
    private final String actionUpdateLastestFileList = "update.lastest.file.list";
    private final String actionUpdateDrawState = "update.draw.state";

    private final String actionEditOption = "edit.option";


    /**
     * Delegates to buildPresenter, which returns a HomePresenter, so every cast of presenter to
     * HomePresenter in this class holds. An override of buildPresenter must keep that type.
     */
    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    protected HomePresenter buildPresenter() {
        return new HomePresenter(getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initViews() {
        // Runs before initData, so userId is set before the first load is requested.
        preferenceStore = new PreferenceStore(getActivity(), AppUtils.getAppName(getActivity()));
        companyId = (String) preferenceStore.getValue("company_id", "");
        userId = (String) preferenceStore.getValue("user_id", "");
        com.qmuiteam.qmui.util.QMUIStatusBarHelper.translucent(getActivity());
        mTopbar.setTitle(getString(R.string.label_home_page_text));
        mTopbar.setBackgroundColor(getResources().getColor(R.color.theme_color_green_v2));
    }

    @Override
    protected void initData() {
        stateBackgrounds = new int[]{R.drawable.shape_oval_no_send, R.drawable.shape_oval_no_receiver, R.drawable.shape_oval_received};
        stateTips = getResources().getStringArray(R.array.state_tip);
        fileStatusTexts = getResources().getStringArray(R.array.file_status_v2);
        // Created here, before any load is started, because createLastestFileItem formats send
        // times with it when replies arrive.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        stateColors = new int[]{getActivity().getResources().getColor(R.color.theme_color_no_send),
                getActivity().getResources().getColor(R.color.theme_color_no_receiver),
                getActivity().getResources().getColor(R.color.theme_color_received)};

        // Until a successful statistics reply arrives, only the loading layout shows.
        // showDocumentsNumber and showEmpty swap the two layouts.
        mLoadingRL.setVisibility(View.VISIBLE);
        mContentRL.setVisibility(View.GONE);

        // Both refresh layouts run the same two loads. This lets the user retry from the failure
        // screen as well as refresh the content.
        mLoadingRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((HomePresenter) presenter).loadStatistics(userId);
                ((HomePresenter) presenter).loadRecentOperations(userId);
            }
        });
        mContentRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((HomePresenter) presenter).loadStatistics(userId);
                ((HomePresenter) presenter).loadRecentOperations(userId);
            }
        });
        // Placeholder row that stays until showDrawOptions clears the layout with removeAllViews.
        View loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.customer_item_loading_lastest_file, null, false);
        mLastestFileLayout.addView(loadingView);

        ((HomePresenter) presenter).loadStatistics(userId);
        ((HomePresenter) presenter).loadRecentOperations(userId);

        // Registered on the activity each time initData runs, that is once per onCreateView.
        // onDestroyView unregisters it with the view, so registrations never pile up.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(actionUpdateLastestFileList);
        intentFilter.addAction(actionEditOption);
        intentFilter.addAction(actionUpdateDrawState);

        getActivity().registerReceiver(refreshReceiver,intentFilter);
    }

    @Override
    public void showDocumentsNumber(DocumentsNumberStatisticsResponseDao documentsNumberStatisticsResponseDao) {
        // Counts are shown only when the status is 0 and data is non-null. Any other status, or
        // null data, goes to showEmpty. Both branches stop whichever refresh spinner is running.
        if (documentsNumberStatisticsResponseDao.getStatus() == 0) {
            DocumentsNumberVO documentsNumberVO = documentsNumberStatisticsResponseDao.getData();
            if (documentsNumberVO != null) {
                mLoadingRL.setVisibility(View.GONE);
                mContentRL.setVisibility(View.VISIBLE);
                if (mLoadingRL.isRefreshing()) {
                    mLoadingRL.setRefreshing(false);
                }

                if (mContentRL.isRefreshing()) {
                    mContentRL.setRefreshing(false);
                }
                // The counts are turned into text with String.valueOf, so 12 shows as "12".
                mProjectAmountTV.setText(String.valueOf(documentsNumberVO.getWorksNumber()));
                mPlanSendAmountTV.setText(String.valueOf(documentsNumberVO.getPlanSentFilesNumber()));
                mReceiveFileAmountTV.setText(String.valueOf(documentsNumberVO.getReceivedFilesNumber()));
                mSendAmountTV.setText(String.valueOf(documentsNumberVO.getActualFilesSentNumber()));
                mPlanReceivedAmountTV.setText(String.valueOf(documentsNumberVO.getPlanFilesReceivedNumber()));

            } else {
                showEmpty();
            }
        } else {
            showEmpty();
        }
    }

    @Override
    public void showEmpty() {
        // Shows the loading layout with the failure tip. Its refresh listener lets the user pull
        // to retry.
        mLoadingRL.setVisibility(View.VISIBLE);
        mContentRL.setVisibility(View.GONE);
        if (mLoadingRL.isRefreshing()) {
            mLoadingRL.setRefreshing(false);
        }

        if (mContentRL.isRefreshing()) {
            mContentRL.setRefreshing(false);
        }

        mLoadingTipTV.setText(getString(R.string.label_get_data_fail_text));
    }

    @Override
    public void showDrawOptions(List<DrawOptionVO> drawOptionVOList) {
        // Clears the loading placeholder or the rows from an earlier reply, so repeated refreshes
        // replace rows instead of stacking them. For example, a list of 5 operations gives 3 rows,
        // and an empty list gives the single no-file row.
        mLastestFileLayout.removeAllViews();
        View view = null;
        // Only the three most recent files are shown
        int optionCount = drawOptionVOList.size();
        if (optionCount > 3) {
            optionCount = 3;
        }
        if (optionCount != 0) {
            for (int i = 0; i < optionCount; i++) {
                view = createLastestFileItem(drawOptionVOList.get(i));
                mLastestFileLayout.addView(view);
            }
        } else {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.customer_item_no_lastest_file, null, false);
            mLastestFileLayout.addView(view);
        }
    }

    private SimpleDateFormat dateFormat;

    /**
     * Builds one latest-file row from an operation. The receive status chooses the badge
     * background, label, tip format, status text and colour. A tap opens the operation screen for
     * that drawing.
     */
    private View createLastestFileItem(final DrawOptionVO drawOption) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.customer_item_lastest_file, null, false);
        LinearLayout linearLayout = view.findViewById(R.id.lastest_file_layout);
        TextView typeTV = view.findViewById(R.id.file_higher_type_textvew);
        TextView sendTimeTV = view.findViewById(R.id.send_time_textview);
        TextView departmentnameTV = view.findViewById(R.id.department_name_textview);
        TextView stateTV = view.findViewById(R.id.drawing_state_textview);
        TextView drawingnameTV = view.findViewById(R.id.drawing_name_textview);
        // The status is used as status minus one on the three-entry arrays. Status 1 gives index 0
        // and the send label; status 2 or 3 gives index 1 or 2 and the receiver label. Any value
        // outside 1 to 3 runs past these arrays.
        typeTV.setBackground(getResources().getDrawable(stateBackgrounds[drawOption.getFileReceiveStatus() - 1]));
        if (drawOption.getFileReceiveStatus() == 1) {
            typeTV.setText(getString(R.string.label_send_v2_text));
        } else {
            typeTV.setText(getString(R.string.label_receiver_v2_text));
        }
        // A null or 0 send time puts "--" into the tip. Any other value is read as epoch
        // milliseconds and formatted as yyyy-MM-dd.
        if (drawOption.getSendTime() == null || drawOption.getSendTime() == 0) {
            sendTimeTV.setText(String.format(stateTips[drawOption.getFileReceiveStatus() - 1], "--"));
        } else {
            sendTimeTV.setText(String.format(stateTips[drawOption.getFileReceiveStatus() - 1],
                    dateFormat.format(new Date(drawOption.getSendTime()))));
        }
        departmentnameTV.setText(drawOption.getDepartmentName());
        stateTV.setText(fileStatusTexts[drawOption.getFileReceiveStatus() - 1]);
        stateTV.setTextColor(stateColors[drawOption.getFileReceiveStatus() - 1]);
        drawingnameTV.setText(drawOption.getDrawName());
        // Only the project name and id are copied into the ProjectVo. It is passed as an extra
        // next to the full operation.
        final ProjectVo projectVo = new ProjectVo();
        projectVo.setProjectName(drawOption.getProjectName());
        projectVo.setProjectId(drawOption.getProjectId());
        // The listener sits on the row's inner layout, so only taps inside that layout open the
        // operation screen.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DrawingOperationActivity.class);
                intent.putExtra("draw_option", drawOption);
                intent.putExtra("project_vo", projectVo);
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Left empty, so this callback changes nothing on screen.
     */
    @Override
    public void showError() {

    }

    /**
     * The generated binding wires these eight ids to this method.
     */
    @OnClick({R.id.more_textview, R.id.send_layout, R.id.receive_layout, R.id.project_amount_layout,
            R.id.plan_send_amount_layout, R.id.receive_file_amount_layout, R.id.send_amount_layout,
            R.id.plan_received_amount_layout})
    protected void onViewClicked(View view) {
        // Two pairs of ids share a target. send_amount_layout and plan_received_amount_layout both
        // open ActualSendListActivity, and send_layout and receive_layout both open
        // CaptureActivity. An id without a case does nothing.
        switch (view.getId()) {
            case R.id.more_textview:
                startActivity(new Intent(getActivity(), FileListActivity.class));
                break;
            case R.id.project_amount_layout:
                startActivity(new Intent(getActivity(), ProjectAmountActivity.class));
                break;
            case R.id.plan_send_amount_layout:
                startActivity(new Intent(getActivity(), PlanSendListActivity.class));
                break;
            case R.id.receive_file_amount_layout:
                startActivity(new Intent(getActivity(), ReceivedListActivity.class));
                break;
            case R.id.send_amount_layout:
                startActivity(new Intent(getActivity(), ActualSendListActivity.class));
                break;
            case R.id.plan_received_amount_layout:
                startActivity(new Intent(getActivity(), ActualSendListActivity.class));
                break;
            case R.id.send_layout:
                startActivity(new Intent(getActivity(), CaptureActivity.class));
                break;
            case R.id.receive_layout:
                startActivity(new Intent(getActivity(), CaptureActivity.class));
                break;

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base call has already bound views and run initViews and initData. This second bind
        // gives this fragment's unbinder its own binding to the same view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The base unbinder is released first, then this one. Each binder throws if it is unbound
        // twice. The receiver goes with the view; initData registers it again.
        getActivity().unregisterReceiver(refreshReceiver);
        super.onDestroyView();
        unbinder.unbind();
    }

    // Reloads the statistics and latest files when drawings change elsewhere
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        // All three registered actions run the same two loads. Because the receiver is
        // unregistered in onDestroyView, a broadcast never reaches it after the view is gone.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (actionUpdateLastestFileList.equals(intent.getAction())) {
                ((HomePresenter) presenter).loadStatistics(userId);
                ((HomePresenter) presenter).loadRecentOperations(userId);
            }else if(actionUpdateDrawState.equals(intent.getAction())){
                ((HomePresenter) presenter).loadStatistics(userId);
                ((HomePresenter) presenter).loadRecentOperations(userId);
            }else if(actionEditOption.equals(intent.getAction())){
                ((HomePresenter) presenter).loadStatistics(userId);
                ((HomePresenter) presenter).loadRecentOperations(userId);
            }
        }
    };
}
