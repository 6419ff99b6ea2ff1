/*
 * Exercises AppServiceImpl in two parts. The first reads its locally saved switches at their
 * defaults, flips each one with its setter and reads them again. The second makes its network
 * calls for device registration, update checks and school search. Network results go through
 * await, which blocks the test until the observable has delivered an item.
 */
package org.peldedex.cda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.weldemex.kuozhi.bean.app.AppUpdateInfo;
import com.weldemex.kuozhi.bean.app.QiqiuyunSearchSiteResultBean;
import com.weldemex.kuozhi.bean.app.http.ApiResponse;
import com.weldemex.kuozhi.module.app.service.AppServiceImpl;
import com.weldemex.kuozhi.module.app.service.IAppService;
import com.weldemex.kuozhi.util.DeviceParamHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;

/** The app settings service, its local switches and its requests (against the stand-in server). */
@RunWith(RobolectricTestRunner.class)
public class AppServiceTest extends SchoolServerTest {
    private final IAppService service = new AppServiceImpl();

    /**
     * Subscribes, then waits until onNext has stored something. The value returned is the last
     * item stored, and an observable that never emits a non-null item leaves the wait condition
     * unmet.
     */
    private static <T> T await(Observable<T> observable) {
        AtomicReference<T> result = new AtomicReference<>();
        observable.subscribe(result::set);
        Screens.waitFor(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void switchesStartAtTheirDefaultsAndKeepWhatIsSet() {
        assertTrue(service.isSplashed());
        assertFalse(service.isWatchVideoByGPRSEnabled());
        assertFalse(service.isDeviceRegistered());
        assertTrue(service.isMsgSoundEnabled());
        assertTrue(service.isMsgVibrateEnabled());
        assertTrue(service.isSupportMediaSpeedPlayback());
        assertTrue(service.getNetProxySwitch());
        assertTrue(service.isOpenNetProxyCheck());

        service.setSplashed();
        service.enableWatchVideoByGPRS();
        service.setDeviceRegistered();
        service.disableMsgSound();
        service.disableMsgVibrate();
        service.disableMediaSpeedPlayback();
        service.saveNetProxySwitch(false);

        // setSplashed flips isSplashed from true to false.
        assertFalse(service.isSplashed());
        assertTrue(service.isWatchVideoByGPRSEnabled());
        assertTrue(service.isDeviceRegistered());
        assertFalse(service.isMsgSoundEnabled());
        assertFalse(service.isMsgVibrateEnabled());
        assertFalse(service.isSupportMediaSpeedPlayback());
        // With speed playback disabled, the value read is 2.
        assertEquals(2, service.getSupportMediaSpeedPlaybackValue());
        // Saving the proxy switch as false is checked through isOpenNetProxyCheck, which now reads
        // false.
        assertFalse(service.isOpenNetProxyCheck());
    }

    @Test
    public void registersTheDeviceChecksForUpdatesAndSearchesSchools() {
        assertTrue(await(service.mobileRegisterInstalled(DeviceParamHelper.getRegisterPlatformInfo())));

        String upgradeUrl = WeldemexApp.app.host + "/app/upgrade";
        assertEquals("4.14.0", await(service.checkUpdate(upgradeUrl, "h", "Android", "15", "Pixel")).getVersion());
        assertEquals("4.14.0", await(service.upgrade(upgradeUrl, DeviceParamHelper.getUpgradeParams())).getVersion());
        // Asking with version 4.14.0 itself gets an answer whose version is null, unlike the two
        // calls above, which got 4.14.0.
        AppUpdateInfo current = await(service.upgrade(upgradeUrl, "4.14.0", "228", "", "Android", "15", "u", "s", "h"));
        assertEquals(null, current.getVersion());

        // The keyword is expected to match exactly one site, whose name is checked.
        ApiResponse<QiqiuyunSearchSiteResultBean> found = await(service.searchSchools("职业"));
        assertEquals(1, found.data.getTotal());
        assertEquals("职业技能网校", found.data.getSites().get(0).name);
    }
}
