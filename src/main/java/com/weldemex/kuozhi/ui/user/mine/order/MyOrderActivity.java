/*
 * Shows the shared plain page layout with a toolbar titled from the my-order string and sets up
 * nothing else.
 */
package com.weldemex.kuozhi.ui.user.mine.order;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.ui.base.standard.BaseActivity;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_plain_page;
    }

    @Override
    protected void initView() {
        initToolBar(getString(R.string.my_order_title));
    }
}
