/*
 * Parsed from the course key of the settings object; each snake_case key is mapped through
 * SerializedName, and a key the server omits leaves its field null, so a check on a switch has to
 * handle null as well as text other than "1".
 */
package com.weldemex.kuozhi.bean.setting;

import com.google.gson.annotations.SerializedName;

/**
 * The school's course settings. The switches come as text, "1" for shown.
 */
public class CourseSetting {
    @SerializedName("show_student_num_enabled")
    public String showStudentNumEnabled;

    @SerializedName("chapter_name")
    public String chapterName;

    @SerializedName("part_name")
    public String partName;

    @SerializedName("show_question")
    public String showQuestion;

    @SerializedName("show_discussion")
    public String showDiscussion;

    @SerializedName("show_review")
    public String showReview;

    @SerializedName("allow_anonymous_preview")
    public String allowAnonymousPreview;
}
