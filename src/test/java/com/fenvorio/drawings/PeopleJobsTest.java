/*
 * Drives the mine tab's detail, company, department and user screens through a logged-in app
 * against the backend server held in the shared `backend` field. Each test logs in, opens a screen
 * from the mine tab, waits for its asynchronous load, and then checks what the screen shows, the
 * intents it starts and the search history it keeps in preferences. Some tests stop the server
 * partway through to reach the failure paths. Because stopping it is not undone here, any later
 * step in that test only sees failures unless the server is started again, as the first test does.
 * `addUsers` grows a department through the API so that `pages` can check paging, where the first
 * page holds 20 rows plus a footer row.
 */
package com.fenvorio.drawings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import backendstub.BackendServer;

import com.fenvorio.drawings.ui.activity.DepartmentListInfoActivity;
import com.fenvorio.drawings.ui.activity.DrawingsMainActivity;
import com.fenvorio.drawings.ui.activity.MyCompanyInfoActivity;
import com.fenvorio.drawings.ui.activity.MyDetailInfoActivity;
import com.fenvorio.drawings.ui.activity.PersonalInfoActivity;
import com.fenvorio.drawings.ui.activity.SearchForDepartmentListActivity;
import com.fenvorio.drawings.ui.activity.SearchForUserListActivity;
import com.fenvorio.drawings.ui.activity.UserListInCompanyActivity;
import com.fenvorio.drawings.ui.activity.UserListInDepartmentActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

/** The mine tab's people and organisation screens against the backend stand-in. */
public class PeopleJobsTest extends AppTestSupport {

    /**
     * The failure tip the screens show when a load fails. Assertions match it as a substring, so
     * it must equal the app's text exactly.
     */
    private static final String FAIL = "获取数据失败，下拉重试";

    // ------------------------------------------------------------------ helpers

    /** Logs in and opens the entry with this id on the mine tab. */
    private <T extends Activity> T fromMine(String account, int entry, Class<T> type) {
        // Every account in these tests shares this password. Logging in again starts a fresh main
        // activity, so each call to this helper begins from a new session screen.
        DrawingsMainActivity main = login(account, "123456");
        click(main, R.id.mine_button);
        click(main, entry);
        // The activity is whichever one the main activity started next, cast to the expected type.
        // The entry click must therefore be the last thing that started an activity.
        return next(main, type);
    }

