/*
 * Runs the sign-in screen, where a user logs in either with a phone number and an SMS code or with
 * an account and a password. The chosen mode, the phone or account typed, and the profile returned
 * by the server are kept in a PreferenceStore named after the app. Setup runs through three hooks:
 * initBeforeBind asks for runtime permissions, initTopBar opens the store and reads the last mode,
 * and initContent builds the 60-second resend timer and shows the matching form. Every click goes
 * to onViewClicked, which checks the input and passes it to LoginPresenter. Replies come back
 * through the LoginView callbacks, which save state and open DrawingsMainActivity when the status
 * is 0.
 */
package com.fenvorio.drawings.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.PermissionChecker;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvorio.drawings.R;
import com.fenvorio.drawings.bean.LoginResponseDao;
import com.fenvorio.drawings.bean.VerificationCodeResponseDao;
import com.fenvorio.drawings.config.ConfigFlags;
import com.fenvorio.drawings.preference.PreferenceStore;
import com.fenvorio.drawings.network.ServerAddress;
import com.fenvorio.drawings.presenter.BasePresenter;
import com.fenvorio.drawings.presenter.LoginPresenter;
import com.fenvorio.drawings.ui.view.LoginView;
import com.fenvorio.drawings.session.AppUtils;
import com.fenvorio.drawings.session.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class LoginActivity extends BaseActivity implements LoginView{

    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.get_verification_code_textview)
    TextView mGetVerificationCodeTV;
    @BindView(R.id.login_model_textview)
    TextView mLoginModelTV;
    @BindView(R.id.phone_login_layout)
    LinearLayout mPhoneLoginLayout;
    @BindView(R.id.password_login_layout)
    LinearLayout mPasswordLoginLayout;
    @BindView(R.id.show_password_imageview)
    ImageView mShowPasswordIV;
    @BindView(R.id.password_edittext)
    EditText mPasswordET;
    @BindView(R.id.login_button)
    Button mLoginBtn;
    @BindView(R.id.account_edittext)
    EditText mAccountET;
    @BindView(R.id.phone_edittext)
    EditText mPhoneET;
    @BindView(R.id.verification_code_edittext)
    EditText mVerificationCodeET;
    @BindView(R.id.login_imageview)
    QMUIRadiusImageView mLoginIV;

    /**
     * Resend timer for the verification code. It is created in initContent, started on each code
     * request and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Opened in initTopBar. Every later read and write in this class goes through it, so nothing
     * that uses it may run before initTopBar.
     */
    private PreferenceStore store;

    /**登陆模式。 手机验证码模式*/
    private final int MODE_PHONE = 0;
    /**登陆模式。 密码模式*/
    private final int MODE_PASSWORD = 1;
    /**当前登陆模式*/
    private int loginMode = MODE_PHONE;

    @Override
    protected BasePresenter createPresenter() {
        return createLoginPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * onViewClicked and the other callbacks cast presenter to LoginPresenter, so an override must
     * still return a LoginPresenter or a subclass of it.
     */
    protected LoginPresenter createLoginPresenter(){
        return new LoginPresenter(this);
    }

    @Override
    protected void initBeforeBind() {
        // The full set of permissions asked for. Whichever branch below finds a gap, this whole
        // array is requested, including entries that are already granted.
        String[] permissons={Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.VIBRATE,
                Manifest.permission.CAMERA,
                Manifest.permission.WAKE_LOCK,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_WIFI_STATE};
        // The test is strictly greater than M, so API level 23 itself takes the PermissionChecker
        // branch.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            int checkPermission1 = android.support.v4.content.ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION);
            int checkPermission2 = android.support.v4.content.ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
            int checkPermission3 = android.support.v4.content.ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int checkPermission4 = android.support.v4.content.ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int checkPermission5 = android.support.v4.content.ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.VIBRATE);
            int checkPermission6 = android.support.v4.content.ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.CAMERA);
            int checkPermission7 = android.support.v4.content.ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.WAKE_LOCK);
            int checkPermission8 = android.support.v4.content.ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.CALL_PHONE);
            int checkPermission9 = android.support.v4.content.ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.ACCESS_NETWORK_STATE);
            int checkPermission10 = android.support.v4.content.ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE);
            int checkPermission11 = android.support.v4.content.ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.ACCESS_WIFI_STATE);
            // One missing grant is enough to re-request all eleven permissions with request code
            // 0.
            if (checkPermission1 != PackageManager.PERMISSION_GRANTED ||
                    checkPermission2 != PackageManager.PERMISSION_GRANTED ||
                    checkPermission3 != PackageManager.PERMISSION_GRANTED ||
                    checkPermission4 != PackageManager.PERMISSION_GRANTED ||
                    checkPermission5 != PackageManager.PERMISSION_GRANTED ||
                    checkPermission6 != PackageManager.PERMISSION_GRANTED ||
                    checkPermission7 != PackageManager.PERMISSION_GRANTED ||
                    checkPermission8 != PackageManager.PERMISSION_GRANTED ||
                    checkPermission9 != PackageManager.PERMISSION_GRANTED ||
                    checkPermission10 != PackageManager.PERMISSION_GRANTED ||
                    checkPermission11 != PackageManager.PERMISSION_GRANTED) {
                android.support.v4.app.ActivityCompat.requestPermissions(LoginActivity.this, permissons, 0);
            }
        }else{
            // This branch checks only nine permissions: fine location and CALL_PHONE are not
            // checked. Both are still in the array requested at the end.
            int checkPermission1 = PermissionChecker.checkSelfPermission(LoginActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION);
            int checkPermission3 = PermissionChecker.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int checkPermission4 = PermissionChecker.checkSelfPermission(LoginActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int checkPermission5 = PermissionChecker.checkSelfPermission(LoginActivity.this, Manifest.permission.VIBRATE);
            int checkPermission6 = PermissionChecker.checkSelfPermission(LoginActivity.this, Manifest.permission.CAMERA);
            int checkPermission7 = PermissionChecker.checkSelfPermission(LoginActivity.this, Manifest.permission.WAKE_LOCK);
            int checkPermission9 = PermissionChecker.checkSelfPermission(LoginActivity.this, Manifest.permission.ACCESS_NETWORK_STATE);
            int checkPermission10 = PermissionChecker.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE);
            int checkPermission11 = PermissionChecker.checkSelfPermission(LoginActivity.this, Manifest.permission.ACCESS_WIFI_STATE);
            if (checkPermission1 != PackageManager.PERMISSION_GRANTED ||
                    checkPermission3 != PackageManager.PERMISSION_GRANTED ||
                    checkPermission4 != PackageManager.PERMISSION_GRANTED ||
                    checkPermission5 != PackageManager.PERMISSION_GRANTED ||
                    checkPermission6 != PackageManager.PERMISSION_GRANTED ||
                    checkPermission7 != PackageManager.PERMISSION_GRANTED ||
                    checkPermission9 != PackageManager.PERMISSION_GRANTED ||
                    checkPermission10 != PackageManager.PERMISSION_GRANTED ||
                    checkPermission11 != PackageManager.PERMISSION_GRANTED) {
                android.support.v4.app.ActivityCompat.requestPermissions(LoginActivity.this, permissons, 0);
            }
        }
    }

    @Override
    protected void initTopBar() {
        // The store is named by the app name. MyCompanyInfoActivity opens the same name to read
        // the company_id saved here after login.
        store = new PreferenceStore(this, AppUtils.getAppName(this));
        // Falls back to MODE_PHONE on first launch. The key is written only after a reply with
        // status 0, so toggling the mode without logging in is not remembered.
        loginMode = (int)store.getValue("login_model",MODE_PHONE);
        mTopbar.setBackgroundColor(getResources().getColor(android.R.color.white));
        mTopbar.setTitle("");
        // Adds a right-hand text button that opens RegistActivity. R.id.topbar_right_submit is the
        // id given to that button.
        Button button = mTopbar.addRightTextButton(R.string.label_register_text, R.id.topbar_right_submit);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(LoginActivity.this,RegistActivity.class);
                startActivity(intent);
            }
        });
        // A color state list, so the text color follows the button's pressed and enabled state.
        button.setTextColor(getResources().getColorStateList(R.color.select_color_green_v2));
    }

    @Override
    protected void initContent() {
        // Runs for 60000 ms with a tick every 1000 ms. onTick shows whole seconds left by integer
        // division, so with 42500 ms remaining the label reads 42.
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mGetVerificationCodeTV.setText(String.format(getString(R.string.label_verification_num_count_timer), millisUntilFinished / 1000));
                // Disables the label on every tick, which blocks another request while the
                // countdown runs.
                mGetVerificationCodeTV.setClickable(false);
            }
            @Override
            public void onFinish() {
                // When the countdown ends, the label text and clickability are restored and a new
                // code can be requested.
                mGetVerificationCodeTV.setText(getString(R.string.label_get_verification_code_text));
                mGetVerificationCodeTV.setClickable(true);
            }
        };

        // Shows one form and hides the other. A stored mode other than 0 or 1 matches no case and
        // leaves both layouts as inflated.
        switch (loginMode){
            case MODE_PHONE:
                mPhoneLoginLayout.setVisibility(View.VISIBLE);
                mPasswordLoginLayout.setVisibility(View.GONE);
                mLoginModelTV.setText(getString(R.string.label_login_for_password_text));

                // Prefills the phone number saved by the last login that returned status 0. It is
                // empty if there was none.
                String phone = (String) store.getValue("phone_num", "");
                mPhoneET.setText(phone);
                break;
            case MODE_PASSWORD:
                mPhoneLoginLayout.setVisibility(View.GONE);
                mPasswordLoginLayout.setVisibility(View.VISIBLE);
                mLoginModelTV.setText(getString(R.string.label_login_for_verification_text));

                // A password login that returns status 0 stores an empty string under
                // login_password, so after such a login the password field comes back empty here.
                String account = (String) store.getValue("login_account", "");
                String password = (String) store.getValue("login_password","");
                mAccountET.setText(account);
                mPasswordET.setText(password);
                break;
        }
    }

    /**
     * 处理各种单击事件
     *
     * @param view view
     */
    @OnClick({ R.id.login_button, R.id.login_imageview, R.id.login_model_textview, R.id.get_verification_code_textview, R.id.show_password_imageview })
    protected void onViewClicked(View view) {
        // The ids handled here are the five listed in @OnClick. Each is wired to this method by
        // LoginActivity_ViewBinding.
        switch (view.getId()) {
            // The timer starts before the request, whatever the phone field holds and whatever the
            // reply, so the label stays locked for 60 seconds even when sending fails.
            case R.id.get_verification_code_textview:
                /*获取验证码*/
                countDownTimer.start();
                ((LoginPresenter) presenter).sendVerificationCode(mPhoneET.getText().toString());
                break;
            case R.id.login_button:
                switch (loginMode) {
                    // Both the phone and code fields must be non-empty. Text made only of spaces
                    // counts as filled in and is sent.
                    case MODE_PHONE:
                        /*通过手机号、验证码登陆*/
                        if(mPhoneET.getText().toString()==null||mPhoneET.getText().toString().length()==0||mVerificationCodeET.getText().toString()==null||mVerificationCodeET.getText().toString().length()==0){
                            ToastUtils.showError(this, getString(R.string.label_phone_or_vercode_null_text));
                        }else{
                            // The loading dialog is dismissed in this class only in the status-0
                            // branches of showLoginSuccess and showLoginFailure.
                            ToastUtils.showLoading(this, getString(R.string.label_logining_text));
                            ((LoginPresenter) presenter).loginByCode(mPhoneET.getText().toString(), mVerificationCodeET.getText().toString());
                        }
                        break;
                    // Same check as in phone mode, applied to the account and password fields,
                    // then login is called with the raw text.
                    case MODE_PASSWORD:
                        /*通过账号、密码登陆*/
                        if(mAccountET.getText().toString()==null||mAccountET.getText().toString().length()==0||mPasswordET.getText().toString()==null||mPasswordET.getText().toString().length()==0){
                            ToastUtils.showError(this, getString(R.string.label_account_or_password_null_text));
                        }else{
                            ToastUtils.showLoading(this,getString(R.string.label_logining_text));
                            ((LoginPresenter) presenter).login(mAccountET.getText().toString(), mPasswordET.getText().toString());
                        }
                        break;
                }

                break;
            // The switch changes the mode only in memory. Fields are not refilled here, since
            // prefilling happens once in initContent.
            case R.id.login_model_textview:
                /*切换登陆模式*/
                if (loginMode == MODE_PHONE) {
                    mPhoneLoginLayout.setVisibility(View.GONE);
                    mPasswordLoginLayout.setVisibility(View.VISIBLE);
                    loginMode = MODE_PASSWORD;
                    mLoginModelTV.setText(getString(R.string.label_login_for_verification_text));
                } else if (loginMode == MODE_PASSWORD) {
                    mPhoneLoginLayout.setVisibility(View.VISIBLE);
                    mPasswordLoginLayout.setVisibility(View.GONE);
                    loginMode = MODE_PHONE;
                    mLoginModelTV.setText(getString(R.string.label_login_for_password_text));
                }
                break;
            // Any input type other than the exact visible-password combination counts as hidden.
            // From a plain TYPE_TEXT_VARIATION_PASSWORD field, the first tap therefore reveals the
            // text.
            case R.id.show_password_imageview:
                /*显示密码*/
                if (mPasswordET.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    mShowPasswordIV.setImageResource(R.mipmap.icon_hide);
                    mPasswordET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    mShowPasswordIV.setImageResource(R.mipmap.icon_show);
                    mPasswordET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                // Puts the cursor back at the end of the text after the input type changes.
                mPasswordET.setSelection(mPasswordET.getText().toString().length());
                break;
            case R.id.login_imageview:
                // The server address dialog opens only when ConfigFlags.enabled is true. Otherwise
                // a tap on the image does nothing.
                if (ConfigFlags.enabled) {
                    final com.qmuiteam.qmui.widget.dialog.QMUIDialog.EditTextDialogBuilder inputDialog = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.EditTextDialogBuilder(this);
                    inputDialog.setTitle("IP 地址设置").setDefaultText(ServerAddress.primaryServerUrl).setPlaceholder("请输入内容").addAction("确定", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                            // The text is used exactly as typed, empty included. It is saved under
                            // custom_url and assigned at once to the static
                            // ServerAddress.primaryServerUrl.
                            String customUrl =inputDialog.getEditText().getText().toString();
                            store.putValue("custom_url", customUrl);
                            ServerAddress.primaryServerUrl = customUrl;
                            dialog.dismiss();
                        }
                    }).addAction("取消", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    }).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the onViewClicked listeners through
        // LoginActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep writing
        // to the label after the activity is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void showLoginSuccess(LoginResponseDao loginResponseDao) {
        // Status 0 means success. On that path getData() is read repeatedly, so it must be
        // non-null whenever the status is 0.
        if(loginResponseDao.getStatus() == 0){
            /*登陆成功*/

            store.putValue("login_model", loginMode);
            // Saves the profile fields that other screens read from the same store, for example
            // company_id in MyCompanyInfoActivity.
            store.putValue("company_id", loginResponseDao.getData().getCompanyId());
            store.putValue("company_name", loginResponseDao.getData().getCompanyName());
            store.putValue("user_id", loginResponseDao.getData().getId());
            store.putValue("user_name", loginResponseDao.getData().getName());
            store.putValue("department_id", loginResponseDao.getData().getDepartmentId());
            store.putValue("department_name", loginResponseDao.getData().getDepartmentName());
            store.putValue("role_id", loginResponseDao.getData().getRole());
            switch (loginMode) {
                case MODE_PHONE:
                    store.putValue("phone_num", mPhoneET.getText().toString());
                    break;
                // Only the account is kept. The password key is overwritten so that initContent
                // prefills nothing.
                case MODE_PASSWORD:
                    store.putValue("login_account", mAccountET.getText().toString());
                    // 密码不保存在本地，只清掉以前存下的
                    store.putValue("login_password", "");
                    break;
            }
            // Ends the loading dialog shown before the request, then opens the main screen. This
            // activity is not finished.
            ToastUtils.dismissDialog();
            startActivity(new Intent(this, DrawingsMainActivity.class));
        }else{
            /*登陆失败*/
            ToastUtils.showWarning(this,loginResponseDao.getStatusText());
        }
    }

    @Override
    public void showLoginError() {
        // A generic fetch-failure warning. Unlike the status-0 paths, it leaves the loading dialog
        // alone.
        ToastUtils.showWarning(this, getString(R.string.label_get_data_fail_text));
    }

    @Override
    public void showVerificationCode(VerificationCodeResponseDao response) {
        // A non-zero status gives the same warning as a failed request. The running timer is not
        // cancelled in either case.
        if(response.getStatus() == 0){
            ToastUtils.showSuccess(this,getString(R.string.label_verification_code_ok_text));
        }else {
            showVerificationCodeError();
        }
    }

    @Override
    public void showVerificationCodeError() {
        ToastUtils.showWarning(this, getString(R.string.label_verification_code_fail_text));
    }

    @Override
    public void showLoginFailure(LoginResponseDao loginResponseDao) {
        // With status 0, this saves the mode and the phone or account and opens the main screen,
        // just as showLoginSuccess does, but it stores no profile fields.
        if(loginResponseDao.getStatus() == 0){

            store.putValue("login_model", loginMode);
            switch (loginMode) {
                case MODE_PHONE:
                    store.putValue("phone_num", mPhoneET.getText().toString());
                    break;
                case MODE_PASSWORD:
                    store.putValue("login_account", mAccountET.getText().toString());
                    // 密码不保存在本地，只清掉以前存下的
                    store.putValue("login_password", "");
                    break;
            }
            ToastUtils.dismissDialog();
            startActivity(new Intent(this, DrawingsMainActivity.class));
        }else{
            ToastUtils.showWarning(this,loginResponseDao.getStatusText());
        }
    }

    @Override
    public void showCodeLoginError() {
        // Same generic warning as showLoginError.
        ToastUtils.showWarning(this, getString(R.string.label_get_data_fail_text));
    }

}
