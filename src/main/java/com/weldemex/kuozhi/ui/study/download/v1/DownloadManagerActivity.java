/*
 * Hosts MineCacheFragment in the plain page frame under a titled toolbar.
 */
package com.weldemex.kuozhi.ui.study.download.v1;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.ui.base.standard.BaseActivity;
import com.weldemex.kuozhi.ui.study.download.v2.fragment.MineCacheFragment;

/**
 * 我的缓存: shows MineCacheFragment.
 */
public class DownloadManagerActivity extends BaseActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_plain_page;
    }

    @Override
    protected void initView() {
        initToolBar(getString(R.string.mine_cache_title));
        // The fragment manager restores the fragment after recreation; adding only when the frame
        // is empty avoids a duplicate.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_plain_page) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_plain_page, new MineCacheFragment()).commit();
        }
    }
}
