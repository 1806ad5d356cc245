package com.le365.common.baserx;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * The subscriptions of one presenter, cancelled together.
 */
public class RxManager {
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public void add(Subscription m) {
        mCompositeSubscription.add(m);
    }

    public void clear() {
        // After unsubscribe, any later add is unsubscribed at once, so this manager is not
        // reusable.
        mCompositeSubscription.unsubscribe();
    }
}
