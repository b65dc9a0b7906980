/*
 * Lets the user record the hand-over of one drawing. The drawing's number, name and count come
 * from a DrawVO in the intent, while the department, person and send date are picked on screen.
 * Department and person lists are fetched through the presenter, which calls back into
 * showDepartmentList and showUsers, and the choices are kept in departmentId, personId and
 * personName. The send date comes from a bottom popup with a wheel date picker and is kept in
 * sendTime as epoch milliseconds. Submitting checks every field and calls createDrawOption, and a
 * reply status of 0 sends two broadcasts and closes the screen.
 */
package com.fenvorio.drawings.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvorio.drawings.R;
import com.fenvorio.drawings.bean.DepartmentForRegistDao;
import com.fenvorio.drawings.bean.NullResponseDao;
import com.fenvorio.drawings.bean.vo.DrawVO;
import com.fenvorio.drawings.bean.vo.UserInfoVO;
import com.fenvorio.drawings.presenter.DepartmentUserPresenter;
import com.fenvorio.drawings.preference.PreferenceStore;
import com.fenvorio.drawings.session.AppUtils;
import com.fenvorio.drawings.session.ToastUtils;
import com.fenvorio.drawings.ui.view.DepartmentRegisterView;
import com.itheima.wheelpicker.widgets.WheelDatePicker;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 新建移交
 */

