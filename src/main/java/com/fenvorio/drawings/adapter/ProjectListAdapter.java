/*
 * Shows a list of ProjectVo cards followed by a single load-state footer row. Each card shows the
 * name, a start-to-end date range, a type label, several formatted counts and a colored status
 * badge. getItemCount and getItemViewType reserve the last position for the footer, and
 * onBindViewHolder fills whichever holder type it receives. Taps on a card are forwarded by
 * position to the listener registered through setOnProjectClickListener, which has to be set
 * before the user can tap. setLoadState changes the footer text and rebinds the whole list.
 */
package com.fenvorio.drawings.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvorio.drawings.R;
import com.fenvorio.drawings.bean.vo.ProjectVo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ProjectListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<ProjectVo> projects;
    /**
     * The same pattern formats both the start date and the end date of a project.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Starts at 1, the complete state, so the footer shows the load-complete text until
     * setLoadState is called.
     */
    private int loadState = 1;
    /**
     * Null until setOnProjectClickListener runs. The click handlers call it directly.
     */
    private OnProjectClickListener listener;
    /**
     * Read at index getProjectType minus one.
     */
    private String[] projectTypes;
    /**
     * Needs at least two entries: status 0 reads index 0 and status 1 reads index 1.
     */
    private String[] statusNames;
    /**
     * Index 0 is the badge text color and index 1 its background. greenStatusColors follows the
     * same layout.
     */
    private int[] redStatusColors;
    private int[] greenStatusColors;

    private final int STATE_LOADING  = 0;
    private final int STATE_COMPLETE = 1;
    private final int STATE_NO_MORE  = 2;

    private final int TYPE_ITEM = 0;
    private final int TYPE_FOOTER = 1;

    public ProjectListAdapter(Context context, List<ProjectVo> values){
        mContext = context;
        projects = values;
        dateFormat = new SimpleDateFormat("yyyy年MM月dd日");

        projectTypes = mContext.getResources().getStringArray(R.array.project_type);
        statusNames = mContext.getResources().getStringArray(R.array.project_status_array);
        redStatusColors = new int[2];
        redStatusColors[0] = mContext.getResources().getColor(R.color.theme_color_red_v1);
        redStatusColors[1] = mContext.getResources().getColor(R.color.theme_color_red_light_v1);

        greenStatusColors = new int[2];
        greenStatusColors[0] = mContext.getResources().getColor(R.color.theme_color_green);
        greenStatusColors[1] = mContext.getResources().getColor(R.color.theme_color_green_light);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any viewType other than item or footer.
        RecyclerView.ViewHolder holder = null;
        View view;
        if(viewType == TYPE_ITEM){
            view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_project_list, parent, false);
            holder = new ProjectViewHolder(view);
        }else if(viewType == TYPE_FOOTER){
            view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_footer, parent, false);
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ProjectViewHolder){
            ProjectViewHolder projectHolder = (ProjectViewHolder)holder;
            projectHolder.projectName.setText(projects.get(position).getProjectName());
            // Start and end are epoch milliseconds. The range text is the start date, a hyphen,
            // then the end date.
            String startDate = dateFormat.format(new Date(projects.get(position).getStartTime()));
            String endDate = dateFormat.format(new Date(projects.get(position).getEndTime()));
            projectHolder.projectTime.setText(startDate+"-"+endDate);
            // Project type must be between 1 and projectTypes.length. Type 1, for example, reads
            // projectTypes[0].
            projectHolder.projectType.setText(projectTypes[projects.get(position).getProjectType()-1]);

            // String.format places each count into the placeholder of its string resource, using
            // the default locale.
            projectHolder.drawCount.setText(String.format(mContext.getString(R.string.label_x_draws_text), projects.get(position).getDrawCount()));
            projectHolder.sendCount.setText(String.format(mContext.getString(R.string.label_send_amount_for_project_list_text), projects.get(position).getSendCount()));
            projectHolder.receiveCount.setText(String.format(mContext.getString(R.string.label_receiver_amount_for_project_list_text), projects.get(position).getReceiveCount()));
            projectHolder.totalCount.setText(String.format(mContext.getString(R.string.label_summary_amount_for_project_list_text), projects.get(position).getTotalCount()));

            // The detail image and the whole card both report the same bind-time position to
            // onProjectClick. That position matches the list index only until the list changes and
            // is rebound.
            projectHolder.detailImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onProjectClick(position);
                }
            });

            projectHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onProjectClick(position);
                }
            });

            projectHolder.planSendCount.setText(String.format(mContext.getString(R.string.label_project_list_plan_send_text), projects.get(position).getPlanSendCount()));
            // The actual-send text uses getSendCount, the same value as sendCount above, and the
            // actual-received text uses getReceiveCount, the same value as receiveCount.
            projectHolder.actualSendCount.setText(String.format(mContext.getString(R.string.label_project_list_actual_send_text), projects.get(position).getSendCount()));
            projectHolder.planReceivedCount.setText(String.format(mContext.getString(R.string.label_project_list_plan_received_text), projects.get(position).getPlanReceiveCount()));
            projectHolder.actualReceivedCount.setText(String.format(mContext.getString(R.string.label_project_list_actual_received_text), projects.get(position).getReceiveCount()));
            // Status 0 takes the red text and background pair, and status 1 the green pair. Any
            // other value leaves the badge text and colors as this recycled holder last had them.
            switch (projects.get(position).getStatus()){
                case 0:
                    projectHolder.statusText.setText(statusNames[0]);
                    projectHolder.statusText.setTextColor(redStatusColors[0]);
                    projectHolder.statusText.setBackgroundColor(redStatusColors[1]);
                    break;
                case 1:
                    projectHolder.statusText.setText(statusNames[1]);
                    projectHolder.statusText.setTextColor(greenStatusColors[0]);
                    projectHolder.statusText.setBackgroundColor(greenStatusColors[1]);
                    break;
            }
        }else if (holder instanceof FooterViewHolder){
            FooterViewHolder footerHolder = (FooterViewHolder)holder;

            // A loadState outside 0 to 2 leaves the footer's previous text.
            switch (loadState) {
                case STATE_LOADING:
                    footerHolder.footerText.setText(mContext.getString(R.string.label_loading_text_v2));
                    break;
                case STATE_COMPLETE:
                    footerHolder.footerText.setText(mContext.getString(R.string.label_load_complete));
                    break;
                case STATE_NO_MORE:
                    footerHolder.footerText.setText(mContext.getString(R.string.label_no_more_text));
                    break;
            }

        }
    }

    /**
     * notifyDataSetChanged rebinds all rows, so the new footer text and any edits to the projects
     * list appear together.
     */
    public void setLoadState(int state) {
        loadState = state;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty list gives a count of 1 with the footer at
        // position 0.
        return projects.size()+1;
    }

    // The last position is always the load-state footer.
    @Override
    public int getItemViewType(int position) {
        // With 4 projects the count is 5, so position 4 is the footer and 0 to 3 are cards.
        if(position+1 == getItemCount()){
            return TYPE_FOOTER;
        }else{
            return TYPE_ITEM;
        }
    }

    /**
     * Looks up every card view once at creation, so binding only sets text, colors and listeners.
     */
    private class ProjectViewHolder extends RecyclerView.ViewHolder{

        ImageView detailImage;
        TextView projectName;
        TextView projectTime;
        TextView projectType;
        TextView drawCount;
        TextView sendCount;
        TextView receiveCount;
        TextView totalCount;

        RelativeLayout itemLayout;
        TextView statusText;
        TextView dashLine;

        TextView planSendCount;
        TextView actualSendCount;
        TextView planReceivedCount;
        TextView actualReceivedCount;

        public ProjectViewHolder(View view){
            super(view);

            detailImage = view.findViewById(R.id.detail_imageview);
            projectName = view.findViewById(R.id.project_name_textview);
            projectTime = view.findViewById(R.id.project_time_textview);
            projectType = view.findViewById(R.id.project_type_textview);
            drawCount = view.findViewById(R.id.drawing_amount_textview);
            sendCount = view.findViewById(R.id.send_amount_textview);
            receiveCount = view.findViewById(R.id.receiver_amount_textview);
            totalCount = view.findViewById(R.id.summary_amount_textview);

            itemLayout = view.findViewById(R.id.project_list_item_layout);
            statusText = view.findViewById(R.id.project_state_textview);
            dashLine = view.findViewById(R.id.dash_line);
            // Only dashLine is switched to a software layer. The other views in the card keep
            // their default layer type.
            dashLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            planSendCount = view.findViewById(R.id.plan_send_textview);
            actualSendCount = view.findViewById(R.id.actual_send_textview);
            planReceivedCount = view.findViewById(R.id.plan_received_textview);
            actualReceivedCount = view.findViewById(R.id.actual_received_textview);

        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder{

        TextView footerText;

        public FooterViewHolder(View view){
            super(view);
            footerText = view.findViewById(R.id.footer_textview);
        }

    }

    /**
     * Call this before the list can be tapped, since the click handlers call listener without
     * checking it.
     */
    public void setOnProjectClickListener(OnProjectClickListener listener){
        this.listener = listener;
    }

    /**
     * Receives the adapter position, which equals the index in the projects list because the
     * footer is last.
     */
    public interface OnProjectClickListener{
        void onProjectClick(int position);
    }

}
