/*
 * Runs the app as a scripted walk-through rather than a set of assertions. It goes through launch,
 * the main page, login with a wrong and then a right password, each My page entry, the VIP market,
 * the QR code screen, the cache screen with permission denied and then granted, and two dialogs.
 * show numbers each screen, writes its PNG through Screens.shot and prints its texts, so the
 * console output and target/screens together record the run. Every step waits through Screens so
 * responses land before the next shot, and a step fails only by throwing or by a Screens wait
 * timing out.
 */
package org.peldedex.cda;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import android.widget.EditText;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.bean.study.goods.MpQrCode;
import com.weldemex.kuozhi.module.app.service.AppServiceImpl;
import com.weldemex.kuozhi.ui.study.download.v1.DownloadManagerActivity;
import com.weldemex.kuozhi.ui.study.download.v2.fragment.MineCacheFragment;
import com.weldemex.kuozhi.ui.widget.ChooseSexDialog;
import com.weldemex.kuozhi.ui.widget.dialog.DebugOptionDialog;
import com.weldemex.kuozhi.ui.study.goods.mpQrCode.MpQrCodeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (see README): starts the stand-in school server on 127.0.0.1 (it prints each
 * request), then the app as the launcher does, with the school's address pointing at that server;
 * follows it to the main page, then uses it as a new user would: logs in (a wrong password first)
 * and opens each entry of My page,
 * then the VIP market (paging through the cards, joining), and the mini-program QR code screen
 * (saving its image with a long press), My cache with downloads in the database and on disk (the
 * storage permission denied first, then allowed), and the sex and debug dialogs. It prints the texts of each screen reached and writes a PNG of
 * each under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * A running counter that prefixes each file name (01, 02, …), so the PNGs sort in the order
     * they were visited.
     */
    private int screen;

    private void show(Activity activity) throws Exception {
        show(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
    }

    private void show(View window, String label) throws Exception {
        // For example, the third call with label "sex-dialog" gives 03-sex-dialog.
        String name = String.format("%02d-%s", ++screen, label);
        int colours = Screens.shot(window, name);
        System.out.println("SCREEN " + name + " (" + colours + " colours, target/screens/" + name + ".png): "
                + Screens.texts(window));
    }

    @BeforeClass
    public static void startSchool() throws Exception {
        // startSchool returns the server, and its URL is printed so the request log that follows
        // can be matched to it.
        System.out.println("school server on " + TestApp.startSchool().url());
    }

    @AfterClass
    public static void stopSchool() {
        TestApp.stopSchool();
    }

    @Test
    public void run() throws Exception {
        Activity start = Screens.launch();
        show(start);
        // The launch screen moves on by itself, so waitForNext starts whatever it opens. settle
        // then lets the main page's requests finish before the shot.
        Activity main = Screens.waitForNext(start);
        Screens.settle();
        show(main);

        System.out.println("TAP 去登录/注册");
        // The user name field holds a clickable link, and tapping it asks for the login screen.
        Screens.clickLink(main.findViewById(R.id.tv_username));
        Activity login = Screens.follow(main);
        show(login);
        type(login, "student", "wrong-password");
        show(login);
        type(login, "student", "123456");
        // Main is paused and resumed, as when the login screen closes, then settled so its reload
        // finishes before the shot.
        Screens.resume(main);
        Screens.settle();
        show(main);

        int[] entries = {R.id.iv_user_avatar, R.id.llMineCollection, R.id.llMineOrder, R.id.llExchangeCardVoucher,
                R.id.llCustomerService, R.id.llMyCertificate, R.id.llSettingAndHelp};
        for (int entry : entries) {
            System.out.println("TAP " + main.getResources().getResourceEntryName(entry));
            Screens.click(main.findViewById(entry));
            // An entry may send an implicit intent with no component to start. That intent is only
            // printed and consumed, while an explicit one is started and shown.
            Intent next = shadowOf(main).peekNextStartedActivity();
            if (next.getComponent() == null) {
                System.out.println("INTENT " + shadowOf(main).getNextStartedActivity());
            } else {
                show(Screens.follow(main));
            }
        }
        vipMarketAndQrCode(main);
        mineCacheAndDialogs(main);
    }

    private void vipMarketAndQrCode(Activity main) throws Exception {
        System.out.println("TAP rl_vip_info_panel");
        Screens.click(main.findViewById(R.id.rl_vip_info_panel));
        Activity market = Screens.follow(main);
        Screens.settle();
        show(market);
        ViewPager cards = market.findViewById(R.id.vp_vip_cards);
        // Pages to the third card and back to the first without animation, settling after each
        // move so the card's data loads.
        for (int page : new int[]{2, 0}) {
            System.out.println("PAGE to card " + page);
            cards.setCurrentItem(page, false);
            Screens.settle();
            show(market);
        }
        System.out.println("TAP tv_join_vip");
        Screens.click(market.findViewById(R.id.tv_join_vip));
        // If joining starts no screen, the printed reason is that this level is below the user's,
        // so the second card is tried instead.
        if (shadowOf(market).peekNextStartedActivity() == null) {
            System.out.println("(no order: this level is lower than the user's)");
            cards.setCurrentItem(1, false);
            Screens.settle();
            show(market);
            Screens.click(market.findViewById(R.id.tv_join_vip));
        }
        show(Screens.follow(market));

        MpQrCode code = new MpQrCode();
        code.setTitle("关注小程序");
        code.setContent("微信扫码，随时随地学习");
        code.setImageUrl(TestApp.server.url() + "/files/mp_qr_code.png");
        System.out.println("LAUNCH MpQrCodeActivity with " + code);
        MpQrCodeActivity.launch(main, code);
        // launch only records the intent on main, and follow builds the screen from it.
        Activity qr = Screens.follow(main);
        int placeholderWidth = qr.getResources().getDrawable(R.drawable.ic_image_default).getIntrinsicWidth();
        // Waits, as MpQrCodeTest does, for the served image to replace the placeholder so the shot
        // shows the real code.
        Screens.waitFor(() -> ((ImageView) qr.findViewById(R.id.iv_qr_code)).getDrawable().getIntrinsicWidth() != placeholderWidth);
        show(qr);
        System.out.println("LONG PRESS iv_qr_code");
        qr.findViewById(R.id.iv_qr_code).performLongClick();
        Screens.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + Screens.texts(dialog.getWindow().getDecorView()));
        Screens.click(dialog.findViewById(R.id.tv_save_image));
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
    }

    private void mineCacheAndDialogs(Activity main) throws Exception {
        // Fills the database and disk with the downloads described in the next line before the
        // cache screen reads them.
        MineCacheTest.downloads();
        System.out.println("DOWNLOADS in the database and on disk: course 4 (2 lessons), courses 2 and 3 of classroom 1");
        // A null intent is accepted, and the screen asks for storage permission as it starts.
        Activity cache = Screens.start(DownloadManagerActivity.class, null);
        SwipeRefreshLayout refresh = cache.findViewById(R.id.srl_mine_cache);
        System.out.println("PERMISSION asked: " + shadowOf(cache).getLastRequestedPermission().requestedPermissions[0]
                + ", refreshing=" + refresh.isRefreshing() + "; DENY");
        Screens.denyPermissions(cache);
        System.out.println("refreshing=" + refresh.isRefreshing());
        show(cache);
        System.out.println("ALLOW storage in the app's settings, then PULL TO REFRESH");
        // Granting through the application's shadow plays the part of the user allowing storage in
        // settings. onRefresh is then called directly in place of a pull gesture.
        shadowOf(WeldemexApp.app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((MineCacheFragment) ((FragmentActivity) cache).getSupportFragmentManager().findFragmentById(R.id.fl_plain_page)).onRefresh();
        Screens.settle();
        show(cache);

        // The dialogs need a FragmentActivity's fragment manager, and main is a FragmentActivity.
        FragmentActivity page = (FragmentActivity) main;
        new ChooseSexDialog().setOnResultListener(sex -> System.out.println("PICKED " + sex))
                .show(page.getSupportFragmentManager(), "sex");
        // The fragment transaction commits asynchronously, so the dialog has no window to shoot
        // until the looper runs.
        Screens.idle();
        showDialog(page, "sex");
        System.out.println("TAP 女");
        Screens.click(page.getSupportFragmentManager().findFragmentByTag("sex").getView().findViewById(R.id.tvGirl));
        new DebugOptionDialog().show(page.getSupportFragmentManager(), "debug");
        Screens.idle();
        showDialog(page, "debug");
        System.out.println("TAP cb_http_proxy");
        Screens.click(page.getSupportFragmentManager().findFragmentByTag("debug").getView().findViewById(R.id.cb_http_proxy));
        // Reads the switch back through the app service to show that the tap was saved.
        System.out.println("SAVED proxy check switch = " + new AppServiceImpl().getNetProxySwitch());
    }

    private void showDialog(FragmentActivity page, String tag) throws Exception {
        // Shoots the dialog's own window, because the activity's decor view does not contain it.
        show(((DialogFragment) page.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView(),
                tag + "-dialog");
    }

    private void type(Activity login, String username, String password) {
        System.out.println("LOGIN " + username + " / " + password);
        ((EditText) login.findViewById(R.id.et_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // settle after the tap lets the login request and its error or success handling finish
        // before the next shot.
        Screens.click(login.findViewById(R.id.tv_login));
        Screens.settle();
    }
}
