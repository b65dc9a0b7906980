/*
 * Shows a list of DrawOptionVO rows (department, user, receive status, send date and count)
 * followed by one footer row whose text reflects a loading state. getItemCount and getItemViewType
 * reserve the last position for the footer, onCreateViewHolder inflates the layout for that type,
 * and onBindViewHolder fills either a data row or the footer. Delete and row taps are passed by
 * position to the OnDrawOptionActionListener given to the constructor. The adapter keeps the list
 * object it was given, not a copy, so changes to that list show after a notify call such as the
 * one in setLoadState.
 */
package com.fenvorio.drawings.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvorio.drawings.R;
import com.fenvorio.drawings.bean.vo.DrawOptionVO;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DrawOptionAdapter extends RecyclerView.Adapter{

    private Context mContext;
    private List<DrawOptionVO> drawOptions;
    /**
     * Receive-status labels, read at index receive status minus one, in step with statusColors.
     */
    private String[] fileStatusNames;
    private SimpleDateFormat dateFormat;

    private OnDrawOptionActionListener listener;
    /**
     * Starts at 0, the loading state, so the footer shows the loading text until setLoadState
     * changes it.
     */
    private int loadState = 0;
    /**
     * Exactly three colors, so only receive statuses 1, 2 and 3 have a color.
     */
    private int[] statusColors;

    private final int TYPE_ITEM = 0;
    private final int TYPE_FOOTER = 1;

    /**
     * Footer states. The constants are private, so callers pass the raw values 0, 1 or 2 to
     * setLoadState.
     */
    private final int STATE_LOADING  = 0;
    private final int STATE_COMPLETE = 1;
    private final int STATE_NO_MORE  = 2;

    public DrawOptionAdapter(Context context, List<DrawOptionVO> values, OnDrawOptionActionListener listener){
        mContext = context;
        drawOptions = values;

        fileStatusNames = mContext.getResources().getStringArray(R.array.file_status_v2);
        // Send times come out as year-month-day in the default locale and time zone.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        this.listener = listener;

        // Built once here so binding only reads the array. Statuses 1, 2 and 3 take the colors at
        // indexes 0, 1 and 2.
        statusColors = new int[3];
        statusColors[0] = mContext.getResources().getColor(R.color.theme_color_no_send);
        statusColors[1] = mContext.getResources().getColor(R.color.theme_color_no_receiver);
        statusColors[2] = mContext.getResources().getColor(R.color.theme_color_received);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null for any view type other than the two that getItemViewType returns.
        RecyclerView.ViewHolder holder = null;
        View view = null;

        if(viewType == TYPE_ITEM){
            view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_send_plan_in_draw_object, parent, false);
            holder = new DrawOptionViewHolder(view);
        }else if(viewType == TYPE_FOOTER){
            view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_footer, parent, false);
            holder = new FooterViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if(holder instanceof DrawOptionViewHolder){
            // Never the footer slot here, because that slot gets a FooterViewHolder, so position
            // is always below drawOptions.size().
            DrawOptionVO vo = drawOptions.get(position);
            final DrawOptionViewHolder drawOptionHolder = (DrawOptionViewHolder)holder;
            drawOptionHolder.departmentName.setText(vo.getDepartmentName());
            drawOptionHolder.personName.setText(vo.getUserName());
            // Receive status must be 1 to 3. For example, status 2 reads fileStatusNames[1] and
            // statusColors[1], while 0 or 4 falls outside statusColors.
            drawOptionHolder.planStateText.setText(fileStatusNames[vo.getFileReceiveStatus()-1]);
            drawOptionHolder.planStateText.setTextColor(statusColors[vo.getFileReceiveStatus()-1]);
            // getSendTime is taken as milliseconds since the epoch by the Date constructor.
            drawOptionHolder.sendTimeText.setText(dateFormat.format(new Date(vo.getSendTime())));
            drawOptionHolder.amountText.setText(String.valueOf(vo.getCount()));

            drawOptionHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // quickClose() on the row's swipe menu runs before the delete callback. The position
                    // is the index from bind time and is only valid until the list changes and is
                    // rebound.
                    drawOptionHolder.swipeMenu.quickClose();
                    listener.onDeleteClick(position);
                }
            });

            drawOptionHolder.drawLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the row body reports the same bind-time position as delete, but
                    // leaves the swipe menu alone.
                    listener.onDrawClick(position);
                }
            });

        }else if(holder instanceof FooterViewHolder){

            FooterViewHolder footerHolder = (FooterViewHolder)holder;

            // A state outside the three constants leaves whatever text the footer view last
            // showed.
            switch (loadState){
                case STATE_LOADING:
                    footerHolder.footerText.setText(mContext.getString(R.string.label_loading_text_v2));
                    break;
                case STATE_COMPLETE:
                    footerHolder.footerText.setText(mContext.getString(R.string.label_load_complete));
                    break;
                case STATE_NO_MORE:
                    footerHolder.footerText.setText(mContext.getString(R.string.label_no_more_text));
            }

        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty list still shows one footer row at position 0.
        return drawOptions.size()+1;
    }

    // The last position is always the load-state footer.
    @Override
    public int getItemViewType(int position) {
        // With 5 options getItemCount is 6, so position 5 is the footer and 0 to 4 are items.
        if(position+1  == getItemCount()){
            return TYPE_FOOTER;
        }else{
            return TYPE_ITEM;
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, not just the footer, so edits to the shared list
     * appear at the same time.
     */
    public void setLoadState(int state){
        loadState = state;
        notifyDataSetChanged();
    }

    /**
     * Positions passed here equal indexes in the values list, because the footer always comes
     * after the last item.
     */
    public interface OnDrawOptionActionListener{
        void onDeleteClick(int position);
        void onDrawClick(int position);
    }

    private class DrawOptionViewHolder extends RecyclerView.ViewHolder{

        SwipeMenuLayout swipeMenu;

        RelativeLayout drawLayout;
        TextView departmentName;
        TextView personName;
        TextView planStateText;
        TextView sendTimeText;
        TextView amountText;

        Button deleteButton;

        public DrawOptionViewHolder(View view){
            super(view);

            // Views are looked up once per holder, so each bind only sets text and listeners.
            swipeMenu = view.findViewById(R.id.plan_menu_layout);
            drawLayout = view.findViewById(R.id.draw_layout);
            departmentName = view.findViewById(R.id.deparment_name_textview);
            personName = view.findViewById(R.id.person_name_textview);
            planStateText = view.findViewById(R.id.plan_state_textview);
            sendTimeText = view.findViewById(R.id.send_time_textview);
            amountText = view.findViewById(R.id.amount_textview);
            deleteButton = view.findViewById(R.id.del_button);
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder{

        TextView footerText;

        public FooterViewHolder(View view){
            super(view);
            footerText = view.findViewById(R.id.footer_textview);
        }

    }
}
