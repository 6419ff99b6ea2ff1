/*
 * Every screen runs through onCreate here: content, view bindings, EventBus, presenter, then the
 * subclass's initView and loadData, in that order. Any request added to mSubscriptions is
 * unsubscribed in onDestroy, and an expired login heard on the bus logs the whole app out.
 */
package com.weldemex.kuozhi.ui.base.standard;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.kuozhi.bean.event.MessageEvent;
import com.weldemex.kuozhi.module.user.dao.helper.ApiTokenUtils;
import com.weldemex.kuozhi.module.user.dao.helper.UserHelper;
import com.weldemex.kuozhi.ui.user.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.peldedex.cda.WeldemexApp;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Subscription;

/**
 * Screen base: shows layoutId(), binds its views, makes the presenter, then runs initView and
 * loadData. It receives EventBus messages while it exists, and cancels its requests when it goes.
 */
public abstract class BaseActivity<P> extends AppCompatActivity {
    protected P mPresenter;
    protected Context mContext;
    protected List<Subscription> mSubscriptions = new ArrayList<>();
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(layoutId());
        // Views must be in place before ButterKnife binds them, and bound before initView uses
        // them.
        mUnbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The presenter exists before initView and loadData, which may call it; by default it is
        // null.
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

    protected void initToolBar(String title) {
        initToolBar(title, true);
    }

    /**
     * Shows the title in the action bar, with a back arrow when asked.
     */
    protected void initToolBar(String title, boolean isShowBack) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(isShowBack);
        }
    }

    /**
     * The back arrow that initToolBar shows closes the screen rather than navigating to a parent.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(MessageEvent event) {
    }

    /**
     * 401: the login expired. The saved token is cleared, so the app is logged out, and login is
     * offered; the first screen to hear it does this, the others find the app logged out already.
     */
    @Subscribe
    public void onCredentialExpired(MessageEvent event) {
        if (event.getType() == 401 && UserHelper.isLogin()) {
            // Both the saved token and the in-memory one are cleared, so neither a restart nor
            // UserHelper.isLogin sees the old login.
            ApiTokenUtils.saveApiToken(this, "");
            WeldemexApp.app.token = "";
            LoginActivity.startLogin(this);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Only cancelled here, never removed; the list goes away with the screen.
        for (Subscription subscription : mSubscriptions) {
            subscription.unsubscribe();
        }
        mUnbinder.unbind();
        super.onDestroy();
    }
}
