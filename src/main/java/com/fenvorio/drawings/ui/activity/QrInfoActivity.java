/*
 * Shows the details of one drawing operation read from a scanned QR code and lets the user confirm
 * a send or a receive for it. initTopBar reads the raw JSON from the "qr_info" extra and the
 * current user id and role from preferences. initContent parses that JSON with Gson, fills the
 * fixed labels, stores the creator, receiver and operation ids, and asks the presenter to load the
 * operation, so it relies on initTopBar having run first. The presenter answers through the
 * DrawOptionView callbacks: showDrawOption swaps the loading layout for the content and picks an
 * action button from the status and role. A successful send or receive reloads the operation and
 * broadcasts list updates.
 */
package com.fenvorio.drawings.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.fenvorio.drawings.R;
import com.fenvorio.drawings.bean.NullResponseDao;
import com.fenvorio.drawings.bean.QrInfoDao;
import com.fenvorio.drawings.bean.vo.DrawOptionVO;
import com.fenvorio.drawings.preference.PreferenceStore;
import com.fenvorio.drawings.presenter.DrawOptionPresenter;
import com.fenvorio.drawings.session.AppUtils;
import com.fenvorio.drawings.session.ToastUtils;
import com.fenvorio.drawings.ui.view.DrawOptionView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * Acts as its own DrawOptionView, so the presenter built in createPresenter reports results back
 * through the show methods below.
 */
