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
import com.github.mikephil.charting.c.e;
import com.github.mikephil.charting.c.i;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.d.j;
import com.github.mikephil.charting.d.k;
import com.github.mikephil.charting.d.l;
import com.github.mikephil.charting.e.d_2;
import com.github.mikephil.charting.e.f;
import com.qmuiteam.qmui.d.h;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows document totals, a stacked bar chart per department and a monthly company line chart.
 * Pulling either layout, or any of three broadcasts, reloads all of them.
 */
public class StatisticalAnalysisFragment extends BaseFragment implements StatisticsView {

    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.loading_tip_textview)
    TextView mLoadingTipTV;
    @BindView(R.id.loading_refresh_layout)
    SwipeRefreshLayout mLoadingRL;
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

    private String companyId = "";
    Unbinder unbinder5;
    private int[] chartColors;
    /**
     * These strings must match what the senders broadcast. A mismatch means the page no longer
     * refreshes on that event.
     */
    private final String listUpdateAction = "update.lastest.file.list";
    private final String drawStateAction = "update.draw.state";
    private final String editOptionAction = "edit.option";

    /**
     * 数据刷新广播
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        // Any of the three actions reloads all three statistics for the companyId read in
        // initViews.
        @Override
        public void onReceive(Context context, Intent intent) {
            ((StatisticPresenter) presenter).loadDocumentStatistics(companyId);
            ((StatisticPresenter) presenter).loadDepartmentStatistics(companyId);
            ((StatisticPresenter) presenter).loadCompanyStatistics(companyId);
        }
    };

    /**
     * Stops both spinners so a pull that ended in failure does not keep spinning. Leaves the
     * loading layout visible, where pulling down retries all three loads.
     */
    @Override
    public void showEmpty() {
        mLoadingRL.setVisibility(View.VISIBLE);
        mContentRL.setVisibility(View.GONE);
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
        return newPresenter();
    }

    /**
     * Every call site casts presenter to StatisticPresenter, so an override must return one.
     */
    protected StatisticPresenter newPresenter() {
        return new StatisticPresenter(getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_statistical_analysis;
    }

    @Override
    protected void initViews() {
        prefs = new PreferenceStore(getActivity(), AppUtils.getAppName(getActivity()));
        // Read once here, so a stored company change only takes effect after the views are set up
        // again.
        companyId = (String) prefs.getValue("company_id", "");
        h.f(getActivity());
        mTopbar.setBackgroundColor(getResources().getColor(R.color.theme_color_green_v2));
        mTopbar.setTitle(getString(R.string.label_statistics_analysis_text));
    }

    /**
     * The loading layout stays visible until showDocumentsNumber runs. Both refresh layouts reload
     * the same three statistics.
     */
    @Override
    protected void initData() {
        mLoadingRL.setVisibility(View.VISIBLE);
        mContentRL.setVisibility(View.GONE);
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
        // Assigned before the department and company loads start, because both chart callbacks
        // index into it; the document load above does not read it. Index order is 0 plan send, 1
        // plan received, 2 actual send, 3 actual received, shared by both charts.
        chartColors = new int[] {getResources().getColor(R.color.theme_color_statistic_no_send),
            getResources().getColor(R.color.theme_color_statistic_no_receiver),
            getResources().getColor(R.color.theme_color_statistic_received),
            getResources().getColor(R.color.theme_color_statistic_send)
        };
        ((StatisticPresenter) presenter).loadDepartmentStatistics(companyId);
        // 折线图
        ((StatisticPresenter) presenter).loadCompanyStatistics(companyId);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(editOptionAction);
        intentFilter.addAction(drawStateAction);
        intentFilter.addAction(listUpdateAction);
        // The filter holds all three actions, and each one triggers the same full reload.
        getActivity().registerReceiver(refreshReceiver, intentFilter);
    }

    /**
     * Description: 各部门统计柱形图数据并绘制
     *
     */
    @Override
    public void showDepartmentStatistic(EveryDepartmentStatisticResponseDao responseDao) {
        // A non-zero status only calls showProgress, which does nothing here, so the chart keeps
        // its previous contents.
        if (responseDao.getStatus() == 0) {
            List<DepartmentVO> list = responseDao.getData();
            if (list != null) {
                List<String> legendList = new ArrayList<>();
                List<Float[]> data = new ArrayList<>();
                List<String> xValueList = new ArrayList<>();
                // Each department gives one x label and one four-value stack. The switch fixes the
                // value order, which must match the legend order below and the chartColors
                // indices.
                for (int i = 0; i < list.size(); i++) {
                    xValueList.add(list.get(i).getDepartmentName());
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
                // Added in the same index order as the stack values, so legend text and segment
                // colours line up.
                legendList.add(getString(R.string.label_plan_send_amount_v2_text));
                legendList.add(getString(R.string.label_plan_received_amount_text));
                legendList.add(getString(R.string.label_actual_send_amount_text));
                legendList.add(getString(R.string.label_actual_received_amount_text));
                // drawBarChart reads data.get(0), so it needs at least one department.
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
        // A non-zero status is ignored, and the previous line chart stays.
        if (dao.getStatus() == 0) {
            List<EchartsVO> list = dao.getData();
            if (list != null) {
                List<Float> sendAmountList = new ArrayList<>();
                List<Float> planSendAmountList = new ArrayList<>();
                List<Float> receivedAmountList = new ArrayList<>();
                List<Float> planReceivedAmountList = new ArrayList<>();
                List<String> xValueList = new ArrayList<>();
                // X labels always come from month_array, whatever the number of returned items.
                // Point i of each series sits at x position i.
                String[] xArray = getActivity().getResources().getStringArray(R.array.month_array);
                for (String tempStr : xArray) {
                    xValueList.add(tempStr);
                }
                for (int i = 0; i < list.size(); i++) {
                    sendAmountList.add((float) (list.get(i).getSendCount()));
                    planSendAmountList.add((float) (list.get(i).getPlanCount()));
                    receivedAmountList.add((float) (list.get(i).getReceiveCount()));
                    planReceivedAmountList.add((float) (list.get(i).getPlanReceiveCount()));
                }
                // Needs at least four entries. Indices follow the chartColors scheme, so each
                // line's legend text and colour use the same index.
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
        List<j> values1 = new ArrayList<>();
        for (int i = 0; i < sendList.size(); i++) {
            values1.add(new j(i, sendList.get(i)));
        }
        List<j> values2 = new ArrayList<>();
        for (int i = 0; i < planSendList.size(); i++) {
            values2.add(new j(i, planSendList.get(i)));
        }

        List<j> values3 = new ArrayList<>();
        for (int i = 0; i < receivedList.size(); i++) {
            values3.add(new j(i, receivedList.get(i)));
        }
        List<j> values4 = new ArrayList<>();
        for (int i = 0; i < planReceivedList.size(); i++) {
            values4.add(new j(i, planReceivedList.get(i)));
        }
        // 设置图例显示在底部右侧，水平排列
        e legend = lineChart.getLegend();
        legend.a(e.f.BOTTOM);
        legend.a(e.c_2.RIGHT);
        legend.a(e.d_2.HORIZONTAL);
        legend.aD(false);
        legend.J(12);
        legend.L(4);
        legend.K(6);
        legend.setEnabled(true);

        // create a dataset and give it a type
        List<com.github.mikephil.charting.g.b.e> lineList = new ArrayList<>();
        l set1;
        l set2;
        l set3;
        l set4;
        set1 = new l(values1, legendArray[2]);
        // 以折线的方式呈现
        set1.a(l.a_2.LINEAR);
        set1.aF(true);
        // 设置折线的颜色
        set1.setColor(chartColors[2]);
        // 设置点的颜色
        set1.ea(chartColors[2]);
        set1.aI(false);
        set1.aH(true);
        set1.aG(false);
        // 设置折线的宽度
        set1.O(2f);

        set2 = new l(values2, legendArray[0]);
        // 以折线的方式呈现
        set2.a(l.a_2.LINEAR);
        set2.aF(true);
        // 设置折线的颜色
        set2.setColor(chartColors[0]);
        // 设置点的颜色
        set2.ea(chartColors[0]);
        set2.aI(false);
        set2.aH(true);
        set2.aG(false);
        // 设置折线的宽度
        set2.O(2f);

        set3 = new l(values3, legendArray[3]);
        // 以折线的方式呈现
        set3.a(l.a_2.LINEAR);
        set3.aF(true);
        // 设置折线的颜色
        set3.setColor(chartColors[3]);
        // 设置点的颜色
        set3.ea(chartColors[3]);
        set3.aI(false);
        set3.aH(true);
        set3.aG(false);
        // 设置折线的宽度
        set3.O(2f);

        set4 = new l(values4, legendArray[1]);
        // 以折线的方式呈现
        set4.a(l.a_2.LINEAR);
        set4.aF(true);
        // 设置折线的颜色
        set4.setColor(chartColors[1]);
        // 设置点的颜色
        set4.ea(chartColors[1]);
        set4.aI(false);
        set4.aH(true);
        set4.aG(false);
        // 设置折线的宽度
        set4.O(2f);

        // Added in index order 0,1,2,3 (plan send, plan received, actual send, actual received),
        // so the legend lists lines in the same order as the bar chart.
        lineList.add(set2);
        lineList.add(set4);
        lineList.add(set1);
        lineList.add(set3);

        // 获取x轴的轴线
        i x = lineChart.getXAxis();
        // 设置x轴显示在底部
        x.a(i.a_2.BOTTOM);
        x.aC(false);
        // 设置x轴的刻度数量
        x.s(12, true);
        x.atZ = 11f;
        x.aua = 0;
        x.F(11f);
        x.C(1);
        x.s(xValueList.size(), false);
        x.a(new d_2() {
            @Override
            public String a(float value, com.github.mikephil.charting.c.a_2 axis) {
                // The position is truncated to int and wrapped by the label count. With 12 labels,
                // 13.0 maps to index 1.
                return xValueList.get((int) value % xValueList.size());
            }
        });
        // 获取左侧y轴的轴线
        com.github.mikephil.charting.c.j l = lineChart.getAxisLeft();
        l.aE(true);
        l.I(10f);
        l.C(1);
        l.aC(true);
        // 右侧不显示y轴
        lineChart.getAxisRight().setEnabled(false);
        // 设置点击折线所示点上显示的提示信息样式
        LineMarkerView mv = new LineMarkerView(getActivity(),
                R.layout.custom_marker_statistic_page_linechart);
        // Gets the same label list as the axis, so the popup names the same month as the tick
        // below it.
        mv.setXValueList(xValueList);
        // 将数据填充到折线中
        k data = new k(lineList);
        data.M(10f);

        mv.setChartView(lineChart);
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
        e legend = chart.getLegend();
        legend.a(e.f.BOTTOM);
        legend.a(e.c_2.RIGHT);
        legend.a(e.d_2.HORIZONTAL);
        legend.aD(false);
        legend.J(12);
        legend.L(4);
        legend.K(6);
        // 设置x坐标轴
        i xl = chart.getXAxis();
        xl.a(i.a_2.BOTTOM);
        xl.aC(true);
        // 设置x轴标签数量
        xl.s(xValueList.size(), false);
        xl.a(new d_2() {
            @Override
            public String a(float value, com.github.mikephil.charting.c.a_2 axis) {
                // Same wrapping as the line chart. Position 5 with 3 departments shows the label
                // at index 2.
                return xValueList.get((int) value % xValueList.size());
            }
        });
        // 左侧设置属性
        com.github.mikephil.charting.c.j leftAxis = chart.getAxisLeft();
        leftAxis.aE(true);
        leftAxis.C(1);
        // 右侧
        chart.getAxisRight().setEnabled(false);
        // 输入数据
        ArrayList<com.github.mikephil.charting.d.c_2> values = new ArrayList<>();
        // Reads data.get(i) for every x label and takes the stack width from data.get(0), so data
        // needs at least one entry and at least as many entries as labels.
        for (int i = 0; i < xValueList.size(); i++) {
            float[] value = new float[data.get(0).length];
            for (int j = 0; j < value.length; j++) {
                value[j] = data.get(i)[j];
            }
            values.add(new com.github.mikephil.charting.d.c_2(i, value));
        }
        // 柱形分组颜色
        int[] colors = new int[data.get(0).length];
        for (int i = 0; i < data.get(0).length; i++) {
            colors[i] = chartColors[i];
        }
        com.github.mikephil.charting.d.b_2 stackDataSet = null;
        // On a later draw the chart already holds data, so only the entries of its first data set
        // are swapped. Colours, stack labels, value formatter and text size stay as set on the
        // first draw, and label and legendNameList are then ignored.
        if (chart.getData() != null
                && ((com.github.mikephil.charting.d.a_2) chart.getData()).xH() > 0) {
            stackDataSet = (com.github.mikephil.charting.d.b_2) ((com.github.mikephil.charting.d.a_2) chart
                    .getData()).dW(0);
            stackDataSet.E(values);
            ((com.github.mikephil.charting.d.a_2) chart.getData()).xG();
            chart.notifyDataSetChanged();
        } else {
            // 若图表中原先没有数据再加载
            stackDataSet = new com.github.mikephil.charting.d.b_2(values, label);
            // 设置分组颜色
            stackDataSet.setColors(colors);
            // 柱形图上方分组标签
            String[] titleArr = new String[legendNameList.size()];
            for (int i = 0; i < titleArr.length; i++) {
                titleArr[i] = legendNameList.get(i);
            }
            stackDataSet.c(titleArr);
            // 设置每个小柱形上显示的文字
            stackDataSet.a(new f() {
                @Override
                public String a(float value, j entry, int dataSetIndex,
                                com.github.mikephil.charting.j.j viewPortHandler) {
                    // Shows whole numbers only. 3.7 is printed as "3".
                    return "" + (int) value;
                }
            });
            ArrayList<com.github.mikephil.charting.g.b.a_2> dataSets = new ArrayList<>();
            stackDataSet.aG(false);
            dataSets.add(stackDataSet);
            // 数据设置到图表中
            com.github.mikephil.charting.d.a_2 stackDataReverse = new com.github.mikephil.charting.d.a_2(dataSets);
            // 柱形顶部数值的样式
            stackDataReverse.M(12f);
            stackDataReverse.dU(Color.BLACK);
            chart.setData(stackDataReverse);
        }
        // 设置点击柱形所示点上显示的提示信息样式
        BarMarkerView mv = new BarMarkerView(getActivity(),
                R.layout.custom_marker_statistic_page_barchart);
        mv.setXValueList(xValueList);
        mv.setChartView(chart);
        chart.setFitBars(false);
        chart.setMarker(mv);
        chart.invalidate();
    }

    /**
     * Description: 图纸数量统计
     */
    @Override
    public void showDocumentsNumber(DocumentsNumberStatisticsResponseDao responseDao) {
        // Switches to the content layout and stops both spinners before looking at the data. If
        // the data is null, showEmpty switches back.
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
            showEmpty();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after super has inflated the layout. The Unbinder is kept for onDestroyView.
        unbinder5 = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this every bound view field is null, so view callbacks must not touch them until
        // onCreateView binds again.
        unbinder5.unbind();
    }
}
