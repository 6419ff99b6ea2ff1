/*
 * RxJava subscriber base that adds optional grouping of subscriptions, a Wi-Fi proxy check at
 * start, and mapping of raw throwables into ErrorResult.Error for subclasses. Subclasses override
 * onNext, onError(ErrorResult.Error) and onFinish. onFinish runs after completion and after an
 * error, which makes it the one place for cleanup. A shared list passed in lets unSubscribeList
 * cancel every subscriber registered in it at once.
 */
package com.weldemex.kuozhi.util.http;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.bean.app.http.ErrorResult;
import com.weldemex.kuozhi.module.app.service.AppServiceImpl;
import com.weldemex.kuozhi.ui.widget.dialog.ESAlertDialog;
import com.lzy.safecheck.utils.Utils;

import java.util.List;

import org.peldedex.cda.WeldemexApp;

import rx.Subscriber;
import rx.Subscription;

import utils.ToastUtils;

public class BaseSubscriber<T> extends Subscriber<T> {
    private boolean isShowToast = false;
    /**
     * When non-null, onStart adds this subscriber here so it can be cancelled together with the
     * others.
     */
    private List<Subscription> mSubscriptions;//Rx队列

    private static final String TAG = "BaseSubscriber";

    public BaseSubscriber() {
        this(null, false);
    }

    public BaseSubscriber(boolean isShowToast) {
        this(null, isShowToast);
    }

    public BaseSubscriber(List<Subscription> subscriptions) {
        this(subscriptions, false);
    }

    public BaseSubscriber(List<Subscription> subscriptions, boolean isShowToast) {
        mSubscriptions = subscriptions;
        this.isShowToast = isShowToast;
    }

    @Override
    public void onStart() {
        if (mSubscriptions != null) {
            mSubscriptions.add(this);
        }

        // 网络代理检测
        if (new AppServiceImpl().isOpenNetProxyCheck() && Utils.isWifiProxy(WeldemexApp.app)){
            // With the check enabled and a Wi-Fi proxy detected, every grouped request and this
            // one are cancelled, then a non-cancellable dialog is shown whose confirm button exits
            // the app.
            unSubscribeList();
            unsubscribe();
            ESAlertDialog.newInstance("警告", StringUtils.getString(R.string.safe_check_net_proxy_warning_msg), "确定", "")
                    .setDialogCancelable(false)
                    .setConfirmListener(fragment -> {
                        AppUtils.exitApp();
                    })
                    .show(((FragmentActivity)ActivityUtils.getTopActivity()).getSupportFragmentManager(), "ProxyCheckDialog");
        }
    }

    @Override
    public void onCompleted() {
        onFinish();
    }

    @Override
    public void onNext(T o) {

    }

    /**
     * Final so the mapping and the trailing onFinish call cannot be skipped; if the mapping itself
     * throws, subclasses still receive an unknown-error result.
     */
    @Override
    public final void onError(Throwable e) {
        try {
            LogUtils.e(e.getLocalizedMessage());
            ErrorResult.Error error = ErrorHelper.handleException(e);
            onError(error);
        } catch (Exception exception) {
            onError(new ErrorResult.Error("未知错误: " + exception.getLocalizedMessage()));
        } finally {
            onFinish();
        }
    }

    public void onError(ErrorResult.Error error) {
        // Toasts only when both this subscriber and the error allow it and a message exists, shown
        // as message, colon, code, e.g. "...:401".
        if (isShowToast && error.isShowToast && !TextUtils.isEmpty(error.message)) {
            ToastUtils.showShort(error.message + ":" + error.code);
        }
    }

    public void onFinish() {

    }

    public void unSubscribeList() {
        if (mSubscriptions != null) {
            for (Subscription subscription : mSubscriptions) {
                subscription.unsubscribe();
            }
        }
        // The list is dropped after cancelling, so a later onStart no longer registers into it.
        mSubscriptions = null;
    }
}
