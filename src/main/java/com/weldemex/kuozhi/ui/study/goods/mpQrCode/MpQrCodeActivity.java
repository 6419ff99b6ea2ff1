/*
 * Shows a QR code that launch passes in as a Serializable intent extra, with its title, its
 * content text and its image loaded through Glide. Long-pressing the image opens a save dialog.
 * Its confirm action closes the dialog and saves the image from the same URL to the device
 * pictures.
 */
package com.weldemex.kuozhi.ui.study.goods.mpQrCode;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.bean.study.goods.MpQrCode;
import com.weldemex.kuozhi.module.Constants;
import com.weldemex.kuozhi.ui.base.standard.BaseActivity;
import com.weldemex.kuozhi.ui.widget.dialog.SaveImageDialog;
import com.weldemex.kuozhi.util.FileUtils;

import utils.GlideApp;

public class MpQrCodeActivity extends BaseActivity {
    /**
     * Intent extra key used by both launch and init; both sides must use it for the code to
     * arrive.
     */
    private static String EXTRA_QR_CODE = "mp_qr_code";
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_qr_code)
    ImageView mIvQrCode;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    private MpQrCode mMpQrCode;
    private SaveImageDialog mSaveImageDialog;


    public static void launch(Context context, MpQrCode mpQrCode) {
        Intent intent = new Intent(context, MpQrCodeActivity.class);
        intent.putExtra(EXTRA_QR_CODE, mpQrCode);
        context.startActivity(intent);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_mp_qr_code;
    }

    @Override
    protected void loadData() {
        init();
    }


    private void init() {
        initToolBar(getString(R.string.mp_qr_code_tips));
        // 获取上个页面的信息
        if (getIntent().getExtras() != null) {
            mMpQrCode = (MpQrCode) getIntent().getSerializableExtra(EXTRA_QR_CODE);
        }
        // Without the extra, the text and image stay unset, but the save dialog is still set up
        // below.
        if (mMpQrCode != null) {
            mTvTitle.setText(mMpQrCode.getTitle());
            mTvContent.setText(mMpQrCode.getContent());
            GlideApp.with(this)
                    .load(mMpQrCode.getImageUrl())
                    .apply(Constants.IMAGE_QR_CODE_OPTION)
                    .into(mIvQrCode);

        }
        initSaveDialog();
    }

    private void initSaveDialog() {
        mSaveImageDialog = new SaveImageDialog(this);
        mSaveImageDialog.init((view, dialog) -> {
            mSaveImageDialog.dismiss();
            FileUtils.saveImage2Picture(mContext, mMpQrCode.getImageUrl());
        });
        mIvQrCode.setOnLongClickListener(view -> {
            mSaveImageDialog.show();
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }

}
