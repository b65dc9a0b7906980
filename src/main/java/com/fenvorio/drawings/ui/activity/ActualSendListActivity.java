/*
 * Shows a paged list of draw options filtered by file status and an optional start and end date,
 * loaded through an OperationPresenter that answers with showDrawOptions or showError. A status
 * choice, a date pick or reset, either pull-to-refresh and the update.lastest.file.list broadcast
 * each set the presenter to page 1, set lastCount to 0 and reload. Reaching the list end advances
 * the page number instead. showDrawOptions replaces the adapter's whole list and compares the new
 * size with lastCount to pick the footer state. One date popup serves both date fields, and
 * isStartTimeSelected picks which bound it edits.
 */
package com.fenvorio.drawings.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.itheima.wheelpicker.widgets.WheelDatePicker;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ActualSendListActivity extends BaseActivity implements DrawOptionListView {

	@BindView(R.id.end_time_textview) TextView mEndTimeTV;
	@BindView(R.id.content_layout) LinearLayout mContentLayout;
	@BindView(R.id.start_time_textview) TextView mStartTimeTV;
	@BindView(R.id.topbar) QMUITopBar mTopbar;
	@BindView(R.id.file_recycler) RecyclerView mFileRecycler;
	@BindView(R.id.loading_tip_textview) TextView mLoadingTipTV;
	@BindView(R.id.loading_refresh_layout) SwipeRefreshLayout mLoadingRL;
	@BindView(R.id.file_state_textview) TextView mFileStateTV;
	@BindView(R.id.content_refresh_layout) SwipeRefreshLayout mContentRL;
	
	/**
	 * Built once in initTimePopup and reused for both the start and the end date.
	 */
	private PopupWindow timePopup;
	
	private String[] statusNames;
	private SimpleDateFormat dateFormat;
	/**
	 * Set by onViewClicked before the popup opens; the reset and OK handlers read it to decide
	 * which bound to change.
	 */
	private boolean isStartTimeSelected = true;
	/**
	 * Status passed to the presenter and also the index into statusNames for the label; null, set
	 * by sheet position 0, means no status filter.
	 */
	private Integer fileStatus = 2;
	private String companyId = "";
	private String userId = "";
	/**
	 * Epoch milliseconds from the date popup; null leaves that end of the range open.
	 */
	private Long startTime = null;
	private Long endTime = null;
	/**
	 * Size of the previous result. It starts at -1 so the first result never matches it, and
	 * reloads set it to 0 so that only an empty reload matches.
	 */
	private int lastCount = -1;
	private List<DrawOptionVO> drawOptions;
	private PreferenceStore prefs;
	private FileListAdapter adapter;

	private final String refreshAction = "update.lastest.file.list";

	/**
	 * Registered in initContent and unregistered in onDestroy.
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reloads from page 1, as the pull-to-refresh handlers do.
			if(refreshAction.equals(intent.getAction())) {
				((OperationPresenter) presenter).setPageNo(1);
				lastCount = 0;
				((OperationPresenter) presenter).loadOperations(userId, fileStatus, startTime, endTime);
			}
		}
	};

	@Override
	protected BasePresenter createPresenter() {
		// newFilePresenter is the hook that supplies the OperationPresenter every cast in this
		// class expects.
		return newFilePresenter();
	}

	protected OperationPresenter newFilePresenter() {
		return new OperationPresenter(this);
	}

	@Override
	protected void initBeforeBind() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_file_list;
	}

	@Override
	protected void initTopBar() {
		QMUIStatusBarHelper.translucent(this);
		mTopbar.setBackgroundColor(getResources().getColor(R.color.theme_color_green_v2));
		mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTopbar.setTitle(getString(R.string.label_file_list_text));
	}

	@Override
	protected void initContent() {
		// The loading layout stays up until the first result; showDrawOptions swaps in the content
		// layout, and showError swaps back.
		mLoadingRL.setVisibility(View.VISIBLE);
		mContentLayout.setVisibility(View.GONE);
		// Matches the strings the OK handler builds from the picker, whose month and day are
		// unpadded numbers that SimpleDateFormat's numeric parsing still accepts for MM and dd.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		mLoadingRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The footer is set to 0 before each load, and showDrawOptions later replaces it
				// with 1 or 2.
				adapter.setFooterState(0);
				((OperationPresenter) presenter).setPageNo(1);
				lastCount = 0;
				((OperationPresenter) presenter).loadOperations(userId, fileStatus, startTime, endTime);
			}
		});
		mContentRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				adapter.setFooterState(0);
				((OperationPresenter) presenter).setPageNo(1);
				lastCount = 0;
				((OperationPresenter) presenter).loadOperations(userId, fileStatus, startTime, endTime);
			}
		});
		// A sheet position is used directly as the status value, so the order of this array must
		// match the server's status numbers.
		statusNames = getResources().getStringArray(R.array.file_status);
		initTimePopup();
		prefs = new PreferenceStore(this, AppUtils.getAppName(this));
		companyId = (String) prefs.getValue("company_id", "");
		userId = (String) prefs.getValue("user_id", "");
		drawOptions = new ArrayList<>();
		// The adapter keeps this same list object, which showDrawOptions refills in place so the
		// adapter sees each change.
		adapter = new FileListAdapter(ActualSendListActivity.this, drawOptions, new FileListAdapter.ItemListener() {
			@Override
			public void onFileClick(int position) {
				// position indexes drawOptions; the clicked option and a ProjectVo built from its
				// project name and id both go to DrawingOperationActivity as extras.
				ProjectVo projectVo = new ProjectVo();
				projectVo.setProjectName(drawOptions.get(position).getProjectName());
				projectVo.setProjectId(drawOptions.get(position).getProjectId());
				Intent intent = new Intent(ActualSendListActivity.this, DrawingOperationActivity.class);
				intent.putExtra("draw_option", drawOptions.get(position));
				intent.putExtra("project_vo", projectVo);
				startActivity(intent);
			}
		});
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActualSendListActivity.this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mFileRecycler.setItemAnimator(new DefaultItemAnimator());
		mFileRecycler.setLayoutManager(linearLayoutManager);
		mFileRecycler.setAdapter(adapter);
		// At the list end the page number goes up by one and the load repeats with the current
		// filters; lastCount is left as it is here so an unchanged size marks the end.
		mFileRecycler.addOnScrollListener(new EndlessScrollListener() {
			@Override
			public void onReachedEnd() {
				int pageNo = ((OperationPresenter) presenter).getPageNo();
				((OperationPresenter) presenter).setPageNo(pageNo + 1);
				adapter.setFooterState(0);
				((OperationPresenter) presenter).loadOperations(userId, fileStatus, startTime, endTime);
			}
		});
		((OperationPresenter) presenter).loadOperations(userId, fileStatus, startTime, endTime);
		// The receiver is registered after the first load is requested, so a broadcast can start a
		// second load while the first is still running.
		IntentFilter filter = new IntentFilter();
		filter.addAction(refreshAction);
		registerReceiver(refreshReceiver, filter);
		// The default status 2 indexes statusNames here, so that array needs at least three
		// entries.
		mFileStateTV.setText(statusNames[fileStatus]);
	}

	@Override
	public void showDrawOptions(List<DrawOptionVO> drawOptions) {
		mLoadingRL.setVisibility(View.GONE);
		mContentLayout.setVisibility(View.VISIBLE);
		if(mLoadingRL.isRefreshing()) {
			mLoadingRL.setRefreshing(false);
		}
		if(mContentRL.isRefreshing()) {
			mContentRL.setRefreshing(false);
		}
		//same count as last time means there are no more pages
		if(lastCount == drawOptions.size()) {
			// An unchanged size means the last page added nothing.
			adapter.setFooterState(2);
		} else {
			adapter.setFooterState(1);
		}
		// An empty result always gets footer 2, whatever lastCount held.
		if(drawOptions.size() == 0) {
			adapter.setFooterState(2);
		}
		// Example: after a reload lastCount is 0, a page of 10 gives footer 1 and lastCount 10,
		// and if the next page still returns 10 items the sizes match and the footer becomes 2.
		lastCount = drawOptions.size();
		// The adapter's list is cleared and refilled rather than replaced, because the adapter
		// holds this exact reference.
		this.drawOptions.clear();
		for(int i=0;i<drawOptions.size();i++) {
			this.drawOptions.add(drawOptions.get(i));
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void showError() {
		// On failure the loading layout returns and the old items are left in the hidden list.
		mLoadingRL.setVisibility(View.VISIBLE);
		mContentLayout.setVisibility(View.GONE);
		if(mLoadingRL.isRefreshing()) {
			mLoadingRL.setRefreshing(false);
		}
		if(mContentRL.isRefreshing()) {
			mContentRL.setRefreshing(false);
		}
		// This warning tip closes itself after 3000 ms.
		ToastUtils.showWarning(this, getString(R.string.label_get_data_fail_text));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in initContent.
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	private void initTimePopup() {
		// These are the window attributes whose alpha onViewClicked sets to 0.5; the dismiss
		// listener sets it back to 1.
		final WindowManager.LayoutParams params = getWindow().getAttributes();
		View dialogView = LayoutInflater.from(ActualSendListActivity.this).inflate(R.layout.popup_window_project_list_time_select, null, false);
		TextView resetTextView = dialogView.findViewById(R.id.reset_textview);
		TextView okTextView = dialogView.findViewById(R.id.ok_textview);
		final WheelDatePicker datePicker = dialogView.findViewById(R.id.date_picker);
		datePicker.setVisibleItemCount(5);
		datePicker.setAtmospheric(true);
		datePicker.setItemTextColor(getResources().getColor(R.color.theme_text_color));
		datePicker.setCyclic(true);
		resetTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reset clears only the bound currently being edited, then reloads from page 1.
				if(isStartTimeSelected) {
					mStartTimeTV.setText("--");
					startTime = null;
				} else {
					endTime = null;
					mEndTimeTV.setText("--");
				}
				// The spinner is cleared by showDrawOptions or showError when the load finishes.
				mContentRL.setRefreshing(true);
				((OperationPresenter) presenter).setPageNo(1);
				lastCount = 0;
				adapter.setFooterState(0);
				((OperationPresenter) presenter).loadOperations(userId, fileStatus, startTime, endTime);
				timePopup.dismiss();
			}
		});
		okTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isStartTimeSelected) {
					mStartTimeTV.setText(datePicker.getCurrentYear() + "-" + datePicker.getCurrentMonth() + "-" + datePicker.getCurrentDay());
					// Clearing the bound first means a failed parse leaves it open rather than
					// keeping the old value.
					startTime = null;
					try {
						// The start bound is midnight at the start of the chosen day, in the
						// device's default time zone.
						startTime = dateFormat.parse(datePicker.getCurrentYear() + "-" + datePicker.getCurrentMonth() + "-" + datePicker.getCurrentDay() + " 00:00:00").getTime();
					} catch (ParseException e) {
						e.printStackTrace();
					}
				} else {
					mEndTimeTV.setText(datePicker.getCurrentYear() + "-" + datePicker.getCurrentMonth() + "-" + datePicker.getCurrentDay());
					endTime = null;
					try {
						// The end bound is 23:59:59 so that the whole chosen day falls inside the
						// range.
						endTime = dateFormat.parse(datePicker.getCurrentYear() + "-" + datePicker.getCurrentMonth() + "-" + datePicker.getCurrentDay() + " 23:59:59").getTime();
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				mContentRL.setRefreshing(true);
				((OperationPresenter) presenter).setPageNo(1);
				lastCount = 0;
				adapter.setFooterState(0);
				((OperationPresenter) presenter).loadOperations(userId, fileStatus, startTime, endTime);
				timePopup.dismiss();
			}
		});
		// The popup is full width and only as tall as its content.
		timePopup = new PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		timePopup.setFocusable(true);
		timePopup.setTouchable(true);
		timePopup.setOutsideTouchable(true);
		// A background drawable is set because PopupWindow needs one on older Android versions for
		// outside touches to dismiss it.
		timePopup.setBackgroundDrawable(new BitmapDrawable());
		timePopup.setAnimationStyle(R.style.popup_window_bottom);
		timePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Every way the popup closes, whether by OK, reset or an outside touch, runs this listener
		// and restores full window alpha.
		timePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		});
	}

	@OnClick({R.id.end_time_textview, R.id.file_state_textview, R.id.start_time_textview})
	public void onViewClicked(View view) {
		WindowManager.LayoutParams params;
		switch (view.getId()) {
			case R.id.start_time_textview:
				// Set before showing so that the popup's buttons edit the start bound.
				isStartTimeSelected = true;
				params = getWindow().getAttributes();
				// Dims the activity window behind the popup until the dismiss listener restores
				// it.
				params.alpha = 0.5f;
				getWindow().setAttributes(params);
				timePopup.showAtLocation((View) findViewById(R.id.file_list_layout), Gravity.BOTTOM, 0, 0);
				break;
			case R.id.end_time_textview:
				isStartTimeSelected = false;
				params = getWindow().getAttributes();
				params.alpha = 0.5f;
				getWindow().setAttributes(params);
				timePopup.showAtLocation((View) findViewById(R.id.file_list_layout), Gravity.BOTTOM, 0, 0);
				break;
			case R.id.file_state_textview:
				QMUIBottomSheet.BottomListSheetBuilder  builder = new QMUIBottomSheet.BottomListSheetBuilder(ActualSendListActivity.this);
				for (String statusName : statusNames) {
					builder.addItem(statusName);
				}
				builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
					@Override
					public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
						// Position 0 drops the status filter and shows the generic state label;
						// any other position becomes the status value itself.
						if(position == 0) {
							fileStatus = null;
							mFileStateTV.setText(getString(R.string.label_state_text));
						} else {
							fileStatus = position;
							mFileStateTV.setText(statusNames[position]);
						}
						adapter.setFooterState(0);
						((OperationPresenter) presenter).setPageNo(1);
						lastCount = 0;
						((OperationPresenter) presenter).loadOperations(userId, fileStatus, startTime, endTime);
						// The sheet is closed after the reload starts.
						dialog.dismiss();
					}
				});
				builder.build().show();
				break;
			default:
				break;
		}
	}
}
