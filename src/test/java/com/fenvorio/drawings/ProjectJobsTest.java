/*
 * Drives the projects tab and the screens it opens against the backend server: paging and the
 * start/end date window, keyword search with stored history chips, creating a project shared with
 * departments, the project manager screen, editing, and deleting drawings. Each test seeds data
 * through the API with the `project`, `drawing` and `plan` helpers before or after logging in. It
 * then drives the UI and waits for each asynchronous reload by row count, where the last row of
 * every list is a paging footer. Results from forms are relayed by hand to the activity that
 * started them, so the list or header reloads. The last test drives the activity lifecycle itself
 * to check that the "create.draw" receivers are unregistered.
 */
package com.fenvorio.drawings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.fenvorio.drawings.ui.activity.DrawingsMainActivity;
import com.fenvorio.drawings.ui.activity.EditProjectActivity;
import com.fenvorio.drawings.ui.activity.LoginActivity;
import com.fenvorio.drawings.ui.activity.NewProjectActivity;
import com.fenvorio.drawings.ui.activity.ProjectAmountActivity;
import com.fenvorio.drawings.ui.activity.ProjectManagerActivity;
import com.fenvorio.drawings.ui.activity.SearchForProjectListActivity;
import com.fenvorio.drawings.ui.fragment.ProjectListFragment;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;

/** Projects: the list tab, its date window, search, create, open, edit and drawing deletion. */
public class ProjectJobsTest extends AppTestSupport {

    // ---------------------------------------------------------------- jobs

    @Test
    public void projectsTabPagesTwentyAtATimeAndADateWindowOrAPullReloadsFromPageOne() {
        // One 2025 project is created first and 39 from 2024 after it, 40 in all. That is enough
        // for two full pages of 20.
        project("user1", "N1", "新年工程", "2025-03-01", "2025-03-31");
        for (int i = 1; i <= 39; i++) {
            project("user1", "P" + i, "工程" + i, "2024-01-01", "2024-12-31");
        }
        View tab = tab(login("user1", "123456"));
        waitCount(tab, R.id.project_recycler, 21);
        // The last-created project is on top, so row 0 of page one is the 39th.
        assertTrue(row(tab, 0).contains("工程39"));
        assertTrue(row(tab, 20).contains(app.getString(R.string.label_load_complete)));

        dragToEnd(laidOut(tab, R.id.project_recycler));
        // 41 rows are all 40 projects plus the footer.
        waitCount(tab, R.id.project_recycler, 41);
        dragToEnd(laidOut(tab, R.id.project_recycler));
        waitUntil(() -> row(tab, 40).contains(app.getString(R.string.label_no_more_text)));

        // a window picked after paging shows only the rows in it
        pickDate(tab.findViewById(R.id.start_time_textview), 2025, 1, 1, R.id.ok_textview);
        waitCount(tab, R.id.project_recycler, 2);
        assertTrue(row(tab, 0).contains("新年工程"));
        pickDate(tab.findViewById(R.id.start_time_textview), 2025, 1, 1, R.id.reset_textview);
        // Resetting the window reloads from page one, giving 21 rows rather than the 41 seen
        // before.
        waitCount(tab, R.id.project_recycler, 21);

        // A project added after the tab loaded appears only once the pull reloads. As the newest,
        // it takes row 0.
        project("user1", "P40", "工程40", "2024-01-01", "2024-12-31");
        pull((SwipeRefreshLayout) tab.findViewById(R.id.project_refresh_layout));
        waitUntil(() -> row(tab, 0).contains("工程40"));
    }

