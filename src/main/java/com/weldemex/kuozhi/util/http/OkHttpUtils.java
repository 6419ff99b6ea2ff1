/*
 * Helpers for inspecting OkHttp requests: reading a request body as text, choosing its charset and
 * deciding whether a media type is textual.
 */
package com.weldemex.kuozhi.util.http;

import com.blankj.utilcode.util.StringUtils;

import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

public class OkHttpUtils {
    public static String bodyToString(Request request) {
        try {
            // Works on a rebuilt request and returns null when there is no body or writing it
            // fails.
            Request backup = request.newBuilder().build();
            final RequestBody requestBody = backup.body();
            if (requestBody == null) {
                return null;
            }
            Buffer buffer = new okio.Buffer();
            requestBody.writeTo(buffer);
            Charset charset = getCharset(requestBody.contentType());
            return buffer.readString(charset);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取字符集
     *
     * @param type 媒体类型
     * @return
     */
    public static Charset getCharset(MediaType type) {
        Charset charset = Charset.forName("UTF-8");
        if (type != null) {
            // A declared charset wins, e.g. "text/plain; charset=GBK" gives GBK; otherwise UTF-8
            // is kept.
            charset = type.charset(charset);
        }
        return charset == null ? Charset.forName("UTF-8") : charset;
    }

    /**
     * 判断是否是文本类型
     */
    public static boolean isPlaintext(MediaType mediaType) {
        if (mediaType == null) {
            return false;
        }
        if (mediaType.type() != null && StringUtils.equals(mediaType.type(), "text")) {
            return true;
        }
        // Non-text types count as text when the subtype names form, JSON, XML or HTML, e.g.
        // "application/problem+json" is true and "image/png" false.
        String subtype = mediaType.subtype();
        if (subtype != null) {
            subtype = subtype.toLowerCase();
            if (subtype.contains("x-www-form-urlencoded") ||
                    subtype.contains("json") ||
                    subtype.contains("xml") ||
                    subtype.contains("html"))
                return true;
        }
        return false;
    }
}
