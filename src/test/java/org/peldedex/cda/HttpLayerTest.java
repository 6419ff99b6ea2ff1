/*
 * Builds clients the way the services do, through HttpUtils and the app's interceptors. Before
 * each test, setUp writes a MockWebServer's URL into WeldemexApp.app.host so that all requests go
 * to it. Each test queues responses, makes calls, and then inspects what the server recorded or
 * what ErrorHelper returned. Some tests change shared state that outlives a single call. The saved
 * site info and ApiSignInterceptor's static fields decide signing, and the proxy system properties
 * and the proxy switch decide the proxy check. EventBus events reach onEvent because setUp
 * registers this instance and tearDown unregisters it.
 */
package org.peldedex.cda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonSyntaxException;
import com.weldemex.kuozhi.bean.app.http.ErrorResult;
import com.weldemex.kuozhi.bean.event.MessageEvent;
import com.weldemex.kuozhi.bean.school.ApiSign;
import com.weldemex.kuozhi.bean.school.ApiSignConfig;
import com.weldemex.kuozhi.bean.school.SiteInfo;
import com.weldemex.kuozhi.module.app.service.AppServiceImpl;
import com.weldemex.kuozhi.module.school.dao.file.SchoolSharedPrefImpl;
import com.weldemex.kuozhi.util.http.BaseSubscriber;
import com.weldemex.kuozhi.util.http.ErrorHelper;
import com.weldemex.kuozhi.util.http.HttpUtils;
import com.weldemex.kuozhi.util.http.interceptor.ApiSignInterceptor;
import com.weldemex.kuozhi.util.http.interceptor.RequestInterceptor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import rx.Observable;
import rx.Subscription;

