/*
 * A selectable label for the login screen, made of a text view with an underline. It takes its
 * first selected state and its label from XML attributes. setFocus switches between a dark label
 * with a visible underline and a grey label with a hidden underline, and records the choice in a
 * field that isFocused returns.
 */
package com.weldemex.kuozhi.ui.user.login.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldemex.kuozhi.R;

/**
 * 可以通过setFocus切换当前view的选中样式,通过isFocused获取当前是否选中
 */
public class ESLoginTextSwitch extends FrameLayout {
    @BindView(R.id.tv_switch_text) TextView tvSwitchText;
    @BindView(R.id.v_switch_underline) View vSwitchUnderline;

    /**
     * Selected state, written only by setFocus. Because isFocused() is overridden to return it,
     * callers of that method get this selection flag, not Android input focus.
     */
    boolean isFocused;
    String text;

    public ESLoginTextSwitch(Context context) {
        super(context);
        initView(null);
    }

    public ESLoginTextSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public ESLoginTextSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // Inflating and binding must come first, because setFocus and setText below write to the
        // bound child views.
        inflate(getContext(), R.layout.view_login_switch, this);
        ButterKnife.bind(this);
        TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.ESLoginTextSwitch);
        isFocused = t.getBoolean(R.styleable.ESLoginTextSwitch_lts_focused, false);
        text = t.getString(R.styleable.ESLoginTextSwitch_lts_text);

        setFocus(isFocused);
        setText(text);

        // The typed array is released only after both attribute values have been read from it.
        t.recycle();
    }

    public void setFocus(boolean isFocus) {
        if (isFocus) {
            tvSwitchText.setTextColor(getResources().getColor(R.color.font_333333));
            vSwitchUnderline.setVisibility(VISIBLE);
            isFocused = true;
        } else {
            tvSwitchText.setTextColor(getResources().getColor(R.color.font_999999));
            // INVISIBLE rather than GONE keeps the underline's space, so switching the state does
            // not change the view's height.
            vSwitchUnderline.setVisibility(INVISIBLE);
            isFocused = false;
        }
    }

    private void setText(String switchText) {
        tvSwitchText.setText(switchText);
    }

    @Override
    public boolean isFocused() {
        return isFocused;
    }
}
