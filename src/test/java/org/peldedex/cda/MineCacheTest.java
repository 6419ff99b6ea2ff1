/*
 * Checks the offline cache list built from rows in the database and files under the download
 * folders. Those decide which courses and classrooms appear, how many lessons count as cached and
 * how many bytes each takes. setUp logs in as student before writing the downloads, and the lesson
 * rows carry userId 1, so they belong to that user. The list is read through the download manager
 * screen or straight from CacheHelper, and one test refuses storage permission.
 */
package org.peldedex.cda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.bean.study.download.CacheListBean;
import com.weldemex.kuozhi.ui.study.download.v1.DownloadManagerActivity;
import com.weldemex.kuozhi.ui.study.download.v2.helper.CacheHelper;
import com.weldemex.kuozhi.util.PathHelper;
import com.weldemex.kuozhi.util.database.RoomDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;

/**
 * My cache, with downloads of the user "student" (id 1) in the database and on disk: the
 * standalone course 4 (two lessons, one finished) and courses 2 and 3 of classroom 1, which the
 * database doesn't know yet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MineCacheTest extends SchoolServerTest {
    /**
     * File sizes are set in multiples of this, so totals such as 1.5MB come out exact.
     */
    private static final int MB = 1024 * 1024;

    /** Writes the downloads of the class comment; StartApp shows the same. */
    static void downloads() throws Exception {
        SupportSQLiteDatabase db = RoomDatabase.getInstance().getOpenHelper().getWritableDatabase();
        // cacheNum is the course's lesson total and becomes the denominator of the counts: course
        // 4 has 3, so its row reads 1/3.
        String course = "INSERT INTO course (courseId, title, courseSet_cover, cacheNum) VALUES (?, ?, '', ?)";
        db.execSQL(course, new Object[]{4, "Git 入门", 3});
        db.execSQL(course, new Object[]{2, "数据结构与算法", 1});
        db.execSQL(course, new Object[]{3, "Spring 实战", 1});
        db.execSQL("INSERT INTO classroom_courses (classroomId, courseId) VALUES (1, 2), (1, 3)");
        // Status 1 counts as cached and 0 does not, so course 4 with lesson 41 at 1 and lesson 42
        // at 0 shows 1 cached lesson.
        String lesson = "INSERT INTO lesson_download (userId, courseId, lessonId, mediaId, mediaType, status, createTime) "
                + "VALUES (1, ?, ?, ?, ?, ?, ?)";
        db.execSQL(lesson, new Object[]{4, 41, 401, "m3u8", 1, 1000});
        db.execSQL(lesson, new Object[]{4, 42, 402, "m3u8", 0, 2000});
        db.execSQL(lesson, new Object[]{2, 21, 201, "m3u8", 1, 3000});
        db.execSQL(lesson, new Object[]{3, 31, 301, "ppt", 1, 4000});
        String domain = WeldemexApp.app.domain;
        // Sizes are summed from the files in each media folder. Media 401 gives 1MB plus 0.5MB,
        // the 1.5MB of course 4. Media 201 (2MB, in a subfolder) and the ppt 301 (1MB) give
        // classroom 1 its 3.0MB. Media 402 has no files.
        file(new File(PathHelper.getM3u8FilePath(domain, 401), "0.ts"), MB);
        file(new File(PathHelper.getM3u8FilePath(domain, 401), "1.ts"), MB / 2);
        file(new File(PathHelper.getM3u8FilePath(domain, 201), "hd/0.ts"), 2 * MB);
        file(new File(PathHelper.getPPTFilePath(domain, 301), "1.png"), MB);
    }

    private static void file(File file, int size) throws Exception {
        // Parent folders are created first because the media folders don't exist yet. setLength
        // makes a file of exactly size bytes without writing content.
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Login must come first, since the lessons are stored under userId 1, the id of student.
        TestApp.login("student");
        downloads();
    }

    @Test
    public void listsTheCourseAndTheClassroomWithCountsAndSizes() {
        // Storage permission must be granted before the screen reads the files; the last test
        // shows the list stays empty without it.
        shadowOf(WeldemexApp.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity host = Screens.start(DownloadManagerActivity.class, null);
        Screens.settle();
        RecyclerView list = host.findViewById(R.id.rv_cache_list);
        // The classroom row counts cached courses, 2 of 3, and sums courses 2 and 3 to 3.0MB; the
        // course row counts lessons, 1 of 3, and 1.5MB.
        assertEquals(java.util.Arrays.asList("Java 全栈就业班", "已缓存 2/3 门课程", "3.0MB", "Git 入门", "已缓存 1/3 课时", "1.5MB"),
                Screens.texts(list));
        assertFalse(((SwipeRefreshLayout) host.findViewById(R.id.srl_mine_cache)).isRefreshing());
        // The database had no classroom row before the screen ran, so this row must come from the
        // screen's fetch.
        android.database.Cursor saved = RoomDatabase.getInstance().getOpenHelper().getReadableDatabase()
                .query("SELECT title FROM classroom WHERE classroomId = ?", new Object[]{1});
        assertTrue(saved.moveToFirst());
        assertEquals("the classroom fetched from the server is kept", "Java 全栈就业班", saved.getString(0));
    }

    @Test
    public void emptyCoursesJoinTheirClassroomOrStandAlone() throws Exception {
        SupportSQLiteDatabase db = RoomDatabase.getInstance().getOpenHelper().getWritableDatabase();
        // Course 5 joins classroom 1 and course 7 joins classroom 9, which has no row of its own;
        // course 6 belongs to no classroom.
        db.execSQL("INSERT INTO course (courseId, title, courseSet_cover, cacheNum) VALUES (5, 'Maven 实战', '', 2), (6, 'Linux 基础', '', 4)");
        db.execSQL("INSERT INTO course (courseId, title, courseSet_cover, cacheNum) VALUES (7, 'Docker 实践', '', 1)");
        db.execSQL("INSERT INTO classroom_courses (classroomId, courseId) VALUES (1, 5), (9, 7)");
        // Courses listed here have no lessons: course 6 becomes its own row at 0/4 and 0B, course
        // 5 joins classroom 1 without changing its 2/3, and classroom 9 gets an untitled row at
        // 0/0.
        db.execSQL("INSERT INTO course_empty (courseId) VALUES (5), (6), (7)");
        // the app builds the list on an I/O thread, as the database asks
        List<CacheListBean> list = java.util.concurrent.Executors.newSingleThreadExecutor()
                .submit(() -> new CacheHelper().getCacheListData()).get();
        // 3145728 bytes is 3 × 1048576 and 1572864 is 1.5 × 1048576, the same sizes the screen
        // shows as 3.0MB and 1.5MB.
        assertEquals("[Java 全栈就业班(2/3, 3145728B), Git 入门(1/3, 1572864B), Linux 基础(0/4, 0B), null(0/0, 0B)]", list.toString());
        assertEquals("a classroom with no row of its own keeps its id", 9, list.get(3).id);
        // Courses 2 and 3 from setUp plus the empty course 5 make three.
        assertEquals(3, ((com.weldemex.kuozhi.bean.study.download.CacheClassRoomBean) list.get(0)).cacheCourseBeanList.size());
    }

    @Test
    public void deniedStoragePermissionStopsTheSpinner() {
        Activity host = Screens.start(DownloadManagerActivity.class, null);
        SwipeRefreshLayout refresh = host.findViewById(R.id.srl_mine_cache);
        // Without granted permission the spinner runs until the permission request is answered;
        // refusing must stop it and leave the adapter empty.
        assertTrue(refresh.isRefreshing());
        Screens.denyPermissions(host);
        assertFalse(refresh.isRefreshing());
        assertEquals(0, ((RecyclerView) host.findViewById(R.id.rv_cache_list)).getAdapter().getItemCount());
    }
}
