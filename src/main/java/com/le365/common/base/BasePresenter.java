package com.le365.common.base;

import android.content.Context;

import com.le365.common.baserx.RxManager;

/**
 * Holds the view and model of one screen and the subscriptions of its requests, which
 * onDestroy cancels.
 */
public abstract class BasePresenter<T, E> {
    public Context mContext;
    public T mView;
    public E mModel;
    public RxManager mRxManage = new RxManager();

    /**
     * onStart runs only after both are set, so subclasses may use mView and mModel in it.
     */
    public void setVM(T v, E m) {
        this.mView = v;
        this.mModel = m;
        this.onStart();
    }

    public void onStart() {
    }

    public void onDestroy() {
        mRxManage.clear();
    }
}
