/*
 * Shows one drawing-distribution record passed in the launching Intent and, when its receive
 * status is 1, lets permitted roles edit the receiver department, receiver person, send date and
 * amount. initTopBar reads the record into fields and initContent displays it, so initTopBar has
 * to run first. Clicks on the field views ask RegistPresenter for departments or users. The
 * presenter answers through showDepartmentForRegist or showUsers, and these fill whichever side
 * the last click chose. Submitting passes the receiver fields to updateOption, and
 * showUpdateResult leaves edit mode and broadcasts the change.
 */
package com.fenvorio.drawings.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvorio.drawings.R;
import com.fenvorio.drawings.bean.DepartmentForRegistDao;
import com.fenvorio.drawings.bean.DepartmentForRegistResponseDao;
import com.fenvorio.drawings.bean.NullResponseDao;
import com.fenvorio.drawings.bean.vo.DrawOptionVO;
import com.fenvorio.drawings.bean.vo.ProjectVo;
import com.fenvorio.drawings.bean.vo.UserInfoVO;
import com.fenvorio.drawings.preference.PreferenceStore;
import com.fenvorio.drawings.presenter.BasePresenter;
import com.fenvorio.drawings.presenter.RegistPresenter;
import com.fenvorio.drawings.session.AppUtils;
import com.fenvorio.drawings.session.ToastUtils;
import com.fenvorio.drawings.ui.view.RegisterView;
import com.itheima.wheelpicker.widgets.WheelDatePicker;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DrawingOperationActivity extends BaseActivity implements RegisterView {

    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.drawing_num_textview)
    TextView mDrawingNumTV;
    @BindView(R.id.qr_button)
    QMUIRoundButton mQrBtn;
    @BindView(R.id.drawing_name_textview)
    TextView mDrawingNameTV;
    @BindView(R.id.department_textview)
    TextView mDepartmentTV;
    @BindView(R.id.person_textview)
    TextView mPersonTV;
    @BindView(R.id.send_time_textview)
    TextView mSendTimeTV;
    @BindView(R.id.drawing_amount_textview)
    EditText mDrawingAmountTV;
    @BindView(R.id.send_department_textview)
    TextView mSendDepartmentTV;
    @BindView(R.id.send_person_textview)
    TextView mSendPersonTV;

    /**
     * Record read from the "draw_option" extra; it seeds the editable fields and is handed
     * unchanged to the QR screen.
     */
    private DrawOptionVO drawOption;
    private ProjectVo projectVo;
    private Button rightButton;

    /**
     * False shows the record read-only; true means the top-bar button submits instead of unlocking
     * the fields.
     */
    private boolean isEditing = false;

    /**
     * Receiver department id; -1 means none chosen, and onViewClicked refuses to load receiver
     * users while it is -1.
     */
    private int departmentId = -1;
    private String departmentName = "";
    private String companyId = "";
    private String userName = "";
    private String userId = "";

    /**
     * Sender-side selection state, filled from the record and changed only by the send-side
     * pickers.
     */
    private int creatorDepartmentId = -1;
    private String creatorName = "";
    private String creatorId = "";
    private String optionId = "";

    /**
     * Set by the click that starts a department or user load, so the shared presenter callbacks
     * know which side to fill.
     */
    private boolean isSendSideDepartment = true;
    private boolean isSendSidePerson = true;

    private PopupWindow timePopup;

    /**
     * Created in initContent with pattern yyyy-MM-dd; it formats the initial send date and parses
     * the date picked in the popup.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Epoch milliseconds, passed as-is to updateOption. It becomes null when the picked date fails
     * to parse.
     */
    private Long sendTime = null;

    private PreferenceStore spCache;
    private String roleId = "";
    private String currentUserId = "";

    /**
     * Broadcast action sent after a successful update.
     */
    private final String updateAction = "update.operation.list";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_drawing_operation;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Factory behind createPresenter; the casts to RegistPresenter elsewhere depend on it
     * returning that type.
     */
    protected RegistPresenter newPresenter() {
        return new RegistPresenter(this);
    }

    @Override
    protected void initBeforeBind() {

    }

    @Override
    protected void initTopBar() {
        // companyId scopes every department and user lookup; roleId and currentUserId decide
        // whether the edit button is visible.
        spCache = new PreferenceStore(this, AppUtils.getAppName(this));
        companyId = (String) spCache.getValue("company_id", "");
        roleId = (String) spCache.getValue("role_id", "");
        currentUserId = (String) spCache.getValue("user_id", "");

        // Both extras are expected; if "draw_option" is missing, the next line throws because
        // drawOption is null.
        drawOption = (DrawOptionVO) getIntent().getSerializableExtra("draw_option");
        projectVo = (ProjectVo) getIntent().getSerializableExtra("project_vo");

        optionId = drawOption.getOptionId();
        departmentId = drawOption.getDepartmentId();
        creatorDepartmentId = drawOption.getCreatorDepartmentId();

        userId = drawOption.getUserId();
        creatorId = drawOption.getCreator();
        sendTime = drawOption.getSendTime();
        departmentName = drawOption.getDepartmentName();
        userName = drawOption.getUserName();

        QMUIStatusBarHelper.translucent(this);
        mTopbar.setBackgroundColor(getResources().getColor(R.color.theme_color_green_v2));
        mTopbar.setTitle(getString(R.string.label_send_plan_text));

        // The back button only closes this screen; unsaved edits are dropped.
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The edit button exists only for receive status 1; otherwise rightButton stays null. Only
        // a submit from this button leads to showUpdateResult, which uses rightButton.
        if(drawOption.getFileReceiveStatus() == 1){
            rightButton = mTopbar.addRightTextButton(R.string.label_edit_text, R.id.topbar_right_submit);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Submit path: it needs a receiver name on screen and an integer amount before
                    // calling the presenter.
                    if(isEditing){
                        // This checks the displayed name rather than userId; a department change
                        // clears this text, so a receiver must be picked again.
                        if(mPersonTV.getText() != null && mPersonTV.getText().toString().length() !=0){
                            ToastUtils.showLoading(DrawingOperationActivity.this,getString(R.string.label_submiting_text));
                            // An amount of "12" is sent as 12; "" or "1.5" makes Integer.valueOf
                            // throw, and the catch shows the amount hint instead.
                            try {
                                ((RegistPresenter) presenter).updateOption(optionId,userId,userName,String.valueOf(departmentId),departmentName,sendTime,Integer.valueOf(mDrawingAmountTV.getText().toString()));
                            } catch (NumberFormatException e) {
                                ToastUtils.showError(DrawingOperationActivity.this,getString(R.string.label_pls_input_amount_hint_text));
                            }
                        }else{
                            ToastUtils.showError(DrawingOperationActivity.this,getString(R.string.label_pls_select_receiver_person_text));
                        }
                    }else{
                        // Entering edit mode unlocks only the receiver-side fields and the date,
                        // and hides the QR button until the update succeeds.
                        mDepartmentTV.setClickable(true);
                        mPersonTV.setEnabled(true);
                        mSendTimeTV.setClickable(true);
                        mDrawingAmountTV.setEnabled(true);
                        isEditing = true;
                        rightButton.setText(getString(R.string.label_done_text));
                        mQrBtn.setVisibility(View.GONE);
                    }
                }
            });
            rightButton.setTextColor(getResources().getColorStateList(R.color.select_color_white));
            // "user" sees the button only when they created the record, "admin" never sees it, and
            // "superAdmin" always does; any other role leaves its default visibility.
            if(roleId.equals("user")){
                if(currentUserId.equals(creatorId)){
                    rightButton.setVisibility(View.VISIBLE);
                }else{
                    rightButton.setVisibility(View.GONE);
                }
            }else if(roleId.equals("admin")){
                rightButton.setVisibility(View.GONE);
            }else if(roleId.equals("superAdmin")){
                rightButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initContent() {
        // The popup's OK handler uses dateFormat, which is created below; this is fine because the
        // handler runs only on a later click.
        initTimePicker();
        mDrawingNumTV.setText(drawOption.getDrawId());
        mDrawingNameTV.setText(drawOption.getDrawName());
        mDepartmentTV.setText(drawOption.getDepartmentName());
        mPersonTV.setText(drawOption.getUserName());
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // getSendTime is epoch milliseconds, shown as a yyyy-MM-dd date.
        mSendTimeTV.setText(dateFormat.format(new Date(drawOption.getSendTime())));
        mDrawingAmountTV.setText(String.valueOf(drawOption.getCount()));
        mSendDepartmentTV.setText(drawOption.getCreatorDepartmentName());
        mSendPersonTV.setText(drawOption.getCreatorName());
    }

    @Override
    public void showUpdateResult(NullResponseDao data) {
        // Status 0 means success. The fields are locked again, and both broadcasts go out so
        // receivers of either action can reload their lists.
        if(data.getStatus() == 0){
            ToastUtils.showSuccess(this,getString(R.string.label_update_success_text));
            mDepartmentTV.setClickable(false);
            mPersonTV.setEnabled(false);
            mSendTimeTV.setClickable(false);
            mDrawingAmountTV.setEnabled(false);
            isEditing = false;
            rightButton.setText(getString(R.string.label_edit_text));
            mQrBtn.setVisibility(View.VISIBLE);
            Intent intent = new Intent();
            intent.setAction(updateAction);
            sendBroadcast(intent);
            sendBroadcast(new Intent("update.lastest.file.list"));
        }else{
            showUpdateError();
        }
    }

    @Override
    public void showUpdateError() {
        ToastUtils.showWarning(this,getString(R.string.label_update_fail_text));
    }

    @Override
    public void showDepartmentForRegist(DepartmentForRegistResponseDao departmentForRegistResponseDao) {
        // Closes the loading dialog opened by the click that requested the list.
        ToastUtils.dismissDialog();
        List<DepartmentForRegistDao> departments = departmentForRegistResponseDao.getData();
        // A null list is reported as a load failure and no sheet is shown.
        if(departments != null){
            QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);
            for (int i = 0; i < departments.size(); i++) {
                builder.addItem(departments.get(i).getDepartmentName());
            }
            builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                @Override
                public void onClick(QMUIBottomSheet dialog, View view, int index, String s) {
                    // Picking a different department than the current one clears that side's
                    // person text, because the old person may not belong to the new department.
                    if(isSendSideDepartment){
                        // 是图纸发送方的部门
                        if(creatorDepartmentId != departments.get(index).getDepartmentId()){
                            mSendPersonTV.setText("");
                        }
                        // Only the sender side keeps no department name field; its name lives in
                        // the view text alone.
                        creatorDepartmentId = departments.get(index).getDepartmentId();
                        mSendDepartmentTV.setText(departments.get(index).getDepartmentName());
                    }else{
                        // 是图纸接收方的部门
                        if(departmentId != departments.get(index).getDepartmentId()){
                            mPersonTV.setText("");
                        }
                        // departmentName is kept because updateOption sends it together with the
                        // id.
                        departmentId = departments.get(index).getDepartmentId();
                        departmentName = departments.get(index).getDepartmentName();
                        mDepartmentTV.setText(departments.get(index).getDepartmentName());
                    }
                    dialog.dismiss();
                }
            });
            builder.build().show();
        }else{
            showListError();
        }
    }

    @Override
    public void showListError() {
        ToastUtils.showWarning(this,getString(R.string.label_get_data_fail_text));
    }

    @Override
    public void showUsers(List<UserInfoVO> users) {
        ToastUtils.dismissDialog();
        // An empty list means the department has no people, and a toast replaces the sheet.
        if(users.size() > 0){
            QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);
            for (int i = 0; i < users.size(); i++) {
                builder.addItem(users.get(i).getName());
            }
            builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                @Override
                public void onClick(QMUIBottomSheet dialog, View view, int index, String s) {
                    // The chosen user's id and name are stored for the side set by the last person
                    // click; only the receiver side is sent on submit.
                    if(isSendSidePerson){
                        // 是图纸发送方的人员
                        mSendPersonTV.setText(users.get(index).getName());
                        creatorName = users.get(index).getName();
                        creatorId = users.get(index).getId();
                    }else{
                        // 是图纸接收方的人员
                        mPersonTV.setText(users.get(index).getName());
                        userName = users.get(index).getName();
                        userId = users.get(index).getId();
                    }
                    dialog.dismiss();
                }
            });
            builder.build().show();
        }else{
            ToastUtils.showError(this,getString(R.string.label_no_person_in_department_text));
        }
    }

    @Override
    public void hideProgress() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // After binding, every selectable view starts locked; the edit button later unlocks the
        // receiver-side ones.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        mDrawingNumTV.setClickable(false);
        mDepartmentTV.setClickable(false);
        mPersonTV.setEnabled(false);
        mSendTimeTV.setClickable(false);
        mSendDepartmentTV.setClickable(false);
        mSendPersonTV.setClickable(false);
    }

    @OnClick({R.id.qr_button, R.id.department_textview, R.id.person_textview, R.id.send_time_textview, R.id.send_department_textview, R.id.send_person_textview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qr_button:
                // The QR screen gets the same two extras this screen received.
                Intent intent = new Intent(this,OperationQRActivity.class);
                intent.putExtra("project_vo",projectVo);
                intent.putExtra("draw_option",drawOption);
                startActivity(intent);
                break;
            case R.id.department_textview:
                // This marks the receiver side before loading, so showDepartmentForRegist updates
                // departmentId and departmentName.
                isSendSideDepartment = false;
                ToastUtils.showLoading(this,getString(R.string.label_doing_get_data_text));
                ((RegistPresenter) presenter).loadDepartmentsForRegist(companyId);
                break;
            case R.id.person_textview:
                ToastUtils.showLoading(this,getString(R.string.label_doing_get_data_text));
                // This marks the receiver side; users are loaded only once a receiver department
                // id exists.
                isSendSidePerson = false;
                // 获取人员前判断是否选择过部门
                if(departmentId == -1){
                    ToastUtils.showError(this,getString(R.string.label_pls_select_department_text));
                }else{
                    ((RegistPresenter) presenter).loadUsers(companyId,String.valueOf(departmentId));
                }
                break;
            case R.id.send_time_textview:
                // The window is dimmed while the date popup shows; the popup's dismiss listener
                // restores full opacity.
                final WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 0.5f;
                getWindow().setAttributes(attributes);
                timePopup.showAtLocation((View) findViewById(R.id.drawing_operation_layout), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.send_department_textview:
                // This marks the sender side, so the picked department updates creatorDepartmentId
                // and the sender text.
                isSendSideDepartment = true;
                ToastUtils.showLoading(this,getString(R.string.label_doing_get_data_text));
                ((RegistPresenter) presenter).loadDepartmentsForRegist(companyId);
                break;
            case R.id.send_person_textview:
                // This marks the sender side; users are loaded for creatorDepartmentId and not for
                // the receiver's department.
                isSendSidePerson = true;
                if(creatorDepartmentId == -1){
                    ToastUtils.showError(this,getString(R.string.label_pls_select_department_text));
                }else{
                    ((RegistPresenter) presenter).loadUsers(companyId,String.valueOf(creatorDepartmentId));
                }
                break;
            default:
                break;
        }
    }

    private void initTimePicker(){
        // The same window attributes object is captured for the dismiss listener, which resets its
        // alpha.
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // 填充时间选择弹框
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_window_project_list_time_select, null, false);
        TextView reset = contentView.findViewById(R.id.reset_textview);
        TextView ok = contentView.findViewById(R.id.ok_textview);
        final WheelDatePicker datePicker = contentView.findViewById(R.id.date_picker);
        // Five visible rows with cyclic scrolling; the picker's current year, month and day form
        // the date on OK.
        datePicker.setVisibleItemCount(5);
        datePicker.setAtmospheric(true);
        datePicker.setItemTextColor(getResources().getColor(R.color.theme_text_color));
        datePicker.setCyclic(true);
        reset.setText(getString(R.string.label_cancel_text));
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timePopup.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shown text and the parsed value come from the same year-month-day string;
                // only the parsed millis are sent on submit.
                mSendTimeTV.setText(datePicker.getCurrentYear() + "-" +
                        datePicker.getCurrentMonth() + "-" +
                        datePicker.getCurrentDay());
                // Cleared first so a failed parse leaves null rather than the previous date.
                sendTime = null;
                try {
                    sendTime = dateFormat.parse(datePicker.getCurrentYear() + "-" +
                            datePicker.getCurrentMonth() + "-" +
                            datePicker.getCurrentDay()).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                timePopup.dismiss();
            }
        });
        // The popup is full width and as tall as its content, and it is anchored at the bottom of
        // the activity layout when shown.
        timePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timePopup.setFocusable(true);
        timePopup.setTouchable(true);
        timePopup.setOutsideTouchable(true);
        // A non-null background lets the outside-touch setting dismiss the popup.
        timePopup.setBackgroundDrawable(new BitmapDrawable());
        timePopup.setAnimationStyle(R.style.popup_window_bottom);
        timePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Every way of closing the popup (OK, cancel or an outside touch) passes through here and
        // undims the window.
        timePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                attributes.alpha = 1f;
                getWindow().setAttributes(attributes);
            }
        });
    }
}
