/*
 * Robolectric tests that drive the drawing screens of project P100 against the running backend,
 * checking both the views and what the backend stores afterwards. Each test logs in, seeds data
 * through project, drawing and plan, then opens the project screen with openProject and its first
 * drawing with openDrawing. Child screens are reached with next, and deliver hands their results
 * back to the screen that started them. Broadcasts are checked by waiting until other open screens
 * reload. The tests assume that seeded plans get option ids 1, 2, 3 in creation order, and that
 * every list ends in one footer row, so N plans give N+1 items.
 */
package com.fenvorio.drawings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.fenvorio.drawings.ui.activity.DrawObjectActivity;
import com.fenvorio.drawings.ui.activity.DrawingOperationActivity;
import com.fenvorio.drawings.ui.activity.DrawingsMainActivity;
import com.fenvorio.drawings.ui.activity.EditDrawingActivity;
import com.fenvorio.drawings.ui.activity.NewDrawingActivity;
import com.fenvorio.drawings.ui.activity.NewOperationActivity;
import com.fenvorio.drawings.ui.activity.ProjectManagerActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.concurrent.Callable;

/** Drawings and send plans of a project: create, open, edit, delete; an operation's detail and edit. */
public class DrawingPlanJobsTest extends AppTestSupport {

    /**
     * Project id used for the seeded project, for every backend query and for the "project_id"
     * extra in openProject.
     */
    private static final String PID = "P100";

    // ------------------------------------------------------------ jobs