    /**
     * The view's visibility is read without a null check, so the id must belong to the activity's
     * layout. This helper never checks the view's contents.
     */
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
                // Lists are read through `rows` and other views through `texts`, and the check is
                // containment. A text that is part of a longer row therefore also satisfies it.
                return (root instanceof RecyclerView ? rows((RecyclerView) root) : texts(root)).contains(text);
            }
        });
    }

    private static void tap(Activity activity, int list, int position, int view) {
        // The position counts adapter rows from 0 in the list after layout. The click goes to a
        // child view inside that row, not to the row itself.
        item(laidOut(activity, list), position).findViewById(view).performClick();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void myDetailsShowTheLoggedInUserAndAPullRetriesAfterAFailedLoad() throws Exception {
        DrawingsMainActivity main = login("user1", "123456");
        click(main, R.id.mine_button);
        // The port is kept before stopping so that the restart below listens on the address the
        // app already uses.
        int port = backend.port();
        // Stopping the server before opening the screen makes its first load fail. Its content
        // stays hidden while the loading layout shows the tip.
        backend.stop();
        click(main, R.id.my_info_textview);
        MyDetailInfoActivity detail = next(main, MyDetailInfoActivity.class);
        waitText(detail.findViewById(R.id.loading_refresh_layout), FAIL);
        assertEquals(View.GONE, detail.findViewById(R.id.content_layout).getVisibility());

        // A new server instance replaces the field, because the stopped one is not reused.
        backend = BackendServer.start(port);
        // Only this pull asks again; nothing reloads on its own once the server is back.
        pull((SwipeRefreshLayout) detail.findViewById(R.id.loading_refresh_layout));
        waitShown(detail, R.id.content_layout);
        assertEquals("刘洋", text(detail, R.id.person_name_textview));
        assertEquals("示例建筑设计有限公司", text(detail, R.id.company_name_textview));
        assertEquals("设计部", text(detail, R.id.department_name_textview));
        assertEquals("13800000003", text(detail, R.id.phone_num_textview));
        // After a successful load, the loading layout is gone and the content layout takes its
        // place.
        assertEquals(View.GONE, detail.findViewById(R.id.loading_refresh_layout).getVisibility());
    }

    @Test
    public void companyInfoShowsNamePhoneAndAddress() {
        MyCompanyInfoActivity company = fromMine("admin", R.id.company_info_textview, MyCompanyInfoActivity.class);
        waitShown(company, R.id.content_layout);
        assertEquals("示例建筑设计有限公司", text(company, R.id.company_name_textview));
        assertEquals("010-88886666", text(company, R.id.phone_num_textview));
        assertEquals("北京市海淀区示例路 1 号", text(company, R.id.location_textview));
    }

    @Test
    public void departmentsListContactsDialAndOpenTheirUsers() {
        final DepartmentListInfoActivity list = fromMine("super", R.id.department_info_textview, DepartmentListInfoActivity.class);
        // Four adapter items are three departments and the footer row.
        waitUntil(() -> laidOut(list, R.id.department_recycler).getAdapter().getItemCount() == 4);
        String shown = texts(laidOut(list, R.id.department_recycler));
        // Each department row gives three text lines: its name, its contact and its contact's
        // phone.
        assertTrue(shown, shown.startsWith("设计部\n张伟\n13800000001\n监理部\n王强\n13800000005\n施工部\n李娜\n13800000002\n"));
        assertTrue(shown, shown.endsWith("加载完成\n"));

        // Row 2 is the third department. Tapping its phone view starts a dial intent with that
        // contact's number as a tel: URI.
        tap(list, R.id.department_recycler, 2, R.id.phone_textview);
        Intent dial = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());

        // The detail icon opens that department's users, and the intent carries the department id.
        // The third row carries id 2, so ids do not follow row order.
        tap(list, R.id.department_recycler, 2, R.id.detail_imageview);
        final UserListInDepartmentActivity users = next(list, UserListInDepartmentActivity.class);
        assertEquals(2, users.getIntent().getIntExtra("department_id", 0));
        waitText(users.findViewById(R.id.user_recycler), "陈静");
        assertEquals("施工部\n", texts(users.findViewById(R.id.topbar)));
        // The user rows also give three lines each: name, department and phone.
        assertTrue(texts(laidOut(users, R.id.user_recycler)).startsWith("李娜\n施工部\n13800000002\n陈静\n"));
    }

    @Test
    public void departmentSearchKeepsItsHistoryChipsUntilCleared() {
        DepartmentListInfoActivity list = fromMine("super", R.id.department_info_textview, DepartmentListInfoActivity.class);
        click(list, R.id.topbar_left_search);
        final SearchForDepartmentListActivity search = next(list, SearchForDepartmentListActivity.class);
        EditText box = (EditText) search.findViewById(R.id.search_edittext);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);          // empty: nothing is asked or kept
        assertEquals("", prefs().getString("department_list_type", ""));

        // Only a non-empty term is searched and kept as history under the `department_list_type`
        // preference.
        box.setText("施工");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> search.findViewById(R.id.list_layout).getVisibility() == View.VISIBLE);
        // A single match plus the footer row proves the search filters by department name.
        assertEquals("施工部\n李娜\n13800000002\n加载完成\n", texts(laidOut(search, R.id.list_recycler)));

        box.setText("监理");                                          // typed over the last term
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitText(search.findViewById(R.id.list_recycler), "王强");
        // Clearing the box brings back the history chips, listed in the order the terms were
        // searched.
        click(search, R.id.clear_imageview);
        assertEquals("施工\n监理\n", texts(search.findViewById(R.id.qmui_float_layout)));

        // the chips are kept for the next visit; a chip searches again
        click(list, R.id.topbar_left_search);
        final SearchForDepartmentListActivity again = next(list, SearchForDepartmentListActivity.class);
        ViewGroup chips = (ViewGroup) again.findViewById(R.id.qmui_float_layout);
        assertEquals("施工\n监理\n", texts(chips));
        // Tapping a chip puts its term back in the box and searches again.
        click(chips.getChildAt(0));
        waitText(again.findViewById(R.id.list_recycler), "李娜");
        assertEquals("施工", ((EditText) again.findViewById(R.id.search_edittext)).getText().toString());

        // The delete icon removes the chips from the open screen and also erases the stored
        // history.
        click(again, R.id.search_del_imageview);
        assertEquals(0, chips.getChildCount());
        assertEquals("", prefs().getString("department_list_type", ""));
    }

    @Test
    public void departmentUsersArePagedWithoutDuplicatesDialAndOpenDetails() {
        // Department 1 already holds two users, so 25 more make 27. The list therefore needs a
        // second page.
        addUsers(25, 1);
        DepartmentListInfoActivity list = fromMine("super", R.id.department_info_textview, DepartmentListInfoActivity.class);
        waitUntil(() -> laidOut(list, R.id.department_recycler).getAdapter().getItemCount() == 4);
        tap(list, R.id.department_recycler, 0, R.id.detail_imageview);
        final UserListInDepartmentActivity users = next(list, UserListInDepartmentActivity.class);
        assertEquals("设计部\n", texts(users.findViewById(R.id.topbar)));
        // 27 users fill one page of 20 and a second page of 7.
        pages(users, R.id.user_recycler, 27);

        // Row 1 is the logged-in user, `user1`, so its dial intent and details are checked against
        // that account.
        tap(users, R.id.user_recycler, 1, R.id.phone_textview);
        assertEquals("tel:13800000003", shadowOf(users).getNextStartedActivity().getDataString());
        tap(users, R.id.user_recycler, 1, R.id.detail_imageview);
        PersonalInfoActivity person = next(users, PersonalInfoActivity.class);
        // The detail screen is opened by user id, which it reads from the `user_id` extra.
        assertEquals("user1", person.getIntent().getStringExtra("user_id"));
        waitShown(person, R.id.content_layout);
        assertEquals("刘洋", text(person, R.id.person_name_textview));
    }

    @Test
    public void aPullOnAFullFirstPageOfDepartmentUsersStillOffersMore() {
        addUsers(25, 1);
        DepartmentListInfoActivity list = fromMine("super", R.id.department_info_textview, DepartmentListInfoActivity.class);
        waitUntil(() -> laidOut(list, R.id.department_recycler).getAdapter().getItemCount() == 4);
        tap(list, R.id.department_recycler, 0, R.id.detail_imageview);
        final UserListInDepartmentActivity users = next(list, UserListInDepartmentActivity.class);
        // 21 rows are a full first page plus the footer.
        waitCount(users.getWindow().getDecorView(), R.id.user_recycler, 21);
        final SwipeRefreshLayout content = (SwipeRefreshLayout) users.findViewById(R.id.content_refresh_layout);
        // After a refresh returns a full page, the footer must again say loading is complete
        // rather than that there is no more. This keeps further paging possible.
        pull(content);
        waitUntil(() -> !content.isRefreshing());
        assertTrue(rows(laidOut(users, R.id.user_recycler)).endsWith("加载完成\n"));
    }

    @Test
    public void aUsersDetailsFromTheCompanyListShowThatUser() {
        // Row 3 of the company list, once loaded, is the user whose details are checked below.
        UserListInCompanyActivity users = fromMine("admin", R.id.user_info_textview, UserListInCompanyActivity.class);
        waitText(users.findViewById(R.id.user_recycler), "陈静");
        tap(users, R.id.user_recycler, 3, R.id.detail_imageview);
        PersonalInfoActivity person = next(users, PersonalInfoActivity.class);
        waitShown(person, R.id.content_layout);
        assertEquals("个人信息\n", texts(person.findViewById(R.id.topbar)));
        assertEquals("陈静", text(person, R.id.person_name_textview));
        assertEquals("示例建筑设计有限公司", text(person, R.id.company_name_textview));
        assertEquals("施工部", text(person, R.id.department_name_textview));
        assertEquals("13800000004", text(person, R.id.phone_num_textview));
    }

    @Test
    public void companyUsersArePagedAndSearchedWithHistoryChips() {
        // The company starts with 5 users, so 20 added to department 3 make 25 in the company
        // list.
        addUsers(20, 3);
        UserListInCompanyActivity users = fromMine("super", R.id.user_info_textview, UserListInCompanyActivity.class);
        pages(users, R.id.user_recycler, 25);

        click(users, R.id.topbar_left_search);
        final SearchForUserListActivity search = next(users, SearchForUserListActivity.class);
        EditText box = (EditText) search.findViewById(R.id.search_edittext);
        // This prefix matches the company's five original phone numbers but none of the added
        // ones, which begin with 139. That gives 5 rows plus the footer, 6 items.
        box.setText("1380000000");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> search.findViewById(R.id.list_layout).getVisibility() == View.VISIBLE);
        assertEquals(6, laidOut(search, R.id.list_recycler).getAdapter().getItemCount());
        box.setText("陈");                                            // typed over the last term
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A single match plus the footer gives 2 items.
        waitUntil(() -> laidOut(search, R.id.list_recycler).getAdapter().getItemCount() == 2);
        assertEquals("陈静\n施工部\n13800000004\n加载完成\n", texts(laidOut(search, R.id.list_recycler)));

        click(search, R.id.clear_imageview);
        ViewGroup chips = (ViewGroup) search.findViewById(R.id.qmui_float_layout);
        // Both terms are kept, oldest first.
        assertEquals("1380000000\n陈\n", texts(chips));
        // Chip 1 is the second term, so tapping it repeats that search.
        click(chips.getChildAt(1));
        waitText(search.findViewById(R.id.list_recycler), "陈静");
        click(search, R.id.search_del_imageview);
        assertEquals(0, chips.getChildCount());
        // User search history lives under its own preference key, apart from the department
        // history.
        assertEquals("", prefs().getString("user_list_type", ""));
    }

    @Test
    public void listsShowTheFailureTipOrWarningWhenTheServerCannotBeReached() {
        // Each screen is opened once while the server is up, so that the later failures come only
        // from the stopped server.
        DrawingsMainActivity main = login("super", "123456");
        click(main, R.id.mine_button);
        click(main, R.id.department_info_textview);
        DepartmentListInfoActivity departments = next(main, DepartmentListInfoActivity.class);
        click(main, R.id.user_info_textview);
        UserListInCompanyActivity users = next(main, UserListInCompanyActivity.class);
        click(main, R.id.company_info_textview);
        MyCompanyInfoActivity company = next(main, MyCompanyInfoActivity.class);
        waitText(users.findViewById(R.id.user_recycler), "陈静");
        waitShown(company, R.id.content_layout);
        // Every load from here on fails, both on the newly opened screens and on a search started
        // from a screen opened earlier.
        backend.stop();

        click(main, R.id.department_info_textview);
        DepartmentListInfoActivity noDepartments = next(main, DepartmentListInfoActivity.class);
        waitText(noDepartments.findViewById(R.id.loading_refresh_layout), FAIL);
        click(main, R.id.user_info_textview);
        UserListInCompanyActivity noUsers = next(main, UserListInCompanyActivity.class);
        waitText(noUsers.findViewById(R.id.loading_refresh_layout), FAIL);
        click(main, R.id.company_info_textview);
        MyCompanyInfoActivity noCompany = next(main, MyCompanyInfoActivity.class);
        waitText(noCompany.findViewById(R.id.loading_refresh_layout), FAIL);

        click(users, R.id.topbar_left_search);
        SearchForUserListActivity search = next(users, SearchForUserListActivity.class);
        EditText box = (EditText) search.findViewById(R.id.search_edittext);
        box.setText("陈");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A failed search reports the tip in a dialog, and the history area stays visible instead
        // of the result list.
        waitForDialogText(FAIL);
        assertEquals(View.VISIBLE, search.findViewById(R.id.history_layout).getVisibility());
    }

    /** Registers n users in department dept, as their own registrations would. */
    private void addUsers(int n, int dept) {
        // The ids run t0 to t(n-1), the names carry the same suffix, and the phones count up from
        // 13900000000. All of them are in company 1. For n = 25 this gives ids t0 to t24 and
        // phones up to 13900000024, none clashing with existing users.
        for (int i = 0; i < n; i++) {
            api("user/createUser", "id", "t" + i, "password", "123456", "name", "测试" + i, "sex", "男",
                    "phone", String.valueOf(13900000000L + i), "companyId", "1", "departmentId", String.valueOf(dept));
        }
    }

    /**
     * The first page holds 20 users; scrolling to the end brings the rest, and scrolling there
     * again adds nothing twice and tells there is no more.
     */
    private void pages(final Activity activity, final int list, int total) {
        // A first load of 21 items is 20 users and the footer, even when `total` is larger.
        waitUntil(() -> laidOut(activity, list).getAdapter().getItemCount() == 21);
        assertTrue(rows(laidOut(activity, list)).endsWith("加载完成\n"));
        dragToEnd(laidOut(activity, list));
        // The count includes the footer row, so for total = 27 the list ends at 28 items.
        final int count = total + 1;
        waitUntil(() -> laidOut(activity, list).getAdapter().getItemCount() == count);
        dragToEnd(laidOut(activity, list));
        // The second drag at the end must not add rows. It only turns the footer into the no-more
        // text.
        waitUntil(() -> rows(laidOut(activity, list)).endsWith("没有更多了\n"));
        String[] lines = rows(laidOut(activity, list)).split("\n");
        assertEquals(count, laidOut(activity, list).getAdapter().getItemCount());
        java.util.Set<String> names = new java.util.HashSet<>();
        for (int i = 0; i < total; i++) {
            // Each user row gives three lines with the name first, so `lines[3 * i]` is the i-th
            // user's name. The set only reaches `total` if no user was added twice across pages.
            names.add(lines[3 * i]);
        }
        assertEquals(total, names.size());
    }
}
