/*
 * Starts the app under Robolectric against the local school server and checks what start-up leaves
 * behind. The first test expects the launcher to hand over to DefaultPageActivity and finish, with
 * the school version, VIP setting and API-sign key read back from the server's data. The second
 * points the app at a port nobody serves and still expects the main page, with no version stored.
 * The third drives ApiSignHelper directly, changing the saved site version and the server's
 * api_security.open flag, to see when a key and a config are fetched.
 */
package org.peldedex.cda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.weldemex.kuozhi.bean.school.SiteInfo;
import com.weldemex.kuozhi.bean.setting.VIPSetting;
import com.weldemex.kuozhi.module.school.dao.file.SchoolSharedPrefImpl;
import com.weldemex.kuozhi.module.school.service.SchoolServiceImpl;
import com.weldemex.kuozhi.ui.app.DefaultPageActivity;
import com.weldemex.kuozhi.util.http.ApiSignHelper;
import com.weldemex.kuozhi.util.http.interceptor.ApiSignInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends SchoolServerTest {

    @Test
    public void launcherBringsSiteInfoSettingsAndSignThenOpensMainPage() throws Exception {
        Activity start = Screens.launch();
        assertTrue(start instanceof KuozhiActivity);
        Activity main = Screens.waitForNext(start);
        assertEquals(DefaultPageActivity.class, main.getClass());
        assertTrue(start.isFinishing());

        // Built after start-up has finished, so the asserted values are ones start-up left in
        // place; they must match what the server's data file holds.
        SchoolServiceImpl schoolService = new SchoolServiceImpl();
        assertEquals("99.3.0", schoolService.getSchoolVersion());
        VIPSetting vipSetting = schoolService.getSetting(VIPSetting.class);
        assertTrue(vipSetting.isEnabled());
        assertEquals("month", vipSetting.getBuyType());
        assertEquals("stub-sign-key-7f3a", ApiSignInterceptor.mApiSign.getKey());
    }

    @Test
    public void unreachableServerStillOpensMainPage() throws Exception {
        // Set before launching, so every request made during start-up goes to port 1 on loopback,
        // where nothing is expected to listen and each call fails at once.
        WeldemexApp.app.host = "http://127.0.0.1:1";
        Activity start = Screens.launch();
        assertEquals(DefaultPageActivity.class, Screens.waitForNext(start).getClass());
        assertEquals("", new SchoolServiceImpl().getSchoolVersion());
    }

    /**
     * Runs one sign check and blocks until its callback passes true. It then reports whether
     * ApiSignHelper has cleared isChecking, so callers that assert true catch a check that was
     * left marked as running.
     */
    private static boolean checkApiSign() {
        AtomicBoolean done = new AtomicBoolean();
        ApiSignHelper.check(ok -> done.set(ok));
        Screens.waitFor(done::get);
        return !ApiSignHelper.isChecking;
    }

    @Test
    public void apiSignIsFetchedOnlyWhenTheSchoolTurnedItOnOnANewEnoughServer() {
        // With the saved site at 99.3.0 and api_security open in the server's data, a check is
        // expected to fetch both the key and the config.
        new SchoolSharedPrefImpl().saveCurrentSiteInfo(new SiteInfo("s", "", "", "", "99.3.0"));
        assertTrue(checkApiSign());
        assertEquals("stub-sign-key-7f3a", ApiSignInterceptor.mApiSign.getKey());
        assertTrue(ApiSignInterceptor.mApiSignConfig.isOpen());

        // This is the server's live data, so the change shows in the next settings reply; the
        // finally puts it back because the server and its data serve the whole test class.
        JsonObject apiSecurity = TestApp.server.data().getAsJsonObject("settings").getAsJsonObject("api_security");
        apiSecurity.addProperty("open", false);
        try {
            assertTrue(checkApiSign());
            assertNull(ApiSignInterceptor.mApiSign);
        } finally {
            apiSecurity.addProperty("open", true);
        }

        // At 99.2.0 the check is expected to skip the config request, so the config cleared here
        // must still be null afterwards.
        new SchoolSharedPrefImpl().saveCurrentSiteInfo(new SiteInfo("s", "", "", "", "99.2.0"));
        ApiSignInterceptor.mApiSignConfig = null;
        assertTrue(checkApiSign());
        assertNull(ApiSignInterceptor.mApiSignConfig);

        // The key is cleared first, so the final assertion proves that updateApiSign fetched it
        // again rather than finding the earlier one.
        ApiSignInterceptor.mApiSign = null;
        new SchoolSharedPrefImpl().saveCurrentSiteInfo(new SiteInfo("s", "", "", "", "99.3.0"));
        AtomicBoolean updated = new AtomicBoolean();
        ApiSignHelper.updateApiSign(updated::set);
        Screens.waitFor(updated::get);
        assertEquals("stub-sign-key-7f3a", ApiSignInterceptor.mApiSign.getKey());
    }
}