    @Test
    public void dateWindowFiltersTheListAndResetClearsIt() {
        project("user1", "A1", "一月工程", "2024-01-01", "2024-01-31");
        project("user1", "B1", "六月工程", "2024-06-01", "2024-06-30");
        View tab = tab(login("user1", "123456"));
        // Two projects plus the footer.
        waitCount(tab, R.id.project_recycler, 3);

        pickDate(tab.findViewById(R.id.start_time_textview), 2024, 5, 1, R.id.ok_textview);
        // The label shows month and day without leading zeros.
        assertEquals("2024-5-1", text(tab, R.id.start_time_textview));
        // Only the June project ends after May 1, so one row and the footer remain.
        waitCount(tab, R.id.project_recycler, 2);
        assertTrue(texts(tab).contains("六月工程"));

        pickDate(tab.findViewById(R.id.end_time_textview), 2024, 5, 31, R.id.ok_textview);
        // The May 1–31 window holds neither project, which leaves only the footer.
        waitCount(tab, R.id.project_recycler, 1);

        pickDate(tab.findViewById(R.id.end_time_textview), 2024, 5, 31, R.id.reset_textview);
        waitCount(tab, R.id.project_recycler, 2);
        pickDate(tab.findViewById(R.id.start_time_textview), 2024, 5, 31, R.id.reset_textview);
        // A reset start date shows "--" instead of a date.
        assertEquals("--", text(tab, R.id.start_time_textview));
        waitCount(tab, R.id.project_recycler, 3);
    }

    @Test
    public void searchByKeywordKeepsHistoryChipsThatSearchAgainAndCanBeCleared() {
        project("user1", "A1", "滨江大厦", "2024-01-01", "2024-01-31");
        project("user1", "B1", "城南小学", "2024-06-01", "2024-06-30");
        DrawingsMainActivity main = login("user1", "123456");
        click(tab(main).findViewById(R.id.topbar_left_search));
        final SearchForProjectListActivity search = next(main, SearchForProjectListActivity.class);
        EditText box = (EditText) search.findViewById(R.id.search_edittext);
        box.setText("滨江");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // One match plus the footer.
        waitCount(search.getWindow().getDecorView(), R.id.list_recycler, 2);
        assertTrue(texts(search.findViewById(R.id.list_recycler)).contains("滨江大厦"));
        box.setText("城南");                      // typed over the last term
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> rows(laidOut(search.getWindow().getDecorView(), R.id.list_recycler)).contains("城南小学"));
        // The `chips` helper clears the box to reveal the chips, then drops the trailing line
        // break.
        assertEquals("滨江\n城南", chips(search));   // shown when the box is cleared

        click(viewWithText(search.findViewById(R.id.qmui_float_layout), "滨江"));
        waitUntil(() -> search.findViewById(R.id.list_layout).getVisibility() == View.VISIBLE);
        waitCount(search.getWindow().getDecorView(), R.id.list_recycler, 2);
        // Tapping a chip searches again with its term and puts that term back in the box.
        assertEquals("滨江", box.getText().toString());

