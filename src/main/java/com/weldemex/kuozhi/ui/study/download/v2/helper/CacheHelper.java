/*
 * Builds the "my cache" list for the signed-in user from the Room database and the media files on
 * disk, and deletes lesson download rows. getCacheListData turns download tasks into lesson beans
 * with their on-disk size and groups them by course. Courses linked to a classroom go under one
 * classroom entry, whose details are fetched from the server when not stored locally. Courses
 * recorded as empty are then merged in, and everything is sorted. All results build up in the
 * cacheList field, which is cleared at the start of each call and returned as is, so one instance
 * must not build two lists at the same time.
 */
package com.weldemex.kuozhi.ui.study.download.v2.helper;

import android.util.Log;
import android.util.SparseArray;

import com.weldemex.kuozhi.bean.study.classroom.ClassroomBean;
import com.weldemex.kuozhi.bean.study.download.CacheClassRoomBean;
import com.weldemex.kuozhi.bean.study.download.CacheCourseBean;
import com.weldemex.kuozhi.bean.study.download.CacheLessonBean;
import com.weldemex.kuozhi.bean.study.download.CacheListBean;
import com.weldemex.kuozhi.bean.study.download.DownloadTaskDbModel;
import com.weldemex.kuozhi.bean.study.download.db.ClassRoomCoursesDB;
import com.weldemex.kuozhi.bean.study.download.db.ClassRoomDB;
import com.weldemex.kuozhi.bean.study.download.db.CourseDB;
import com.weldemex.kuozhi.bean.study.download.db.CourseEmptyDB;
import com.weldemex.kuozhi.bean.study.download.db.LessonDownloadDB;
import com.weldemex.kuozhi.bean.study.download.db.MediaDownloadUrlDB;
import com.weldemex.kuozhi.bean.study.download.db.MediaType;
import com.weldemex.kuozhi.module.study.classroom.dao.api.ClassroomAPI;
import com.weldemex.kuozhi.module.user.dao.helper.ApiTokenUtils;
import com.weldemex.kuozhi.ui.cloud.helper.CloudSupportHelper;
import com.weldemex.kuozhi.util.PathHelper;
import com.weldemex.kuozhi.util.database.RoomDatabase;
import com.weldemex.kuozhi.util.http.HttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.peldedex.cda.WeldemexApp;

import retrofit2.Response;

import utils.CollectionUtils;

public class CacheHelper {
    private static final String TAG = "CacheHelper";

    /**
     * Shared by every step of getCacheListData; callers receive this same object each time.
     */
    private List<CacheListBean> cacheList = new ArrayList<>();
    private RoomDatabase mAppDatabase;
    /**
     * Taken from ApiTokenUtils at construction; the download queries and deletes filter on it.
     */
    private int mUserId;
    /**
     * The host domain, used to build the m3u8 and PPT media paths.
     */
    private String mTargetHost;

    public CacheHelper() {
        mAppDatabase = RoomDatabase.getInstance();
        mUserId = ApiTokenUtils.getUserInfo().id;
        mTargetHost = WeldemexApp.app.domain;
    }

    public List<CacheListBean> getCacheListData() {
        // Clearing first keeps repeated refreshes from duplicating entries.
        cacheList.clear();
        ArrayList<CacheLessonBean> cacheLessonBeanList = getCacheLessonBeanList();
        // When there are no download tasks, the lesson list is null and createCacheListData
        // returns without adding anything.
        createCacheListData(cacheLessonBeanList);
        // Runs after the download-based entries exist, so indexOfClassroom can find classrooms
        // built from downloads and append the empty courses to them.
        checkExistEmptyCourse();
        // Uses the natural ordering of CacheListBean.
        sortCacheList();
        return cacheList;
    }

