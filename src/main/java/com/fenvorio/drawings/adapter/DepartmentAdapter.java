/*
 * Shows a list of DepartmentVO records in a RecyclerView, with one row per department and one
 * extra footer row at the end that shows a loading, load-complete or no-more text. getItemCount
 * adds the footer slot, getItemViewType marks the last position as the footer, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it in. Taps on a row's phone text or
 * detail image go to the ItemListener with that row's position. The list is kept by reference, so
 * the caller's changes to it appear on the next redraw. setFooterState stores the footer mode and
 * redraws every row.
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
import com.fenvorio.drawings.bean.vo.DepartmentVO;

import java.util.List;

public class DepartmentAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Stored by reference, not copied, so the footer position is always departments.size().
     */
    private List<DepartmentVO> departments;
    private ItemListener listener;
    private final int TYPE_ITEM = 0;
    private final int TYPE_FOOTER = 1;
    /**
     * The footer mode is one of the three STATE_ values below, and it starts as loading.
     */
    private int footerState = 0;
    private final int STATE_LOADING = 0;
    private final int STATE_LOAD_COMPLETE = 1;
    private final int STATE_NO_MORE = 2;

    public DepartmentAdapter(Context context, List<DepartmentVO> departments, ItemListener listener) {
        this.mContext = context;
        this.departments = departments;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two defined ones, and getItemViewType
        // returns only those two.
        RecyclerView.ViewHolder holder = null;
        View view = null;
        if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_department_in_my_info, parent, false);
            holder = new DepartmentHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_footer, parent, false);
            holder = new FooterHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DepartmentHolder) {
            // Every position that reaches this branch is below departments.size(), because the
            // last position always binds a FooterHolder.
            DepartmentVO department = departments.get(position);
            ((DepartmentHolder) holder).departmentName.setText(department.getDepartmentName());
            ((DepartmentHolder) holder).contacts.setText(department.getContacts());
            ((DepartmentHolder) holder).phone.setText(department.getContactPhone());
            ((DepartmentHolder) holder).phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives the position captured at bind time and looks up the
                    // department itself.
                    listener.onPhoneClick(position);
                }
            });
            ((DepartmentHolder) holder).detailImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDetailClick(position);
                }
            });
        } else if (holder instanceof FooterHolder) {
            FooterHolder footerHolder = (FooterHolder) holder;
            // A footerState outside the three cases leaves the footer text as the reused view last
            // had it.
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

    @Override
    public int getItemCount() {
        // Adds one slot for the footer, so an empty list still has one row: the count is 1 and
        // position 0 is the footer.
        return departments.size() + 1;
    }

    public void setFooterState(int footerState) {
        this.footerState = footerState;
        // Storing the mode alone would not redraw anything, so every bound row, the footer
        // included, is rebound here.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 departments the count is 4, so position 3 is the footer and positions 0 to 2 are
        // departments.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Looks up the row's child views once per inflated layout, so rebinding does not search the
     * view tree again.
     */
    private class DepartmentHolder extends RecyclerView.ViewHolder {
        TextView departmentName;
        TextView contacts;
        TextView phone;
        ImageView detailImage;

        public DepartmentHolder(View itemView) {
            super(itemView);
            detailImage = itemView.findViewById(R.id.detail_imageview);
            departmentName = itemView.findViewById(R.id.department_name_textview);
            contacts = itemView.findViewById(R.id.contact_man_textview);
            phone = itemView.findViewById(R.id.phone_textview);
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
     * Callbacks get the adapter position, not the DepartmentVO, so the caller indexes its own
     * list.
     */
    public interface ItemListener {
        void onPhoneClick(int position);
        void onDetailClick(int position);
    }
}
