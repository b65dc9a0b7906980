/*
 * Robolectric tests of the file lists: the user's own list with status and date filters, search
 * with history, the planned, received and sent lists, and how they reload. plan seeds a project on
 * first use, then one drawing and one send plan per call, and returns the plan count as the option
 * id. So the tests rely on the backend numbering options from 1 in creation order. send and
 * receive move a plan through its statuses. Lists are opened through the home screen's more link
 * or built directly, and loaded waits until their content shows. Rows are compared as
 * newline-joined text, which ends with the list's footer line.
 */
package com.fenvorio.drawings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.fenvorio.drawings.bean.vo.DrawOptionVO;
import com.fenvorio.drawings.bean.vo.ProjectVo;
import com.fenvorio.drawings.ui.activity.ActualSendListActivity;
import com.fenvorio.drawings.ui.activity.DrawingOperationActivity;
import com.fenvorio.drawings.ui.activity.DrawingsMainActivity;
import com.fenvorio.drawings.ui.activity.FileListActivity;
import com.fenvorio.drawings.ui.activity.PlanSendListActivity;
import com.fenvorio.drawings.ui.activity.QrInfoActivity;
import com.fenvorio.drawings.ui.activity.ReceivedListActivity;
import com.fenvorio.drawings.ui.activity.SearchForFileListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.Callable;

/** The file lists: mine with filters, search, planned to send, received, sent; and their refresh. */
public class FileListJobsTest extends AppTestSupport {

    /**
     * Number of plans seeded so far; zero triggers project creation, and it names the next drawing
     * and gives the returned id.
     */
    private int plans;

    /** Project P1 of user1; each plan is a new drawing that user1 plans to send to user2 (施工部). */
    private String plan(String drawName, long sendTime) {
        if (plans == 0) {
            api("project/createProjectInfo", "creator", "user1", "projectId", "P1", "projectName", "一号楼",
                    "projectType", "1", "startTime", "" + day(2030, 1, 1), "endTime", "" + day(2030, 12, 31),
                    "departmentIds", "1", "departmentIds", "2");
        }
        // The third call, for example, creates drawing D3 and returns "3".
        String drawId = "D" + (++plans);
        api("draw/createDraw", "projectId", "P1", "drawId", drawId, "drawName", drawName, "count", "3",
                "departmentId", "1", "userId", "user1");
        // Every plan goes from user1 in department 1 to user2 in department 2, with the passed
        // time as its planned date.
        api("option/createDrawOption", "creator", "user1", "projectId", "P1", "drawId", drawId,
                "creatorDepartmentId", "1", "departmentId", "2", "userId", "user2",
                "createTime", "" + sendTime, "count", "1");
        return String.valueOf(plans);
    }

    private void send(String id) {
        api("option/sendDrawList", "optionId", id, "projectId", "P1");
    }

    private void receive(String id) {
        api("option/receiveDraw", "optionId", id, "userId", "user2");
    }

