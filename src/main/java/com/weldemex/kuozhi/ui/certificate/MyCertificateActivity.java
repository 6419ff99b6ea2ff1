/*
 * Certificate screen: a titled toolbar in the shared plain page layout.
 */
package com.weldemex.kuozhi.ui.certificate;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.ui.base.standard.BaseActivity;

/**
 * 执业证书检索
 */
public class MyCertificateActivity extends BaseActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_plain_page;
    }

    @Override
    protected void initView() {
        initToolBar(getString(R.string.my_certificate_title));
    }
}
