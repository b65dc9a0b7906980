/*
 * Searches projects by keyword for the stored user and lists the matches. History chips show until
 * a search runs, and then a paged list with pull to refresh replaces them. Searches come from the
 * keyboard search action or from a chip: performSearch stores the keyword, resets to page 1 and
 * calls loadProjects, which refresh and end-of-list paging call again with page 1 or the next
 * page. showProjects swaps the panels, stops the spinner, sets the adapter's load state by
 * comparing the reply size with lastResultSize, and replaces the rows. History is kept as a
 * comma-joined preference string under project_list_type.
 */
package com.fenvorio.drawings.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvorio.drawings.R;
import com.fenvorio.drawings.adapter.ProjectListAdapter;
import com.fenvorio.drawings.bean.vo.ProjectVo;
import com.fenvorio.drawings.preference.PreferenceStore;
import com.fenvorio.drawings.scroll.EndlessScrollListener;
import com.fenvorio.drawings.presenter.BasePresenter;
import com.fenvorio.drawings.presenter.ProjectListPresenter;
import com.fenvorio.drawings.session.AppUtils;
import com.fenvorio.drawings.session.ToastUtils;
import com.fenvorio.drawings.ui.view.ProjectListView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索项目
 *
 */
public class SearchForProjectListActivity extends BaseActivity implements ProjectListView {

