/*
 * Drives a department search screen: the search box and a floating layout of past search terms are
 * shown first, and submitting a term (by the keyboard action or by tapping a past term) asks the
 * DepartmentPresenter for page 1 of matching departments. The presenter answers through
 * showDepartments or showError, and showDepartments swaps the history panel for a pull-to-refresh
 * list. Pull-to-refresh restarts at page 1, and reaching the list end requests the next page; both
 * reuse the last searched keyword. Past terms live as one comma-joined string under the
 * "department_list_type" preference key, which is read again whenever the history chips are
 * redrawn.
 */
package com.fenvorio.drawings.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.fenvorio.drawings.adapter.DepartmentAdapter;
import com.fenvorio.drawings.bean.vo.DepartmentVO;
import com.fenvorio.drawings.scroll.EndlessScrollListener;
import com.fenvorio.drawings.preference.PreferenceStore;
import com.fenvorio.drawings.presenter.BasePresenter;
import com.fenvorio.drawings.presenter.DepartmentPresenter;
import com.fenvorio.drawings.ui.view.DepartmentListView;
import com.fenvorio.drawings.session.AppUtils;
import com.fenvorio.drawings.session.ToastUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchForDepartmentListActivity extends BaseActivity implements DepartmentListView {

    @BindView(R.id.search_layout)
    RelativeLayout mSearchLayout;

    @BindView(R.id.search_button)
    Button mSearchBtn;

    @BindView(R.id.history_layout)
    LinearLayout mHistoryLayout;

    @BindView(R.id.list_layout)
    SwipeRefreshLayout mListLayout;

    @BindView(R.id.list_recycler)
    RecyclerView mDepartmentRecycler;

    /**搜索栏目**/
    @BindView(R.id.search_edittext)
    EditText mSearchET;

    @BindView(R.id.qmui_float_layout)
    QMUIFloatLayout mQmuiFloatLayout;

    @BindView(R.id.clear_imageview)
    ImageView mClearIV;

    @BindView(R.id.search_del_imageview)
    ImageView mSearchDelIV;

    private DepartmentAdapter departmentAdapter;
    private List<DepartmentVO> departments;
    private String userId = "";
    /**
     * Last searched term; pull-to-refresh and end-of-list paging resend it with companyId, so
     * paging always continues the search whose results are shown.
     */
    private String keyword = "";
    /**
     * Size of the previous result list, or -1 after a new search, refresh or clear; since no list
     * size equals -1, the first answer after a reset always gets footer state 1.
     */
    private int lastResultCount = -1;
    /**
     * Read from preferences in initTopBar and sent with every search; it stays an empty string if
     * nothing was stored.
     */
    private String companyId = "";

    private PreferenceStore preferenceStore;
    /**
     * Raw stored history string and its comma-split pieces, both re-read from preferences each
     * time the chips are redrawn.
     */
    private String historyText;
    private String[] historyItems;

    @Override
    protected BasePresenter createPresenter() {
        // A subclass can override newPresenter to supply a different DepartmentPresenter.
        return newPresenter();
    }

    @Override
    public void showDepartments(List<DepartmentVO> departments) {
        // Closes the loading dialog opened by performSearch, then shows the result list in place
        // of the history panel.
        ToastUtils.dismissDialog();
        mHistoryLayout.setVisibility(View.GONE);
        mListLayout.setVisibility(View.VISIBLE);
        // Stops the spinner only when the load came from a pull-to-refresh.
        if (mListLayout.isRefreshing()) {
            //刷新完成
            mListLayout.setRefreshing(false);
        }
        // A result the same size as the previous one sets footer state 2, and any other size sets
        // state 1. Example: after a new search, -1 vs 20 rows gives 1; if the next page request
        // also yields 20 rows, 20 == 20 gives 2.
        if (lastResultCount == departments.size()) {
            departmentAdapter.setFooterState(2);
        } else {
            departmentAdapter.setFooterState(1);
        }
        lastResultCount = departments.size();
        // Refills the list in place instead of reassigning the field, because the adapter was
        // built on this same list instance; the whole content is replaced, so the rows shown
        // afterwards are exactly the list passed in.
        this.departments.clear();
        for (int i = 0; i < departments.size(); i++) {
            this.departments.add(departments.get(i));
        }
        departmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError() {
        // Only shows a warning; the visible panel is not changed.
        ToastUtils.showWarning(this, getString(R.string.label_get_data_fail_text));
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id bound by the @BindView fields, or binding fails.
        return R.layout.activity_search_for_project_list;
    }

    protected DepartmentPresenter newPresenter() {
        return new DepartmentPresenter(this);
    }

    @Override
    protected void initBeforeBind() {
    }

    @Override
    protected void initTopBar() {
        // Reads the stored history plus the user and company ids, then draws one chip per
        // non-empty term. split drops trailing empty pieces but keeps leading ones, so "a,b,"
        // gives [a, b], while ",b" and "" each yield an empty piece that the length check skips.
        preferenceStore = new PreferenceStore(this, AppUtils.getAppName(this));
        historyText = (String) preferenceStore.getValue("department_list_type", "");
        userId = (String) preferenceStore.getValue("user_id", "");
        companyId = (String) preferenceStore.getValue("company_id", "");
        historyItems = historyText.split(",");
        for (String str : historyItems) {
            if (str.length() > 0) {
                addHistoryItem(mQmuiFloatLayout, str);
            }
        }
        QMUIStatusBarHelper.translucent(this);
        //设置搜索栏高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSearchLayout.getLayoutParams();
        // The cast requires the search bar's parent to be a LinearLayout; the height is 56 dp
        // converted for the density, e.g. 168 px at density 3.
        layoutParams.height = QMUIDisplayHelper.dp2px(this, 56);
        mSearchLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected void initContent() {

        // Starts on the history panel; the list appears only once showDepartments runs.
        mHistoryLayout.setVisibility(View.VISIBLE);
        mListLayout.setVisibility(View.GONE);

        mListLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //重置页码
                ((DepartmentPresenter) presenter).setPageNo(1);
                // Resetting both the page and the size memory makes the reloaded first page count
                // as a fresh result.
                lastResultCount = -1;
                ((DepartmentPresenter) presenter).searchDepartments(companyId, keyword);
            }
        });

        departments = new ArrayList<>();
        departmentAdapter = new DepartmentAdapter(this, departments,
                new DepartmentAdapter.ItemListener() {

                    @Override
                    public void onPhoneClick(int position) {
                        // Opens the dialer with the number filled in rather than placing the call;
                        // a null or empty number shows an error toast instead.
                        String phone = departments.get(position).getContactPhone();
                        if ((phone != null) && (phone.length() > 0)) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + phone));
                            startActivity(intent);
                        } else {
                            ToastUtils.showError(SearchForDepartmentListActivity.this, getResources().getString(R.string.label_no_phone_text));
                        }

                    }

                    @Override
                    public void onDetailClick(int position) {

                        // Passes the tapped department's name and id to the member list screen as
                        // extras.
                        Intent intent = new Intent(SearchForDepartmentListActivity.this, UserListInDepartmentActivity.class);
                        intent.putExtra("department_name", departments.get(position).getDepartmentName());
                        intent.putExtra("department_id", departments.get(position).getDepartmentId());
                        startActivity(intent);
                    }
                }
        );

        //创建布局，默认纵向
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //默认动画，动画效果根据实际需求自行匹配
        mDepartmentRecycler.setItemAnimator(new DefaultItemAnimator());
        //绑定布局
        mDepartmentRecycler.setLayoutManager(layoutManager);
        //添加Adapter
        mDepartmentRecycler.setAdapter(departmentAdapter);

        mDepartmentRecycler.addOnScrollListener(new EndlessScrollListener() {

            @Override
            public void onReachedEnd() {
                //滚动到底部时调用
                departmentAdapter.setFooterState(0);
                // Sets the footer to state 0, then requests the next page for the same company and
                // keyword; the result arrives through showDepartments.
                int pageNo = ((DepartmentPresenter) presenter).getPageNo();
                ((DepartmentPresenter) presenter).setPageNo(pageNo + 1);
                ((DepartmentPresenter) presenter).searchDepartments(companyId, keyword);
            }
        });

        mSearchET.setHint(getString(R.string.label_search_department_name_hint_text));
        mSearchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // toString never returns null, so only the empty check matters. When the box
                // becomes empty, whether typed away or cleared by the clear icon, the chips are
                // rebuilt from preferences so terms saved since are included, and the history
                // panel replaces the list.
                if (editable.toString() == null || editable.toString().length() == 0) {
                    historyText = (String) preferenceStore.getValue("department_list_type", "");
                    historyItems = historyText.split(",");
                    mQmuiFloatLayout.removeAllViews();
                    for (String str : historyItems) {
                        if (str.length() > 0) {
                            addHistoryItem(mQmuiFloatLayout, str);
                        }
                    }
                    mHistoryLayout.setVisibility(View.VISIBLE);
                    mListLayout.setVisibility(View.GONE);
                }
            }
        });

        //绑定软键盘搜索事件
        mSearchET.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Search and send actions are consumed (true) even when the box is empty, in which
                // case nothing is searched; other actions return false for default handling.
                boolean result = false;
                // 判断是否是搜索键或发送键
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND){
                    if(mSearchET.getText().toString().length() > 0) {
                        // The term is saved before searching, so a search that later fails still
                        // appears in history.
                        saveHistory(mSearchET.getText().toString());
                        performSearch(mSearchET.getText().toString());
                        //把光标移到搜索框末尾
                        mSearchET.setSelection(mSearchET.getText().toString().length());
                    }
                    result = true;
                }
                return result;
            }
        });
    }

    private void addHistoryItem(QMUIFloatLayout float_layout, String text) {
        // Inflating with attachToRoot false gives the chip the float layout's layout params
        // without adding it, so addView adds it exactly once.
        View item = LayoutInflater.from(this).inflate(R.layout.float_item_search_history, float_layout, false);
        TextView textView = item.findViewById(R.id.history_textview);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A chip tap searches its term directly without saving it again; chips come from
                // the stored history.
                performSearch(text);
            }
        });
        textView.setText(text);
        float_layout.addView(item);
    }

    private void saveHistory(String searchStr) {
        // Reads the stored string rather than the historyItems field, so a history deleted earlier
        // is not written back.
        historyItems = ((String) preferenceStore.getValue("department_list_type", "")).split(",");
        boolean existed = false;
        // Rebuilds the stored string from the stored items, each entry followed by a
        // comma, then appends the new term only if absent. For example, ["a"] plus "b" gives
        // "a,b", plus "a" gives "a,", and [""] plus "b" gives ",b".
        StringBuffer sb = new StringBuffer();
        for (String str : historyItems) {
            sb.append(str + ",");
            // Matching is exact and case-sensitive, so "A" and "a" are stored as two terms.
            if (searchStr.equals(str)) {
                existed = true;
            }
        }
        if (!existed) {
            sb.append(searchStr);
        }
        preferenceStore.putValue("department_list_type", sb.toString());
    }

    private void performSearch(String keyword) {
        // The loading dialog stays up until showDepartments dismisses it.
        ToastUtils.showLoading(SearchForDepartmentListActivity.this, getString(R.string.label_loading_text_v2));
        // Writing the term into the box shows a tapped chip's text there; because the text is not
        // empty, afterTextChanged does not redraw the history.
        mSearchET.setText(keyword);
        this.keyword = keyword;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard attached to the search box's window.
        imm.hideSoftInputFromWindow(mSearchET.getWindowToken(), 0);
        ((DepartmentPresenter) presenter).setPageNo(1);
        // As with refresh, page 1 and -1 make the footer logic treat the answer as a fresh result.
        lastResultCount = -1;
        ((DepartmentPresenter) presenter).searchDepartments(companyId, keyword);
    }

    @OnClick({R.id.clear_imageview, R.id.search_button, R.id.search_del_imageview})
    protected void onViewClicked(View view) {
        final int viewId = view.getId();
        if (viewId == R.id.clear_imageview) {
            // Emptying the box fires afterTextChanged, which brings the history panel back.
            mSearchET.setText("");
            lastResultCount = -1;
        } else if (viewId == R.id.search_button) {
            // The search_button id closes the screen rather than searching.
            finish();
        } else if (viewId == R.id.search_del_imageview) {
            // Deletes all history: chips are removed and the stored string is set to empty. The
            // reload loop then adds nothing, because "" splits into one empty piece that the
            // length check skips.
            clearHistoryViews(mQmuiFloatLayout);
            preferenceStore.putValue("department_list_type", "");
            historyText = (String) preferenceStore.getValue("department_list_type", "");
            historyItems = historyText.split(",");
            for (String str : historyItems) {
                if (str.length() > 0) {
                    addHistoryItem(mQmuiFloatLayout, str);
                }
            }
        }
    }

    private void clearHistoryViews(QMUIFloatLayout float_layout) {
        float_layout.removeAllViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the click handler after the superclass setup.
        ButterKnife.bind(this);
    }

}
