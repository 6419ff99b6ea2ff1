/*
 * Carries classroom display switches read from JSON. Each switch is mapped by @SerializedName to
 * its snake_case key and kept as a nullable Boolean, so an absent key stays null. The is-methods
 * turn null into true, while the get-methods return the raw value.
 */
package com.weldemex.kuozhi.bean.setting;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class ClassroomSetting implements Serializable {

    @SerializedName("show_student_num_enabled")
    private Boolean showStudentNumEnabled;

    @SerializedName(value = "show_hit_num_enabled")
    private Boolean showHitNumEnabled;

    @SerializedName("show_review")
    private Boolean showReview;

    @SerializedName("show_thread")
    private Boolean showThread;

    // 未设置时默认显示
    public Boolean isShowStudentNumEnabled() {
        return showStudentNumEnabled == null || showStudentNumEnabled;
    }

    /**
     * Returns a primitive boolean, unlike its siblings: null or true gives true, and only an
     * explicit false gives false.
     */
    public boolean isShowHitNumEnabled() {
        return showHitNumEnabled == null || showHitNumEnabled;
    }

    public Boolean isShowReview() {
        return showReview == null || showReview;
    }

    public Boolean isShowThread() {
        return showThread == null || showThread;
    }


    public Boolean getShowStudentNumEnabled() {
        return showStudentNumEnabled;
    }

    public Boolean getShowHitNumEnabled() {
        return showHitNumEnabled;
    }

    public Boolean getShowReview() {
        return showReview;
    }

    public Boolean getShowThread() {
        return showThread;
    }
}
