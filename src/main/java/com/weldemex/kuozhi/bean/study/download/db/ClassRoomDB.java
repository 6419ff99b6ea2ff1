package com.weldemex.kuozhi.bean.study.download.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A classroom that has downloaded courses: its title, cover and number of courses.
 */
@Entity(tableName = "classroom")
public class ClassRoomDB {
    @PrimaryKey
    public int classroomId;
    public String title;
    public String cover;
    public int courseNum;
}
