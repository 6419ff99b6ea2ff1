/*
 * A Room join table; the composite primary key lets each pair of classroom and course appear at
 * most once.
 */
package com.weldemex.kuozhi.bean.study.download.db;

import androidx.room.Entity;

/**
 * A course that belongs to a classroom.
 */
@Entity(tableName = "classroom_courses", primaryKeys = {"classroomId", "courseId"})
public class ClassRoomCoursesDB {
    public int classroomId;
    public int courseId;
}
