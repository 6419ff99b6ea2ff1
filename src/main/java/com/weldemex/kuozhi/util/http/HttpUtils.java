/*
 * Collects a base URL and request headers in a new, unshared object for each getInstance call,
 * then asks RetrofitClient for a client with them in createApi. The calls chain, as in
 * getInstance().setUrl(...).addTokenHeader(token).createApi(Api.class).
 */
package com.weldemex.kuozhi.util.http;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds API clients on RetrofitClient. Each getInstance starts with no headers and the current
 * school's address; setUrl points it elsewhere.
 */
public class HttpUtils {
    public static final String TOKEN_HEADER = "X-Auth-Token";

    private String mBaseUrl;
    private final Map<String, String> mHeaderMaps = new HashMap<>();

    public static HttpUtils getInstance() {
        return new HttpUtils();
    }

    public HttpUtils setUrl(String baseUrl) {
        mBaseUrl = baseUrl;
        return this;
    }

    /**
     * Sends the login token with each request; a null token sends none.
     */
    public HttpUtils addTokenHeader(String token) {
        return addTokenHeader(TOKEN_HEADER, token);
    }

    public HttpUtils addTokenHeader(String name, String value) {
        // A null value leaves any header already stored under that name, and a repeated name
        // replaces the earlier value.
        if (value != null) {
            mHeaderMaps.put(name, value);
        }
        return this;
    }

    public <T> T createApi(Class<T> api) {
        // Without setUrl, the base URL is left to the RetrofitClient overload that takes none.
        if (mBaseUrl == null) {
            return RetrofitClient.getInstance(mHeaderMaps, false).create(api);
        }
        return RetrofitClient.getInstance(mBaseUrl, mHeaderMaps, false).create(api);
    }
}
