/*
 * An enum of media kinds, with a pair of Room converters between a constant and its name; null
 * maps to null both ways.
 */
package com.weldemex.kuozhi.bean.study.download.db;

import androidx.room.TypeConverter;

/**
 * What a downloaded lesson's media is: an HLS video (m3u8), a cloud (PaaS) resource, or slides (ppt).
 * Stored by name.
 */
public enum MediaType {
    m3u8, PaaS, ppt, mp4;

    @TypeConverter
    public static MediaType fromName(String name) {
        // valueOf throws IllegalArgumentException for a name that matches no constant, so renaming
        // a constant breaks the reading of rows saved under the old name.
        return name == null ? null : valueOf(name);
    }

    @TypeConverter
    public static String toName(MediaType type) {
        return type == null ? null : type.name();
    }
}
