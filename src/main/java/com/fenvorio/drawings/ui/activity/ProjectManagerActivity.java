/*
 * Shows one project's details and two paged lists, its drawing objects and their actions, all
 * loaded through DrawListPresenter, which reports back through the ProjectInfoView callbacks in
 * this class. initTopBar reads the project id, user id and role, and initContent then wires the
 * refresh layouts, adapters, scroll listeners, popup and broadcast receiver before firing the
 * three first loads. Each list keeps a page number in the presenter and a last-seen size here, and
 * together they decide the adapter footer state after each response. Pull-to-refresh, broadcasts
 * and results from child screens all reset a list to page 1 and reload it. Role and creator checks
 * decide whether the edit and create entries are shown.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvorio.drawings.R;
import com.fenvorio.drawings.adapter.DrawOperationAdapter;
import com.fenvorio.drawings.adapter.DrawingAdapter;
import com.fenvorio.drawings.bean.NullResponseDao;
import com.fenvorio.drawings.bean.ProjectInfoResponseDao;
import com.fenvorio.drawings.bean.vo.DrawOptionVO;
import com.fenvorio.drawings.bean.vo.DrawVO;
import com.fenvorio.drawings.bean.vo.ProjectVo;
import com.fenvorio.drawings.preference.PreferenceStore;
import com.fenvorio.drawings.scroll.EndlessScrollListener;
import com.fenvorio.drawings.presenter.DrawListPresenter;
import com.fenvorio.drawings.session.AppUtils;
import com.fenvorio.drawings.session.ToastUtils;
import com.fenvorio.drawings.ui.view.ProjectInfoView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 项目信息Activity
 */
public class ProjectManagerActivity extends BaseActivity<ProjectInfoView, DrawListPresenter> implements ProjectInfoView {

    @BindView(R.id.topbar)
    QMUITopBar mTopbar;

    /** 加载框刷新控件 */
    @BindView(R.id.loading_refresh_layout)
    SwipeRefreshLayout mLoadingRL;
    /** 项目内容区域 */
    @BindView(R.id.content_layout)
    LinearLayout mContentLayout;

    /** 对象区域刷新控件 */
    @BindView(R.id.object_refresh_layout)
    SwipeRefreshLayout mObjectRL;
    /** 项目名称 */
    @BindView(R.id.project_name_textview)
    TextView mProjectNameTV;
    /** 编辑项目 */
    @BindView(R.id.edit_project_imageview)
    ImageView mEditProjectIV;
    /** 项目编号 */
    @BindView(R.id.project_num_textview)
    TextView mProjectNumTV;
    /** 项目类型 */
    @BindView(R.id.project_type_textview)
    TextView mProjectTypeTV;
    /** 项目开始至结束时间 */
    @BindView(R.id.project_time_textview)
    TextView mProjectTimeTV;
    /** 项目周期 */
    @BindView(R.id.project_cycle_textview)
    TextView mProjectCycleTV;
    /** 项目简介 */
    @BindView(R.id.project_desc_textview)
    TextView mProjectDescTV;

    /** 绘画对象&&行动跟踪切换 */
    @BindView(R.id.drawing_object_textview)
    TextView mDrawingObjectTV;
    @BindView(R.id.drawing_operation_textview)
    TextView mDrawingOperationTV;

    /** 新建绘画对象 */
    @BindView(R.id.new_drawing_object_textview)
    TextView mNewDrawingObjectTV;
    /** 绘画对象刷新控件 */
    @BindView(R.id.drawing_refresh_layou)
    SwipeRefreshLayout mDrawingRL;
    /** 绘画对象列表 */
    @BindView(R.id.drawing_recycler)
    RecyclerView mDrawingRecycler;
    RecyclerView mDrawingObjectRecycler;

    /**
     * Tag bars under the two tab labels; onViewClicked switches them between VISIBLE and
     * INVISIBLE, so the hidden bar keeps its space in the layout.
     */
    @BindView(R.id.object_tag_textview)
    TextView mObjectTagTV;
    @BindView(R.id.operation_tag_textview)
    TextView mOperationTagTV;
    /** 绘画行动刷新控件 */
    @BindView(R.id.operson_refresh_layout)
    SwipeRefreshLayout mOpersonRL;
    /** 绘画行动列表 */
    @BindView(R.id.drawing_operation_recycler)
    RecyclerView mDrawingOperationRecycler;

