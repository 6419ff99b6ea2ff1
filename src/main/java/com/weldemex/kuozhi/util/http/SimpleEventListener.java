/*
 * An OkHttp event listener that ignores every event except a failed call, which it logs at error
 * level with the request URL and the exception.
 */
package com.weldemex.kuozhi.util.http;

import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * Logs calls that fail.
 */
public class SimpleEventListener extends EventListener {

    @Override
    public void callFailed(Call call, IOException ioe) {
        LogUtils.e("请求失败: " + call.request().url() + " " + ioe);
    }
}
