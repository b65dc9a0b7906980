/*
 * Fills the backend with one project and five send plans, logs in as super and checks the
 * statistics tab: five totals, one stacked bar per department, four lines over twelve months, and
 * the marker texts after a value is highlighted. thisMonth and planMonth keep the plans apart in
 * time, because the unsent plans are due six months from the current month. optionCount mirrors
 * the backend's option ids, so plans are created in order on a fresh backend. The refresh and
 * failure tests pull the SwipeRefreshLayouts and stop and restart the backend on the same port.
 */
package com.fenvorio.drawings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.fenvorio.drawings.ui.activity.DrawingsMainActivity;
import com.fenvorio.drawings.ui.fragment.StatisticalAnalysisFragment;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Test;

import java.util.Calendar;
import java.util.concurrent.Callable;

/** The statistics tab: totals, the department bar chart, the monthly line chart, refresh and failure. */
public class StatisticsJobsTest extends AppTestSupport {

    /**
     * Calendar.MONTH runs from 0 to 11, matching the line chart's entry indices.
     */
    private final int thisMonth = Calendar.getInstance().get(Calendar.MONTH);
    /**
     * Always six months away from thisMonth; for example, thisMonth 9 gives planMonth 3.
     */
    private final int planMonth = (thisMonth + 6) % 12;
    /**
     * The backend's option ids are taken to run 1, 2, 3 in creation order, so this counter
     * predicts each new id.
     */
    private int optionCount;

    /**
     * One project with one drawing and five send plans, as their senders and receivers would
     * make them: 设计部 plans one to 施工部 and sends two to 监理部; 施工部 sends one to 设计部,
     * which receives it, and plans one to 监理部. The two unsent plans are due in planMonth.
     */
    private void preparePlans() {
        Calendar due = Calendar.getInstance();
        // Noon on the 15th of planMonth in the current year. The date may lie in the past; the
        // line chart checks only the month index.
        due.set(due.get(Calendar.YEAR), planMonth, 15, 12, 0, 0);
        String dueTime = String.valueOf(due.getTimeInMillis());
        String now = String.valueOf(System.currentTimeMillis());
        api("project/createProjectInfo", "creator", "super", "projectId", "P1", "projectName", "住宅楼",
                "projectType", "1", "startTime", now, "endTime", String.valueOf(due.getTimeInMillis() + 400L * 86400000L),
                "departmentIds", "1", "departmentIds", "2", "departmentIds", "3");
        api("draw/createDraw", "projectId", "P1", "drawId", "D1", "drawName", "平面图", "count", "3",
                "departmentId", "1", "userId", "super", "userName", "张伟", "createTime", now);
        // From department 1: one unsent plan to 2 and two sent to 3. From department 2: one sent
        // to 1 and received there, and one unsent to 3.
        plan("super", "1", "2", "user2", dueTime);
        send(plan("super", "1", "3", "user3", now));
        send(plan("super", "1", "3", "user3", now));
        String received = plan("user2", "2", "1", "user1", now);
        send(received);
        // user1 receives the plan sent to department 1, the only received one.
        api("option/receiveDraw", "optionId", received, "userId", "user1");
        plan("user2", "2", "3", "user3", dueTime);
    }

    private String plan(String creator, String fromDept, String toDept, String receiver, String time) {
        api("option/createDrawOption", "creator", creator, "projectId", "P1", "drawId", "D1",
                "creatorDepartmentId", fromDept, "departmentId", toDept, "userId", receiver,
                "createTime", time, "count", "1");
        // Returns the id the backend is expected to give this option, for send and receiveDraw.
        return String.valueOf(++optionCount);
    }

    private void send(String optionId) {
        api("option/sendDrawList", "projectId", "P1", "optionId", optionId);
    }

