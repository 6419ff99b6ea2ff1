/*
 * A Room table keyed by a given courseId; courseSet_cover keeps its underscore as the column name,
 * and Lombok adds accessors over the public fields.
 */
package com.weldemex.kuozhi.bean.study.download.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import lombok.Data;

/**
 * A course that has downloads: its title, cover, and how many of its lessons can be downloaded
 * (cacheNum).
 */
@Data
@Entity(tableName = "course")
public class CourseDB {
    @PrimaryKey
    public int courseId;
    public String title;
    public String courseSet_cover;
    public int cacheNum;
}
