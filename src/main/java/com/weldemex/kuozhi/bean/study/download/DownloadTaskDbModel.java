/*
 * Holds the fields of a LessonDownloadDB row apart from its generated id and its userId.
 */
package com.weldemex.kuozhi.bean.study.download;

import com.weldemex.kuozhi.bean.study.download.db.MediaType;

/**
 * A lesson download task: the lesson, its media, its status (1 = finished) and when it was made.
 */
public class DownloadTaskDbModel {
    public int courseId;
    public int lessonId;
    public int mediaId;
    public MediaType mediaType;
    public String resNo;
    public int status;
    public long createTime;
}
