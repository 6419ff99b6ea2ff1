/*
 * Turns network and parsing failures into ErrorResult.Error objects with a code and a user-facing
 * message, and signals session events over EventBus. handleException is the entry point. For HTTP
 * errors it uses the server's JSON error when the body parses, and otherwise the status code with
 * a message from parseErrorMsg. Other throwables map to local codes whose texts come from the
 * mCodeMapper table. Certain server codes also post a MessageEvent and suppress the toast.
 */
package com.weldemex.kuozhi.util.http;

import android.net.ParseException;
import android.util.SparseArray;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.weldemex.kuozhi.bean.app.http.ErrorResult;
import com.weldemex.kuozhi.bean.event.MessageEvent;
import com.weldemex.kuozhi.util.AppUtil;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.io.NotSerializableException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.peldedex.cda.WeldemexApp;

import retrofit2.HttpException;
import retrofit2.Response;

public class ErrorHelper {

    public static final int UNKNOW_ERROR = 0;
    public static final int API_NOT_FOUND = 1;
    public static final int BAD_REQUEST = 2;
    public static final int API_TOO_MANY_CALLS = 3;
    public static final int INVALID_CREDENTIAL = 4;
    public static final int EXPIRED_CREDENTIAL = 5;
    public static final int BANNED_CREDENTIAL = 6;
    public static final int INTERNAL_SERVER_ERROR = 7;
    public static final int INTERNAL_TIMEOUT_OR_BAD = 8;
    public static final int SCHOOL_URL_ERROR = 9;
    public static final int JSON_ERROR = 100;

    /**
     * Local error codes mapped to display texts; filled once in the static block and only read
     * afterwards.
     */
    private static SparseArray<String> mCodeMapper = new SparseArray<>();

    static {
        mCodeMapper.put(UNKNOW_ERROR, "未知错误");
        mCodeMapper.put(API_NOT_FOUND, "接口不存在");
        mCodeMapper.put(BAD_REQUEST, "请求出错");
        mCodeMapper.put(API_TOO_MANY_CALLS, "访问次数过多");
        mCodeMapper.put(INVALID_CREDENTIAL, "账号登录已过期或在其他设备登录");
        mCodeMapper.put(EXPIRED_CREDENTIAL, "账号登录已过期或在其他设备登录");
        mCodeMapper.put(BANNED_CREDENTIAL, "账号已被封锁");
        mCodeMapper.put(INTERNAL_SERVER_ERROR, "网校服务器存在异常");
        mCodeMapper.put(INTERNAL_TIMEOUT_OR_BAD, "网络暂时无法连接，请稍后重试");
        mCodeMapper.put(SCHOOL_URL_ERROR, "网校地址不存在");
        mCodeMapper.put(JSON_ERROR, "数据解析失败");
    }

    // 对错误统一处理
    public static String getErrorMessage(int code) {
        // Unmapped codes fall back to the unknown-error text, with no code suffix.
        if (mCodeMapper.get(code) == null){
            return mCodeMapper.get(UNKNOW_ERROR);
        }
        return mCodeMapper.get(code);
    }

    // 对错误统一处理
    public static String getMessage(int code) {
        // Appends the code, e.g. SCHOOL_URL_ERROR gives its text followed by " - 9"; an unmapped
        // code such as 42 gives "null - 42" because no fallback is applied here.
        return mCodeMapper.get(code) + " - " + code;
    }

    // 对错误统一处理
    public static String getMessage() {
        return mCodeMapper.get(UNKNOW_ERROR);
    }

