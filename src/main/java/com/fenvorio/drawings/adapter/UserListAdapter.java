/*
 * Shows a list of UserInfoVO rows (name, department and phone) followed by one footer row whose
 * text reflects a loading state. getItemCount and getItemViewType reserve the last position for
 * the footer, and onBindViewHolder fills either a user row or the footer. Taps on the phone text
 * and on the detail image go to separate OnUserActionListener callbacks with the row position.
 * setLoadState changes the footer text and rebinds every row.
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
import com.fenvorio.drawings.bean.vo.UserInfoVO;

import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter{

    private Context mContext;
    private List<UserInfoVO> users;
    /**
     * Starts at 0, the loading state, so the footer shows the loading text until setLoadState
     * changes it.
     */
    private int loadState = 0;
    /**
     * Supplied by the constructor and called from both click handlers of every user row.
     */
    private OnUserActionListener listener;

    private final int TYPE_ITEM = 0;
    private final int TYPE_FOOTER = 1;

    private final int STATE_LOADING  = 0;
    private final int STATE_COMPLETE = 1;
    private final int STATE_NO_MORE  = 2;

    public UserListAdapter(Context context, List<UserInfoVO> values, OnUserActionListener listener){
        mContext = context;
        users = values;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than item or footer.
        RecyclerView.ViewHolder holder = null;
        View view;

        if(viewType == TYPE_ITEM){
            view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_user_in_list, parent, false);
            holder = new UserViewHolder(view);
        }else if(viewType == TYPE_FOOTER){
            view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_footer, parent, false);
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof UserViewHolder){
            // Always below users.size(), because the last position is bound as a FooterViewHolder.
            UserInfoVO vo = users.get(position);
            UserViewHolder userHolder = (UserViewHolder)holder;
            userHolder.userName.setText(vo.getName());
            userHolder.departmentName.setText(vo.getDepartmentName());
            userHolder.phoneText.setText(vo.getPhone());

            // The adapter only forwards the bind-time position. Whatever a phone or detail tap
            // does is left to the listener.
            userHolder.phoneText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPhoneClick(position);
                }
            });

            userHolder.detailImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDetailClick(position);
                }
            });
        }else if(holder instanceof FooterViewHolder){

            FooterViewHolder footerHolder = (FooterViewHolder)holder;

            // A state outside 0 to 2 leaves the footer's previous text.
            switch (loadState){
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

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty user list still shows the footer at position
        // 0.
        return users.size()+1;
    }

    /**
     * notifyDataSetChanged rebinds every row, so edits made to the users list also appear.
     */
    public void setLoadState(int state){
        loadState = state;
        notifyDataSetChanged();
    }

    // The last position is always the load-state footer.
    @Override
    public int getItemViewType(int position) {
        // With 3 users the count is 4, so position 3 is the footer and 0 to 2 are users.
        if(position+1  == getItemCount()){
            return TYPE_FOOTER;
        }else{
            return TYPE_ITEM;
        }
    }

    /**
     * Positions passed here equal indexes in the users list, because the footer comes after the
     * last user.
     */
    public interface OnUserActionListener{
        void onPhoneClick(int position);
        void onDetailClick(int position);
    }

    private class UserViewHolder extends RecyclerView.ViewHolder{

        ImageView detailImage;

        TextView userName;
        TextView departmentName;
        TextView phoneText;

        public UserViewHolder(View view){
            super(view);

            detailImage = view.findViewById(R.id.detail_imageview);
            userName = view.findViewById(R.id.user_name_textview);
            departmentName = view.findViewById(R.id.user_department_textview);
            phoneText = view.findViewById(R.id.phone_textview);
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
