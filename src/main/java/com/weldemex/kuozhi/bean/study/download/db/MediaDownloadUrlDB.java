/*
 * A Room table with a generated id, so one media can have many address rows through mediaId.
 */
package com.weldemex.kuozhi.bean.study.download.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An address that a media's files are downloaded from.
 */
@Entity(tableName = "media_download_url")
public class MediaDownloadUrlDB {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public int mediaId;
    public String url;
}
