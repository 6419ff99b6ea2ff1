/*
 * Looks up three views by id, stores them in MpQrCodeActivity's fields, and nulls those fields
 * again on unbind.
 */
package com.weldemex.kuozhi.ui.study.goods.mpQrCode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldemex.kuozhi.R;

/**
 * Binds MpQrCodeActivity's title, image and text to the views of its layout.
 */
public class MpQrCodeActivity_ViewBinding implements Unbinder {
  private MpQrCodeActivity target;

  public MpQrCodeActivity_ViewBinding(MpQrCodeActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView or the ids are
    // not found.
    this(target, target.getWindow().getDecorView());
  }

  public MpQrCodeActivity_ViewBinding(MpQrCodeActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    MpQrCodeActivity target = this.target;
    // Unbinding twice throws, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvQrCode = null;
    target.mTvContent = null;
  }
}
