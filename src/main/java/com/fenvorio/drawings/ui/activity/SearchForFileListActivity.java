/*
 * Searches for items by keyword through the presenter's searchOperations call for the stored user.
 * Saved search terms show as tappable chips until results arrive, and then a paged list with pull
 * to refresh takes their place. A search starts from the keyboard search action or from a chip:
 * performSearch stores the keyword and resets the presenter to page 1, and swipe refresh and
 * reaching the end of the list resend that keyword with page 1 or the next page. Each reply
 * reaches showDrawOptions, which swaps the panels, replaces the rows and compares the reply size
 * with lastResultSize to pick the footer state. Search terms are kept as one comma-joined
 * preference string that saveHistory extends and that the chips are rebuilt from whenever the text
 * box becomes empty.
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
import com.fenvorio.drawings.adapter.FileListAdapter;
import com.fenvorio.drawings.bean.vo.DrawOptionVO;
import com.fenvorio.drawings.bean.vo.ProjectVo;
import com.fenvorio.drawings.preference.PreferenceStore;
import com.fenvorio.drawings.scroll.EndlessScrollListener;
import com.fenvorio.drawings.presenter.BasePresenter;
import com.fenvorio.drawings.presenter.OperationPresenter;
import com.fenvorio.drawings.session.AppUtils;
import com.fenvorio.drawings.session.ToastUtils;
import com.fenvorio.drawings.ui.view.DrawOptionListView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索图纸
 *
 */
public class SearchForFileListActivity extends BaseActivity implements DrawOptionListView {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null until then. The
     * binding class in this package writes them directly, so they cannot be private.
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
    RecyclerView mFileRecycler;
    @BindView(R.id.list_layout)
    SwipeRefreshLayout mListLayout;
    @BindView(R.id.qmui_float_layout)
    QMUIFloatLayout mQmuiFloatLayout;
    /**
     * Opened in initTopBar under the app's name; it supplies the user id and the history string.
     */
    private PreferenceStore preferences;
    private String historyText;
    /**
     * Result of splitting historyText on commas. Entries can be empty strings, so every loop over
     * it skips zero-length items.
     */
    private String[] historyItems;
    /**
     * Empty until the first search. Refresh and paging resend whatever performSearch last stored
     * here.
     */
    private String keyword = "";
    private String userId = "";
    /**
     * This is the adapter's backing list. showDrawOptions refills it in place, so it must not be
     * reassigned after initContent.
     */
    private List<DrawOptionVO> drawOptions;
    private FileListAdapter adapter;
    /**
     * -1 until a result arrives, and again when the text is cleared. A search or refresh from
     * page 1 sets it to 0, so only an empty first page matches it.
     */
    private int lastResultSize = -1;

    @Override
    protected BasePresenter createPresenter() {
        // The casts to OperationPresenter throughout this class rely on this returning that type.
        return newFilePresenter();
    }

    @Override
    protected int getLayoutId() {
        // Uses the same layout as the project search screen, so both screens bind the same view
        // ids.
        return R.layout.activity_search_for_project_list;
    }

    /**
     * Protected so a subclass can supply its own OperationPresenter; createPresenter goes through
     * it.
     */
    protected OperationPresenter newFilePresenter() {
        return new OperationPresenter(this);
    }

