/*
 * Serves as the base for fragments that work with a presenter. onCreateView inflates the subclass
 * layout, binds its views, creates the presenter and attaches this fragment to it, then runs
 * initViews and initData in that order, so both hooks can already use bound views and the
 * presenter. onDestroyView detaches the presenter and releases the bindings.
 */
package com.fenvorio.drawings.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenvorio.drawings.presenter.BasePresenter;

public abstract class BaseFragment<V, P extends BasePresenter> extends Fragment {

    public P presenter;
    private Unbinder unbinder;


    protected abstract P createPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);

        // A new presenter is created on every onCreateView, so a recreated view never shares the
        // previous one.
        presenter = createPresenter();
        presenter.attachView(this);
        initViews();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 视图已解绑，之后才到的回复不再交给它
        presenter.attachView(null);
        unbinder.unbind();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();
}
