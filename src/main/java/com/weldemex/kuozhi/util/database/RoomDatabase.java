/*
 * Declares the Room database stored in the file download.db, one shared instance of it, and the
 * DAO interfaces through which the download code reads and deletes lesson downloads and their
 * courses, classrooms and media URLs. getInstance builds the database lazily on the application
 * object, so WeldemexApp.onCreate must have run first; the get…Dao methods then return Room's
 * generated implementations. Room rejects queries on the main thread unless the builder allows
 * them, and this builder does not. DAO calls therefore belong on a background thread, such as the
 * one RxUtils.switch2Main subscribes on.
 */
package com.weldemex.kuozhi.util.database;

import androidx.room.Dao;
import androidx.room.Database;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Room;
import androidx.room.TypeConverters;

import com.weldemex.kuozhi.bean.study.download.DownloadTaskDbModel;
import com.weldemex.kuozhi.bean.study.download.db.ClassRoomCoursesDB;
import com.weldemex.kuozhi.bean.study.download.db.ClassRoomDB;
import com.weldemex.kuozhi.bean.study.download.db.CourseDB;
import com.weldemex.kuozhi.bean.study.download.db.CourseEmptyDB;
import com.weldemex.kuozhi.bean.study.download.db.LessonDownloadDB;
import com.weldemex.kuozhi.bean.study.download.db.MediaDownloadUrlDB;
import com.weldemex.kuozhi.bean.study.download.db.MediaType;

import java.util.List;

import org.peldedex.cda.WeldemexApp;

/**
 * The app's database of downloaded lessons and the courses and classrooms they belong to.
 */
@Database(entities = {CourseDB.class, CourseEmptyDB.class, ClassRoomDB.class, ClassRoomCoursesDB.class,
        LessonDownloadDB.class, MediaDownloadUrlDB.class}, version = 1, exportSchema = false)
@TypeConverters(MediaType.class)
public abstract class RoomDatabase extends androidx.room.RoomDatabase {
    private static RoomDatabase sInstance;

    // synchronized so that two threads calling at once can't each build a database: the first call
    // builds it and every later call returns the same object.
    public static synchronized RoomDatabase getInstance() {
        if (sInstance == null) {
            sInstance = Room.databaseBuilder(WeldemexApp.app, RoomDatabase.class, "download.db").build();
        }
        return sInstance;
    }

    public abstract CourseDao getCourseDao();

    public abstract CourseEmptyDao getCourseEmptyDao();

    public abstract ClassRoomDao getClassRoomDao();

    public abstract ClassRoomCoursesDao getClassRoomCoursesDao();

    public abstract LessonDownloadDao getLessonDownloadDao();

    public abstract MediaDownloadUrlDao getMediaDownloadUrlDao();

    @Dao
    public interface CourseDao {
        /**
         * Returns null when no course row has that id.
         */
        @Query("SELECT * FROM course WHERE courseId = :courseId")
        CourseDB getByCourseId(int courseId);
    }

    @Dao
    public interface CourseEmptyDao {
        @Query("SELECT * FROM course_empty")
        List<CourseEmptyDB> getAll();
    }

    @Dao
    public interface ClassRoomDao {
        @Query("SELECT * FROM classroom WHERE classroomId = :classroomId")
        ClassRoomDB getByClassRoomId(int classroomId);

        /**
         * REPLACE deletes any row with the same primary key and inserts this one, so saving a
         * classroom again overwrites it.
         */
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        void save(ClassRoomDB classRoomDB);
    }

    @Dao
    public interface ClassRoomCoursesDao {
        /**
         * A course can appear in several classroom rows; LIMIT 1 with no ORDER BY returns one of
         * them, not a particular one.
         */
        @Query("SELECT * FROM classroom_courses WHERE courseId = :courseId LIMIT 1")
        ClassRoomCoursesDB getByCourseId(int courseId);
    }

    @Dao
    public interface LessonDownloadDao {
        /**
         * Reads only the listed columns, which Room maps by name onto DownloadTaskDbModel's
         * fields.
         */
        @Query("SELECT courseId, lessonId, mediaId, mediaType, resNo, status, createTime FROM lesson_download WHERE userId = :userId")
        List<DownloadTaskDbModel> getDownloadTaskModelByLessonDownload(int userId);

        @Query("DELETE FROM lesson_download WHERE userId = :userId AND courseId = :courseId")
        void deleteByUserIdAndCourseId(int userId, int courseId);

        /**
         * Picks the user's downloaded lessons whose course belongs to the classroom, going through
         * the classroom_courses link table.
         */
        @Query("SELECT * FROM lesson_download WHERE userId = :userId AND courseId IN "
                + "(SELECT courseId FROM classroom_courses WHERE classroomId = :classroomId)")
        List<LessonDownloadDB> getByUserIdForClassroomId(int userId, int classroomId);

        /**
         * Room deletes by each entity's primary key; entities with no matching row are passed
         * over.
         */
        @Delete
        void delete(List<LessonDownloadDB> lessons);
    }

    @Dao
    public interface MediaDownloadUrlDao {
        @Query("SELECT * FROM media_download_url WHERE mediaId = :mediaId")
        List<MediaDownloadUrlDB> getByMediaId(int mediaId);
    }
}
