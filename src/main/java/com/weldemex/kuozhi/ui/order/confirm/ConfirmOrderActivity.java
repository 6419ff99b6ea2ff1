/*
 * Shows a VIP order handed over in the Intent: the level name, the term with its price, and the
 * order kind.
 */
package com.weldemex.kuozhi.ui.order.confirm;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.bean.plugin.VipLevel;
import com.weldemex.kuozhi.ui.base.standard.BaseActivity;
import com.weldemex.kuozhi.ui.vip.helper.VIPUtils;

/**
 * 确认订单: shows the order it is handed. For a VIP order that is the level, the term and the kind
 * ("new", "renew" or "upgrade"); paying is not part of this app.
 */
public class ConfirmOrderActivity extends BaseActivity {
    private static final String VIP_LEVEL = "vip_level";
    private static final String SELL_MODE = "sell_mode";
    private static final String ORDER_KIND = "order_kind";

    /**
     * The level and sell mode are read back with getSerializableExtra and the kind as a string,
     * all under the same keys used here.
     */
    public static void launchVIPOrder(Context context, VipLevel vipLevel, VipLevel.SellMode sellMode, String kind) {
        context.startActivity(new Intent(context, ConfirmOrderActivity.class)
                .putExtra(VIP_LEVEL, vipLevel)
                .putExtra(SELL_MODE, sellMode)
                .putExtra(ORDER_KIND, kind));
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void initView() {
        initToolBar(getString(R.string.confirm_order_title));
        VipLevel vipLevel = (VipLevel) getIntent().getSerializableExtra(VIP_LEVEL);
        VipLevel.SellMode sellMode = (VipLevel.SellMode) getIntent().getSerializableExtra(SELL_MODE);
        // Only "upgrade" and "renew" match exactly; any other kind, null or "Renew" included,
        // shows as new. A missing sell mode leaves the term blank, otherwise the term is its
        // title, two spaces and the price from VIPUtils.getPriceInVip.
        String kind = getIntent().getStringExtra(ORDER_KIND);
        ((TextView) findViewById(R.id.tv_order_level)).setText(vipLevel.getName());
        ((TextView) findViewById(R.id.tv_order_term)).setText(sellMode == null ? ""
                : sellMode.getTitle() + "  " + VIPUtils.getPriceInVip(sellMode.getPrice()));
        ((TextView) findViewById(R.id.tv_order_kind)).setText("upgrade".equals(kind) ? R.string.order_kind_upgrade
                : "renew".equals(kind) ? R.string.order_kind_renew : R.string.order_kind_new);
    }
}
