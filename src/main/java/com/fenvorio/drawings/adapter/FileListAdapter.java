/*
 * Shows DrawOptionVO file records in a RecyclerView. Each row shows a badge, a send-time tip, the
 * department, a status label and the drawing name, and one footer row at the end shows the paging
 * text. The receive status, from 1 to 3, picks an entry from three parallel tables: the badge
 * drawable, the tip format and the status name. getItemViewType treats the last position as the
 * footer, and onBindViewHolder fills an item row from the list entry at the same position. A tap
 * on a row passes its position to the ItemListener.
 */
package com.fenvorio.drawings.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvorio.drawings.R;
import com.fenvorio.drawings.bean.vo.DrawOptionVO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FileListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Held by reference, so positions below options.size() bind items and the last position binds
     * the footer.
     */
    private List<DrawOptionVO> options;
    private SimpleDateFormat dateFormat;
    private String[] stateNames;
    /**
     * Format strings per status that take one date argument, where entry i belongs to status i +
     * 1.
     */
    private String[] stateTips;
    private ItemListener listener;
    private final int TYPE_ITEM = 0;
    private final int TYPE_FOOTER = 1;
    private int footerState = 0;
    private final int STATE_LOADING = 0;
    private final int STATE_LOAD_COMPLETE = 1;
    private final int STATE_NO_MORE = 2;
    /**
     * Badge backgrounds for statuses 1, 2 and 3, in that order.
     */
    private int[] stateIcons;

    public FileListAdapter(Context context, List<DrawOptionVO> options, ItemListener listener) {
        this.mContext = context;
        this.options = options;
        // Holds exactly three entries, so a receive status outside 1 to 3 throws
        // ArrayIndexOutOfBoundsException at the first lookup in onBindViewHolder.
        this.stateIcons = new int[] {R.drawable.shape_oval_no_send, R.drawable.shape_oval_no_receiver, R.drawable.shape_oval_received};
        stateTips = mContext.getResources().getStringArray(R.array.state_tip);
        // Send dates use a four-digit year, month and day joined by hyphens.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        stateNames = mContext.getResources().getStringArray(R.array.file_status_v2);
        this.listener = listener;
    }

    public interface ItemListener {
        void onFileClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_file_list, parent, false);
            holder = new FileHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_footer, parent, false);
            holder = new FooterHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FileHolder) {

            // All three status tables below are indexed with getFileReceiveStatus() - 1.
            DrawOptionVO obj = options.get(position);
            ((FileHolder) holder).higherType.setBackground(mContext.getResources().getDrawable(stateIcons[obj.getFileReceiveStatus() - 1]));
            // Status 1 gets the send label, and statuses 2 and 3 both get the receive label.
            if (obj.getFileReceiveStatus() == 1) {
                ((FileHolder) holder).higherType.setText(mContext.getString(R.string.label_send_v2_text));
            } else {
                ((FileHolder) holder).higherType.setText(mContext.getString(R.string.label_receiver_v2_text));
            }
            // The null test must come first, because comparing a null boxed value with 0 would
            // throw NullPointerException on unboxing. A missing or zero time shows "--".
            if (obj.getSendTime() == null || obj.getSendTime() == 0) {
                ((FileHolder) holder).sendTime.setText(String.format(stateTips[obj.getFileReceiveStatus() - 1], "--"));
            } else  {
                ((FileHolder) holder).sendTime.setText(String.format(stateTips[obj.getFileReceiveStatus() - 1], dateFormat.format(new Date(obj.getSendTime()))));

            }
            ((FileHolder) holder).departmentName.setText(obj.getDepartmentName());
            ((FileHolder) holder).stateText.setText(stateNames[obj.getFileReceiveStatus() - 1]);
            ((FileHolder) holder).drawName.setText(obj.getDrawName());

            ((FileHolder) holder).latestFileLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when the row was bound.
                    listener.onFileClick(position);
                }
            });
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
        // Rebinds every row so the footer reflects the new mode.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One slot beyond the data for the footer. An empty list gives a count of 1.
        return options.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 4 options the count is 5, and position 4 is the footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Looks up the row's child views once per inflated layout, and the click listener is attached
     * to the whole row layout.
     */
    private class FileHolder extends RecyclerView.ViewHolder {
        LinearLayout latestFileLayout;
        TextView higherType;
        TextView sendTime;
        TextView departmentName;
        TextView stateText;
        TextView drawName;

        public FileHolder(View itemView) {
            super(itemView);
            latestFileLayout = itemView.findViewById(R.id.lastest_file_layout);
            higherType = itemView.findViewById(R.id.file_higher_type_textvew);
            sendTime = itemView.findViewById(R.id.send_time_textview);
            departmentName = itemView.findViewById(R.id.department_name_textview);
            stateText = itemView.findViewById(R.id.drawing_state_textview);
            drawName = itemView.findViewById(R.id.drawing_name_textview);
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
