/*
 * Runs the VIP membership market screen. It shows a pager of level cards, a horizontal list of
 * purchase terms (sell modes) for the level in view, free course and classroom counts, and the
 * courses and classrooms that level covers. initView checks the VIP setting, builds the adapters
 * and the presenter, then calls subscribe. The presenter answers with showVipInfo, which fills the
 * pager, picks the starting card and requests that level's courses and classrooms; these arrive in
 * showCoursesAndClassrooms. Paging, term snapping and term clicks all end in
 * invalidateVipTermPanel, which stores mVIPSellMode and sets the join button's text and tag; the
 * join click hands the level, mode and tag to the order screen.
 */
package com.weldemex.kuozhi.ui.vip.main;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.bean.event.MessageEvent;
import com.weldemex.kuozhi.bean.plugin.SimpleVip;
import com.weldemex.kuozhi.bean.plugin.VIPAdapterItemEntity;
import com.weldemex.kuozhi.bean.plugin.VIPCardItem;
import com.weldemex.kuozhi.bean.plugin.VipLevel;
import com.weldemex.kuozhi.bean.setting.VIPSetting;
import com.weldemex.kuozhi.bean.study.classroom.ClassroomBean;
import com.weldemex.kuozhi.bean.study.course.CourseProject;
import com.weldemex.kuozhi.bean.user.User;
import com.weldemex.kuozhi.module.school.service.ISchoolService;
import com.weldemex.kuozhi.module.school.service.SchoolServiceImpl;
import com.weldemex.kuozhi.module.user.dao.helper.ApiTokenUtils;
import com.weldemex.kuozhi.ui.base.standard.BaseActivity;
import com.weldemex.kuozhi.ui.order.confirm.ConfirmOrderActivity;
import com.weldemex.kuozhi.ui.study.goods.GoodsActivity;
import com.weldemex.kuozhi.ui.vip.helper.VIPUtils;
import com.weldemex.kuozhi.ui.vip.more.VipMoreRightsActivity;
import com.weldemex.kuozhi.ui.widget.ESContentLoadingLayout;
import com.weldemex.kuozhi.ui.widget.ESImageGetter;
import com.weldemex.kuozhi.util.CompatibleUtils;
import com.weldemex.kuozhi.util.gravitysnaphelper.GravitySnapHelper;
import com.weldemex.kuozhi.util.webview.html.EduTagHandler;

import java.util.ArrayList;
import java.util.List;

import utils.TimeUtils;
import utils.ToastUtils;

public class VIPMarketActivity extends BaseActivity<VIPMarketPresenter> implements VIPMarketContract.View {

    @BindView(R.id.tv_vip_intro)
    public TextView tvVIPIntro;

    @BindView(R.id.tv_vip_course_count)
    public TextView tvVIPCourseCount;

    @BindView(R.id.cv_course)
    public CardView cvCourse;

    @BindView(R.id.cv_classroom)
    public CardView cvClassroom;

    @BindView(R.id.tv_vip_classroom_count)
    public TextView tvVIPClassroomCount;

    @BindView(R.id.rv_vipTerm_options)
    public RecyclerView rvVipTermOptions;

    @BindView(R.id.tv_join_vip)
    public TextView tvJoinVip;

    @BindView(R.id.esl_loading)
    public ESContentLoadingLayout esLoading;

    @BindView(R.id.rv_vip_rights_course_and_classroom)
    public RecyclerView rvVipRightsCourseAndClassroom;

    @BindView(R.id.vp_vip_cards)
    public ViewPager vpVipCards;

    @BindView(R.id.v_gap)
    public View vGap;

    @BindView(R.id.ll_vip_select_term_panel)
    public LinearLayout llVipSelectTermPanel;

    @BindView(R.id.ll_vip_upgrade_panel)
    public LinearLayout llVIPUpgradePanel;

    @BindView(R.id.tv_vip_term_upgrade_deadline)
    public TextView tvVIPTermUpgradeDeadline;

    @BindView(R.id.ll_vip_no_rights_bg)
    public LinearLayout llVIPNoRightsBg;

