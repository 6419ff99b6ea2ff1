/*
 * Checks my page on the main screen for logged-out, logged-in and expired-login users. myPage
 * saves the site version and the VIP switch before starting the page, which reads both when it
 * loads. Small helpers read a view's visibility or text and find which activity a click started.
 * Tests change the server's plugin data, the app host or the logged-in user, then resume and
 * settle the page so it reloads. The last test draws the ArcView into bitmaps and compares pixels.
 */
package org.peldedex.cda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.bean.school.SiteInfo;
import com.weldemex.kuozhi.bean.setting.VIPSetting;
import com.weldemex.kuozhi.module.school.dao.file.SchoolSharedPrefImpl;
import com.weldemex.kuozhi.module.school.dao.file.SettingSharedPrefImpl;
import com.weldemex.kuozhi.module.user.dao.helper.ApiTokenUtils;
import com.weldemex.kuozhi.module.user.dao.helper.UserHelper;
import com.weldemex.kuozhi.ui.app.DefaultPageActivity;
import com.weldemex.kuozhi.ui.certificate.MyCertificateActivity;
import com.weldemex.kuozhi.ui.plugin.code.RedeemCodeActivity;
import com.weldemex.kuozhi.ui.setting.SettingActivity;
import com.weldemex.kuozhi.ui.study.courseset.favorite.MyCollectActivity;
import com.weldemex.kuozhi.ui.user.login.LoginActivity;
import com.weldemex.kuozhi.ui.user.mine.order.MyOrderActivity;
import com.weldemex.kuozhi.ui.vip.main.VIPMarketActivity;
import com.weldemex.kuozhi.ui.widget.ArcView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import flutterrouter.FlutterPageRouter;