    /**
     * For each CourseEmptyDB row whose course still has a CourseDB row, adds a course entry. The
     * entry goes on its own when the course has no classroom link, or into its classroom's entry,
     * creating that entry if needed. These entries carry no lesson list or counts, except that
     * standalone ones take totalNum from the course's cacheNum.
     */
    private void checkExistEmptyCourse() {
        List<CourseEmptyDB> all = RoomDatabase.getInstance().getCourseEmptyDao().getAll();
        if (CollectionUtils.isEmpty(all)) {
            return;
        }
        for (CourseEmptyDB courseEmptyDB : all) {
            CourseDB courseDB = RoomDatabase.getInstance().getCourseDao().getByCourseId(courseEmptyDB.courseId);
            if (courseDB == null) {
                continue;
            }
            ClassRoomCoursesDB classRoomCoursesDB = RoomDatabase.getInstance().getClassRoomCoursesDao().getByCourseId(courseEmptyDB.courseId);
            if (classRoomCoursesDB == null) {
                CacheCourseBean cacheCourseBean = new CacheCourseBean();
                cacheCourseBean.courseDB = courseDB;
                cacheCourseBean.type = 1;
                cacheCourseBean.id = courseDB.courseId;
                cacheCourseBean.cover = courseDB.courseSet_cover;
                cacheCourseBean.title = courseDB.getTitle();
                cacheCourseBean.totalNum = courseDB.cacheNum;
                cacheList.add(cacheCourseBean);
            } else {
                int classroomId = classRoomCoursesDB.classroomId;
                int index = indexOfClassroom(classroomId);
                // No classroom entry exists yet, so a new one is built that holds only this
                // course, with totalNum taken from the classroom's courseNum.
                if (index < 0) {
                    ClassRoomDB classRoomDB = RoomDatabase.getInstance().getClassRoomDao().getByClassRoomId(classroomId);
                    // A classroom with no local row keeps only its id, as when
                    // createClassRoomCacheListData can't fetch it.
                    if (classRoomDB == null) {
                        classRoomDB = new ClassRoomDB();
                        classRoomDB.classroomId = classroomId;
                    }
                    CacheClassRoomBean cacheClassRoomBean = new CacheClassRoomBean();
                    cacheClassRoomBean.classRoomDB = classRoomDB;
                    cacheClassRoomBean.type = 2;
                    cacheClassRoomBean.id = classRoomDB.classroomId;
                    cacheClassRoomBean.cover = classRoomDB.cover;
                    cacheClassRoomBean.title = classRoomDB.title;
                    cacheClassRoomBean.totalNum = classRoomDB.courseNum;
                    cacheClassRoomBean.cacheCourseBeanList = new ArrayList<>();
                    CacheCourseBean cacheCourseBean = new CacheCourseBean();
                    cacheCourseBean.courseDB = courseDB;
                    cacheCourseBean.type = 1;
                    cacheCourseBean.id = courseDB.courseId;
                    cacheCourseBean.cover = courseDB.courseSet_cover;
                    cacheCourseBean.title = courseDB.getTitle();
                    cacheClassRoomBean.cacheCourseBeanList.add(cacheCourseBean);
                    cacheList.add(cacheClassRoomBean);
                } else {
                    // The cast holds because indexOfClassroom only matches entries of type 2,
                    // which are always CacheClassRoomBean.
                    CacheClassRoomBean cacheClassRoomBean = (CacheClassRoomBean) cacheList.get(index);
                    CacheCourseBean cacheCourseBean = new CacheCourseBean();
                    cacheCourseBean.courseDB = courseDB;
                    cacheCourseBean.type = 1;
                    cacheCourseBean.id = courseDB.courseId;
                    cacheCourseBean.cover = courseDB.courseSet_cover;
                    cacheCourseBean.title = courseDB.getTitle();
                    cacheClassRoomBean.cacheCourseBeanList.add(cacheCourseBean);
                }

            }
        }
    }

    /**
     * The position of the classroom's entry in cacheList, or -1 when it has none yet.
     */
    private int indexOfClassroom(int classroomId) {
        for (int i = 0; i < cacheList.size(); i++) {
            if (cacheList.get(i).type == 2 && cacheList.get(i).id == classroomId) {
                return i;
            }
        }
        return -1;
    }

    private void sortCacheList() {
        Collections.sort(cacheList);
    }

