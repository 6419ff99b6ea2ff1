/*
 * Main screen that hosts MineFragment in its content frame.
 */
package com.weldemex.kuozhi.ui.app;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.ui.base.standard.BaseActivity;
import com.weldemex.kuozhi.ui.user.mine.MineFragment;

/**
 * 主页面: shows My page.
 */
public class DefaultPageActivity extends BaseActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_default_page;
    }

    @Override
    protected void initView() {
        // After a configuration change the fragment manager restores MineFragment itself; this
        // check keeps a second copy from being stacked on top.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_default_page_content) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_default_page_content, new MineFragment())
                    .commit();
        }
    }
}
