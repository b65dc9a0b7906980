/*
 * Edits an existing project: the ProjectVo passed in the intent extra "project_vo" fills the form.
 * The user may change the name, type, dates, cycle and description, and the topbar submit button
 * validates them and sends them through UserManagePresenter.updateProject. initTopBar reads
 * project and must run before initContent, which dereferences it. Type comes from a bottom sheet
 * and both dates come from one shared wheel popup, with pickingStartTime choosing which field it
 * writes. The presenter answers through showUpdateProjectResult or showUpdateProjectError; on
 * status 0 the screen returns result code 1 and closes.
 */
package com.fenvorio.drawings.ui.activity;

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
import com.fenvorio.drawings.bean.DepartmentForRegistResponseDao;
import com.fenvorio.drawings.bean.NullResponseDao;
import com.fenvorio.drawings.bean.vo.ProjectVo;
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
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet.BottomListSheetBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class EditProjectActivity extends BaseActivity implements RegisterStepView {

  @BindView(R.id.topbar)
  QMUITopBar mTopbar;
  @BindView(R.id.project_type_textview)
  TextView mProjectTypeTV;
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

  /**
   * Type labels indexed by type minus one, so type 1 is projectTypes[0].
   */
  private String[] projectTypes;

  private SimpleDateFormat dateTimeFormat;

  private SimpleDateFormat dateFormat;

  /**
   * 1-based type; -1 means none picked and blocks submit.
   */
  private int projectType = -1;

  /**
   * Epoch milliseconds in the default time zone; null means no date and blocks submit.
   */
  private Long startTime = null;

  /**
   * End of the chosen day at 23:59:59, so the end date counts as a whole day.
   */
  private Long endTime = null;

  private String companyId = "";

  private PreferenceStore prefs;

  /**
   * Sent as the id of the project to update; it comes from project, not from the editable number
   * field.
   */
  private String projectId = "";

  private PopupWindow timePopup;

  // true while the date popup edits the start time, false for the end time
  private boolean pickingStartTime = true;

  private ProjectVo project;

  @Override
  protected BasePresenter createPresenter() {
    // Goes through newPresenter, so a subclass may swap it; submit casts presenter to
    // UserManagePresenter, which newPresenter's return type keeps true.
    return newPresenter();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_edit_project;
  }

  @Override
  protected void initBeforeBind() {

  }

  @Override
  protected void initTopBar() {

    // The caller must put a ProjectVo under "project_vo"; initContent dereferences it without a
    // null check.
    project = (ProjectVo) getIntent().getSerializableExtra("project_vo");

    prefs  = new PreferenceStore(this, AppUtils.getAppName(this));
    companyId = (String)prefs.getValue("company_id", "");

    QMUIStatusBarHelper.translucent(this);
    mTopbar.setBackgroundColor(getResources().getColor(R.color.theme_color_green_v2));
    mTopbar.setTitle(getString(R.string.label_edit_project_text));
    mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    Button button = mTopbar.addRightTextButton(com.fenvorio.drawings.R.string.label_submit_text, R.id.topbar_right_submit);
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Checks run in form order and only the first failure is shown; a null or empty text
        // counts as missing.
        if (mProjectNameTV.getText() == null || mProjectNameTV.getText().toString().length() == 0) {
          ToastUtils.showError(EditProjectActivity.this, getString(R.string.label_pls_input_project_name_hint_text));
        } else if (projectType == -1) {
          ToastUtils.showError(EditProjectActivity.this, getString(R.string.label_pls_select_project_type_hint_text));
        } else if (startTime == null) {
          ToastUtils.showError(EditProjectActivity.this, getString(R.string.label_pls_select_project_start_time_hint_text));
        } else if (endTime == null) {
          ToastUtils.showError(EditProjectActivity.this, getString(R.string.label_pls_select_project_end_time_hint_text));
        } else if (mProjectCycleTV.getText() == null || mProjectCycleTV.getText().toString().length() == 0) {
          ToastUtils.showError(EditProjectActivity.this, getString(R.string.label_pls_input_project_cycle_hint_text));
        } else if (mProjectDescTV.getText() == null || mProjectDescTV.getText().toString().length() == 0) {
          ToastUtils.showError(EditProjectActivity.this, getString(R.string.label_pls_input_project_desc_hint_text));
        } else {
          // The loading dialog is dismissed in showUpdateProjectResult when the status is 0.
          // Cycle text that is not an int (e.g. too many digits) sends nothing; the error toast
          // replaces the loading dialog.
          ToastUtils.showLoading(EditProjectActivity.this, getString(R.string.label_submiting_text));
          try {
            ((UserManagePresenter)presenter).updateProject(projectId,
                    mProjectNameTV.getText().toString(),
                    projectType,
                    mProjectDescTV.getText().toString(),
                    startTime,
                    endTime,
                    Integer.valueOf(mProjectCycleTV.getText().toString()));
          } catch (NumberFormatException e) {
            ToastUtils.showError(EditProjectActivity.this, getString(R.string.label_pls_input_project_cycle_hint_text));
          }
        }
      }
    });
    button.setTextColor(getResources().getColorStateList(com.fenvorio.drawings.R.color.select_color_white));
  }

  @Override
  protected void initContent() {
    dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    initTimePicker();
    projectTypes = getResources().getStringArray(R.array.project_type);

    // Submit sends projectId, projectType, startTime and endTime from these fields, so an
    // unchanged form resends the stored values.
    projectId = project.getProjectId();
    projectType = project.getProjectType();

    startTime = project.getStartTime();
    endTime = project.getEndTime();

    mProjectNumTV.setText(project.getProjectId());
    mProjectNameTV.setText(project.getProjectName());
    // Type must lie between 1 and the array length; type 3, for example, shows projectTypes[2].
    mProjectTypeTV.setText(projectTypes[project.getProjectType() - 1]);
    // Stored dates are shown zero-padded by dateFormat, but the popup's ok handler builds its own
    // text from plain ints, so month 3 shows as 3 there.
    mProjectStartTimeTV.setText(dateFormat.format(new Date(project.getStartTime())));
    mProjectEndTimeTV.setText(dateFormat.format(new Date(project.getEndTime())));
    mProjectCycleTV.setText(String.valueOf(project.getCycle()));
    mProjectDescTV.setText(project.getProjectDesc());
  }

  protected UserManagePresenter newPresenter() {
    return new UserManagePresenter(this);
  }

  @Override
  public void showUpdateDrawError() {

  }

  @Override
  public void showDepartmentsError() {

  }

  @Override
  public void showUsersError() {

  }

  @Override
  public void showUpdateProjectError() {
    // The update did not arrive: this only shows a toast and the form stays open.
    ToastUtils.showWarning(this, getString(R.string.label_update_fail_text));
  }

  @Override
  public void showUsers(List<UserInfoVO> users) {

  }

  @Override
  public void showDepartmentForRegist(DepartmentForRegistResponseDao dao) {

  }

  @Override
  public void showUpdateProjectResult(NullResponseDao dao) {
    // Only status 0 counts as success: it closes the loading dialog, returns result code 1 to the
    // caller and finishes; any other status shows the server's status text and keeps the form
    // open.
    if (dao.getStatus() == 0) {
      ToastUtils.dismissDialog();
      setResult(1);
      finish();
    } else {
      ToastUtils.showWarning(this, dao.getStatusText());
    }
  }

  @Override
  public void showUpdateDrawResult(NullResponseDao dao) {

  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // ButterKnife.bind finds EditProjectActivity_ViewBinding for this class and fills the
    // @BindView fields and the @OnClick handler.
    ButterKnife.bind(this);
  }

  @OnClick({R.id.project_type_textview, R.id.project_start_time_textview, R.id.project_end_time_textview})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.project_type_textview:
        // The sheet lists the same array used for display, so a picked position indexes it
        // directly.
        final String[] typeNames = getResources().getStringArray(R.array.project_type);
        BottomListSheetBuilder typeBuilder = new BottomListSheetBuilder(this);
        for (String typeName : typeNames) {
          typeBuilder.addItem(typeName);
        }
        typeBuilder.setOnSheetItemClickListener(new BottomListSheetBuilder.OnSheetItemClickListener() {
          @Override
          public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
            // project types are stored 1-based
            projectType = position + 1;
            mProjectTypeTV.setText(typeNames[position]);
            dialog.dismiss();
          }
        });
        typeBuilder.build().show();
        break;
      case R.id.project_start_time_textview:
        // Set before the popup is shown; its ok and reset handlers read it to decide which date
        // they change.
        pickingStartTime = true;
        // dim the window while the date popup is shown
        WindowManager.LayoutParams startParams = getWindow().getAttributes();
        startParams.alpha = 0.5f;
        getWindow().setAttributes(startParams);
        // Both date fields share one popup, so the next pick starts on whatever day the wheel last
        // showed.
        timePopup.showAtLocation((View) findViewById(R.id.new_project_layout), Gravity.BOTTOM, 0, 0);
        break;
      case R.id.project_end_time_textview:
        pickingStartTime = false;
        WindowManager.LayoutParams endParams = getWindow().getAttributes();
        endParams.alpha = 0.5f;
        getWindow().setAttributes(endParams);
        timePopup.showAtLocation((View) findViewById(R.id.new_project_layout), Gravity.BOTTOM, 0, 0);
        break;
      default:
        break;
    }
  }

  private void initTimePicker() {
    // params holds the window attributes captured here; onDismiss writes it back with full
    // opacity.
    final WindowManager.LayoutParams params = getWindow().getAttributes();
    View view = LayoutInflater.from(this).inflate(R.layout.popup_window_project_list_time_select, null, false);
    TextView resetTextView = view.findViewById(R.id.reset_textview);
    TextView okTextView    = view.findViewById(R.id.ok_textview);
    final WheelDatePicker datePicker = view.findViewById(R.id.date_picker);
    datePicker.setVisibleItemCount(5);
    datePicker.setAtmospheric(true);

    datePicker.setItemTextColor(getResources().getColor(R.color.theme_text_color));
    datePicker.setCyclic(true);

    resetTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Clearing sets the time to null, so submit refuses until a new date is picked.
        if (pickingStartTime) {
          mProjectStartTimeTV.setText("");
          startTime = null;
        } else {
          mProjectEndTimeTV.setText("");
          endTime = null;
        }
        timePopup.dismiss();
      }
    });

    okTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (pickingStartTime) {
          mProjectStartTimeTV.setText(datePicker.getCurrentYear() + "-" + datePicker.getCurrentMonth() + "-" + datePicker.getCurrentDay());
          // Start is midnight of the chosen day. The string is built from unpadded ints, so month
          // 3 and day 5 end in -3-5 00:00:00, which the yyyy-MM-dd HH:mm:ss pattern still parses.
          String timeStr = datePicker.getCurrentYear() + "-" + datePicker.getCurrentMonth() + "-" + datePicker.getCurrentDay() + " 00:00:00";
          // Nulled first, so a failed parse leaves no stale time and submit reports the date as
          // missing.
          startTime = null;
          try {
            startTime = dateTimeFormat.parse(timeStr).getTime();
          } catch (ParseException e) {
            e.printStackTrace();
          }
        } else {
          mProjectEndTimeTV.setText(datePicker.getCurrentYear() + "-" + datePicker.getCurrentMonth() + "-" + datePicker.getCurrentDay());
          String timeStr = datePicker.getCurrentYear() + "-" + datePicker.getCurrentMonth() + "-" + datePicker.getCurrentDay() + " 23:59:59";
          endTime = null;
          try {
            endTime = dateTimeFormat.parse(timeStr).getTime();
          } catch (ParseException e) {
            e.printStackTrace();
          }
        }
        timePopup.dismiss();
      }
    });
    timePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // Because the popup is focusable, outside-touchable and has a background drawable, a touch
    // outside it closes it as well as its buttons do.
    timePopup.setFocusable(true);
    timePopup.setTouchable(true);
    timePopup.setOutsideTouchable(true);
    timePopup.setBackgroundDrawable(new BitmapDrawable());
    timePopup.setAnimationStyle(R.style.popup_window_bottom);
    timePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    // Every way the popup closes runs this, undoing the 0.5 dimming set in onViewClicked.
    timePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        params.alpha = 1f;
        getWindow().setAttributes(params);
      }
    });
  }
}
