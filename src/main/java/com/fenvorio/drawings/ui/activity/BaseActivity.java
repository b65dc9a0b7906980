/*
 * Sets a fixed setup order for activities. It sets the layout from getLayoutId, runs
 * initBeforeBind, binds views, creates the presenter and attaches this activity to it, then calls
 * initTopBar and initContent.
 */
package com.fenvorio.drawings.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.fenvorio.drawings.presenter.BasePresenter;

public abstract class BaseActivity<V, P extends BasePresenter> extends AppCompatActivity {
    protected abstract int getLayoutId();
    protected abstract void initBeforeBind();
    protected abstract void initTopBar();
    protected abstract void initContent();
    protected abstract P createPresenter();
    public P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initBeforeBind();
        ButterKnife.bind(this);
        presenter = createPresenter();
        // The unchecked cast requires the subclass to implement the view type V.
        presenter.attachView((V) this);
        initTopBar();
        initContent();
    }
}
