/*
 * Hosts four main tabs as fragments in one container and switches them with a radio group.
 * initTopBar reads the saved role id and shows a success toast when the screen is opened with
 * "is_form_regist" set to true. initContent creates all four fragments, adds them together and
 * shows only the home one, then toggles visibility on each tab change. roleId is filled in
 * initTopBar and read at the end of initContent, so the statistics tab is hidden for the role
 * "user" only if initTopBar has run first. The back key sends the task to the background instead
 * of closing the screen.
 */
package com.fenvorio.drawings.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvorio.drawings.R;
import com.fenvorio.drawings.preference.PreferenceStore;
import com.fenvorio.drawings.presenter.BasePresenter;
import com.fenvorio.drawings.presenter.SimplePresenter;
import com.fenvorio.drawings.session.AppUtils;
import com.fenvorio.drawings.session.ToastUtils;
import com.fenvorio.drawings.ui.fragment.HomePageFragment;
import com.fenvorio.drawings.ui.fragment.MyInfoFragment;
import com.fenvorio.drawings.ui.fragment.ProjectListFragment;
import com.fenvorio.drawings.ui.fragment.StatisticalAnalysisFragment;

public class DrawingsMainActivity extends BaseActivity {
    @BindView(R.id.container_layout)
    FrameLayout mContainerLayout;
    @BindView(R.id.tab_radiogroup)
    RadioGroup mTabRG;
    @BindView(R.id.statistics_button)
    RadioButton mStatisticsBtn;
    private FragmentManager fragmentManager;
    /**
     * Reused for every transaction: initContent keeps its first one here, and each tab change
     * replaces it with a fresh one from fragmentManager, because a committed transaction cannot be
     * committed again.
     */
    private FragmentTransaction fragmentTransaction;
    private HomePageFragment homePageFragment;
    private ProjectListFragment projectListFragment;
    private MyInfoFragment myInfoFragment;
    private StatisticalAnalysisFragment statisticalAnalysisFragment;
    private PreferenceStore preferenceStore;
    /**
     * Stays empty until initTopBar reads the stored role; initContent compares it with "user".
     */
    private String roleId = "";

    @Override
    protected BasePresenter createPresenter() {
        return createDrawingsMainPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_drawings_main;
    }

    /**
     * 获取默认的presenter对象
     */
    protected SimplePresenter createDrawingsMainPresenter() {
        return new SimplePresenter(this);
    }

    @Override
    protected void initBeforeBind() {

    }

    @Override
    protected void initTopBar() {
        preferenceStore = new PreferenceStore(this,
                AppUtils.getAppName(this));

        // A missing key falls back to "", which is not "user", so the statistics tab stays
        // visible.
        roleId = (String) preferenceStore.getValue("role_id", "");

        //判断是否首次注册新用户 弹出感谢注册
        if (getIntent().getBooleanExtra("is_form_regist", false)) {
            ToastUtils.showSuccess(this, getString(R.string.label_regist_success_text));
        }
    }

    @Override
    protected void initContent() {
        homePageFragment = new HomePageFragment();
        projectListFragment = new ProjectListFragment();
        myInfoFragment = new MyInfoFragment();
        statisticalAnalysisFragment = new StatisticalAnalysisFragment();

        fragmentManager = this.getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        // All four fragments go into the same container once and are afterwards only shown or
        // hidden, so each one keeps its view and state across tab switches instead of being
        // recreated.
        fragmentTransaction.add(R.id.container_layout, myInfoFragment);
        fragmentTransaction.add(R.id.container_layout, projectListFragment);
        fragmentTransaction.add(R.id.container_layout, homePageFragment);
        fragmentTransaction.add(R.id.container_layout, statisticalAnalysisFragment);

        fragmentTransaction.hide(projectListFragment);
        fragmentTransaction.hide(myInfoFragment);
        fragmentTransaction.hide(statisticalAnalysisFragment);
        fragmentTransaction.show(homePageFragment);
        // After this commit only home is visible; the other three exist in the container but are
        // hidden.
        fragmentTransaction.commit();

        //tab切换
        mTabRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                fragmentTransaction = fragmentManager.beginTransaction();
                // Each case shows exactly one fragment and hides the other three, so at most one
                // tab's content is visible at a time; an id other than the four tab buttons
                // changes nothing.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.home_button:
                        fragmentTransaction.show(homePageFragment);
                        fragmentTransaction.hide(projectListFragment);
                        fragmentTransaction.hide(myInfoFragment);
                        fragmentTransaction.hide(statisticalAnalysisFragment);
                        fragmentTransaction.commit();
                        break;
                    case R.id.project_button:
                        fragmentTransaction.hide(homePageFragment);
                        fragmentTransaction.show(projectListFragment);
                        fragmentTransaction.hide(myInfoFragment);
                        fragmentTransaction.hide(statisticalAnalysisFragment);
                        fragmentTransaction.commit();
                        break;
                    case R.id.statistics_button:
                        fragmentTransaction.hide(homePageFragment);
                        fragmentTransaction.hide(projectListFragment);
                        fragmentTransaction.hide(myInfoFragment);
                        fragmentTransaction.show(statisticalAnalysisFragment);
                        fragmentTransaction.commit();
                        break;
                    case R.id.mine_button:
                        fragmentTransaction.hide(homePageFragment);
                        fragmentTransaction.hide(projectListFragment);
                        fragmentTransaction.hide(statisticalAnalysisFragment);
                        fragmentTransaction.show(myInfoFragment);
                        fragmentTransaction.commit();
                        break;
                    default:
                        break;
                }
            }
        });

        // Only the exact role "user" hides the statistics button, and any other value, including
        // the empty default, shows it; GONE also removes the button's space from the tab bar.
        if ("user".equals(roleId)) {
            mStatisticsBtn.setVisibility(View.GONE);
        } else {
            mStatisticsBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 不恢复旧的 fragment：initContent 每次新建四个，恢复的会与它们叠在一起
        super.onCreate(null);
        ButterKnife.bind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //拦截返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // moveTaskToBack(true) puts the whole task behind other apps, so back never finishes
            // this activity; returning true marks the key as handled, while every other key goes
            // to the default handling.
            moveTaskToBack(true);
        } else   //其他keyCode
            return super.onKeyDown(keyCode, event);
        return true;
    }
}
