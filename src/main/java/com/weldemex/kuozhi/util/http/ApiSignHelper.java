/*
 * Fetches the server's API-signing configuration and, when signing is on, a signature, storing
 * both in static fields of ApiSignInterceptor. check runs the full sequence (config, then
 * signature), while updateApiSign refetches only the signature. Both paths end in
 * callbackListener, which reports success(true) and clears the two busy flags. The flags are
 * shared static state, so a call made while one is raised returns without touching its callback.
 */
package com.weldemex.kuozhi.util.http;

import com.blankj.utilcode.util.LogUtils;
import com.weldemex.kuozhi.bean.app.http.ErrorResult;
import com.weldemex.kuozhi.bean.school.ApiSign;
import com.weldemex.kuozhi.bean.school.ApiSignConfig;
import com.weldemex.kuozhi.module.listener.NormalCallback;
import com.weldemex.kuozhi.module.school.service.SchoolServiceImpl;
import com.weldemex.kuozhi.util.CompatibleUtils;
import com.weldemex.kuozhi.util.http.interceptor.ApiSignInterceptor;

public class ApiSignHelper {
    /**
     * Set by check and cleared only in callbackListener; volatile so other threads read the latest
     * value.
     */
    public static volatile boolean isChecking = false;//正在检查Api签名

    public static volatile boolean isUpdating = false;//正在更新Api签名

    /**
     * 检查是否开启了接口签名
     * 如果开启，会获取签名配置和签名
     *
     * @param myCallback
     */
    public static void check(final NormalCallback<Boolean> myCallback) {
        // A school whose server does not support API signing fetches nothing, but the callback
        // still gets success(true) so the caller carries on.
        if (!CompatibleUtils.isSupportVersion(CompatibleUtils.SupportType.API_SIGN)) {
            callbackListener(myCallback);
            return;
        }
        // A check already in flight wins: this call returns and its callback is not invoked.
        if (isChecking) {
            return;
        }
        isChecking = true;
        // Both values are cleared before the fetch, so after a failed config request neither an
        // old config nor an old signature is left behind.
        ApiSignInterceptor.mApiSignConfig = null;
        ApiSignInterceptor.mApiSign = null;

        SchoolServiceImpl schoolService = new SchoolServiceImpl();
        schoolService.getApiSignConfig()
                .subscribe(new SimpleSubscriber<ApiSignConfig>() {
                    @Override
                    public void onSuccess(ApiSignConfig apiSignConfig) {
                        LogUtils.d(apiSignConfig.toString());
                        ApiSignInterceptor.mApiSignConfig = apiSignConfig;
                        // When signing is off, the stored config is kept but no signature is
                        // fetched, leaving mApiSign null.
                        if (apiSignConfig.isOpen()) {
                            getApiSign(myCallback);
                        } else {
                            callbackListener(myCallback);
                        }
                    }

                    @Override
                    public void onError(ErrorResult.Error error) {
                        callbackListener(myCallback);
                    }
                });
    }

    private static void getApiSign(final NormalCallback<Boolean> myCallback) {
        SchoolServiceImpl schoolService = new SchoolServiceImpl();
        schoolService.getApiSign()
                .subscribe(new SimpleSubscriber<ApiSign>() {
                    @Override
                    public void onSuccess(ApiSign apiSign) {
                        LogUtils.d(apiSign.toString() + apiSign.formatExpireTime());
                        ApiSignInterceptor.mApiSign = apiSign;
                    }

                    @Override
                    public void onFinish() {
                        // Reported from onFinish rather than onSuccess, so the callback is not
                        // tied to a signature arriving.
                        callbackListener(myCallback);
                    }
                });
    }

    /**
     * 更新Api签名
     *
     * @param callback
     */
    public static void updateApiSign(NormalCallback<Boolean> callback) {
        if (isUpdating) {
            return;
        }
        isUpdating = true;
        // The old signature is dropped before the refetch starts.
        ApiSignInterceptor.mApiSign = null;
        getApiSign(callback);
    }

    /**
     * Reports success(true) whatever happened and clears both flags, so it ends a check and an
     * update alike.
     */
    public static void callbackListener(NormalCallback<Boolean> callback) {
        if (callback != null) {
            callback.success(true);
        }
        isChecking = false;
        isUpdating = false;
    }
}
