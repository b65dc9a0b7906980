/*
 * Shows one drawing's header details and a pull-to-refresh, endlessly scrolling list of its
 * operations, for the drawing and project passed in the launching Intent. initTopBar reads those
 * extras plus the stored role and user id, which initContent then uses to fill the header, set
 * role-based visibility, start the first list load and register a receiver that reloads the list.
 * The presenter reports back through showDrawOptions, showDrawInfo and showDeleteOptionResult.
 * Each later full reload first sets the adapter load state to 0, the page to 1 and lastOptionCount
 * to -1. Editing the drawing and creating an operation run in child activities, and their results
 * trigger a header or list reload.
 */
package com.fenvorio.drawings.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvorio.drawings.R;
import com.fenvorio.drawings.adapter.DrawOptionAdapter;
import com.fenvorio.drawings.bean.DrawInfoResponseDao;
import com.fenvorio.drawings.bean.NullResponseDao;
import com.fenvorio.drawings.bean.vo.DrawOptionVO;
import com.fenvorio.drawings.bean.vo.DrawVO;
import com.fenvorio.drawings.bean.vo.ProjectVo;
import com.fenvorio.drawings.preference.PreferenceStore;
import com.fenvorio.drawings.presenter.BasePresenter;
import com.fenvorio.drawings.presenter.DrawObjectPresenter;
import com.fenvorio.drawings.scroll.EndlessScrollListener;
import com.fenvorio.drawings.session.AppUtils;
import com.fenvorio.drawings.session.ToastUtils;
import com.fenvorio.drawings.ui.view.DrawInfoView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements DrawInfoView itself, so the presenter built in newPresenter receives this activity
 * and reports results through the show and hide methods below.
 */