/** My page on the main page, with its ArcView, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MinePageTest extends SchoolServerTest {

    private static Activity myPage(String version, boolean vip) {
        // The version and the VIP switch together decide which entries show; most tests use 99.3.0
        // with VIP on, while the gating test uses 8.8.3 with VIP off.
        new SchoolSharedPrefImpl().saveCurrentSiteInfo(new SiteInfo("s", "", TestApp.server.url(), "", version));
        VIPSetting setting = new VIPSetting();
        setting.setEnabled(vip);
        new SettingSharedPrefImpl().saveVipSetting(setting);
        Activity page = Screens.start(DefaultPageActivity.class, null);
        Screens.settle();
        return page;
    }

    private static boolean shown(Activity page, int id) {
        return page.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric removes the intent getNextStartedActivity returns, so each call sees only what
     * this click started; Class.forName lets callers compare against the class itself.
     */
    private static Class<?> opened(Activity page, int id) throws Exception {
        Screens.click(page.findViewById(id));
        Intent next = shadowOf(page).getNextStartedActivity();
        return Class.forName(next.getComponent().getClassName());
    }

    @Test
    public void loggedOutShowsTheLoginPromptAndThePluginEntries() throws Exception {
        Activity page = myPage("99.3.0", true);
        assertEquals("您还没有登录，去登录/注册", text(page, R.id.tv_username));
        // Drawables are compared by intrinsic width, since two separately loaded drawables aren't
        // equal objects.
        assertEquals(page.getResources().getDrawable(R.drawable.ic_default_head).getIntrinsicWidth(),
                ((ImageView) page.findViewById(R.id.iv_user_avatar)).getDrawable().getIntrinsicWidth());
        assertEquals("登录后查看会员权益", text(page, R.id.tv_vip_info));
        assertTrue(shown(page, R.id.rl_vip_info_panel));
        assertTrue(shown(page, R.id.llExchangeCardVoucher));
        assertTrue(shown(page, R.id.llMyCertificate));

        // The username text is a link when logged out, and following it starts the login screen.
        Screens.clickLink((TextView) page.findViewById(R.id.tv_username));
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vipPanelPluginFlagAndCertificateGateHideTheirEntries() {
        // This is the server's live data, so removing BusinessDrainage changes every later
        // response; the finally block puts it back for the other tests.
        JsonObject plugins = TestApp.server.data().getAsJsonObject("plugins");
        plugins.remove("BusinessDrainage");
        try {
            Activity page = myPage("8.8.3", false);
            assertFalse(shown(page, R.id.rl_vip_info_panel));
            assertFalse(shown(page, R.id.llExchangeCardVoucher));
            assertFalse(shown(page, R.id.dividerExchangeCardVoucher));
            assertFalse(shown(page, R.id.llMyCertificate));

            // An explicit false flag must still hide the redeem entry once the page reloads.
            plugins.addProperty("BusinessDrainage", false);
            Screens.resume(page);
            Screens.settle();
            assertFalse(shown(page, R.id.llExchangeCardVoucher));

            plugins.addProperty("BusinessDrainage", true);
            // The plugin request now goes to a local address where it fails, even though the flag
            // is true.
            WeldemexApp.app.host = "http://127.0.0.1:1";
            Screens.resume(page);
            Screens.settle();
            assertFalse("a failed request hides it", shown(page, R.id.llExchangeCardVoucher));
        } finally {
            // Restoring the flag to true keeps the other tests, which expect the redeem entry,
            // independent of this one.
            plugins.addProperty("BusinessDrainage", true);
        }
    }

    @Test
    public void loggedInShowsNicknameAndTheThreeVipStates() {
        // Student is an active member: the panel shows the level, the deadline and the VIP icon,
        // and hides the arrow.
        TestApp.login("student");
        Activity page = myPage("99.3.0", true);
        assertEquals("小明同学", text(page, R.id.tv_username));
        assertEquals("黄金会员", text(page, R.id.tv_vip_info));
        assertEquals("有效期至 2030-06-30", text(page, R.id.tv_vip_deadline));
        assertEquals("续费/升级", text(page, R.id.tv_vip_action));
        assertTrue(shown(page, R.id.iv_vip_icon));
        assertFalse(shown(page, R.id.esiv_arrow));

        // Changing user and resuming reloads the panel. The expired member loses the deadline and
        // icon, and newbie is offered membership.
        TestApp.login("expired");
        Screens.resume(page);
        Screens.settle();
        assertEquals("会员已过期", text(page, R.id.tv_vip_info));
        assertFalse(shown(page, R.id.tv_vip_deadline));
        assertFalse(shown(page, R.id.iv_vip_icon));

        TestApp.login("newbie");
        Screens.resume(page);
        Screens.settle();
        assertEquals("开通会员，免费学习更多课程", text(page, R.id.tv_vip_info));
        assertEquals("开通会员", text(page, R.id.tv_vip_action));
    }

    @Test
    public void expiredLoginShowsTheSavedUserThenLogsOutAndOffersLogin() {
        TestApp.login("student");
        // The token is replaced both in the app and in saved storage, so the page's request is
        // rejected. The page first shows the saved nickname, then logs out, clears the token and
        // starts login.
        WeldemexApp.app.token = "no-longer-valid";
        ApiTokenUtils.saveApiToken(WeldemexApp.app, "no-longer-valid");
        Activity page = myPage("99.3.0", true);
        assertEquals("小明同学", text(page, R.id.tv_username));
        assertFalse(UserHelper.isLogin());
        assertEquals("", ApiTokenUtils.getApiToken());
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // Resuming after that logout makes the page read the logged-out state and show the login
        // prompt again.
        Screens.resume(page);
        assertEquals("您还没有登录，去登录/注册", text(page, R.id.tv_username));
    }

    @Test
    public void entriesOpenTheirScreensOrLoginWhenLoggedOut() throws Exception {
        Activity page = myPage("99.3.0", true);
        // Logged out, collection and the VIP panel open login, the redeem entry's intent carries
        // launch_type redeem_code, and settings open directly.
        assertEquals(LoginActivity.class, opened(page, R.id.llMineCollection));
        assertEquals(LoginActivity.class, opened(page, R.id.rl_vip_info_panel));
        Screens.click(page.findViewById(R.id.llExchangeCardVoucher));
        assertEquals("redeem_code", shadowOf(page).getNextStartedActivity().getStringExtra("launch_type"));
        assertEquals(SettingActivity.class, opened(page, R.id.llSettingAndHelp));

        TestApp.login("student");
        Screens.resume(page);
        Screens.settle();
        // Once logged in and reloaded, every entry opens its own screen instead of login.
        assertEquals(MyCollectActivity.class, opened(page, R.id.llMineCollection));
        assertEquals(MyOrderActivity.class, opened(page, R.id.llMineOrder));
        assertEquals(RedeemCodeActivity.class, opened(page, R.id.llExchangeCardVoucher));
        assertEquals(MyCertificateActivity.class, opened(page, R.id.llMyCertificate));
        assertEquals(VIPMarketActivity.class, opened(page, R.id.rl_vip_info_panel));
        // Customer service starts a dial intent with the number rather than opening a screen.
        Screens.click(page.findViewById(R.id.llCustomerService));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
        Screens.click(page.findViewById(R.id.iv_user_avatar));
        Intent profile = shadowOf(page).getNextStartedActivity();
        // The avatar opens the Flutter page activity, with the user_profile route passed as an
        // extra.
        assertEquals(FlutterPageRouter.PageActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("user_profile", profile.getStringExtra(FlutterPageRouter.ROUTE));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void arcViewDrawsTheVipCardOnlyWithThePanelOn() {
        // NATIVE graphics make draw produce real pixels, and xhdpi gives density 2, which the
        // pixel positions below depend on.
        ArcView arc = myPage("99.3.0", true).findViewById(R.id.av_vip);
        int width = arc.getWidth();
        int height = arc.getHeight();
        Bitmap withCard = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        arc.draw(new Canvas(withCard));
        arc.setVIPPanelVisible(false);
        Bitmap without = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        arc.draw(new Canvas(without));

        // The card starts 100dp down, which is 200px at density 2. The sample point sits 8px above
        // the midpoint between that line and the bottom edge.
        int cardTop = (int) (100 * arc.getResources().getDisplayMetrics().density);
        int cardPixel = withCard.getPixel(width / 2, (cardTop + height) / 2 - 8);
        // With the panel on, this point has the expected card colour; with the panel off it must
        // differ.
        assertEquals(0xFFE8C27A, cardPixel);
        assertTrue(without.getPixel(width / 2, (cardTop + height) / 2 - 8) != cardPixel);
        // Two pixels above the bottom edge, the arc without the card is white.
        assertEquals("white arc at the bottom", 0xFFFFFFFF, without.getPixel(width / 2, height - 2));
        // The top-left corner and the right edge at the card line must differ, showing the
        // background gradient.
        assertTrue("gradient from start to end colour", without.getPixel(2, 2) != without.getPixel(width - 3, cardTop));

        // After a layout 200px taller, the point where the old bottom arc was must no longer be
        // white, so the arc follows the new size and not the first one.
        int taller = height + 200;
        arc.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(taller, View.MeasureSpec.EXACTLY));
        arc.layout(0, 0, width, taller);
        Bitmap resized = Bitmap.createBitmap(width, taller, Bitmap.Config.ARGB_8888);
        arc.draw(new Canvas(resized));
        assertTrue("no arc left from the old size", resized.getPixel(width / 2, height - 2) != 0xFFFFFFFF);
    }
}
