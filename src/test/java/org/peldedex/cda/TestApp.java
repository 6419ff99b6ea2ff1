/*
 * Resets the app's process-wide state before every app start and points the app at the local
 * school server, so each Robolectric test begins as on a fresh device. startSchool and stopSchool
 * bracket a test class. onCreate runs once per test: it counts scheduled Rx work in PENDING, drops
 * cached singletons by reflection, then saves the server address before super.onCreate runs. login
 * goes through the user service to that server and stores the token and user where the app keeps a
 * login.
 */
package org.peldedex.cda;

import com.weldemex.kuozhi.util.http.ApiSignHelper;
import com.weldemex.kuozhi.util.http.RetrofitClient;
import com.weldemex.kuozhi.util.http.interceptor.ApiSignInterceptor;
import com.weldemex.kuozhi.util.sharedprefs.SharedPrefsUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import stubserver.SchoolServer;

/**
 * The app as the tests start it: when a test has started the stand-in school server, its address
 * is saved as the current school (the app's setting for the school's address) before the app
 * reads it, as on a device where that school was chosen before.
 */
public class TestApp extends WeldemexApp {
    /** Rx work scheduled and not finished yet (requests, mostly); see Screens.settle. */
    static final java.util.concurrent.atomic.AtomicInteger PENDING = new java.util.concurrent.atomic.AtomicInteger();
    /**
     * Null when no server runs; onCreate then leaves the saved school address alone.
     */
    static String schoolHost;
    static SchoolServer server;

    /** Starts the stand-in server for the tests that follow; call from @BeforeClass. */
    public static SchoolServer startSchool() throws IOException {
        // Port 0 lets the system pick a free port; url() then gives the address that was actually
        // bound.
        server = SchoolServer.start(0, "stubs/school-data.json");
        schoolHost = server.url();
        return server;
    }

    public static void stopSchool() {
        server.stop();
        // Cleared so that apps created later stop saving the old address.
        schoolHost = null;
    }

    /** Logs the user in at the stand-in server and keeps the login, as the login screen does. */
    public static void login(String username) {
        java.util.concurrent.atomic.AtomicReference<com.weldemex.kuozhi.bean.user.UserResult> result =
                new java.util.concurrent.atomic.AtomicReference<>();
        // The password is fixed, so any user passed here needs this password in the server's data.
        new com.weldemex.kuozhi.module.user.service.UserServiceImpl().login(username, "123456").subscribe(result::set);
        Screens.waitFor(() -> result.get() != null);
        com.weldemex.kuozhi.module.user.dao.helper.ApiTokenUtils.saveApiToken(app, result.get().token);
        com.weldemex.kuozhi.module.user.dao.helper.ApiTokenUtils.saveUserInfo(result.get().user);
        app.token = result.get().token;
    }

    @Override
    public void onCreate() {
        // Zeroed because the counter is static and would otherwise carry counts over from the
        // previous test's app.
        PENDING.set(0);
        // Each scheduled action raises the count when it is scheduled and lowers it when it ends,
        // even by throwing, so zero means no Rx work is waiting or running. Setting the hook again
        // on each onCreate replaces the previous app's hook.
        rx.plugins.RxJavaHooks.setOnScheduleAction(action -> {
            PENDING.incrementAndGet();
            return () -> {
                try {
                    action.call();
                } finally {
                    PENDING.decrementAndGet();
                }
            };
        });
        // the app keeps these in static fields, which outlive one test's app
        ApiSignInterceptor.mApiSign = null;
        ApiSignInterceptor.mApiSignConfig = null;
        ApiSignHelper.isChecking = false;
        ApiSignHelper.isUpdating = false;
        try {
            // These caches are private static fields, so reflection is the only way to reach them;
            // each is nulled or emptied so nothing is carried over from an earlier test.
            Field cache = RetrofitClient.class.getDeclaredField("mCache");
            cache.setAccessible(true);
            cache.set(null, null);
            Field stores = SharedPrefsUtils.class.getDeclaredField("SP_UTILS_MAP");
            stores.setAccessible(true);
            ((Map<?, ?>) stores.get(null)).clear();
            Field database = com.weldemex.kuozhi.util.database.RoomDatabase.class.getDeclaredField("sInstance");
            database.setAccessible(true);
            database.set(null, null);
            Field eventBus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            eventBus.setAccessible(true);
            eventBus.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field stops the app start at once instead of letting state leak
            // between tests unnoticed.
            throw new IllegalStateException(e);
        }
        // Written with commit, before super.onCreate, so the address is stored by the time the app
        // reads its default school.
        if (schoolHost != null) {
            getSharedPreferences("defaultSchool", MODE_PRIVATE).edit().putString("host", schoolHost).commit();
        }
        super.onCreate();
    }
}
