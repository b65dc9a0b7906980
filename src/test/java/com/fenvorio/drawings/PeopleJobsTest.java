package com.fenvorio.drawings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import backendstub.BackendServer;

import com.fenvorio.drawings.ui.activity.DrawingsMainActivity;
import com.fenvorio.drawings.ui.activity.LoginActivity;
import com.fenvorio.drawings.ui.activity.MyDetailInfoActivity;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/** The mine tab's people and organisation screens against the backend stand-in. */
public class PeopleJobsTest extends AppTestSupport {

    private static final String FAIL = "获取数据失败，下拉重试";

    // ------------------------------------------------------------------ helpers

    /**
     * The person granted the permissions at the first start. ButterKnife ignores a click until the
     * main looper has run after the previous one (a static switch a finished test may leave off).
     */
    @Before
    public void permissionsGrantedAndClicksEnabled() throws Exception {
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** One click, then the main looper runs. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Logs in through the login screen. */
    private DrawingsMainActivity signIn(String account) {
        LoginActivity login = startApp();
        if (login.findViewById(R.id.password_login_layout).getVisibility() != View.VISIBLE) {
            click(login, R.id.login_model_textview);
        }
        ((EditText) login.findViewById(R.id.account_edittext)).setText(account);
        ((EditText) login.findViewById(R.id.password_edittext)).setText("123456");
        click(login, R.id.login_button);
        waitForStart(login);
        return next(login, DrawingsMainActivity.class);
    }

    /** Logs in and opens the entry with this id on the mine tab. */
    private <T extends Activity> T fromMine(String account, int entry, Class<T> type) {
        DrawingsMainActivity main = signIn(account);
        click(main, R.id.mine_button);
        click(main, entry);
        return next(main, type);
    }

    private void waitShown(final Activity activity, final int id) {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.findViewById(id).getVisibility() == View.VISIBLE;
            }
        });
    }

    private void waitText(final View root, final String text) {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return texts(root).contains(text);
            }
        });
    }

    private static void touch(View v, long down, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A finger drag on v from (x, y0) to (x, y1), then lifted after a pause. */
    private static void drag(View v, float y0, float y1) {
        long down = SystemClock.uptimeMillis();
        touch(v, down, MotionEvent.ACTION_DOWN, 100, y0);
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            touch(v, down, MotionEvent.ACTION_MOVE, 100, y0 + (y1 - y0) * i / 10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        touch(v, down, MotionEvent.ACTION_UP, 100, y1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Pulls the layout down. The spinner's settle animation, whose end calls the layout's refresh
     * listener, is never drawn here, so its end is handed to that listener.
     */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        drag(layout, 10, 600);
        assertTrue(layout.isRefreshing());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView rv = (RecyclerView) activity.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    /** Scrolls the list to its end with a finger, as paging asks for. */
    private static void scrollToEnd(Activity activity, int id) {
        RecyclerView rv = laidOut(activity, id);
        drag(rv, 700, 100);
        drag(rv, 700, 100);
    }

    private static void tap(Activity activity, int list, int position, int view) {
        RecyclerView rv = laidOut(activity, list);
        rv.scrollToPosition(position);
        rv.layout(0, 0, 480, 800);
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(view).performClick();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void myDetailsShowTheLoggedInUserAndAPullRetriesAfterAFailedLoad() throws Exception {
        DrawingsMainActivity main = signIn("user1");
        click(main, R.id.mine_button);
        int port = backend.port();
        backend.stop();
        click(main, R.id.my_info_textview);
        MyDetailInfoActivity detail = next(main, MyDetailInfoActivity.class);
        waitText(detail.findViewById(R.id.loading_refresh_layout), FAIL);
        assertEquals(View.GONE, detail.findViewById(R.id.content_layout).getVisibility());

        backend = BackendServer.start(port);
        pull((SwipeRefreshLayout) detail.findViewById(R.id.loading_refresh_layout));
        waitShown(detail, R.id.content_layout);
        assertEquals("刘洋", text(detail, R.id.person_name_textview));
        assertEquals("示例建筑设计有限公司", text(detail, R.id.company_name_textview));
        assertEquals("设计部", text(detail, R.id.department_name_textview));
        assertEquals("13800000003", text(detail, R.id.phone_num_textview));
        assertEquals(View.GONE, detail.findViewById(R.id.loading_refresh_layout).getVisibility());
    }
}
