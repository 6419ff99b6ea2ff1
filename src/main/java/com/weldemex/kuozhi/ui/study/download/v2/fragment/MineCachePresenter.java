/*
 * Loads the cache list off the main thread and hands it to the view. getCacheListData wraps the
 * blocking CacheHelper.getCacheListData call in an Observable and delivers the result through
 * RxUtils.switch2Main. It adds the subscription to mSubscriptions, so the view's unsubscribe can
 * cancel it. On success the view gets the list and then stops its spinner; on failure it shows a
 * toast and stops the spinner.
 */
package com.weldemex.kuozhi.ui.study.download.v2.fragment;

import com.blankj.utilcode.util.LogUtils;
import com.weldemex.kuozhi.bean.study.download.CacheListBean;
import com.weldemex.kuozhi.ui.base.BaseRecyclePresenter;
import com.weldemex.kuozhi.ui.study.download.v2.helper.CacheHelper;
import com.weldemex.kuozhi.util.RxUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class MineCachePresenter extends BaseRecyclePresenter implements MineCacheContract.Presenter {
    private CacheHelper mCacheHelper;
    private MineCacheContract.View mView;

    MineCachePresenter(MineCacheContract.View view) {
        mView = view;
        // CacheHelper reads the user id and host when it is built, so this presenter always lists
        // the cache of the user signed in at creation.
        mCacheHelper = new CacheHelper();
    }

    @Override
    public void getCacheListData() {
        mSubscriptions.add(Observable.create(new Observable.OnSubscribe<List<CacheListBean>>() {

            @Override
            public void call(Subscriber<? super List<CacheListBean>> subscriber) {
                // The helper returns its own reused list, which is cleared again on the next call.
                List<CacheListBean> cacheList = mCacheHelper.getCacheListData();
                subscriber.onNext(cacheList);
                subscriber.onCompleted();
            }
        }).compose(RxUtils.switch2Main())
                .subscribe(new Subscriber<List<CacheListBean>>() {


                    @Override
                    public void onCompleted() {
                        // onCompleted comes after onNext, so the spinner stops only once the rows
                        // are set.
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception thrown while building the list, including one from a
                        // database query, ends up here.
                        LogUtils.i("我的缓存-加载缓存数据失败"+ e.getMessage());
                        mView.showToast("加载缓存数据失败～");
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(List<CacheListBean> cacheListBeans) {
                        mView.getCacheListDataSuc(cacheListBeans);
                    }
                }));
    }
}