    @Override
    public void showDrawOptions(final List<DrawOptionVO> drawOptions) {
        // Closes the loading dialog that performSearch opened.
        ToastUtils.dismissDialog();
        mHistoryLayout.setVisibility(View.GONE);
        mListLayout.setVisibility(View.VISIBLE);
        // Stops the spinner started by a swipe refresh.
        if (mListLayout.isRefreshing()) {
            mListLayout.setRefreshing(false);
        }
        // an unchanged result size means no further items were loaded
        if (lastResultSize == drawOptions.size()) {
            // Example: the first load returns 20 items, so 0 != 20 gives state 1. Scrolling to
            // the end requests page 2, and a reply still holding 20 items gives state 2.
            adapter.setFooterState(2);
        } else {
            adapter.setFooterState(1);
        }
        // The size is recorded before copying, so the next reply, such as the next page, can be
        // compared with it.
        lastResultSize = drawOptions.size();
        // The parameter shadows the field here; this.drawOptions is the adapter's list. It is
        // cleared and refilled in place so the adapter keeps the same reference.
        this.drawOptions.clear();
        for (int i = 0; i < drawOptions.size(); i++) {
            this.drawOptions.add(drawOptions.get(i));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError() {
        // Only a warning is shown. The list, the page number and lastResultSize stay as they were.
        ToastUtils.showWarning(this, getString(R.string.label_get_data_fail_text));
    }

    @Override
    protected void initBeforeBind() {
    }

    @Override
    protected void initTopBar() {
        // History is one comma-joined value under file_list_type, and user_id is sent with every
        // search.
        preferences = new PreferenceStore(this, AppUtils.getAppName(this));
        historyText = (String) preferences.getValue("file_list_type", "");
        userId = (String) preferences.getValue("user_id", "");
        // split drops trailing empty strings but keeps leading and inner ones, and an empty string
        // splits to one empty item; this is why the loop checks the length. Example: ",c" gives
        // ["", "c"], and only c becomes a chip.
        historyItems = historyText.split(",");

        for (String text : historyItems) {
            if (text.length() > 0) {
                addHistoryItem(mQmuiFloatLayout, text);
            }
        }

        // Makes the status bar translucent and fixes the search bar at 56dp high. The cast assumes
        // the bar's parent is a LinearLayout.
        QMUIStatusBarHelper.translucent(this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSearchLayout.getLayoutParams();
        layoutParams.height = QMUIDisplayHelper.dp2px(this, 56);
        mSearchLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected void initContent() {
        // The history panel shows first; showDrawOptions swaps it for the list.
        mHistoryLayout.setVisibility(View.VISIBLE);
        mListLayout.setVisibility(View.GONE);

        // Swipe refresh reloads from page 1 with the keyword of the last search.
        mListLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((OperationPresenter) presenter).setPageNo(1);
                lastResultSize = 0;
                ((OperationPresenter) presenter).searchOperations(userId, keyword);
            }
        });

        drawOptions = new ArrayList<>();
        // The click listener reads rows by adapter position from the same list that
        // showDrawOptions refills.
        adapter = new FileListAdapter(this, drawOptions, new FileListAdapter.ItemListener() {
            @Override
            public void onFileClick(int position) {
                // DrawingOperationActivity receives the tapped row as draw_option, together with a
                // ProjectVo under project_vo that carries only that row's project name and id.
                ProjectVo projectVo = new ProjectVo();
                projectVo.setProjectName(drawOptions.get(position).getProjectName());
                projectVo.setProjectId(drawOptions.get(position).getProjectId());

                Intent intent = new Intent(SearchForFileListActivity.this, DrawingOperationActivity.class);
                intent.putExtra("draw_option", drawOptions.get(position));
                intent.putExtra("project_vo", projectVo);
                startActivity(intent);
            }
        });

        LinearLayoutManager fileLinearLayoutManager = new LinearLayoutManager(this);
        fileLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mFileRecycler.setItemAnimator(new DefaultItemAnimator());
        mFileRecycler.setLayoutManager(fileLinearLayoutManager);
        mFileRecycler.setAdapter(adapter);
        // On reaching the end it asks for the next page. The footer stays in state 0 until
        // showDrawOptions sets state 1 or 2 from the size of the reply.
        mFileRecycler.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onReachedEnd() {
                int pageNo = ((OperationPresenter) presenter).getPageNo();
                ((OperationPresenter) presenter).setPageNo(pageNo + 1);
                adapter.setFooterState(0);
                ((OperationPresenter) presenter).searchOperations(userId, keyword);
            }
        });