    /**
     * Index of the card shown first; only initCurrentVIPLevelIndex writes it, and when it finds no
     * match the earlier value (0 by default) stays.
     */
    private int mCurrentVIPLevelIndex;

    /**
     * Term last picked by invalidateVipTermPanel; it is left unchanged when the level has no sell
     * modes.
     */
    private VipLevel.SellMode mVIPSellMode;

    /**
     * Level of the card last selected; the term callbacks, the join click and the more-rights
     * click all read it when they fire, not when they are created.
     */
    private VipLevel mCurrentVIPLevel;

    private VIPMarketCardPagerAdapter mVIPMarketCardPagerAdapter;

    private VIPTermOptionAdapter mVipTermsAdapter;

    private GravitySnapHelper mGravitySnapHelper;

    private VIPRightsAdapter mVIPRightsAdapter;

    private final ISchoolService mSchoolService = new SchoolServiceImpl();

    /**
     * A null setting does not close the screen, and with it the cards show yearly prices.
     */
    private VIPSetting mVipSetting;

    /**
     * Its VIP state picks the starting card and the branch of invalidateVipTermPanel; setUserVip
     * and updateUserInfo replace it after loading.
     */
    private User mUser;

    /**
     * 0 when the "id" extra is absent; a positive value picks the starting card, and
     * onPageSelected overwrites it with the level paged to.
     */
    private int mSelectedVipLevelId;

    /**
     * A school whose server supports the VIP market opens this screen; older ones get
     * VIPMainActivity instead.
     */
    public static void launch(Context context) {
        context.startActivity(CompatibleUtils.isSupportVersion(CompatibleUtils.SupportType.VIP_MARKET)
                ? new Intent(context, VIPMarketActivity.class) : new Intent(context, VIPMainActivity.class));
    }

    /**
     * Routes the same way as launch(Context), and also passes the level id as the "id" extra that
     * initView reads to choose the first card.
     */
    public static void launch(Context context, int id) {
        Intent intent = CompatibleUtils.isSupportVersion(CompatibleUtils.SupportType.VIP_MARKET)
                ? new Intent(context, VIPMarketActivity.class) : new Intent(context, VIPMainActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_vip_market;
    }

    @Override
    protected void initView() {
        initToolBar(getString(R.string.vip_main_title), true);
        mVipSetting = mSchoolService.getSetting(VIPSetting.class);
        // Only a setting that exists and is disabled closes the screen; the return keeps the
        // presenter from being built or subscribed.
        if (mVipSetting != null && !mVipSetting.isEnabled()) {
            ToastUtils.showShort("会员功能未开启");
            finish();
            return;
        }
        mUser = ApiTokenUtils.getUserInfo();
        mSelectedVipLevelId = getIntent().getIntExtra("id", 0);
        // Reload re-runs subscribe, which starts the whole load again; mPresenter is read when the
        // button is clicked, so assigning it later in this method is fine.
        esLoading.setReloadClickListener(view -> mPresenter.subscribe());
        rvVipRightsCourseAndClassroom.setHasFixedSize(true);
        rvVipRightsCourseAndClassroom.setNestedScrollingEnabled(false);
        mVIPMarketCardPagerAdapter = new VIPMarketCardPagerAdapter(mUser);
        mVipTermsAdapter = new VIPTermOptionAdapter(this);
        rvVipRightsCourseAndClassroom.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayout.HORIZONTAL);
        rvVipTermOptions.setLayoutManager(linearLayoutManager);
        // The presenter receives the VIP id only while the membership is active; expired or
        // non-VIP users use the id-less constructor, and with no saved user the id is 0.
        if (mUser != null && null != mUser.vip && mUser.isVIP()) {
            mPresenter = new VIPMarketPresenter(this, mUser.vip.id, mUser.id);
        } else {
            mPresenter = new VIPMarketPresenter(this, mUser == null ? 0 : mUser.id);
        }
        // Must come after the adapters exist, because the presenter's callbacks fill them.
        mPresenter.subscribe();
    }

