/*
 * Drives the self-registration form: the user picks a company, then one of its departments and a
 * sex from bottom sheets, types name, phone, account and password, and submits. Company and
 * department lists come from UserRegistPresenter, which answers through the CompanyRegisterView
 * callbacks below. Those callbacks fill the sheets and record the chosen ids in mCompanyId and
 * mDepartmentId. The submit handler checks the required fields and passes those ids, not the shown
 * names, to registerUser. On a zero status the account details go into the PreferenceStore and the
 * main drawings screen replaces this one.
 */
package com.fenvorio.drawings.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvorio.drawings.R;
import com.fenvorio.drawings.bean.CompanyForRegistDao;
import com.fenvorio.drawings.bean.CompanyForRegistResponseDao;
import com.fenvorio.drawings.bean.DepartmentForRegistDao;
import com.fenvorio.drawings.bean.DepartmentForRegistResponseDao;
import com.fenvorio.drawings.bean.NullResponseDao;
import com.fenvorio.drawings.preference.PreferenceStore;
import com.fenvorio.drawings.presenter.BasePresenter;
import com.fenvorio.drawings.presenter.UserRegistPresenter;
import com.fenvorio.drawings.session.AppUtils;
import com.fenvorio.drawings.session.ToastUtils;
import com.fenvorio.drawings.ui.view.CompanyRegisterView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.util.List;

/**
 * Implements CompanyRegisterView so the presenter built in newPresenter, which is given this
 * activity, can hand back company lists, department lists and the register result.
 */