public class QrInfoActivity extends BaseActivity<DrawOptionView, DrawOptionPresenter> implements DrawOptionView {

    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.project_name_textview)
    TextView mProjectNameTV;
    @BindView(R.id.drawing_num_textview)
    TextView mDrawingNumTV;
    @BindView(R.id.drawing_name_textview)
    TextView mDrawingNameTV;
    @BindView(R.id.loading_tip_textview)
    TextView mLoadingTipTV;
    @BindView(R.id.loading_refresh_layout)
    SwipeRefreshLayout mLoadingRL;
    @BindView(R.id.content_layout)
    RelativeLayout mContentLayout;
    /**
     * showDrawOption hides all three of these buttons and then shows at most one of them.
     */
    @BindView(R.id.receiver_button)
    QMUIRoundButton mReceiverBtn;
    @BindView(R.id.send_button)
    QMUIRoundButton mSendBtn;
    @BindView(R.id.received_button)
    QMUIRoundButton mReceivedBtn;
    @BindView(R.id.send_department_textview)
    TextView mSendDepartmentTV;
    @BindView(R.id.send_person_textview)
    TextView mSendPersonTV;
    @BindView(R.id.receiver_department_textview)
    TextView mReceiverDepartmentTV;
    @BindView(R.id.receiver_person_textview)
    TextView mReceiverPersonTV;
    @BindView(R.id.state_textview)
    TextView mStateTV;
    @BindView(R.id.drawing_amount_textview)
    TextView mDrawingAmountTV;

    /**
     * qr code jsonObject
     */
    private String qrInfoJson = "";

    /**
     * parsed qr code info
     */
    private QrInfoDao qrInfo;

    /**
     * qr operation drawingOption Id
     */
    private String drawingOptionId = "";

    /**
     * qr operation project Id
     */
    private String projectId = "";

    /**
     * draw status 无发件人
     */
    private final int INDEX_NO_SEND = 0;

    /**
     * draw status 无收件人
     */
    private final int INDEX_NO_RECEIVER = 1;

    /**
     * draw operation message
     */
    private String[] statusTexts;

    /**
     * draw operation color
     */
    private int[] statusColors;

    /**
     * 更新图纸状态
     */
    private final String ACTION_UPDATE_DRAW_STATE = "update.draw.state";

    /**
     * user prefrence Cache
     */
    private PreferenceStore prefCache;

    /**
     * current userId
     */
    private String currentUserId = "";

    /**
     * draw creator userId
     */
    private String creatorId = "";

    /**
     * draw receiver userId
     */
    private String receiverId = "";

    /**
     * 操作人
     */
    private String roleId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr_info;
    }

    @Override
    protected DrawOptionPresenter createPresenter() {
        return new DrawOptionPresenter(this);
    }

    @Override
    protected void initBeforeBind() {
    }

    /**
     * Besides setting up the bar, this stores the QR payload and the user's id and role; the parse
     * in initContent and the role checks in showDrawOption depend on these values.
     */
    @Override
    protected void initTopBar() {
        //获取二维码扫描数据
        qrInfoJson = getIntent().getStringExtra("qr_info");

        //用户信息
        prefCache = new PreferenceStore(this, AppUtils.getAppName(this));
        // If no role is stored, roleId stays empty, neither "user" nor "superAdmin" matches in
        // showDrawOption, and the send and receive buttons stay hidden.
        currentUserId = (String) prefCache.getValue("user_id", "");
        roleId = (String) prefCache.getValue("role_id", "");

        QMUIStatusBarHelper.translucent(this);
        mTopbar.setBackgroundColor(
                getResources().getColor(R.color.theme_color_green_v2));
        mTopbar.setTitle(getString(R.string.label_qr_code_info_text));
        // The back button closes this screen without setting any result.
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initContent() {
        // The status strings are read by index 0 to 2, matching the three colors built below;
        // showDrawOption maps server status 1, 2 and 3 to indexes 0, 1 and 2.
        statusTexts = getResources().getStringArray(R.array.file_status_v2);
        statusColors = new int[3];
        statusColors[INDEX_NO_SEND] = getResources().getColor(R.color.theme_color_no_send);
        statusColors[INDEX_NO_RECEIVER] = getResources().getColor(R.color.theme_color_no_receiver);
        // Index 2 has no named constant; it is the entry used when the server status is 3.
        statusColors[2] = getResources().getColor(R.color.theme_color_received);

        //加载数据
        mLoadingRL.setVisibility(View.VISIBLE);
        // The screen starts in the loading state, with the refresh layout visible and the content
        // hidden, until showDrawOption swaps them.
        mContentLayout.setVisibility(View.GONE);
        // A pull retries the load with drawingOptionId as it currently stands; if the parse below
        // failed before that id was set, it is still the empty initial value.
        mLoadingRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadOperationInfo(drawingOptionId);
            }
        });
        // Gson returns null for a null or empty string, so a missing extra leads to a
        // NullPointerException on the first getter; that error, malformed JSON and any other
        // exception all fall into the catch, which shows the error tip.
        try {
            qrInfo = new Gson().fromJson(qrInfoJson, QrInfoDao.class);
            mProjectNameTV.setText(qrInfo.getProjectName());
            mDrawingNumTV.setText(qrInfo.getDrawingNum());
            mDrawingNameTV.setText(qrInfo.getDrawingName());
            mReceiverDepartmentTV.setText(qrInfo.getDepartmentName());
            mReceiverPersonTV.setText(qrInfo.getUserName());

            mSendDepartmentTV.setText(qrInfo.getCreatorDepartmentName());
            mSendPersonTV.setText(qrInfo.getCreatorName());
            // The count is turned into a String first, because TextView.setText given an int
            // treats it as a string resource id.
            mDrawingAmountTV.setText(String.valueOf(qrInfo.getDrawingCount()));
            receiverId = qrInfo.getUserId();
            creatorId = qrInfo.getCreator();
            drawingOptionId = qrInfo.getDrawingOptionId();
            // The load starts only after creatorId and receiverId are stored, because
            // showDrawOption compares the current user against them.
            presenter.loadOperationInfo(drawingOptionId);
        } catch (Exception ex) {
            // The loading layout stays visible so its tip text can carry the parse error, and any
            // running spinner is stopped.
            mLoadingRL.setVisibility(View.VISIBLE);
            mContentLayout.setVisibility(View.GONE);
            if (mLoadingRL.isRefreshing()) {
                mLoadingRL.setRefreshing(false);
            }
            mLoadingTipTV.setText(getString(R.string.label_qr_code_info_error_text));
        }
    }

    /**
     * Handles taps on the receive and send buttons, which the binding delivers here; each tap
     * opens a confirm dialog, and only its confirm action calls the presenter.
     */
    @OnClick({R.id.receiver_button, R.id.send_button})
    protected void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.receiver_button:
                new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(getString(R.string.label_tip_text))
                        .setMessage(getString(R.string.label_receive_draw_msg_text))
                        .addAction(R.string.label_define_text, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                // The loading dialog stays up until a result arrives;
                                // showReceiveResult calls ToastUtils.dismissDialog when the status
                                // is successful.
                                ToastUtils.showLoading(QrInfoActivity.this,
                                        getString(R.string.label_receiveing_text));
                                // 更新操作
                                presenter.receiveOption(drawingOptionId, currentUserId);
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
                break;
            // The send button is only made visible in showDrawOption, after projectId has been
            // filled from the reply, so sendOption gets that project id.
            case R.id.send_button:
                new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(getString(R.string.label_tip_text))
                        .setMessage(getString(R.string.label_send_draw_msg_text))
                        .addAction(R.string.label_define_text, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                ToastUtils.showLoading(QrInfoActivity.this,
                                        getString(R.string.label_sending_text));
                                // 添加操作
                                presenter.sendOption(projectId, drawingOptionId);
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
                break;
            default:
                break;
        }
    }

    /**
     * Runs with the loaded operation: it shows the content, records the projectId that sendOption
     * needs, and chooses the action button from getFileReceiveStatus together with the user's
     * role.
     */
    @Override
    public void showDrawOption(DrawOptionVO drawOptionVO) {
        mLoadingRL.setVisibility(View.GONE);
        mContentLayout.setVisibility(View.VISIBLE);
        if (mLoadingRL.isRefreshing()) {
            mLoadingRL.setRefreshing(false);
        }
        projectId = drawOptionVO.getProjectId();
        // All three buttons are hidden first, so a reload after a send or receive never leaves the
        // previous state's button showing.
        mSendBtn.setVisibility(View.GONE);
        mReceiverBtn.setVisibility(View.GONE);
        mReceivedBtn.setVisibility(View.GONE);
        // Status 1 uses the INDEX_NO_SEND text and color, status 2 uses INDEX_NO_RECEIVER, and
        // status 3 uses index 2 and shows the received button to everyone; any other value leaves
        // all buttons hidden and the state text unchanged.
        switch (drawOptionVO.getFileReceiveStatus()) {
            case 1:
                // For example, with currentUserId "u1", creatorId "u1" and role "user", Send is
                // shown; with creatorId "u2" it is shown only when the role is "superAdmin".
                if ((currentUserId.equals(creatorId) && "user".equals(roleId))
                        ||
                        "superAdmin".equals(roleId)) {
                    mSendBtn.setVisibility(View.VISIBLE);
                }
                mStateTV.setText(statusTexts[INDEX_NO_SEND]);
                mStateTV.setTextColor(statusColors[INDEX_NO_SEND]);
                break;
            case 2:
                // This case applies the same rule as the send case, but it compares the user
                // against receiverId and reveals the Receive button.
                if ((currentUserId.equals(receiverId) && "user".equals(roleId))
                        ||
                        "superAdmin".equals(roleId)) {
                    mReceiverBtn.setVisibility(View.VISIBLE);
                }
                mStateTV.setText(statusTexts[INDEX_NO_RECEIVER]);
                mStateTV.setTextColor(statusColors[INDEX_NO_RECEIVER]);
                break;
            case 3:
                mReceivedBtn.setVisibility(View.VISIBLE);
                mStateTV.setText(statusTexts[2]);
                mStateTV.setTextColor(statusColors[2]);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the screen to its loading layout with a failure tip; the refresh listener stays
     * attached, so a pull retries the load.
     */
    @Override
    public void showDrawOptionError() {
        mLoadingRL.setVisibility(View.VISIBLE);
        mContentLayout.setVisibility(View.GONE);
        if (mLoadingRL.isRefreshing()) {
            mLoadingRL.setRefreshing(false);
        }
        mLoadingTipTV.setText(getString(R.string.label_get_data_fail_text));
    }

    /**
     * A status of 0 means success; any other status shows the server's statusText as a warning and
     * leaves the screen unchanged.
     */
    @Override
    public void showSendResult(NullResponseDao nullResponseDao) {
        if (nullResponseDao.getStatus() == 0) {
            ToastUtils.showSuccess(QrInfoActivity.this, getString(R.string.label_send_success_text));
            // Reloading runs showDrawOption again, so the state text and buttons follow whatever
            // status the server now reports.
            presenter.loadOperationInfo(drawingOptionId);

            //发送广播方式更新图纸列表
            Intent intent = new Intent();
            // Both broadcasts are sent with only an action, one "update.draw.state" and one
            // "update.lastest.file.list", so any receiver registered for those actions gets them.
            intent.setAction(ACTION_UPDATE_DRAW_STATE);
            sendBroadcast(intent);
            sendBroadcast(new Intent("update.lastest.file.list"));
        } else {
            ToastUtils.showWarning(QrInfoActivity.this, nullResponseDao.getStatusText());
        }
    }

    /**
     * A failed call, as opposed to a non-zero status, only shows a warning and does not change the
     * screen.
     */
    @Override
    public void showSendError() {
        ToastUtils.showWarning(QrInfoActivity.this, getString(R.string.label_send_fail_text));
    }

    /**
     * Follows the same flow as showSendResult, but on success it first dismisses the loading
     * dialog opened by the receive confirm action.
     */
    @Override
    public void showReceiveResult(NullResponseDao nullResponseDao) {
        if (nullResponseDao.getStatus() == 0) {
            ToastUtils.dismissDialog();
            ToastUtils.showSuccess(QrInfoActivity.this, getString(R.string.label_receive_success_text));
            presenter.loadOperationInfo(drawingOptionId);

            //发送广播方式更新图纸列表
            Intent intent = new Intent();
            intent.setAction(ACTION_UPDATE_DRAW_STATE);
            sendBroadcast(intent);
            sendBroadcast(new Intent("update.lastest.file.list"));
        } else {
            ToastUtils.showWarning(QrInfoActivity.this, nullResponseDao.getStatusText());
        }
    }

    @Override
    public void showReceiveError() {
        ToastUtils.showWarning(QrInfoActivity.this, getString(R.string.label_receive_fail_text));
    }

    /**
     * ButterKnife.bind looks up QrInfoActivity_ViewBinding for this class and runs it after
     * super.onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }
}
