/*
 * A generic envelope that Gson fills, where T is the payload type, such as a list of courses.
 */
package com.weldemex.kuozhi.bean.app.http;

/**
 * A response that wraps its data, {"data": ..., "paging": {"total": ...}}; paging comes with lists.
 */
public class ApiResponse<T> {
    public T data;
    /**
     * Null when the server sends no paging object.
     */
    public Paging paging;

    public static class Paging {
        public int total;
    }
}