public class RegistActivity extends BaseActivity implements CompanyRegisterView {

    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.company_textview)
    TextView mCompanyTV;
    @BindView(R.id.department_textview)
    TextView mDepartmentTV;
    @BindView(R.id.name_edittext)
    EditText mNameET;
    @BindView(R.id.phone_edittext)
    EditText mPhoneET;
    @BindView(R.id.account_edittext)
    EditText mAccountET;
    @BindView(R.id.sex_textview)
    TextView mSexTV;
    @BindView(R.id.password_edittext)
    EditText mPasswordET;
    /**
     * Value written under login_model after a successful registration; it is the only login mode
     * this class stores.
     */
    private final int MODE_PASSWORD = 1;

    /**
     * Empty until a company is picked from the sheet. The department click tests its length to
     * refuse loading departments before a company is set.
     */
    private String mCompanyId = "";
    /**
     * -1 stands for no department. It is set from the department sheet and put back to -1 whenever
     * a different company is chosen.
     */
    private int mDepartmentId = -1;
    /**
     * Set in initContent and only read in showRegistResult, which writes the new user's login
     * details into it.
     */
    private PreferenceStore mLoginCache;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter, so the presenter field holds a UserRegistPresenter; the casts
        // in the click and submit handlers depend on that.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regist;
    }

    @Override
    protected void initBeforeBind() {

    }

    @Override
    protected void initTopBar() {
        // Makes the status bar translucent so the green top bar colour shows behind it.
        QMUIStatusBarHelper.translucent(this);
        mTopbar.setBackgroundColor(getResources().getColor(R.color.theme_color_green_v2));
        mTopbar.setTitle(getString(R.string.label_register_text));
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow just closes the form; nothing typed is kept.
                finish();
            }
        });

        // Submit runs the checks in form order and stops at the first empty required field,
        // showing only that field's message. For example, a filled company with an empty
        // department and name reports only the department. Phone is never checked, so it may be
        // sent empty.
        Button btn = mTopbar.addRightTextButton(R.string.label_submit_text, R.id.topbar_right_submit);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCompanyTV.getText() == null || mCompanyTV.getText().length() == 0) {
                    ToastUtils.showError(RegistActivity.this,getString(R.string.label_pls_select_company_text));
                    return;
                }
                if (mDepartmentTV.getText() == null || mDepartmentTV.getText().length() == 0) {
                    ToastUtils.showError(RegistActivity.this,getString(R.string.label_pls_select_department_text));
                    return;
                }
                if (mNameET.getText() == null || mNameET.getText().toString().length() == 0) {
                    ToastUtils.showError(RegistActivity.this,getString(R.string.label_pls_input_name_text));
                    return;
                }
                if (mSexTV.getText() == null || mSexTV.getText().toString().length() == 0) {
                    ToastUtils.showError(RegistActivity.this,getString(R.string.label_pls_select_sex_text));
                    return;
                }
                if (mAccountET.getText() == null || mAccountET.getText().toString().length() == 0) {
                    ToastUtils.showError(RegistActivity.this,getString(R.string.label_pls_input_account_text));
                    return;
                }
                if (mPasswordET.getText() == null || mPasswordET.getText().toString().length() == 0) {
                    ToastUtils.showError(RegistActivity.this,getString(R.string.label_pls_input_password_text));
                    return;
                }
                // The loading toast stays up until a callback handles the result; success
                // dismisses it in showRegistResult. Company and department are sent as the stored
                // ids, not the text shown in their views.
                ToastUtils.showLoading(RegistActivity.this,getString(R.string.label_submiting_text));
                ((UserRegistPresenter)presenter).registerUser(
                        mAccountET.getText().toString(),
                        mPasswordET.getText().toString(),
                        mNameET.getText().toString(),
                        mSexTV.getText().toString(),
                        mPhoneET.getText().toString(),
                        mCompanyId,
                        mDepartmentId
                );
            }
        });
        // A white colour state list keeps the submit label readable on the green bar.
        btn.setTextColor(getResources().getColorStateList(android.R.color.white));
    }

    @Override
    protected void initContent() {
        // The store is opened under the app name; showRegistResult writes to it, so it has to
        // exist before a registration result arrives.
        mLoginCache = new PreferenceStore(this, AppUtils.getAppName(this));
    }


    /**
     * Protected so a subclass can supply its own UserRegistPresenter; createPresenter returns
     * whatever this method gives.
     */
    protected UserRegistPresenter newPresenter() {
        return new UserRegistPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the shared click handler once the base class has run
        // onCreate.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.company_textview, R.id.department_textview, R.id.sex_textview})
    protected void onViewClicked(View view) {
        // All three pickers share this handler; the view id chooses which one runs.
        switch (view.getId()) {
            // The list is fetched through the presenter and shown later by showCompanyRegist.
            case R.id.company_textview:
                // 获取公司名称dialog
                ToastUtils.showLoading(this,getString(R.string.label_doing_get_data_text));
                ((UserRegistPresenter)presenter).loadCompanies();
                break;
            case R.id.department_textview:
                // Departments are loaded per company id, so with none chosen the request is
                // refused with an error instead of being sent.
                if (mCompanyId.length() == 0) {
                    ToastUtils.showError(this,getString(R.string.label_pls_select_company_before_department_text));
                    return;
                }
                ToastUtils.showLoading(this,getString(R.string.label_doing_get_data_text));
                ((UserRegistPresenter)presenter).loadDepartments(mCompanyId);
                break;
            case R.id.sex_textview:
                // Items are added in array order, so the clicked position indexes straight back
                // into sexArray; tapping the second item sets mSexTV to sexArray[1].
                final String[] sexArray = getResources().getStringArray(R.array.sex_array);
                QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);
                for (String sex:sexArray) {
                    builder.addItem(sex);
                }
                builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        mSexTV.setText(sexArray[position]);
                        dialog.dismiss();
                    }
                });
                builder.build().show();
                break;
            default:
                break;
        }
    }

    @Override
    public void showRegistResult(NullResponseDao dao) {
        // Status 0 means success; any other status shows the server's status text and leaves the
        // form as it is for another try.
        if (dao.getStatus() == 0) {
            ToastUtils.dismissDialog();
            // 注册成功, 保存账号到本地（密码不保存）
            //存储用户信息
            mLoginCache.putValue("login_model", MODE_PASSWORD);
            mLoginCache.putValue("login_account", mAccountET.getText().toString());
            mLoginCache.putValue("login_password", "");
            mLoginCache.putValue("company_id", mCompanyId);
            // 以新用户身份进入：账号即用户id，自助注册的用户为普通用户
            mLoginCache.putValue("company_name", mCompanyTV.getText().toString());
            mLoginCache.putValue("user_id", mAccountET.getText().toString());
            mLoginCache.putValue("user_name", mNameET.getText().toString());
            // Stores the numeric id picked in the department sheet next to its shown name.
            mLoginCache.putValue("department_id", mDepartmentId);
            mLoginCache.putValue("department_name", mDepartmentTV.getText().toString());
            mLoginCache.putValue("role_id", "user");

            // The is_form_regist extra marks the start as coming from registration, and finish
            // removes the form so Back does not return to it.
            Intent intent = new Intent(this,DrawingsMainActivity.class);
            intent.putExtra("is_form_regist",true);
            startActivity(intent);
            finish();
        } else {
            ToastUtils.showError(this,dao.getStatusText());
        }
    }

    @Override
    public void showRegistError() {
        // Separate from the nonzero-status branch of showRegistResult; it shows only a generic
        // submit-failure warning.
        ToastUtils.showWarning(this,getString(R.string.label_submit_fail_text));
    }

    @Override
    public void showDepartmentRegist(final DepartmentForRegistResponseDao dao) {
        // A nonzero status is handled like a failed request and reuses showDepartmentsError.
        if (dao.getStatus() == 0) {
            ToastUtils.dismissDialog();
            final List<DepartmentForRegistDao> departments = dao.getData();
            QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);
            // Items are added in list order, so the position picked in the sheet is also the index
            // into departments.
            int i = 0;
            // 添加可选择的部门
            while (i < departments.size()) {
                builder.addItem(departments.get(i).getDepartmentName());
                i++;
            }
            builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                @Override
                public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                    // 转换部门名到id
                    mDepartmentTV.setText(departments.get(position).getDepartmentName());
                    // Name and id come from the same list entry, keeping the shown department and
                    // mDepartmentId in step.
                    mDepartmentId = departments.get(position).getDepartmentId();
                    dialog.dismiss();
                }
            });
            builder.build().show();
        } else {
            showDepartmentsError();
        }
    }

    @Override
    public void showDepartmentsError() {
        ToastUtils.showWarning(this,getString(R.string.label_get_data_fail_text));
    }

    @Override
    public void showCompanyRegist(final CompanyForRegistResponseDao dao) {
        // Same pattern as the department sheet: status 0 fills a sheet from the list, anything
        // else falls back to showCompaniesError.
        if (dao.getStatus() == 0) {
            ToastUtils.dismissDialog();
            final List<CompanyForRegistDao> companies = dao.getData();
            QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);
            int i = 0;
            // 显示可选项
            while (i < companies.size()) {
                builder.addItem(companies.get(i).getCompanyName());
                i++;
            }
            builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                @Override
                public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                    // 转换公司名称到id；换了公司，原公司的部门不再有效
                    if (!companies.get(position).getCompanyId().equals(mCompanyId)) {
                        mDepartmentTV.setText("");
                        mDepartmentId = -1;
                    }
                    mCompanyTV.setText(companies.get(position).getCompanyName());
                    mCompanyId = companies.get(position).getCompanyId();
                    dialog.dismiss();
                }
            });
            builder.build().show();

        } else {
            showCompaniesError();
        }
    }


    @Override
    public void showCompaniesError() {
        // Uses the same message as showDepartmentsError, so both fetch failures look alike to the
        // user.
        ToastUtils.showWarning(this,getString(R.string.label_get_data_fail_text));
    }
}