    @Test
    public void createsADrawingInAProject() throws Exception {
        login("user1", "123456");
        project();
        ProjectManagerActivity pm = openProject();
        // The new-drawing entry on the project screen opens the form, which next picks up as the
        // started activity.
        click(pm, R.id.new_drawing_object_textview);
        NewDrawingActivity nd = next(pm, NewDrawingActivity.class);
        ((EditText) nd.findViewById(R.id.drawing_num_textview)).setText("D-7");
        ((EditText) nd.findViewById(R.id.drawing_name_textview)).setText("一层平面图");
        ((EditText) nd.findViewById(R.id.drawing_amount_textview)).setText("4");
        // Choosing a creator before a department must only raise a warning, because the person
        // list depends on the department chosen.
        click(nd, R.id.create_person_textview);
        waitForDialogText("请选择部门");                   // creator before department warns
        click(nd, R.id.create_department_textview);
        pick("设计部");
        click(nd, R.id.create_person_textview);
        pick("刘洋");
        // Confirming with the ok button sets the creation day; the reset button would clear it
        // instead (see resetDatesAreNotSent).
        pickDate(nd.findViewById(R.id.create_time_textview), 2026, 3, 5, R.id.ok_textview);
        click(nd, R.id.topbar_right_submit);
        waitFinished(nd);
        // A result code of 1 is what the form reports on a successful create.
        assertEquals(1, shadowOf(nd).getResultCode());
        // create.draw reaches the project screen, which reloads its drawings
        final RecyclerView rv = (RecyclerView) pm.findViewById(R.id.drawing_recycler);
        // Two items means the new drawing plus the footer row; no drawing was seeded in this test.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rv.getAdapter().getItemCount() == 2;
            }
        });
        String row = texts(item(rv, 0));
        // The row joins department and person with a hyphen, so one substring checks both picks.
        assertTrue(row, row.contains("一层平面图") && row.contains("D-7") && row.contains("设计部-刘洋"));
        // The drawing is read back from the backend: the creator is the logged-in user, the count
        // comes from the amount field, and createTime is local midnight of the picked day, which
        // is what parsing the bare date yields.
        JsonObject d = api("draw/getDrawInfo", "projectId", PID, "drawId", "D-7").getAsJsonObject("data");
        assertEquals("user1", d.get("userId").getAsString());
        assertEquals(4, d.get("count").getAsInt());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2026-3-5").getTime(), d.get("createTime").getAsLong());
    }

    @Test
    public void opensADrawingWithItsHeaderAndPagedPlans() {
        login("user1", "123456");
        project();
        drawing("user1");
        // Twenty-one plans are one more than a page, so the first load shows 20 plans plus the
        // footer (21 items), and scrolling to the end adds the last plan (22 items).
        for (int i = 0; i < 21; i++) {
            plan("user1", 1, "user2", 2);
        }
        DrawObjectActivity dobj = openDrawing(openProject());
        // The header is read from the whole window's text, so one string holds project name,
        // drawing number and name, creator, phone and date.
        String header = texts(dobj.getWindow().getDecorView());
        assertTrue(header, header.contains("住宅楼") && header.contains("D-1") && header.contains("总平面图")
                && header.contains("刘洋") && header.contains("13800000003") && header.contains("2026-01-02"));
        final RecyclerView rv = plans(dobj, 21);           // 20 rows + footer
        String row = texts(item(rv, 0));
        // Seeded plans go to the second department and are not sent yet, so the row shows that
        // department, its person and the not-sent status.
        assertTrue(row, row.contains("施工部") && row.contains("陈静") && row.contains("未发送"));
        dragToEnd(rv);                                     // to the end: the next page joins
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rv.getAdapter().getItemCount() == 22;
            }
        });
    }

    @Test
    public void editsOwnDrawingKeepingItsCreator() {
        login("user1", "123456");
        project();
        drawing("user1");
        ProjectManagerActivity pm = openProject();
        DrawObjectActivity dobj = openDrawing(pm);
        // The edit icon only shows to someone allowed to edit; user1 created D-1, so it is visible
        // here.
        click(dobj, R.id.edit_draw_imageview);
        EditDrawingActivity ed = next(dobj, EditDrawingActivity.class);
        ((EditText) ed.findViewById(R.id.drawing_name_textview)).setText("总平面图 B版");
        ((EditText) ed.findViewById(R.id.drawing_amount_textview)).setText("9");
        click(ed, R.id.topbar_right_submit);
        waitFinished(ed);
        // The drawing screen reloads its info only once the edit result is handed back, so this
        // must come before waiting for the update dialog.
        deliver(dobj, ed);
        waitForDialogText("图纸信息已更新");
        assertEquals("总平面图 B版", text(dobj, R.id.drawing_name_text));
        assertEquals("9", text(dobj, R.id.create_amount_text));
        // The creator shown does not change, even though the edit form is submitted by the same
        // screen that could change it.
        assertEquals("刘洋", text(dobj, R.id.create_person_text));
        JsonObject d = api("draw/getDrawInfo", "projectId", PID, "drawId", "D-1").getAsJsonObject("data");
        // The backend keeps the original creator id after the update.
        assertEquals("user1", d.get("userId").getAsString());
        // update.draw reaches the project screen
        final RecyclerView rv = (RecyclerView) pm.findViewById(R.id.drawing_recycler);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Row 0 is D-1, the only drawing, so seeing the new name there proves the project
                // list reloaded.
                return texts(item(rv, 0)).contains("总平面图 B版");
            }
        });
    }

    @Test
    public void createsASendPlanThatShowsAsNotSent() {
        // The main screen returned by login stays alive, which lets the end of the test watch its
        // home-tab counter.
        DrawingsMainActivity main = login("user1", "123456");
        project();
        drawing("user1");
        DrawObjectActivity dobj = openDrawing(openProject());
        click(dobj, R.id.new_send_plan_textview);
        NewOperationActivity no = next(dobj, NewOperationActivity.class);
        // The new-plan form is prefilled from the drawing: its number and its seeded count of 3.
        assertEquals("D-1", text(no, R.id.drawing_num_textview));
        assertEquals("3", text(no, R.id.drawing_amount_textview));
        click(no, R.id.department_textview);
        pick("施工部");
        click(no, R.id.person_textview);
        pick("陈静");
        pickDate(no.findViewById(R.id.send_time_textview), 2026, 4, 8, R.id.ok_textview);
        click(no, R.id.topbar_right_submit);
        waitFinished(no);
        deliver(dobj, no);
        // Two items is the new plan plus the footer.
        RecyclerView rv = plans(dobj, 2);
        String row = texts(item(rv, 0));
        assertTrue(row, row.contains("施工部") && row.contains("陈静") && row.contains("未发送")
                && row.contains("2026-04-08") && row.contains("3"));
        // edit.option reaches the home tab, whose "plan to send" counter now counts it
        final DrawingsMainActivity home = main;
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Exactly one plan exists and it is unsent, so the planned-to-send counter must
                // read 1.
                return "1".equals(text(home, R.id.plan_send_amount_textview));
            }
        });
    }

    @Test
    public void deletesASendPlanAfterConfirming() {
        login("user1", "123456");
        project();
        drawing("user1");
        plan("user1", 1, "user2", 2);
        DrawObjectActivity dobj = openDrawing(openProject());
        RecyclerView rv = plans(dobj, 2);
        // The delete button sits inside the first row; tapping it only asks for confirmation.
        click(item(rv, 0).findViewById(R.id.del_button));
        waitForDialogText("确定删除该发送计划吗？");
        click(viewWithText("确定"));
        // One item left is the footer alone, and the backend query below confirms that no option
        // remains for D-1.
        plans(dobj, 1);
        assertEquals(0, api("option/selectByProjectIdAndDrawId", "projectId", PID, "drawId", "D-1")
                .getAsJsonArray("data").size());
    }

    @Test
    public void showsAnOperationsDetail() {
        login("user1", "123456");
        project();
        drawing("user1");
        plan("user1", 1, "user2", 2);
        DrawObjectActivity dobj = openDrawing(openProject());
        // Tapping the row's layout, not its delete button, opens the operation detail.
        click(item(plans(dobj, 2), 0).findViewById(R.id.draw_layout));
        DrawingOperationActivity op = next(dobj, DrawingOperationActivity.class);
        // The receiving side comes from plan's receiver arguments (user2, department 2), and the
        // sending side from its creator arguments (user1, department 1).
        assertEquals("施工部", text(op, R.id.department_textview));
        assertEquals("陈静", text(op, R.id.person_textview));
        assertEquals("设计部", text(op, R.id.send_department_textview));
        assertEquals("刘洋", text(op, R.id.send_person_textview));
        assertEquals("2026-04-08", text(op, R.id.send_time_textview));
        assertEquals("3", text(op, R.id.drawing_amount_textview));
        // The submit button reads edit while the plan is unsent; for a sent plan the button does
        // not exist at all (see onlyAnUnsentPlanOfOnesOwnCanBeEdited).
        assertEquals("编辑", text(op, R.id.topbar_right_submit));   // not sent yet: editable
    }

    @Test
    public void editsAnUnsentOperation() {
        login("user1", "123456");
        project();
        drawing("user1");
        plan("user1", 1, "user2", 2);
        DrawObjectActivity dobj = openDrawing(openProject());
        click(item(plans(dobj, 2), 0).findViewById(R.id.draw_layout));
        DrawingOperationActivity op = next(dobj, DrawingOperationActivity.class);
        // The first tap switches the detail into edit mode; the same button then reads finish.
        click(op, R.id.topbar_right_submit);        // 编辑
        click(op, R.id.department_textview);
        pick("监理部");
        // Picking another department clears the chosen person, because the person must belong to
        // the new department.
        assertEquals("", text(op, R.id.person_textview));
        click(op, R.id.person_textview);
        pick("王强");
        pickDate(op.findViewById(R.id.send_time_textview), 2026, 5, 20, R.id.ok_textview);
        ((EditText) op.findViewById(R.id.drawing_amount_textview)).setText("6");
        click(op, R.id.topbar_right_submit);        // 完成
        waitForDialogText("更新成功");
        assertEquals("编辑", text(op, R.id.topbar_right_submit));
        // Option id 1 is the only plan seeded in this test.
        JsonObject o = api("option/getOptionDetail", "optionId", "1").getAsJsonObject("data");
        assertEquals("user3", o.get("userId").getAsString());
        assertEquals(3, o.get("departmentId").getAsInt());
        // The stored count is 6, parsed from the amount field typed above.
        assertEquals(6, o.get("count").getAsInt());
        // update.operation.list reaches the drawing screen, which reloads its plans
        final RecyclerView rv = (RecyclerView) dobj.findViewById(R.id.plan_recycler);
        // The drawing screen was never closed, so its plan list must reload on the broadcast
        // without any pull.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return texts(item(rv, 0)).contains("王强");
            }
        });
    }

    // ------------------------------------------------------------ rules and error paths

    @Test
    public void pickerListsThatFailToLoadSaySoInsteadOfSpinning() {
        // Four forms are opened and each is brought to a state where tapping a picker must fetch a
        // list: a department is already picked where a person list needs one, and the detail is in
        // edit mode.
        login("user1", "123456");
        project();
        drawing("user1");
        plan("user1", 1, "user2", 2);
        ProjectManagerActivity pm = openProject();
        click(pm, R.id.new_drawing_object_textview);
        NewDrawingActivity nd = next(pm, NewDrawingActivity.class);
        click(nd, R.id.create_department_textview);
        pick("设计部");
        DrawObjectActivity dobj = openDrawing(pm);
        click(item(plans(dobj, 2), 0).findViewById(R.id.draw_layout));
        DrawingOperationActivity op = next(dobj, DrawingOperationActivity.class);
        // Edit mode is what makes the detail's pickers tappable.
        click(op, R.id.topbar_right_submit);        // 编辑
        click(dobj, R.id.new_send_plan_textview);
        NewOperationActivity no = next(dobj, NewOperationActivity.class);
        click(no, R.id.department_textview);
        pick("施工部");
        click(dobj, R.id.edit_draw_imageview);
        EditDrawingActivity ed = next(dobj, EditDrawingActivity.class);
        // Once the backend is stopped, every picker's list request fails.
        backend.stop();
        String failed = app.getString(R.string.label_get_data_fail_text);
        // Each pair is an index into screens and a picker id. For example, {2,
        // R.id.create_person_textview} taps the creator picker of the new-drawing form, which
        // already has a department and so must load its person list.
        int[][] screenAndPicker = {{0, R.id.person_textview}, {1, R.id.person_textview},
                {2, R.id.create_person_textview}, {2, R.id.create_department_textview},
                {3, R.id.create_person_textview}, {3, R.id.create_department_textview}};
        android.app.Activity[] screens = {op, no, nd, ed};
        for (int[] pair : screenAndPicker) {
            click(screens[pair[0]], pair[1]);
            // Each tap must show the load-failure text in a dialog, rather than leave a spinner
            // showing.
            waitForDialogText(failed);
        }
    }

    @Test
    public void resetDatesAreNotSent() {
        login("user1", "123456");
        project();
        drawing("user1");
        ProjectManagerActivity pm = openProject();
        NewDrawingActivity nd = newDrawing(pm, "D-8", "立面图", "1");
        // Choosing reset in the date dialog leaves the creation date empty, so submitting only
        // warns and the form stays open.
        pickDate(nd.findViewById(R.id.create_time_textview), 2026, 3, 5, R.id.reset_textview);
        click(nd, R.id.topbar_right_submit);
        waitForDialogText("请选择创建日期");
        assertFalse(nd.isFinishing());

        DrawObjectActivity dobj = openDrawing(pm);
        click(dobj, R.id.new_send_plan_textview);
        NewOperationActivity no = next(dobj, NewOperationActivity.class);
        click(no, R.id.department_textview);
        pick("施工部");
        click(no, R.id.person_textview);
        pick("陈静");
        pickDate(no.findViewById(R.id.send_time_textview), 2026, 4, 8, R.id.ok_textview);
        // Reset after an earlier ok clears a date that was already set, not only one that was
        // never picked.
        pickDate(no.findViewById(R.id.send_time_textview), 2026, 4, 8, R.id.reset_textview);
        click(no, R.id.topbar_right_submit);
        waitForDialogText("请选择发送日期");
        assertFalse(no.isFinishing());
        // No option reached the backend, since neither submit got past its date check.
        assertEquals(0, api("option/selectByProjectIdAndDrawId", "projectId", PID, "drawId", "D-1")
                .getAsJsonArray("data").size());
    }

    @Test
    public void drawingEntriesFollowTheRole() {
        // Each login is followed by a fresh openProject, so every screen is built for the user
        // logged in at that point.
        login("super", "123456");
        project();
        drawing("user1");
        // The superAdmin account sees edit and new-plan entries on a drawing that user1 created.
        DrawObjectActivity dobj = openDrawing(openProject());    // superAdmin: any drawing
        assertEquals(View.VISIBLE, dobj.findViewById(R.id.edit_draw_imageview).getVisibility());
        assertEquals(View.VISIBLE, dobj.findViewById(R.id.new_send_plan_textview).getVisibility());

        login("user2", "123456");                                  // user: not their drawing
        dobj = openDrawing(openProject());
        // A plain user who did not create the drawing loses the edit icon.
        assertEquals(View.GONE, dobj.findViewById(R.id.edit_draw_imageview).getVisibility());

        login("admin", "123456");                                  // admin: read only
        ProjectManagerActivity pm = openProject();
        // The admin account is read only: no new-drawing entry, and no edit or new-plan entries on
        // the drawing.
        assertEquals(View.GONE, pm.findViewById(R.id.new_drawing_object_textview).getVisibility());
        dobj = openDrawing(pm);
        assertEquals(View.GONE, dobj.findViewById(R.id.edit_draw_imageview).getVisibility());
        assertEquals(View.GONE, dobj.findViewById(R.id.new_send_plan_textview).getVisibility());
    }

    @Test
    public void onlyAnUnsentPlanOfOnesOwnCanBeEdited() {
        login("user2", "123456");
        project();
        drawing("user1");
        // Two plans by user1; option 2 is newer, so it is row 0 and option 1 is row 1.
        plan("user1", 1, "user2", 2);
        plan("user1", 1, "user3", 3);
        DrawObjectActivity dobj = openDrawing(openProject());
        click(item(plans(dobj, 3), 0).findViewById(R.id.draw_layout));
        DrawingOperationActivity op = next(dobj, DrawingOperationActivity.class);
        // user2 is the receiver of option 1 but not its creator, so the edit button is hidden.
        assertEquals(View.GONE, op.findViewById(R.id.topbar_right_submit).getVisibility());   // not the creator

        login("user1", "123456");
        // Option 2 is sent through the backend, so after the reload its row shows the not-received
        // status.
        api("option/sendDrawList", "projectId", PID, "optionId", "2");
        dobj = openDrawing(openProject());
        RecyclerView rv = plans(dobj, 3);
        assertTrue(texts(item(rv, 0)).contains("未接收"));
        click(item(rv, 0).findViewById(R.id.draw_layout));
        op = next(dobj, DrawingOperationActivity.class);
        // A sent plan's detail has no submit view at all, so findViewById returns null instead of
        // a hidden view.
        assertNull(op.findViewById(R.id.topbar_right_submit));                       // sent: no edit

        // unsent when opened, sent by someone else before the edit is saved: refused
        click(item(rv, 1).findViewById(R.id.draw_layout));
        op = next(dobj, DrawingOperationActivity.class);
        // Option 1 was unsent when its detail opened and is sent before the edit is saved.
        api("option/sendDrawList", "projectId", PID, "optionId", "1");
        click(op, R.id.topbar_right_submit);
        // The second tap saves the edit; the backend refuses it because the plan is now sent.
        click(op, R.id.topbar_right_submit);
        waitForDialogText("更新失败");
        // After a refused save the screen stays in edit mode, with the button still reading
        // finish.
        assertEquals("完成", text(op, R.id.topbar_right_submit));
    }

    @Test
    public void amountsThatAreNoNumberWarnAndSendNothing() {
        login("user1", "123456");
        project();
        drawing("user1");
        plan("user1", 1, "user2", 2);
        ProjectManagerActivity pm = openProject();
        // 99999999999 is above the largest int (2147483647), so it cannot be parsed as a count and
        // is treated like a missing number.
        NewDrawingActivity nd = newDrawing(pm, "D-9", "剖面图", "99999999999");
        click(nd, R.id.topbar_right_submit);
        waitForDialogText("请输入数量");
        assertFalse(nd.isFinishing());

        DrawObjectActivity dobj = openDrawing(pm);
        click(dobj, R.id.edit_draw_imageview);
        EditDrawingActivity ed = next(dobj, EditDrawingActivity.class);
        ((EditText) ed.findViewById(R.id.drawing_amount_textview)).setText("99999999999");
        click(ed, R.id.topbar_right_submit);
        waitForDialogText("请输入数量");
        assertFalse(ed.isFinishing());

        click(item(plans(dobj, 2), 0).findViewById(R.id.draw_layout));
        DrawingOperationActivity op = next(dobj, DrawingOperationActivity.class);
        click(op, R.id.topbar_right_submit);        // 编辑
        ((EditText) op.findViewById(R.id.drawing_amount_textview)).setText("");
        click(op, R.id.topbar_right_submit);        // 完成
        waitForDialogText("请输入数量");
        assertEquals("完成", text(op, R.id.topbar_right_submit));
        // Nothing was saved: still one drawing, and both the drawing and its plan keep their
        // seeded count of 3.
        assertEquals(1, api("draw/getDrawListByProjectIdByPage", "projectId", PID).getAsJsonArray("data").size());
        assertEquals(3, api("draw/getDrawInfo", "projectId", PID, "drawId", "D-1").getAsJsonObject("data").get("count").getAsInt());
        assertEquals(3, api("option/getOptionDetail", "optionId", "1").getAsJsonObject("data").get("count").getAsInt());
    }

    @Test
    public void aDeleteConfirmedAfterAReloadDeletesThePlanTapped() {
        login("user1", "123456");
        project();
        drawing("user1");
        plan("user1", 1, "user2", 2);
        plan("user1", 1, "user3", 3);
        DrawObjectActivity dobj = openDrawing(openProject());
        // The dialog is opened for option 2, the newest plan and so row 0.
        click(item(plans(dobj, 3), 0).findViewById(R.id.del_button));     // plan 2, the newest
        waitForDialogText("确定删除该发送计划吗？");
        // A third plan is added while the dialog is open, and the broadcast reloads the list, so
        // row 0 now holds option 3.
        plan("user1", 1, "user2", 2);                                     // plan 3 comes first now
        app.sendBroadcast(new Intent("update.operation.list"));
        // Four items: three plans plus the footer.
        plans(dobj, 4);
        click(viewWithText("确定"));
        plans(dobj, 3);
        String left = api("option/selectByProjectIdAndDrawId", "projectId", PID, "drawId", "D-1").get("data").toString();
        // The confirmed delete removed option 2, the plan that was tapped, and not option 3, which
        // sits at that row now.
        assertTrue(left, left.contains("\"optionId\":\"3\"") && !left.contains("\"optionId\":\"2\""));
    }

    @Test
    public void aDrawingGoneWhenItsInfoReloadsLeavesTheScreenWorking() {
        login("user1", "123456");
        project();
        drawing("user1");
        DrawObjectActivity dobj = openDrawing(openProject());
        click(dobj, R.id.edit_draw_imageview);
        EditDrawingActivity ed = next(dobj, EditDrawingActivity.class);
        // Submitting unchanged still finishes the form with a result that makes the drawing screen
        // reload its info.
        click(ed, R.id.topbar_right_submit);
        waitFinished(ed);
        // The drawing is deleted through the backend before the result arrives, so the info reload
        // fails.
        api("draw/deleteDraw", "projectId", PID, "drawId", "D-1");        // removed by someone else meanwhile
        deliver(dobj, ed);
        waitForDialogText("图纸信息更新失败");
        // The failed reload leaves the last known name in place.
        assertEquals("总平面图", text(dobj, R.id.drawing_name_text));
        final SwipeRefreshLayout layout = (SwipeRefreshLayout) dobj.findViewById(R.id.send_plan_refresh_layout);
        // A pull on the plan list must still end, with the refresh indicator cleared, even though
        // the drawing no longer exists.
        pull(layout);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !layout.isRefreshing();
            }
        });
    }

    @Test
    public void closingTheDrawingScreenReleasesItsReceiver() {
        login("user1", "123456");
        project();
        drawing("user1");
        DrawObjectActivity first = openDrawing(openProject());
        // A second drawing screen is built from the first one's intent, so two receivers for the
        // plan-list broadcast are registered.
        ActivityController<DrawObjectActivity> screen = Robolectric.buildActivity(DrawObjectActivity.class,
                first.getIntent()).setup();
        int open = shadowOf(app).getReceiversForIntent(new Intent("update.operation.list")).size();
        screen.pause().stop().destroy();
        // Destroying the second screen removes exactly one receiver; the first screen keeps its
        // own.
        assertEquals(open - 1, shadowOf(app).getReceiversForIntent(new Intent("update.operation.list")).size());
    }

    // ------------------------------------------------------------ helpers

    private void project() {
        // Creates P100 with user1 as creator and departments 1, 2 and 3; departmentIds is passed
        // once for each value.
        api("project/createProjectInfo", "creator", "user1", "companyId", "1", "projectId", PID,
                "projectName", "住宅楼", "projectType", "1", "projectDesc", "", "startTime", "1767225600000",
                "endTime", "1798761600000", "cycle", "30", "departmentIds", "1", "departmentIds", "2", "departmentIds", "3");
    }

    /**
     * Drawing D-1 with a count of 3 in department 1; the creator argument lets tests vary who owns
     * it.
     */
    private void drawing(String creator) {
        api("draw/createDraw", "drawId", "D-1", "drawName", "总平面图", "count", "3", "departmentId", "1",
                "userId", creator, "userName", "", "createTime", String.valueOf(at("2026-01-02")), "projectId", PID);
    }

    /**
     * Each call adds another plan on D-1; the creator and receiver pairs feed the detail's sending
     * and receiving sides, and every plan carries a count of 3.
     */
    private void plan(String creator, int creatorDept, String receiver, int dept) {
        api("option/createDrawOption", "creator", creator, "companyId", "1", "drawId", "D-1", "drawName", "",
                "departmentId", String.valueOf(dept), "creatorDepartmentId", String.valueOf(creatorDept),
                "userId", receiver, "userName", "", "createTime", String.valueOf(at("2026-04-08")), "count", "3", "projectId", PID);
    }

    /**
     * Parses a bare date to local midnight; a ParseException becomes an AssertionError, so callers
     * need not declare it.
     */
    private static long at(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
        } catch (java.text.ParseException e) {
            throw new AssertionError(e);
        }
    }

    /** The project screen as the projects tab opens it, once its header is shown. */
    private ProjectManagerActivity openProject() {
        Intent intent = new Intent(app, ProjectManagerActivity.class).putExtra("project_id", PID);
        // setup runs the activity through its start lifecycle, which starts loading the project
        // header.
        final ProjectManagerActivity pm = Robolectric.buildActivity(ProjectManagerActivity.class, intent).setup().get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The project name showing means the screen has loaded its project.
                return text(pm, R.id.project_name_textview).length() > 0;
            }
        });
        return pm;
    }

    private DrawObjectActivity openDrawing(ProjectManagerActivity pm) {
        final RecyclerView rv = (RecyclerView) pm.findViewById(R.id.drawing_recycler);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // More than one item means at least one drawing besides the footer; row 0 is then
                // tapped.
                return rv.getAdapter().getItemCount() > 1;
            }
        });
        click(item(rv, 0).findViewById(R.id.draw_layout));
        return next(pm, DrawObjectActivity.class);
    }

    /** The drawing's plan list once it holds count rows (footer included). */
    private RecyclerView plans(DrawObjectActivity dobj, final int count) {
        // The count includes the footer row, so plans(dobj, 1) means an empty list.
        return waitCount(dobj.getWindow().getDecorView(), R.id.plan_recycler, count);
    }

    /** Taps the item with that text in the bottom sheet that shows it. */
    /** Opens the new-drawing form from the project screen and fills it: 设计部, 刘洋, 2026-3-5. */
    private NewDrawingActivity newDrawing(ProjectManagerActivity pm, String num, String name, String amount) {
        click(pm, R.id.new_drawing_object_textview);
        NewDrawingActivity nd = next(pm, NewDrawingActivity.class);
        ((EditText) nd.findViewById(R.id.drawing_num_textview)).setText(num);
        ((EditText) nd.findViewById(R.id.drawing_name_textview)).setText(name);
        ((EditText) nd.findViewById(R.id.drawing_amount_textview)).setText(amount);
        click(nd, R.id.create_department_textview);
        pick("设计部");
        click(nd, R.id.create_person_textview);
        pick("刘洋");
        pickDate(nd.findViewById(R.id.create_time_textview), 2026, 3, 5, R.id.ok_textview);
        return nd;
    }

    /**
     * Waits until a dialog shows the text, then clicks the view tagged with it; the sheet must
     * close after the choice.
     */
    private void pick(String text) {
        waitForDialogText(text);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.getWindow().getDecorView().findViewWithTag(text).performClick();
        assertFalse(sheet.isShowing());
    }

    /** Hands the finished child's result back to the screen that started it, as Android does. */
    private static void deliver(Activity parent, Activity child) {
        // Passes the child's own intent, result code and result intent to the parent's result
        // handling.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /**
     * Waits until the screen is finishing, which is when its result is fixed.
     */
    private void waitFinished(final Activity activity) {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }
}
