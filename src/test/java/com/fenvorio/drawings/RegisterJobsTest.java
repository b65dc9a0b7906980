/*
 * Registration tests. openRegister starts the app at the login form and opens RegistActivity. fill
 * picks the company, department and sex from dialogs and types in the other fields. Submitting
 * either opens DrawingsMainActivity as the new user or shows a warning or the backend's refusal in
 * a dialog. The company has to be picked before the department, because the department dialog
 * depends on it. Results are checked on screen, through the backend's login api and in the shared
 * preferences.
 */
package com.fenvorio.drawings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvorio.drawings.ui.activity.DrawingsMainActivity;
import com.fenvorio.drawings.ui.activity.LoginActivity;
import com.fenvorio.drawings.ui.activity.RegistActivity;
import com.google.gson.JsonObject;

import org.junit.Test;


/** Issue 8: register a new user through RegistActivity and enter the app as that user. */
public class RegisterJobsTest extends AppTestSupport {

    /** The login screen's register button opens the form. */
    private RegistActivity openRegister() {
        LoginActivity login = startApp();
        // The top bar's right button is the login screen's register entry.
        click(login.findViewById(R.id.topbar_right_submit));
        return next(login, RegistActivity.class);
    }

    /** Picks company, department (by name) and sex 女, and fills name, phone, account and password. */
    private void fill(RegistActivity regist, String department, String account, String phone) {
        click(regist.findViewById(R.id.company_textview));
        // Each choice dialog is awaited by its text before an item is clicked, since the lists
        // load asynchronously.
        waitForDialogText("示例建筑设计有限公司");
        click(viewWithText("示例建筑设计有限公司"));
        click(regist.findViewById(R.id.department_textview));
        waitForDialogText(department);
        click(viewWithText(department));
        click(regist.findViewById(R.id.sex_textview));
        click(viewWithText("女"));
        ((EditText) regist.findViewById(R.id.name_edittext)).setText("赵敏");
        ((EditText) regist.findViewById(R.id.phone_edittext)).setText(phone);
        ((EditText) regist.findViewById(R.id.account_edittext)).setText(account);
        ((EditText) regist.findViewById(R.id.password_edittext)).setText("654321");
    }

    @Test
    public void registerThenMainScreenOpensAsTheNewUser() {
        // 之前登录过的管理员的会话还留在偏好里
        prefs().edit().putString("user_id", "super").putString("role_id", "superAdmin").commit();
        // The stale super session has to be replaced: the checks below expect the preferences to
        // hold the new user with role "user".
        RegistActivity regist = openRegister();
        fill(regist, "施工部", "zhaomin", "13900000009");
        assertEquals("女", text(regist, R.id.sex_textview));
        click(regist.findViewById(R.id.topbar_right_submit));
        // After a successful submit, the form starts the main screen and finishes, and the success
        // text appears in a dialog.
        waitForStart(regist);
        DrawingsMainActivity main = next(regist, DrawingsMainActivity.class);
        assertTrue(regist.isFinishing());
        assertTrue(latestDialogText().contains(app.getString(R.string.label_regist_success_text)));

        // Logging in through the api shows what the backend stored: "施工部" is department id 2.
        JsonObject user = api("login/loginByPassword", "account", "zhaomin", "password", "654321").getAsJsonObject("data");
        assertEquals(2, user.get("departmentId").getAsInt());
        assertEquals("女", user.get("sex").getAsString());
        assertEquals("13900000009", user.get("phone").getAsString());

        assertEquals("zhaomin", prefs().getString("user_id", ""));
        assertEquals(2, prefs().getInt("department_id", 0));
        assertEquals("user", prefs().getString("role_id", ""));
        // No password is kept in the preferences after registering.
        assertEquals("", prefs().getString("login_password", ""));
        // The statistics tab is hidden for the "user" role.
        assertEquals(View.GONE, main.findViewById(R.id.statistics_button).getVisibility());
        click(main.findViewById(R.id.mine_button));
        assertEquals("赵敏", text(main, R.id.name_textview));
        assertEquals("施工部", text(main, R.id.department_name_textview));
        assertEquals(View.GONE, main.findViewById(R.id.user_info_textview).getVisibility());

        // On the next start, the login form pre-fills the registered account.
        LoginActivity again = startApp();
        assertEquals("zhaomin", text(again, R.id.account_edittext));
    }

    @Test
    public void refusedRegistrationShowsTheBackendsMessage() {
        RegistActivity regist = openRegister();
        // "user1" already exists, so the backend refuses, its message is shown and no activity
        // starts.
        fill(regist, "设计部", "user1", "13900000009");
        click(regist.findViewById(R.id.topbar_right_submit));
        waitForDialogText("账号已存在");
        assertNull(shadowOf(regist).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsWarnAndSendNothing() {
        RegistActivity regist = openRegister();
        // Opening the department picker before a company is chosen only shows a hint.
        click(regist.findViewById(R.id.department_textview));
        waitForDialogText(app.getString(R.string.label_pls_select_company_before_department_text));
        // On an empty form, the company warning comes first.
        submitWarns(regist, R.string.label_pls_select_company_text);

        fill(regist, "设计部", "zhaomin", "13900000009");
        // The fields are cleared one after another and stay empty. Each submit therefore shows the
        // warning of the earliest empty field, so this list runs from the last field checked
        // (password) back to the first (department).
        int[][] fieldAndWarning = {
                {R.id.password_edittext, R.string.label_pls_input_password_text},
                {R.id.account_edittext, R.string.label_pls_input_account_text},
                {R.id.sex_textview, R.string.label_pls_select_sex_text},
                {R.id.name_edittext, R.string.label_pls_input_name_text},
                {R.id.department_textview, R.string.label_pls_select_department_text}};
        for (int[] pair : fieldAndWarning) {
            ((TextView) regist.findViewById(pair[0])).setText("");
            submitWarns(regist, pair[1]);
        }
        assertNull(shadowOf(regist).getNextStartedActivity());
        api("user/createUser", "id", "zhaomin", "password", "1", "name", "n", "phone", "13900000009",
                "companyId", "1", "departmentId", "1");   // 账号未被占用：前面什么都没有发出
    }

    @Test
    public void anotherCompanyDropsThePickedDepartment() {
        RegistActivity regist = openRegister();
        fill(regist, "施工部", "zhaomin", "13900000009");
        // Picking another company clears the chosen department, and submitting then warns about
        // the missing department.
        click(regist.findViewById(R.id.company_textview));
        waitForDialogText("示例咨询有限公司");
        click(viewWithText("示例咨询有限公司"));
        assertEquals("", text(regist, R.id.department_textview));
        submitWarns(regist, R.string.label_pls_select_department_text);
    }

    /**
     * Submits the form and waits for the given warning in a dialog.
     */
    private void submitWarns(RegistActivity regist, int warning) {
        click(regist.findViewById(R.id.topbar_right_submit));
        waitForDialogText(app.getString(warning));
    }
}
