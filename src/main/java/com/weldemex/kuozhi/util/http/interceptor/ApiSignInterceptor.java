/*
 * Signs outgoing API calls by adding a seconds timestamp and an MD5 signature as query parameters.
 * intercept first decides whether to sign at all: it passes the request through unchanged when the
 * version check fails, when the server config says signing is off, when the URL has no "/api/" or
 * matches the white list, or when the body is multipart. Otherwise getSignParams gathers the URL's
 * own query parameters plus the URL-encoded plaintext body, getSortParams orders them by key,
 * getSignValue joins them as key=value pairs, and getEncrypResult appends the key and hashes the
 * result. The key and the on/off switch come from the public static fields mApiSign and
 * mApiSignConfig.
 */
package com.weldemex.kuozhi.util.http.interceptor;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.weldemex.kuozhi.bean.school.ApiSign;
import com.weldemex.kuozhi.bean.school.ApiSignConfig;
import com.weldemex.kuozhi.util.CompatibleUtils;
import com.weldemex.kuozhi.util.http.OkHttpUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 接口安全签名
 */
public class ApiSignInterceptor implements Interceptor {

    private static final String TAG = "RequestInterceptor";

    /**
     * Shared by every instance; when null, getEncrypResult signs with a fixed default string
     * instead of getKey().
     */
    public static ApiSign mApiSign;
    /**
     * When null, signing is treated as switched on; only a non-null config whose isOpen() is false
     * turns it off.
     */
    public static ApiSignConfig mApiSignConfig;
    /**
     * Matched as plain substrings anywhere in the full URL, query included, so any URL containing
     * one of these paths is sent unsigned.
     */
    private List<String> whiteList = Arrays.asList(
            "/settings",
            "/security_sign",
            "/app/devices",
            "/im_login",
            "/app/push",
            "/im_clients",
            "/tokens",
            "/login");

