/*
 * Parsed from the cloud_video key of the settings object; Lombok generates the accessors.
 */
package com.weldemex.kuozhi.bean.setting;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * The school's cloud video settings: the watermark shown over videos.
 */
@Data
public class CloudVideoSetting {
    @SerializedName("video_watermark")
    private String videoWatermark;
}
