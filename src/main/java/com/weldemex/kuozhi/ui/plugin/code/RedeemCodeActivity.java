/*
 * Redeem screen showing a titled toolbar in the shared plain page layout.
 */
package com.weldemex.kuozhi.ui.plugin.code;

import android.content.Context;
import android.content.Intent;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.ui.base.standard.BaseActivity;

/**
 * 兑换卡券
 */
public class RedeemCodeActivity extends BaseActivity {
    /**
     * LoginActivity opens this after a login it was launched for with "redeem_code".
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, RedeemCodeActivity.class));
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_plain_page;
    }

    @Override
    protected void initView() {
        initToolBar(getString(R.string.redeem_code_title));
    }
}
