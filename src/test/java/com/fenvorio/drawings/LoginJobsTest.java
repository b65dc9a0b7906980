/*
 * Drives the login flow under Robolectric against the local backend stub held in the shared
 * backend field. Each test starts the app, fills the login views and clicks. It then waits for a
 * dialog text, or checks the next started activity and the values stored in the preferences. The
 * address tests replace backend and the static ServerAddress.primaryServerUrl. The logout test
 * points the app at a separate recording HTTP server only after login, so login goes to the stub
 * and only later requests reach the recorder.
 */
package com.fenvorio.drawings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backendstub.BackendServer;

import com.fenvorio.drawings.network.ServerAddress;
import com.fenvorio.drawings.ui.activity.DrawingsMainActivity;
import com.fenvorio.drawings.ui.activity.LoginActivity;
import com.fenvorio.drawings.ui.activity.SplashAppActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** Issue 7: start, log in by password and by text-message code, login modes, server address, log out. */
public class LoginJobsTest extends AppTestSupport {

    @Test
    public void loginScreenAsksForItsPermissions() {
        // Both permissions are denied before start, so the login screen must ask for them; the
        // check reads the last request Robolectric recorded and needs both names in it, in any
        // order.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = startApp();
        List<String> asked = Arrays.asList(shadowOf(login).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.contains(Manifest.permission.CAMERA));
        assertTrue(asked.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    @Test
    public void passwordLoginStoresSessionAndNextStartPrefillsAccount() {
        LoginActivity login = startApp();
        passwordLogin(login, "user2", "123456");
        DrawingsMainActivity main = next(login, DrawingsMainActivity.class);
        // The stored session fields come from the stub's record for user2, so changing that record
        // changes these expectations.
        assertEquals("user2", prefs().getString("user_id", ""));
        assertEquals(2, prefs().getInt("department_id", 0));
        assertEquals("施工部", prefs().getString("department_name", ""));
        assertEquals("1", prefs().getString("company_id", ""));
        assertEquals("user", prefs().getString("role_id", ""));
        // A user whose stored role_id is user is expected to get no statistics tab.
        assertEquals(View.GONE, main.findViewById(R.id.statistics_button).getVisibility());
        click(main.findViewById(R.id.mine_button));
        assertEquals("陈静", text(main, R.id.name_textview));
        assertEquals("示例建筑设计有限公司", text(main, R.id.company_name_textview));

        // A second start must reopen in password mode with the account filled in but the password
        // empty.
        LoginActivity again = startApp();
        assertEquals(View.VISIBLE, again.findViewById(R.id.password_login_layout).getVisibility());
        assertEquals("user2", text(again, R.id.account_edittext));
        // 密码不留在偏好里
        assertEquals("", text(again, R.id.password_edittext));
        // The empty check on login_password shows the password is not kept under that key.
        assertEquals("", prefs().getString("login_password", ""));
    }

    @Test
    public void codeLoginCountsDownAndEntersAsThatUser() {
        LoginActivity login = startApp();
        ((EditText) login.findViewById(R.id.phone_edittext)).setText("13800000005");
        // Asking for a code must show the success dialog, then turn the view into a countdown
        // label that takes no clicks.
        click(login.findViewById(R.id.get_verification_code_textview));
        waitForDialogText(app.getString(R.string.label_verification_code_ok_text));
        TextView getCode = login.findViewById(R.id.get_verification_code_textview);
        assertTrue(getCode.getText().toString().endsWith("秒后重新获取"));
        assertFalse(getCode.isClickable());

        ((EditText) login.findViewById(R.id.verification_code_edittext)).setText(backend.lastCodeFor("13800000005"));
        click(login.findViewById(R.id.login_button));
        // Login answers asynchronously, so the test waits for the next screen to start before
        // next() reads it.
        waitForStart(login);
        DrawingsMainActivity main = next(login, DrawingsMainActivity.class);
        assertEquals("user3", prefs().getString("user_id", ""));
        assertEquals(3, prefs().getInt("department_id", 0));
        assertEquals("user", prefs().getString("role_id", ""));
        assertEquals("13800000005", prefs().getString("phone_num", ""));
        click(main.findViewById(R.id.mine_button));
        assertEquals("王强", text(main, R.id.name_textview));
        assertEquals("监理部", text(main, R.id.department_name_textview));
    }

    @Test
    public void refusedLoginsShowTheBackendsMessage() {
        LoginActivity login = startApp();
        ((EditText) login.findViewById(R.id.phone_edittext)).setText("13800000003");
        ((EditText) login.findViewById(R.id.verification_code_edittext)).setText("000000");
        click(login.findViewById(R.id.login_button));
        // A made-up code is refused; the dialog must show the stub's own message text, so a change
        // in the stub's wording breaks this check.
        waitForDialogText("验证码错误或已过期");

        // The same activity switches to account and password mode; nothing is restarted between
        // the two refusals.
        click(login.findViewById(R.id.login_model_textview));
        ((EditText) login.findViewById(R.id.account_edittext)).setText("user1");
        ((EditText) login.findViewById(R.id.password_edittext)).setText("wrong");
        click(login.findViewById(R.id.login_button));
        waitForDialogText("账号或密码错误");
        // A refused login must start no activity and leave user_id empty, so no half session is
        // stored.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", prefs().getString("user_id", ""));
    }

    @Test
    public void emptyFieldsWarnAndSendNothing() {
        LoginActivity login = startApp();
        ((EditText) login.findViewById(R.id.phone_edittext)).setText("13800000003");
        click(login.findViewById(R.id.login_button));
        // Only the phone is filled, so the empty-field warning comes from a check in the app
        // before any request.
        waitForDialogText(app.getString(R.string.label_phone_or_vercode_null_text));

        click(login.findViewById(R.id.login_model_textview));
        ((EditText) login.findViewById(R.id.account_edittext)).setText("user1");
        click(login.findViewById(R.id.login_button));
        waitForDialogText(app.getString(R.string.label_account_or_password_null_text));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void switchLoginModeAndShowPassword() {
        LoginActivity login = startApp();
        click(login.findViewById(R.id.login_model_textview));
        assertEquals(View.GONE, login.findViewById(R.id.phone_login_layout).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.password_login_layout).getVisibility());
        assertEquals(app.getString(R.string.label_login_for_verification_text), text(login, R.id.login_model_textview));

        EditText password = login.findViewById(R.id.password_edittext);
        click(login.findViewById(R.id.show_password_imageview));
        // Masking with TYPE_MASK_VARIATION keeps only the variation bits, so the check holds
        // whatever class or flags the input type also carries; each click on the eye icon toggles
        // between visible and hidden.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType() & InputType.TYPE_MASK_VARIATION);
        click(login.findViewById(R.id.show_password_imageview));
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType() & InputType.TYPE_MASK_VARIATION);

        // A second click on the mode label returns to phone mode and swaps the label text back.
        click(login.findViewById(R.id.login_model_textview));
        assertEquals(View.VISIBLE, login.findViewById(R.id.phone_login_layout).getVisibility());
        assertEquals(app.getString(R.string.label_login_for_password_text), text(login, R.id.login_model_textview));
    }

    @Test
    public void logoOpensAddressDialogAndTheAddressIsUsedFromThenOn() throws Exception {
        LoginActivity login = startApp();
        // A new stub starts on port 0, so any free port, and the first is stopped, so a request
        // still sent to the old address would fail.
        BackendServer first = backend;
        backend = BackendServer.start(0);
        first.stop();
        click(login.findViewById(R.id.login_imageview));
        assertTrue(latestDialogText().contains("IP 地址设置"));
        ((EditText) viewWithText(first.url())).setText(backend.url());
        click(viewWithText("确定"));
        assertEquals(backend.url(), prefs().getString("custom_url", ""));

        // 重新启动：启动页取存下的地址，登录走新地址
        SplashAppActivity splash = Robolectric.buildActivity(SplashAppActivity.class).setup().get();
        assertEquals(backend.url(), ServerAddress.primaryServerUrl);
        login = next(splash, LoginActivity.class);
        passwordLogin(login, "user1", "123456");
        next(login, DrawingsMainActivity.class);
    }

    @Test
    public void releaseInstallOffersNoAddressDialog() {
        // Clearing FLAG_DEBUGGABLE makes the install look like a release build; even with
        // custom_url stored, the splash must use tertiaryServerUrl as the primary address.
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        prefs().edit().putString("custom_url", backend.url()).commit();
        SplashAppActivity splash = Robolectric.buildActivity(SplashAppActivity.class).setup().get();
        assertEquals(ServerAddress.tertiaryServerUrl, ServerAddress.primaryServerUrl);
        LoginActivity login = next(splash, LoginActivity.class);
        // The latest dialog is taken before the logo click; getting the same reference afterwards
        // means the click opened none.
        Dialog before = ShadowDialog.getLatestDialog();
        click(login.findViewById(R.id.login_imageview));
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void logoutFromMineTellsBackendAndReturnsToLogin() throws Exception {
        // 记录应用发出的请求（退出登录没有回复，后台也不保存什么）
        final List<String> seen = Collections.synchronizedList(new ArrayList<String>());
        // Port 0 lets the system pick a free port; the handler records each request as path, a
        // question mark and the raw body, then answers with a status 1 JSON reply.
        HttpServer spy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        spy.createContext("/", ex -> {
            // The \A delimiter makes the Scanner return the whole body as one token; an empty body
            // gives no token, hence the hasNext check.
            Scanner body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
            seen.add(ex.getRequestURI().getPath() + "?" + (body.hasNext() ? body.next() : ""));
            byte[] reply = "{\"status\":1,\"statusText\":\"spy\"}".getBytes("UTF-8");
            // The declared length must equal the reply's byte count, not its character count.
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        spy.start();
        try {
            LoginActivity login = startApp();
            passwordLogin(login, "user1", "123456");
            // The address is swapped only after login, so the login reaches the stub and the
            // logout request reaches the spy.
            ServerAddress.primaryServerUrl = "http://127.0.0.1:" + spy.getAddress().getPort() + "/";
            final DrawingsMainActivity main = next(login, DrawingsMainActivity.class);

            click(main.findViewById(R.id.mine_button));
            click(main.findViewById(R.id.exit_textview));
            assertTrue(latestDialogText().contains(app.getString(R.string.label_close_this_user_text)));
            click(viewWithText("确定"));
            // Confirming must start the login screen and finish the main screen.
            next(main, LoginActivity.class);
            assertTrue(main.isFinishing());
            // The logout request may still be in flight, so the test polls until the spy has seen
            // its form body userId=user1.
            waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return seen.contains("/user/logout?userId=user1");
                }
            });
        } finally {
            // Stopping in finally releases the port even when an assertion fails.
            spy.stop(0);
        }
    }
}