    /**
     * Adds api_timestamp and api_signature query parameters to /api/ requests. If signing throws,
     * the original request is sent unsigned instead of failing the call; a network failure is
     * passed on, not sent again.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            HttpUrl httpUrl = request.url();
            String url = httpUrl.url().toString();
            if (!CompatibleUtils.isSupportVersion(CompatibleUtils.SupportType.API_SIGN)) { // 低于接口版本号不加密
                return chain.proceed(request);
            }
            if (mApiSignConfig != null && !mApiSignConfig.isOpen()) { // 后台没有开启接口加密
                return chain.proceed(request);
            }
            if (isWhiteList(url)) { // 白名单
                return chain.proceed(request);
            }
            LogUtils.d("加密前url: " + url);
            Request newRequest = request.newBuilder().build();
            RequestBody requestBody = newRequest.body();
            if (requestBody != null) { // 过滤上传文件
                MediaType mediaType = requestBody.contentType();
                if (mediaType != null) {
                    String value = mediaType.type().toLowerCase();
                    // type() is the part before the slash, so "multipart/form-data" gives
                    // "multipart" and the upload goes out unsigned.
                    if (StringUtils.equals(value, "multipart")) {
                        return chain.proceed(request);
                    }
                }
            }
            // The signature is computed from the URL before the new parameters are added, so
            // api_timestamp and api_signature are not part of the signed string.
            Map<String, String> signParams = getSignParams(request);
            HttpUrl.Builder httpUrlBuilder = httpUrl.newBuilder();
            for (Map.Entry<String, String> entry : signParams.entrySet()) {
                // addQueryParameter appends and keeps existing parameters; LinkedHashMap order
                // puts api_timestamp before api_signature.
                httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            httpUrl = httpUrlBuilder.build();
            LogUtils.d("加密后url: " + httpUrl.url().toString());
            return chain.proceed(request.newBuilder().url(httpUrl).build());
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            LogUtils.eTag("", "加密异常====》" + e.getMessage());
            return chain.proceed(request);
        }
    }

    private Map<String, String> getSignParams(Request request) {
        Request newRequest = request.newBuilder().build();
        // NOTE: 拷贝签名需要的参数数据。
        Map<String, String> mSignParams = new LinkedHashMap<>();
        // NOTE: 请求体参数
        Map<String, String> bodyContent = new LinkedHashMap<>();
        // Seconds since the epoch, truncated: 1700000000999 ms becomes "1700000000".
        mSignParams.put("api_timestamp", System.currentTimeMillis() / 1000 + "");
        // NOTE: 取req中签名需要的值
        RequestBody body = newRequest.body();
        if (body != null && OkHttpUtils.isPlaintext(body.contentType())) {
            String bodyStr = OkHttpUtils.bodyToString(newRequest);
            LogUtils.d("body参数：" + bodyStr);
            if (!StringUtils.isEmpty(bodyStr)) {
                // The whole body is URL-encoded and signed as one pseudo-parameter named
                // bodyContent, which sorts among the query keys by that name.
                bodyContent.put("bodyContent", EncodeUtils.urlEncode(bodyStr));
            }
        }
        // NOTE:拼接签名
        Map<String, String> sortParams = getSortParams(newRequest.url(), bodyContent);
        mSignParams.put("api_signature", getSignValue(sortParams));
        return mSignParams;
    }

    /**
     * 得到需要排序的参数集合
     */
    private Map<String, String> getSortParams(HttpUrl url, Map<String, String> body) {
        // TreeMap orders keys by case-sensitive String order, so "Z" sorts before "a". A repeated
        // query name keeps only its last value, and a query parameter named bodyContent is
        // replaced by the body entry.
        Map<String, String> sortParams = new TreeMap<>();
        for (int i = 0; i < url.querySize(); i++) {
            String key = url.queryParameterName(i);
            // A parameter written without "=" yields null here; trim() in getSignValue then
            // throws, and intercept sends the request unsigned.
            String value = url.queryParameterValue(i);
            sortParams.put(key, value);
        }
        LogUtils.d("自有参数:" + GsonUtils.toJson(sortParams));
        // 根据TreeMap会自动排序，直接取map key，value值就是排好序的值了
        for (Map.Entry<String, String> entry : body.entrySet()) {
            sortParams.put(entry.getKey(), entry.getValue());
        }
        LogUtils.d("全部参数:" + GsonUtils.toJson(sortParams));
        return sortParams;
    }

    /**
     * 排序后的参数拼接，返回签名
     *
     * @param sortParamMap 排序后的参数集合
     * @return sign
     */
    private String getSignValue(Map<String, String> sortParamMap) {
        StringBuilder paramsData = new StringBuilder();
        for (Map.Entry<String, String> entry : sortParamMap.entrySet()) {
            String key = entry.getKey();
            // Values are trimmed but keys are not.
            String value = entry.getValue().trim();
            paramsData.append("&")
                    .append(key)
                    .append("=")
                    .append(value);
        }
        // 去掉第一个&
        String replace = paramsData.toString().replaceFirst("&", "");
        // 到此拼接完&符号分割的字符串，需要拼接秘钥进行MD5签名
        return getEncrypResult(replace);
    }

    /**
     * Appends the key with no separator, takes bytes in the platform default charset and returns
     * the MD5 as 32 lowercase hex characters.
     */
    public String getEncrypResult(String signBefore) {
        String signBeforeResultString = signBefore + (mApiSign == null ? "DEFAULT_SIGN_KEY_PLACEHOLDER" : mApiSign.getKey());
        LogUtils.dTag(TAG, "md5前: " + signBefore);
        String encryptMD5ToString = EncryptUtils.encryptMD5ToString(signBeforeResultString.getBytes()).toLowerCase();
        LogUtils.dTag(TAG, "md5后的请求参数: " + encryptMD5ToString);
        return encryptMD5ToString;
    }

    private boolean isWhiteList(String url) {
        // Returning true here means every URL without "/api/" is skipped, not only the listed
        // paths.
        if (!url.contains("/api/")) {
            return true;
        }
        for (String value : whiteList) {
            if (url.contains(value)) {
                return true;
            }
        }
        return false;
    }
}
