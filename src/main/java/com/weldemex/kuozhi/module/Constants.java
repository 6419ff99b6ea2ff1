/*
 * Shared Glide RequestOptions, each showing one drawable while loading and the same one on error;
 * callers apply them to a Glide request.
 */
package com.weldemex.kuozhi.module;

import com.bumptech.glide.request.RequestOptions;
import com.weldemex.kuozhi.R;

/**
 * Glide options for the app's images: what shows while an image loads and when it fails.
 */
public class Constants {
    /**
     * Static final, so each set of options is built once, when the class loads, and shared by
     * every caller.
     */
    public static final RequestOptions IMAGE_AVATAR_OPTION = new RequestOptions()
            .placeholder(R.drawable.ic_default_head)
            .error(R.drawable.ic_default_head);

    public static final RequestOptions IMAGE_VIP_OPTION = new RequestOptions()
            .placeholder(R.drawable.ic_vip_default)
            .error(R.drawable.ic_vip_default);

    public static final RequestOptions IMAGE_COURSE_OPTION = new RequestOptions()
            .placeholder(R.drawable.ic_image_default)
            .error(R.drawable.ic_image_default);

    /**
     * Uses the same drawable as IMAGE_COURSE_OPTION but is a separate object, so changing one
     * leaves the other as it is.
     */
    public static final RequestOptions IMAGE_QR_CODE_OPTION = new RequestOptions()
            .placeholder(R.drawable.ic_image_default)
            .error(R.drawable.ic_image_default);
}
