/*
 * A Room table that holds only a course id, with one row per course because courseId is the key.
 */
package com.weldemex.kuozhi.bean.study.download.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A course whose downloads were all removed; My cache still lists it.
 */
@Entity(tableName = "course_empty")
public class CourseEmptyDB {
    @PrimaryKey
    public int courseId;
}
