/*
 * Shows a bottom-anchored, full-width choice sheet with two options and a cancel button. Tapping
 * either option dismisses the dialog and hands that option's displayed text to the registered
 * listener, while cancel only dismisses. The setters return the dialog so callers can chain them
 * before showing it.
 */
package com.weldemex.kuozhi.ui.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.ui.base.standard.BaseDialogFragment;

/**
 * @description: 性别选择
 */
public class ChooseSexDialog extends BaseDialogFragment {
    @BindView(R.id.tvBoy)
    TextView tvBoy;
    @BindView(R.id.tvGirl)
    TextView tvGirl;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    Unbinder unbinder;

    private String selectValue;

    private OnResultListener mOnResultListener;

    @Override
    protected int layoutId() {
        return R.layout.dialog_choose_sex;
    }

    @Override
    protected void setDialogStyle() {
        // The attributes are read, changed and written back with setAttributes so that gravity and
        // width take effect. The transparent background lets the layout's own shape show instead
        // of the default dialog frame.
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.BottomSheetDialogAnimation);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public ChooseSexDialog setSelect(String select) {
        this.selectValue = select;
        return this;
    }

    public ChooseSexDialog setOnResultListener(OnResultListener onResultListener) {
        this.mOnResultListener = onResultListener;
        return this;
    }

    @OnClick(R.id.tvBoy)
    public void onTvBoyClicked() {
        dismiss();
        // The listener is optional; without one the tap just closes the dialog. The result is the
        // label's text, so it follows whatever the layout shows rather than a fixed code.
        if (mOnResultListener != null) {
            mOnResultListener.onResult(tvBoy.getText().toString());
        }
    }

    @OnClick(R.id.tvGirl)
    public void onTvGirlClicked() {
        dismiss();
        if (mOnResultListener != null) {
            mOnResultListener.onResult(tvGirl.getText().toString());
        }
    }

    @OnClick(R.id.tvCancel)
    public void onTvCancelClicked() {
        dismiss();
    }

    public interface OnResultListener {
        void onResult(String result);
    }
}
