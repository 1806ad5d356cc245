package com.le365.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import core.widget.dialog.DialogFragmentProgress;

/**
 * Base of the MVP fragments, in the order of BaseActivity: views bound, presenter and model made,
 * then initPresenter, initView, initData and initListeners.
 */
public abstract class BaseFragment<T extends BasePresenter, E extends BaseModel> extends Fragment {
    public T mPresenter;
    public E mModel;
    private DialogFragmentProgress mLoadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutResource(), container, false);
        ButterKnife.bind(this, rootView);
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        if (mPresenter != null) {
            mPresenter.mContext = getActivity();
        }
        initPresenter();
        initView();
        initData();
        initListeners();
        return rootView;
    }

    protected abstract int getLayoutResource();

    public abstract void initPresenter();

    protected abstract void initView();

    public abstract void initData();

    public abstract void initListeners();

    public void showloadingdialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new DialogFragmentProgress();
        }
        mLoadingDialog.tryShow(null, getChildFragmentManager());
    }

    public void hideloadingdialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.tryDismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
