/*
 * Checks app rules that need no server, each with fixed inputs and exact expected outputs. It
 * covers which features a school server version unlocks and how a goods Specs JSON maps to an
 * access code, button text and colour. It also covers what the registration, IM and upgrade
 * parameter maps contain, and how H5 page URLs are built from the host. The last checks cover how
 * byte counts are formatted and how a scheme is added to a bare host.
 */
package org.peldedex.cda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.bean.plugin.VipLevel;
import com.weldemex.kuozhi.bean.school.SiteInfo;
import com.weldemex.kuozhi.bean.study.goods.Specs;
import com.weldemex.kuozhi.module.school.dao.file.SchoolSharedPrefImpl;
import com.weldemex.kuozhi.ui.study.goods.helper.GoodsSpcesAccessHelper;
import com.weldemex.kuozhi.util.CompatibleUtils;
import com.weldemex.kuozhi.util.ConvertUtilsEx;
import com.weldemex.kuozhi.util.DeviceParamHelper;
import com.weldemex.kuozhi.util.H5RouterHelper;
import com.weldemex.kuozhi.util.http.HttpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import utils.GsonUtils;

/** Version gates, access codes, device maps, H5 addresses, sizes and URLs. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void featuresFollowTheSchoolServerVersion() {
        // isSupportVersion without a version argument reads the saved current site's version, so
        // saving 8.8.4 here sets what the first two checks compare against.
        new SchoolSharedPrefImpl().saveCurrentSiteInfo(new SiteInfo("s", "", "", "", "8.8.4"));
        assertTrue(CompatibleUtils.isSupportVersion(CompatibleUtils.SupportType.CERTIFICATE_SUPPORT));
        assertFalse(CompatibleUtils.isSupportVersion(CompatibleUtils.SupportType.VIP_MARKET));
        // With an explicit version the saved one is ignored, and 8.8.3 falls below the certificate
        // minimum that 8.8.4 meets.
        assertFalse(CompatibleUtils.isSupportVersion(CompatibleUtils.SupportType.CERTIFICATE_SUPPORT, "8.8.3"));
        assertTrue(CompatibleUtils.isSupportVersion(CompatibleUtils.SupportType.ITEM_BANK_FAVORITE_SUPPORT, "8.10.0"));
        assertTrue(CompatibleUtils.isSupportVersion(CompatibleUtils.SupportType.VIP_MARKET, "21.1.7"));
        // An empty version string gives false rather than throwing.
        assertFalse(CompatibleUtils.isSupportVersion(CompatibleUtils.SupportType.SMS_SUPPORT, ""));
        assertFalse("no minimum of its own", CompatibleUtils.isSupportVersion(CompatibleUtils.SupportType.THREAD_SUPPORT, "99.9.9"));
    }

    /**
     * Parses the JSON into Specs with the same Gson helper the app uses and returns the helper's
     * map, so each case can be written as one JSON literal.
     */
    private static Map<String, String> access(String json) {
        return GoodsSpcesAccessHelper.getAccessInfo(GsonUtils.parseJson(json, Specs.class));
    }

    /**
     * The colour is compared as the decimal text of the resource id, because the map stores every
     * value as a String.
     */
    private static void assertAccess(String code, String info, int color, Map<String, String> access) {
        assertEquals(code, access.get(GoodsSpcesAccessHelper.ACCESS_CODE_KEY));
        assertEquals(info, access.get(GoodsSpcesAccessHelper.ACCESS_CODE_VALUE));
        assertEquals(String.valueOf(color), access.get(GoodsSpcesAccessHelper.ACCESS_BUTTON_COLOR));
    }

    @Test
    public void accessCodesGiveJoinModeTextAndColour() {
        // The same success code gives different modes. With canVipJoin a paid item is free to
        // members, with originPrice 0 it is free to everyone, and an existing member disables the
        // button.
        assertAccess("free", "会员免费兑换", R.color.color_F57A65,
                access("{\"access\":{\"code\":\"success\"},\"canVipJoin\":true,\"originPrice\":99}"));
        assertAccess("disabled", "课程学员已存在", R.color.secondary_font_color,
                access("{\"access\":{\"code\":\"member.member_exist\"},\"canVipJoin\":true,\"originPrice\":99}"));
        assertAccess("not_free", "立即购买", R.color.color_F57A65,
                access("{\"access\":{\"code\":\"user.not_login\"},\"originPrice\":99}"));
        assertAccess("free", "免费加入", R.color.color_F57A65,
                access("{\"access\":{\"code\":\"success\"},\"originPrice\":0}"));
        assertAccess("disabled", "班级无法学习，请联系老师", R.color.color_88F57A65,
                access("{\"access\":{\"code\":\"classroom.not_buyable\"},\"originPrice\":0}"));
        // For the VIP-only way the text is built from vipLevelInfo.name, so 黄金会员 gives 黄金会员免费.
        assertAccess("disabled", "黄金会员免费", R.color.color_F57A65,
                access("{\"access\":{\"code\":\"course.only_vip_join_way\"},\"vipLevelInfo\":{\"name\":\"黄金会员\"}}"));
        // An unknown code falls back to disabled, with empty text and the normal colour.
        assertAccess("disabled", "", R.color.color_F57A65, access("{\"access\":{\"code\":\"something.new\"}}"));
    }

    @Test
    public void deviceMapsH5AddressesSizesAndUrls() {
        // Registration reuses the imei value as deviceSn, and the IM map reuses it as deviceToken.
        // The resolution has the form digits x digits.
        Map<String, String> registration = DeviceParamHelper.getRegisterPlatformInfo();
        assertEquals(registration.get("imei"), registration.get("deviceSn"));
        assertTrue(registration.get("screenresolution").matches("\\d+x\\d+"));
        assertEquals(registration.get("imei"), DeviceParamHelper.getIMPlatformInfo().get("deviceToken"));
        // The upgrade map and the H5 URLs read host and domain from the application object, so
        // both are set before they are built.
        WeldemexApp.app.host = "http://s.example";
        WeldemexApp.app.domain = "s.example";
        Map<String, String> upgrade = DeviceParamHelper.getUpgradeParams();
        assertEquals("4.13.37", upgrade.get("version"));
        assertEquals("s.example", upgrade.get("schoolUrl"));

        // An H5 address is the host, then /h5/index.html#/, then a route, with any id appended
        // last.
        assertEquals("http://s.example/h5/index.html#/webview/certificate/detail/12", H5RouterHelper.getCourseCertificateDetailUrl(12));
        assertEquals("http://s.example/h5/index.html#/course/explore/new", H5RouterHelper.getCourseUrl());

        // 1572864 is 1.5 × 1024 × 1024, so sizes use powers of 1024 with one decimal place. A
        // negative size gives 0M.
        assertEquals("1.5MB", ConvertUtilsEx.convertFromBytes(1572864));
        // The L forces long arithmetic, because 2 × 1024³ = 2147483648 overflows int.
        assertEquals("2.0GB", ConvertUtilsEx.convertFromBytes(2L * 1024 * 1024 * 1024));
        assertEquals("0M", ConvertUtilsEx.convertFromBytes(-1));

        assertEquals("http://s.example", HttpHelper.completeWithHttp("s.example"));
        assertEquals("https://s.example", HttpHelper.completeWithHttp("https://s.example"));
    }
}