/** The HTTP layer as the app's services use it, against a MockWebServer. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {
    /**
     * Each method shapes one kind of request that the interceptors treat differently: query order,
     * repeated parameters, a per-call Cache-Control, a form body and a multipart body.
     */
    interface Api {
        /**
         * Declared as b then a, so the signing test can show the parameters being sorted by name.
         */
        @GET("courses")
        Call<ResponseBody> courses(@Query("b") String b, @Query("a") String a);

        @GET("courses")
        Call<ResponseBody> tagged(@Query("tag") List<String> tags, @Query("a") String a);

        @GET("settings")
        Call<ResponseBody> settings();

        @GET("courses/1")
        Call<ResponseBody> course(@Header("Cache-Control") String cacheControl);

        @FormUrlEncoded
        @POST("threads")
        Call<ResponseBody> post(@Field("title") String title);

        @Multipart
        @POST("files")
        Call<ResponseBody> upload(@Part("name") RequestBody name);
    }

    private final MockWebServer server = new MockWebServer();
    private final List<MessageEvent<?>> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageEvent<?> event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        WeldemexApp.app.host = server.url("").toString().replaceAll("/$", "");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        server.shutdown();
        // Cleared so the proxy test's properties don't carry over to later tests in the same JVM.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private Api api() {
        // Every call gets a new HttpUtils with the token header and no setUrl, so requests go to
        // the host set in setUp.
        return HttpUtils.getInstance().addTokenHeader("token-1").createApi(Api.class);
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        // %032x pads with the leading zeros that BigInteger drops; without it, a digest whose
        // first byte is 0x0a would give only 31 hex digits.
        return String.format("%032x", new BigInteger(1, digest));
    }

    private void setOffline() {
        ConnectivityManager manager = (ConnectivityManager) WeldemexApp.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to any code that asks the
        // ConnectivityManager.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    @Test
    public void requestsGoToTheSchoolApiWithTokenAndAppHeaders() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        assertEquals(200, api().settings().execute().code());
        RecordedRequest request = server.takeRequest();
        // The relative path settings arrives under /api/, so the default base URL ends in /api/.
        assertEquals("/api/settings", request.getPath());
        assertEquals("token-1", request.getHeader("X-Auth-Token"));
        assertEquals("application/vnd.weldemex.v2+json", request.getHeader("Accept"));
        // The spaces around Android-kuozhi show that it is one token inside a longer agent string.
        assertTrue(request.getHeader("User-Agent").contains(" Android-kuozhi "));
    }

    @Test
    public void redirectAsksTheRedirectHostForSystemInfoAndAnswersWithTheLocation() throws Exception {
        String location = "http://127.0.0.1/h5/qrcode/login";
        server.enqueue(new MockResponse().setResponseCode(302).setHeader("Location", location).setBody("moved"));
        // Two answers are queued: the 302 for the original call, and the JSON for the systeminfo
        // request the interceptor makes when it sees the redirect.
        server.enqueue(new MockResponse().setBody("{\"name\":\"school\"}"));
        // the interceptor drops the port, as for a school on the default port: put this server's back
        OkHttpClient client = new OkHttpClient.Builder().followRedirects(false)
                .addInterceptor(new RequestInterceptor(Collections.singletonMap("Accept", "v2")))
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .url(chain.request().url().newBuilder().port(server.getPort()).build()).build()))
                .build();
        // followRedirects(false) keeps OkHttp from following the 302 itself, so RequestInterceptor
        // sees it. The port rewrite is added after RequestInterceptor, so it applies to each
        // request that interceptor passes on.
        okhttp3.Response response = client.newCall(new Request.Builder().url(server.url("/api/qrcode")).build()).execute();
        // The caller gets the Location value as the body, not the moved text.
        assertEquals(location, response.body().string());
        server.takeRequest();
        RecordedRequest systemInfo = server.takeRequest();
        // The systeminfo call goes to the host root, not under /api/, and carries the Accept
        // header from the map.
        assertEquals("/systeminfo?version=2", systemInfo.getPath());
        assertEquals("v2", systemInfo.getHeader("Accept"));
        // Equal counts mean every connection is idle, so both response bodies were closed.
        assertEquals("both answers released", client.connectionPool().connectionCount(), client.connectionPool().idleConnectionCount());
    }

    @Test
    public void signingAddsTimestampAndSignatureExceptForWhiteListAndUploads() throws Exception {
        // With site version 99.3.0 signing takes place, and the key comes from the static
        // mApiSign.
        new SchoolSharedPrefImpl().saveCurrentSiteInfo(new SiteInfo("s", "", "", "", "99.3.0"));
        ApiSign sign = new ApiSign();
        sign.setKey("key-1");
        ApiSignInterceptor.mApiSign = sign;
        // One queued answer for each of the five calls below.
        for (int i = 0; i < 5; i++) {
            server.enqueue(new MockResponse().setBody("{}"));
        }

        api().courses("2", "1").execute();
        RecordedRequest get = server.takeRequest();
        assertNotNull(get.getRequestUrl().queryParameter("api_timestamp"));
        // The query b=2&a=1 is signed as the parameters sorted by name, joined with &, and
        // followed by the key, which gives a=1&b=2key-1. api_timestamp is added to the query but
        // takes no part in that text.
        assertEquals(md5("a=1&b=2key-1"), get.getRequestUrl().queryParameter("api_signature"));
        api().tagged(java.util.Arrays.asList("x", "y"), "1").execute();
        // With tag given twice, only the last value, y, enters the signed text.
        assertEquals(md5("a=1&tag=ykey-1"), server.takeRequest().getRequestUrl().queryParameter("api_signature"));

        api().post("hi").execute();
        // A form body is signed as a single bodyContent parameter holding the URL-encoded body, so
        // title=hi becomes title%3Dhi.
        assertEquals(md5("bodyContent=title%3Dhikey-1"), server.takeRequest().getRequestUrl().queryParameter("api_signature"));

        api().settings().execute();
        // settings is left unsigned, and so is the multipart upload below.
        assertNull(server.takeRequest().getRequestUrl().queryParameter("api_signature"));
        api().upload(RequestBody.create(MediaType.parse("text/plain"), "a.png")).execute();
        assertNull(server.takeRequest().getRequestUrl().queryParameter("api_signature"));
    }

    @Test
    public void aSignedRequestThatTimesOutIsNotSentAgain() {
        new SchoolSharedPrefImpl().saveCurrentSiteInfo(new SiteInfo("s", "", "", "", "99.3.0"));
        // NO_RESPONSE accepts the request and never answers, so the 300 ms read timeout fires.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(300, java.util.concurrent.TimeUnit.MILLISECONDS)
                .addInterceptor(new ApiSignInterceptor()).build();
        assertThrows(SocketTimeoutException.class,
                () -> client.newCall(new Request.Builder().url(server.url("/api/courses")).build()).execute());
        // A single recorded request means neither the interceptor nor OkHttp sent the request
        // again after the timeout.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void noSigningWhenTheSchoolTurnedItOffOrItsServerIsOlder() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        server.enqueue(new MockResponse().setBody("{}"));
        new SchoolSharedPrefImpl().saveCurrentSiteInfo(new SiteInfo("s", "", "", "", "99.3.0"));
        // A fresh ApiSignConfig, with nothing set, turns signing off even on 99.3.0.
        ApiSignInterceptor.mApiSignConfig = new ApiSignConfig();
        api().courses("2", "1").execute();
        assertNull(server.takeRequest().getRequestUrl().queryParameter("api_signature"));

        ApiSignInterceptor.mApiSignConfig = null;
        // With the config cleared, version 99.2.0 alone keeps the signature off.
        new SchoolSharedPrefImpl().saveCurrentSiteInfo(new SiteInfo("s", "", "", "", "99.2.0"));
        api().courses("2", "1").execute();
        assertNull(server.takeRequest().getRequestUrl().queryParameter("api_signature"));
    }

    @Test
    public void cacheHeadersOnlineAndOfflineServeTheCachedAnswer() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"id\":1}").setHeader("Pragma", "no-cache"));
        server.enqueue(new MockResponse().setBody("{}"));
        Response<ResponseBody> online = api().course("max-age=60").execute();
        // The per-call max-age=60 is not what comes back. The stored answer is marked public with
        // max-age=0, so it is kept, which the offline call relies on.
        assertEquals("public, max-age=0", online.headers().get("Cache-Control"));
        assertNull(online.headers().get("Pragma"));
        // Answers to settings are marked no-store instead, unlike the course answer.
        assertEquals("no-store", api().settings().execute().headers().get("Cache-Control"));

        setOffline();
        Response<ResponseBody> offline = api().course("max-age=60").execute();
        assertEquals("{\"id\":1}", offline.body().string());
        // Offline, the cached course body comes back with max-age=432000 seconds, which is five
        // days of 86400 seconds.
        assertEquals("public, max-age=432000", offline.headers().get("Cache-Control"));
        // Still only two requests, so the offline call never reached the server.
        assertEquals(2, server.getRequestCount());
    }

    private static HttpException httpError(int code, String url, String body) {
        okhttp3.Response raw = new okhttp3.Response.Builder().code(code).message("m").protocol(Protocol.HTTP_1_1)
                .request(new Request.Builder().url(url).build()).build();
        // Wraps a raw response of the given status and URL, with a JSON error body, in the way
        // Retrofit does for a failed call.
        return new HttpException(Response.error(ResponseBody.create(MediaType.parse("application/json"), body), raw));
    }

    @Test
    public void errorHelperMapsBodiesStatusCodesAndExceptions() {
        ErrorResult.Error fromBody = ErrorHelper.handleException(
                httpError(400, "http://s/api/courses", "{\"error\":{\"code\":1001,\"message\":\"课程不存在\"}}"));
        assertEquals(1001, fromBody.code);
        assertEquals("课程不存在", fromBody.message);
        // A code and message found in the body take the place of the status, and the error is
        // marked for a toast.
        assertTrue(fromBody.isShowToast);

        ErrorResult.Error notFound = ErrorHelper.handleException(httpError(404, "http://s/api/x", ""));
        assertEquals(404, notFound.code);
        assertEquals("接口不存在", notFound.message);
        assertEquals("网校地址不存在", ErrorHelper.handleException(httpError(503, "http://s/api/x", "")).message);
        // A status with no special text falls back to the exception's own message: HTTP followed
        // by the code and the reason.
        assertEquals("HTTP 418 m", ErrorHelper.handleException(httpError(418, "http://s/api/x", "")).message);

        // Online, an unknown host gives SCHOOL_URL_ERROR; offline, at the end of this test, the
        // same exception gives a different code.
        assertEquals(ErrorHelper.SCHOOL_URL_ERROR, ErrorHelper.handleException(new UnknownHostException("s")).code);
        assertEquals(ErrorHelper.INTERNAL_TIMEOUT_OR_BAD, ErrorHelper.handleException(new SocketTimeoutException("timeout")).code);
        assertEquals(ErrorHelper.JSON_ERROR, ErrorHelper.handleException(new JsonSyntaxException("bad")).code);
        ErrorResult.Error other = ErrorHelper.handleException(new IllegalStateException("boom"));
        assertEquals(ErrorHelper.UNKNOW_ERROR, other.code);
        // Any other exception keeps its own message under UNKNOW_ERROR.
        assertEquals("boom", other.message);

        setOffline();
        ErrorResult.Error offline = ErrorHelper.handleException(new UnknownHostException("s"));
        assertEquals(ErrorHelper.INTERNAL_TIMEOUT_OR_BAD, offline.code);
        assertEquals("网络暂时无法连接，请稍后重试 - 8", offline.message);
    }

    @Test
    public void expiredLoginAndBannedRequestsPostEventsButLoginFailuresDoNot() {
        // A 401 on an ordinary API path suppresses the toast and posts an event.
        ErrorResult.Error expired = ErrorHelper.handleException(httpError(401, "http://s/api/me", ""));
        assertFalse(expired.isShowToast);
        ErrorResult.Error tokenGone = ErrorHelper.handleException(
                httpError(404, "http://s/api/me", "{\"error\":{\"code\":4040117,\"message\":\"过期\"}}"));
        assertFalse(tokenGone.isShowToast);
        // The login path itself shows the toast and posts nothing, which is why only three events
        // arrive.
        ErrorResult.Error login = ErrorHelper.handleException(httpError(401, "http://s/api/login", ""));
        assertTrue(login.isShowToast);
        ErrorHelper.handleException(httpError(403, "http://s/api/x", "{\"error\":{\"code\":4038001,\"message\":\"m\"}}"));

        assertEquals(3, events.size());
        assertEquals(401, events.get(0).getType());
        assertEquals(401, events.get(1).getType());
        // The third event, of type 53, comes from the 403 with body code 4038001.
        assertEquals(53, events.get(2).getType());
    }

    @Test
    public void proxyWarningCancelsRequestsAndCannotBeDismissed() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Subscription> subscriptions = new ArrayList<>();
        // Subscribed before the proxy properties are set, so this is the subscription a later
        // check can cancel.
        Subscription other = Observable.never().subscribe(new BaseSubscriber<>(subscriptions));
        // These standard Java proxy properties make the device appear to use a proxy, and tearDown
        // clears them.
        System.setProperty("http.proxyHost", "10.0.0.2");
        System.setProperty("http.proxyPort", "8888");

        new AppServiceImpl().saveNetProxySwitch(false);
        Observable.never().subscribe(new BaseSubscriber<>(subscriptions));
        // With the switch off, subscribing while a proxy is set leaves existing subscriptions
        // alone.
        assertFalse(other.isUnsubscribed());

        new AppServiceImpl().saveNetProxySwitch(true);
        Observable.never().subscribe(new BaseSubscriber<>(subscriptions));
        Screens.idle();
        // With the switch on, a new subscription cancels the earlier one and shows the warning
        // dialog on the activity in front. Screens.idle lets that dialog's transaction run before
        // it is looked up.
        assertTrue(other.isUnsubscribed());
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ProxyCheckDialog");
        // Not cancelable, so back presses and outside taps leave it open.
        assertFalse(dialog.isCancelable());
        List<String> texts = Screens.texts(dialog.getDialog().getWindow().getDecorView());
        assertEquals("警告", texts.get(0));
        assertTrue(texts.get(1).startsWith("检测到当前网络使用了代理"));
        assertEquals("确定", texts.get(2));
    }
}
