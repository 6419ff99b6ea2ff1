/*
 * Builds a reusable alert dialog fragment with a title, a scrollable message and up to two text
 * buttons. The texts travel in the fragment arguments set by newInstance and are read back in
 * onCreate. Colors, gravity, title visibility, outside-touch behaviour and click listeners live in
 * fields that the chained setters fill before show. onCreateView prepares the window and inflates
 * the layout, onViewCreated binds and fills the views, and onStart sizes the window. When the
 * fragment manager is an ESWrapFragmentManager, show registers the fragment by tag and the dismiss
 * methods unregister it.
 */
package com.weldemex.kuozhi.ui.widget.dialog;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.util.ESWrapFragmentManager;

import utils.StringUtils;

/**
 * 自定义Alert弹框
 */
public class ESAlertDialog extends DialogFragment {
    /**
     * Set only when show receives an ESWrapFragmentManager; the dismiss methods use it to
     * unregister the fragment.
     */
    private String mTag;
    protected TextView tvTitle;
    protected TextView tvMessage;
    protected TextView tvConfirm;
    protected TextView tvCancel;
    private DialogButtonClickListener mConfirmListener;
    private DialogButtonClickListener mCancelListener;
    /**
     * The color fields hold color resource ids, not color values, because onViewCreated resolves
     * them with getColor; zero means the layout's color is kept.
     */
    private int mPositiveTextColorId;
    private int mNegativeTextColorId;
    private int mMessageColorId;//内容的颜色
    private int mTitleColorId;
    /**
     * Zero, which equals Gravity.NO_GRAVITY, leaves the message gravity to the line-count rule in
     * onViewCreated.
     */
    private int mMessageGravity;
    private boolean isShowTitle = true;
    /**
     * Defaults to false and is applied in onCreateView, so it must be set before the dialog is
     * shown.
     */
    private boolean isCancel;//点击是否能消失弹窗

    public static final String TITLE = "title";
    public static final String MESSAGE = "message";
    public static final String POSITIVE_MESSAGE_ID = "positive_message_id";
    public static final String NEGATIVE_MESSAGE_ID = "negative_message_id";

    private String mTitle;
    private String mMessage;
    private String mPositiveMessage;
    private String mNegativeMessage;

    /**
     * Despite their names, the two button arguments are label texts, and at least one must be
     * non-empty or onViewCreated throws.
     */
    public static ESAlertDialog newInstance(String title, String message, String positiveMessageId, String negativeMessageId) {
        Bundle args = new Bundle();
        ESAlertDialog fragment = new ESAlertDialog();
        args.putString(TITLE, title);
        args.putString(MESSAGE, message);
        args.putString(POSITIVE_MESSAGE_ID, positiveMessageId);
        args.putString(NEGATIVE_MESSAGE_ID, negativeMessageId);
        fragment.setArguments(args);
        return fragment;
    }

    public ESAlertDialog setConfirmListener(DialogButtonClickListener listener) {
        mConfirmListener = listener;
        return this;
    }

    public ESAlertDialog setCancelListener(DialogButtonClickListener listener) {
        mCancelListener = listener;
        return this;
    }

    /**
     * 设置内容水平方向上的位置
     */
    public ESAlertDialog setMessageGravity(int gravity) {
        mMessageGravity = gravity;
        return this;
    }

    public ESAlertDialog setPositiveTextColor(int color) {
        mPositiveTextColorId = color;
        return this;
    }

    /**
     * 设置标题的颜色
     */
    public ESAlertDialog setTitleColor(int color) {
        mTitleColorId = color;
        return this;
    }

    /**
     * 设置内容的颜色
     */
    public ESAlertDialog setMessageColor(int color) {
        mMessageColorId = color;
        return this;
    }

    public ESAlertDialog setNegativeTextColor(int color) {
        mNegativeTextColorId = color;
        return this;
    }

    public ESAlertDialog setShowTitle(boolean isShowTitle) {
        this.isShowTitle = isShowTitle;
        return this;
    }

    public ESAlertDialog setCanceledOnTouchOutside(boolean isCancel) {
        this.isCancel = isCancel;
        return this;
    }

