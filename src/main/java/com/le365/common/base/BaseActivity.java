package com.le365.common.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.le365.common.baseapp.AppManager;

import core.widget.dialog.DialogFragmentProgress;

/**
 * Base of the MVP screens: the layout and its bound views first, then the presenter and model
 * made from the type arguments, then initPresenter, initView, initData and initListeners.
 */
public abstract class BaseActivity<T extends BasePresenter, E extends BaseModel> extends AppCompatActivity {
    public T mPresenter;
    public E mModel;
    public Context mContext;
    private DialogFragmentProgress mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        mContext = this;
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        if (mPresenter != null) {
            mPresenter.mContext = this;
        }
        initPresenter();
        initView();
        initData();
        initListeners();
    }

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListeners();

    public void showloadingdialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new DialogFragmentProgress();
        }
        mLoadingDialog.tryShow(null, getSupportFragmentManager());
    }

    public void hideloadingdialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.tryDismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        ButterKnife.unbind(this);
        AppManager.getAppManager().removeActivity(this);
    }
}
