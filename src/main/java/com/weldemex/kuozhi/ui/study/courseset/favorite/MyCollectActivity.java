/*
 * Favorites screen: a titled toolbar in the shared plain page layout.
 */
package com.weldemex.kuozhi.ui.study.courseset.favorite;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.ui.base.standard.BaseActivity;

/**
 * 我的收藏
 */
public class MyCollectActivity extends BaseActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_plain_page;
    }

    @Override
    protected void initView() {
        initToolBar(getString(R.string.my_collect_title));
    }
}
