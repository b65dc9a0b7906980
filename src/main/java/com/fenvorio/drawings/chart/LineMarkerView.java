/*
 * Popup for a highlighted point in an MPAndroidChart line chart, showing the x label and one value
 * from each of the first four data sets. setXValueList must run before the first highlight;
 * refreshContent indexes that list by the entry's x and stores it in lastIndex for getOffset.
 */
package com.fenvorio.drawings.chart;

import android.content.Context;
import android.widget.TextView;

import com.fenvorio.drawings.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;
import java.util.List;

public class LineMarkerView extends MarkerView {


    private TextView timeView;
    private TextView planSendView;
    private TextView planReceivedView;
    private TextView actualSendView;
    private TextView receivedView;

    private Context mContext;
    private DecimalFormat decimalFormat;
    private String labels[];
    private List<String> xLabels;
    private int lastIndex = 0;

    public LineMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        mContext = context;
        decimalFormat = new DecimalFormat("0.00");
        // Label i names data set i, so the array must list planned send, planned receive, actual
        // send and received first, matching the data set order.
        labels = mContext.getResources().getStringArray(R.array.line_chart_array_v2);
        timeView = findViewById(R.id.time_textview);
        actualSendView = findViewById(R.id.actual_send_textview);
        planSendView = findViewById(R.id.plan_send_textview);
        planReceivedView = findViewById(R.id.plan_received_textview);
        receivedView = findViewById(R.id.received_textview);
    }

    public void setXValueList(List<String> list){this.xLabels = list;}

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        com.github.mikephil.charting.charts.Chart chart = getChartView();
        lastIndex = (int)e.getX();
        if(chart instanceof LineChart){
            LineChart lineChart = (LineChart) chart;
            List datas = lineChart.getLineData().getDataSets();
            for (int i = 0; i < datas.size(); i++) {
                LineDataSet chartData = (LineDataSet)datas.get(i);
                // Reads list position x from every data set, so each set needs an entry there;
                // values are truncated, so 3.9 shows as 3.
                Entry entry = chartData.getValues().get((int)e.getX());
                String time = xLabels.get((int)e.getX());
                // Data sets after the fourth match no case and only rewrite the time text.
                switch (i){
                    case 0:
                        planSendView.setText(labels[i] + ": " + (int)entry.getY());
                        break;
                    case 1:
                        planReceivedView.setText(labels[i] + ": " + (int)entry.getY());
                        break;
                    case 2:
                        actualSendView.setText(labels[i] + ": " + (int)entry.getY());
                        break;
                    case 3:
                        receivedView.setText(labels[i] + ": " + (int)entry.getY());
                        break;
                }
                timeView.setText(time);
            }
        }

        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Up to index 6 the popup shifts right by half its height, and beyond that left by its
        // width plus half its height, always 1.5 heights up; width 200, height 80 gives (40, -120)
        // at index 3 and (-240, -120) at index 8.
        return new MPPointF(lastIndex <= 6 ? (getHeight() / 2) : -(getWidth() + getHeight() / 2), -(getHeight() * 3 / 2));
    }
}
