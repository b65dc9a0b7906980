/*
 * Base for the app's Robolectric tests. Before each test it starts a BackendServer, grants the app
 * its requested permissions and reopens ButterKnife's click gate; after each test it drains the
 * main looper and stops the server. Its helpers drive the app as a person would: they start it
 * through the splash screen with the server's address stored, log in, click, pull to refresh, pick
 * dates, find views by their text and read screens as text. Replies arrive on other threads, so
 * the wait helpers keep idling the main looper and polling a condition until it holds or ten
 * seconds pass. api posts forms to the server directly.
 */
package com.fenvorio.drawings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import backendstub.BackendServer;

import com.fenvorio.drawings.session.AppUtils;
import com.fenvorio.drawings.ui.activity.DrawingsMainActivity;
import com.fenvorio.drawings.ui.activity.LoginActivity;
import com.fenvorio.drawings.ui.activity.SplashAppActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.itheima.wheelpicker.widgets.WheelDatePicker;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs the app as installed for debugging against the backend stand-in, started fresh for each
 * test on 127.0.0.1, and waits for its replies on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    protected BackendServer backend;
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        // Started before each test and stopped after it, and everything below reaches it only
        // through backend.url().
        backend = BackendServer.start(0);
        // The Application that Robolectric built for this test; the permissions, flags and
        // preferences below all act on it.
        app = RuntimeEnvironment.getApplication();
        // The person allowed the permissions the login screen asks for at the first start.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        // ButterKnife's click wiring takes one click until the main looper has run; a test that
        // ended right after a click leaves it shut.
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is private and static, so it is made accessible and then set with null as the
        // target; it is shared by every listener.
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @After
    public void stopBackend() {
        // Runs whatever is still queued on the main looper while the server is still up.
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    /** The app's own preferences file, where the session lives. */
    protected SharedPreferences prefs() {
        // The same name that SessionUtils.getPreferenceName returns, so a test sees the very file
        // the app's session uses.
        return app.getSharedPreferences(AppUtils.getAppName(app), Context.MODE_PRIVATE);
    }

    /** A debuggable install whose stored server address is the backend stand-in; then the launcher. */
    protected LoginActivity startApp() {
        // The flag and the stored address must both be in place before the splash is built,
        // because setup() runs its onCreate at once.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // commit(), not apply(), so the value is written synchronously before the splash starts.
        prefs().edit().putString("custom_url", backend.url()).commit();
        SplashAppActivity splash = Robolectric.buildActivity(SplashAppActivity.class).setup().get();
        // The splash must have started LoginActivity during setup; otherwise next fails the test.
        return next(splash, LoginActivity.class);
    }

    /** Logs in through the login screen with account and password; returns the main screen. */
    protected DrawingsMainActivity login(String account, String password) {
        LoginActivity login = startApp();
        passwordLogin(login, account, password);
        return next(login, DrawingsMainActivity.class);
    }

    /** Password login on the login screen; returns once the next screen has been started. */
    protected void passwordLogin(LoginActivity login, String account, String password) {
        // Clicked only when the password layout is hidden, so a screen already in password mode is
        // left as it is.
        if (login.findViewById(R.id.password_login_layout).getVisibility() != View.VISIBLE) {
            click(login.findViewById(R.id.login_model_textview));
        }
        ((EditText) login.findViewById(R.id.account_edittext)).setText(account);
        ((EditText) login.findViewById(R.id.password_edittext)).setText(password);
        click(login.findViewById(R.id.login_button));
        // Blocks until LoginActivity has started its next activity, so that next() in login finds
        // it.
        waitForStart(login);
    }

    /** Builds and shows the activity that {@code from} started last, which must be of that class. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent, so a second next() for the same start fails;
        // waitForStart only peeks for that reason.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The intent is reused, so the new screen sees the same extras it would in the app.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks like a person: one click, then the main looper runs. */
    protected static void click(View view) {
        view.performClick();
        // Idling runs whatever the click posted, including what ButterKnife needs to accept the
        // next click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A pull to refresh: the layout spins and, as its animation's end would (this host draws no
     * frames), calls its refresh listener.
     */
    protected static void pull(View layout) {
        try {
            // mListener is private, so it is read by reflection. A missing field surfaces as a
            // ReflectiveOperationException, which becomes an AssertionError.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout) layout).setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // setRefreshing(true) alone never calls the listener, which is why onRefresh is called
            // directly before this catch. Nothing idles afterwards, so the caller must wait for
            // the reply.
            throw new AssertionError(e);
        }
    }

    /** Clicks the view with that id on the screen, like a person. */
    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** The view in the newest dialog whose whole text is {@code text}. */
    protected static View viewWithText(String text) {
        return viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** The shown view under root whose whole text is {@code text}. */
    protected static View viewWithText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches substrings and ignores case, so the loop keeps only an exact
        // match. For "Send" it would also find "Resend" and skip it.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(text)) {
                return view;
            }
        }
        // The failure lists every shown text under root, to show what was there instead.
        throw new AssertionError("no " + text + " in " + texts(root));
    }

    /** Opens the date popup from label, turns its wheels to the date and taps button (OK or Reset). */
    protected void pickDate(View label, int year, int month, int day, int button) {
        click(label);
        // The newest popup the app showed is taken to be the one that clicking label opened.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        WheelDatePicker picker = (WheelDatePicker) popup.getContentView().findViewById(R.id.date_picker);
        // The wheels are set directly rather than scrolled, and the button clicked next reads
        // them.
        picker.setSelectedYear(year);
        picker.setSelectedMonth(month);
        picker.setSelectedDay(day);
        // button is a view id inside the popup's content, such as the OK or Reset button's id.
        click(popup.getContentView().findViewById(button));
    }

    /** The main screen's tab of that class. */
    protected static <T extends Fragment> T fragment(DrawingsMainActivity main, Class<T> type) {
        // Returns the first match, so with two fragments of one class the one earlier in the
        // manager's list wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The list with that id under root, laid out on a 1080 × 1920 screen. */
    protected static RecyclerView laidOut(View root, int id) {
        // 1920 px tall, so only about one screen of rows is bound, unlike rows(), which lays out
        // 20000 px.
        return layOut((RecyclerView) root.findViewById(id), 1920);
    }

    protected static RecyclerView laidOut(Activity activity, int id) {
        return laidOut(activity.getWindow().getDecorView(), id);
    }

    /** The row at position, scrolled into view. */
    protected static View item(RecyclerView rv, int position) {
        // scrollToPosition only takes effect on the next layout, which is why it is laid out again
        // before the holder is looked up.
        layOut(rv, 1920).scrollToPosition(position);
        return layOut(rv, 1920).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of every row (the paging footer last), on a screen tall enough for all of them. */
    protected static String rows(RecyclerView rv) {
        // Every row within 20000 px is laid out at once, for example 100 rows of 200 px; rows past
        // that height are not laid out and so not listed.
        return texts(layOut(rv, 20000));
    }

    private static RecyclerView layOut(RecyclerView rv, int height) {
        // The width is always exactly 1080. Measure and layout run at once rather than waiting for
        // a frame.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, height);
        return rv;
    }

    /** Waits until the list with that id under root holds count rows, the footer among them. */
    protected RecyclerView waitCount(final View root, final int id, final int count) {
        // count includes the paging footer, so three data rows and a footer is 4.
        waitUntil(() -> laidOut(root, id).getAdapter().getItemCount() == count);
        return laidOut(root, id);
    }

    /** Drags the list up slowly (no fling), as a finger would, until its last row is fully shown. */
    protected static void dragToEnd(RecyclerView rv) {
        LinearLayoutManager manager = (LinearLayoutManager) rv.getLayoutManager();
        // Each call starts from the top of a freshly laid-out list, so every attempt begins in the
        // same state.
        rv.scrollToPosition(0);
        layOut(rv, 1920);
        // Up to 100 drags, each moving the finger 900 px up, from y 1500 to 600 in two moves a
        // second apart, slow enough not to fling.
        for (int i = 0; i < 100; i++) {
            long t = SystemClock.uptimeMillis();
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 1500, 0));
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 500, 1000, 0));
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 500, 600, 0));
            // Checked before the finger lifts, and ACTION_UP is still sent, so the drag ends
            // cleanly before the method returns.
            boolean end = manager.findLastCompletelyVisibleItemPosition() == rv.getAdapter().getItemCount() - 1;
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 500, 600, 0));
            if (end) {
                return;
            }
        }
        // 100 drags of 900 px cover about 90,000 px; a longer list fails here.
        throw new AssertionError("never reached the end");
    }

    protected void waitForStart(final Activity from) {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // peek, not get, so the intent is left for next() to take.
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads). */
    protected void waitUntil(Callable<Boolean> condition) {
        // A wall-clock deadline of 10 s. Each round idles the main looper, checks the condition,
        // then sleeps 10 ms so other threads can deliver their replies.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // Any exception from the condition, or an interrupted sleep, ends the wait at once as
            // an AssertionError.
            throw new AssertionError(e);
        }
        fail("timed out waiting");
    }

    /** Waits until the newest dialog (tip, confirm, sheet) shows the text. */
    protected void waitForDialogText(final String text) {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return latestDialogText().contains(text);
            }
        });
    }

    protected static String latestDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Empty when no dialog has been shown yet, so waitForDialogText keeps polling instead of
        // failing.
        return dialog == null || dialog.getWindow() == null ? "" : texts(dialog.getWindow().getDecorView());
    }

    /** The texts of the shown TextViews under root, one a line. */
    protected static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view skips its whole subtree, so text inside a GONE container never appears.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field that has a hint prints the hint in brackets; an empty EditText with
            // the hint Name, for example, reads [Name].
            boolean hinted = text.length() == 0 && text.getHint() != null;
            // Buttons and EditTexts extend TextView, so their text is listed too.
            out.append(hinted ? "[" + text.getHint() + "]" : text.getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Posts a form to the backend stand-in, as another user's app would; returns its reply. */
    protected JsonObject api(String path, String... fields) {
        try {
            StringBuilder body = new StringBuilder();
            // fields alternate name and value, and their count must be even. api(p, "a", "1", "b",
            // "x y") posts a=1&b=x+y; only the values are URL-encoded, and the names go as given.
            for (int i = 0; i < fields.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(fields[i]).append('=')
                        .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            // An HTTP error status makes getInputStream throw an IOException, which becomes an
            // AssertionError below.
            HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            // The \A delimiter makes next() return the whole stream at once; an empty body yields
            // "", which getAsJsonObject then rejects.
            java.util.Scanner scanner = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A");
            JsonObject reply = new JsonParser().parse(scanner.hasNext() ? scanner.next() : "").getAsJsonObject();
            in.close();
            // Every call asserts status 0, with the whole reply as the failure message, so a test
            // never carries on after a rejected request.
            assertEquals(reply.toString(), 0, reply.get("status").getAsInt());
            return reply;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