    /**
     * 异常统一处理
     * 说明：不同的异常需要不同的错误信息提示
     */
    public static ErrorResult.Error handleException(Throwable throwable) {
        ErrorResult.Error error = new ErrorResult.Error(throwable);

        try {
            if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException) throwable;
                Response response = httpException.response();
                String errorMsg = getErrorBodyString(response);
                // A body that is missing or not valid JSON yields null here, which sends control
                // to the status-code branch below.
                ErrorResult result = fromJson(errorMsg,ErrorResult.class);

                if (result != null && result.error != null) {
                    error = result.error;
                } else {
                    error.code = httpException.code();
                    error.message = parseErrorMsg(httpException);
                }

                // 401 and 4040117 post the 401 event and hide the toast, except for token and
                // login requests, whose failures show normally.
                if (error.code == 401 || error.code == 4040117){
                    if (!isWhiteListAPIs(getRequestUrl(response))){
                        error.isShowToast = false;
                        EventBus.getDefault().post(new MessageEvent<>(401));
                    }
                } else if (error.code == 4038001){
                    // 4038001 is handled the same way but posts event 53.
                    error.isShowToast = false;
                    EventBus.getDefault().post(new MessageEvent<>(53));
                }
            } else if(throwable instanceof UnknownHostException
                || String.valueOf(throwable.getMessage()).contains("UnknownHostException")){
                // 网络连接/无效的域名 请您检查我的网络或确认学校网址是否正确，然后重试！
                if (AppUtil.isNetAvailable(WeldemexApp.app)) {
                    // 网络正常
                    error.code = SCHOOL_URL_ERROR;
                    // Also reached when only the message names UnknownHostException, with
                    // String.valueOf turning a null message into "null"; with the network up, the
                    // host is treated as a wrong school address.
                    error.message = getMessage(SCHOOL_URL_ERROR);
                } else {
                    // 网络错误
                    error.code = INTERNAL_TIMEOUT_OR_BAD;
                    error.message = getMessage(INTERNAL_TIMEOUT_OR_BAD);
                }
            } else if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
                // 连接超时，服务器响应超时，网络连接超时等网络异常
                error.code = INTERNAL_TIMEOUT_OR_BAD;
                // getMessage adds the code suffix, e.g. " - 8", which the texts from parseErrorMsg
                // lack.
                error.message = getMessage(INTERNAL_TIMEOUT_OR_BAD);
            } else if (throwable instanceof JsonParseException ||
                    throwable instanceof JSONException ||
                    throwable instanceof JsonSyntaxException ||
                    throwable instanceof JsonIOException ||
                    throwable instanceof JsonSerializer ||
                    throwable instanceof NotSerializableException ||
                    throwable instanceof ParseException) {
                // Every listed JSON or serialization failure collapses into JSON_ERROR (100).
                error.code = JSON_ERROR;
                error.message = getMessage(JSON_ERROR);
            } else {
                error.code = UNKNOW_ERROR;
                // Anything else keeps code 0 and the throwable's own message, which may be null.
                error.message = throwable.getMessage();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only the message is replaced here; any code set before the failure is kept.
            error.message = "未知错误:" + e.getLocalizedMessage();
        }
        return error;
    }

    private static String getRequestUrl(Response response){
        // Null when there is no response or the URL cannot be read.
        String requestUrl = null;
        try {
            if (response != null){
                requestUrl = response.raw().request().url().toString();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return requestUrl;
    }

    private static String getErrorBodyString(Response response){
        String errorMsg = null;
        try {
            if (response != null){
                // Reading the error body consumes it, so it is read once here and the string is
                // passed on.
                errorMsg = response.errorBody().string();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return errorMsg;
    }

    private static String parseErrorMsg(HttpException exception){
        // Lost connectivity overrides the status code; 503 is shown as a missing school address,
        // and unlisted statuses use the exception's own message.
        if(!NetworkUtils.isConnected()) {
            return getErrorMessage(INTERNAL_TIMEOUT_OR_BAD);
        } else if (exception.code() == 400) {
            return getErrorMessage(BAD_REQUEST);
        } else if (exception.code() == 404) {
            return getErrorMessage(API_NOT_FOUND);
        }  else if (exception.code() == 429) {
            return getErrorMessage(API_TOO_MANY_CALLS);
        } else if (exception.code() == 500) {
            return getErrorMessage(INTERNAL_SERVER_ERROR);
        } else if (exception.code() == 503) {
            // Service Temporarily Unavailable
            return getErrorMessage(SCHOOL_URL_ERROR);
        } else {
            return exception.getLocalizedMessage();
        }
    }

    public static <T> T fromJson(String responseBody, Class<T> classOfT) {
        try {
            // Any parse exception becomes null, letting callers fall back instead of failing.
            return GsonUtils.fromJson(responseBody, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /* 是否是api请求白名单 */
    private static boolean isWhiteListAPIs(String requestUrl){
        List<String> whiteListAPIs = new ArrayList<>();
        whiteListAPIs.add("api/tokens");
        whiteListAPIs.add("api/login");

        for (String whiteListApi : whiteListAPIs) {
            // Substring match, so any URL containing these paths, such as one ending in
            // api/tokens/refresh, counts as whitelisted.
            if (requestUrl.contains(whiteListApi)) {
                return true;
            }
        }
        return false;
    }
}