    /**
     * A null vip, or one with level id 0, clears the user's VIP so the panel treats the user as
     * non-VIP; mUser must be non-null here.
     */
    @Override
    public void setUserVip(SimpleVip vip) {
        if (vip == null || vip.getLevelId() == 0) {
            mUser.setVip(null);
            return;
        }
        mUser.setVip(vip);
    }

    @Override
    public void showVipInfo(List<VipLevel> vipLevels, VipLevel vipLevel) {
        // With no levels there is nothing to sell, so the screen closes instead of showing an
        // empty pager.
        if (vipLevels == null || vipLevels.size() == 0) {
            ToastUtils.showShort(R.string.not_setting_vip_and_contact_school);
            finish();
            return;
        }
        // Clearing first means a second load replaces the cards instead of appending to them.
        mVIPMarketCardPagerAdapter.clear();
        for (VipLevel level : vipLevels) {
            mVIPMarketCardPagerAdapter.addVipCardItem(convert(level));
        }
        ShadowTransformer shadowTransformer = new ShadowTransformer(vpVipCards, mVIPMarketCardPagerAdapter);
        shadowTransformer.enableScaling(true);

        vpVipCards.setAdapter(mVIPMarketCardPagerAdapter);
        vpVipCards.setPageTransformer(false, shadowTransformer);
        // Keeps every card alive off screen; for 4 levels the limit is 3, so all 4 pages stay
        // built. ViewPager raises a value below 1, as with a single level, to its default of 1.
        vpVipCards.setOffscreenPageLimit(vipLevels.size() - 1);
        // The listener keeps this call's list, so a page position maps straight to an index in
        // vipLevels.
        vpVipCards.addOnPageChangeListener(new VIPViewPagerListener(vipLevels));

        mVIPMarketCardPagerAdapter.updateUser(mUser);
        // Order matters: the index is chosen first, then read into mCurrentVIPLevel, and only then
        // does the pager scroll to it.
        initCurrentVIPLevelIndex(vipLevels);
        mCurrentVIPLevel = vipLevels.get(mCurrentVIPLevelIndex);
        vpVipCards.setCurrentItem(mCurrentVIPLevelIndex, true);
        // A level with no sell modes leaves the terms adapter holding its previous list.
        if (isSellModeAvailable(mCurrentVIPLevel)) {
            mVipTermsAdapter.setSellModeList(mCurrentVIPLevel.getSellModes());
        }
        rvVipTermOptions.setAdapter(mVipTermsAdapter);
        // After a snap, the panel is redrawn only for a position that exists in the adapter and
        // differs from the current selection, so a snap that settles on the selected term does
        // nothing.
        mGravitySnapHelper = new GravitySnapHelper(Gravity.START, false, position -> {
            if (mVipTermsAdapter.getItemCount() > position && position != mVipTermsAdapter.getPosition()) {
                mVipTermsAdapter.setPosition(position);
                invalidateVipTermPanel(mCurrentVIPLevel, position);
            }
        });
        mGravitySnapHelper.attachToRecyclerView(rvVipTermOptions);
        // A click selects the term at once and scrolls it to the start; the snap callback that
        // follows then sees the same position and skips it.
        mVipTermsAdapter.setOnItemClickListener((view, index) -> {
            mGravitySnapHelper.smoothScrollToPosition(index);
            mVipTermsAdapter.setPosition(index);
            invalidateVipTermPanel(mCurrentVIPLevel, index);
        });
        mPresenter.getCoursesAndClassroomsByVIPId(mCurrentVIPLevel.getId());
        // Drawing the panel here also gives tvJoinVip its first tag before the click listener
        // below can run.
        invalidateVipTermPanel(mCurrentVIPLevel, 0);
        // The tag is set by invalidateVipTermPanel and is passed through as the order kind
        // together with the last selected sell mode.
        tvJoinVip.setOnClickListener(view -> {
            // The tag is empty when the user's level is higher than this one, so the button then
            // does nothing.
            if (!StringUtils.isEmpty(view.getTag().toString())) {
                ConfirmOrderActivity.launchVIPOrder(this, mCurrentVIPLevel, mVIPSellMode, view.getTag().toString());
            }
        });
    }

