package org.peldedex.cda;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.weldemex.kuozhi.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): starts the stand-in school server on 127.0.0.1 (it prints each
 * request), then the app as the launcher does, with the school's address pointing at that server;
 * follows it to the main page, then uses it as a new user would: logs in (a wrong password first)
 * and opens each entry of My page. It prints the texts of each screen reached and writes a PNG of
 * each under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private int screen;

    private void show(Activity activity) throws Exception {
        String name = String.format("%02d-%s", ++screen, activity.getClass().getSimpleName());
        int colours = Screens.shot(activity.getWindow().getDecorView(), name);
        System.out.println("SCREEN " + name + " (" + colours + " colours, target/screens/" + name + ".png): "
                + Screens.texts(activity));
    }

    @BeforeClass
    public static void startSchool() throws Exception {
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
        Activity main = Screens.waitForNext(start);
        Screens.settle();
        show(main);

        System.out.println("TAP 去登录/注册");
        Screens.clickLink(main.findViewById(R.id.tv_username));
        Activity login = Screens.follow(main);
        show(login);
        type(login, "student", "wrong-password");
        show(login);
        type(login, "student", "123456");
        Screens.resume(main);
        Screens.settle();
        show(main);

        int[] entries = {R.id.iv_user_avatar, R.id.llMineCollection, R.id.llMineOrder, R.id.llExchangeCardVoucher,
                R.id.llCustomerService, R.id.llMyCertificate, R.id.llSettingAndHelp};
        for (int entry : entries) {
            System.out.println("TAP " + main.getResources().getResourceEntryName(entry));
            Screens.click(main.findViewById(entry));
            Intent next = shadowOf(main).peekNextStartedActivity();
            if (next.getComponent() == null) {
                System.out.println("INTENT " + shadowOf(main).getNextStartedActivity());
            } else {
                show(Screens.follow(main));
            }
        }
    }

    private void type(Activity login, String username, String password) {
        System.out.println("LOGIN " + username + " / " + password);
        ((EditText) login.findViewById(R.id.et_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        Screens.click(login.findViewById(R.id.tv_login));
        Screens.settle();
    }
}