    /**
     * These fields are filled by ButterKnife.bind in onCreate through a binding class that writes
     * them directly, so they cannot be private.
     */
    @BindView(R.id.clear_imageview)
    ImageView mClearIV;
    @BindView(R.id.search_del_imageview)
    ImageView mSearchDelIV;
    @BindView(R.id.search_edittext)
    EditText mSearchET;
    @BindView(R.id.search_layout)
    RelativeLayout mSearchLayout;
    @BindView(R.id.search_button)
    Button mSearchBtn;
    @BindView(R.id.history_layout)
    LinearLayout mHistoryLayout;
    @BindView(R.id.list_recycler)
    RecyclerView mProjectRecycler;
    @BindView(R.id.list_layout)
    SwipeRefreshLayout mListLayout;
    @BindView(R.id.qmui_float_layout)
    QMUIFloatLayout mQmuiFloatLayout;
    /**
     * Opened in initTopBar; it supplies the user id and the history string.
     */
    private PreferenceStore preferences;
    private String historyText;
    private String[] historyItems;
    /**
     * -1 means no result yet for the current search; it is reset when the text is cleared and
     * whenever a search or refresh starts again from page 1.
     */
    private int lastResultSize = -1;
    private String userId = "";
    /**
     * The last searched term, which refresh and paging resend.
     */
    private String keyword = "";
    /**
     * The adapter's backing list; showProjects refills it in place.
     */
    private List<ProjectVo> projects;
    private ProjectListAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        // The casts to ProjectListPresenter throughout this class rely on this.
        return newProjectPresenter();
    }

    @Override
    protected int getLayoutId() {
        // Uses the same layout as the file search screen.
        return R.layout.activity_search_for_project_list;
    }

    protected ProjectListPresenter newProjectPresenter() {
        return new ProjectListPresenter(this);
    }

    @Override
    protected void initBeforeBind() {
    }

    @Override
    protected void initTopBar() {
        preferences = new PreferenceStore(this, AppUtils.getAppName(this));
        // History is read from project_list_type, which is kept apart from the file screen's key.
        historyText = (String) preferences.getValue("project_list_type", "");
        userId = (String) preferences.getValue("user_id", "");
        // Empty entries from split, such as the first one of ",a", are skipped below.
        historyItems = historyText.split(",");

        for (String text : historyItems) {
            if (text.length() > 0) {
                addHistoryItem(mQmuiFloatLayout, text);
            }
        }

        QMUIStatusBarHelper.translucent(this);
        // Fixes the search bar at 56dp high. The cast assumes the bar's parent is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSearchLayout.getLayoutParams();
        layoutParams.height = QMUIDisplayHelper.dp2px(this, 56);
        mSearchLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected void initContent() {
        mHistoryLayout.setVisibility(View.VISIBLE);
        mListLayout.setVisibility(View.GONE);

        // Refresh reloads page 1 with the last keyword.
        mListLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((ProjectListPresenter) presenter).setPageNo(1);
                // With -1 stored, page 1 always gets load state 1, even when it has 0 rows,
                // because -1 never equals a list size.
                lastResultSize = -1;
                ((ProjectListPresenter) presenter).loadProjects(keyword, null, null, userId);
            }
        });

        projects = new ArrayList<>();
        adapter = new ProjectListAdapter(this, projects);
        // Opens ProjectManagerActivity and passes only the id of the tapped row, as project_id.
        adapter.setOnProjectClickListener(new ProjectListAdapter.OnProjectClickListener() {
            @Override
            public void onProjectClick(int position) {
                Intent intent = new Intent(SearchForProjectListActivity.this, ProjectManagerActivity.class);
                intent.putExtra("project_id", projects.get(position).getProjectId());
                startActivity(intent);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mProjectRecycler.setItemAnimator(new DefaultItemAnimator());
        mProjectRecycler.setLayoutManager(linearLayoutManager);
        mProjectRecycler.setAdapter(adapter);
        // Requests the next page and uses the swipe spinner to show loading; showProjects turns
        // the spinner off when the reply arrives.
        mProjectRecycler.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onReachedEnd() {
                // Example: on page 1 with 20 rows this asks for page 2. A reply that still holds
                // 20 rows sets load state 2, and a larger one sets 1.
                int pageNo = ((ProjectListPresenter) presenter).getPageNo();
                ((ProjectListPresenter) presenter).setPageNo(pageNo + 1);
                mListLayout.setRefreshing(true);
                ((ProjectListPresenter) presenter).loadProjects(keyword, null, null, userId);
            }
        });

        mSearchET.setHint(getString(R.string.label_search_project_id_and_name_hint_text));
        mSearchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Acts only when the box is empty: it rereads the stored history, rebuilds the
                // chips and shows the history panel again.
                if (editable.toString() == null || editable.toString().length() == 0) {

                    historyText = (String) preferences.getValue("project_list_type", "");
                    historyItems = historyText.split(",");
                    mQmuiFloatLayout.removeAllViews();
                    for (String text : historyItems) {
                        if (text.length() > 0) {
                            addHistoryItem(mQmuiFloatLayout, text);
                        }
                    }
                    mHistoryLayout.setVisibility(View.VISIBLE);
                    mListLayout.setVisibility(View.GONE);
                }

            }
        });

        mSearchET.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Search and send are consumed even when the box is empty, and other actions fall
                // through.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == EditorInfo.IME_ACTION_SEND)) {
                    if (mSearchET.getText().toString().length() > 0) {
                        // Typed searches are saved to history; chip taps skip this step.
                        saveHistory(mSearchET.getText().toString());
                        performSearch(mSearchET.getText().toString());
                        // Puts the cursor back at the end after performSearch rewrote the text.
                        mSearchET.setSelection(mSearchET.getText().toString().length());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void addHistoryItem(QMUIFloatLayout floatLayout, String itemText) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflated with the float layout as parent for its layout params, then added explicitly
        // below.
        View view = layoutInflater.inflate(R.layout.float_item_search_history, floatLayout, false);
        TextView tv = view.findViewById(R.id.history_textview);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeats the chip's term without saving it to history.
                performSearch(itemText);
            }
        });
        tv.setText(itemText);
        floatLayout.addView(view);
    }

    private void performSearch(String keyword) {
        // The loading dialog opened here is closed in showProjects.
        ToastUtils.showLoading(SearchForProjectListActivity.this, getString(R.string.label_loading_text_v2));
        // Shows the term in the box; the watcher ignores this change because the text is not
        // empty.
        mSearchET.setText(keyword);
        this.keyword = keyword;

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard.
        imm.hideSoftInputFromWindow(mSearchET.getWindowToken(), 0);


        ((ProjectListPresenter) presenter).setPageNo(1);
        lastResultSize = -1;
        ((ProjectListPresenter) presenter).loadProjects(keyword, null, null, userId);
    }


    /**
     * Adds the term to the stored comma-joined string unless it is already an entry. Example:
     * stored "x,y" with "z" gives "x,y,z", and with "y" gives "x,y,", whose trailing empty entry
     * split drops on the next read.
     */
    private void saveHistory(String keyword) {
        historyItems = ((String) preferences.getValue("project_list_type", "")).split(",");
        boolean exist = false;
        StringBuffer sb = new StringBuffer();
        for (String text : historyItems) {
            sb.append(text + ",");
            if (keyword.equals(text)) {
                exist = true;
            }
        }
        if (!exist) {
            sb.append(keyword);
        }
        // The chips on screen are not refreshed here; they are rebuilt when the text box is
        // emptied.
        preferences.putValue("project_list_type", sb.toString());
    }

    /**
     * Removes only the chip views, not the stored string.
     */
    private void clearHistoryItems(QMUIFloatLayout floatLayout) {
        floatLayout.removeAllViews();
    }


    @OnClick({R.id.clear_imageview, R.id.search_del_imageview, R.id.search_button})
    protected void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear_imageview:
                // Emptying the text fires the watcher, which shows the history panel.
                mSearchET.setText("");
                lastResultSize = -1;
                break;
            case R.id.search_del_imageview:
                clearHistoryItems(mQmuiFloatLayout);
                // Clears the stored history. The reread gives [""], which the length check skips,
                // so no chips return.
                preferences.putValue("project_list_type", "");

                historyText = (String) preferences.getValue("project_list_type", "");
                historyItems = historyText.split(",");

                for (String text : historyItems) {
                    if (text.length() > 0) {
                        addHistoryItem(mQmuiFloatLayout, text);
                    }
                }
                break;
            case R.id.search_button:
                // This id closes the screen; searching runs from the keyboard action and the
                // chips.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the views after the base setup; the bound fields are null before this call.
        ButterKnife.bind(this);
    }

    @Override
    public void showProjects(List<ProjectVo> projectList) {
        // Closes the dialog that performSearch opened.
        ToastUtils.dismissDialog();
        mHistoryLayout.setVisibility(View.GONE);
        mListLayout.setVisibility(View.VISIBLE);
        // Stops the spinner set by a swipe refresh or by end-of-list paging.
        if (mListLayout.isRefreshing()) {
            mListLayout.setRefreshing(false);
        }

        // an unchanged result size means no further items were loaded
        if (lastResultSize == projectList.size()) {
            adapter.setLoadState(2);
        } else {
            adapter.setLoadState(1);
        }
        // Kept so it can be compared with the next reply.
        lastResultSize = projectList.size();

        // Cleared and refilled in place so the adapter keeps the same list reference.
        projects.clear();
        for (int i = 0; i < projectList.size(); i++) {
            projects.add(projectList.get(i));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError() {
        // Only warns. The list, the page number and lastResultSize stay as they were.
        ToastUtils.showWarning(this, getString(R.string.label_get_data_fail_text));
    }
}