    /** 加载提示 */
    @BindView(R.id.loading_tip_textview)
    TextView mLoadingTipTV;

    /** TopBar Popup */
    private PopupWindow popupWindow;

    /** 项目ID */
    private String projectId = "", userId = "", roleId = "";

    /** 获取绘画对象的列表 */
    private List<DrawVO> drawList;
    /**
     * The adapter is built on the same drawList object, so showDraws changes that list in place
     * and then calls notifyDataSetChanged instead of handing the adapter a new list.
     */
    private DrawingAdapter drawAdapter;
    /** 获取绘画行动的列表 */
    private List<DrawOptionVO> operationList;
    /**
     * Built on operationList in the same way, so showDrawOptions refills that list and then
     * notifies this adapter.
     */
    private DrawOperationAdapter operationAdapter;

    /** 上次获取到列表的size */
    private int lastDrawCount = -1, lastOperationCount = -1;

    /**
     * Indexed by projectType - 1 in showProjectInfo, so project type 1 maps to the first array
     * entry.
     */
    private String[] projectTypes;
    /**
     * Turns the start and end times in milliseconds into year.month.day text, using the default
     * locale and time zone.
     */
    private SimpleDateFormat dateFormat;

    /** Preference */
    private PreferenceStore prefsHelper;

    /** 项目信息Vo */
    private ProjectVo projectVo;

    /** 请求创建绘画对象码 */
    private final int requestCodeCreateDraw = 0x01;
    /** 请求创建行动计划码 */
    private final int requestCodeCreateOperation = 0x02;
    /** 请求编辑项目码 */
    private final int requestCodeEditProject = 0x03;
    /** 请求更新绘画对象 */
    private final int requestCodeUpdateDraw = 0x04;
    /** 更新绘画对象 */
    private final String updateDrawAction = "update.draw";
    /** 创建绘画对象 */
    private final String createDrawAction = "create.draw";

    /**
     * The presenter gets this activity as its view, and each load it starts ends in one of the
     * show or hide callbacks below.
     */
    @Override
    protected DrawListPresenter createPresenter() {
        return new DrawListPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_manager;
    }

    @Override
    protected void initBeforeBind() {

    }

