/*
 * Login screen: on tap it sends the typed account and password through UserServiceImpl, and on
 * success saves the token in the preference file, the user through the service and the token in
 * WeldemexApp.app before closing. The launch type extra decides whether the redeem screen opens
 * next; BaseActivity sends expired logins here through startLogin.
 */
package com.weldemex.kuozhi.ui.user.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.bean.app.http.ErrorResult;
import com.weldemex.kuozhi.bean.user.UserResult;
import com.weldemex.kuozhi.module.user.dao.helper.ApiTokenUtils;
import com.weldemex.kuozhi.module.user.service.IUserService;
import com.weldemex.kuozhi.module.user.service.UserServiceImpl;
import com.weldemex.kuozhi.ui.base.standard.BaseActivity;
import com.weldemex.kuozhi.ui.plugin.code.RedeemCodeActivity;
import com.weldemex.kuozhi.util.http.BaseSubscriber;

import org.peldedex.cda.WeldemexApp;

/**
 * 登录: account and password go to the server; the token and the user it returns are saved and the
 * screen closes back to where it came from. Launched with "redeem_code", it goes on to the redeem
 * screen. A failed login shows the server's message.
 */
public class LoginActivity extends BaseActivity {
    private static final String LAUNCH_TYPE = "launch_type";
    private static final String REDEEM_CODE = "redeem_code";

    private final IUserService mUserService = new UserServiceImpl();
    private EditText etUsername;
    private EditText etPassword;
    private TextView tvLoginError;

    public static void startLogin(Activity activity) {
        // A null launch type means the screen just closes after login without opening anything
        // else.
        launch(activity, null);
    }

    public static void startLoginWithAnim(Activity activity, int enterAnim, int exitAnim) {
        startLogin(activity);
        // overridePendingTransition must follow startActivity directly to apply to this
        // transition.
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public static void launch(Activity activity, String launchType) {
        activity.startActivity(new Intent(activity, LoginActivity.class).putExtra(LAUNCH_TYPE, launchType));
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        initToolBar(getString(R.string.login_title));
        etUsername = findViewById(R.id.et_username);
        etPassword = findViewById(R.id.et_password);
        tvLoginError = findViewById(R.id.tv_login_error);
        findViewById(R.id.tv_login).setOnClickListener(view -> login());
    }

    private void login() {
        // Hides the message of any earlier failure before the new attempt.
        tvLoginError.setVisibility(View.GONE);
        // The username is trimmed but the password is sent as typed, spaces included.
        mUserService.login(etUsername.getText().toString().trim(), etPassword.getText().toString())
                .subscribe(new BaseSubscriber<UserResult>(mSubscriptions) {
                    @Override
                    public void onNext(UserResult result) {
                        ApiTokenUtils.saveApiToken(mContext, result.token);
                        mUserService.saveUserInfo(result.user);
                        // Setting the in-memory token too makes UserHelper.isLogin true at once
                        // and lets SchoolServiceImpl's next requests carry it.
                        WeldemexApp.app.token = result.token;
                        // The redeem screen is started before this one finishes, so it opens in
                        // place of the login screen.
                        if (REDEEM_CODE.equals(getIntent().getStringExtra(LAUNCH_TYPE))) {
                            RedeemCodeActivity.launch(mContext);
                        }
                        finish();
                    }

                    @Override
                    public void onError(ErrorResult.Error error) {
                        tvLoginError.setText(error.message);
                        tvLoginError.setVisibility(View.VISIBLE);
                    }
                });
    }
}
