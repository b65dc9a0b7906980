/*
 * Shows the signed-in user's name, company and department from the app's preference store, and
 * offers entries that open the profile, company, department and user-list screens. initViews opens
 * the store, reads the user and role ids and styles the top bar. initData then fills the labels
 * and hides the company, department and user-list entries, with their dividers, when the role is
 * "user". Views are bound in onCreateView and released in onDestroyView through the kept Unbinder.
 * The exit entry asks for confirmation, then calls the presenter's logout with the stored user id,
 * opens the login screen and finishes the host activity.
 */
package com.fenvorio.drawings.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenvorio.drawings.R;
import com.fenvorio.drawings.preference.PreferenceStore;
import com.fenvorio.drawings.presenter.BasePresenter;
import com.fenvorio.drawings.presenter.SettingsPresenter;
import com.fenvorio.drawings.session.AppUtils;
import com.fenvorio.drawings.ui.activity.DepartmentListInfoActivity;
import com.fenvorio.drawings.ui.activity.LoginActivity;
import com.fenvorio.drawings.ui.activity.MyCompanyInfoActivity;
import com.fenvorio.drawings.ui.activity.MyDetailInfoActivity;
import com.fenvorio.drawings.ui.activity.UserListInCompanyActivity;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * 我的
 */
public class MyInfoFragment extends BaseFragment {

    /**
     * Handle returned by ButterKnife.bind; onDestroyView calls unbind on it, so it must be set
     * before the view is destroyed.
     */
    Unbinder unbinder;

    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.name_textview)
    TextView mNameTV;
    @BindView(R.id.company_name_textview)
    TextView mCompanyNameTV;
    @BindView(R.id.department_name_textview)
    TextView mDepartmentNameTV;
    @BindView(R.id.my_info_textview)
    TextView mMyInfoTV;
    @BindView(R.id.company_info_textview)
    TextView mCompanyInfoTV;
    @BindView(R.id.department_info_textview)
    TextView mDepartmentInfoTV;
    @BindView(R.id.user_info_textview)
    TextView mUserInfoTV;
    @BindView(R.id.exit_textview)
    TextView mExitTV;
    @BindView(R.id.company_info_divider_textview)
    TextView mCompanyInfoDividerTV;
    @BindView(R.id.department_info_divider_textview)
    TextView mDepartmentInfoDividerTV;
    @BindView(R.id.user_info_divider_textview)
    TextView mUserInfoDividerTV;

    /**
     * Opened in initViews and read again in initData, so initData needs initViews to have run
     * first or this is still null.
     */
    private PreferenceStore preferenceStore;
    /**
     * Both start as "" until initViews reads them; an empty roleId is not equal to "user", so in
     * that case the company, department and user entries stay visible.
     */
    private String userId = "";
    private String roleId = "";

    @Override
    protected BasePresenter createPresenter() {
        // This SettingsPresenter becomes the shared presenter field, which the exit dialog casts
        // back to call logout; the cast relies on this method returning a SettingsPresenter.
        return createSettingsPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields and attaches the click handler from the inflated view; the
        // returned Unbinder is kept so onDestroyView can undo it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    protected SettingsPresenter createSettingsPresenter() {
        return new SettingsPresenter(getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_info;
    }

    @Override
    protected void initViews() {
        // The store is named after the app name; user_id and role_id are read with "" passed as
        // the default, and the casts assume String values are stored under those keys.
        preferenceStore = new PreferenceStore(getActivity(), AppUtils.getAppName(getActivity()));
        userId = (String) preferenceStore.getValue("user_id", "");
        roleId = (String) preferenceStore.getValue("role_id", "");

        mTopbar.setBackgroundColor(getResources().getColor(R.color.theme_color_green_v2));
        mTopbar.setTitle(getString(R.string.label_mine_text));
    }

    @Override
    protected void initData() {
        // Values come from the same store opened in initViews, with "--" passed as the default for
        // each label.
        mNameTV.setText((String) preferenceStore.getValue("user_name", "--"));
        mCompanyNameTV.setText((String) preferenceStore.getValue("company_name", "--"));
        mDepartmentNameTV.setText((String) preferenceStore.getValue("department_name", "--"));

        // 普通用户没有此权限
        if ("user".equals(roleId)) {
            // Constant-first equals gives false rather than throwing if roleId were null; dividers
            // are hidden together with their entries so no separators are left without an entry.
            mCompanyInfoTV.setVisibility(View.GONE);
            mDepartmentInfoTV.setVisibility(View.GONE);
            mUserInfoTV.setVisibility(View.GONE);
            mCompanyInfoDividerTV.setVisibility(View.GONE);
            mDepartmentInfoDividerTV.setVisibility(View.GONE);
            mUserInfoDividerTV.setVisibility(View.GONE);
        } else {
            // Any role other than "user" gets all three entries and their dividers shown.
            mCompanyInfoTV.setVisibility(View.VISIBLE);
            mDepartmentInfoTV.setVisibility(View.VISIBLE);
            mUserInfoTV.setVisibility(View.VISIBLE);
            mCompanyInfoDividerTV.setVisibility(View.VISIBLE);
            mDepartmentInfoDividerTV.setVisibility(View.VISIBLE);
            mUserInfoDividerTV.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.my_info_textview, R.id.company_info_textview, R.id.department_info_textview,
            R.id.user_info_textview, R.id.exit_textview})
    protected void onViewClicked(View view) {
        // Each case starts its screen with a plain Intent carrying no extras, so the target
        // screens get no ids from here.
        switch (view.getId()) {
            case R.id.my_info_textview:
                startActivity(new Intent(getActivity(), MyDetailInfoActivity.class));
                break;
            case R.id.company_info_textview:
                startActivity(new Intent(getActivity(), MyCompanyInfoActivity.class));
                break;
            case R.id.department_info_textview:
                startActivity(new Intent(getActivity(), DepartmentListInfoActivity.class));
                break;
            case R.id.user_info_textview:
                startActivity(new Intent(getActivity(), UserListInCompanyActivity.class));
                break;
            case R.id.exit_textview:
                // Exit shows a two-button confirm dialog; nothing is logged out until the user
                // picks the confirm action.
                new QMUIDialog.MessageDialogBuilder(getActivity()).setTitle(getString(R.string.label_tip_text))
                        .setMessage(getString(R.string.label_close_this_user_text))
                        .addAction(R.string.label_define_text, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                ((SettingsPresenter) presenter).logout(userId);
                                // logout above uses the userId read in initViews; the login screen
                                // is then started and the host activity finished so back does not
                                // return to it.
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        })
                        .addAction(R.string.label_cancel_text, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                // Cancel only closes the dialog; the session and the current
                                // screen stay as they are.
                                dialog.dismiss();
                            }
                        })
                        .create(R.style.dialog_theme).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and click listeners after the parent's teardown; a second unbind
        // on the same binding throws, so this must run once per onCreateView.
        unbinder.unbind();
    }

}
