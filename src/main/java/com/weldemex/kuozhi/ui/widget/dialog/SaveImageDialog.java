/*
 * Shows a dialog at the bottom of the screen with a save action and a cancel action. The layout
 * and both click handlers are set only in init, so init must be called before show.
 */
package com.weldemex.kuozhi.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.weldemex.kuozhi.R;

/**
 * A bottom sheet offering to save an image; init sets what "save" does, "cancel" closes it.
 */
public class SaveImageDialog extends Dialog {

    public SaveImageDialog(Context context) {
        super(context);
    }

    public void init(OnSaveClickListener listener) {
        setContentView(R.layout.dialog_save_image);
        getWindow().setGravity(Gravity.BOTTOM);
        // The full width and wrap height make the dialog a strip along the bottom edge.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The listener is given the dialog, so it decides when to close it; tapping save does not
        // dismiss on its own.
        findViewById(R.id.tv_save_image).setOnClickListener(view -> listener.onClick(view, this));
        findViewById(R.id.tv_cancel).setOnClickListener(view -> dismiss());
    }

    public interface OnSaveClickListener {
        void onClick(View view, Dialog dialog);
    }
}