    /**
     * Turns a level into the card model. With buy type "month" the card gets the monthly price and
     * the unit "/月"; otherwise it gets the yearly price and "/年".
     */
    public VIPCardItem convert(VipLevel vipLevel) {
        VIPCardItem vipCardItem = new VIPCardItem();
        vipCardItem.setVipName(vipLevel.getName());
        vipCardItem.setIcon(vipLevel.getIcon());
        vipCardItem.setSeq(vipLevel.getSeq());
        // Only the buy type "month" shows the monthly price; any other value, or no setting,
        // shows the yearly price.
        if (mVipSetting != null && StringUtils.equals("month", mVipSetting.getBuyType())) {
            vipCardItem.setVipPrice(VIPUtils.getPriceInVip(vipLevel.getMonthPrice()));
            vipCardItem.setUnit("/月");
        } else {
            vipCardItem.setVipPrice(VIPUtils.getPriceInVip(vipLevel.getYearPrice()));
            vipCardItem.setUnit("/年");
        }
        vipCardItem.setBackground(vipLevel.getBackground());
        return vipCardItem;
    }

    /**
     * Builds one flat list for the rights adapter, where type 0 is the course header, 1 a course,
     * 2 the classroom header and 3 a classroom. For example, 2 courses and 1 classroom give 5
     * items of types 0, 1, 1, 2, 3.
     */
    @Override
    public void showCoursesAndClassrooms(List<CourseProject> courses, int courseCount, List<ClassroomBean> classrooms,
                                         int classroomCount) {
        List<VIPAdapterItemEntity> courseAndClassroom = new ArrayList<>();
        // A header is added only when its section has items, so an empty section shows nothing.
        if (courses.size() > 0) {
            VIPAdapterItemEntity vipAdapterItemEntity = new VIPAdapterItemEntity();
            // 0: course section title
            vipAdapterItemEntity.setType(0);
            courseAndClassroom.add(vipAdapterItemEntity);
            for (CourseProject course : courses) {
                VIPAdapterItemEntity adapterItem = new VIPAdapterItemEntity();
                adapterItem.setId(course.id);
                // Each course must carry a courseSet with a cover, and a price2, for these reads
                // to succeed.
                adapterItem.setCourseSetId(course.courseSet.id);
                adapterItem.setCover(course.courseSet.cover.middle);
                adapterItem.setTitle(course.courseSet.title);
                adapterItem.setSubtitle(course.getTitle());
                // An item counts as free only when its price is exactly 0.
                adapterItem.setFree(course.price2.getPrice() == 0);
                adapterItem.setPrice(VIPUtils.getPriceInVip(course.price2));
                adapterItem.setType(1);
                adapterItem.setSpec(course.spec);
                courseAndClassroom.add(adapterItem);
            }
        }
        if (classrooms.size() > 0) {
            VIPAdapterItemEntity vipAdapterItemEntity = new VIPAdapterItemEntity();
            // 2: classroom section title
            vipAdapterItemEntity.setType(2);
            courseAndClassroom.add(vipAdapterItemEntity);
            for (ClassroomBean classroom : classrooms) {
                VIPAdapterItemEntity adapterItem = new VIPAdapterItemEntity();
                adapterItem.setId(classroom.id);
                adapterItem.setCover(classroom.cover.middle);
                adapterItem.setTitle(classroom.title);
                adapterItem.setFree(classroom.price2.getPrice() == 0);
                adapterItem.setPrice(VIPUtils.getPriceInVip(classroom.price2));
                adapterItem.setType(3);
                adapterItem.setSpec(classroom.spec);
                courseAndClassroom.add(adapterItem);
            }
        }
        // With both lists empty, the list and the intro text are hidden together; otherwise a new
        // adapter replaces the old one on every call.
        if (courses.size() == 0 && classrooms.size() == 0) {
            rvVipRightsCourseAndClassroom.setVisibility(View.GONE);
            tvVIPIntro.setVisibility(View.GONE);
        } else {
            rvVipRightsCourseAndClassroom.setVisibility(View.VISIBLE);
            tvVIPIntro.setVisibility(View.VISIBLE);
            mVIPRightsAdapter = new VIPRightsAdapter(this, courseAndClassroom, courseCount, classroomCount);
            rvVipRightsCourseAndClassroom.setAdapter(mVIPRightsAdapter);
            // Header "more" clicks open the full rights list for the level in view, with type 0
            // for courses and type 2 for classrooms; any other type is ignored.
            mVIPRightsAdapter.setOnClickListener(new VIPRightsAdapter.VIPItemClickListener() {
                @Override
                public void onMoreClick(int type) {
                    if (type == 0) {
                        VipMoreRightsActivity.launch(VIPMarketActivity.this, mCurrentVIPLevel.getId(), "course");
                    } else if (type == 2) {
                        VipMoreRightsActivity.launch(VIPMarketActivity.this, mCurrentVIPLevel.getId(), "classroom");
                    }
                }

                @Override
                public void onItemClick(VIPAdapterItemEntity itemEntity) {
                    // A null item is ignored; otherwise the goods page opens with the item's spec
                    // goods id and spec id.
                    if (itemEntity == null) {
                        return;
                    }
                    GoodsActivity.launch(VIPMarketActivity.this, itemEntity.getSpec().getGoodsId(),
                            itemEntity.getSpec().getId());
                }
            });

        }
    }

