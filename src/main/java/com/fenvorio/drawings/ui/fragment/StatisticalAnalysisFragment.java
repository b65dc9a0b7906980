/*
 * Shows a company's drawing statistics as five count fields, a stacked bar chart per department
 * and a monthly line chart. initViews reads the company id from preferences. initData, both
 * pull-to-refresh layouts and a broadcast receiver each ask StatisticPresenter for the same three
 * loads. The presenter answers through showDocumentsNumber, showDepartmentStatistic and
 * showCompanyStatistic. Either the loading layout or the content layout is visible at a time, and
 * the document-count callback or showEmpty picks which. Both charts read the four entries of
 * chartColors by the same index, so a series keeps its color in both.
 */
package com.fenvorio.drawings.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenvorio.drawings.R;
import com.fenvorio.drawings.bean.CompanyStatisticResponseDao;
import com.fenvorio.drawings.bean.DocumentsNumberStatisticsResponseDao;
import com.fenvorio.drawings.bean.EveryDepartmentStatisticResponseDao;
import com.fenvorio.drawings.bean.vo.DepartmentVO;
import com.fenvorio.drawings.bean.vo.DocumentsNumberVO;
import com.fenvorio.drawings.bean.vo.EchartsVO;
import com.fenvorio.drawings.chart.BarMarkerView;
import com.fenvorio.drawings.chart.LineMarkerView;
import com.fenvorio.drawings.preference.PreferenceStore;
import com.fenvorio.drawings.presenter.BasePresenter;
import com.fenvorio.drawings.presenter.StatisticPresenter;
import com.fenvorio.drawings.session.AppUtils;
import com.fenvorio.drawings.ui.view.StatisticsView;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements StatisticsView so the presenter can push results back; every cast of presenter to
 * StatisticPresenter in this class relies on createPresenter returning one.
 */
