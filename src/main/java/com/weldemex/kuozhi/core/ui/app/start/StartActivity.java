package com.weldemex.kuozhi.core.ui.app.start;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.weldemex.kuozhi.ui.app.DefaultPageActivity;

import java.lang.reflect.ParameterizedType;

/**
 * Start screen. Shows the binding of its type argument, plays a short fade-in and then runs
 * startSplash, which opens the main page.
 */
public class StartActivity<T extends ViewBinding> extends AppCompatActivity {
    protected T mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = createBinding();
        setContentView(mBinding.getRoot());
        startAnim();
    }

    @SuppressWarnings("unchecked")
    private T createBinding() {
        try {
            Class<T> type = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            return (T) type.getMethod("inflate", LayoutInflater.class).invoke(null, getLayoutInflater());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    protected void startAnim() {
        View root = mBinding.getRoot();
        root.setAlpha(0f);
        root.animate().alpha(1f).setDuration(500).withEndAction(this::startSplash);
    }

    protected void startSplash() {
        startActivity(new Intent(this, DefaultPageActivity.class));
        finish();
    }
}
