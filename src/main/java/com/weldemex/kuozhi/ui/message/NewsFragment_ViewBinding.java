/*
 * Looks up the news fragment's list, status view, progress bar, title loading row, title text and
 * two icon views in a root view, stores them in the fragment's fields, and routes clicks on both
 * icons to the fragment's onClick. The constructor must run before the fields are used, and unbind
 * releases everything exactly once.
 */
package com.weldemex.kuozhi.ui.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.ui.widget.ESNewIconView;
import com.weldemex.kuozhi.ui.widget.StatusView;
import com.weldemex.kuozhi.ui.widget.swipemenulistview.SwipeMenuListView;

public class NewsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private NewsFragment target;

  /**
   * The raw icon views are kept here so unbind can detach their listeners after the fragment's
   * fields are nulled.
   */
  private View tvScanView;
  private View tvFriendView;

  public NewsFragment_ViewBinding(final NewsFragment target, View source) {
    this.target = target;

    target.lvNewsList =
        Utils.findRequiredViewAsType(source, R.id.lv_news_list, "field 'lvNewsList'",
            SwipeMenuListView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mEmptyView'",
        StatusView.class);
    // Bound as a plain View with no type cast, unlike the other fields.
    target.mLoadProgressBar = Utils.findRequiredView(source, R.id.news_progressbar, "field 'mLoadProgressBar'");
    target.llTitleLoading = Utils.findRequiredViewAsType(source, R.id.ll_title_loading, "field 'llTitleLoading'",
        LinearLayout.class);
    View view;
    // Throws if the id is absent from source; the description text names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.tv_scan, "field 'tvScan' and method 'onClick'");
    target.tvScan = Utils.castView(view, R.id.tv_scan, "field 'tvScan'", ESNewIconView.class);
    tvScanView = view;
    // The debouncing listener filters rapid repeat taps so onClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_friend, "field 'tvFriend' and method 'onClick'");
    target.tvFriend = Utils.castView(view, R.id.tv_friend, "field 'tvFriend'", ESNewIconView.class);
    tvFriendView = view;
    // Both icons share one onClick, so the fragment must tell them apart by clickedView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'",
        TextView.class);
  }

  @Override
  public void unbind() {
    NewsFragment target = this.target;
    // Calling unbind twice throws here rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvNewsList = null;
    target.mEmptyView = null;
    target.mLoadProgressBar = null;
    target.llTitleLoading = null;
    target.tvScan = null;
    target.tvFriend = null;
    target.tvTitle = null;

    // Removing listeners drops the anonymous classes' captured reference to the fragment.
    tvScanView.setOnClickListener(null);
    tvScanView = null;
    tvFriendView.setOnClickListener(null);
    tvFriendView = null;
  }
}