    /**
     * Each course is totalled first. It is then parked in classRoomMap under its classroom id if a
     * ClassRoomCoursesDB link exists, or added straight to cacheList. Classroom entries are built
     * only after all courses are done, so each one sees its complete course list.
     */
    private void createCacheListData(ArrayList<CacheLessonBean> cacheLessonBeanList) {
        if (CollectionUtils.isEmpty(cacheLessonBeanList)) {
            return;
        }
        SparseArray<List<CacheCourseBean>> classRoomMap = new SparseArray<>();
        List<CacheCourseBean> cacheCourseBeanList = getCacheCourseBeanList(cacheLessonBeanList);
        for (CacheCourseBean bean : cacheCourseBeanList) {
            // Runs before routing because classroom totals are summed from the course totals set
            // here.
            createCourseCacheData(bean);
            int courseId = bean.courseId;
            ClassRoomCoursesDB classRoomCoursesDB = mAppDatabase.getClassRoomCoursesDao().getByCourseId(courseId);
            if (classRoomCoursesDB != null) {
                createClassRoomMap(classRoomMap, bean, classRoomCoursesDB.classroomId);
            } else {
                cacheList.add(bean);
            }
        }

        if (classRoomMap.size() > 0) {
            createClassRoomCacheListData(classRoomMap, cacheList);
        }
    }

    /**
     * A course that has download tasks must have a CourseDB row, since its fields are read with no
     * null check.
     */
    private void createCourseCacheData(CacheCourseBean bean) {
        CourseDB courseDB = mAppDatabase.getCourseDao().getByCourseId(bean.courseId);
        bean.courseDB = courseDB;
        bean.type = 1;
        bean.id = courseDB.courseId;
        bean.cover = courseDB.courseSet_cover;
        bean.title = courseDB.getTitle();
        calculationCourseCacheNumAndCacheSizeAndCreateTime(bean.cacheLessonList, bean);
    }