    /** Logs in as super and opens the statistics tab; waits for the totals to arrive. */
    private View openTab() {
        DrawingsMainActivity main = login("super", "123456");
        View button = main.findViewById(R.id.statistics_button);
        // Only a role like super's shows the statistics button.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        final View tab = fragment(main, StatisticalAnalysisFragment.class).getView();
        // The totals and both charts load separately, so the wait needs the content shown and data
        // in both charts.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return tab.isShown() && tab.findViewById(R.id.content_refresh_layout).isShown()
                        && lineChart(tab).getData() != null && barChart(tab).getData() != null;
            }
        });
        return tab;
    }

    private static BarChart barChart(View tab) {
        return (BarChart) tab.findViewById(R.id.barChart);
    }

    private static LineChart lineChart(View tab) {
        return (LineChart) tab.findViewById(R.id.line_chart);
    }

    private static String totals(View tab) {
        // The five totals joined in screen order. As the expected strings show, each text ends
        // with a newline.
        return texts(tab.findViewById(R.id.project_amount_textview)) + texts(tab.findViewById(R.id.plan_send_amount_textview))
                + texts(tab.findViewById(R.id.actual_send_amount_textview)) + texts(tab.findViewById(R.id.receiver_amount_textview))
                + texts(tab.findViewById(R.id.plan_received_amount_textview));
    }

    /** The marker's texts, one a line: label, then plan send, plan received, sent, received. */
    private static String marker(com.github.mikephil.charting.charts.Chart<?> chart) {
        // The marker is a View, so its texts are read like any layout.
        return texts((View) chart.getMarker());
    }

    @Test
    public void totalsCountTheCompanysStoredPlans() {
        preparePlans();
        View tab = openTab();
        // projects, planned to send, sent, received, planned to receive
        assertEquals("1\n2\n3\n1\n2\n", totals(tab));
    }

    @Test
    public void barChartHasOneStackPerDepartmentAndItsMarker() {
        preparePlans();
        BarChart chart = barChart(openTab());
        assertEquals(1, chart.getBarData().getDataSetCount());
        // Each stack is plan send, plan received, sent, received. For example, 监理部 has 0 sent and
        // 2 plans to receive: the two plans sent to it from department 1. Note that the bars do
        // not follow the department ids 1, 2, 3.
        float[][] stacks = {{1, 0, 2, 1}, {0, 2, 0, 0}, {1, 0, 1, 0}};
        String[] names = {"设计部", "监理部", "施工部"};
        assertEquals(3, chart.getBarData().getDataSetByIndex(0).getEntryCount());
        for (int i = 0; i < 3; i++) {
            BarEntry e = chart.getBarData().getDataSetByIndex(0).getEntryForIndex(i);
            assertEquals(i, e.getX(), 0f);
            assertTrue(names[i], java.util.Arrays.equals(stacks[i], e.getYVals()));
            assertEquals(names[i], chart.getXAxis().getValueFormatter().getFormattedValue(i, chart.getXAxis()));
        }
        // highlightValue(x, dataSetIndex); there is only one bar data set, so x picks the
        // department.
        chart.highlightValue(1, 0);
        assertEquals("监理部\n计划发送: 0\n计划接收: 2\n实际发送: 0\n实际接收: 0\n", marker(chart));
        chart.highlightValue(0, 0);
        assertEquals("设计部\n计划发送: 1\n计划接收: 0\n实际发送: 2\n实际接收: 1\n", marker(chart));
    }

    @Test
    public void lineChartHasFourLinesOverTwelveMonthsAndItsMarker() {
        preparePlans();
        LineChart chart = lineChart(openTab());
        String[] months = app.getResources().getStringArray(R.array.month_array);
        String[] lines = app.getResources().getStringArray(R.array.line_chart_array_v2);
        assertEquals(4, chart.getLineData().getDataSetCount());
        // per line (in legend order): its value in planMonth and in thisMonth
        float[][] expected = {{2, 0}, {0, 2}, {0, 3}, {0, 1}};
        // The unsent plans count as planned sends in planMonth. Everything created now counts in
        // thisMonth: 2 to receive, 3 sent and 1 received.
        for (int i = 0; i < 4; i++) {
            ILineDataSet set = chart.getLineData().getDataSetByIndex(i);
            assertEquals(lines[i], set.getLabel());
            assertEquals(12, set.getEntryCount());
            assertEquals(lines[i], expected[i][0], set.getEntryForIndex(planMonth).getY(), 0f);
            assertEquals(lines[i], expected[i][1], set.getEntryForIndex(thisMonth).getY(), 0f);
        }
        for (int m = 0; m < 12; m++) {
            assertEquals(months[m], chart.getXAxis().getValueFormatter().getFormattedValue(m, chart.getXAxis()));
        }
        // Highlighting any line shows all four values of that month in the marker.
        chart.highlightValue(thisMonth, 2);
        assertEquals(months[thisMonth] + "\n计划发送: 0\n计划接收: 2\n实际发送: 3\n实际接收: 1\n", marker(chart));
        chart.highlightValue(planMonth, 0);
        assertEquals(months[planMonth] + "\n计划发送: 2\n计划接收: 0\n实际发送: 0\n实际接收: 0\n", marker(chart));
    }

    @Test
    public void aCompanyWithoutDepartmentsShowsItsTotalsAndNoBars() {
        // owner2 管理的公司还没有部门，本人也不属于任何部门
        DrawingsMainActivity main = login("owner2", "123456");
        // That company has no departments, so its bar chart never gets data and the wait leaves
        // the bar chart out.
        click(main, R.id.statistics_button);
        final View tab = fragment(main, StatisticalAnalysisFragment.class).getView();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return tab.findViewById(R.id.content_refresh_layout).isShown() && lineChart(tab).getData() != null;
            }
        });
        assertEquals("0\n0\n0\n0\n0\n", totals(tab));
        assertEquals(null, barChart(tab).getData());
    }

    @Test
    public void pullToRefreshReloadsAllThree() {
        final View tab = openTab();
        // A fresh backend gives all zeros before the plans exist.
        assertEquals("0\n0\n0\n0\n0\n", totals(tab));
        preparePlans();
        pull((SwipeRefreshLayout) tab.findViewById(R.id.content_refresh_layout));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for the reload to reach the totals, 监理部's planned-receive segment and the
                // sent line in thisMonth, so all three loads must have finished.
                return totals(tab).equals("1\n2\n3\n1\n2\n")
                        && barChart(tab).getBarData().getDataSetByIndex(0).getEntryForIndex(1).getYVals()[1] == 2f
                        && lineChart(tab).getLineData().getDataSetByIndex(2).getEntryForIndex(thisMonth).getY() == 3f;
            }
        });
        // The spinner has to stop once the reload is done.
        assertFalse(((SwipeRefreshLayout) tab.findViewById(R.id.content_refresh_layout)).isRefreshing());
    }

    @Test
    public void aFailedLoadShowsTheEmptyStateAndPullingItRetries() throws java.io.IOException {
        final View tab = openTab();
        // With the backend stopped, the refresh fails and the tab swaps its content for the
        // loading layout with a retry tip.
        backend.stop();
        pull((SwipeRefreshLayout) tab.findViewById(R.id.content_refresh_layout));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return tab.findViewById(R.id.loading_refresh_layout).isShown();
            }
        });
        assertEquals("获取数据失败，下拉重试", ((TextView) tab.findViewById(R.id.loading_tip_textview)).getText().toString());
        assertFalse(tab.findViewById(R.id.content_refresh_layout).isShown());
        // once the server answers again, pulling the empty state brings the content back
        int port = backend.port();
        backend = backendstub.BackendServer.start(port);
        pull((SwipeRefreshLayout) tab.findViewById(R.id.loading_refresh_layout));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return tab.findViewById(R.id.content_refresh_layout).isShown() && totals(tab).equals("0\n0\n0\n0\n0\n");
            }
        });
    }
}
