/*
 * Looks up SearchForFileListActivity's view fields by id from a root view and sends clicks on the
 * clear, history-delete and search_button views to its onViewClicked. The constructor fills every
 * field. unbind reverses this by nulling the fields and removing the three click listeners, and it
 * can run only once.
 */
package com.fenvorio.drawings.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvorio.drawings.R;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

/**
 * ButterKnife.bind(this) in the activity finds this class by its name and passes the window's
 * decor view as the source.
 */
public class SearchForFileListActivity_ViewBinding<T extends SearchForFileListActivity> implements Unbinder {
    /**
     * unbind clears this field, and a null target marks the binding as already released.
     */
    protected T target;
    /**
     * Kept so that unbind can remove the click listener set on each of these views.
     */
    private View searchButtonView;
    private View clearView;
    private View searchDelView;

    public SearchForFileListActivity_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // text passed in names the field in that error.
        target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.search_button, "field 'mSearchBtn' and method 'onViewClicked'");
        target.mSearchBtn = Utils.castView(view, R.id.search_button, "field 'mSearchBtn'", Button.class);
        this.searchButtonView = view;
        // Each click view gets a debouncing listener that forwards to onViewClicked, where the
        // activity's switch on the view id decides what happens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mHistoryLayout = Utils.findRequiredViewAsType(source, R.id.history_layout, "field 'mHistoryLayout'", LinearLayout.class);
        target.mListLayout = Utils.findRequiredViewAsType(source, R.id.list_layout, "field 'mListLayout'", SwipeRefreshLayout.class);
        target.mFileRecycler = Utils.findRequiredViewAsType(source, R.id.list_recycler, "field 'mFileRecycler'", RecyclerView.class);
        target.mSearchET = Utils.findRequiredViewAsType(source, R.id.search_edittext, "field 'mSearchET'", EditText.class);
        target.mQmuiFloatLayout = Utils.findRequiredViewAsType(source, R.id.qmui_float_layout, "field 'mQmuiFloatLayout'", QMUIFloatLayout.class);
        view = Utils.findRequiredView(source, R.id.clear_imageview, "field 'mClearIV' and method 'onViewClicked'");
        target.mClearIV = Utils.castView(view, R.id.clear_imageview, "field 'mClearIV'", ImageView.class);
        this.clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_del_imageview, "field 'mSearchDelIV' and method 'onViewClicked'");
        target.mSearchDelIV = Utils.castView(view, R.id.search_del_imageview, "field 'mSearchDelIV'", ImageView.class);
        this.searchDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target != null) {
            target.mSearchLayout = null;
            target.mSearchBtn = null;
            target.mHistoryLayout = null;
            target.mListLayout = null;
            target.mFileRecycler = null;
            target.mSearchET = null;
            target.mQmuiFloatLayout = null;
            target.mClearIV = null;
            target.mSearchDelIV = null;
            // The listeners are removed before the references are dropped, so these views no
            // longer call into the activity.
            this.searchButtonView.setOnClickListener(null);
            this.searchButtonView = null;
            this.clearView.setOnClickListener(null);
            this.clearView = null;
            this.searchDelView.setOnClickListener(null);
            this.searchDelView = null;
            this.target = null;
            return;
        }
        // A second unbind finds target null and fails here.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
