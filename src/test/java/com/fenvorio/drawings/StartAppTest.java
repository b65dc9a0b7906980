/*
 * Launching the app has to point ServerAddress.primaryServerUrl at the test backend and show the
 * login form with its login button and phone login layout. The screen's texts are then printed.
 */
package com.fenvorio.drawings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fenvorio.drawings.network.ServerAddress;
import com.fenvorio.drawings.ui.activity.LoginActivity;

import org.junit.Test;

/** The launcher picks the server address through the app's own setting and opens the login form. */
public class StartAppTest extends AppTestSupport {

    @Test
    public void launcherOpensTheLoginScreen() {
        LoginActivity login = startApp();
        // The launcher has set the server address to the backend that AppTestSupport started.
        assertEquals(backend.url(), ServerAddress.primaryServerUrl);
        assertTrue(login.findViewById(R.id.login_button).isShown());
        assertEquals(View.VISIBLE, login.findViewById(R.id.phone_login_layout).getVisibility());
        // README: `mvn -B -ntp test -Dtest=StartAppTest` prints what the screen shows.
        System.out.println("== " + login.getClass().getSimpleName() + " ==\n"
                + texts(login.getWindow().getDecorView()));
    }
}
