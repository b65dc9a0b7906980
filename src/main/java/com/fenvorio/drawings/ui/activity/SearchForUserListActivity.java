/*
 * Screen that searches users of one company by keyword, showing a tappable history of earlier
 * keywords until results arrive. initTopBar loads the stored history and ids from PreferenceStore
 * and builds history chips; initContent wires the list, pull-to-refresh, endless scrolling, the
 * text watcher and the keyboard search action. Every search path sets keyword, sets the presenter
 * page and calls searchUsers, and the presenter answers through showUsers or showError. History is
 * kept as one comma-joined string under "user_list_type", and lastResultSize carries paging state
 * between requests and results.
 */
package com.fenvorio.drawings.ui.activity;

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
import com.fenvorio.drawings.adapter.UserListAdapter;
import com.fenvorio.drawings.bean.vo.UserInfoVO;
import com.fenvorio.drawings.preference.PreferenceStore;
import com.fenvorio.drawings.scroll.EndlessScrollListener;
import com.fenvorio.drawings.presenter.BasePresenter;
import com.fenvorio.drawings.presenter.UserListPresenter;
import com.fenvorio.drawings.session.AppUtils;
import com.fenvorio.drawings.session.ToastUtils;
import com.fenvorio.drawings.ui.view.UserListView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchForUserListActivity extends BaseActivity implements UserListView {
  @BindView(R.id.search_layout)
  RelativeLayout mSearchLayout;

  @BindView(R.id.search_button)
  Button mSearchBtn;

  @BindView(R.id.history_layout)
  LinearLayout mHistoryLayout;

  @BindView(R.id.list_layout)
  SwipeRefreshLayout mListLayout;

  @BindView(R.id.list_recycler)
  RecyclerView mUserRecycler;

  @BindView(R.id.search_edittext)
  EditText mSearchET;

  @BindView(R.id.qmui_float_layout)
  QMUIFloatLayout mQmuiFloatLayout;

  @BindView(R.id.clear_imageview)
  ImageView mClearIV;

  @BindView(R.id.search_del_imageview)
  ImageView mSearchDelIV;

  /**
   * Adapter actions look users up by position in userList, so the list must match what is
   * displayed.
   */
  private UserListAdapter userAdapter;
  private List<UserInfoVO> userList;

  private String historyText;
  private String[] historyItems;
  private String userId = "";
  private String keyword = "";
  /**
   * Size of the last list passed to showUsers; -1 before any search or after clearing, 0 right
   * after a new search or refresh. showUsers compares against it to pick the adapter load state.
   */
  private int lastResultSize = -1;
  /**
   * Passed with every searchUsers call; it stays "" if nothing was stored.
   */
  private String companyId = "";
  private PreferenceStore prefs;

  /**
   * The casts of presenter to UserListPresenter throughout rely on createUserPresenter returning
   * one.
   */
  @Override
  protected BasePresenter createPresenter() {
    return createUserPresenter();
  }

  @Override
  protected int getLayoutId() {
    // Reuses the project search layout, so every id bound here must exist in it.
    return R.layout.activity_search_for_project_list;
  }

  protected UserListPresenter createUserPresenter() {
    return new UserListPresenter(this);
  }

  @Override
  protected void initBeforeBind() {
  }

  @Override
  protected void initTopBar() {
    // Preferences are opened under the app name; the same store and keys are read and written
    // again when history changes.
    prefs = new PreferenceStore(this, AppUtils.getAppName(this));
    historyText = (String)prefs.getValue("user_list_type", "");
    userId = (String)prefs.getValue("user_id", "");
    companyId = (String)prefs.getValue("company_id", "");

    // Stored history can have empty segments such as the leading one in ",c"; the length check
    // skips them, and an empty history "" splits to one empty item, so no chip is added.
    historyItems = historyText.split(",");
    for (String item : historyItems) {
      if (item.length() > 0) {
        addHistoryItem(mQmuiFloatLayout, item);
      }
    }

    QMUIStatusBarHelper.translucent(this);

    // The cast assumes the search bar's parent is a LinearLayout; the height is set to 56dp
    // converted to pixels for this screen.
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSearchLayout.getLayoutParams();
    layoutParams.height = QMUIDisplayHelper.dp2px(this, 56);
    mSearchLayout.setLayoutParams(layoutParams);
  }

  @Override
  protected void initContent() {
    // The history panel shows first; showUsers swaps to the list once results come in.
    mHistoryLayout.setVisibility(View.VISIBLE);
    mListLayout.setVisibility(View.GONE);
    mListLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        ((UserListPresenter)presenter).setPageNo(1);
        // Resetting to 0 with page 1 makes the next showUsers compare the fresh result against 0
        // rather than the previous result's size.
        lastResultSize = 0;

        ((UserListPresenter)presenter).searchUsers(companyId, keyword);
      }
    });

    userList = new ArrayList<UserInfoVO>();
    userAdapter = new UserListAdapter(this, userList, new UserListAdapter.OnUserActionListener() {
      @Override
      public void onPhoneClick(int position) {
        String userPhone = userList.get(position).getPhone();
        if (userPhone != null && userPhone.length() > 0) {
          Intent intent = new Intent(Intent.ACTION_DIAL);
          intent.setData(Uri.parse("tel:" + userPhone));
          startActivity(intent);
        } else {
          ToastUtils.showError(SearchForUserListActivity.this, getResources().getString(R.string.label_no_phone_text));
        }
      }

      @Override
      public void onDetailClick(int position) {
        Intent startForUserDetailActivityIntent = new Intent(SearchForUserListActivity.this, PersonalInfoActivity.class);
        startForUserDetailActivityIntent.putExtra("user_id", userList.get(position).getId());
        startActivity(startForUserDetailActivityIntent);
      }
    });
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mUserRecycler.setItemAnimator(new DefaultItemAnimator());
    mUserRecycler.setLayoutManager(linearLayoutManager);
    mUserRecycler.setAdapter(userAdapter);
    mUserRecycler.addOnScrollListener(new EndlessScrollListener() {

      @Override
      public void onReachedEnd() {
        // The load state is set to 0 before the next page is requested, and the presenter's page
        // number is raised so the same keyword is fetched for page N+1.
        userAdapter.setLoadState(0);

        int pageNo = ((UserListPresenter)presenter).getPageNo();
        ((UserListPresenter)presenter).setPageNo(pageNo + 1);

        ((UserListPresenter)presenter).searchUsers(companyId, keyword);
      }
    });

    mSearchET.setHint(getString(R.string.label_search_user_name_hint_text));
    mSearchET.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        String temp = s.toString();
        // Only an emptied box acts: history is re-read from prefs, which saveHistory may have
        // changed, and the chips are removed first so rebuilding them adds no duplicates.
        // Non-empty edits, including setText in search, change nothing here.
        if (temp == null || temp.length() == 0) {
          historyText = (String)prefs.getValue("user_list_type", "");

          historyItems = historyText.split(",");
          mQmuiFloatLayout.removeAllViews();
          for (String item : historyItems) {
            if (item.length() > 0) {
              addHistoryItem(mQmuiFloatLayout, item);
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
      public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        // Search and send keys both trigger a search; true is returned even for empty text, so the
        // key is consumed without a search or a history entry.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
              || actionId == EditorInfo.IME_ACTION_SEND) {
          if (mSearchET.getText().toString().length() > 0) {
            // History is saved before the search.
            saveHistory(mSearchET.getText().toString());

            search(mSearchET.getText().toString());
            // search replaced the text, so the cursor is moved back to the end.
            mSearchET.setSelection(mSearchET.getText().toString().length());
          }
          return true;
        }

        return false;
      }
    });
  }

  /**
   * The chip is inflated without attaching and then added explicitly; tapping it searches that
   * keyword but does not call saveHistory.
   */
  private void addHistoryItem(QMUIFloatLayout qmuiFloatLayout, final String item) {
    View childrenView = LayoutInflater.from(this).inflate(R.layout.float_item_search_history,
      qmuiFloatLayout,
      false);

    TextView textView = childrenView.findViewById(R.id.history_textview);
    textView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        search(item);
      }
    });
    textView.setText(item);

    qmuiFloatLayout.addView(childrenView);
  }

  /**
   * Rebuilds the string from the stored items and appends the keyword only if absent. With items
   * "a","b": "c" gives "a,b,c" and "a" gives "a,b,". With no history, "c" gives ",c". Split drops
   * trailing empties and the length check skips leading ones.
   */
  private void saveHistory(String keyword) {
    // Reads the stored string fresh rather than trusting historyItems, which may lag behind prefs.
    historyItems = ((String) prefs.getValue("user_list_type", "")).split(",");
    StringBuffer sb = new StringBuffer();
    boolean isExist = false;
    for (String item : historyItems) {
      sb.append(item + ",");

      if (keyword.equals(item)) {
        isExist = true;
      }
    }

    if (!isExist) {
      sb.append(keyword);
    }

    prefs.putValue("user_list_type", sb.toString());
  }

  /**
   * The keyword is kept in the field so pull-to-refresh and endless scroll repeat the same query.
   * The keyboard is hidden, then page 1 and lastResultSize 0 are set before requesting, so paging
   * starts over.
   */
  private void search(String keyword) {
    ToastUtils.showLoading(this, getString(R.string.label_loading_text_v2));

    mSearchET.setText(keyword);

    this.keyword = keyword;
    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(mSearchET.getWindowToken(), 0);

    ((UserListPresenter)presenter).setPageNo(1);
    lastResultSize = 0;

    ((UserListPresenter)presenter).searchUsers(companyId, this.keyword);
  }

  /**
   * Dismisses the loading toast that search showed and ends any pull-to-refresh spinner before
   * updating the list.
   */
  @Override
  public void showUsers(List<UserInfoVO> users) {
    ToastUtils.dismissDialog();

    mHistoryLayout.setVisibility(View.GONE);
    mListLayout.setVisibility(View.VISIBLE);

    if (mListLayout.isRefreshing()) {
      mListLayout.setRefreshing(false);
    }

    // After a new search lastResultSize is 0, so 0 users gives state 2 and 20 users gives 1; a
    // next result of 20 again gives 2, of 35 gives 1.
    if (lastResultSize == users.size()) {
      userAdapter.setLoadState(2);
    } else {
      userAdapter.setLoadState(1);
    }

    lastResultSize = users.size();

    // The contents are replaced in place, so the list object handed to the adapter at setup stays
    // the one filled here.
    userList.clear();
    for (int i = 0; i < users.size(); i++) {
      userList.add(users.get(i));
    }
    userAdapter.notifyDataSetChanged();
  }

  @Override
  public void showError() {
    // Only shows a warning; the visible panel and the list stay as they were.
    ToastUtils.showWarning(this, getString(R.string.label_get_data_fail_text));
  }

  /*
   * 清空历史标签
   */
  private void clearHistoryItems(QMUIFloatLayout qmuiFloatLayout) {
    qmuiFloatLayout.removeAllViews();
  }

  /*
   * 点击按钮
   */
  @OnClick({
    R.id.search_button,
    R.id.clear_imageview,
    R.id.search_del_imageview
  })
  protected void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.search_button:
        // The search_button id closes the screen rather than searching.
        finish();
        break;
      case R.id.clear_imageview:
        // Emptying the text fires the watcher, which brings back the history panel; -1 marks that
        // no search is active.
        mSearchET.setText("");
        lastResultSize = -1;
        break;
      case R.id.search_del_imageview:
        clearHistoryItems(mQmuiFloatLayout);

        // Stored history is wiped, so the reload below splits "" into one empty item and adds no
        // chip.
        prefs.putValue("user_list_type", "");

        historyText = (String)prefs.getValue("user_list_type", "");

        historyItems = historyText.split(",");
        for (String item : historyItems) {
          if (item.length() > 0) {
            addHistoryItem(mQmuiFloatLayout, item);
          }
        }
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Binds the annotated fields after super.onCreate has run.
    ButterKnife.bind(this);
  }
}
