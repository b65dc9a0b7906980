/*
 * Collects and submits a new project: number, name, type, start and end dates, cycle, description
 * and, optionally, linked departments. The submit button checks the fields in a fixed order and
 * only then calls the presenter's createProject. The outcome returns through the
 * DepartmentRegisterView callbacks. One bottom popup with a date wheel serves both date fields,
 * and isSelectingStartTime tells its buttons which field to write. The department list is fetched
 * only when its field is clicked, then shown in a multi-check dialog whose confirmed indexes are
 * kept for the next opening. The popup and the date format are built in initContent, so the date
 * clicks need that to have run.
 */
package com.fenvorio.drawings.ui.activity;

import android.content.DialogInterface;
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
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class NewProjectActivity extends BaseActivity implements
        DepartmentRegisterView {

    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.project_type_textview)
    TextView mProjectTypeTV;  // 项目类型
    @BindView(R.id.project_start_time_textview)
    TextView mProjectStartTimeTV;
    @BindView(R.id.project_end_time_textview)
    TextView mProjectEndTimeTV;
    @BindView(R.id.project_num_textview)
    EditText mProjectNumTV;
    @BindView(R.id.project_name_textview)
    EditText mProjectNameTV;
    @BindView(R.id.project_cycle_textview)
    EditText mProjectCycleTV;
    @BindView(R.id.project_desc_textview)
    EditText mProjectDescTV;
    @BindView(R.id.associated_department_textview)
    TextView mAssociatedDepartmentTV;
    /**
     * -1 means no type is chosen yet, and submit refuses it. Otherwise it holds the sheet position
     * plus one.
     */
    private int projectTypeId = -1;
    /**
     * The one popup shared by the start and end date fields, created in initTimePicker.
     */
    private PopupWindow timePopup;
    /**
     * Epoch milliseconds from the picker, or null until a date is confirmed. The reset button, or
     * a failed parse, sets it back to null.
     */
    private Long startTime = null;
    private Long endTime = null;
    /**
     * Filled from preferences in initTopBar, with an empty string when the key is absent. Sent
     * with loadDepartments and createProject.
     */
    private String companyId = "";
    private String userId = "";
    private PreferenceStore preferences;
    /**
     * Set by the date field that was clicked, just before the popup opens. The popup's reset and
     * OK handlers read it to choose between startTime and endTime.
     */
    private boolean isSelectingStartTime = true;
    /**
     * Null until the department dialog is confirmed once. After that, it holds the ids of the
     * checked departments. It is submitted as it stands, so it can still be null.
     */
    private List<Integer> selectedDepartmentIds;
    /**
     * Checked positions from the last confirmed department dialog. They are fed back through
     * setCheckedItems so reopening shows the same checks. Null before the first confirm.
     */
    private int[] selectedDepartmentIndexes;
    /**
     * Created without a locale or time zone, so it uses the device defaults and the parsed
     * milliseconds depend on the device's zone.
     */
    private SimpleDateFormat dateFormat;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Returns the concrete type. The submit and department handlers cast presenter to
     * DepartmentUserPresenter, so the presenter in use must be of this type.
     */
    protected DepartmentUserPresenter newPresenter() {
        return new DepartmentUserPresenter(this);
    }

    @Override
    protected void initBeforeBind() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_project;
    }

    @Override
    protected void initTopBar() {
        // The preferences store is named after the app. The company and user ids read from it are
        // kept in fields for later requests.
        preferences = new PreferenceStore(this, AppUtils.getAppName(this));
        companyId = (String) preferences.getValue("company_id", "");
        userId = (String) preferences.getValue("user_id", "");
        QMUIStatusBarHelper.translucent(this);
        mTopbar.setBackgroundColor(getResources().getColor(R.color.theme_color_green_v2));
        mTopbar.setTitle(getString(R.string.label_new_project_text));
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The submit button runs the whole check-and-send sequence shown below.
        Button submitBtn = mTopbar.addRightTextButton(R.string.label_submit_text, R.id.topbar_right_submit);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run top to bottom. The first failure shows its own error and stops, so
                // nothing is sent. Text fields count as filled if their length is non-zero, which
                // means whitespace alone passes.
                if (mProjectNumTV.getText() == null || mProjectNumTV.getText().toString().length() == 0) {
                    ToastUtils.showError(NewProjectActivity.this, getString(R.string.label_pls_input_project_num_hint_text));
                } else if (mProjectNameTV.getText() == null || mProjectNameTV.getText().toString().length() == 0) {
                    ToastUtils.showError(NewProjectActivity.this, getString(R.string.label_pls_input_project_name_hint_text));
                } else if (projectTypeId == -1) {
                    ToastUtils.showError(NewProjectActivity.this, getString(R.string.label_pls_select_project_type_hint_text));
                } else if (startTime == null) {
                    ToastUtils.showError(NewProjectActivity.this, getString(R.string.label_pls_select_project_start_time_hint_text));
                } else if (endTime == null) {
                    ToastUtils.showError(NewProjectActivity.this, getString(R.string.label_pls_select_project_end_time_hint_text));
                } else if (mProjectCycleTV.getText() == null || mProjectCycleTV.getText().toString().length() == 0) {
                    ToastUtils.showError(NewProjectActivity.this, getString(R.string.label_pls_input_project_cycle_hint_text));
                } else if (mProjectDescTV.getText() == null || mProjectDescTV.getText().toString().length() == 0) {
                    ToastUtils.showError(NewProjectActivity.this, getString(R.string.label_pls_input_project_desc_hint_text));
                } else {
                    // The loading dialog is dismissed in showCreateProjectResult when the status
                    // is 0. The cycle text goes through Integer.valueOf, the dates go as
                    // milliseconds, and the department ids are passed exactly as they stand.
                    ToastUtils.showLoading(NewProjectActivity.this, getString(R.string.label_submiting_text));
                    ((DepartmentUserPresenter) presenter).createProject(userId, companyId,
                            mProjectNumTV.getText().toString(), mProjectNameTV.getText().toString(), projectTypeId,
                            mProjectDescTV.getText().toString(), startTime, endTime,
                            Integer.valueOf(mProjectCycleTV.getText().toString()), selectedDepartmentIds);
                }

            }
        });
        submitBtn.setTextColor(getResources().getColorStateList(android.R.color.white));
    }

    @Override
    protected void initContent() {
        // The pattern matches the strings built in the OK handler, which end in a fixed time.
        // Picker values are not zero-padded, and numeric parsing still accepts single-digit months
        // and days.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Builds timePopup, which the start and end date clicks show later.
        initTimePicker();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires onViewClicked through
        // NewProjectActivity_ViewBinding. Those fields stay null until this call.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.project_type_textview, R.id.project_start_time_textview, R.id.project_end_time_textview,
            R.id.associated_department_textview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.project_type_textview:
                // The sheet lists the array entries in order. The clicked position becomes the
                // type id.
                final String[] projectTypes = getResources().getStringArray(R.array.project_type);
                final com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet.BottomListSheetBuilder builder = new com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet.BottomListSheetBuilder(this);
                for(String type : projectTypes){
                    builder.addItem(type);
                }

                builder.setOnSheetItemClickListener(new com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        // Ids are one-based, so the third entry (position 2) gives projectTypeId
                        // 3. This keeps them distinct from the -1 used for no selection.
                        projectTypeId = position + 1;
                        mProjectTypeTV.setText(projectTypes[position]);
                        dialog.dismiss();
                    }
                });

                builder.build().show();


                break;
            case R.id.project_start_time_textview:
                // The flag must be set before the popup opens, because its buttons read it.
                isSelectingStartTime = true;
                // Dims the activity to half opacity behind the popup. The popup's dismiss listener
                // restores it to 1.
                WindowManager.LayoutParams startParams = getWindow().getAttributes();
                startParams.alpha = 0.5f;
                getWindow().setAttributes(startParams);
                // Anchors the popup at the bottom of the root layout, full width.
                timePopup.showAtLocation((View) findViewById(R.id.new_project_layout), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.project_end_time_textview:
                isSelectingStartTime = false;
                WindowManager.LayoutParams endParams = getWindow().getAttributes();
                endParams.alpha = 0.5f;
                getWindow().setAttributes(endParams);
                timePopup.showAtLocation((View) findViewById(R.id.new_project_layout), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.associated_department_textview:
                // This loading dialog is closed at the start of showDepartmentList. On failure,
                // showDepartmentsError shows a warning instead.
                ToastUtils.showLoading(this, getString(R.string.label_doing_get_data_text));
                ((DepartmentUserPresenter) presenter).loadDepartments(companyId);
                break;
        }
    }

    /**
     * Labels follow the list order, and a confirmed index i maps to the id of list entry i. For
     * example, indexes {0, 2} give the ids of the first and third entries and the text "first,third".
     */
    @Override
    public void showDepartmentList(final List<DepartmentForRegistDao> list) {
        ToastUtils.dismissDialog();
        final String[] departmentNames = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            departmentNames[i] = list.get(i).getDepartmentName();
        }
        // Kept final so the confirm action can read the checked indexes from the same builder.
        final com.qmuiteam.qmui.widget.dialog.QMUIDialog.MultiCheckableDialogBuilder dialogBuilder = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MultiCheckableDialogBuilder(this);
        // setCheckedItems gets null on the first opening and the last confirmed indexes after
        // that.
        dialogBuilder.setTitle(getString(R.string.label_associated_department_text))
                .setCheckedItems(selectedDepartmentIndexes)
                .addItems(departmentNames, new DialogInterface.OnClickListener() {
                    // A tap only toggles the check. Choices are read when the confirm action runs.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .addAction(getString(R.string.label_define_text), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                        // Only confirm updates the kept indexes and ids. Cancel leaves the earlier
                        // selection as it was.
                        selectedDepartmentIndexes = dialogBuilder.getCheckedItemIndexes();
                        // A fresh list is made on each confirm, so confirming with nothing checked
                        // submits an empty list rather than null.
                        selectedDepartmentIds = new ArrayList<>();
                        StringBuffer buffer = new StringBuffer();
                        for (int i = 0; i < selectedDepartmentIndexes.length; i++) {
                            selectedDepartmentIds.add(list.get(selectedDepartmentIndexes[i]).getDepartmentId());
                            // The comma goes before every name except the first, giving "a,b,c"
                            // with no trailing separator.
                            if (i == 0) {
                                buffer.append(departmentNames[selectedDepartmentIndexes[i]]);
                            } else {
                                buffer.append("," + departmentNames[selectedDepartmentIndexes[i]]);
                            }
                        }
                        mAssociatedDepartmentTV.setText(buffer.toString());
                        dialog.dismiss();
                    }
                })
                .addAction(getString(R.string.label_cancel_text), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .create(R.style.dialog_theme)
                .show();

    }

    @Override
    public void showCreateDrawOptionError() {

    }

    @Override
    public void showCreateDrawError() {

    }



    @Override
    public void showCreateProjectError() {
        ToastUtils.showWarning(this, getString(R.string.label_submit_fail_text));
    }

    @Override
    public void showCreateDrawOptionResult(NullResponseDao nullResponseDao) {

    }

    @Override
    public void showCreateProjectResult(NullResponseDao nullResponseDao) {
        // Status 0 means success: the loading dialog closes, the caller gets result code 1 and the
        // screen finishes. Any other status shows the server's status text and keeps the form open
        // for another try.
        if (nullResponseDao.getStatus() == 0) {
            ToastUtils.dismissDialog();
            setResult(1);
            finish();
        } else {
            ToastUtils.showWarning(this, nullResponseDao.getStatusText());
        }
    }

    @Override
    public void showCreateDrawResult(NullResponseDao nullResponseDao) {

    }


    @Override
    public void showDepartmentsError() {
        ToastUtils.showWarning(this, getString(R.string.label_get_data_fail_text));
    }

    @Override
    public void showUsersError() {

    }


    @Override
    public void showUsers(List<UserInfoVO> userList) {

    }

    private void initTimePicker() {
        // The dismiss listener sets alpha back to 1 on these parameters and reapplies them to the
        // window.
        final WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popup_window_project_list_time_select, null, false);
        TextView resetTV = contentView.findViewById(R.id.reset_textview);
        TextView okTV = contentView.findViewById(R.id.ok_textview);
        final WheelDatePicker wheelDatePicker = contentView.findViewById(R.id.date_picker);
        // Five visible rows with wrapping wheels.
        wheelDatePicker.setVisibleItemCount(5);
        wheelDatePicker.setAtmospheric(true);
        wheelDatePicker.setItemTextColor(getResources().getColor(R.color.theme_text_color));
        wheelDatePicker.setCyclic(true);
        resetTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears only the field being edited and sets its time back to null, so
                // submit will ask for it again.
                if (isSelectingStartTime) {
                    mProjectStartTimeTV.setText("");
                    startTime = null;
                } else {
                    mProjectEndTimeTV.setText("");
                    endTime = null;
                }

                timePopup.dismiss();
            }
        });
        okTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelectingStartTime) {


                    // The field shows only year-month-day. The time part goes into the string that
                    // is parsed.
                    mProjectStartTimeTV.setText(wheelDatePicker.getCurrentYear() + "-"
                            + wheelDatePicker.getCurrentMonth() + "-"
                            + wheelDatePicker.getCurrentDay());
                    // The start date is taken at 00:00:00 and the end date at 23:59:59, so the
                    // range covers both chosen days whole.
                    String str = wheelDatePicker.getCurrentYear() + "-"
                            + wheelDatePicker.getCurrentMonth() + "-"
                            + wheelDatePicker.getCurrentDay() + " 00:00:00";
                    // Cleared before parsing, so a ParseException leaves null rather than an
                    // earlier value.
                    startTime = null;
                    try {
                        startTime = dateFormat.parse(str).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Log.e("devtag", "NewProjectActivity onClick " + str + " , " + String.valueOf(startTime));
                } else {
                    mProjectEndTimeTV.setText(wheelDatePicker.getCurrentYear() + "-"
                            + wheelDatePicker.getCurrentMonth() + "-"
                            + wheelDatePicker.getCurrentDay());
                    String str = wheelDatePicker.getCurrentYear() + "-"
                            + wheelDatePicker.getCurrentMonth() + "-"
                            + wheelDatePicker.getCurrentDay() + " 23:59:59";
                    endTime = null;
                    try {
                        // Same parse for the end date, using the last second of the day.
                        endTime = dateFormat.parse(str).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                timePopup.dismiss();
            }
        });
        // Full width, and as tall as the picker layout.
        timePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, with outside touches enabled and a background drawable set, so tapping
        // outside or pressing back closes the popup.
        timePopup.setFocusable(true);
        timePopup.setTouchable(true);
        timePopup.setOutsideTouchable(true);
        timePopup.setBackgroundDrawable(new BitmapDrawable());
        timePopup.setAnimationStyle(R.style.popup_window_bottom);
        timePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Runs on every close (OK, reset, outside tap or back), so the window dimming is always
        // undone.
        timePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1.f;
                getWindow().setAttributes(windowParams);
            }
        });
    }
}
