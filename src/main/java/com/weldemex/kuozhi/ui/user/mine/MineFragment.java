/*
 * Builds the personal-center screen and redraws the user header and the plugin-dependent rows each
 * time the fragment resumes or is shown again. Logged out, the header shows a default avatar and a
 * tappable login prompt. Logged in, it fetches the current user, caches the result, and falls back
 * to the cached copy if the request fails; it then fills in the name, the avatar and one of three
 * VIP states. The VIP panel depends on the school's VIPSetting, while the voucher row waits for an
 * asynchronously fetched plugin map. Entries that need an account send logged-out users to login
 * instead.
 */
package com.weldemex.kuozhi.ui.user.mine;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.bean.app.http.ErrorResult;
import com.weldemex.kuozhi.bean.event.MessageEvent;
import com.weldemex.kuozhi.bean.plugin.VipLevel;
import com.weldemex.kuozhi.bean.setting.VIPSetting;
import com.weldemex.kuozhi.bean.user.User;
import com.weldemex.kuozhi.module.Constants;
import com.weldemex.kuozhi.module.plugin.service.IPluginService;
import com.weldemex.kuozhi.module.plugin.service.PluginServiceImpl;
import com.weldemex.kuozhi.module.school.service.ISchoolService;
import com.weldemex.kuozhi.module.school.service.SchoolServiceImpl;
import com.weldemex.kuozhi.module.user.dao.helper.UserHelper;
import com.weldemex.kuozhi.module.user.service.IUserService;
import com.weldemex.kuozhi.module.user.service.UserServiceImpl;
import com.weldemex.kuozhi.ui.base.standard.BaseFragment;
import com.weldemex.kuozhi.ui.certificate.MyCertificateActivity;
import com.weldemex.kuozhi.ui.plugin.code.RedeemCodeActivity;
import com.weldemex.kuozhi.ui.study.courseset.favorite.MyCollectActivity;
import com.weldemex.kuozhi.ui.user.login.LoginActivity;
import com.weldemex.kuozhi.ui.user.mine.order.MyOrderActivity;
import com.weldemex.kuozhi.ui.vip.main.VIPMarketActivity;
import com.weldemex.kuozhi.ui.widget.ArcView;
import com.weldemex.kuozhi.ui.widget.ESNewIconView;
import com.weldemex.kuozhi.util.CompatibleUtils;
import com.weldemex.kuozhi.util.FlutterRouterHelper;
import com.weldemex.kuozhi.util.core.CoreEngine;
import com.weldemex.kuozhi.util.http.BaseSubscriber;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.peldedex.cda.WeldemexApp;

import utils.GlideApp;
import utils.TimeUtils;

/**
 * 我的主页面
 */
public class MineFragment extends BaseFragment {
    // 基础
    @BindView(R.id.iv_user_avatar) RoundedImageView ivUserAvatar;
    @BindView(R.id.tv_username) TextView tvUserName;
    /**
     * VIP panel views. For each VIP state, initVipInfo decides which of them are visible and what
     * they say.
     */
    @BindView(R.id.tv_vip_info) TextView tvVipInfo;
    @BindView(R.id.rl_vip_info_panel) RelativeLayout rlVipInfoPanel;
    @BindView(R.id.tv_vip_deadline) TextView tvVipDeadline;
    @BindView(R.id.tv_vip_action) TextView tvVipAction;
    @BindView(R.id.iv_vip_icon) ImageView ivVipIcon;
    /**
     * The voucher row and its divider are always shown or hidden together, following the
     * BusinessDrainage plugin flag.
     */
    @BindView(R.id.llExchangeCardVoucher) LinearLayout llExchangeCardVoucher;
    @BindView(R.id.dividerExchangeCardVoucher) View dividerExchangeCardVoucher;
    /**
     * The certificate row and its divider also share one visibility, decided in initView from the
     * app's supported features.
     */
    @BindView(R.id.llMyCertificate) LinearLayout llMyCertificate;
    @BindView(R.id.dividerMyCertificate) View dividerMyCertificate;
    @BindView(R.id.rl_username) RelativeLayout rlUsername;
    @BindView(R.id.rl_user_info) ConstraintLayout rlUserInfo;
    /**
     * Receives the same VIP-plugin flag that sets the header height in initPlugins.
     */
    @BindView(R.id.av_vip) ArcView avVIP;
    /**
     * esivArrow is shown in all three logged-in VIP states and hidden when logged out;
     * esRightArrow is shown only while logged out.
     */
    @BindView(R.id.esiv_vip_arrow) ESNewIconView esivArrow;
    @BindView(R.id.esiv_arrow) ESNewIconView esRightArrow;

