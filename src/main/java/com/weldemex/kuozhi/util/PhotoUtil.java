/*
 * Opens the system image picker or the camera from a fragment, but only after RxPermissions grants
 * the matching runtime permission. If the permission is denied, the same kind of dialog appears,
 * and its confirm button opens the permission settings. Results return to the fragment's
 * onActivityResult under the two request codes. A camera photo is written to the shared static
 * tempFile, which every openCamera call replaces.
 */
package com.weldemex.kuozhi.util;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;

import androidx.fragment.app.Fragment;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.ui.widget.dialog.ESAlertDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.IOException;

import org.peldedex.cda.WeldemexApp;

import utils.ToastUtils;

/**
 * 打开相册和相机
 */
public class PhotoUtil {
    public static File tempFile;
    public static Uri tempUri;
    public static final int CAREMA_REQUEST = 11;
    public static final int CHOOSE_PHOTO_REQUEST = 22;

    public static void openAlbum(Fragment fragment) {
        RxPermissions rxPermissions = new RxPermissions(fragment);
        // The request is asynchronous, and the lambda runs only after the permission result is
        // emitted, so this method returns before any picker or dialog appears.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(isGranted -> {
            if (isGranted) {
                //相册
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // The picked image comes back to this fragment's onActivityResult, tagged with
                // CHOOSE_PHOTO_REQUEST.
                fragment.startActivityForResult(intent, CHOOSE_PHOTO_REQUEST);
            } else {
                ESAlertDialog.newInstance("提示",fragment.getString(R.string.permission_write_external_storage),
                        "去设置","取消").setMessageGravity(Gravity.LEFT)
                        .setCancelListener(dialog -> dialog.dismiss())
                        .setConfirmListener(dialog -> {
                            dialog.dismiss();
                            ActivityUIUtils.launchPermissionSetting();
                        }).show(fragment.getChildFragmentManager(),"dialog");
            }
        });
    }

    /**
     * 打开相机
     */
    public static void openCamera(Fragment fragment) {
        RxPermissions rxPermissions = new RxPermissions(fragment);
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(isGranted -> {
            if (isGranted) {
                //相机
                tempFile = new File(WeldemexApp.app.getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
                if (!tempFile.exists()) {
                    try {
                        // If the file cannot be created, the camera is not launched and the user
                        // only sees a toast.
                        tempFile.createNewFile();
                    } catch (IOException e) {
                        ToastUtils.showShort("照片创建失败!");
                        return;
                    }
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT, the camera writes the full-size photo into tempFile instead
                // of returning a thumbnail in the result intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUriFromFile(tempFile));
                fragment.startActivityForResult(intent, CAREMA_REQUEST);
            } else {
                ESAlertDialog.newInstance("提示",fragment.getString(R.string.permission_camera),
                        "去设置","取消").setMessageGravity(Gravity.LEFT)
                        .setCancelListener(dialog -> dialog.dismiss())
                        .setConfirmListener(dialog -> {
                            dialog.dismiss();
                            ActivityUIUtils.launchPermissionSetting();
                        }).show(fragment.getChildFragmentManager(),"dialog");
            }
        });
    }
}
