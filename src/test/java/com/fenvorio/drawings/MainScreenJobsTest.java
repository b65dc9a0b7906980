/*
 * Checks the main screen's tabs, the home counters and latest-operation rows, pull to refresh, the
 * mine tab and recreation, against data seeded into the backend stub through api calls before
 * login. project() creates a project with one drawing. plan() adds a send plan on P1's drawing,
 * and seed() builds five plans around user1 in a fixed order. The option ids passed to later calls
 * and checked in assertions depend on that order. waitForHome must be called before the home views
 * are read, since their content loads asynchronously.
 */
package com.fenvorio.drawings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenvorio.drawings.bean.vo.DrawOptionVO;
import com.fenvorio.drawings.bean.vo.ProjectVo;
import com.fenvorio.drawings.ui.activity.ActualSendListActivity;
import com.fenvorio.drawings.ui.activity.DepartmentListInfoActivity;
import com.fenvorio.drawings.ui.activity.DrawingOperationActivity;
import com.fenvorio.drawings.ui.activity.DrawingsMainActivity;
import com.fenvorio.drawings.ui.activity.MyCompanyInfoActivity;
import com.fenvorio.drawings.ui.activity.MyDetailInfoActivity;
import com.fenvorio.drawings.ui.activity.PlanSendListActivity;
import com.fenvorio.drawings.ui.activity.ReceivedListActivity;
import com.fenvorio.drawings.ui.activity.UserListInCompanyActivity;
import com.fenvorio.drawings.ui.fragment.HomePageFragment;
import com.fenvorio.drawings.ui.fragment.MyInfoFragment;
import com.fenvorio.drawings.ui.fragment.ProjectListFragment;
import com.fenvorio.drawings.ui.fragment.StatisticalAnalysisFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/** The main screen's tabs, the home tab (counters, latest operations, entries, refresh) and the mine tab. */
public class MainScreenJobsTest extends AppTestSupport {

    /**
     * One day in milliseconds, used to place times around now.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private void project(String id, String creator, String dept) {
        long now = System.currentTimeMillis();
        // Times go to the stub as epoch milliseconds in strings: start one day before now, end
        // thirty days after.
        api("project/createProjectInfo", "creator", creator, "projectId", id, "companyId", "1",
                "projectName", "项目" + id, "projectType", "1", "startTime", String.valueOf(now - DAY),
                "endTime", String.valueOf(now + 30 * DAY), "departmentIds", dept);
        // The drawing id is D- plus the project id, which is how plan() can name D-P1.
        api("draw/createDraw", "projectId", id, "drawId", "D-" + id, "drawName", "图纸" + id, "count", "3",
                "departmentId", dept, "userId", creator);
    }

    /** A send plan on project P1's drawing (the stand-in numbers plans 1, 2, …). */
    private void plan(String creator, int creatorDept, String receiver, int receiverDept) {
        // Every plan is on P1's drawing with count 2; department ids are sent as strings and
        // createTime lies one day after now.
        api("option/createDrawOption", "creator", creator, "projectId", "P1", "drawId", "D-P1",
                "creatorDepartmentId", String.valueOf(creatorDept), "departmentId", String.valueOf(receiverDept),
                "userId", receiver, "createTime", String.valueOf(System.currentTimeMillis() + DAY), "count", "2");
    }

    /** P1 seen by user1 (department 1), P2 not; plans 1-5 in every state around user1. */
    private void seed() {
        project("P1", "super", "1");
        project("P2", "admin", "2");
        // The ids 2, 3 and 4 below rely on the stub numbering plans in creation order, so
        // inserting or reordering a plan here shifts them all.
        plan("user1", 1, "user2", 2);                        // 1: user1 plans to send
        plan("user1", 1, "user2", 2);                        // 2: user1 sent
        api("option/sendDrawList", "optionId", "2", "projectId", "P1");
        plan("super", 1, "user1", 1);                        // 3: sent to user1, not yet received
        api("option/sendDrawList", "optionId", "3", "projectId", "P1");
        plan("super", 1, "user1", 1);                        // 4: received by user1
        api("option/sendDrawList", "optionId", "4", "projectId", "P1");
        api("option/receiveDraw", "optionId", "4", "userId", "user1");
        plan("user1", 1, "user3", 3);                        // 5: user1 plans to send
    }

