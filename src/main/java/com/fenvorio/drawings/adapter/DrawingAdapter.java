/*
 * Shows DrawVO drawings in a RecyclerView as swipeable rows, followed by one footer row that shows
 * the paging text set through setFooterState. Each row shows the drawing name, creation date,
 * drawing id, and department and user. Each row reports three actions to the ItemListener, each
 * with the row position: a tap on the row, a tap on the delete button in the swipe menu, and a tap
 * on the send-plan button. The user's role is read once from the PreferenceStore in the
 * constructor, and the admin role hides the send-plan button on bound rows. getItemViewType treats
 * the last position as the footer, and the other positions index the drawings list.
 */
package com.fenvorio.drawings.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvorio.drawings.R;
import com.fenvorio.drawings.bean.vo.DrawVO;
import com.fenvorio.drawings.session.AppUtils;
import com.fenvorio.drawings.preference.PreferenceStore;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DrawingAdapter extends RecyclerView.Adapter {

    private ItemListener listener;
    private Context mContext;
    /**
     * Held by reference, so positions below drawings.size() are drawings and the next position is
     * the footer.
     */
    private List<DrawVO> drawings;
    private SimpleDateFormat dateFormat;
    /**
     * Kept only for the role lookup in the constructor.
     */
    private PreferenceStore cache;
    /**
     * Cached at construction. A later change to the stored role takes effect only in a newly built
     * adapter.
     */
    private String roleId = "";
    private final int TYPE_ITEM = 0;
    private final int TYPE_FOOTER = 1;
    private int footerState = 0;
    private final int STATE_LOADING = 0;
    private final int STATE_LOAD_COMPLETE = 1;
    private final int STATE_NO_MORE = 2;

    public DrawingAdapter(Context context, List<DrawVO> drawings, ItemListener listener) {
        this.mContext = context;
        this.listener = listener;
        this.drawings = drawings;
        dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        // Opens the store under the name returned by AppUtils.getAppName for this context.
        cache = new PreferenceStore(context, AppUtils.getAppName(context));
        // Defaults to the empty string, so a missing role never matches "admin" below.
        roleId = (String) cache.getValue("role_id", "");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        if (viewType == TYPE_ITEM) {
            // Logs each new item holder under the tag "dev", which shows how often rows are
            // inflated rather than reused.
            Log.e("dev", "DrawingObjectListInPMAdapter onCreateViewHolder ");
            view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_drawing_object_in_project_manager, parent, false);
            holder = new DrawingHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_footer, parent, false);
            holder = new FooterHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DrawingHolder) {
            final DrawingHolder drawingHolder = ((DrawingHolder) holder);
            drawingHolder.drawName.setText(drawings.get(position).getDrawName());
            // The date, formatted from epoch milliseconds, fills the localized creation-time
            // pattern.
            drawingHolder.createTime.setText(String.format(mContext.getString(R.string.label_drawing_creation_time_text), dateFormat.format(new Date(drawings.get(position).getCreateTime()))));
            drawingHolder.drawNum.setText(drawings.get(position).getDrawId());
            // Shown as department, a hyphen, then user name.
            drawingHolder.departmentAndPerson.setText(drawings.get(position).getDepartmentName() + "-" + drawings.get(position).getUserName());
            ((DrawingHolder) holder).drawLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap anywhere on the row's main layout reports the row position captured at
                    // bind time.
                    listener.onDrawClick(position);
                }
            });
            //点击删除按钮
            ((DrawingHolder) holder).delButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the swipe menu before the listener runs, so the row is not left open
                    // whatever the listener then does with the list.
                    drawingHolder.swipeMenu.quickClose();
                    listener.onDeleteClick(position);
                }
            });

            ((DrawingHolder) holder).sendPlanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports a send-plan request for this row's position.
                    listener.onSendPlanClick(position);
                }
            });

            // Only the exact string "admin" hides the button. Any other role, including an empty
            // one, leaves the visibility as it is.
            if ("admin".equals(roleId)) {
                drawingHolder.sendPlanButton.setVisibility(View.GONE);
            }
        } else if (holder instanceof FooterHolder) {
            FooterHolder footerHolder = (FooterHolder) holder;
            // Footer text follows footerState. An unmatched value keeps the text from the last
            // binding.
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
        // Rebinds every row so the footer shows the new mode.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so even an empty list shows one row.
        return drawings.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 drawings the count is 3, and position 2 is the footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }



    /**
     * Looks up each child view once per inflated row, including the swipe menu layout and the
     * buttons that the listeners are attached to.
     */
    private class DrawingHolder extends RecyclerView.ViewHolder {
        RelativeLayout drawLayout;
        TextView drawName;
        TextView createTime;
        TextView drawNum;
        TextView departmentAndPerson;
        QMUIRoundButton sendPlanButton;
        TextView statusText;
        SwipeMenuLayout swipeMenu;
        Button delButton;
        public DrawingHolder(View itemView) {
            super(itemView);
            delButton = itemView.findViewById(R.id.del_button);
            drawName = itemView.findViewById(R.id.drawing_name_textview);
            createTime = itemView.findViewById(R.id.drawing_creat_time);
            drawNum = itemView.findViewById(R.id.drawing_num_textview);
            departmentAndPerson = itemView.findViewById(R.id.department_and_person_textview);
            statusText = itemView.findViewById(R.id.status_textview);
            swipeMenu = itemView.findViewById(R.id.draw_menu_layout);
            drawLayout = itemView.findViewById(R.id.draw_layout);
            sendPlanButton = itemView.findViewById(R.id.new_send_plan_textview);
        }
    }

    private class FooterHolder extends RecyclerView.ViewHolder {
        TextView footerText;

        public FooterHolder(View itemView) {
            super(itemView);
            footerText = itemView.findViewById(R.id.footer_textview);
        }
    }

    /**
     * Each callback receives the row's adapter position. The implementer resolves the DrawVO from
     * its own list.
     */
    public interface ItemListener {
        void onSendPlanClick(int position);
        void onDrawClick(int position);
        void onDeleteClick(int position);
    }
}
