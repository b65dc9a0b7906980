/*
 * Shows DrawOptionVO records in a RecyclerView as rows with the drawing name, creation date,
 * drawing id, department and user, and a receive status. Each row is followed by one footer row
 * whose text follows the paging mode set through setFooterState. The receive status, which runs
 * from 1 to 3, picks both the status label and its text colour. getItemViewType treats the last
 * position as the footer, and onBindViewHolder fills an item row from the list entry at the same
 * position. Detail-image taps go to the ItemListener with the row position.
 */
package com.fenvorio.drawings.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvorio.drawings.R;
import com.fenvorio.drawings.bean.vo.DrawOptionVO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DrawOperationAdapter extends RecyclerView.Adapter {

    private ItemListener listener;
    private Context mContext;
    /**
     * The list is kept by reference, and item positions map directly onto its indices.
     */
    private List<DrawOptionVO> options;
    private SimpleDateFormat dateFormat;
    private final int TYPE_ITEM = 0;
    private final int TYPE_FOOTER = 1;
    private int footerState = 0;
    private final int STATE_LOADING = 0;
    private final int STATE_LOAD_COMPLETE = 1;
    private final int STATE_NO_MORE = 2;
    private String[] stateNames;
    public DrawOperationAdapter(Context context, List<DrawOptionVO> options, ItemListener listener) {
        this.mContext = context;
        this.listener = listener;
        this.options = options;
        // Formats creation times as a four-digit year, month and day separated by dots. The value
        // is read as epoch milliseconds through new Date(long).
        dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        // Labels for the receive statuses, where entry i belongs to status i + 1.
        stateNames = mContext.getResources().getStringArray(R.array.file_status_v2);
    }

    /**
     * Only the detail image reports a tap, and it passes the row's adapter position.
     */
    public interface ItemListener {
        void onDetailClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_drawing_operation_in_project_manager, parent, false);
            holder = new OperationHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_footer, parent, false);
            holder = new FooterHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OperationHolder) {
            // Positions reaching this branch are all below options.size(), because the last one is
            // the footer.
            DrawOptionVO obj = options.get(position);
            ((OperationHolder) holder).drawName.setText(obj.getDrawName());
            ((OperationHolder) holder).sendTime.setText(String.format(mContext.getString(R.string.label_drawing_creation_time_text), dateFormat.format(new Date(obj.getCreateTime()))));
            ((OperationHolder) holder).drawNum.setText(obj.getDrawId());
            ((OperationHolder) holder).departmentAndPerson.setText(obj.getDepartmentName() + "-" + obj.getUserName());
            ((OperationHolder) holder).detailImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when the row was bound.
                    listener.onDetailClick(position);
                }
            });
            ((OperationHolder) holder).operationState.setText(stateNames[obj.getFileReceiveStatus() - 1]);

            // A status with no case here keeps whatever text colour the reused view last had.
            switch (obj.getFileReceiveStatus()) {
                case 1:
                    ((OperationHolder) holder).operationState.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                    break;
                case 2:
                    ((OperationHolder) holder).operationState.setTextColor(mContext.getResources().getColor(R.color.theme_color_blue));
                    break;
                case 3:
                    ((OperationHolder) holder).operationState.setTextColor(mContext.getResources().getColor(R.color.theme_color_green));
                    break;
            }
        } else if (holder instanceof FooterHolder) {
            FooterHolder footerHolder = (FooterHolder) holder;
            // Footer text follows footerState. An unmatched value leaves the previous text.
            switch (footerState) {
                case STATE_LOADING:
                    footerHolder.footerText.setText(mContext.getString(R.string.label_loading_text_v2));
                    break;
                case STATE_LOAD_COMPLETE:
                    footerHolder.footerText.setText(mContext.getString(R.string.label_load_complete));
                    break;
                case STATE_NO_MORE:
                    footerHolder.footerText.setText(mContext.getString(R.string.label_no_more_text));
                    break;
            }
        }
    }

    public void setFooterState(int footerState) {
        this.footerState = footerState;
        // Rebinds all rows so the footer picks up the new mode.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer row. An empty list yields a count of 1.
        return options.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the position equal to the count minus one, for example position 5 when
        // there are 5 options.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Caches the row's child views so binding does not search the layout again.
     */
    private class OperationHolder extends RecyclerView.ViewHolder {
        ImageView detailImage ;
        TextView drawName;
        TextView sendTime;
        TextView drawNum;
        TextView departmentAndPerson;
        TextView operationState;
        public OperationHolder(View itemView) {
            super(itemView);
            detailImage = itemView.findViewById(R.id.detail_imageview);
            drawName = itemView.findViewById(R.id.drawing_name_textview);
            sendTime = itemView.findViewById(R.id.drawing_send_time_textview);
            drawNum = itemView.findViewById(R.id.drawing_num_textview);
            departmentAndPerson = itemView.findViewById(R.id.department_and_person_textview);
            operationState = itemView.findViewById(R.id.operation_state_textview);
        }
    }

    private class FooterHolder extends RecyclerView.ViewHolder {
        TextView footerText;

        public FooterHolder(View itemView) {
            super(itemView);
            footerText = itemView.findViewById(R.id.footer_textview);
        }
    }
}
