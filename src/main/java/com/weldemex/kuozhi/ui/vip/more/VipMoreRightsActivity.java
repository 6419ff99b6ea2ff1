/*
 * Shows all the courses or classrooms that a VIP level makes free, on the plain page layout.
 * launch is the shown way to start it and puts the level id and type into the intent. The page
 * title depends on the type.
 */
package com.weldemex.kuozhi.ui.vip.more;

import android.content.Context;
import android.content.Intent;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.ui.base.standard.BaseActivity;

/**
 * All the courses or classrooms (type "course" or "classroom") that a VIP level makes free.
 */
public class VipMoreRightsActivity extends BaseActivity {
    private static final String VIP_LEVEL_ID = "vip_level_id";
    private static final String TYPE = "type";

    public static void launch(Context context, int vipLevelId, String type) {
        context.startActivity(new Intent(context, VipMoreRightsActivity.class)
                .putExtra(VIP_LEVEL_ID, vipLevelId)
                .putExtra(TYPE, type));
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_plain_page;
    }

    @Override
    protected void initView() {
        // Any type other than exactly "course", including a missing extra, gets the classrooms
        // title.
        boolean courses = "course".equals(getIntent().getStringExtra(TYPE));
        initToolBar(getString(courses ? R.string.vip_more_courses : R.string.vip_more_classrooms));
    }
}