public class NewOperationActivity extends BaseActivity<DepartmentRegisterView, DepartmentUserPresenter> implements DepartmentRegisterView {
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.drawing_num_textview)
    TextView mDrawingNumTV;
    @BindView(R.id.send_time_textview)
    TextView mSendTimeTV;
    @BindView(R.id.drawing_name_textview)
    TextView mDrawingNameTV;
    @BindView(R.id.drawing_amount_textview)
    TextView mDrawingAmountTV;
    @BindView(R.id.department_textview)
    TextView mDepartmentTV;
    @BindView(R.id.person_textview)
    TextView mPersonTV;

    private String companyId = "";                  //公司id
    /**
     * -1 means no department has been picked yet; a person can only be loaded once this holds a
     * real id.
     */
    private int departmentId = -1;                      //部门id
    /**
     * Read from preferences with -1 when absent, and passed unchanged to createDrawOption.
     */
    private int userDepartmentId = -1;                  //用户所属部门id
    private String projectId = "";                  //项目id
    /**
     * Stays null until OK in the date popup parses a date; submit refuses to proceed while it is
     * null.
     */
    private Long sendTime = null;                         //发送时间
    private String personId = "";                   //人员id
    private String userId = "";                     //用户id
    private String personName = "";                 //移交人
    private List<DrawVO> drawList;

    private PreferenceStore preferences;                //偏好设置

    private PopupWindow timePopup;                      //时间选择popup
    /**
     * Source of the read-only drawing number, name and count fields.
     */
    private DrawVO drawVo;

    /**
     * Action broadcast after a successful submit.
     */
    private final String editAction = "edit.option";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_operation;
    }

    @Override
    protected void initBeforeBind() {
    }

    @Override
    protected DepartmentUserPresenter createPresenter() {
        return new DepartmentUserPresenter(this);
    }

    /**
     * The department and person lists load asynchronously, so these clicks only start a request;
     * the lists arrive later in showDepartmentList or showUsers.
     */
    @OnClick({R.id.send_time_textview, R.id.department_textview, R.id.person_textview})
    protected void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.send_time_textview:               //发送日期
                // Dims the activity window to half opacity while the popup is open; the dismiss
                // listener set in initTimePopup restores it to 1.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.5f;
                getWindow().setAttributes(lp);
                // timePopup is created by initTimePopup, which initContent calls.
                timePopup.showAtLocation((View) findViewById(R.id.new_operation_layout), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.department_textview:              //部门
                ToastUtils.showLoading(this, getString(R.string.label_doing_get_data_text));
                // companyId comes from preferences in initTopBar.
                presenter.loadDepartments(companyId);

                break;
            case R.id.person_textview:                  //人员
                ToastUtils.showLoading(this, getString(R.string.label_doing_get_data_text));
                // Users are looked up per department, so with no department chosen the user is
                // asked to pick one first.
                if (departmentId != -1)
                    presenter.loadUsers(companyId, String.valueOf(departmentId));
                else
                    ToastUtils.showError(this, getString(R.string.label_pls_select_department_text));
                break;
        }
    }

    @Override
    protected void initTopBar() {
        QMUIStatusBarHelper.translucent(this);
        // The preference store is named after the app. Company, user and department ids are read
        // from it, defaulting to an empty string or -1 when absent.
        preferences = new PreferenceStore(this, AppUtils.getAppName(this));
        // 获取公司ID
        companyId = (String) preferences.getValue("company_id", "");
        // 获取项目id
        projectId = getIntent().getStringExtra("project_id");
        userId = (String) preferences.getValue("user_id", "");
        userDepartmentId = (int) preferences.getValue("department_id", -1);
        // 获取图纸列表
        drawList = (List<DrawVO>) getIntent().getSerializableExtra("draw_list");
        // initContent reads drawVo without a null check, so the starting intent has to carry
        // "draw_vo".
        drawVo = (DrawVO) getIntent().getSerializableExtra("draw_vo");

        mTopbar.setBackgroundColor(getResources().getColor(R.color.theme_color_green_v2));
        mTopbar.setTitle(getString(R.string.label_new_operation_text));
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Button rightButton = mTopbar.addRightTextButton(R.string.label_submit_text, R.id.topbar_right_submit);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in a fixed order (drawing number, department, person, send date), and
                // the first one that fails shows its message and stops the submit. Department and
                // person are judged by their displayed text.
                if (mDrawingNumTV.getText() == null || mDrawingNumTV.getText().toString().length() == 0)
                    ToastUtils.showError(NewOperationActivity.this, getString(R.string.label_pls_select_drawing_num_hint_text));
                else if (mDepartmentTV.getText() == null || mDepartmentTV.getText().toString().length() == 0)
                    ToastUtils.showError(NewOperationActivity.this, getString(R.string.label_pls_select_department_text));
                else if (mPersonTV.getText() == null || mPersonTV.getText().toString().length() == 0)
                    ToastUtils.showError(NewOperationActivity.this, getString(R.string.label_pls_input_person_text));
                else if (sendTime == null)
                    ToastUtils.showError(NewOperationActivity.this, getString(R.string.label_pls_select_send_time_text));
                else {
                    ToastUtils.showLoading(NewOperationActivity.this, getString(R.string.label_submiting_text));
                    // 提交数据
                    Log.e("wyy", "NewOperationActivity onClick " + userId + " , " + companyId + " , " + mDrawingNumTV.getText().toString() + " , " + mDrawingNameTV.getText().toString() + " , " + departmentId + " , " + personId + " , " + personName + " , " + String.valueOf(sendTime) + " , " + Integer.valueOf(mDrawingAmountTV.getText().toString()) + " , " + projectId);
                    // The amount text is parsed back to an Integer; initContent filled it from
                    // drawVo.getCount(). The reply arrives in showCreateDrawOptionResult or
                    // showCreateDrawOptionError.
                    presenter.createDrawOption(userId, companyId, mDrawingNumTV.getText().toString(), mDrawingNameTV.getText().toString()
                            , departmentId, userDepartmentId, personId, personName, sendTime, Integer.valueOf(mDrawingAmountTV.getText().toString()), projectId);
                }
            }
        });
        rightButton.setTextColor(getResources().getColorStateList(android.R.color.white));
    }

    @Override
    protected void initContent() {
        // Name and amount are display-only and fixed by drawVo.
        mDrawingNameTV.setClickable(false);
        mDrawingAmountTV.setClickable(false);

        // 初始化项目时间popup
        initTimePopup();

        mDrawingNumTV.setText(drawVo.getDrawId());
        mDrawingNameTV.setText(drawVo.getDrawName());
        mDrawingAmountTV.setText(String.valueOf(drawVo.getCount()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler through
        // NewOperationActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    /**
     * These presenter callbacks are not used by this screen and do nothing.
     */
    @Override
    public void showCreateProjectResult(NullResponseDao responseDao) {

    }

    @Override
    public void showCreateProjectError() {

    }

    @Override
    public void showCreateDrawResult(NullResponseDao responseDao) {

    }

    @Override
    public void showCreateDrawError() {

    }

    @Override
    public void showDepartmentList(final List<DepartmentForRegistDao> departments) {
        ToastUtils.dismissDialog();
        final QMUIBottomSheet.BottomListSheetBuilder departmentBuilder = new QMUIBottomSheet.BottomListSheetBuilder(this);
        // Items are added in list order, so the position passed to the click listener is the index
        // into departments.
        for (int i = 0; i < departments.size(); ++i) {
            departmentBuilder.addItem(departments.get(i).getDepartmentName());
        }
        departmentBuilder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                mDepartmentTV.setText(departments.get(position).getDepartmentName());
                // The old id is compared before it is overwritten. For example, going from id 3 to
                // id 5 clears the person text, while picking id 3 again keeps it. With the text
                // empty, submit stops at the person check until a person is chosen in showUsers.
                if (departmentId != departments.get(position).getDepartmentId()) { //    更换部门，清除原来人员
                    mPersonTV.setText("");
                }
                departmentId = departments.get(position).getDepartmentId();
                dialog.dismiss();
            }
        });
        departmentBuilder.build().show();
    }

    @Override
    public void showDepartmentsError() {
        ToastUtils.showWarning(this, getString(R.string.label_get_data_fail_text));
    }

    @Override
    public void showUsers(final List<UserInfoVO> users) {
        ToastUtils.dismissDialog();
        // An empty department gets an error message instead of an empty sheet.
        if (users.size() > 0) {
            final QMUIBottomSheet.BottomListSheetBuilder userBuilder = new QMUIBottomSheet.BottomListSheetBuilder(this);
            for (int i = 0; i < users.size(); ++i) {
                userBuilder.addItem(users.get(i).getName());
            }
            userBuilder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                @Override
                public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                    mPersonTV.setText(users.get(position).getName());
                    // The id and name are kept apart from the displayed text; both go to
                    // createDrawOption.
                    personId = users.get(position).getId();
                    personName = users.get(position).getName();
                    dialog.dismiss();
                }
            });
            userBuilder.build().show();
        } else {
            ToastUtils.showError(this, getString(R.string.label_no_person_in_department_text));
        }
    }

    @Override
    public void showUsersError() {
        ToastUtils.showWarning(this, getString(R.string.label_get_data_fail_text));
    }

    @Override
    public void showCreateDrawOptionResult(NullResponseDao responseDao) {
        // 状态为0时广播编辑事件并关闭页面
        if (responseDao.getStatus() == 0) {
            final Intent intent = new Intent();
            intent.setAction(editAction);
            NewOperationActivity.this.sendBroadcast(intent);
            // Both broadcasts are sent before finish so that receivers elsewhere can refresh their
            // lists.
            NewOperationActivity.this.sendBroadcast(new Intent("update.lastest.file.list"));
            ToastUtils.dismissDialog();
            // Result code 1 tells a caller that used startActivityForResult that the hand-over was
            // created.
            setResult(1);
            finish();
        } else
            showCreateDrawOptionError();
    }

    @Override
    public void showCreateDrawOptionError() {
        ToastUtils.showWarning(this, getString(R.string.label_submit_fail_text));
    }

    /**
     * 初始化时间选择popup
     */
    private void initTimePopup() {
        // This same lp object is used by the dismiss listener to put the alpha back.
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        final View contentView = LayoutInflater.from(this).inflate(R.layout.popup_window_project_list_time_select, null, false);
        TextView resetTV = contentView.findViewById(R.id.reset_textview);
        TextView okTV = contentView.findViewById(R.id.ok_textview);
        final WheelDatePicker datePicker = contentView.findViewById(R.id.date_picker);
        // Five visible rows, and the wheels wrap around at their ends.
        datePicker.setVisibleItemCount(5);
        datePicker.setAtmospheric(true);
        datePicker.setItemTextColor(getResources().getColor(R.color.theme_text_color));
        datePicker.setCyclic(true);

        resetTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset clears the displayed text and the date, so submit asks for one again.
                mSendTimeTV.setText("");
                sendTime = null;
                timePopup.dismiss();
            }
        });
        okTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built from raw picker ints with no zero padding, so month 3 shows as "3" rather
                // than "03"; the parse below still accepts it because the fields are separated by
                // '-'.
                mSendTimeTV.setText(datePicker.getCurrentYear() + "-" + datePicker.getCurrentMonth() + "-" + datePicker.getCurrentDay());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // Cleared first so that a parse failure leaves sendTime null and submit asks for a
                // date again.
                sendTime = null;
                try {
                    // Parses to midnight in the device's default time zone, stored as milliseconds
                    // since the epoch.
                    sendTime = sdf.parse(datePicker.getCurrentYear() + "-" + datePicker.getCurrentMonth() + "-" + datePicker.getCurrentDay()).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                timePopup.dismiss();
            }
        });
        // Full width, as tall as its content.
        timePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timePopup.setFocusable(true); // 设置PopupWindow可获得焦点
        timePopup.setTouchable(true); // 设置PopupWindow可触摸
        timePopup.setOutsideTouchable(true); // 设置非PopunWindow区域可触摸
        // A background drawable is set together with outside-touchable so that touches outside the
        // popup dismiss it.
        timePopup.setBackgroundDrawable(new BitmapDrawable());
        timePopup.setAnimationStyle(R.style.popup_window_bottom);
        timePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Every way of closing the popup (reset, OK, outside touch, back) passes through here and
        // restores full window opacity.
        timePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                NewOperationActivity.this.getWindow().setAttributes(lp);
            }
        });
    }
}
