/*
 * Shows the plain page layout with a toolbar titled from the VIP main string and sets up nothing
 * else.
 */
package com.weldemex.kuozhi.ui.vip.main;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.ui.base.standard.BaseActivity;

/**
 * 会员专区, for schools whose server predates the VIP market.
 */
public class VIPMainActivity extends BaseActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_plain_page;
    }

    @Override
    protected void initView() {
        initToolBar(getString(R.string.vip_main_title));
    }
}
