/*
 * A TextView that adds no behaviour; both constructors pass straight to AppCompatTextView, so the
 * glyph comes from its text and attributes.
 */
package com.weldemex.kuozhi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * An icon drawn as a character of text, such as the arrow "›".
 */
public class ESNewIconView extends AppCompatTextView {
    public ESNewIconView(Context context) {
        super(context);
    }

    public ESNewIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
