/*
 * Dialogs built on this inflate layoutId() in onCreateView, bind it and call initView once the
 * view exists, and reshape their window in onStart through setDialogStyle and the optional
 * transparent status bar. The EventBus registration spans onCreate to onDestroy, so it outlives a
 * destroyed and recreated view, while the bindings are released with each view.
 */
package com.weldemex.kuozhi.ui.base.standard;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.bean.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Dialog base: shows layoutId(), binds its views and runs initView; setDialogStyle shapes the
 * window each time it shows. It receives EventBus messages while it exists.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    private Unbinder mUnbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves adding the view to the dialog; attaching it here would give it a
        // parent twice.
        return inflater.inflate(layoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        initView(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, after the dialog window exists, so the style is applied again
        // each time the dialog comes back into view.
        setDialogStyle();
        if (isImmersionBarEnabled()) {
            // Drawing system bar backgrounds must be on for the status bar color to take effect;
            // the color is then transparent so the content shows beneath.
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getDialog().getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    protected abstract int layoutId();

    protected void setDialogStyle() {
    }

    protected void initView(View view) {
    }

    /**
     * Whether the dialog reaches under a transparent status bar.
     */
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    /**
     * Shows the title in the layout's toolbar, whose back arrow closes the dialog.
     */
    protected void initToolBar(String title) {
        // getView() is set only after onCreateView, so call this from initView or later; the
        // layout must contain a Toolbar with id toolbar.
        Toolbar toolbar = getView().findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(view -> dismiss());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(MessageEvent event) {
    }

    @Override
    public void onDestroyView() {
        mUnbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