public class StatisticalAnalysisFragment extends BaseFragment implements StatisticsView {

    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.loading_tip_textview)
    TextView mLoadingTipTV;
    /**
     * Visible before the first counts arrive and after a failure; its own refresh listener lets a
     * pull retry all three loads.
     */
    @BindView(R.id.loading_refresh_layout)
    SwipeRefreshLayout mLoadingRL;
    /**
     * Holds the counts and both charts; it replaces mLoadingRL once showDocumentsNumber gets data.
     */
    @BindView(R.id.content_refresh_layout)
    SwipeRefreshLayout mContentRL;
    @BindView(R.id.project_amount_textview)
    TextView mProjectAmountTV;
    @BindView(R.id.plan_send_amount_textview)
    TextView mPlanSendAmountTV;
    @BindView(R.id.actual_send_amount_textview)
    TextView mActualSendAmountTV;
    @BindView(R.id.receiver_amount_textview)
    TextView mReceiverAmountTV;
    @BindView(R.id.barChart)
    BarChart mBarChart;
    @BindView(R.id.line_chart)
    LineChart mLineChart;
    @BindView(R.id.plan_received_amount_textview)
    TextView mPlanReceivedAmountTV;

    private PreferenceStore prefs;

    /**
     * Empty until initViews reads it from preferences; every presenter load receives it unchanged.
     */
    private String companyId = "";
    Unbinder unbinder;
    /**
     * Series colors by index: 0 planned send, 1 planned receive, 2 actual send, 3 actual receive.
     * The bar chart's stack order and the line chart's legend indexes follow the same scheme.
     */
    private int[] chartColors;
    /**
     * The three broadcast actions that trigger a reload; initData puts all of them into one
     * IntentFilter.
     */
    private final String listUpdateAction = "update.lastest.file.list";
    private final String drawStateAction = "update.draw.state";
    private final String editOptionAction = "edit.option";

    /**
     * 数据刷新广播
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        // A broadcast matching any of the three actions reloads all three datasets for the current
        // companyId. The results come back through the same callbacks as the first load.
        @Override
        public void onReceive(Context context, Intent intent) {
            ((StatisticPresenter) presenter).loadDocumentStatistics(companyId);
            ((StatisticPresenter) presenter).loadDepartmentStatistics(companyId);
            ((StatisticPresenter) presenter).loadCompanyStatistics(companyId);
        }
    };

    @Override
    public void showEmpty() {
        // Goes back to the loading layout so that a pull on it can retry.
        mLoadingRL.setVisibility(View.VISIBLE);
        mContentRL.setVisibility(View.GONE);
        // The refresh may have started from either layout, so both spinners are stopped.
        if (mLoadingRL.isRefreshing()) {
            mLoadingRL.setRefreshing(false);
        }
        if (mContentRL.isRefreshing()) {
            mContentRL.setRefreshing(false);
        }
        mLoadingTipTV.setText(getString(R.string.label_get_data_fail_text));
    }

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter, so a subclass can supply another StatisticPresenter without
        // overriding this method.
        return newPresenter();
    }

    protected StatisticPresenter newPresenter() {
        return new StatisticPresenter(getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_statistical_analysis;
    }

    @Override
    protected void initViews() {
        // Preferences are opened under the app's name; company_id falls back to an empty string
        // when it is absent.
        prefs = new PreferenceStore(getActivity(), AppUtils.getAppName(getActivity()));
        companyId = (String) prefs.getValue("company_id", "");
        QMUIStatusBarHelper.translucent(getActivity());
        mTopbar.setBackgroundColor(getResources().getColor(R.color.theme_color_green_v2));
        mTopbar.setTitle(getString(R.string.label_statistics_analysis_text));
    }

    @Override
    protected void initData() {
        // Starts on the loading layout; showDocumentsNumber swaps in the content once counts
        // arrive.
        mLoadingRL.setVisibility(View.VISIBLE);
        mContentRL.setVisibility(View.GONE);
        // Pulling either layout reissues the same three loads as the first draw.
        mLoadingRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((StatisticPresenter) presenter).loadDocumentStatistics(companyId);
                ((StatisticPresenter) presenter).loadDepartmentStatistics(companyId);
                ((StatisticPresenter) presenter).loadCompanyStatistics(companyId);
            }
        });
        mContentRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((StatisticPresenter) presenter).loadDocumentStatistics(companyId);
                ((StatisticPresenter) presenter).loadDepartmentStatistics(companyId);
                ((StatisticPresenter) presenter).loadCompanyStatistics(companyId);
            }
        });
        ((StatisticPresenter) presenter).loadDocumentStatistics(companyId);
        // drawBarChart and drawLineChart both read chartColors, and it is filled here before the
        // department and company loads are issued.
        chartColors = new int[] {getResources().getColor(R.color.theme_color_statistic_no_send),
            getResources().getColor(R.color.theme_color_statistic_no_receiver),
            getResources().getColor(R.color.theme_color_statistic_send),
            getResources().getColor(R.color.theme_color_statistic_received)
        };
        ((StatisticPresenter) presenter).loadDepartmentStatistics(companyId);
        // 折线图
        ((StatisticPresenter) presenter).loadCompanyStatistics(companyId);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(editOptionAction);
        intentFilter.addAction(drawStateAction);
        intentFilter.addAction(listUpdateAction);
        // Registered against the activity; onDestroyView unregisters it, which Android only allows
        // for a registered receiver.
        getActivity().registerReceiver(refreshReceiver, intentFilter);
    }

    /**
     * Description: 各部门统计柱形图数据并绘制
     *
     */
    @Override
    public void showDepartmentStatistic(EveryDepartmentStatisticResponseDao responseDao) {
        // Status 0 means success. An empty or null list leaves the previous chart as it is.
        if (responseDao.getStatus() == 0) {
            List<DepartmentVO> list = responseDao.getData();
            // A company without departments has no bars to draw.
            if (list != null && list.size() > 0) {
                List<String> legendList = new ArrayList<>();
                List<Float[]> data = new ArrayList<>();
                List<String> xValueList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    xValueList.add(list.get(i).getDepartmentName());
                    // One Float[4] per department in stack order. For example, plan, plan-receive,
                    // send and receive counts of 5, 3, 4 and 2 become {5f, 3f, 4f, 2f}.
                    Float[] array = new Float[4];
                    for (int j = 0; j < array.length; j++) {
                        switch (j) {
                            case 0:
                                array[j] = (float) list.get(i).getPlanCount();
                                break;
                            case 1:
                                array[j] = (float) list.get(i).getPlanReceiveCount();
                                break;
                            case 2:
                                array[j] = (float) list.get(i).getSendCount();
                                break;
                            case 3:
                                array[j] = (float) list.get(i).getReceiveCount();
                                break;
                            default:
                                break;
                        }
                    }
                    data.add(array);
                }
                // Legend names are added in the same order as the stack indexes, so each label
                // lines up with its color.
                legendList.add(getString(R.string.label_plan_send_amount_v2_text));
                legendList.add(getString(R.string.label_plan_received_amount_text));
                legendList.add(getString(R.string.label_actual_send_amount_text));
                legendList.add(getString(R.string.label_actual_received_amount_text));
                // xValueList and data have one entry per department, which drawBarChart relies on
                // when it indexes data by label position.
                drawBarChart(getActivity(), mBarChart, "", data, xValueList, legendList);
            }
        } else {
            showProgress();
        }
    }

    @Override
    public void showProgress() {
    }

    /**
     * Description: 公司级别统计折线图绘制
     *
     */
    @Override
    public void showCompanyStatistic(CompanyStatisticResponseDao dao) {
        if (dao.getStatus() == 0) {
            List<EchartsVO> list = dao.getData();
            // Only null is skipped. An empty list still redraws the chart, with four empty series.
            if (list != null) {
                List<Float> sendAmountList = new ArrayList<>();
                List<Float> planSendAmountList = new ArrayList<>();
                List<Float> receivedAmountList = new ArrayList<>();
                List<Float> planReceivedAmountList = new ArrayList<>();
                List<String> xValueList = new ArrayList<>();
                // The x labels come from the month resource and do not depend on the response,
                // whatever number of points it contains.
                String[] xArray = getActivity().getResources().getStringArray(R.array.month_array);
                for (String tempStr : xArray) {
                    xValueList.add(tempStr);
                }
                // The i-th EchartsVO becomes point i of every series and is labelled with the i-th
                // month.
                for (int i = 0; i < list.size(); i++) {
                    sendAmountList.add((float) (list.get(i).getSendCount()));
                    planSendAmountList.add((float) (list.get(i).getPlanCount()));
                    receivedAmountList.add((float) (list.get(i).getReceiveCount()));
                    planReceivedAmountList.add((float) (list.get(i).getPlanReceiveCount()));
                }
                // drawLineChart reads indexes 0 to 3 of this array, so it needs at least four
                // entries in color order.
                String[] legendArray = getActivity().getResources().getStringArray(R.array.line_chart_array_v2);
                drawLineChart(getActivity(), mLineChart, legendArray, sendAmountList, planSendAmountList, receivedAmountList, planReceivedAmountList, xValueList);
            }
        }

    }

    @Override
    public void hideProgress() {
    }

    /**
     * 绘制统计折线图
     *
     * @param lineChart    线形图
     * @param legendArray  图例
     * @param receivedList 工程下图纸接收数
     * @param sendList     工程下图纸发送数
     * @param xValueList   x轴刻度值
     */
    private void drawLineChart(Context context, final LineChart lineChart,
                               String[] legendArray, List<Float> sendList, List<Float> planSendList,
                               List<Float> receivedList, List<Float> planReceivedList, final List<String> xValueList) {
        lineChart.setDrawBorders(true);
        // Each list becomes one series whose x value is the position in the list.
        List<Entry> values1 = new ArrayList<>();
        for (int i = 0; i < sendList.size(); i++) {
            values1.add(new Entry(i, sendList.get(i)));
        }
        List<Entry> values2 = new ArrayList<>();
        for (int i = 0; i < planSendList.size(); i++) {
            values2.add(new Entry(i, planSendList.get(i)));
        }

        List<Entry> values3 = new ArrayList<>();
        for (int i = 0; i < receivedList.size(); i++) {
            values3.add(new Entry(i, receivedList.get(i)));
        }
        List<Entry> values4 = new ArrayList<>();
        for (int i = 0; i < planReceivedList.size(); i++) {
            values4.add(new Entry(i, planReceivedList.get(i)));
        }
        // 设置图例显示在底部右侧，水平排列
        Legend legend = lineChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setFormSize(12);
        legend.setFormToTextSpace(4);
        legend.setXEntrySpace(6);
        legend.setEnabled(true);

        // create a dataset and give it a type
        List<com.github.mikephil.charting.interfaces.datasets.ILineDataSet> lineList = new ArrayList<>();
        LineDataSet set1;
        LineDataSet set2;
        LineDataSet set3;
        LineDataSet set4;
        // set1 is actual sends and uses legend and color index 2. set2 (planned sends) uses 0,
        // set3 (actual receives) uses 3 and set4 (planned receives) uses 1.
        set1 = new LineDataSet(values1, legendArray[2]);
        // 以折线的方式呈现
        set1.setMode(LineDataSet.Mode.LINEAR);
        set1.setDrawValues(true);
        // 设置折线的颜色
        set1.setColor(chartColors[2]);
        // 设置点的颜色
        set1.setCircleColor(chartColors[2]);
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(true);
        set1.setDrawIcons(false);
        // 设置折线的宽度
        set1.setLineWidth(2f);

        set2 = new LineDataSet(values2, legendArray[0]);
        // 以折线的方式呈现
        set2.setMode(LineDataSet.Mode.LINEAR);
        set2.setDrawValues(true);
        // 设置折线的颜色
        set2.setColor(chartColors[0]);
        // 设置点的颜色
        set2.setCircleColor(chartColors[0]);
        set2.setDrawCircleHole(false);
        set2.setDrawCircles(true);
        set2.setDrawIcons(false);
        // 设置折线的宽度
        set2.setLineWidth(2f);

        set3 = new LineDataSet(values3, legendArray[3]);
        // 以折线的方式呈现
        set3.setMode(LineDataSet.Mode.LINEAR);
        set3.setDrawValues(true);
        // 设置折线的颜色
        set3.setColor(chartColors[3]);
        // 设置点的颜色
        set3.setCircleColor(chartColors[3]);
        set3.setDrawCircleHole(false);
        set3.setDrawCircles(true);
        set3.setDrawIcons(false);
        // 设置折线的宽度
        set3.setLineWidth(2f);

        set4 = new LineDataSet(values4, legendArray[1]);
        // 以折线的方式呈现
        set4.setMode(LineDataSet.Mode.LINEAR);
        set4.setDrawValues(true);
        // 设置折线的颜色
        set4.setColor(chartColors[1]);
        // 设置点的颜色
        set4.setCircleColor(chartColors[1]);
        set4.setDrawCircleHole(false);
        set4.setDrawCircles(true);
        set4.setDrawIcons(false);
        // 设置折线的宽度
        set4.setLineWidth(2f);

        // Added in index order 0, 1, 2, 3, so the legend lists the series in the same order as the
        // bar chart's stack labels.
        lineList.add(set2);
        lineList.add(set4);
        lineList.add(set1);
        lineList.add(set3);

        // 获取x轴的轴线
        XAxis x = lineChart.getXAxis();
        // 设置x轴显示在底部
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setDrawGridLines(false);
        // 设置x轴的刻度数量
        x.setLabelCount(12, true);
        // Pins the x range to 0 to 11, twelve slots, whatever number of points arrive.
        x.mAxisMaximum = 11f;
        x.mAxisMinimum = 0;
        x.setAxisMaximum(11f);
        x.setGranularity(1);
        // This later call decides the label count: one label per month, without forcing even
        // spacing.
        x.setLabelCount(xValueList.size(), false);
        x.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
                // Maps an axis value back to its month label. The modulo wraps, so with twelve
                // labels the value 12 shows label 0.
                return xValueList.get((int) value % xValueList.size());
            }
        });
        // 获取左侧y轴的轴线
        com.github.mikephil.charting.components.YAxis l = lineChart.getAxisLeft();
        // The y axis starts at zero and steps in whole counts.
        l.setStartAtZero(true);
        l.setTextSize(10f);
        l.setGranularity(1);
        l.setDrawGridLines(true);
        // 右侧不显示y轴
        lineChart.getAxisRight().setEnabled(false);
        // 设置点击折线所示点上显示的提示信息样式
        LineMarkerView mv = new LineMarkerView(getActivity(),
                R.layout.custom_marker_statistic_page_linechart);
        // The marker gets the month labels so a tapped point can show its month.
        mv.setXValueList(xValueList);
        // 将数据填充到折线中
        LineData data = new LineData(lineList);
        data.setValueTextSize(10f);

        mv.setChartView(lineChart);
        // Assigning new data replaces the previous series on every refresh.
        lineChart.setData(data);
        // 允许触摸
        lineChart.setTouchEnabled(true);
        // 不允许X轴缩放
        lineChart.setScaleXEnabled(false);
        // 不允许Y轴缩放
        lineChart.setScaleYEnabled(false);
        // 不显示描述信息
        lineChart.getDescription().setEnabled(false);
        lineChart.setMarker(mv);

        // Forces a redraw with the new data and settings.
        lineChart.invalidate();
    }

    /**
     * 绘制柱形图统计图表
     *
     * @param chart      柱形图
     * @param label      数据集标签
     * @param data       绘制数据
     * @param xValueList x轴标签数据
     */
    private void drawBarChart(Context context, BarChart chart, String label,
                              List<Float[]> data, List<String> xValueList, final List<String> legendNameList) {
        // 右下角描述信息
        chart.getDescription().setEnabled(false);
        // 设置最多显示数值的数量
        chart.setMaxVisibleValueCount(40);
        // 显示边框
        chart.setDrawBorders(true);
        // 设置是否可以拖曳
        chart.setTouchEnabled(true);
        // 不允许X轴缩放
        chart.setScaleXEnabled(false);
        // 不允许Y轴缩放
        chart.setScaleYEnabled(false);
        // 设置柱形图的图例所在位置，右下方水平显示
        Legend legend = chart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setFormSize(12);
        legend.setFormToTextSpace(4);
        legend.setXEntrySpace(6);
        // 设置x坐标轴
        XAxis xl = chart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setDrawGridLines(true);
        // 设置x轴标签数量
        xl.setLabelCount(xValueList.size(), false);
        xl.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
                return xValueList.get((int) value % xValueList.size());
            }
        });
        // 左侧设置属性
        com.github.mikephil.charting.components.YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setStartAtZero(true);
        leftAxis.setGranularity(1);
        // 右侧
        chart.getAxisRight().setEnabled(false);
        // 输入数据
        ArrayList<com.github.mikephil.charting.data.BarEntry> values = new ArrayList<>();
        // Builds one stacked BarEntry per department at x = i. The loop runs over the labels, so
        // data needs at least as many rows, and each row copies data.get(0).length values (four
        // here).
        for (int i = 0; i < xValueList.size(); i++) {
            float[] value = new float[data.get(0).length];
            for (int j = 0; j < value.length; j++) {
                value[j] = data.get(i)[j];
            }
            values.add(new com.github.mikephil.charting.data.BarEntry(i, value));
        }
        // 柱形分组颜色
        int[] colors = new int[data.get(0).length];
        // Copies one color per stack slot from chartColors, which has four entries.
        for (int i = 0; i < data.get(0).length; i++) {
            colors[i] = chartColors[i];
        }
        com.github.mikephil.charting.data.BarDataSet stackDataSet = null;
        // On a repeat draw after a refresh or broadcast, only the entries of the existing first
        // data set are replaced. The colors, stack labels and value formatter set on the first
        // draw are kept.
        if (chart.getData() != null
                && ((com.github.mikephil.charting.data.BarData) chart.getData()).getDataSetCount() > 0) {
            stackDataSet = (com.github.mikephil.charting.data.BarDataSet) ((com.github.mikephil.charting.data.BarData) chart
                    .getData()).getDataSetByIndex(0);
            stackDataSet.setValues(values);
            ((com.github.mikephil.charting.data.BarData) chart.getData()).notifyDataChanged();
            // Both notifications are needed so the chart recomputes its ranges from the new
            // entries before invalidate.
            chart.notifyDataSetChanged();
        } else {
            // 若图表中原先没有数据再加载
            stackDataSet = new com.github.mikephil.charting.data.BarDataSet(values, label);
            // 设置分组颜色
            stackDataSet.setColors(colors);
            // 柱形图上方分组标签
            String[] titleArr = new String[legendNameList.size()];
            // Stack labels come from legendNameList in stack-index order, so the legend names
            // match the colors.
            for (int i = 0; i < titleArr.length; i++) {
                titleArr[i] = legendNameList.get(i);
            }
            stackDataSet.setStackLabels(titleArr);
            // 设置每个小柱形上显示的文字
            stackDataSet.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                com.github.mikephil.charting.utils.ViewPortHandler viewPortHandler) {
                    // Shows each segment as a whole count; for example, 7.0 is drawn as "7".
                    return "" + (int) value;
                }
            });
            ArrayList<com.github.mikephil.charting.interfaces.datasets.IBarDataSet> dataSets = new ArrayList<>();
            stackDataSet.setDrawIcons(false);
            dataSets.add(stackDataSet);
            // 数据设置到图表中
            com.github.mikephil.charting.data.BarData stackDataReverse = new com.github.mikephil.charting.data.BarData(dataSets);
            // 柱形顶部数值的样式
            stackDataReverse.setValueTextSize(12f);
            stackDataReverse.setValueTextColor(Color.BLACK);
            chart.setData(stackDataReverse);
        }
        // 设置点击柱形所示点上显示的提示信息样式
        BarMarkerView mv = new BarMarkerView(getActivity(),
                R.layout.custom_marker_statistic_page_barchart);
        // The marker gets the department names so a tapped bar can show its department.
        mv.setXValueList(xValueList);
        mv.setChartView(chart);
        // With fitBars off, the outer bars are not padded to fit fully inside the x range.
        chart.setFitBars(false);
        chart.setMarker(mv);
        chart.invalidate();
    }

    /**
     * Description: 图纸数量统计
     */
    @Override
    public void showDocumentsNumber(DocumentsNumberStatisticsResponseDao responseDao) {
        // Any document-count response switches to the content layout and stops both spinners
        // before the data is examined.
        mLoadingRL.setVisibility(View.GONE);
        mContentRL.setVisibility(View.VISIBLE);
        if (mLoadingRL.isRefreshing()) {
            mLoadingRL.setRefreshing(false);
        }
        if (mContentRL.isRefreshing()) {
            mContentRL.setRefreshing(false);
        }
        DocumentsNumberVO vo = responseDao.getData();
        if (vo != null) {
            mProjectAmountTV.setText(String.valueOf(vo.getWorksNumber()));
            mPlanSendAmountTV.setText(String.valueOf(vo.getPlanSentFilesNumber()));
            mActualSendAmountTV.setText(String.valueOf(vo.getActualFilesSentNumber()));
            mReceiverAmountTV.setText(String.valueOf(vo.getReceivedFilesNumber()));
            mPlanReceivedAmountTV.setText(String.valueOf(vo.getPlanFilesReceivedNumber()));
        } else {
            // With no counts, showEmpty returns to the loading layout and shows the failure text.
            showEmpty();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the @BindView fields to the inflated view and keeps the unbinder so onDestroyView
        // can clear them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The receiver goes with the view; initData registers it again.
        getActivity().unregisterReceiver(refreshReceiver);
        super.onDestroyView();
        // Clears the bound view fields after the base class has torn down the view; a second
        // unbind would throw.
        unbinder.unbind();
    }
}