    /**
     * A single service instance supplies both the VIPSetting lookup and the plugin-enable map.
     */
    private final ISchoolService mSchoolService = new SchoolServiceImpl();
    private final IPluginService mPluginService = new PluginServiceImpl();

    private final IUserService mUserService = new UserServiceImpl();

    @Override
    protected int layoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        super.initView();
        // 如果版本不支持则隐藏执业证检索入口
        if (CompatibleUtils.isSupportVersion(CompatibleUtils.SupportType.CERTIFICATE_SUPPORT)) {
            llMyCertificate.setVisibility(View.VISIBLE);
            dividerMyCertificate.setVisibility(View.VISIBLE);
        } else {
            llMyCertificate.setVisibility(View.GONE);
            dividerMyCertificate.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        // Refreshing here and in onHiddenChanged covers two cases: returning from another
        // activity, and being switched back with show/hide, which does not call onResume.
        super.onResume();
        initUserInfo();
        initPlugins();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible triggers a refresh; hiding does nothing.
        if (!hidden) {
            initUserInfo();
            initPlugins();
        }
    }

    private void initUserInfo() {
        // Login state is read again on each refresh, so a logout done elsewhere switches the
        // header back to the logged-out form here.
        if (!UserHelper.isLogin()) {
            updateNoLoginStatus();
        } else {
            updateLoginStatus();
        }
    }

