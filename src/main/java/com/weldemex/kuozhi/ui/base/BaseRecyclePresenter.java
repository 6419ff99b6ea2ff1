/*
 * Keeps a presenter's requests in one CompositeSubscription; unsubscribe uses clear, which cancels
 * them yet leaves the presenter able to start new ones.
 */
package com.weldemex.kuozhi.ui.base;

import rx.subscriptions.CompositeSubscription;

/**
 * Base of the presenters of list screens: the loads they start end with their view.
 */
public abstract class BaseRecyclePresenter {
    protected final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public void unsubscribe() {
        mSubscriptions.clear();
    }
}