    /**
     * clear resets every field, and the month is zero-based in Calendar, so day(2030, 1, 10) is
     * noon local time on the tenth of the first month.
     */
    private static long day(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, 12, 0);
        return c.getTimeInMillis();
    }

    private FileListActivity openFileList(DrawingsMainActivity main) {
        click(main.findViewById(R.id.more_textview));
        // The more link on the main screen starts the file list; loaded waits for its first page.
        return loaded(next(main, FileListActivity.class));
    }

    /** As HomePageFragment's counters would start it. */
    private <T extends Activity> T openFromHome(DrawingsMainActivity main, Class<T> type) {
        // Builds the list directly with a plain intent, as the home screen's counters do, and
        // waits until it has loaded.
        return loaded(Robolectric.buildActivity(type, new Intent(main, type)).setup().get());
    }

    private <T extends Activity> T loaded(final T list) {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The content layout becomes visible only after a load succeeds; a failed load
                // keeps the placeholder instead.
                return list.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE;
            }
        });
        return list;
    }

    private static RecyclerView recycler(Activity list) {
        View rv = list.findViewById(R.id.file_recycler);
        // The file list uses file_recycler and the other lists use list_recycler, so the first one
        // found is used.
        return (RecyclerView) (rv != null ? rv : list.findViewById(R.id.list_recycler));
    }

    private static String rows(Activity list) {
        return rows(recycler(list));
    }

    private void waitForRows(final Activity list, final String... expected) {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                String shown = rows(list);
                // Every expected substring must appear; order does not matter.
                for (String text : expected) {
                    if (!shown.contains(text)) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    private void tapRow(Activity list, int position) {
        item(recycler(list), position).performClick();
    }

    private void pickStatus(Activity list, String status) {
        click(list.findViewById(R.id.file_state_textview));
        // The status sheet tags each choice with its label, so the label given is the tag clicked.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(status).performClick();
    }

    private DrawOptionVO detailOption(Activity from) {
        DrawingOperationActivity detail = next(from, DrawingOperationActivity.class);
        Intent intent = detail.getIntent();
        // The detail gets the project and the option as serializable extras; the project must be
        // P1's.
        assertEquals("一号楼", ((ProjectVo) intent.getSerializableExtra("project_vo")).getProjectName());
        return (DrawOptionVO) intent.getSerializableExtra("draw_option");
    }

    @Test
    public void myFileListShowsNewestFirstPagesRefreshesAndOpensTheDetail() throws Exception {
        for (int i = 1; i <= 21; i++) {
            // Twenty-one plans on the same date, so the newest-first order follows creation.
            plan("图纸" + i, day(2030, 1, 10));
        }
        FileListActivity list = openFileList(login("user1", "123456"));
        assertEquals("文件列表", texts(list.findViewById(R.id.topbar)).split("\n")[0]);
        String shown = rows(list);
        // Newest first: plan 21 opens the list, and plan 1 is missing because the first page holds
        // 20. "图纸1" is followed by a newline here, so "图纸10" does not match.
        assertTrue(shown, shown.startsWith("发\n图纸21\n施工部\n计划发送：2030-01-10\n未发送\n"));
        assertFalse(shown.contains("图纸1\n"));
        // 21 items are 20 plans plus the footer.
        assertEquals(21, recycler(list).getAdapter().getItemCount());

        // endless scroll: the 21st plan arrives when the list is scrolled to its end
        dragToEnd(recycler(list));
        waitUntil(() -> recycler(list).getAdapter().getItemCount() == 22);
        // After the second page, the last row is plan 1, followed by the footer.
        assertTrue(rows(list).endsWith("图纸1\n施工部\n计划发送：2030-01-10\n未发送\n加载完成\n"));

        // another user plans one more; pull to refresh shows it on top
        plan("图纸22", day(2030, 1, 11));
        pull((SwipeRefreshLayout) list.findViewById(R.id.content_refresh_layout));
        waitForRows(list, "发\n图纸22\n施工部\n计划发送：2030-01-11\n");

        tapRow(list, 0);
        DrawOptionVO option = detailOption(list);
        // The tapped top row is the 22nd plan, so its option id is "22".
        assertEquals("22", option.getOptionId());
        assertEquals("图纸22", option.getDrawName());
    }

    @Test
    public void myFileListFiltersByStatusAndDateWindow() {
        // Next year keeps every planned date in the future, so the date filters alone decide which
        // rows show.
        int next = Calendar.getInstance().get(Calendar.YEAR) + 1;
        plan("一月图", day(next, 1, 10));
        plan("二月图", day(next, 2, 20));
        String sent = plan("已发图", day(next, 3, 1));
        String received = plan("已收图", day(next, 3, 2));
        send(sent);
        send(received);
        // One plan stays sent and one is also received; the other two stay planned.
        receive(received);
        FileListActivity list = openFileList(login("user1", "123456"));
        waitForRows(list, "一月图", "二月图", "已发图", "已收图");

        pickStatus(list, "已发送");
        waitUntil(() -> !rows(list).contains("一月图"));
        assertEquals("已发送", text(list, R.id.file_state_textview));
        // A sent row shows its send date instead of the planned date.
        assertTrue(rows(list).contains("收\n已发图\n施工部\n发送日期："));
        assertFalse(rows(list).contains("已收图"));
        pickStatus(list, "已接收");
        waitForRows(list, "已收图\n");
        assertFalse(rows(list).contains("已发图"));
        pickStatus(list, "全部");
        waitForRows(list, "一月图", "二月图", "已发图", "已收图");
        // Choosing all clears the filter, and the label goes back to the status placeholder.
        assertEquals("状态", text(list, R.id.file_state_textview));

        pickDate(list.findViewById(R.id.start_time_textview), next, 2, 1, R.id.ok_textview);
        waitUntil(() -> !rows(list).contains("一月图"));
        assertEquals(next + "-2-1", text(list, R.id.start_time_textview));
        assertTrue(rows(list).contains("二月图"));
        // The sent plan's date is the day it was sent, which lies before a window that starts next
        // year.
        assertFalse(rows(list).contains("已发图"));   // sent today, before the window

        pickDate(list.findViewById(R.id.end_time_textview), next, 2, 19, R.id.ok_textview);
        // With the end before the second plan's date, no row is left and only the no-more footer
        // shows.
        waitUntil(() -> rows(list).equals("没有更多了\n"));

        pickDate(list.findViewById(R.id.start_time_textview), next, 2, 1, R.id.reset_textview);
        // Resetting the start keeps the end, so everything up to that end shows, while the later
        // plan stays out.
        waitForRows(list, "一月图", "已发图", "已收图");
        assertEquals("--", text(list, R.id.start_time_textview));
        assertEquals(next + "-2-19", text(list, R.id.end_time_textview));
        assertFalse(rows(list).contains("二月图"));
    }

    @Test
    public void searchMyFilesKeepsAndClearsHistory() {
        plan("一层平面", day(2030, 1, 10));
        plan("二层平面", day(2030, 1, 10));
        String roof = plan("屋面详图", day(2030, 1, 10));
        DrawingsMainActivity main = login("user1", "123456");
        FileListActivity list = openFileList(main);
        list.findViewById(R.id.topbar_left_search).performClick();
        final SearchForFileListActivity search = next(list, SearchForFileListActivity.class);
        EditText box = search.findViewById(R.id.search_edittext);
        assertEquals("输入图纸编号或名称搜索", box.getHint().toString());

        // An empty box does not search, so the result list stays hidden.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);      // an empty box searches nothing
        assertFalse(search.findViewById(R.id.list_layout).isShown());

        box.setText("平面");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRows(search, "一层平面", "二层平面");
        assertFalse(rows(search).contains("屋面详图"));
        // The box is overwritten, so each search adds its own term to the history.
        box.setText("屋面");                                  // typed over the last term
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRows(search, "屋面详图");
        click(search.findViewById(R.id.clear_imageview));
        // Clearing the box brings the history back into view.
        assertTrue(search.findViewById(R.id.history_layout).isShown());

        // history is kept for the next visit; a chip searches again
        list.findViewById(R.id.topbar_left_search).performClick();
        SearchForFileListActivity again = next(list, SearchForFileListActivity.class);
        // History is kept between visits, in the order the terms were searched; the second chip is
        // the last term.
        assertEquals("平面\n屋面\n", texts(again.findViewById(R.id.qmui_float_layout)));
        ((android.view.ViewGroup) again.findViewById(R.id.qmui_float_layout)).getChildAt(1).performClick();
        waitForRows(again, "屋面详图");
        // Tapping a chip fills the box with its term as well as searching it.
        assertEquals("屋面", ((EditText) again.findViewById(R.id.search_edittext)).getText().toString());
        tapRow(again, 0);
        assertEquals(roof, detailOption(again).getOptionId());

        click(again.findViewById(R.id.clear_imageview));
        // The history delete button empties the history, both on this screen and on the next
        // visit.
        click(again.findViewById(R.id.search_del_imageview));
        assertEquals("", texts(again.findViewById(R.id.qmui_float_layout)));
        list.findViewById(R.id.topbar_left_search).performClick();
        assertEquals("", texts(next(list, SearchForFileListActivity.class).findViewById(R.id.qmui_float_layout)));
    }

    @Test
    public void statusListsShowTheirPlansWithDateWindowsAndOpenTheDetail() {
        String planned = plan("待发图", day(2030, 1, 10));
        String sent = plan("已发图", day(2030, 1, 10));
        String received = plan("已收图", day(2030, 1, 10));
        send(sent);
        send(received);
        receive(received);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        DrawingsMainActivity main = login("user1", "123456");
        // Each row holds the list class, its fixed status label, the plan it should show, that
        // plan's option id, and the first day that leaves it out of the window: the day after the
        // planned date for the planned list, and tomorrow for the received and sent lists, whose
        // dates are today.
        Object[][] lists = {
                {PlanSendListActivity.class, "未发送", "待发图", planned, 2030, 1, 11},
                {ReceivedListActivity.class, "已接收", "已收图", received,
                        tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.DAY_OF_MONTH)},
                {ActualSendListActivity.class, "已发送", "已发图", sent,
                        tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.DAY_OF_MONTH)},
        };
        for (Object[] each : lists) {
            @SuppressWarnings("unchecked")
            final Activity list = openFromHome(main, (Class<? extends Activity>) each[0]);
            assertEquals(each[1], text(list, R.id.file_state_textview));
            String shown = rows(list);
            // Searching from offset 2 skips the leading marker line, so the plan's name must be
            // the first line after it; two items are that plan plus the footer.
            assertTrue(shown, shown.startsWith(each[2] + "\n", 2) && shown.endsWith("加载完成\n"));
            assertEquals(2, recycler(list).getAdapter().getItemCount());

            // a window starting after the plan's date leaves nothing; Reset brings it back
            pickDate(list.findViewById(R.id.start_time_textview), (Integer) each[4], (Integer) each[5], (Integer) each[6], R.id.ok_textview);
            waitUntil(() -> rows(list).equals("没有更多了\n"));
            // Reset ignores the date picked in the dialog and clears the start.
            pickDate(list.findViewById(R.id.start_time_textview), 2030, 1, 1, R.id.reset_textview);
            waitForRows(list, (String) each[2]);

            tapRow(list, 0);
            // The detail opened from each list gets that list's plan.
            assertEquals(each[3], detailOption(list).getOptionId());
        }
    }

    @Test
    public void listsReloadTheirFirstPageWhenAPlanIsEditedOrSentElsewhere() {
        // Forty plans fill two pages; the one created last, with id "40", is newest and so row 0.
        for (int i = 1; i <= 39; i++) {
            plan("图纸" + i, day(2030, 1, 10));
        }
        String id = plan("一月图", day(2030, 1, 10));
        DrawingsMainActivity main = login("user1", "123456");
        FileListActivity list = openFileList(main);
        PlanSendListActivity planned = openFromHome(main, PlanSendListActivity.class);
        ActualSendListActivity sentList = openFromHome(main, ActualSendListActivity.class);
        // Nothing is sent yet, so the sent list only shows the no-more footer.
        assertTrue(rows(sentList).equals("没有更多了\n"));
        dragToEnd(recycler(list));                           // the second page is shown too
        // 41 items are both pages (40 plans) plus the footer.
        waitUntil(() -> recycler(list).getAdapter().getItemCount() == 41);

        // edited on its detail screen: the new planned date shows without a pull
        tapRow(list, 0);
        DrawingOperationActivity detail = next(list, DrawingOperationActivity.class);
        // The first tap enters edit mode; after the date is picked, the second tap saves.
        detail.findViewById(R.id.topbar_right_submit).performClick();
        pickDate(detail.findViewById(R.id.send_time_textview), 2030, 3, 15, R.id.ok_textview);
        detail.findViewById(R.id.topbar_right_submit).performClick();
        waitForDialogText("更新成功");
        waitForRows(list, "计划发送：2030-03-15");
        // Both lists show the new date without a pull, so the edit must reach both of them.
        waitForRows(planned, "计划发送：2030-03-15");

        // sent from the scanned code: it leaves the planned list and joins the sent one
        String qr = "{\"projectName\":\"一号楼\",\"drawingOptionId\":\"" + id + "\",\"drawingNum\":\"D1\","
                + "\"drawingName\":\"一月图\",\"userId\":\"user2\",\"userName\":\"陈静\",\"departmentName\":\"施工部\","
                + "\"creator\":\"user1\",\"creatorName\":\"刘洋\",\"creatorDepartmentName\":\"设计部\",\"drawingCount\":1}";
        QrInfoActivity info = Robolectric.buildActivity(QrInfoActivity.class,
                new Intent(main, QrInfoActivity.class).putExtra("qr_info", qr)).setup().get();
        waitUntil(() -> info.findViewById(R.id.send_button).isShown());
        click(info.findViewById(R.id.send_button));
        // The send asks for confirmation first.
        click(viewWithText("确定"));
        waitForRows(sentList, "一月图");
        waitUntil(() -> !rows(planned).contains("一月图"));
        // The file list shows the plan with the sent marker and a send date; the planned list
        // drops it and the sent list gains it.
        waitForRows(list, "收\n一月图\n施工部\n发送日期：");
    }

    @Test
    public void aFullFirstPageLoadedAgainByAPullOrTheSameStatusStillOffersMore() {
        for (int i = 1; i <= 42; i++) {
            String id = plan("图纸" + i, day(2030, 1, 10));
            // Plans 22 to 42 are sent, so the planned and sent lists each hold 21 plans, one more
            // than a page.
            if (i > 21) {
                send(id);
            }
        }
        DrawingsMainActivity main = login("user1", "123456");
        for (Class<? extends Activity> type : Arrays.asList(PlanSendListActivity.class, ActualSendListActivity.class)) {
            final Activity list = openFromHome(main, type);
            // 21 items are a full first page of 20 plus the footer.
            assertEquals(21, recycler(list).getAdapter().getItemCount());
            final SwipeRefreshLayout content = (SwipeRefreshLayout) list.findViewById(R.id.content_refresh_layout);
            pull(content);
            waitUntil(() -> !content.isRefreshing());
            // After reloading a full first page, the 加载完成 footer must still show, not the no-more
            // one.
            assertTrue(rows(list).endsWith("加载完成\n"));

            // Picking the status already shown reloads the first page in the same way as the pull
            // above.
            pickStatus(list, text(list, R.id.file_state_textview));
            // Waits until the loading footer is gone, so that the footer checked next is the final
            // one.
            waitUntil(() -> !rows(list).endsWith("加载中…\n"));
            assertTrue(rows(list).endsWith("加载完成\n"));
        }
    }

    @Test
    public void aListThatCannotLoadSaysSoAndRetriesFromItsPlaceholder() throws Exception {
        plan("一月图", day(2030, 1, 10));
        DrawingsMainActivity main = login("user1", "123456");
        // The port is kept so the stub backend can be started again at the same address the app
        // uses.
        int port = backend.port();
        backend.stop();
        click(main.findViewById(R.id.more_textview));
        final FileListActivity list = next(main, FileListActivity.class);
        waitForDialogText("获取数据失败，下拉重试");
        // A failed first load shows the loading placeholder, which can be pulled, in place of the
        // content.
        assertTrue(list.findViewById(R.id.loading_refresh_layout).isShown());
        assertFalse(list.findViewById(R.id.content_layout).isShown());

        // The restarted stub holds none of the earlier data.
        backend = backendstub.BackendServer.start(port);   // the server is back, with nothing planned
        pull((SwipeRefreshLayout) list.findViewById(R.id.loading_refresh_layout));
        loaded(list);
        // The retry succeeds on an empty backend, so only the no-more footer is left.
        assertEquals("没有更多了\n", rows(list));
    }
}
