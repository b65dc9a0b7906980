/*
 * Collects the fields of a new drawing and submits them through DepartmentUserPresenter. The
 * department and creator are picked from bottom sheets filled by the presenter's
 * showDepartmentList and showUsers callbacks; the creator list depends on the department already
 * chosen. The date comes from a wheel picker in a popup, which dims the window while open. The
 * submit button checks each required value in form order, then calls createDraw; on status 0 it
 * sends a "create.draw" broadcast, sets the result and closes.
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
import com.fenvorio.drawings.bean.NullResponseDao;
import com.fenvorio.drawings.bean.vo.UserInfoVO;
import com.fenvorio.drawings.preference.PreferenceStore;
import com.fenvorio.drawings.presenter.BasePresenter;
import com.fenvorio.drawings.presenter.DepartmentUserPresenter;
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

public class NewDrawingActivity extends BaseActivity implements DepartmentRegisterView {
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.create_department_textview)
    TextView mCreateDepartmentTV;
    @BindView(R.id.create_time_textview)
    TextView mCreateTimeTV;
    @BindView(R.id.drawing_num_textview)
    EditText mDrawingNumTV;
    @BindView(R.id.drawing_name_textview)
    EditText mDrawingNameET;
    @BindView(R.id.drawing_amount_textview)
    EditText mDrawingAmountET;
    @BindView(R.id.create_person_textview)
    TextView mCreatePersonTV;
    private PopupWindow timePopup;
    /**
     * -1 means no department picked yet; both the submit check and the creator picker test for
     * that value.
     */
    private int departmentId = -1;
    /**
     * Read from preferences in initTopBar and sent with both the department and user requests.
     */
    private String companyId = "";
    /**
     * Epoch milliseconds of the picked date; null until OK parses a date and again after reset,
     * and submit refuses while null.
     */
    private Long selectedTime = null;
    private String projectId = "";
    /**
     * userId and userName are set only by picking from the creator sheet and are sent as the
     * creator in createDraw.
     */
    private String userId = "";
    private String userName = "";
    /**
     * Broadcast action sent after a successful create.
     */
    private final String createDrawAction = "create.draw";
    private PreferenceStore prefHelper;

    @Override
    protected BasePresenter createPresenter() {
        return createNewDrawingPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_drawing;
    }

    protected DepartmentUserPresenter createNewDrawingPresenter() {
        return new DepartmentUserPresenter(this);
    }

    @Override
    protected void initBeforeBind() {

    }

    @Override
    protected void initTopBar() {
        // Null if the extra is absent, and passed unchanged to createDraw.
        projectId = getIntent().getStringExtra("project_id");

        QMUIStatusBarHelper.translucent(this);
        prefHelper = new PreferenceStore(this, AppUtils.getAppName(this));
        companyId = (String) prefHelper.getValue("company_id", "");
        mTopbar.setBackgroundColor(getResources().getColor(R.color.theme_color_green_v2));
        mTopbar.setTitle(getString(R.string.label_new_drawing_text));
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Adds a submit text button on the right of the top bar, with its own view id.
        Button submitBtn = mTopbar.addRightTextButton(R.string.label_submit_text, R.id.topbar_right_submit);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showLoading(NewDrawingActivity.this, getString(R.string.label_submiting_text));
                // Checks run in form order and stop at the first empty field, so only one warning
                // is shown. createDraw is called only when every field is filled.
                if (mDrawingNumTV.getText() == null || mDrawingNumTV.getText().toString().length() == 0) {
                    ToastUtils.showWarning(NewDrawingActivity.this, getString(R.string.label_pls_input_drawing_num_hint_text));
                } else {
                    if (mDrawingNameET.getText() == null || mDrawingNameET.getText().toString().length() == 0) {
                        ToastUtils.showWarning(NewDrawingActivity.this, getString(R.string.label_pls_input_drawing_name_hint_text));
                    } else {
                        if (mDrawingAmountET.getText() == null || mDrawingAmountET.getText().toString().length() == 0) {
                            ToastUtils.showWarning(NewDrawingActivity.this, getString(R.string.label_pls_input_amount_hint_text));
                        } else {
                            // The department and creator are checked against state set by the
                            // pickers, not against typed text.
                            if (departmentId == -1) {
                                ToastUtils.showWarning(NewDrawingActivity.this, getString(R.string.label_pls_select_create_department_text));
                            } else {
                                if (mCreatePersonTV.getText() == null || mCreatePersonTV.getText().toString().length() == 0) {
                                    ToastUtils.showWarning(NewDrawingActivity.this, getString(R.string.label_pls_input_create_person_text));
                                } else {
                                    if (selectedTime == null) {
                                        ToastUtils.showWarning(NewDrawingActivity.this, getString(R.string.label_pls_select_create_time_text));
                                    } else {
                                        ToastUtils.showLoading(NewDrawingActivity.this, getString(R.string.label_submiting_text));
                                        Log.e("dev", "NewDrawingActivity onClick " + departmentId);
                                        // Integer.valueOf throws NumberFormatException when the
                                        // amount is not a whole number in int range, such as "12a"
                                        // or "3000000000", and this is shown as the same warning
                                        // as an empty amount.
                                        try {
                                            ((DepartmentUserPresenter) presenter).createDraw(mDrawingNumTV.getText().toString(), mDrawingNameET.getText().toString(), Integer.valueOf(mDrawingAmountET.getText().toString()), departmentId, userId, userName, selectedTime, projectId);
                                        } catch (NumberFormatException e) {
                                            ToastUtils.showWarning(NewDrawingActivity.this, getString(R.string.label_pls_input_amount_hint_text));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        // Sets white text for every state of the button through a color state list.
        submitBtn.setTextColor(getResources().getColorStateList(android.R.color.white));
    }

    @Override
    protected void initContent() {
        // The popup is built once here and reused each time the date field is tapped.
        initTimePopup();
    }


    @Override
    public void showCreateProjectResult(NullResponseDao nullResponseDao) {

    }

    @Override
    public void showCreateProjectError() {

    }

    @Override
    public void showCreateDrawResult(NullResponseDao nullResponseDao) {
        ToastUtils.dismissDialog();
        // Only status 0 counts as success; any other status shows the same warning as a failed
        // request.
        if (nullResponseDao.getStatus() == 0) {
            Intent submitBroad = new Intent();
            submitBroad.setAction(createDrawAction);
            // Sends the "create.draw" action to any receiver registered for it, so another screen
            // can learn that a drawing was added.
            sendBroadcast(submitBroad);
            // Result code 1 tells the caller that a drawing was created.
            setResult(1);
            finish();
        } else {
            showCreateDrawError();
        }
    }

    @Override
    public void showCreateDrawError() {
        ToastUtils.showWarning(NewDrawingActivity.this, getString(R.string.label_submit_fail_text));
    }

    @Override
    public void showDepartmentList(final List<DepartmentForRegistDao> departments) {
        ToastUtils.dismissDialog();
        QMUIBottomSheet.BottomListSheetBuilder departmentBuilder = new QMUIBottomSheet.BottomListSheetBuilder(NewDrawingActivity.this);
        // Items are added in list order, so a sheet position maps straight to an index into
        // departments.
        for (int index = 0; index < departments.size(); index++) {
            departmentBuilder.addItem(departments.get(index).getDepartmentName());
        }
        departmentBuilder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                mCreateDepartmentTV.setText(departments.get(position).getDepartmentName());
                // If a different department is picked, the creator text is cleared, so the creator
                // must be chosen again before submit passes its check; picking the same department
                // keeps it.
                if (departmentId != departments.get(position).getDepartmentId()) {
                    mCreatePersonTV.setText("");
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
    public void showCreateDrawOptionResult(NullResponseDao nullResponseDao) {

    }

    @Override
    public void showCreateDrawOptionError() {

    }

    @Override
    public void showUsers(final List<UserInfoVO> users) {
        ToastUtils.dismissDialog();
        // An empty list shows an error instead of an empty sheet.
        if (users.size() > 0) {
            QMUIBottomSheet.BottomListSheetBuilder userBuilder = new QMUIBottomSheet.BottomListSheetBuilder(NewDrawingActivity.this);
            for (int index = 0; index < users.size(); index++) {
                userBuilder.addItem(users.get(index).getName());
            }
            userBuilder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                @Override
                public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                    mCreatePersonTV.setText(users.get(position).getName());
                    // Stores the picked person's id and name for createDraw; the text view shows
                    // only the name.
                    userId = users.get(position).getId();
                    userName = users.get(position).getName();
                    dialog.dismiss();
                }
            });
            userBuilder.build().show();
        } else {
            ToastUtils.showError(NewDrawingActivity.this, getString(R.string.label_no_person_in_department_text));
        }
    }

    @Override
    public void showUsersError() {
        ToastUtils.showWarning(this, getString(R.string.label_get_data_fail_text));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The click handler is attached to four views, but only the department, date and creator ids
     * have a case; a tap on the drawing number field does nothing here.
     */
    @OnClick({R.id.create_department_textview, R.id.create_time_textview, R.id.drawing_num_textview, R.id.create_person_textview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.create_department_textview:
                ToastUtils.showLoading(NewDrawingActivity.this, getString(R.string.label_doing_get_data_text));
                ((DepartmentUserPresenter) presenter).loadDepartments(companyId);
                break;
            case R.id.create_time_textview:
                // Dims the window to half opacity while the popup is open; the popup's dismiss
                // listener restores it.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.5f;
                getWindow().setAttributes(lp);
                timePopup.showAtLocation((View) findViewById(R.id.new_drawing_layout), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.create_person_textview:
                ToastUtils.showLoading(NewDrawingActivity.this, getString(R.string.label_doing_get_data_text));
                // A loading toast is shown before this check, so it also appears when no
                // department is picked.
                if (departmentId == -1) {
                    ToastUtils.showError(NewDrawingActivity.this, getString(R.string.label_pls_select_department_text));
                } else {
                    ((DepartmentUserPresenter) presenter).loadUsers(companyId, String.valueOf(departmentId));
                }
                break;
        }
    }

    /**
     * Builds the date popup: reset clears the date, and OK formats and parses the wheel's date;
     * both close the popup. The dismiss listener undoes the dimming however the popup is closed.
     */
    private void initTimePopup() {
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_window_project_list_time_select, null, false);
        TextView resetTV = contentView.findViewById(R.id.reset_textview);
        TextView okTV = contentView.findViewById(R.id.ok_textview);
        final WheelDatePicker datePicker = contentView.findViewById(R.id.date_picker);
        // Shows 5 rows and lets the wheels wrap around from the last value back to the first.
        datePicker.setVisibleItemCount(5);
        datePicker.setAtmospheric(true);
        datePicker.setItemTextColor(getResources().getColor(R.color.theme_text_color));
        datePicker.setCyclic(true);
        resetTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both the shown text and selectedTime, so submit will again ask for a
                // date.
                mCreateTimeTV.setText("");
                selectedTime = null;
                timePopup.dismiss();
            }
        });
        okTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is built from raw numbers without zero padding, so month 3 day 5 shows
                // as "…-3-5".
                mCreateTimeTV.setText(datePicker.getCurrentYear() + "-" + datePicker.getCurrentMonth() + "-" + datePicker.getCurrentDay());
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                // Cleared first so a parse failure leaves no date set and submit asks again.
                selectedTime = null;
                try {
                    // The "yyyy-MM-dd" pattern also accepts one-digit month and day, so "…-3-5"
                    // parses to midnight of that day in the device's time zone, as epoch
                    // milliseconds.
                    selectedTime = format.parse(datePicker.getCurrentYear() + "-" + datePicker.getCurrentMonth() + "-" + datePicker.getCurrentDay()).getTime();
                } catch (ParseException e) {

                    e.printStackTrace();
                }
                timePopup.dismiss();
            }
        });
        // Full width and as tall as its content.
        timePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timePopup.setFocusable(true);// 取得焦点
        timePopup.setTouchable(true);
        // Focus, touch and outside touch are on, and a background is set, so a tap outside the
        // popup closes it.
        timePopup.setOutsideTouchable(true);

        //设置PopupWindow的背景
        timePopup.setBackgroundDrawable(new BitmapDrawable());
        //设置PopupWindow进入和退出动画
        timePopup.setAnimationStyle(R.style.popup_window_bottom);

        // Resizes the popup if the soft keyboard opens.
        timePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        timePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // lp is the window attributes object read when the popup was built; the date click
                // sets alpha 0.5 and this sets it back to 1.
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }
}
