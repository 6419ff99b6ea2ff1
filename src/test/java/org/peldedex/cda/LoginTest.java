/*
 * Drives the login screen through its views. Each test fills the username and password fields,
 * clicks login and lets pending work settle. It then checks what the server's answer did to the
 * saved login state, which screen opens next, or the error shown. The logIn helper is the only
 * path into a login, so every login test relies on these field ids and on the settle after the
 * click. The last test checks the mode switch's focused and unfocused styles without logging in.
 */
package org.peldedex.cda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.module.user.dao.helper.ApiTokenUtils;
import com.weldemex.kuozhi.module.user.dao.helper.UserHelper;
import com.weldemex.kuozhi.ui.app.DefaultPageActivity;
import com.weldemex.kuozhi.ui.plugin.code.RedeemCodeActivity;
import com.weldemex.kuozhi.ui.user.login.LoginActivity;
import com.weldemex.kuozhi.ui.user.login.widget.ESLoginTextSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The login screen and its ESLoginTextSwitch, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends SchoolServerTest {

    private static void logIn(Activity login, String username, String password) {
        ((EditText) login.findViewById(R.id.et_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // The click only sends the request; settling afterwards lets the reply and its callbacks
        // finish, so the caller's assertions see the result rather than a screen still waiting.
        Screens.click(login.findViewById(R.id.tv_login));
        Screens.settle();
    }

    @Test
    public void loginSavesTokenAndUserAndMyPageShowsTheUser() throws Exception {
        // My page is opened first and login is reached through its username link, as a user would;
        // Screens.follow picks up the activity that link started.
        Activity page = Screens.start(DefaultPageActivity.class, null);
        Screens.settle();
        Screens.clickLink(page.findViewById(R.id.tv_username));
        Activity login = Screens.follow(page);
        logIn(login, "student", "123456");

        assertTrue(login.isFinishing());
        assertTrue(UserHelper.isLogin());
        // The token saved through ApiTokenUtils must equal the one held by the app object, so both
        // places agree after login.
        assertEquals(ApiTokenUtils.getApiToken(), WeldemexApp.app.token);
        assertEquals("小明同学", ApiTokenUtils.getUserInfo().nickname);
        // Resuming my page makes it reload from the saved user, which is how the nickname replaces
        // the login prompt.
        Screens.resume(page);
        Screens.settle();
        assertEquals("小明同学", ((TextView) page.findViewById(R.id.tv_username)).getText().toString());
    }

    @Test
    public void loginForTheRedeemCodeGoesOnToTheRedeemScreen() {
        // The launch_type extra set to redeem_code tells the login screen where to go after
        // success, so the check is on the next activity started from it.
        Activity login = Screens.start(LoginActivity.class,
                new Intent(WeldemexApp.app, LoginActivity.class).putExtra("launch_type", "redeem_code"));
        logIn(login, "newbie", "123456");
        assertEquals(RedeemCodeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Activity login = Screens.start(LoginActivity.class, null);
        // Only the password differs from the working login, so the error must come from the server
        // rejecting it.
        logIn(login, "student", "654321");
        TextView error = login.findViewById(R.id.tv_login_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("用户名或密码错误", error.getText().toString());
        // The screen neither logs in nor finishes, so the user can try again with the message
        // still visible.
        assertFalse(UserHelper.isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginModeSwitchShowsFocusedAndUnfocusedStyles() {
        Activity login = Screens.start(LoginActivity.class, null);
        ESLoginTextSwitch mode = login.findViewById(R.id.lts_login_mode);
        TextView text = mode.findViewById(R.id.tv_switch_text);
        View underline = mode.findViewById(R.id.v_switch_underline);
        assertEquals("账号登录", text.getText().toString());
        // A fresh screen starts with account login focused: dark font colour and a visible
        // underline.
        assertTrue(mode.isFocused());
        assertEquals(login.getResources().getColor(R.color.font_333333), text.getCurrentTextColor());
        assertEquals(View.VISIBLE, underline.getVisibility());

        // Unfocusing switches to the lighter colour and hides the underline as INVISIBLE rather
        // than GONE, so the switch keeps its height.
        mode.setFocus(false);
        assertFalse(mode.isFocused());
        assertEquals(login.getResources().getColor(R.color.font_999999), text.getCurrentTextColor());
        assertEquals(View.INVISIBLE, underline.getVisibility());

        // A switch built in code, not inflated from the screen's layout, must apply the same
        // focused style when asked.
        ESLoginTextSwitch inCode = new ESLoginTextSwitch(login);
        inCode.setFocus(true);
        assertEquals(View.VISIBLE, inCode.findViewById(R.id.v_switch_underline).getVisibility());
    }
}
