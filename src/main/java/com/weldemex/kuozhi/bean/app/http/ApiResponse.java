package com.weldemex.kuozhi.bean.app.http;

/**
 * A response that wraps its data, {"data": ...}.
 */
public class ApiResponse<T> {
    public T data;
}