        mSearchET.setHint(getString(R.string.label_search_file_id_and_name_hint_text));
        mSearchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This runs on every edit, including the setText calls in performSearch and
                // onViewClicked, but acts only when the box is empty. It then rereads history from
                // preferences, so terms saved since the last rebuild appear as chips.
                if (editable.toString() == null || editable.toString().length() == 0) {

                    historyText = (String) preferences.getValue("file_list_type", "");
                    historyItems = historyText.split(",");
                    // Old chips are removed first so that repeated clears do not duplicate them.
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

        // Shows a search key on the keyboard; the listener below also accepts the send action.
        mSearchET.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Search and send are consumed even when the box is empty, so nothing else handles
                // them. Other actions return false.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == EditorInfo.IME_ACTION_SEND)) {
                    if (mSearchET.getText().toString().length() > 0) {
                        // Only typed searches are saved to history; chip taps call performSearch
                        // directly.
                        saveHistory(mSearchET.getText().toString());
                        performSearch(mSearchET.getText().toString());
                        // performSearch rewrote the text with setText, so the cursor is moved back
                        // to the end.
                        mSearchET.setSelection(mSearchET.getText().toString().length());
                    }
                    return true;
                }
                return false;

            }
        });

    }

    private void addHistoryItem(QMUIFloatLayout floatLayout, String itemText) {
        // Inflated with the float layout as parent so it gets that layout's params, but it is not
        // attached until the addView below.
        View view = LayoutInflater.from(this).inflate(R.layout.float_item_search_history, floatLayout, false);
        TextView tv = view.findViewById(R.id.history_textview);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Searches the chip's term without saving it to history again.
                performSearch(itemText);
            }
        });
        tv.setText(itemText);
        floatLayout.addView(view);
    }

    /**
     * Every new search goes through here. The loading dialog opened here is closed in
     * showDrawOptions.
     */
    private void performSearch(String keyword) {
        ToastUtils.showLoading(SearchForFileListActivity.this, getString(R.string.label_loading_text_v2));
        // Puts a chip's term into the box. The text watcher ignores this change because the text
        // is not empty.
        mSearchET.setText(keyword);
        // Stored so that refresh and paging can resend it.
        this.keyword = keyword;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard before the results show.
        imm.hideSoftInputFromWindow(mSearchET.getWindowToken(), 0);
        ((OperationPresenter) presenter).setPageNo(1);
        lastResultSize = 0;
        ((OperationPresenter) presenter).searchOperations(userId, this.keyword);
    }


    /**
     * Rebuilds the stored string from the stored items, adding the term only if absent. Example:
     * ["a","b"] with "c" gives "a,b,c", and with "a" gives "a,b,". Empty history [""] with "c"
     * gives ",c". A comma in the term splits it into separate entries.
     */
    private void saveHistory(String keyword) {
        // Reads the preference again rather than relying on the historyItems field.
        historyItems = ((String) preferences.getValue("file_list_type", "")).split(",");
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
        // Only the stored string changes here. The chips on screen are rebuilt from it when the
        // text box is emptied.
        preferences.putValue("file_list_type", sb.toString());
    }

    /**
     * Removes only the chip views; the caller clears the stored string separately.
     */
    private void clearHistoryItems(QMUIFloatLayout floatLayout) {
        floatLayout.removeAllViews();
    }

    @OnClick({R.id.clear_imageview, R.id.search_del_imageview, R.id.search_button})
    protected void onViewClicked(View view) {
        // One handler for the three views that the binding class wires to it.
        switch (view.getId()) {
            case R.id.clear_imageview:
                // Emptying the box fires the text watcher, which brings back the history panel.
                mSearchET.setText("");
                lastResultSize = -1;
                break;
            case R.id.search_del_imageview:
                clearHistoryItems(mQmuiFloatLayout);
                // Clears the stored history. The reread below yields [""], which the length check
                // skips, so no chips are added.
                preferences.putValue("file_list_type", "");

                historyText = (String) preferences.getValue("file_list_type", "");
                historyItems = historyText.split(",");

                for (String text : historyItems) {
                    if (text.length() > 0) {
                        addHistoryItem(mQmuiFloatLayout, text);
                    }
                }
                break;
            case R.id.search_button:
                // The search_button id closes the screen; searches run from the keyboard action
                // and the chips instead.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the click handler after the base setup; the view fields
        // are null until this call.
        ButterKnife.bind(this);
    }
}