    /**
     * 未登录的信息
     */
    private void updateNoLoginStatus() {
        // The same views are reused across states, so every VIP detail left from an earlier
        // logged-in display is cleared here.
        tvVipDeadline.setVisibility(View.GONE);
        ivVipIcon.setVisibility(View.GONE);
        ivUserAvatar.setImageResource(R.drawable.ic_default_head);
        tvVipInfo.setText(R.string.not_login_vip_tips);
        tvVipAction.setVisibility(View.GONE);
        esivArrow.setVisibility(View.GONE);
        esRightArrow.setVisibility(View.VISIBLE);
        // SpanUtils writes the combined text into tvUserName, and only the second part carries the
        // click that opens login.
        SpanUtils.with(tvUserName)
                .append("您还没有登录，")
                .append("去登录/注册")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        LoginActivity.startLogin(getActivity());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Draws the link in the warning color with no underline, so it reads as
                        // colored text.
                        ds.setColor(ColorUtils.getColor(R.color.status_warning_dart));
                        ds.setUnderlineText(false);
                    }
                })
                .create();
    }

    /**
     * 登录后的信息
     */
    private void updateLoginStatus() {
        // Hidden before the request starts, so a logged-in header never shows the logged-out
        // arrow, even while the request is pending.
        esRightArrow.setVisibility(View.GONE);
        // The subscriber is registered in mSubscriptions, which comes from the base fragment.
        mUserService.getLoginUser(WeldemexApp.app.token)
                .subscribe(new BaseSubscriber<User>(mSubscriptions) {
                    @Override
                    public void onNext(User user) {
                        // The fresh server copy is cached first, so a later failed request can
                        // fall back to it.
                        mUserService.saveUserInfo(user);
                        initUserInfo(user);
                        initVipInfo(user);
                    }

                    @Override
                    public void onError(ErrorResult.Error error) {
                        // On failure, the header is drawn from the locally saved user, which may
                        // be older than the server's data.
                        User localUser = mUserService.getUserInfo();
                        initUserInfo(localUser);
                        initVipInfo(localUser);
                    }
                });
    }

    private void initUserInfo(User user) {
        tvUserName.setText(user.nickname);

        GlideApp.with(this)
                .load(user.getAvatar())
                .apply(Constants.IMAGE_AVATAR_OPTION)
                .into(ivUserAvatar);
    }

    /**
     * 根据会员状态显示VIP信息
     *
     * @param user User
     */
    private void initVipInfo(User user) {
        // Three exclusive states, checked in order: active VIP, expired VIP, and not a VIP. The
        // expired branch still reads user.vip, using its id for the level lookup.
        if (user.isVIP()) {
            tvVipInfo.setVisibility(View.VISIBLE);
            tvVipAction.setVisibility(View.VISIBLE);
            esivArrow.setVisibility(View.VISIBLE);
            // The icon is shown only when the VIP plugin is on, even for an active VIP.
            ivVipIcon.setVisibility(getVIPPluginIsOn() ? View.VISIBLE : View.GONE);
            tvVipDeadline.setVisibility(View.VISIBLE);
            tvVipInfo.setText(user.vip.name);
            // The deadline is taken in milliseconds from getDeadlineWithMillisecond, formatted
            // with SIMPLE_DATE_FORMAT, and inserted into the vip_deadline string.
            tvVipDeadline.setText(getString(R.string.vip_deadline,
                    TimeUtils.getTime(TimeUtils.SIMPLE_DATE_FORMAT, user.vip.getDeadlineWithMillisecond())));
            tvVipAction.setText(R.string.vip_action_renew_and_upgrade);
            // Fetches the level record to get its icon. This subscriber overrides only onNext.
            mPluginService.getVipLevel(user.vip.id, WeldemexApp.app.token)
                    .subscribe(new BaseSubscriber<VipLevel>(mSubscriptions) {
                        @Override
                        public void onNext(VipLevel vipLevel) {
                            // Glide is tied to the current top activity here rather than to this
                            // fragment.
                            GlideApp.with(ActivityUtils.getTopActivity())
                                    .load(vipLevel.getIcon())
                                    .apply(Constants.IMAGE_VIP_OPTION)
                                    .into(ivVipIcon);
                        }
                    });
            // Loads the plan's own icon right away, into the same view that the level icon above
            // targets when its response arrives.
            GlideApp.with(this)
                    .load(user.vip.icon)
                    .apply(Constants.IMAGE_VIP_OPTION)
                    .into(ivVipIcon);
        } else if (user.isVIPExpired()) {
            tvVipInfo.setVisibility(View.VISIBLE);
            // The icon stays GONE here, even though the level-icon load below still draws into it.
            ivVipIcon.setVisibility(View.GONE);
            tvVipAction.setVisibility(View.VISIBLE);
            esivArrow.setVisibility(View.VISIBLE);
            tvVipDeadline.setVisibility(View.GONE);
            tvVipInfo.setText(R.string.vip_expired2);
            tvVipAction.setText(R.string.vip_action_renew_and_upgrade);
            mPluginService.getVipLevel(user.vip.id, WeldemexApp.app.token)
                    .subscribe(new BaseSubscriber<VipLevel>(mSubscriptions) {
                        @Override
                        public void onNext(VipLevel vipLevel) {
                            GlideApp.with(ActivityUtils.getTopActivity())
                                    .load(vipLevel.getIcon())
                                    .apply(Constants.IMAGE_VIP_OPTION)
                                    .into(ivVipIcon);
                        }
                    });
        } else {
            // Not a VIP: no deadline or icon is shown, the info text invites the user to join, and
            // the action reads join.
            tvVipDeadline.setVisibility(View.GONE);
            ivVipIcon.setVisibility(View.GONE);
            tvVipAction.setVisibility(View.VISIBLE);
            esivArrow.setVisibility(View.VISIBLE);
            tvVipInfo.setText(R.string.not_vip_tips);
            tvVipAction.setText(R.string.vip_action_join);
        }
    }

    /**
     * The VIP panel, header height and arc are set at once from the VIP setting. The voucher row
     * is set later, when the plugin map arrives.
     */
    private void initPlugins() {
        // 显示【VIP】的判断依赖VIP插件，默认关闭
        rlVipInfoPanel.setVisibility(getVIPPluginIsOn() ? View.VISIBLE : View.GONE);

        // 用户信息面板在显示和隐藏【VIP】时高度不同
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rlUserInfo.getLayoutParams();
        // The header height is a fraction of the parent: 0.22 with the VIP panel and 0.17 without.
        // For example, in a 1000px-tall parent that is 220px versus 170px.
        params.matchConstraintPercentHeight = getVIPPluginIsOn() ? 0.22f : 0.17f;
        // Setting the params again makes the view lay out with the new percentage.
        rlUserInfo.setLayoutParams(params);

        avVIP.setVIPPanelVisible(getVIPPluginIsOn());

        // 显示【兑换卡券】的判断依赖业务导流插件
        mSchoolService.getPluginsEnabled()
                .subscribe(new BaseSubscriber<HashMap<String, Boolean>>(mSubscriptions) {
                    @Override
                    public void onNext(HashMap<String, Boolean> pluginsEnabled) {
                        // The row shows only when the key is present and maps to true; an absent
                        // key hides it.
                        if (pluginsEnabled.containsKey("BusinessDrainage")
                                && pluginsEnabled.get("BusinessDrainage")) {
                            llExchangeCardVoucher.setVisibility(View.VISIBLE);
                            dividerExchangeCardVoucher.setVisibility(View.VISIBLE);
                        } else {
                            llExchangeCardVoucher.setVisibility(View.GONE);
                            dividerExchangeCardVoucher.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(ErrorResult.Error error) {
                        // A failed request hides the row, the same as when the plugin is off.
                        llExchangeCardVoucher.setVisibility(View.GONE);
                        dividerExchangeCardVoucher.setVisibility(View.GONE);
                    }
                });
    }
    /**
     * 头像、用户名、VIP面板点击
     */
    @OnClick({R.id.iv_user_avatar, R.id.rl_username, R.id.rl_vip_info_panel})
    public void onClick(View view) {
        // The avatar opens the profile page for logged-in users; others get login with the
        // down_to_up enter animation.
        if (view.getId() == R.id.iv_user_avatar) {
            if (UserHelper.isLogin()) {
                FlutterRouterHelper.openUserProfile();
            } else {
                LoginActivity.startLoginWithAnim(getActivity(), R.anim.down_to_up, R.anim.none);
            }
        } else if (view.getId() == R.id.rl_username) {
            // The username row does nothing when logged in and only offers login to logged-out
            // users.
            if (!UserHelper.isLogin()) {
                LoginActivity.startLoginWithAnim(getActivity(), R.anim.down_to_up, R.anim.none);
            }
        } else if (view.getId() == R.id.rl_vip_info_panel) {
            // The VIP panel opens the VIP market only when logged in.
            if (UserHelper.isLogin()) {
                VIPMarketActivity.launch(getActivity());
            } else {
                LoginActivity.startLoginWithAnim(getActivity(), R.anim.down_to_up, R.anim.none);
            }
        } else if (view.getId() == R.id.esiv_arrow) {
            if (UserHelper.isLogin()) {
                FlutterRouterHelper.openUserProfile();
            } else {
                LoginActivity.startLogin(getActivity());
            }
        }
    }

    /**
     * 我的收藏
     */
    @OnClick(R.id.llMineCollection)
    public void onLlMineCollectionClicked() {
        // Each entry below checks login at tap time and sends logged-out users to the login screen
        // instead.
        if (UserHelper.isLogin()) {
            ActivityUtils.startActivity(MyCollectActivity.class);
        } else {
            LoginActivity.startLogin(getActivity());
        }
    }

    /**
     * 我的订单
     */
    @OnClick(R.id.llMineOrder)
    public void onLlMineOrderClicked() {
        if (UserHelper.isLogin()) {
            ActivityUtils.startActivity(MyOrderActivity.class);
        } else {
            LoginActivity.startLogin(getActivity());
        }
    }

    /**
     * 兑换卡券
     */
    @OnClick(R.id.llExchangeCardVoucher)
    public void onLlExchangeCardVoucherClicked() {
        if (UserHelper.isLogin()) {
            RedeemCodeActivity.launch(getActivity());
        } else {
            // Unlike the other entries, login is started here with the extra argument redeem_code.
            LoginActivity.launch(getActivity(), "redeem_code");
        }
    }

    /**
     * 客服热线
     */
    @OnClick(R.id.llCustomerService)
    public void onLlCustomerServiceClicked() {
        // Opens the dialer prefilled with a fixed service number. ACTION_DIAL needs no call
        // permission because the user still has to press call.
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:13800000000"));
        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(phoneIntent);
    }

    /**
     * 执业证书检索
     */
    @OnClick(R.id.llMyCertificate)
    public void onLlMyCertificateClicked() {
        if (UserHelper.isLogin()) {
            ActivityUtils.startActivity(MyCertificateActivity.class);
        } else {
            LoginActivity.startLogin(getActivity());
        }
    }

    /**
     * 设置
     */
    @OnClick(R.id.llSettingAndHelp)
    public void onLlSettingAndHelpClicked() {
        // The settings screen is started by name through CoreEngine's plugin runner, with no extra
        // arguments.
        CoreEngine.create(mActivity).runNormalPlugin("SettingActivity",
                mActivity, null);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(MessageEvent event) {
        // 收到类型为43或3的消息时刷新页面
        if (event.getType() == 43 || event.getType() == 3) {
            // Messages of type 43 or 3 run initView again, which in this class re-checks only the
            // certificate row. The header and plugin rows are refreshed on resume or when the
            // fragment is shown.
            initView();
        }
    }

    /**
     * A missing setting counts as off, so VIP elements stay hidden until mSchoolService can return
     * a VIPSetting.
     */
    private boolean getVIPPluginIsOn() {
        VIPSetting vipSetting = mSchoolService.getSetting(VIPSetting.class);
        if (vipSetting == null) {
            return false;
        }
        return vipSetting.isEnabled();
    }

}
