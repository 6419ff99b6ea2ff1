/*
 * Opens VIPMarketActivity after saving a site, a VIP setting and a login, then reads the screen's
 * cards, term list, join button and rights list and checks where taps lead. market() does that
 * setup in order and waits for the screen to settle. page() turns the card pager, and assertJoin,
 * shown and next read the outcome. Tests that change the server's data restore it in finally,
 * because one server serves the whole class. The tall screen in @Config lets more list rows be
 * laid out at once, which getChildAt and texts depend on.
 */
package org.peldedex.cda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.bean.plugin.VipLevel;
import com.weldemex.kuozhi.bean.school.SiteInfo;
import com.weldemex.kuozhi.bean.setting.VIPSetting;
import com.weldemex.kuozhi.module.school.dao.file.SchoolSharedPrefImpl;
import com.weldemex.kuozhi.module.school.dao.file.SettingSharedPrefImpl;
import com.weldemex.kuozhi.ui.order.confirm.ConfirmOrderActivity;
import com.weldemex.kuozhi.ui.study.goods.GoodsActivity;
import com.weldemex.kuozhi.ui.vip.main.VIPMarketActivity;
import com.weldemex.kuozhi.ui.vip.more.VipMoreRightsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The VIP market against the stand-in server (levels: 白银 seq 1, 黄金 seq 2, 钻石 seq 3 with no terms). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class VipMarketTest extends SchoolServerTest {

    /**
     * The site with this server's URL, the VIP setting and the login are all saved before the
     * activity starts, so the screen finds them when it opens. Calling this twice in one test logs
     * in the second user and opens a second screen.
     */
    private static Activity market(String user, boolean enabled, String buyType) {
        new SchoolSharedPrefImpl().saveCurrentSiteInfo(new SiteInfo("s", "", TestApp.server.url(), "", "99.3.0"));
        VIPSetting setting = new VIPSetting();
        setting.setEnabled(enabled);
        setting.setBuyType(buyType);
        new SettingSharedPrefImpl().saveVipSetting(setting);
        TestApp.login(user);
        Activity market = Screens.start(VIPMarketActivity.class, null);
        Screens.settle();
        return market;
    }

    private static void page(Activity market, int index) {
        ((ViewPager) market.findViewById(R.id.vp_vip_cards)).setCurrentItem(index, false);
        Screens.settle();
    }

    private static void assertJoin(Activity market, String text, String tag) {
        TextView join = market.findViewById(R.id.tv_join_vip);
        // A hidden button is compared as null text, so a test can assert that there is no join
        // button; the tag is still checked in that case.
        assertEquals(text, join.getVisibility() == View.VISIBLE ? join.getText().toString() : null);
        assertEquals(tag, join.getTag());
    }

    private static boolean shown(Activity market, int id) {
        return market.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static Intent next(Activity activity, Class<?> expected) {
        // Takes the next intent Robolectric recorded for this activity; if none was started,
        // intent is null and the line below throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void marketShowsLevelsTermsAndRightsAndJoinOpensTheOrder() {
        Activity market = market("student", true, "month");
        ViewPager cards = market.findViewById(R.id.vp_vip_cards);
        // The data has three levels, 白银, 黄金 and 钻石; index 1 is 黄金, the level the student holds.
        assertEquals(3, cards.getAdapter().getCount());
        assertEquals("the user's own level first", 1, cards.getCurrentItem());
        assertTrue(Screens.texts(cards).containsAll(java.util.Arrays.asList("黄金会员", "当前等级", "¥60.00/月")));
        RecyclerView terms = market.findViewById(R.id.rv_vipTerm_options);
        // 黄金 has two terms; the button starts on the 3-month one, and the second row is the
        // 12-month term.
        assertEquals(2, terms.getAdapter().getItemCount());
        assertJoin(market, "立即续费（3个月）", "renew");

        RecyclerView rights = market.findViewById(R.id.rv_vip_rights_course_and_classroom);
        // Texts of the laid-out rows in order: per section a heading with its count and a more
        // link, then name, plan and price for each course or classroom.
        assertEquals(java.util.Arrays.asList("会员免费课程（2）", "更多 ›", "数据结构与算法", "默认教学计划", "¥199.00",
                "Spring 实战", "默认教学计划", "免费", "会员免费班级（1）", "更多 ›", "Java 全栈就业班", "¥999.00"),
                Screens.texts(rights));
        assertEquals("2个", ((TextView) market.findViewById(R.id.tv_vip_course_count)).getText().toString());

        // Picking the second term changes the button text but keeps the renew tag, which is passed
        // on as order_kind below.
        Screens.click(terms.getChildAt(1));
        assertJoin(market, "立即续费（12个月）", "renew");
        Screens.click(market.findViewById(R.id.tv_join_vip));
        Intent order = next(market, ConfirmOrderActivity.class);
        assertEquals("黄金会员", ((VipLevel) order.getSerializableExtra("vip_level")).getName());
        assertEquals("12个月", ((VipLevel.SellMode) order.getSerializableExtra("sell_mode")).getTitle());
        assertEquals("renew", order.getStringExtra("order_kind"));

        // Child 0 is the course section's header and child 1 its first course; opening that course
        // passes its goods and specs ids from the data.
        Screens.click(rights.getChildAt(0).findViewById(R.id.tv_rights_more));
        assertEquals("course", next(market, VipMoreRightsActivity.class).getStringExtra("type"));
        Screens.click(rights.getChildAt(1));
        Intent goods = next(market, GoodsActivity.class);
        assertEquals(12, goods.getIntExtra("goods_id", 0));
        assertEquals(102, goods.getIntExtra("specs_id", 0));
    }

    @Test
    public void joinButtonFollowsTheUsersLevel() {
        Activity market = market("student", true, "month");
        // Page 0 is 白银, below the student's 黄金, so the button says the user already has a higher
        // level, its tag is empty, and a click starts nothing.
        page(market, 0);
        assertJoin(market, "您已是更高等级的会员", "");
        Screens.click(market.findViewById(R.id.tv_join_vip));
        assertNull("a lower level can't be bought", shadowOf(market).getNextStartedActivity());
        // Page 2 is 钻石, above the student's level: the button turns to upgrade, the upgrade panel
        // shows the current deadline, and the no-rights background is shown.
        page(market, 2);
        assertJoin(market, "立即升级", "upgrade");
        assertTrue(shown(market, R.id.ll_vip_upgrade_panel));
        assertEquals("有效期至 2030-06-30", ((TextView) market.findViewById(R.id.tv_vip_term_upgrade_deadline)).getText().toString());
        assertTrue(shown(market, R.id.ll_vip_no_rights_bg));

        // The user named expired opens on page 0, and the button offers a 1-month term tagged
        // renew, unlike newbie's new tag below.
        Activity expired = market("expired", true, "month");
        assertEquals(0, ((ViewPager) expired.findViewById(R.id.vp_vip_cards)).getCurrentItem());
        assertJoin(expired, "立即开通（1个月）", "renew");
    }

    @Test
    public void newMemberSeesYearlyPricesAndNoJoinForALevelWithoutTerms() {
        // buyType year switches the cards to yearly prices; newbie's button carries the new tag.
        Activity market = market("newbie", true, "year");
        assertTrue(Screens.texts(market.findViewById(R.id.vp_vip_cards)).contains("¥300.00/年"));
        assertJoin(market, "立即开通（1个月）", "new");
        // Page 2 is 钻石, which has no terms, so both the button (null text) and the term panel are
        // hidden while the tag stays new.
        page(market, 2);
        assertJoin(market, null, "new");
        assertTrue(!shown(market, R.id.ll_vip_select_term_panel));
    }

    @Test
    public void vipSwitchedOffOrNoLevelsClosesWithAToast() {
        // With VIP disabled in the saved setting, the screen finishes right after opening and
        // shows a toast.
        Activity off = market("student", false, "month");
        assertTrue(off.isFinishing());
        assertEquals("会员功能未开启", ShadowToast.getTextOfLatestToast());

        JsonObject data = TestApp.server.data();
        JsonArray levels = data.getAsJsonArray("vipLevels");
        // Replaced with an empty array in the live data and put back in finally, since later tests
        // in the class share the server.
        data.add("vipLevels", new JsonArray());
        try {
            Activity none = market("student", true, "month");
            assertTrue(none.isFinishing());
            assertEquals("网校还没有设置会员等级，请联系网校", ShadowToast.getTextOfLatestToast());
        } finally {
            data.add("vipLevels", levels);
        }
    }

    @Test
    public void opensWithNoSavedUserOrNoVipSetting() {
        new SchoolSharedPrefImpl().saveCurrentSiteInfo(new SiteInfo("s", "", TestApp.server.url(), "", "99.3.0"));
        // Started without market(): no VIP setting and no login have been saved yet.
        Activity guest = Screens.start(VIPMarketActivity.class, null);
        Screens.settle();
        assertTrue("no user: the server refuses, the retry text shows", Screens.texts(guest).contains("加载失败，点击重试"));

        // The same app run, now logged in but still with no VIP setting saved.
        TestApp.login("newbie");
        Activity market = Screens.start(VIPMarketActivity.class, null);
        Screens.settle();
        assertTrue("no VIP setting: yearly prices", Screens.texts(market.findViewById(R.id.vp_vip_cards)).contains("¥300.00/年"));
    }
}
