/*
 * Stacks a spinner and an error text above whatever content is inflated into it. At any time, at
 * most one of the two is visible.
 */
package com.weldemex.kuozhi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weldemex.kuozhi.R;

/**
 * Shows its content, with a spinner over it while loading, or a "load failed, tap to retry" text
 * in its place when loading failed.
 */
public class ESContentLoadingLayout extends FrameLayout {
    private final ProgressBar mProgressBar;
    private final TextView mErrorView;

    /**
     * Both extra views are created here but are added only in onFinishInflate, after the inflated
     * children.
     */
    public ESContentLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context);
        mErrorView = new TextView(context);
        mErrorView.setText(R.string.load_error_retry);
        mErrorView.setGravity(Gravity.CENTER);
        mErrorView.setBackgroundResource(R.color.bg_page);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Being added last puts both views above the content. The error view fills the layout, and
        // its page-coloured background hides the content, while the spinner only sits centred over
        // it.
        addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Both views start hidden, so the content shows until a load state is set.
        hideLoading();
    }

    /**
     * The listener fires only on the error text, so retry works only while the error is showing.
     */
    public void setReloadClickListener(OnClickListener listener) {
        mErrorView.setOnClickListener(listener);
    }

    public void showLoading() {
        mErrorView.setVisibility(GONE);
        mProgressBar.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        mErrorView.setVisibility(GONE);
        mProgressBar.setVisibility(GONE);
    }

    public void showError() {
        mProgressBar.setVisibility(GONE);
        mErrorView.setVisibility(VISIBLE);
    }
}
