/*
 * Extends LinearSnapHelper so that, for START gravity on a LinearLayoutManager, the item nearest
 * the start edge is chosen and scrolled flush with the list's left padding; other gravities fall
 * back to centre snapping. The SnapHelper base asks findSnapView for the target once scrolling
 * settles, and calculateDistanceToFinalSnap for how far to scroll. The scroll listener added on
 * attach reuses findSnapView to report the snapped position to the listener.
 */
package com.weldemex.kuozhi.util.gravitysnaphelper;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a horizontal list so that an item lines up with its start (Gravity.START) and tells the
 * listener which item it snapped to. The last item snaps too only when snapLastItem is set.
 */
public class GravitySnapHelper extends LinearSnapHelper {
    private final int mGravity;
    private final boolean mSnapLastItem;
    private final SnapListener mListener;
    /**
     * Set by attachToRecyclerView, and smoothScrollToPosition needs it, so attach before calling
     * that.
     */
    private RecyclerView mRecyclerView;

    public GravitySnapHelper(int gravity, boolean snapLastItem, SnapListener listener) {
        mGravity = gravity;
        mSnapLastItem = snapLastItem;
        mListener = listener;
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                // Only the idle state reports a snap, so the listener is not called while a fling
                // or drag is still moving.
                View snapView = newState == RecyclerView.SCROLL_STATE_IDLE ? findSnapView(view.getLayoutManager()) : null;
                if (snapView != null && mListener != null) {
                    mListener.onSnap(view.getChildAdapterPosition(snapView));
                }
            }
        });
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (mGravity != Gravity.START) {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
        // Only the x distance is given. An item whose left edge is at -120 with 16 px of padding
        // gets -136, which scrolls it right until its left edge sits at the padding.
        return new int[]{layoutManager.getDecoratedLeft(targetView) - layoutManager.getPaddingLeft(), 0};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (mGravity != Gravity.START || !(layoutManager instanceof LinearLayoutManager)) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        int first = manager.findFirstVisibleItemPosition();
        // at the end of the list the last item stays in full view, unless it snaps too
        if (first == RecyclerView.NO_POSITION
                || (!mSnapLastItem && manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1)) {
            return null;
        }
        View firstView = manager.findViewByPosition(first);
        // more than half of the first item scrolled out: the next one lines up instead
        boolean mostlyHidden = manager.getDecoratedRight(firstView) < manager.getDecoratedMeasuredWidth(firstView) / 2;
        // Example: an item 300 wide whose right edge is at 100 counts as mostly hidden (100 <
        // 150), so the item after it becomes the target.
        return mostlyHidden ? manager.findViewByPosition(first + 1) : firstView;
    }

    public void smoothScrollToPosition(int position) {
        mRecyclerView.smoothScrollToPosition(position);
    }

    public interface SnapListener {
        void onSnap(int position);
    }
}