        click(search.findViewById(R.id.search_del_imageview));
        assertEquals("", chips(search));
        click(tab(main).findViewById(R.id.topbar_left_search));
        SearchForProjectListActivity again = next(main, SearchForProjectListActivity.class);
        // The cleared history is gone on the next visit too, not just from the screen that cleared
        // it.
        assertEquals(0, ((ViewGroup) again.findViewById(R.id.qmui_float_layout)).getChildCount());
    }

    @Test
    public void createdProjectAppearsInTheListAndIsSharedWithTheCheckedDepartments() {
        DrawingsMainActivity main = login("user1", "123456");
        View tab = tab(main);
        // Only the footer row shows, so `user1` starts with no projects.
        waitCount(tab, R.id.project_recycler, 1);
        click(tab.findViewById(R.id.topbar_right_submit));
        NewProjectActivity form = next(main, NewProjectActivity.class);
        fillProject(form, "X-100", "新建工程");
        click(form.findViewById(R.id.associated_department_textview));
        waitForDialogText("监理部");
        // Checking a department in the dialog and confirming writes its name into the field.
        viewWithText("监理部").performClick();
        click(viewWithText(app.getString(R.string.label_define_text)));
        assertEquals("监理部", text(form, R.id.associated_department_textview));
        click(form.findViewById(R.id.topbar_right_submit));
        waitUntil(form::isFinishing);
        // A successful save closes the form with result code 1.
        assertEquals(1, shadowOf(form).getResultCode());

        // Robolectric does not pass the form's result back on its own, so it is handed to the main
        // activity with the intent that started the form. The list reloads only on this result.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, 1, null);
        waitCount(tab, R.id.project_recycler, 2);
        assertTrue(texts(tab.findViewById(R.id.project_recycler)).contains("新建工程"));
        // A search as `user3`, who did not create the project, returns exactly this one. This is
        // how the sharing through the checked department is seen.
        JsonArray seen = api("project/searchProjectList", "condition", "", "userId", "user3", "pageNo", "1", "pageSize", "20")
                .getAsJsonObject("data").getAsJsonArray("data");
        assertEquals(1, seen.size());
        assertEquals("X-100", seen.get(0).getAsJsonObject().get("projectId").getAsString());
    }

    @Test
    public void openingAProjectShowsHeaderDrawingsAndOperationsFromTheTabAndTheProjectCounter() {
        project("user1", "M1", "码头工程", "2024-01-01", "2024-01-31");
        drawing("M1", "D1", "总平面图");
        drawing("M1", "D2", "立面图");
        // Only drawing D1 gets a send plan, so the operations list holds one row.
        plan("M1", "D1");
        DrawingsMainActivity main = login("user1", "123456");
        View tab = tab(main);
        waitCount(tab, R.id.project_recycler, 2);
        click(item(laidOut(tab, R.id.project_recycler), 0).findViewById(R.id.project_list_item_layout));
        ProjectManagerActivity manager = next(main, ProjectManagerActivity.class);
        waitForHeader(manager, "码头工程");
        assertEquals("M1", text(manager, R.id.project_num_textview));
        // The header shows project type "1", as set by `project`, under its display name.
        assertEquals("住宅", text(manager, R.id.project_type_textview));
        // The header shows the stored start and end times as dotted dates. The cycle comes from
        // the stored value of 30.
        assertEquals("2024.01.01 - 2024.01.31", text(manager, R.id.project_time_textview));
        assertEquals("30天", text(manager, R.id.project_cycle_textview));
        // Two drawings plus the footer, and one plan plus the footer.
        waitCount(manager.getWindow().getDecorView(), R.id.drawing_recycler, 3);
        waitCount(manager.getWindow().getDecorView(), R.id.drawing_operation_recycler, 2);
        assertTrue(texts(manager.findViewById(R.id.drawing_recycler)).contains("立面图"));
        assertTrue(texts(manager.findViewById(R.id.drawing_operation_recycler)).contains("总平面图"));
        // the drawings tab is open; the send-plans tab shows its own list instead
        assertTrue(manager.findViewById(R.id.drawing_refresh_layou).isShown());
        assertFalse(manager.findViewById(R.id.operson_refresh_layout).isShown());
        assertEquals(View.GONE, manager.findViewById(R.id.object_refresh_layout).getVisibility());
        // Switching to the operations tab swaps which list and tag are shown.
        click(manager, R.id.drawing_operation_textview);
        assertTrue(manager.findViewById(R.id.operson_refresh_layout).isShown());
        assertTrue(manager.findViewById(R.id.operation_tag_textview).isShown());
        assertFalse(manager.findViewById(R.id.drawing_refresh_layou).isShown());
        assertFalse(manager.findViewById(R.id.object_tag_textview).isShown());

        // The project counter on the main screen opens the same projects in a screen with no
        // create button.
        click(main.findViewById(R.id.project_amount_layout));
        ProjectAmountActivity amount = next(main, ProjectAmountActivity.class);
        View root = amount.getWindow().getDecorView();
        waitCount(root, R.id.project_recycler, 2);
        assertEquals(null, root.findViewById(R.id.topbar_right_submit));
        click(item(laidOut(root, R.id.project_recycler), 0).findViewById(R.id.project_list_item_layout));
        // A row there starts the project screen with the project's id in the `project_id` extra.
        assertEquals("M1", shadowOf(amount).getNextStartedActivity().getStringExtra("project_id"));
    }

    @Test
    public void creatorEditsAProjectAndTheHeaderShowsTheChange() {
        project("user1", "E1", "旧名称", "2024-01-01", "2024-01-31");
        ProjectManagerActivity manager = openManager("user1", "E1", "旧名称");
        // The creator sees the edit icon.
        assertEquals(View.VISIBLE, manager.findViewById(R.id.edit_project_imageview).getVisibility());
        click(manager.findViewById(R.id.edit_project_imageview));
        EditProjectActivity edit = next(manager, EditProjectActivity.class);
        assertEquals("旧名称", text(edit, R.id.project_name_textview));
        ((EditText) edit.findViewById(R.id.project_name_textview)).setText("新名称");
        ((EditText) edit.findViewById(R.id.project_cycle_textview)).setText("45");
        click(edit.findViewById(R.id.topbar_right_submit));
        waitUntil(edit::isFinishing);

        // The edit form's result code 1 is relayed by hand so the manager reloads its header.
        shadowOf(manager).receiveResult(shadowOf(manager).getNextStartedActivityForResult().intent, 1, null);
        waitForHeader(manager, "新名称");
        // The new cycle of 45 is shown as a day count.
        assertEquals("45天", text(manager, R.id.project_cycle_textview));
    }

    @Test
    public void drawingWithoutSendPlansIsDeletedAfterConfirmAndOneWithPlansIsRefused() {
        project("user1", "D1", "删除工程", "2024-01-01", "2024-01-31");
        drawing("D1", "K1", "有计划图");
        drawing("D1", "K2", "无计划图");
        // Only K1 has a send plan. The later-created K2 is listed first, so K1 sits at row 1.
        plan("D1", "K1");
        ProjectManagerActivity manager = openManager("user1", "D1", "删除工程");
        View root = manager.getWindow().getDecorView();
        waitCount(root, R.id.drawing_recycler, 3);

        // Deleting a drawing that has plans is refused with a message, and no confirm step is
        // offered.
        click(item(laidOut(root, R.id.drawing_recycler), 1).findViewById(R.id.del_button));
        waitForDialogText(app.getString(R.string.label_del_draw_has_operation_text));

        RecyclerView rv = laidOut(root, R.id.drawing_recycler);
        assertTrue(texts(item(rv, 0)).contains("无计划图"));
        // Row 0 is K2, which has no plans, so deleting it asks for confirmation first.
        click(item(rv, 0).findViewById(R.id.del_button));
        waitForDialogText(app.getString(R.string.label_del_this_draw_text));
        click(viewWithText(app.getString(R.string.label_define_text)));
        waitForDialogText(app.getString(R.string.label_del_success_text));
        waitCount(root, R.id.drawing_recycler, 2);
        // Only K1 remains on the server.
        assertEquals(1, api("draw/getDrawListByProjectIdByPage", "projectId", "D1").getAsJsonArray("data").size());
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void newProjectWarnsOnEachEmptyFieldSendsNothingAndIsHiddenForAdmin() {
        DrawingsMainActivity main = login("user1", "123456");
        click(tab(main).findViewById(R.id.topbar_right_submit));
        NewProjectActivity form = next(main, NewProjectActivity.class);
        int[] warnings = {R.string.label_pls_input_project_num_hint_text, R.string.label_pls_input_project_name_hint_text,
                R.string.label_pls_select_project_type_hint_text, R.string.label_pls_select_project_start_time_hint_text,
                R.string.label_pls_select_project_end_time_hint_text, R.string.label_pls_input_project_cycle_hint_text,
                R.string.label_pls_input_project_desc_hint_text};
        // Each pass fills the fields before `step` and leaves field `step` empty. The submit then
        // warns about exactly that field, in the order the form checks them.
        for (int step = 0; step < warnings.length; step++) {
            fillUpTo(form, step);
            click(form.findViewById(R.id.topbar_right_submit));
            waitForDialogText(app.getString(warnings[step]));
        }
        assertFalse(form.isFinishing());
        // None of the refused submits created a project.
        assertEquals(0, api("project/searchProjectList", "userId", "super").getAsJsonObject("data").getAsJsonArray("data").size());

        // a number already taken is refused by the server and the form stays open
        project("user2", "DUP", "他人工程", "2024-01-01", "2024-01-31");
        fillProject(form, "DUP", "重复编号");
        click(form.findViewById(R.id.topbar_right_submit));
        // The server's refusal message is shown, and the form stays open for correction.
        waitForDialogText("项目编号已存在");
        assertFalse(form.isFinishing());

        // Logging in as `admin` opens a new session, and its projects tab hides the create button.
        View adminTab = tab(login("admin", "123456"));
        assertEquals(View.GONE, adminTab.findViewById(R.id.topbar_right_submit).getVisibility());

        // a department list that fails to load says so
        backend.stop();
        click(form.findViewById(R.id.associated_department_textview));
        waitForDialogText(app.getString(R.string.label_get_data_fail_text));
    }

    @Test
    public void editIconFollowsCreatorAndRole() {
        // The project is created by `user1` and shared with department 2.
        project("user1", "R1", "权限工程", "2024-01-01", "2024-01-31", "2");
        // A non-creator and `admin` see no edit icon, while `super` does, although neither created
        // it.
        assertEquals(View.GONE, openManager("user2", "R1", "权限工程").findViewById(R.id.edit_project_imageview).getVisibility());
        assertEquals(View.GONE, openManager("admin", "R1", "权限工程").findViewById(R.id.edit_project_imageview).getVisibility());
        assertEquals(View.VISIBLE, openManager("super", "R1", "权限工程").findViewById(R.id.edit_project_imageview).getVisibility());
    }

    @Test
    public void editRefusedOrUndeliveredShowsWhyAndKeepsTheForm() {
        project("user1", "F1", "失败工程", "2024-01-01", "2024-01-31");
        ProjectManagerActivity manager = openManager("user1", "F1", "失败工程");
        click(manager.findViewById(R.id.edit_project_imageview));
        EditProjectActivity edit = next(manager, EditProjectActivity.class);
        EditText cycle = (EditText) edit.findViewById(R.id.project_cycle_textview);
        String cycleBefore = cycle.getText().toString();
        // 99999999999 is larger than Integer.MAX_VALUE, so the app treats the cycle as invalid and
        // warns before any request is made.
        cycle.setText("99999999999");                     // past an int: nothing is sent
        click(edit.findViewById(R.id.topbar_right_submit));
        waitForDialogText(app.getString(R.string.label_pls_input_project_cycle_hint_text));
        assertFalse(edit.isFinishing());
        // The old cycle is restored so that the next submit fails only on the dates.
        cycle.setText(cycleBefore);

        // The seeded project ends on 2024-01-31, so a March start date lies after it.
        pickDate(edit.findViewById(R.id.project_start_time_textview), 2024, 3, 1, R.id.ok_textview);   // after the end date: refused
        click(edit.findViewById(R.id.topbar_right_submit));
        waitForDialogText("结束时间早于开始时间");
        assertFalse(edit.isFinishing());

        // A start of 2024-1-2 is valid, so only the stopped server can make this submit fail.
        pickDate(edit.findViewById(R.id.project_start_time_textview), 2024, 1, 2, R.id.ok_textview);
        backend.stop();                                   // the update never arrives
        click(edit.findViewById(R.id.topbar_right_submit));
        waitForDialogText(app.getString(R.string.label_update_fail_text));
        assertFalse(edit.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    private long day(String date, String time) {
        try {
            // The text is parsed in the JVM's default time zone and returned as epoch
            // milliseconds. For example, ("2024-01-01", "00:00:00") gives local midnight of that
            // day.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date + " " + time).getTime();
        } catch (java.text.ParseException e) {
            // A bad date fails the test at once, with the parse error attached.
            throw new AssertionError(e);
        }
    }

    /**
     * The API takes alternating names and values. Each department id in `depts` adds one more
     * "departmentIds" pair.
     */
    private void project(String creator, String id, String name, String from, String to, String... depts) {
        // The start is at 00:00:00 and the end at 23:59:59, so the whole last day is inside the
        // project. The type is always "1" and the cycle always 30.
        String[] fields = {"creator", creator, "projectId", id, "projectName", name, "projectType", "1",
                "projectDesc", "简介", "startTime", String.valueOf(day(from, "00:00:00")),
                "endTime", String.valueOf(day(to, "23:59:59")), "cycle", "30"};
        // The 16 fixed entries are copied into a longer array. For depts {"2"}, entries 16 and 17
        // become "departmentIds" and "2", for a length of 18.
        String[] all = java.util.Arrays.copyOf(fields, fields.length + depts.length * 2);
        for (int i = 0; i < depts.length; i++) {
            all[fields.length + 2 * i] = "departmentIds";
            all[fields.length + 2 * i + 1] = depts[i];
        }
        api("project/createProjectInfo", all);
    }

    private void drawing(String projectId, String drawId, String name) {
        // Every drawing is created by `user1` in department 1.
        api("draw/createDraw", "projectId", projectId, "drawId", drawId, "drawName", name, "count", "2",
                "departmentId", "1", "userId", "user1", "userName", "刘洋");
    }

    private void plan(String projectId, String drawId) {
        // A plan sends the drawing from `user1` in department 1 to `user2` in department 2. A
        // drawing with a plan can no longer be deleted.
        api("option/createDrawOption", "creator", "user1", "projectId", projectId, "drawId", drawId,
                "creatorDepartmentId", "1", "departmentId", "2", "userId", "user2",
                "createTime", String.valueOf(System.currentTimeMillis()), "count", "1");
    }

    private View tab(DrawingsMainActivity main) {
        // The tab must be selected before the fragment's view is read.
        click(main, R.id.project_button);
        return fragment(main, ProjectListFragment.class).getView();
    }

    private ProjectManagerActivity openManager(String account, String projectId, String name) {
        DrawingsMainActivity main = login(account, "123456");
        View tab = tab(main);
        // Exactly one project must be visible to the account, one row plus the footer, since row 0
        // is the one opened.
        waitCount(tab, R.id.project_recycler, 2);
        click(item(laidOut(tab, R.id.project_recycler), 0).findViewById(R.id.project_list_item_layout));
        ProjectManagerActivity manager = next(main, ProjectManagerActivity.class);
        // The row opens the manager with its project id.
        assertEquals(projectId, manager.getIntent().getStringExtra("project_id"));
        waitForHeader(manager, name);
        return manager;
    }

    private void waitForHeader(final Activity manager, final String name) {
        waitUntil(() -> name.equals(text(manager, R.id.project_name_textview)));
    }

    private String chips(SearchForProjectListActivity search) {
        // The chips only show while the box is empty, so reading them means clearing the box
        // first.
        click(search.findViewById(R.id.clear_imageview));
        // Trimming drops the line break after the last chip. Two chips read "a\nb", and no chips
        // read as an empty string.
        return texts(search.findViewById(R.id.qmui_float_layout)).trim();
    }

    /** The texts of the tab's row at position (the last row is the paging footer). */
    private static String row(View tab, int position) {
        // In a full page of 20, position 20 is the footer.
        return texts(item(laidOut(tab, R.id.project_recycler), position));
    }

    private void fillProject(NewProjectActivity form, String number, String name) {
        // All seven fields are filled with valid values first, then the number and name are
        // overwritten.
        fillUpTo(form, 7);
        ((EditText) form.findViewById(R.id.project_num_textview)).setText(number);
        ((EditText) form.findViewById(R.id.project_name_textview)).setText(name);
    }

    /** Fills the first {@code fields} fields of the new-project form, in the order submit checks them. */
    private void fillUpTo(NewProjectActivity form, int fields) {
        // Each threshold fills one more field, in the same order as the warnings in the
        // empty-field test. For fields = 3, the number, name and type are set, while the dates,
        // cycle and description stay empty.
        if (fields > 0) ((EditText) form.findViewById(R.id.project_num_textview)).setText("N-1");
        if (fields > 1) ((EditText) form.findViewById(R.id.project_name_textview)).setText("表单工程");
        if (fields > 2) {
            click(form.findViewById(R.id.project_type_textview));
            // The type is picked by clicking its text in the choice list that the field opens.
            click(viewWithText("住宅"));
        }
        if (fields > 3) {
            pickDate(form.findViewById(R.id.project_start_time_textview), 2024, 7, 1, R.id.ok_textview);
        }
        if (fields > 4) {
            // The end date is later than the start date, so a full form passes the date check.
            pickDate(form.findViewById(R.id.project_end_time_textview), 2024, 9, 30, R.id.ok_textview);
        }
        if (fields > 5) ((EditText) form.findViewById(R.id.project_cycle_textview)).setText("90");
        if (fields > 6) ((EditText) form.findViewById(R.id.project_desc_textview)).setText("说明");
    }

    // ---------------------------------------------------------------- leaving the screens, a cycle past int

    @Test
    public void leavingTheProjectScreensUnregistersTheirDrawReceivers() {
        project("user1", "L1", "离开工程", "2024-01-01", "2024-01-31");
        LoginActivity login = startApp();
        passwordLogin(login, "user1", "123456");
        // Activities are built through controllers, not `next`, so that the test can drive them to
        // destroy.
        ActivityController<DrawingsMainActivity> main =
                Robolectric.buildActivity(DrawingsMainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        View tab = tab(main.get());
        waitCount(tab, R.id.project_recycler, 2);
        click(item(laidOut(tab, R.id.project_recycler), 0).findViewById(R.id.project_list_item_layout));
        ActivityController<ProjectManagerActivity> manager =
                Robolectric.buildActivity(ProjectManagerActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        waitForHeader(manager.get(), "离开工程");
        click(main.get().findViewById(R.id.project_amount_layout));
        ActivityController<ProjectAmountActivity> amount =
                Robolectric.buildActivity(ProjectAmountActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        waitCount(amount.get().getWindow().getDecorView(), R.id.project_recycler, 2);
        // The projects tab, the manager and the counter screen each hold one registration while
        // open.
        assertEquals(3, drawReceivers());

        // Destroying each screen, and the main activity that holds the tab, must leave none of
        // their receivers registered.
        amount.pause().stop().destroy();
        manager.pause().stop().destroy();
        main.pause().stop().destroy();
        assertEquals(0, drawReceivers());
    }

    /** The "create.draw" receivers still registered by the project list tab and the two project screens. */
    private int drawReceivers() {
        int count = 0;
        // Every receiver for the action is listed, but only those nested in the three owner
        // classes are counted. Receivers from other classes are ignored.
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(new Intent("create.draw"))) {
            // A top-level receiver class has no enclosing class, so it gets null here and is never
            // counted.
            Class<?> owner = receiver.getClass().getEnclosingClass();
            if (owner == ProjectListFragment.class || owner == ProjectManagerActivity.class || owner == ProjectAmountActivity.class) {
                count++;
            }
        }
        return count;
    }
}
