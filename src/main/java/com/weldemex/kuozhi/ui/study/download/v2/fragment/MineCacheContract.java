package com.weldemex.kuozhi.ui.study.download.v2.fragment;

import com.weldemex.kuozhi.bean.study.download.CacheListBean;

import java.util.List;

/**
 * Pairs the cache screen with its presenter: the presenter builds the list and calls back through
 * View to show it, toast a message or end the loading dialog.
 */
public interface MineCacheContract {
    interface View {
        void dismissLoadingDialog();

        void getCacheListDataSuc(List<CacheListBean> list);

        void showToast(String message);
    }

    interface Presenter {
        /**
         * Builds the list of the user's downloads and hands it to the view.
         */
        void getCacheListData();
    }
}