    /**
     * initContent and showProjectInfo use projectId and roleId, and showProjectInfo also uses
     * userId, so these fields must be set by this method before those run.
     */
    @Override
    protected void initTopBar() {
        projectId = getIntent().getStringExtra("project_id");
        // 初始化Preference
        prefsHelper = new PreferenceStore(this, AppUtils.getAppName(this));
        // Both values default to the empty string when unset, so the role checks later in this
        // class match nothing and leave the default visibility.
        userId = (String) prefsHelper.getValue("user_id", "");
        roleId = (String) prefsHelper.getValue("role_id", "");

        QMUIStatusBarHelper.translucent(this);
        mTopbar.setBackgroundColor(getResources().getColor(R.color.theme_color_green_v2));
        mTopbar.setTitle(getString(R.string.label_project_manager_text));
        // The back button only finishes this screen and passes no result back.
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initContent() {
        projectTypes = getResources().getStringArray(R.array.project_type);
        dateFormat = new SimpleDateFormat("yyyy.MM.dd");

        // 初始化刷新控件
        mLoadingRL.setVisibility(View.VISIBLE);
        // The loading layout stays up and the content stays hidden until showProjectInfo swaps
        // them; showProjectInfoError swaps them back.
        mContentLayout.setVisibility(View.GONE);
        // A full refresh reloads the project info and restarts the draw list at page 1, but it
        // leaves the action list alone.
        mLoadingRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadProjectInfo(projectId);
                presenter.setDrawPageNo(1);
                lastDrawCount = -1;
                drawAdapter.setFooterState(0);
                presenter.loadDraws(projectId);
            }
        });
        // The object area and the draw list refresh in the same draw-only way: page 1, size
        // history cleared, footer 0, then a reload.
        mObjectRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.setDrawPageNo(1);
                lastDrawCount = -1;
                drawAdapter.setFooterState(0);
                presenter.loadDraws(projectId);
            }
        });
        mDrawingRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.setDrawPageNo(1);
                lastDrawCount = -1;
                drawAdapter.setFooterState(0);
                presenter.loadDraws(projectId);
            }
        });
        // Restarts only the action list: page 1, size history cleared to -1 so the next response
        // counts as new, footer 0 while loading.
        mOpersonRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.setOptionPageNo(1);
                lastOperationCount = -1;
                operationAdapter.setFooterState(0);
                presenter.loadDrawOptions(projectId);
            }
        });

        // 初始化绘画对象的适配器
        drawList = new ArrayList<>();
        // Each callback gets an adapter position and uses it to index drawList directly.
        drawAdapter = new DrawingAdapter(this, drawList, new DrawingAdapter.ItemListener() {
            @Override
            public void onDrawClick(int position) {
                Intent intent = new Intent(ProjectManagerActivity.this, DrawObjectActivity.class);
                intent.putExtra("draw_vo", drawList.get(position));
                intent.putExtra("project_vo", projectVo);
                startActivity(intent);
            }

            @Override
            public void onDeleteClick(final int position) {
                // totalCount decides whether the draw may be deleted; only a count of 0 opens the
                // confirm dialog.
                int totalCount = drawList.get(position).getTotalCount();
                // Taken now, so a reload while the dialog is open cannot change which draw goes.
                final String drawId = drawList.get(position).getDrawId();
                // A confirmed delete sends the request, and the outcome comes back in
                // showDeleteDrawResult or showDeleteDrawError.
                if (totalCount == 0) {
                    new QMUIDialog.MessageDialogBuilder(ProjectManagerActivity.this)
                            .setTitle(getString(R.string.label_tip_text))
                            .setMessage(getString(R.string.label_del_this_draw_text))
                            .addAction(R.string.label_define_text, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    // The loading toast is shown before the request is sent and
                                    // before the dialog closes.
                                    ToastUtils.showLoading(ProjectManagerActivity.this, getString(R.string.label_deling_text));
                                    presenter.deleteDraw(projectId, drawId);
                                    dialog.dismiss();
                                }
                            })
                            .addAction(R.string.label_cancel_text, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .create(R.style.dialog_theme)
                            .show();
                } else {
                    ToastUtils.showError(ProjectManagerActivity.this, getString(R.string.label_del_draw_has_operation_text));
                }
            }

            @Override
            public void onSendPlanClick(int position) {
                // Passes both the chosen draw and the whole draw list, so the new-action screen
                // can offer the other draws; a result code of 1 returns through onActivityResult.
                Intent intent = new Intent(ProjectManagerActivity.this, NewOperationActivity.class);
                intent.putExtra("draw_vo", drawList.get(position));
                intent.putExtra("project_id", projectId);
                // putExtra needs a Serializable here; drawList is the ArrayList created in
                // initContent, which is Serializable.
                intent.putExtra("draw_list", (Serializable) drawList);
                startActivityForResult(intent, requestCodeCreateOperation);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mDrawingRecycler.setItemAnimator(new DefaultItemAnimator());
        mDrawingRecycler.setLayoutManager(manager);
        mDrawingRecycler.setAdapter(drawAdapter);
        // On reaching the end, the page number goes up by one and the footer shows state 0 while
        // loading; showDraws then sets it to 1 or 2.
        mDrawingRecycler.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onReachedEnd() {
                int pageNo = presenter.getDrawPageNo();
                presenter.setDrawPageNo(pageNo + 1);
                drawAdapter.setFooterState(0);
                presenter.loadDraws(projectId);
            }
        });

        // 初始化绘画行动的适配器
        operationList = new ArrayList<>();
        // Only a detail tap is handled, and it opens the chosen action together with the current
        // project.
        operationAdapter = new DrawOperationAdapter(this, operationList, new DrawOperationAdapter.ItemListener() {
            @Override
            public void onDetailClick(int position) {
                Intent intent = new Intent(ProjectManagerActivity.this, DrawingOperationActivity.class);
                intent.putExtra("draw_option", operationList.get(position));
                intent.putExtra("project_vo", projectVo);
                startActivity(intent);
            }
        });
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        mDrawingOperationRecycler.setItemAnimator(new DefaultItemAnimator());
        mDrawingOperationRecycler.setLayoutManager(manager1);
        mDrawingOperationRecycler.setAdapter(operationAdapter);
        // Same paging as the draw list, using the option page number and the operation footer.
        mDrawingOperationRecycler.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onReachedEnd() {
                int pageNo = presenter.getOptionPageNo();
                presenter.setOptionPageNo(pageNo + 1);
                operationAdapter.setFooterState(0);
                presenter.loadDrawOptions(projectId);
            }
        });

        // The popup is built once here and reused, keeping its listeners for the life of the
        // activity.
        initPopupWindow();

        // The three loads are sent one after another without waiting on each other, and each
        // result arrives in its own callback.
        presenter.loadProjectInfo(projectId);
        presenter.loadDraws(projectId);
        presenter.loadDrawOptions(projectId);

        // 注册获取绘画列表的广播
        IntentFilter filter = new IntentFilter();
        // Both actions are handled the same way by drawReceiver; onDestroy unregisters it, paired
        // with this registration.
        filter.addAction(updateDrawAction);
        filter.addAction(createDrawAction);
        registerReceiver(drawReceiver, filter);

        // 默认隐藏编辑入口
        mEditProjectIV.setVisibility(View.GONE);
        // Admins lose the create-draw entry; the edit icon, hidden just above, is shown again only
        // by showProjectInfo.
        if ("admin".equals(roleId)) {
            mNewDrawingObjectTV.setVisibility(View.GONE);
        }
    }

    /**
     * 更新绘画对象列表
     */
    private BroadcastReceiver drawReceiver = new BroadcastReceiver() {
        // Both branches run the same reset, so any other action that reached this receiver would
        // be ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            // An update or a create restarts paging from page 1.
            if (updateDrawAction.equals(intent.getAction())) {
                presenter.setDrawPageNo(1);
                lastDrawCount = -1;
                drawAdapter.setFooterState(0);
                presenter.loadDraws(projectId);
            } else if (createDrawAction.equals(intent.getAction())) {
                presenter.setDrawPageNo(1);
                lastDrawCount = -1;
                drawAdapter.setFooterState(0);
                presenter.loadDraws(projectId);
            }
        }
    };

    /**
     * Each tab label shows its own list and tag bar and hides the other's.
     */
    @OnClick({R.id.drawing_object_textview, R.id.drawing_operation_textview,
            R.id.edit_project_imageview, R.id.new_drawing_object_textview})
    public void onViewClicked(View view) {
        // The two tab cases show one list's refresh layout and set the other to GONE, so only one
        // list takes space at a time.
        switch (view.getId()) {
            case R.id.drawing_object_textview:
                mDrawingObjectTV.setTextColor(getResources().getColor(R.color.theme_text_color));
                mDrawingOperationTV.setTextColor(getResources().getColor(R.color.hint_text_color));
                mObjectTagTV.setVisibility(View.VISIBLE);
                mOperationTagTV.setVisibility(View.INVISIBLE);
                mDrawingRL.setVisibility(View.VISIBLE);
                mOpersonRL.setVisibility(View.GONE);
                break;
            case R.id.drawing_operation_textview:
                mDrawingObjectTV.setTextColor(getResources().getColor(R.color.hint_text_color));
                mDrawingOperationTV.setTextColor(getResources().getColor(R.color.theme_text_color));
                mObjectTagTV.setVisibility(View.INVISIBLE);
                mOperationTagTV.setVisibility(View.VISIBLE);
                mDrawingRL.setVisibility(View.GONE);
                mOpersonRL.setVisibility(View.VISIBLE);
                break;
            case R.id.edit_project_imageview:
                // The edit screen gets the project currently held in projectVo; a result code of 1
                // triggers a project info reload.
                Intent intent = new Intent(this, EditProjectActivity.class);
                intent.putExtra("project_vo", projectVo);
                startActivityForResult(intent, requestCodeEditProject);
                break;
            case R.id.new_drawing_object_textview:
                // Same as the popup's create-draw entry: the result comes back under
                // requestCodeCreateDraw.
                Intent intent1 = new Intent(this, NewDrawingActivity.class);
                intent1.putExtra("project_id", projectId);
                startActivityForResult(intent1, requestCodeCreateDraw);
                break;
        }
    }

    @Override
    public void showProjectInfo(ProjectInfoResponseDao projectInfo) {
        // Every refresh indicator is stopped, since any of the four layouts may have started this
        // load.
        mLoadingRL.setVisibility(View.GONE);
        mContentLayout.setVisibility(View.VISIBLE);
        if (mLoadingRL.isRefreshing()) {
            mLoadingRL.setRefreshing(false);
        }
        if (mObjectRL.isRefreshing()) {
            mObjectRL.setRefreshing(false);
        }
        if (mDrawingRL.isRefreshing()) {
            mDrawingRL.setRefreshing(false);
        }
        if (mOpersonRL.isRefreshing()) {
            mOpersonRL.setRefreshing(false);
        }

        // Null data still replaces projectVo but leaves the text fields and the edit icon as they
        // were.
        projectVo = projectInfo.getData();
        if (projectVo != null) {
            // A "user" may edit only projects whose creator matches userId; "admin" never sees the
            // icon and "superAdmin" always does; any other role leaves the visibility unchanged.
            if (roleId.equals("user")) {
                if (userId.equals(projectVo.getCreator())) {
                    mEditProjectIV.setVisibility(View.VISIBLE);
                } else {
                    mEditProjectIV.setVisibility(View.GONE);
                }
            } else if (roleId.equals("admin")) {
                mEditProjectIV.setVisibility(View.GONE);
            } else if (roleId.equals("superAdmin")) {
                mEditProjectIV.setVisibility(View.VISIBLE);
            }

            mProjectNameTV.setText(projectVo.getProjectName());
            mProjectNumTV.setText(projectVo.getProjectId());
            // For example, a projectType of 2 shows projectTypes[1].
            mProjectTypeTV.setText(projectTypes[projectVo.getProjectType() - 1]);
            String startTime = dateFormat.format(new Date(projectVo.getStartTime()));
            String endTime = dateFormat.format(new Date(projectVo.getEndTime()));
            // Joined as "start - end" from the two formatted dates.
            mProjectTimeTV.setText(startTime + " - " + endTime);
            // The cycle value is put into the localized day-count format string.
            mProjectCycleTV.setText(String.format(getString(R.string.label_x_days_text),projectVo.getCycle()));
            mProjectDescTV.setText(projectVo.getProjectDesc());
        }
    }

    @Override
    public void showProjectInfoError() {
        // Showing the loading layout again keeps its pull-to-refresh available, and that refresh
        // reloads the project info and the draws.
        mLoadingRL.setVisibility(View.VISIBLE);
        mContentLayout.setVisibility(View.GONE);

        if (mLoadingRL.isRefreshing()) {
            mLoadingRL.setRefreshing(false);
        }
        if (mObjectRL.isRefreshing()) {
            mObjectRL.setRefreshing(false);
        }
        if (mDrawingRL.isRefreshing()) {
            mDrawingRL.setRefreshing(false);
        }
        if (mOpersonRL.isRefreshing()) {
            mOpersonRL.setRefreshing(false);
        }

        // The tip text is replaced by the load-failure message.
        mLoadingTipTV.setText(getString(R.string.label_get_data_fail_text));
    }

    @Override
    public void showDeleteDrawResult(NullResponseDao nullResponse) {
        // Status 0 here marks a successful draw delete, so the draws are reloaded from page 1.
        // Any other status shows the server's status text.
        if (nullResponse.getStatus() == 0) {
            ToastUtils.showSuccess(this, getString(R.string.label_del_success_text));
            // The spinner is started by hand here because this reload was not started by a pull;
            // showDraws turns it off.
            mDrawingRL.setRefreshing(true);
            presenter.setDrawPageNo(1);
            lastDrawCount = -1;
            presenter.loadDraws(projectId);
        } else {
            // Any status other than 0 shows the server's status text as a warning.
            ToastUtils.showWarning(this, nullResponse.getStatusText());
        }
    }

    @Override
    public void showDeleteDrawError() {
        // Covers a request that failed to complete, as opposed to a non-zero status from the
        // server.
        ToastUtils.showWarning(this, getString(R.string.label_del_fail_text));
    }

    @Override
    public void showDraws(List<DrawVO> drawVos) {
        // Only the draw list indicator is cleared here; showProjectInfo clears the others.
        if (mDrawingRL.isRefreshing()) {
            mDrawingRL.setRefreshing(false);
        }

        // A response the same size as the previous one counts as no growth and sets footer state
        // 2; any other size sets 1. For example, 20 items and then 20 again gives 2, while 20 and
        // then 40 gives 1. Because lastDrawCount starts at -1 and every reload from page 1 sets it
        // back to -1, the first response always sets 1, even when it is empty.
        if (lastDrawCount == drawVos.size()) {
            drawAdapter.setFooterState(2);
        } else {
            drawAdapter.setFooterState(1);
        }
        lastDrawCount = drawVos.size();

        // The response replaces the list contents instead of being appended, so each response is
        // taken as the full set of draws to show.
        drawList.clear();
        for (int i = 0; i < drawVos.size(); i++) {
            drawList.add(drawVos.get(i));
        }
        drawAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        // The existing items are left in place and only the footer changes to state 2.
        if (mDrawingRL.isRefreshing()) {
            mDrawingRL.setRefreshing(false);
        }
        drawAdapter.setFooterState(2);
    }

    @Override
    public void showDrawOptions(List<DrawOptionVO> optionVos) {
        if (mOpersonRL.isRefreshing()) {
            mOpersonRL.setRefreshing(false);
        }

        // Same size rule as showDraws: for example, 10 actions and then 10 again gives state 2,
        // while the first response after a reset gives 1.
        if (lastOperationCount == optionVos.size()) {
            operationAdapter.setFooterState(2);
        } else {
            operationAdapter.setFooterState(1);
        }
        lastOperationCount = optionVos.size();

        operationList.clear();
        for (int i = 0; i < optionVos.size(); i++) {
            operationList.add(optionVos.get(i));
        }
        operationAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideProgress() {
        // Does for the action list what showEmpty does for draws: it stops the spinner and sets
        // footer state 2, leaving the items in place.
        if (mOpersonRL.isRefreshing()) {
            mOpersonRL.setRefreshing(false);
        }
        operationAdapter.setFooterState(2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view fields are bound right after the base class's onCreate returns.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy pairs with the registerReceiver call in
        // initContent.
        unregisterReceiver(drawReceiver);
        super.onDestroy();
    }

    /**
     * 初始化TopBar Popup
     */
    private void initPopupWindow() {
        // Inflated with no parent because the PopupWindow hosts the view itself.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_window_project_manager_topbar, null, false);
        TextView createDraw = contentView.findViewById(R.id.create_drawing_textview);
        TextView createOption = contentView.findViewById(R.id.create_operation_textview);
        createDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ProjectManagerActivity.this, NewDrawingActivity.class);
                intent.putExtra("project_id", projectId);
                startActivityForResult(intent, requestCodeCreateDraw);

                // The popup is dismissed after the child screen is started, so it is closed when
                // the user comes back.
                popupWindow.dismiss();
            }
        });
        createOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ProjectManagerActivity.this, NewOperationActivity.class);
                intent.putExtra("draw_list", (Serializable) drawList);
                intent.putExtra("project_id", projectId);
                startActivityForResult(intent, requestCodeCreateOperation);

                popupWindow.dismiss();
            }
        });
        // Focusable and outside-touchable, so a touch outside the popup closes it, with help from
        // the background set below.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_window_topbar_right);
        // 点击Popup以外处，隐藏Popup
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request codes are final fields with constant values, which lets them serve as case
        // labels.
        switch (requestCode) {
            case requestCodeCreateDraw:
                // Only result code 1 counts as success here; any other code, such as
                // RESULT_CANCELED (0) after pressing back, changes nothing.
                if (resultCode == 1) {
                    ToastUtils.showSuccess(this, getString(R.string.label_create_success_text));
                    mDrawingRL.setRefreshing(true);
                    drawAdapter.setFooterState(0);
                    presenter.setDrawPageNo(1);
                    lastDrawCount = -1;
                    presenter.loadDraws(projectId);
                }
                break;
            case requestCodeCreateOperation:
                if (resultCode == 1) {
                    ToastUtils.showSuccess(this, getString(R.string.label_create_success_text));
                    // Resets the action list to page 1 with an empty size history, so the new
                    // action appears after a fresh load.
                    mOpersonRL.setRefreshing(true);
                    operationAdapter.setFooterState(0);
                    presenter.setOptionPageNo(1);
                    lastOperationCount = -1;
                    presenter.loadDrawOptions(projectId);
                }
                break;
            // A successful edit reloads only the project info; the lists are left as they are.
            case requestCodeEditProject:
                if (resultCode == 1) {
                    ToastUtils.showSuccess(this, getString(R.string.label_update_success_text));
                    presenter.loadProjectInfo(projectId);
                }
                break;
            // This reload keeps the current page number and lastDrawCount, so the footer rule
            // compares the new response with the previous size.
            case requestCodeUpdateDraw:
                if (resultCode == 1) {
                    ToastUtils.showSuccess(this, getString(R.string.label_update_success_text));
                    mDrawingRL.setRefreshing(true);
                    presenter.loadDraws(projectId);
                }
                break;
        }
    }
}