    private void waitForHome(final Activity main) {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Home is ready only when its refresh layout is visible and the latest list no
                // longer holds the loading word.
                return main.findViewById(R.id.content_refresh_layout).getVisibility() == View.VISIBLE
                        && !texts(main.findViewById(R.id.lastest_file_layout)).contains("加载");
            }
        });
    }

    private static String counters(Activity main) {
        // All five counters are joined with single spaces so one assertEquals compares them at
        // once, for example "1 2 1 1 1".
        return text(main, R.id.project_amount_textview) + " " + text(main, R.id.plan_send_amount_textview) + " "
                + text(main, R.id.receive_file_amount_textview) + " " + text(main, R.id.send_amount_textview) + " "
                + text(main, R.id.plan_received_amount_textview);
    }

    private static boolean shown(DrawingsMainActivity main, Class<? extends Fragment> type) {
        // isShown is false when the fragment's view or any ancestor is hidden, so it tells which
        // tab is on screen.
        return fragment(main, type).getView().isShown();
    }

    @Test
    public void tabsSwitchFragmentsAndBackSendsTheAppToTheBackground() {
        DrawingsMainActivity main = login("admin", "123456");
        assertEquals(View.VISIBLE, main.findViewById(R.id.statistics_button).getVisibility());
        assertTrue(shown(main, HomePageFragment.class));
        click(main, R.id.project_button);
        assertTrue(shown(main, ProjectListFragment.class));
        assertFalse(shown(main, HomePageFragment.class));
        click(main, R.id.statistics_button);
        assertTrue(shown(main, StatisticalAnalysisFragment.class));
        assertFalse(shown(main, ProjectListFragment.class));
        click(main, R.id.mine_button);
        assertTrue(shown(main, MyInfoFragment.class));
        assertFalse(shown(main, StatisticalAnalysisFragment.class));
        click(main, R.id.home_button);
        assertTrue(shown(main, HomePageFragment.class));
        assertFalse(shown(main, MyInfoFragment.class));

        // Back on the main screen must be consumed, returning true, and move the task to the
        // background without finishing the activity.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
    }

    @Test
    public void homeCountersAreTheLoggedInUsersNumbers() {
        // For user1 the seed gives one project seen (P1, department 1), two plans to send (1 and
        // 5), one received (4), one sent (2) and one to receive (3), hence "1 2 1 1 1".
        seed();
        DrawingsMainActivity main = login("user1", "123456");
        waitForHome(main);
        // projects seen, planned to send, received, sent, planned to receive
        assertEquals("1 2 1 1 1", counters(main));
    }

    @Test
    public void latestOperationsShowTheNewestThreeAndOpenTheirDetail() {
        seed();
        DrawingsMainActivity main = login("user1", "123456");
        waitForHome(main);
        ViewGroup rows = (ViewGroup) main.findViewById(R.id.lastest_file_layout);
        // Five plans exist but only three rows show, newest first: plan 5 not yet sent to
        // department 3, then plan 4 received, then plan 3 sent to user1 but not received.
        assertEquals(3, rows.getChildCount());
        assertEquals("图纸P1", text(rows.getChildAt(0), R.id.drawing_name_textview));
        assertEquals("发\n", texts(rows.getChildAt(0).findViewById(R.id.file_higher_type_textvew)));
        assertEquals("未发送", text(rows.getChildAt(0), R.id.drawing_state_textview));
        assertEquals("监理部", text(rows.getChildAt(0), R.id.department_name_textview));
        assertEquals("已接收", text(rows.getChildAt(1), R.id.drawing_state_textview));
        assertEquals("收\n", texts(rows.getChildAt(2).findViewById(R.id.file_higher_type_textvew)));
        assertEquals("未接收", text(rows.getChildAt(2), R.id.drawing_state_textview));

        // The row reuses the id lastest_file_layout for its clickable view;
        // peekNextStartedActivity leaves the intent in place so next() can still check the started
        // screen.
        rows.getChildAt(0).findViewById(R.id.lastest_file_layout).performClick();
        Intent intent = shadowOf(main).peekNextStartedActivity();
        DrawOptionVO option = (DrawOptionVO) intent.getSerializableExtra("draw_option");
        ProjectVo project = (ProjectVo) intent.getSerializableExtra("project_vo");
        assertEquals("5", option.getOptionId());
        assertEquals("P1", project.getProjectId());
        assertEquals("项目P1", project.getProjectName());
        next(main, DrawingOperationActivity.class);
    }

    @Test
    public void homeEntriesOpenEachStatusList() {
        DrawingsMainActivity main = login("user1", "123456");
        waitForHome(main);
        // next() consumes each started activity, so every click is checked against its own screen;
        // both the sent and the planned-to-receive entries open ActualSendListActivity.
        click(main, R.id.plan_send_amount_layout);
        next(main, PlanSendListActivity.class);
        click(main, R.id.receive_file_amount_layout);
        next(main, ReceivedListActivity.class);
        click(main, R.id.send_amount_layout);
        next(main, ActualSendListActivity.class);
        click(main, R.id.plan_received_amount_layout);
        next(main, ActualSendListActivity.class);
    }

    @Test
    public void pullToRefreshReloadsCountersAndLatestOperations() throws Exception {
        project("P1", "super", "1");
        DrawingsMainActivity main = login("user1", "123456");
        waitForHome(main);
        // With a project but no plans the counters read "1 0 0 0 0" and the list shows its
        // empty-list text.
        assertEquals("1 0 0 0 0", counters(main));
        assertEquals("暂无最新文件\n", texts(main.findViewById(R.id.lastest_file_layout)));

        // Plan 1 is sent to user1 after the screen loaded, so only a refresh can raise the last
        // counter to 1 and add the drawing's row.
        plan("super", 1, "user1", 1);
        api("option/sendDrawList", "optionId", "1", "projectId", "P1");
        final View content = main.findViewById(R.id.content_refresh_layout);
        pull(content);
        final Activity m = main;
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return counters(m).equals("1 0 0 0 1") && texts(m.findViewById(R.id.lastest_file_layout)).contains("图纸P1");
            }
        });
        // The refresh indicator must be off once the reload has landed.
        assertFalse(((SwipeRefreshLayout) content).isRefreshing());
    }

    @Test
    public void mineTabShowsTheUserAndOpensEachEntry() {
        // An admin gets all four entries on the mine tab, each opening its own screen.
        DrawingsMainActivity main = login("admin", "123456");
        click(main, R.id.mine_button);
        assertEquals("李娜", text(main, R.id.name_textview));
        assertEquals("示例建筑设计有限公司", text(main, R.id.company_name_textview));
        assertEquals("施工部", text(main, R.id.department_name_textview));
        click(main, R.id.my_info_textview);
        next(main, MyDetailInfoActivity.class);
        click(main, R.id.company_info_textview);
        next(main, MyCompanyInfoActivity.class);
        click(main, R.id.department_info_textview);
        next(main, DepartmentListInfoActivity.class);
        click(main, R.id.user_info_textview);
        next(main, UserListInCompanyActivity.class);
    }

    @Test
    public void recreatedMainScreenHoldsOneSetOfTabsAndTheirReceivers() {
        login("admin", "123456");
        // 旧界面的加载还没有回复就被重建
        ActivityController<DrawingsMainActivity> controller = Robolectric.buildActivity(DrawingsMainActivity.class).setup();
        int receivers = shadowOf(app).getRegisteredReceivers().size();
        controller.recreate();
        DrawingsMainActivity main = controller.get();
        waitForHome(main);
        // Exactly four fragments must remain after recreate, one per tab, with no duplicates from
        // restored state.
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());
        assertEquals(receivers, shadowOf(app).getRegisteredReceivers().size());
        click(main, R.id.project_button);
        assertTrue(shown(main, ProjectListFragment.class));
        assertFalse(shown(main, HomePageFragment.class));
    }

    @Test
    public void roleUserLosesTheStatisticsTabAndTheCompanyEntries() {
        // A user whose role is user loses the statistics tab, and on the mine tab only the
        // personal info entry stays visible.
        DrawingsMainActivity main = login("user1", "123456");
        assertEquals(View.GONE, main.findViewById(R.id.statistics_button).getVisibility());
        click(main, R.id.mine_button);
        assertEquals("刘洋", text(main, R.id.name_textview));
        assertEquals("设计部", text(main, R.id.department_name_textview));
        assertTrue(main.findViewById(R.id.my_info_textview).isShown());
        assertFalse(main.findViewById(R.id.company_info_textview).isShown());
        assertFalse(main.findViewById(R.id.department_info_textview).isShown());
        assertFalse(main.findViewById(R.id.user_info_textview).isShown());
    }
}
