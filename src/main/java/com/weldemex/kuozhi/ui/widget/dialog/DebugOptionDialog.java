/*
 * Shows a debug options sheet with one checkbox that turns the HTTP proxy switch on or off.
 * onCreate picks a full-screen style. setDialogStyle pins the window to the bottom at full width,
 * with a transparent background. initView loads the stored switch into the checkbox and writes
 * every later toggle back through IAppService.
 */
package com.weldemex.kuozhi.ui.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.module.app.service.AppServiceImpl;
import com.weldemex.kuozhi.module.app.service.IAppService;
import com.weldemex.kuozhi.ui.base.standard.BaseDialogFragment;

public class DebugOptionDialog extends BaseDialogFragment {

    @BindView(R.id.cb_http_proxy)
    CheckBox cbHttpProxy;

    /**
     * Each dialog instance creates its own AppServiceImpl, and the switch value is both read and
     * saved through it.
     */
    private IAppService mAppService = new AppServiceImpl();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen);
    }

    @Override
    protected void setDialogStyle() {
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.BottomSheetDialogAnimation);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside the sheet are ignored, but setCancelable(true) still lets the back key
        // close it.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(true);
    }

    @Override
    protected int layoutId() {
        return R.layout.dialog_debug_option;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        initToolBar("调试选项");
        // The checked state is set before the listener is attached, so loading the stored value
        // does not trigger a save.
        cbHttpProxy.setChecked(mAppService.getNetProxySwitch());
        cbHttpProxy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mAppService.saveNetProxySwitch(isChecked);
            }
        });
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
