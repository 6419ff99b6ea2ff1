/*
 * A plain holder; its courseId and lessonId are the same pair that DownloadTaskDbModel carries for
 * the lesson.
 */
package com.weldemex.kuozhi.bean.study.download;

import com.weldemex.kuozhi.bean.study.download.db.MediaDownloadUrlDB;

import java.util.List;

/**
 * A downloaded lesson, with its task, its media's addresses and its bytes on disk.
 */
public class CacheLessonBean {
    public int courseId;
    public int lessonId;
    public long createTime;
    public DownloadTaskDbModel downloadTaskDbModel;
    public List<MediaDownloadUrlDB> mediaDownloadUrlDBList;
    public long cacheSize;
}
