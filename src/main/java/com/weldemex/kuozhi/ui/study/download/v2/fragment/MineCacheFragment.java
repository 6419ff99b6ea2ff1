/*
 * Shows the signed-in user's cached courses and classrooms in a pull-to-refresh list. loadData
 * turns the refresh spinner on and calls onRefresh, which asks for write-external-storage
 * permission first. With the permission granted, the presenter loads the list and calls back
 * getCacheListDataSuc and dismissLoadingDialog. Without it, the spinner is stopped at once.
 * onDestroyView cancels the presenter's pending work before the views go away.
 */
package com.weldemex.kuozhi.ui.study.download.v2.fragment;

import android.Manifest;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.bean.study.download.CacheListBean;
import com.weldemex.kuozhi.ui.base.standard.BaseFragment;
import com.weldemex.kuozhi.ui.study.download.v1.adapter.MineCacheAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

public class MineCacheFragment extends BaseFragment<MineCachePresenter> implements
        MineCacheContract.View, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_cache_list)
    RecyclerView recyclerView;
    @BindView(R.id.srl_mine_cache)
    SwipeRefreshLayout swipeRefreshLayout;

    private MineCacheAdapter mAdapter;

    @Override
    protected MineCachePresenter createPresenter() {
        return new MineCachePresenter(this);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_mine_cache;
    }

    @Override
    protected void initView() {
        initRecyclerView();
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        // The adapter is created empty; rows arrive only through getCacheListDataSuc.
        mAdapter = new MineCacheAdapter(mContext);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // A direct call to onRefresh does not show the SwipeRefreshLayout spinner on its own, so
        // it is switched on here first.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The permission is requested on every refresh, whether from loadData or from a swipe.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        mPresenter.getCacheListData();
                    } else {
                        // If the permission is refused, only the spinner is stopped; the rows
                        // already shown stay as they are.
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before super tears down the views keeps a late result from touching views
        // that no longer exist.
        mPresenter.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void dismissLoadingDialog() {
        // Here the "loading dialog" is just the refresh spinner.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void getCacheListDataSuc(List<CacheListBean> list) {
        LogUtils.i("我的缓存-列表:" + list.toString());
        // Replaces the whole adapter list with the freshly built one.
        mAdapter.setDataList(list);
    }
}