    private void createClassRoomCacheListData(SparseArray<List<CacheCourseBean>> classRoomMap, List<CacheListBean> cacheList) {
        for (int i = 0; i < classRoomMap.size(); i++) {
            CacheClassRoomBean cacheClassRoomBean = new CacheClassRoomBean();
            int classroomId = classRoomMap.keyAt(i);
            // Keys come from the ClassRoomCoursesDB links, so a classroom id in the map may still
            // lack a ClassRoomDB row.
            ClassRoomDB classRoomDB = mAppDatabase.getClassRoomDao().getByClassRoomId(classroomId);
            cacheClassRoomBean.type = 2;
            cacheClassRoomBean.id = classroomId;

            // With no local row, the classroom is fetched synchronously and, if that works, saved
            // so later builds read it locally. A null response, an empty body or a missing cover
            // throws inside the try, and the entry keeps only its id, with no cover or title.
            if (classRoomDB == null) {
                classRoomDB = new ClassRoomDB();
                classRoomDB.classroomId = classroomId;

                Response<ClassroomBean> response = requestClassRoomData(classroomId);
                if (response != null) {
                    try {
                        ClassroomBean classroomBean = response.body();
                        classRoomDB.cover = classroomBean.cover.middle;
                        classRoomDB.title = classroomBean.title;
                        classRoomDB.courseNum = classroomBean.courseNum;
                        mAppDatabase.getClassRoomDao().save(classRoomDB);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            cacheClassRoomBean.cover = classRoomDB.cover;
            cacheClassRoomBean.title = classRoomDB.title;
            cacheClassRoomBean.classRoomDB = classRoomDB;
            cacheClassRoomBean.cacheCourseBeanList = classRoomMap.valueAt(i);
            // classRoomMap.get(classroomId) returns the same list as valueAt(i).
            calculationClassRoomCacheNumAndCacheSizeAndCreateTime(classRoomMap.get(classroomId), cacheClassRoomBean);
            cacheList.add(cacheClassRoomBean);
        }
    }

    /**
     * Runs a blocking Retrofit call with the app token on the caller's thread; any exception, such
     * as a network failure, yields null.
     */
    private Response<ClassroomBean> requestClassRoomData(int classroomId) {
        Response<ClassroomBean> response = null;
        try {
            response = HttpUtils.getInstance()
                    .addTokenHeader(WeldemexApp.app.token)
                    .createApi(ClassroomAPI.class)
                    .getClassroomSync(classroomId)
                    .execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Example: a classroom with three downloaded courses, two of them with cachedNum equal to
     * totalNum, gets cacheNum 3 and cachedNum 2. Its size is the sum of the course sizes, and its
     * createTime is the earliest course createTime, with 0 meaning not yet set. totalNum is the
     * classroom's courseNum, which may be larger than cacheNum.
     */
    private void calculationClassRoomCacheNumAndCacheSizeAndCreateTime(List<CacheCourseBean> cacheCourseBeanList, CacheClassRoomBean cacheClassRoomBean) {
        cacheClassRoomBean.totalNum = cacheClassRoomBean.classRoomDB.courseNum;
        cacheClassRoomBean.cacheNum = cacheCourseBeanList.size();
        for (CacheCourseBean courseBean : cacheCourseBeanList) {
            if (courseBean.cachedNum == courseBean.totalNum) {
                cacheClassRoomBean.cachedNum++;
            }
            cacheClassRoomBean.cacheSize += courseBean.cacheSize;
            if (cacheClassRoomBean.createTime == 0 ||
                    courseBean.createTime < cacheClassRoomBean.createTime) {
                cacheClassRoomBean.createTime = courseBean.createTime;
            }
        }
    }

    /**
     * The list for a classroom is created on first use; later courses of the same classroom are
     * appended in the order they are processed.
     */
    private void createClassRoomMap(SparseArray<List<CacheCourseBean>> classRoomMap, CacheCourseBean bean, int classroomId) {
        List<CacheCourseBean> list = classRoomMap.get(classroomId);
        if (list == null) {
            list = new ArrayList<>();
            classRoomMap.put(classroomId, list);
        }
        list.add(bean);
    }

    /**
     * totalNum comes from the course row's cacheNum, and cacheNum is the number of lesson tasks.
     * Example: four tasks with statuses 1, 1, 0, 1 give cacheNum 4 and cachedNum 3. Only positive
     * sizes are added, and createTime ends up as the earliest lesson createTime, with 0 meaning
     * not yet set.
     */
    private void calculationCourseCacheNumAndCacheSizeAndCreateTime(List<CacheLessonBean> cacheLessonList, CacheCourseBean cacheCourseBean) {
        cacheCourseBean.totalNum = cacheCourseBean.courseDB.cacheNum;
        cacheCourseBean.cacheNum = cacheLessonList.size();
        for (CacheLessonBean cacheLessonBean : cacheLessonList) {
            if (cacheLessonBean.downloadTaskDbModel.status == 1) {
                cacheCourseBean.cachedNum++;
            }
            if (cacheLessonBean.cacheSize > 0) {
                cacheCourseBean.cacheSize += cacheLessonBean.cacheSize;
            }
            if (cacheCourseBean.createTime == 0 ||
                    cacheLessonBean.createTime < cacheCourseBean.createTime) {
                cacheCourseBean.createTime = cacheLessonBean.createTime;
            }
        }
    }

    /**
     * Makes one course bean per distinct courseId, in SparseArray key order, that is, ascending
     * courseId.
     */
    private List<CacheCourseBean> getCacheCourseBeanList(ArrayList<CacheLessonBean> cacheLessonBeanList) {
        SparseArray<ArrayList<CacheLessonBean>> courseMap = createCourseMap(cacheLessonBeanList);

        List<CacheCourseBean> cacheCourseBeanList = new ArrayList<>();
        for (int i = 0; i < courseMap.size(); i++) {
            CacheCourseBean cacheCourseBean = new CacheCourseBean();
            cacheCourseBean.courseId = courseMap.keyAt(i);
            cacheCourseBean.cacheLessonList = courseMap.valueAt(i);
            cacheCourseBeanList.add(cacheCourseBean);
        }
        return cacheCourseBeanList;
    }


    /**
     * Lessons keep their download-task order within each course.
     */
    private SparseArray<ArrayList<CacheLessonBean>> createCourseMap(ArrayList<CacheLessonBean> cacheLessonBeanList) {
        SparseArray<ArrayList<CacheLessonBean>> courseMap = new SparseArray<>();
        for (CacheLessonBean lessonBean : cacheLessonBeanList) {
            ArrayList<CacheLessonBean> list = courseMap.get(lessonBean.courseId);
            if (list == null) {
                list = new ArrayList<>();
                courseMap.put(lessonBean.courseId, list);
            }
            list.add(lessonBean);
        }
        return courseMap;
    }


    /**
     * Returns null rather than an empty list when the user has no download tasks.
     */
    public ArrayList<CacheLessonBean> getCacheLessonBeanList() {
        List<DownloadTaskDbModel> downloadTaskModelByLessonDownload = getDownloadTaskModelByLessonDownload();
        if (CollectionUtils.isEmpty(downloadTaskModelByLessonDownload)) {
            return null;
        }
        ArrayList<CacheLessonBean> lessonDownloadDBList = new ArrayList<>();
        for (DownloadTaskDbModel downloadTaskDb : downloadTaskModelByLessonDownload) {
            CacheLessonBean bean = new CacheLessonBean();
            bean.courseId = downloadTaskDb.courseId;
            bean.lessonId = downloadTaskDb.lessonId;
            bean.createTime = downloadTaskDb.createTime;
            bean.downloadTaskDbModel = downloadTaskDb;
            // Only tasks with a positive mediaId get media URLs and a measured size; the rest keep
            // the bean's default size.
            if (downloadTaskDb.mediaId > 0) {
                bean.mediaDownloadUrlDBList = getMediaDownloadUrlDBListByMediaId(downloadTaskDb.mediaId);
                calculationDownloadedLessonSize(downloadTaskDb, bean);
            }
            lessonDownloadDBList.add(bean);
        }
        return lessonDownloadDBList;
    }


    public List<MediaDownloadUrlDB> getMediaDownloadUrlDBListByMediaId(int mediaId) {
        return mAppDatabase.getMediaDownloadUrlDao().getByMediaId(mediaId);
    }

    private void calculationDownloadedLessonSize(DownloadTaskDbModel downloadTaskDbModel, CacheLessonBean bean) {
        bean.cacheSize = getDownloadedLessonSize(downloadTaskDbModel.mediaId, downloadTaskDbModel.mediaType, downloadTaskDbModel.resNo);
    }


    public List<DownloadTaskDbModel> getDownloadTaskModelByLessonDownload() {
        return mAppDatabase.getLessonDownloadDao().getDownloadTaskModelByLessonDownload(mUserId);
    }

    /**
     * Reports 0 bytes when the media type has no path or nothing exists on disk yet.
     */
    public long getDownloadedLessonSize(int mediaId, MediaType mediaType, String resNo) {
        Log.d(TAG, "getDownloadedLessonSize: " + mediaId);
        File path = getMediaFilePath(mediaId, mediaType, resNo);
        Log.d(TAG, "path: " + path);
        if (path == null || !path.exists()) {
            return 0;
        }
        long cacheSize = getCacheSize(path);
        Log.d(TAG, "cacheSize: " + cacheSize);
        return cacheSize;
    }

    /**
     * Sums file lengths recursively through subdirectories. The argument must be a directory,
     * because File.listFiles returns null for a plain file.
     */
    public long getCacheSize(File file) {
        long size = 0;
        for (File f : file.listFiles()) {
            size = size + (!f.isDirectory() ? f.length() : getCacheSize(f));
        }

        return size;
    }

    public File getMediaFilePath(int mediaId, MediaType mediaType, String resNo) {
        // A mediaId of 0 or a null type has no file location, so its size counts as 0.
        if (mediaId == 0 || mediaType == null) {
            return null;
        }
        switch (mediaType) {
            case m3u8:
                return getM3u8FilePath(mediaId);
            case PaaS:
                return CloudSupportHelper.getResourceFilePath(resNo);
            case ppt:
                return getPPTFilePath(mediaId);
            default:
                return null;
        }
    }

    public File getM3u8FilePath(int mediaId) {
        // When the PaaS cloud player is supported, a mediaId of 0 or below maps to the base
        // resource directory instead of a per-media path.
        if (CloudSupportHelper.isSupportPasSCloudPlayer() && mediaId <= 0) {
            return CloudSupportHelper.getBaseResourceFilePath();
        }
        return PathHelper.getM3u8FilePath(mTargetHost, mediaId);
    }

    public File getPPTFilePath(int mediaId) {
        return PathHelper.getPPTFilePath(mTargetHost, mediaId);
    }

    /**
     * Removes only this user's lesson download rows for the course; no media files are deleted
     * here.
     */
    public void clearLocalCacheByCourseId(int courseId) {
        RoomDatabase
                .getInstance()
                .getLessonDownloadDao()
                .deleteByUserIdAndCourseId(mUserId, courseId);
    }


    /**
     * Looks up this user's download rows for the classroom's courses and deletes them in one call;
     * with none found it does nothing.
     */
    public void clearClassRoomCoursesCache(int classroomId) {
        List<LessonDownloadDB> list = RoomDatabase
                .getInstance()
                .getLessonDownloadDao()
                .getByUserIdForClassroomId(mUserId, classroomId);

        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        RoomDatabase
                .getInstance()
                .getLessonDownloadDao()
                .delete(list);
    }

}