    /**
     * A user that arrives before initView has built the card adapter is dropped, including when
     * initView closed the screen early.
     */
    @Override
    public void updateUserInfo(User user) {
        if (mVIPMarketCardPagerAdapter != null) {
            mUser = user;
            mVIPMarketCardPagerAdapter.updateUser(user);
        }
    }

    /**
     * These three calls switch the loading layout between loading, content and error, and the
     * error state shows the reload button set in initView.
     */
    @Override
    public void showLoading() {
        esLoading.showLoading();
    }

    @Override
    public void showComplete() {
        esLoading.hideLoading();
    }

    @Override
    public void showError() {
        esLoading.showError();
    }

    /**
     * Chooses the first card in priority order: the explicit level id, then the level of an active
     * or expired membership, then the first card.
     */
    private void initCurrentVIPLevelIndex(List<VipLevel> vipLevels) {
        // Each id that does not match resets the index to 0, so an id that is absent falls back to
        // the first card. For ids [3, 5, 7], an id of 5 gives index 1 and 9 gives 0.
        if (mSelectedVipLevelId > 0) {
            for (int index = 0; index < vipLevels.size(); index++) {
                if (vipLevels.get(index).getId() == mSelectedVipLevelId) {
                    mCurrentVIPLevelIndex = index;
                    return;
                } else {
                    mCurrentVIPLevelIndex = 0;
                }
            }
            return;
        }
        // Matches each level id against mUser.vip.id; if none matches, the index keeps its current
        // value.
        if (mUser.isVIP() || mUser.isVIPExpired()) {
            for (int index = 0; index < vipLevels.size(); index++) {
                if (vipLevels.get(index).getId() == mUser.vip.id) {
                    mCurrentVIPLevelIndex = index;
                    return;
                }
            }
        } else {
            mCurrentVIPLevelIndex = 0;
        }
    }

    @Override
    public void onReceiveMessage(MessageEvent event) {
        super.onReceiveMessage(event);
        // 17: user info updated
        if (event.getType() == 17) {
            mPresenter.initLoginUser();
        }
    }

    /**
     * Uses the list passed to showVipInfo, so pages and levels stay aligned only while that list
     * is unchanged.
     */
    class VIPViewPagerListener implements ViewPager.OnPageChangeListener {

        private final List<VipLevel> vipLevels;

