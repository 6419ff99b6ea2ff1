/*
 * Fragments built on this bind their view, make the presenter and run initView and loadData every
 * time the view is created, and undo that when it is destroyed. EventBus registration lasts from
 * onCreate to onDestroy, across any number of views, whereas requests in mSubscriptions live only
 * as long as the current view.
 */
package com.weldemex.kuozhi.ui.base.standard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.weldemex.kuozhi.bean.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Subscription;
import utils.ToastUtils;

/**
 * Fragment base: shows layoutId(), binds its views, makes the presenter, then runs initView and
 * loadData. It receives EventBus messages while it exists, and cancels its requests with its view.
 */
public abstract class BaseFragment<P> extends Fragment {
    protected P mPresenter;
    protected Context mContext;
    protected Activity mActivity;
    protected List<Subscription> mSubscriptions = new ArrayList<>();
    private Unbinder mUnbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept from onAttach so they are set before any view callback runs.
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(layoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        // A new presenter is made with every view, after binding and before initView and loadData
        // use it.
        mPresenter = createPresenter();
        initView();
        loadData();
    }

    protected abstract int layoutId();

    protected P createPresenter() {
        return null;
    }

    protected void initView() {
    }

    protected void loadData() {
    }

    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(MessageEvent event) {
    }

    @Override
    public void onDestroyView() {
        for (Subscription subscription : mSubscriptions) {
            subscription.unsubscribe();
        }
        // Cleared after cancelling so the next view starts with an empty list instead of
        // cancelling dead requests again.
        mSubscriptions.clear();
        mUnbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
