/*
 * Goods detail screen, started with a goods id and a specification id, showing a titled toolbar in
 * the plain page layout.
 */
package com.weldemex.kuozhi.ui.study.goods;

import android.content.Context;
import android.content.Intent;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.ui.base.standard.BaseActivity;

/**
 * 商品详情: a goods and the specification to show.
 */
public class GoodsActivity extends BaseActivity {
    private static final String GOODS_ID = "goods_id";
    private static final String SPECS_ID = "specs_id";

    /**
     * Both ids are put as int extras under goods_id and specs_id.
     */
    public static void launch(Context context, int goodsId, int specsId) {
        context.startActivity(new Intent(context, GoodsActivity.class)
                .putExtra(GOODS_ID, goodsId)
                .putExtra(SPECS_ID, specsId));
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_plain_page;
    }

    @Override
    protected void initView() {
        initToolBar(getString(R.string.goods_title));
    }
}