        public VIPViewPagerListener(List<VipLevel> vipLevels) {
            this.vipLevels = vipLevels;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Switching cards makes that level current, replaces the terms only when the level has
         * any, redraws the panel for its first term, remembers its id and requests its courses and
         * classrooms.
         */
        @Override
        public void onPageSelected(int position) {
            mCurrentVIPLevel = vipLevels.get(position);
            List<VipLevel.SellMode> sellModeList = mCurrentVIPLevel.getSellModes();
            if (null != sellModeList && sellModeList.size() > 0) {
                mVipTermsAdapter.setSellModeList(mCurrentVIPLevel.getSellModes());
            }
            invalidateVipTermPanel(mCurrentVIPLevel, 0);
            mSelectedVipLevelId = mCurrentVIPLevel.getId();
            mPresenter.getCoursesAndClassroomsByVIPId(mCurrentVIPLevel.getId());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * position must be a valid index into the level's sell modes whenever that list is non-empty;
     * callers pass 0 or an adapter position.
     */
    private void invalidateVipTermPanel(VipLevel vipLevel, int position) {
        if (isSellModeAvailable(vipLevel)) {
            mVIPSellMode = vipLevel.getSellModes().get(position);
        }

        // The description is HTML; the image getter loads its images into tvVIPIntro and
        // EduTagHandler handles the app's custom tags.
        tvVIPIntro.setText(Html.fromHtml(vipLevel.getDescription(), new ESImageGetter(this, tvVIPIntro),
                new EduTagHandler()));

        // A count of 12 is shown as a large orange "12" followed by a smaller dark "个"; a count of
        // 0 hides the card.
        if (vipLevel.getFreeCourseNum() == 0) {
            cvCourse.setVisibility(View.GONE);
        } else {
            cvCourse.setVisibility(View.VISIBLE);
            SpanUtils.with(tvVIPCourseCount)
                    .append(vipLevel.getFreeCourseNum() + "")
                    .setFontSize(getResources().getDimensionPixelSize(R.dimen.font_t6))
                    .setForegroundColor(getResources().getColor(R.color.bg_FF7E0F))
                    .append("个")
                    .setFontSize(getResources().getDimensionPixelSize(R.dimen.font_t3))
                    .setForegroundColor(getResources().getColor(R.color.font_333333))
                    .create();
        }

        if (vipLevel.getFreeClassroomNum() == 0) {
            cvClassroom.setVisibility(View.GONE);
        } else {
            cvClassroom.setVisibility(View.VISIBLE);
            SpanUtils.with(tvVIPClassroomCount)
                    .append(vipLevel.getFreeClassroomNum() + "")
                    .setFontSize(getResources().getDimensionPixelSize(R.dimen.font_t6))
                    .setForegroundColor(getResources().getColor(R.color.bg_FF7E0F))
                    .append("个")
                    .setFontSize(getResources().getDimensionPixelSize(R.dimen.font_t3))
                    .setForegroundColor(getResources().getColor(R.color.font_333333))
                    .create();
        }

        // The gap shows only when both count cards are visible.
        if (vipLevel.getFreeCourseNum() == 0 || vipLevel.getFreeClassroomNum() == 0) {
            vGap.setVisibility(View.GONE);
        } else {
            vGap.setVisibility(View.VISIBLE);
        }

        // When the level has no free courses and no free classrooms, the no-rights background
        // takes their place.
        if (vipLevel.getFreeCourseNum() == 0 && vipLevel.getFreeClassroomNum() == 0) {
            llVIPNoRightsBg.setVisibility(View.VISIBLE);
        } else {
            llVIPNoRightsBg.setVisibility(View.GONE);
        }
        // Compares the user's seq with the level's. An active member at the same seq renews, a
        // higher seq gets a disabled button, and a lower seq gets an upgrade with the deadline
        // shown; an expired member at the same seq gets "renew", and all others get "new". For
        // example, user seq 2 and level seq 3 lead to upgrade.
        if (mUser.isVIP() && mUser.vip.seq == vipLevel.getSeq()) {
            llVipSelectTermPanel.setVisibility(isSellModeAvailable(vipLevel) ? View.VISIBLE : View.GONE);
            rvVipTermOptions.setVisibility(isSellModeAvailable(vipLevel) ? View.VISIBLE : View.GONE);
            llVIPUpgradePanel.setVisibility(View.GONE);
            tvVIPTermUpgradeDeadline.setVisibility(View.GONE);
            if (isSellModeAvailable(vipLevel)) {
                tvJoinVip.setVisibility(View.VISIBLE);
                tvJoinVip.setText(getString(R.string.vip_join_renew, vipLevel.getSellModes().get(position).getTitle()));
            } else {
                tvJoinVip.setVisibility(View.GONE);
            }
            tvJoinVip.setBackgroundResource(R.drawable.bg_join_vip);
            tvJoinVip.setTag("renew");
        } else if (mUser.isVIP() && mUser.vip.seq > vipLevel.getSeq()) {
            llVipSelectTermPanel.setVisibility(isSellModeAvailable(vipLevel) ? View.VISIBLE : View.GONE);
            rvVipTermOptions.setVisibility(isSellModeAvailable(vipLevel) ? View.VISIBLE : View.GONE);
            llVIPUpgradePanel.setVisibility(View.GONE);
            tvVIPTermUpgradeDeadline.setVisibility(View.GONE);
            tvJoinVip.setText(R.string.vip_level_high_than_specific);
            tvJoinVip.setBackgroundResource(R.drawable.bg_join_vip_disabled);
            tvJoinVip.setTag("");
        } else if (mUser.isVIP() && mUser.vip.seq < vipLevel.getSeq()) {
            llVipSelectTermPanel.setVisibility(View.GONE);
            rvVipTermOptions.setVisibility(View.GONE);
            llVIPUpgradePanel.setVisibility(View.VISIBLE);
            tvVIPTermUpgradeDeadline.setVisibility(View.VISIBLE);
            // The deadline is the user's membership deadline in milliseconds, formatted with the
            // simple date format.
            tvVIPTermUpgradeDeadline.setText(getString(R.string.vip_deadline,
                    TimeUtils.getTime(TimeUtils.SIMPLE_DATE_FORMAT, mUser.vip.getDeadlineWithMillisecond())));
            tvJoinVip.setVisibility(View.VISIBLE);
            tvJoinVip.setText(R.string.vip_join_upgrade_specific);
            tvJoinVip.setBackgroundResource(R.drawable.bg_join_vip);
            tvJoinVip.setTag("upgrade");
        } else if (mUser.isVIPExpired() && mUser.vip.seq == vipLevel.getSeq()) {
            llVipSelectTermPanel.setVisibility(isSellModeAvailable(vipLevel) ? View.VISIBLE : View.GONE);
            rvVipTermOptions.setVisibility(isSellModeAvailable(vipLevel) ? View.VISIBLE : View.GONE);
            llVIPUpgradePanel.setVisibility(View.GONE);
            tvVIPTermUpgradeDeadline.setVisibility(View.GONE);
            if (isSellModeAvailable(vipLevel)) {
                tvJoinVip.setVisibility(View.VISIBLE);
                tvJoinVip.setText(getString(R.string.vip_join_new, vipLevel.getSellModes().get(position).getTitle()));
            } else {
                tvJoinVip.setVisibility(View.GONE);
            }
            tvJoinVip.setBackgroundResource(R.drawable.bg_join_vip);
            tvJoinVip.setTag("renew");
        } else {
            llVipSelectTermPanel.setVisibility(isSellModeAvailable(vipLevel) ? View.VISIBLE : View.GONE);
            rvVipTermOptions.setVisibility(isSellModeAvailable(vipLevel) ? View.VISIBLE : View.GONE);
            llVIPUpgradePanel.setVisibility(View.GONE);
            tvVIPTermUpgradeDeadline.setVisibility(View.GONE);
            if (isSellModeAvailable(vipLevel)) {
                tvJoinVip.setVisibility(View.VISIBLE);
                tvJoinVip.setText(getString(R.string.vip_join_new, vipLevel.getSellModes().get(position).getTitle()));
            } else {
                tvJoinVip.setVisibility(View.GONE);
            }
            tvJoinVip.setBackgroundResource(R.drawable.bg_join_vip);
            tvJoinVip.setTag("new");
        }
    }

    /**
     * True only for a non-null, non-empty list; every sellModes get(position) in this class sits
     * behind this check.
     */
    private boolean isSellModeAvailable(VipLevel vipLevel) {
        return vipLevel.getSellModes() != null && vipLevel.getSellModes().size() > 0;
    }

}
