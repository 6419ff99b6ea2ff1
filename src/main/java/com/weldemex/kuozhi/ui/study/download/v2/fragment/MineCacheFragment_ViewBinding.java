/*
 * Looks up MineCacheFragment's list and refresh layout from the given root when constructed, and
 * nulls those fields on unbind.
 */
package com.weldemex.kuozhi.ui.study.download.v2.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;

/**
 * Binds MineCacheFragment's list and its pull-to-refresh layout.
 */
public class MineCacheFragment_ViewBinding implements Unbinder {
  private MineCacheFragment target;

  public MineCacheFragment_ViewBinding(MineCacheFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name goes into that message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_cache_list, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_mine_cache, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MineCacheFragment target = this.target;
    // A second unbind throws, because the target is dropped on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
