/*
 * The base of the course and classroom cache rows; compareTo orders them by createTime,
 * descending.
 */
package com.weldemex.kuozhi.bean.study.download;

/**
 * A row of My cache: a course (type 1) or a classroom (type 2), with how many of its items can be
 * cached (totalNum), have downloads (cacheNum) and are fully downloaded (cachedNum), the bytes on
 * disk, and when its first download was made. Rows sort newest first.
 */
public class CacheListBean implements Comparable<CacheListBean> {
    public int type;
    public int id;
    public String cover;
    public String title;
    public int totalNum;
    public int cacheNum;
    public int cachedNum;
    public long cacheSize;
    public long createTime;

    @Override
    public int compareTo(CacheListBean other) {
        // The arguments are swapped to put the newest first: a row made at 100 against one made at
        // 200 gives compare(200, 100) = 1, so the older row sorts after it. Long.compare avoids
        // the overflow that subtraction could cause.
        return Long.compare(other.createTime, createTime);
    }

    @Override
    public String toString() {
        // For example, "Maths(3/5, 2048B)".
        return title + "(" + cachedNum + "/" + totalNum + ", " + cacheSize + "B)";
    }
}
