package com.weldemex.kuozhi.ui.base;

/**
 * Base of the presenters of list screens.
 */
public abstract class BaseRecyclePresenter {
}
