/*
 * Popup for a highlighted bar in an MPAndroidChart bar chart, filling five text views with the x
 * label and four stacked counts. setXValueList must run before the first highlight, since
 * refreshContent indexes that list by the entry's x and stores the same x in lastIndex for
 * getOffset.
 */
package com.fenvorio.drawings.chart;

import android.content.Context;
import android.widget.TextView;

import com.fenvorio.drawings.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;
import java.util.List;

public class BarMarkerView extends MarkerView {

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

    public BarMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        mContext = context;
        decimalFormat = new DecimalFormat("0.00");
        // The resource array must list planned send, planned receive, actual send and received
        // first, in that order.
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
        if (chart instanceof BarChart) {
            // Every data set writes to the same five views, so with several data sets the last
            // one's values are the ones left shown.
            List mData = ((BarChart) chart).getBarData().getDataSets();
            for (int i = 0; i < mData.size(); i++) {
                com.github.mikephil.charting.data.BarDataSet child = (com.github.mikephil.charting.data.BarDataSet) mData.get(i);
                // Uses x as a list position, so entries must sit at x = 0, 1, 2 and so on. Needs
                // at least four floats from getYVals() and four labels; values are truncated, so 3.9
                // shows as 3.
                float[] childVals = child.getValues().get((int) e.getX()).getYVals();
                String time = xLabels.get((int) e.getX());
                for (int j = 0; j < 4; j++) {
                    switch (j){
                        case 0:
                            planSendView.setText(labels[j] + ": " + (int)childVals[j]);break;
                        case 1:
                            planReceivedView.setText(labels[j] + ": " + (int)childVals[j]);break;
                        case 2:
                            actualSendView.setText(labels[j] + ": " + (int)childVals[j]);break;
                        case 3:
                            receivedView.setText(labels[j] + ": " + (int)childVals[j]);break;
                    }
                }
                timeView.setText(time);
            }
        }
        // The parent measures and lays out the marker, so it runs after the texts change to size
        // the popup to the new content.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Up to index 6 the popup shifts right by half its height, and from index 7 left by its
        // width plus half its height; vertically it always rises 1.5 heights. Example: width 200,
        // height 80 gives (40, -120) at index 3 and (-240, -120) at index 8.
        return new MPPointF(lastIndex <= 6 ? (getHeight() / 2) : -(getWidth() + getHeight() / 2), -(getHeight() * 3 / 2));
    }
}