public class DrawObjectActivity extends BaseActivity<DrawInfoView, DrawObjectPresenter> implements DrawInfoView {
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.plan_recycler)
    RecyclerView mPlanRecycler;
    @BindView(R.id.project_name_textview)
    TextView mProjectNameTV;
    @BindView(R.id.drawing_num_text)
    TextView mDrawingNumTV;
    @BindView(R.id.drawing_name_text)
    TextView mDrawingNameTV;
    @BindView(R.id.create_person_text)
    TextView mCreatePersonTV;
    @BindView(R.id.contact_phone_num_text)
    TextView mContactPhoneNumTV;
    @BindView(R.id.create_time_text)
    TextView mCreateTimeTV;
    @BindView(R.id.create_amount_text)
    TextView mCreateAmountTV;
    @BindView(R.id.send_plan_refresh_layout)
    SwipeRefreshLayout mSendPlanRL;
    @BindView(R.id.edit_draw_imageview)
    ImageView mEditDrawIV;
    @BindView(R.id.new_send_plan_textview)
    TextView mNewSendPlanTV;

    /**
     * The same list instance the adapter was built with; showDrawOptions refills it in place, so
     * reassigning this field would leave the adapter holding the old list.
     */
    private List<DrawOptionVO> options;
    private DrawOptionAdapter adapter;
    private SimpleDateFormat dateFormat;

    /**
     * Replaced by showDrawInfo after a successful reload, so later list loads and the edit screen
     * use the refreshed copy.
     */
    private DrawVO drawVO;//通过Intent传入的图纸
    private ProjectVo projectVO;//通过Intent传入的项目
    private PreferenceStore prefs;
    /**
     * -1 means no response yet since the last reset, and a list size can never equal it.
     */
    private int lastOptionCount=-1;//上次加载到的条目数量

    /**
     * Final with constant initializers, which makes them constant variables, so they are usable as
     * case labels in onActivityResult.
     */
    private final int requestEdit=1;
    private final int requestNewPlan=2;

    /**
     * Broadcast after a successful delete; updateReceiver does not listen for it.
     */
    private final String  editOptionAction="edit.option";
    /**
     * The only action in updateReceiver's filter; any broadcast with it reloads the list from page
     * 1.
     */
    private final String updateOperationAction="update.operation.list";

    /**
     * Filled from preferences in initTopBar with "" as the fallback; "" matches none of the role
     * branches, so the layout's own visibility stays.
     */
    private String roleId = "";
    private String userId = "";


    @Override
    protected DrawObjectPresenter createPresenter() {
        return newPresenter();
    }



    /**
     * Kept apart from createPresenter so a subclass can override it and supply another presenter.
     */
    protected DrawObjectPresenter newPresenter() {
        return new DrawObjectPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_draw_object;
    }

    @Override
    protected void initBeforeBind() {

    }



    @Override
    protected void initTopBar() {
        // initContent reads drawVO, projectVO, roleId and userId set here, so this must run before
        // it; a missing extra leaves the field null.
        drawVO= (DrawVO) getIntent().getSerializableExtra("draw_vo");
        projectVO= (ProjectVo) getIntent().getSerializableExtra("project_vo");

        prefs = new PreferenceStore(this, AppUtils.getAppName(this));
        roleId = (String) prefs.getValue("role_id", "");
        userId = (String) prefs.getValue("user_id", "");



        QMUIStatusBarHelper.translucent(this);
        mTopbar.setBackgroundColor(getResources().getColor(R.color.theme_color_green_v2));
        // topbar 左边的back
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //topbar 名字
        mTopbar.setTitle(getString(R.string.label_drawing_object_text));
    }

    @Override
    protected void initContent() {

        //设置swip refresh layout的监听
        mSendPlanRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets before the pull-to-refresh load so an unchanged count is not taken as the
                // end. Example: 20 rows shown and the refresh returns 20; with -1 stored,
                // showDrawOptions sets state 1 rather than 2.
                adapter.setLoadState(0);
                presenter.setPageNo(1);
                lastOptionCount = -1;
                presenter.loadDrawOptions(projectVO.getProjectId(), drawVO.getDrawId());
            }
        });

        //设置简单化的日期格式
        dateFormat=new SimpleDateFormat("yyyy-MM-dd");
        //设置recylerview的
        options =new ArrayList<>();
        // Positions from the adapter are looked up in options, which matches the rows only because
        // both share the same list.
        adapter = new DrawOptionAdapter(this, options, new DrawOptionAdapter.OnDrawOptionActionListener() {

            @Override
            public void onDrawClick(int position) {
                Intent intent=new Intent(DrawObjectActivity.this,DrawingOperationActivity.class);
                // Hands the operation and the project to the detail screen as Intent extras.
                intent.putExtra("draw_option",options.get(position));
                intent.putExtra("project_vo", projectVO);
               startActivity(intent);
            }

            @Override
            public void onDeleteClick(int position) {
                // Read before the dialog opens, when position still points at the tapped row.
                final String optionId = options.get(position).getOptionId();
                // Status 2 only switches the warning text; the confirm action in both branches
                // makes the same delete call.
                if (options.get(position).getFileReceiveStatus()==2){
                    new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(DrawObjectActivity.this)
                            .setTitle(getString(R.string.label_tip_text))
                            .setMessage(getString(R.string.label_del_this_operation_in_no_receiver_text))
                            .addAction(R.string.label_define_text, new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                                    ToastUtils.showLoading(DrawObjectActivity.this,getString(R.string.label_deling_text));

                                    // The option id was taken when the dialog opened, so a
                                    // reload meanwhile cannot change it. The result arrives in
                                    // showDeleteOptionResult.
                                    presenter.deleteOption(optionId);
                                    dialog.dismiss();
                                }
                            })
                            .addAction(R.string.label_cancel_text, new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .create(R.style.dialog_theme)
                            .show();
                }else {
                    new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(DrawObjectActivity.this)
                            .setTitle(getString(R.string.label_tip_text))
                            .setMessage(getString(R.string.label_del_this_operation_text))
                            .addAction(R.string.label_define_text, new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                                    ToastUtils.showLoading(DrawObjectActivity.this,getString(R.string.label_deling_text));
                                    presenter.deleteOption(optionId);
                                    dialog.dismiss();
                                }
                            })
                            .addAction(R.string.label_cancel_text, new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .create(R.style.dialog_theme)
                            .show();
                }
            }

        });
        //设置布局管理器
        LinearLayoutManager layoutManager= new LinearLayoutManager(DrawObjectActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mPlanRecycler.setLayoutManager(layoutManager);
        mPlanRecycler.setAdapter(adapter);
        mPlanRecycler.setItemAnimator(new DefaultItemAnimator());
        //设置recyclerview的滑动监听
        mPlanRecycler.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onReachedEnd() {
                //获取当前页数 +1
                int page = presenter.getPageNo();
                adapter.setLoadState(0);
                presenter.setPageNo(page+1);
                presenter.loadDrawOptions(projectVO.getProjectId(), drawVO.getDrawId());

            }
        });



        //设置用户身份展现方式 菜单
        if (roleId.equals("user")){

            if (userId.equals(drawVO.getUserId())){
                mEditDrawIV.setVisibility(View.VISIBLE);
            }else {
                mEditDrawIV.setVisibility(View.GONE);
            }
        }else if (roleId.equals("admin")){
            mEditDrawIV.setVisibility(View.GONE);
            mNewSendPlanTV.setVisibility(View.GONE);
        }else if (roleId.equals("superAdmin")){
            mEditDrawIV.setVisibility(View.VISIBLE);
            mNewSendPlanTV.setVisibility(View.VISIBLE);
        }



        //初始化的时候，上面填充数据
        mProjectNameTV.setText(projectVO.getProjectName());
        mDrawingNumTV.setText(drawVO.getDrawId());
        mDrawingNameTV.setText(drawVO.getDrawName());
        mCreatePersonTV.setText(drawVO.getUserName());
        // A null or empty phone number is shown as "--".
        mContactPhoneNumTV.setText((drawVO.getUserTel()==null||drawVO.getUserTel().length()==0)?
                "--":drawVO.getUserTel());
        // createTime is taken as epoch milliseconds and formatted in the default time zone; e.g.
        // 86400000 gives 1970-01-02 under UTC.
        mCreateTimeTV.setText(dateFormat.format(new Date(drawVO.getCreateTime())));
        mCreateAmountTV.setText(String.valueOf(drawVO.getCount()));

        //初始化recycler的列表
        presenter.loadDrawOptions(projectVO.getProjectId(), drawVO.getDrawId());

        //动态注册广播接收者,监听列表更新
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(updateOperationAction);

        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(updateReceiver, intentFilter);

    }

    @OnClick({R.id.edit_draw_imageview, R.id.new_send_plan_textview})
    protected void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_draw_imageview:
                //编辑图纸
                Intent intent=new Intent(DrawObjectActivity.this,EditDrawingActivity.class);
                // Sends the current drawVO, which showDrawInfo may already have replaced with a
                // reloaded copy.
                intent.putExtra("draw_vo",drawVO);
                intent.putExtra("project_id",projectVO.getProjectId());
                startActivityForResult(intent,requestEdit);
                break;
            case R.id.new_send_plan_textview:

                Intent intentNewPlan=new Intent(DrawObjectActivity.this,NewOperationActivity.class);

                intentNewPlan.putExtra("draw_vo",drawVO);
                intentNewPlan.putExtra("project_id",projectVO.getProjectId());

                startActivityForResult(intentNewPlan,requestNewPlan);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches act only when resultCode is 1, which equals Activity.RESULT_FIRST_USER and
        // not RESULT_OK (-1); a cancel or any other code does nothing.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode){
            case requestEdit:
                if (resultCode==1){//resultCode==1 ,修改信息成功
                    ToastUtils.showSuccess(this, getString(R.string.label_update_success_text));

                    ToastUtils.showLoading(this, getString(R.string.label_updating_text));
                    //刷新图纸信息
                    presenter.loadDrawInfo(projectVO.getProjectId(), drawVO.getDrawId());
                }

                break;
            case requestNewPlan:

                if (resultCode==1){//resultCode==1 ,新建成功
                    ToastUtils.showSuccess(this, getString(R.string.label_create_success_text));

                    ToastUtils.showLoading(this, getString(R.string.label_updating_text));
                    // Shows the spinner during the page-1 reload; showDrawOptions and hideProgress
                    // turn it off.
                    mSendPlanRL.setRefreshing(true);
                    adapter.setLoadState(0);
                    presenter.setPageNo(1);
                    lastOptionCount = -1;
                    presenter.loadDrawOptions(projectVO.getProjectId(), drawVO.getDrawId());
                }
                break;

        }

    }

    @Override
    public void showDrawOptions(List<DrawOptionVO> options) {

        // Dismisses any loading dialog opened by the new-operation or delete paths and stops the
        // refresh spinner.
        ToastUtils.dismissDialog();
        if (mSendPlanRL.isRefreshing()){
            mSendPlanRL.setRefreshing(false);
        }

        //条目数量没有变化或为空时不再加载更多
        if (lastOptionCount==options.size()){
            adapter.setLoadState(2);
        }else{
            adapter.setLoadState(1);
        }
        if (options.size()==0){
            adapter.setLoadState(2);
        }
        // Kept for the next comparison.
        lastOptionCount=options.size();

        //更新列表数据
        this.options.clear();
        for (int i=0;i<options.size();i++){
            this.options.add(options.get(i));
        }

        // A full rebind, since any row may differ from the last response.
        adapter.notifyDataSetChanged();

    }

    @Override
    public void showDrawInfo(DrawInfoResponseDao dao) {
        //更新图纸的内容
        if (dao.getData() != null){
            drawVO = dao.getData();
            ToastUtils.showSuccess(this, getString(R.string.label_update_success_text_v2));

            // Unlike initContent, the project name comes from drawVO and the phone number is set
            // as received.
            mProjectNameTV.setText(drawVO.getProjectName());
            mDrawingNumTV.setText(drawVO.getDrawId());
            mDrawingNameTV.setText(drawVO.getDrawName());
            mCreatePersonTV.setText(drawVO.getUserName());
            mContactPhoneNumTV.setText(drawVO.getUserTel());
            mCreateTimeTV.setText(dateFormat.format(new Date(drawVO.getCreateTime())));
            mCreateAmountTV.setText(String.valueOf(drawVO.getCount()));

            //设置用户身份展现方式 菜单
            if (roleId.equals("user")){

                if (userId.equals(drawVO.getUserId())){
                    mEditDrawIV.setVisibility(View.VISIBLE);
                }else {
                    mEditDrawIV.setVisibility(View.GONE);
                }
            }else if (roleId.equals("admin")){
                mEditDrawIV.setVisibility(View.GONE);
                mNewSendPlanTV.setVisibility(View.GONE);
            }else if (roleId.equals("superAdmin")){
                mEditDrawIV.setVisibility(View.VISIBLE);
                mNewSendPlanTV.setVisibility(View.VISIBLE);
            }
        }else{
            showDrawInfoError();
        }
    }

    @Override
    public void showDrawInfoError() {
        ToastUtils.showWarning(this, getString(R.string.label_update_fail_text_v2));
    }

    @Override
    public void hideProgress() {
        // Stops only the refresh spinner; loading dialogs and the adapter load state are left as
        // they are.
        if (mSendPlanRL.isRefreshing()){
            mSendPlanRL.setRefreshing(false);
        }
    }

    @Override
    public void showDeleteOptionResult(NullResponseDao dao) {
        //删除条目的结果
        if (dao.getStatus()==0){
            //通过sendBroadcast来发送广播
            Intent intent=new Intent();
            // Two actions go out to other receivers; neither is updateOperationAction, so
            // updateReceiver here is not triggered and the reload below is the only one.
            intent.setAction(editOptionAction);
            sendBroadcast(intent);
            sendBroadcast(new Intent("update.lastest.file.list"));

            ToastUtils.showSuccess(this,getString(R.string.label_del_success_text));
            //刷新
            mSendPlanRL.setRefreshing(true);
            adapter.setLoadState(0);

            // The reload starts from page 1.
            presenter.setPageNo(1);
            lastOptionCount = -1;
            presenter.loadDrawOptions(projectVO.getProjectId(), drawVO.getDrawId());



        }else{
            showDeleteOptionError();

        }

    }

    @Override
    public void showDeleteOptionError() {
        ToastUtils.showWarning(this, getString(R.string.label_del_fail_text));
    }


    /**
     * Created along with the activity, so the instance registered in initContent is the same one
     * unregistered in onDestroy.
     */
    private UpdateReceiver updateReceiver=new UpdateReceiver();

    //广播接收者
    private class UpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the list from page 1.
            if (updateOperationAction.equals(intent.getAction())){
                //刷新
                presenter.setPageNo(1);
                lastOptionCount = -1;
                adapter.setLoadState(0);
                presenter.loadDrawOptions(projectVO.getProjectId(), drawVO.getDrawId());

            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the onViewClicked handler through
        // DrawObjectActivity_ViewBinding, with the window's decor view as the lookup root.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in initContent so no reload runs for a destroyed
        // activity.
        unregisterReceiver(updateReceiver);
        super.onDestroy();
    }
}
