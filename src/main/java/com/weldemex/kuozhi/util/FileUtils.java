/*
 * Helpers for the app's files: turning a File into a URI that other apps can use, and saving a
 * remote image into the public Pictures folder. Saving runs through a Glide download into the
 * cache. The cached file is copied out and the media scanner is told, and a toast reports success
 * with the path or reports failure.
 */
package com.weldemex.kuozhi.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.weldemex.kuozhi.R;

import java.io.File;

import utils.GlideApp;
import utils.ToastUtils;

public class FileUtils {
    /**
     * The content URI that other apps (the camera) may write the file through.
     */
    public static Uri getUriFromFile(File file) {
        // The URI is built by UriUtils.file2Uri, which can hand out a content URI instead of a
        // plain file path.
        return UriUtils.file2Uri(file);
    }

    /**
     * Downloads the image and saves it into the Pictures folder, where the gallery finds it, then
     * says where it went (or that it failed).
     */
    public static void saveImage2Picture(Context context, String imageUrl) {
        GlideApp.with(context).asFile().load(imageUrl).into(new CustomTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File image, @Nullable Transition<? super File> transition) {
                // The public Pictures folder is shared storage that the gallery scans.
                File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                // The name comes from the current time in milliseconds, and the file always gets
                // .png whatever format was downloaded.
                File saved = new File(pictures, "IMG_" + System.currentTimeMillis() + ".png");
                // If the copy fails, only the failure toast is shown and the scan is skipped.
                if (!com.blankj.utilcode.util.FileUtils.copy(image, saved)) {
                    ToastUtils.showShort(R.string.save_image_failed);
                    return;
                }
                // Without the scan, the gallery might not list the new file until the system
                // indexes it later.
                MediaScannerConnection.scanFile(context, new String[]{saved.getPath()}, null, null);
                ToastUtils.showShort(context.getString(R.string.save_image_done, saved.getPath()));
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // Download failures show the same failure message as a failed copy.
                ToastUtils.showShort(R.string.save_image_failed);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
