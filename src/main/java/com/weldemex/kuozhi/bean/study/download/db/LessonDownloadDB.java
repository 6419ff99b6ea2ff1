/*
 * A Room table whose id Room generates on insert; userId ties each row to a user, so the same
 * lesson can have rows for several users.
 */
package com.weldemex.kuozhi.bean.study.download.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A user's download of a lesson: its media and the download's status (1 = finished).
 */
@Entity(tableName = "lesson_download")
public class LessonDownloadDB {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public int userId;
    public int courseId;
    public int lessonId;
    public int mediaId;
    /**
     * Room needs a TypeConverter to store this enum, and MediaType declares one that stores the
     * name.
     */
    public MediaType mediaType;
    public String resNo;
    public int status;
    public long createTime;
}
