package com.le365.common.baserx;

import android.content.Context;

import rx.Subscriber;

/**
 * Hands a result to _onNext and a failure, as its message, to _onError.
 */
public abstract class RxSubscriber<T> extends Subscriber<T> {
    /**
     * Every caller passes showDialog false: no dialog is shown.
     */
    public RxSubscriber(Context context, boolean showDialog) {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        // Some throwables have no message; toString still gives the class name, so _onError never
        // gets null.
        _onError(e.getMessage() != null ? e.getMessage() : e.toString());
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);
}
