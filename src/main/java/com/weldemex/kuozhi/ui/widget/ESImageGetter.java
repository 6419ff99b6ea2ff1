/*
 * Serves drawables to Html for img tags and returns each one empty at once. When its bitmap has
 * loaded through Glide, the bitmap is put in the drawable and the TextView's text is set again so
 * the image shows. The TextView must be the one showing this HTML.
 */
package com.weldemex.kuozhi.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import utils.GlideApp;

/**
 * Loads the images of HTML text: each <img> is empty at first and is filled, and the text shown
 * again, when its image arrives.
 */
public class ESImageGetter implements Html.ImageGetter {
    private final Context mContext;
    private final TextView mTextView;

    public ESImageGetter(Context context, TextView textView) {
        mContext = context;
        mTextView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        // A LevelListDrawable can be returned empty now and get the bitmap as level 1 later, while
        // Html keeps the same object.
        LevelListDrawable drawable = new LevelListDrawable();
        // Zero bounds make the image take no space until it arrives.
        drawable.setBounds(0, 0, 0, 0);
        GlideApp.with(mContext).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                drawable.addLevel(1, 1, new BitmapDrawable(mContext.getResources(), bitmap));
                // The bounds take the bitmap's pixel size, so a 300×200 bitmap takes up 300×200px
                // in the text.
                drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                drawable.setLevel(1);
                // Setting the same text again makes the TextView lay out once more with the new
                // bounds; without it, the image would not show.
                mTextView.setText(mTextView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return drawable;
    }
}
