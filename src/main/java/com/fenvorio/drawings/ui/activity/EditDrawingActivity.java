/*
 * Edits an existing drawing passed in as the "draw_vo" extra. The form is prefilled from it; the
 * user can change the name, count, creating department, creating person and creation date; and the
 * done button validates the input and sends the update through the presenter. Department and
 * person lists are requested on tap and come back in showDepartmentForRegist and showUsers, which
 * open bottom sheets; the date comes from a wheel picker in a bottom popup. initContent relies on
 * the drawVO read in initTopBar. A successful update broadcasts "update.draw", sets result code 1
 * and closes the screen.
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
import com.fenvorio.drawings.bean.vo.DrawVO;
import com.fenvorio.drawings.bean.vo.UserInfoVO;
import com.fenvorio.drawings.preference.PreferenceStore;
import com.fenvorio.drawings.presenter.BasePresenter;
import com.fenvorio.drawings.presenter.UserManagePresenter;
import com.fenvorio.drawings.session.AppUtils;
import com.fenvorio.drawings.session.ToastUtils;
import com.fenvorio.drawings.ui.view.RegisterStepView;
import com.itheima.wheelpicker.widgets.WheelDatePicker;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class EditDrawingActivity extends BaseActivity implements RegisterStepView {
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.drawing_name_textview)
    EditText mDrawingNameET;
    @BindView(R.id.drawing_num_textview)
    EditText mDrawingNumTV;
    @BindView(R.id.drawing_amount_textview)
    EditText mDrawingAmountET;
    @BindView(R.id.create_department_textview)
    TextView mCreateDepartmentTV;
    @BindView(R.id.create_person_textview)
    TextView mCreatePersonTV;
    @BindView(R.id.create_time_textview)
    TextView mCreateTimeTV;

    private PopupWindow timePopupWindow;

    private SimpleDateFormat dateFormat;
    private PreferenceStore preferenceStore;

    /**
     * -1 means no department is chosen; while it holds, both the done button and the person lookup
     * refuse to go on.
     */
    private int departmentId = -1;
    /**
     * Read from preferences under "company_id" and sent with every department and user lookup.
     */
    private String companyId = "";
    /**
     * Creation date in epoch milliseconds; null means no date is chosen and blocks submission with
     * the select-time warning, and the popup's reset button sets it back to null.
     */
    private Long createTime = null;
    private String projectId = "";
    /**
     * These start from the drawing's own creator and change when another user is picked.
     */
    private String createPersonName = "";
    private String createPersonId = "";
    /**
     * While true the done button submits; when false a tap instead turns the form inputs back on,
     * relabels the button and sets this back to true.
     */
    private boolean editable = true;
    //传递过来的图纸对象
    private DrawVO drawVO;

    /**
     * Action of the broadcast sent after a successful update.
     */
    private final String drawUpdateAction = "update.draw";

    @Override
    protected BasePresenter createPresenter() {
        return createEditDrawingPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_drawing;
    }

    /**
     * 获取默认的presenter对象
     */
    protected UserManagePresenter createEditDrawingPresenter() {
        return new UserManagePresenter(this);
    }

    @Override
    protected void initBeforeBind() {

    }

    @Override
    protected void initTopBar() {
        projectId = getIntent().getStringExtra("project_id");
        drawVO = (DrawVO) getIntent().getSerializableExtra("draw_vo");

        preferenceStore = new PreferenceStore(this,
                AppUtils.getAppName(this));
        companyId = (String) preferenceStore.getValue("company_id", "");

        QMUIStatusBarHelper.translucent(this);
        mTopbar.setBackgroundColor(getResources().getColor(R.color.theme_color_green_v2));
        mTopbar.setTitle(getString(R.string.label_drawing_object_text));
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        final Button doneButton = mTopbar.addRightTextButton(R.string.label_done_text, R.id.topbar_right_submit);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in this order and stop at the first failure: name not empty,
                // count not empty, department chosen, person text not empty, date chosen; only
                // after all of them is the count parsed and the update sent.
                if (editable) {
                    ToastUtils.showLoading(EditDrawingActivity.this, getString(R.string.label_submiting_text));
                    if (mDrawingNameET.getText() != null && mDrawingNameET.getText().toString().length() != 0) {
                        if (mDrawingAmountET.getText() != null && mDrawingAmountET.getText().toString().length() != 0) {
                            if (departmentId == -1) {  //如果创建单位没有选择
                                ToastUtils.showWarning(EditDrawingActivity.this, getString(R.string.label_pls_select_create_department_text));
                            } else if (mCreatePersonTV.getText() != null && mCreatePersonTV.getText().toString().length() != 0) {
                                // Reached only when the person text is not empty. Choosing another
                                // department clears that text, so submission stays blocked until a
                                // person is picked again, which also replaces createPersonId and
                                // createPersonName.
                                if (createTime == null) {  //没有输入创建时间
                                    ToastUtils.showWarning(EditDrawingActivity.this, getString(R.string.label_pls_select_create_time_text));
                                } else {
                                    ToastUtils.showLoading(EditDrawingActivity.this, getString(R.string.label_submiting_text));
                                    Log.e("wyy", "EditDrawingActivity onClick " + drawVO.getDrawId() + " " +
                                            projectId + " " +
                                            mDrawingNameET.getText().toString() + " " +
                                            mDrawingAmountET.getText().toString() + " " +
                                            departmentId + " " +
                                            mCreatePersonTV.getText().toString() + " " +
                                            dateFormat.format(createTime));
                                    // Integer.valueOf rejects text such as "3.5", "12a" or
                                    // anything above 2147483647, and those cases land in the catch
                                    // with the count warning; a sent request is answered later in
                                    // showUpdateDrawResult or showUpdateDrawError.
                                    try {
                                        ((UserManagePresenter) presenter).updateDraw(drawVO.getDrawId(), projectId, mDrawingNameET.getText().toString(), Integer.valueOf(mDrawingAmountET.getText().toString()).intValue(), departmentId, createPersonId, createPersonName, createTime);
                                    } catch (NumberFormatException e) {
                                        ToastUtils.showWarning(EditDrawingActivity.this, getString(R.string.label_pls_input_amount_hint_text));
                                    }
                                }
                            } else {
                                ToastUtils.showWarning(EditDrawingActivity.this, getString(R.string.label_pls_input_create_person_text));
                            }
                        } else {
                            ToastUtils.showWarning(EditDrawingActivity.this, getString(R.string.label_pls_input_amount_hint_text));
                        }
                    } else {
                        ToastUtils.showWarning(EditDrawingActivity.this, getString(R.string.label_pls_input_drawing_name_hint_text));
                    }
                } else {
                    // Turns every input back on and relabels the button, so the next tap runs the
                    // submit path above.
                    doneButton.setText(getString(R.string.label_done_text));
                    editable = true;
                    mDrawingNameET.setEnabled(true);
                    mDrawingAmountET.setEnabled(true);
                    mCreateDepartmentTV.setClickable(true);
                    mCreatePersonTV.setEnabled(true);
                    mCreateTimeTV.setClickable(true);
                }
            }
        });
        doneButton.setTextColor(getResources().getColorStateList(R.color.select_color_white));
    }

    @Override
    protected void initContent() {
        // The popup is built before any tap can open it; dateFormat must exist before the time
        // label below is formatted and before the done button's log line uses it.
        initTimePopupWindow();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The selection fields start from the drawing's own values, so an untouched form resubmits
        // the same department, creator and date.
        createTime = drawVO.getCreateTime();
        departmentId = drawVO.getDepartmentId();
        createPersonId = drawVO.getUserId();
        createPersonName = drawVO.getUserName();
        mDrawingNameET.setText(drawVO.getDrawName());
        mDrawingAmountET.setText(String.valueOf(drawVO.getCount()));
        mCreateDepartmentTV.setText(drawVO.getDepartmentName());
        mCreatePersonTV.setText(drawVO.getUserName());
        // Here the pattern zero-pads month and day, unlike the text the date popup writes.
        mCreateTimeTV.setText(dateFormat.format(new Date(drawVO.getCreateTime())));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void showUpdateProjectResult(NullResponseDao response) {

    }

    @Override
    public void showUpdateDrawResult(NullResponseDao response) {
        // Status 0 is success: the loading dialog is dismissed, the "update.draw" broadcast is
        // sent, the caller gets result code 1, and the screen closes. Any other status keeps the
        // screen open and shows the response's status text.
        if (response.getStatus() == 0) {
            Intent intent = new Intent();
            intent.setAction(drawUpdateAction);
            sendBroadcast(intent);
            ToastUtils.dismissDialog();
            setResult(1);
            finish();
        } else {
            ToastUtils.showWarning(this, response.getStatusText());
        }
    }

    @Override
    public void showUpdateDrawError() {
        // The screen stays open with its input intact, so done can be tapped again.
        ToastUtils.showWarning(this, getString(R.string.label_update_fail_text));
    }

    @Override
    public void showUpdateProjectError() {

    }

    @Override
    public void showDepartmentForRegist(DepartmentForRegistResponseDao dao) {
        ToastUtils.dismissDialog();
        final List<DepartmentForRegistDao> departments = dao.getData();
        final QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(EditDrawingActivity.this);
        // Items are added in list order, so the clicked sheet position indexes straight back into
        // departments.
        for (int i = 0; i < departments.size(); i++) {
            builder.addItem(departments.get(i).getDepartmentName());
        }

        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                mCreateDepartmentTV.setText(departments.get(position).getDepartmentName());

                // Picking a different department clears the person text, because the person was
                // chosen from the old department's users; picking the same department again keeps
                // it.
                if (departmentId != departments.get(position).getDepartmentId()) {
                    mCreatePersonTV.setText("");
                }
                departmentId = departments.get(position).getDepartmentId();
                dialog.dismiss();
            }
        });

        builder.build().show();
    }

    @Override
    public void showDepartmentsError() {
        ToastUtils.showWarning(this, getString(R.string.label_get_data_fail_text));
    }

    @Override
    public void showUsers(final List<UserInfoVO> users) {
        ToastUtils.dismissDialog();
        // An empty list shows an error instead of an empty sheet. A pick sets the label,
        // createPersonName and createPersonId together, so the submitted name and id always come
        // from the same user.
        if (users.size() > 0) {
            final QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(EditDrawingActivity.this);
            for (int i = 0; i < users.size(); i++) {
                builder.addItem(users.get(i).getName());
            }

            builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                @Override
                public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                    mCreatePersonTV.setText(users.get(position).getName());
                    createPersonName = users.get(position).getName();
                    createPersonId = users.get(position).getId();
                    dialog.dismiss();
                }
            });

            builder.build().show();
        } else {
            ToastUtils.showError(this, getString(R.string.label_no_person_in_department_text));
        }
    }

    @Override
    public void showUsersError() {
        ToastUtils.showWarning(this, getString(R.string.label_get_data_fail_text));
    }

    @OnClick({2131230810, 2131230816, 2131230849, 2131230814})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Starts a department lookup for the stored company; the list arrives in
            // showDepartmentForRegist, or showDepartmentsError runs on failure.
            case R.id.create_department_textview:   //选择创建单位
                //请求接口
                ToastUtils.showLoading(EditDrawingActivity.this, getString(R.string.label_doing_get_data_text));
                ((UserManagePresenter) presenter).loadDepartments(companyId);
                break;
            case R.id.create_person_textview:  //选择创建人
                ToastUtils.showLoading(EditDrawingActivity.this, getString(R.string.label_doing_get_data_text));

                // The loading toast is already shown before this check, so with no department
                // chosen the error toast follows it at once; otherwise the company's users for
                // that department come back in showUsers or showUsersError.
                if (departmentId != -1) {
                    ((UserManagePresenter) presenter).loadUsers(companyId, String.valueOf(departmentId));
                } else {
                    ToastUtils.showError(EditDrawingActivity.this, getString(R.string.label_pls_select_department_text));
                }
                break;
            case R.id.create_time_textview:  //选择创建时间
                // The window is dimmed to half opacity while the date popup is open; the popup's
                // dismiss listener restores full opacity.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.5f;
                getWindow().setAttributes(lp);
                timePopupWindow.showAtLocation((View) findViewById(R.id.new_drawing_layout), Gravity.BOTTOM, 0, 0);
                break;
            default:
                break;
        }
    }

    private void initTimePopupWindow() {
        // These attributes are captured once here and reused by the dismiss listener to set alpha
        // back to 1.0.
        final WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        //构建PopupWindow
        View customPopView = LayoutInflater.from(this).inflate(R.layout.popup_window_project_list_time_select, null, false);

        TextView resetTextView = customPopView.findViewById(R.id.reset_textview);
        TextView okTextView = customPopView.findViewById(R.id.ok_textview);
        final WheelDatePicker datePicker = customPopView.findViewById(R.id.date_picker);
        // setCyclic(true) lets the year, month and day wheels wrap around at their ends.
        datePicker.setVisibleItemCount(5);
        datePicker.setAtmospheric(true);
        datePicker.setItemTextColor(getResources().getColor(R.color.theme_text_color));
        datePicker.setCyclic(true);

        resetTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset clears both the label and createTime, which blocks submission until a new
                // date is picked.
                mCreateTimeTV.setText("");
                createTime = null;
                timePopupWindow.dismiss();
            }
        });

        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Month and day are not zero-padded, so month 3 and day 5 end in "-3-5".
                // SimpleDateFormat still parses these shorter fields because the dashes separate
                // them, and the result is midnight of that day in the device's default time zone.
                mCreateTimeTV.setText(datePicker.getCurrentYear() + "-" + datePicker.getCurrentMonth() + "-" + datePicker.getCurrentDay());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // createTime is cleared first so that a failed parse leaves it null and blocks
                // submission, even though the label already shows the picked date.
                createTime = null;
                try {
                    createTime = simpleDateFormat.parse(datePicker.getCurrentYear() + "-" + datePicker.getCurrentMonth() + "-" + datePicker.getCurrentDay()).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                timePopupWindow.dismiss();
            }
        });

        timePopupWindow = new PopupWindow(customPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timePopupWindow.setFocusable(true);
        timePopupWindow.setTouchable(true);
        // A background drawable together with outside touch lets a tap outside the popup dismiss
        // it, and the dismiss listener below then undims the window.
        timePopupWindow.setOutsideTouchable(true);
        timePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        timePopupWindow.setAnimationStyle(R.style.popup_window_bottom);
        timePopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        timePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1.0f;
                getWindow().setAttributes(windowParams);
            }
        });
    }
}