    /**
     * Passed straight to DialogFragment.setCancelable, which decides whether the back key can
     * cancel the dialog.
     */
    public ESAlertDialog setDialogCancelable(boolean cancelable) {
        this.setCancelable(cancelable);
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle = getArguments().getString(TITLE);
        mMessage = getArguments().getString(MESSAGE);
        mPositiveMessage = getArguments().getString(POSITIVE_MESSAGE_ID);
        mNegativeMessage = getArguments().getString(NEGATIVE_MESSAGE_ID);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title bar is removed before the view is inflated, because window features must be
        // requested before content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(isCancel);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.dialog_shape_background);
        // An override of getLayoutResId must still contain views with ids tv_title, tv_message,
        // btn_confirm and btn_cancel, because onViewCreated looks all four up.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing runs here because super.onStart has shown the dialog window; it repeats on each
        // restart.
        initLayout();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTitle = view.findViewById(R.id.tv_title);
        tvMessage = view.findViewById(R.id.tv_message);
        tvConfirm = view.findViewById(R.id.btn_confirm);
        tvCancel = view.findViewById(R.id.btn_cancel);
        tvMessage.setMovementMethod(new ScrollingMovementMethod());

        // At least one button label is required; if both are empty by StringUtils.isEmpty, a
        // RuntimeException is thrown before anything is filled in.
        if (StringUtils.isEmpty(mPositiveMessage) && StringUtils.isEmpty(mNegativeMessage)) {
            throw new RuntimeException("PositiveMessageId or NegativeMessageId can be null!");
        }
        if (!StringUtils.isEmpty(mTitle)) {
            tvTitle.setText(mTitle);
        } else {
            tvTitle.setText(R.string.es_dialog_default_title);
        }
        tvTitle.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        // The message and both buttons are made visible only when they have text; otherwise they
        // keep the visibility given by the layout.
        if (!StringUtils.isEmpty(mMessage)) {
            tvMessage.setText(mMessage);
            tvMessage.setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isEmpty(mPositiveMessage)) {
            tvConfirm.setText(mPositiveMessage);
            tvConfirm.setVisibility(View.VISIBLE);
            // Without a listener the button still shows, but a click does nothing, not even
            // dismiss; the listener receives this dialog so it can dismiss it itself.
            if (mConfirmListener != null) {
                tvConfirm.setOnClickListener(v -> mConfirmListener.onClick(ESAlertDialog.this));
            }
        }
        if (!StringUtils.isEmpty(mNegativeMessage)) {
            tvCancel.setText(mNegativeMessage);
            tvCancel.setVisibility(View.VISIBLE);
            if (mCancelListener != null) {
                tvCancel.setOnClickListener(v -> mCancelListener.onClick(ESAlertDialog.this));
            }
        }

        // Each color override applies only when set to a non-zero resource id, and it needs the
        // fragment attached to an activity.
        if (mPositiveTextColorId != 0) {
            tvConfirm.setTextColor(getActivity().getResources().getColor(mPositiveTextColorId));
        }

        if (mNegativeTextColorId != 0) {
            tvCancel.setTextColor(getActivity().getResources().getColor(mNegativeTextColorId));
        }

        if (mMessageColorId != 0) {
            tvMessage.setTextColor(getActivity().getResources().getColor(mMessageColorId));
        }

        if (mMessageGravity != 0) {
            tvMessage.setGravity(mMessageGravity);
        } else {
            // Without a set gravity, this runs before every draw: one line is centered; more
            // lines align to the start.
            tvMessage.getViewTreeObserver().addOnPreDrawListener(() -> {
                if (tvMessage.getLineCount() <= 1) {
                    tvMessage.setGravity(Gravity.CENTER);
                } else {
                    tvMessage.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                }
                return true;
            });
        }

    }

    public
    @LayoutRes
    int getLayoutResId() {
        return R.layout.dialog_alert_fragment;
    }

    private void initLayout() {
        //当dialog的分辨率太大时，宽度等于3/4屏幕宽度
        int maxWidth = getResources().getDisplayMetrics().widthPixels * 3 / 4;
        int width = getResources().getDimensionPixelSize(R.dimen.common_dialog_width);

        // The width is the smaller of the two values, so a 900-pixel common_dialog_width on a
        // 1080-pixel screen gives 810; the height wraps the content.
        getDialog().getWindow().setLayout(Math.min(maxWidth, width), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        super.show(fragmentManager, tag);
        // The tag is stored and the fragment registered only for an ESWrapFragmentManager; for
        // other managers mTag stays null.
        if (fragmentManager instanceof ESWrapFragmentManager) {
            this.mTag = tag;
            ((ESWrapFragmentManager) fragmentManager).addFragmentByTag(mTag, this);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The activity's manager is looked up again here, so the fragment must still be attached;
        // this removes the entry that show stored under mTag.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        if (fragmentManager instanceof ESWrapFragmentManager) {
            ((ESWrapFragmentManager) fragmentManager).removeFragment(mTag);
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        // Does the same cleanup as dismiss, after the dismissal that tolerates state loss.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        if (fragmentManager instanceof ESWrapFragmentManager) {
            ((ESWrapFragmentManager) fragmentManager).removeFragment(mTag);
        }
    }

    /**
     * Callback for either button; it receives the dialog fragment so the caller can close it.
     */
    public interface DialogButtonClickListener {
        void onClick(DialogFragment dialog);
    }
}
