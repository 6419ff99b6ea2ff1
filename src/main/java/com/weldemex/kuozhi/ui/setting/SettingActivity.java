/*
 * Settings screen: a titled toolbar in the shared plain page layout.
 */
package com.weldemex.kuozhi.ui.setting;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.ui.base.standard.BaseActivity;

/**
 * 设置与帮助
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_plain_page;
    }

    @Override
    protected void initView() {
        initToolBar(getString(R.string.setting_title));
    }
}
