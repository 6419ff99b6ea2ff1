/*
 * Maps a goods spec's access code and price to the join button shown to the user, returned as a
 * map with three entries: join mode, label text and color resource id. A VIP-joinable spec goes
 * straight to a free member exchange, unless the code says the user is already a member or the
 * purchase or study period has expired. Otherwise a switch picks the mode, label and color for
 * each code. A final check then turns any mode that is not disabled into a free join when the
 * original price is zero.
 */
package com.weldemex.kuozhi.ui.study.goods.helper;

import com.blankj.utilcode.util.StringUtils;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.bean.plugin.VipLevel;
import com.weldemex.kuozhi.bean.study.goods.Specs;

import java.util.LinkedHashMap;
import java.util.Map;

public class GoodsSpcesAccessHelper {
    /**
     * Join mode values stored under ACCESS_CODE_KEY; callers compare against these to decide how
     * the button acts.
     */
    public static final String JOIN_DISABLED = "disabled";
    public static final String JOIN_BY_FREE = "free";
    public static final String JOIN_BY_NOT_FREE = "not_free";

    /**
     * Map keys for the join mode, the label text, and the color resource id written as a decimal
     * string, which callers must parse back to an int.
     */
    public static final String ACCESS_CODE_KEY = "code";
    public static final String ACCESS_CODE_VALUE = "info";
    public static final String ACCESS_BUTTON_COLOR = "button_color";

    public static Map<String, String> getAccessInfo(Specs specs) {
        String accessCode = specs.getAccess().code;
        boolean canVipJoin = specs.isCanVipJoin();

        // Insertion order keeps the entries as code, label, color.
        Map<String, String> access = new LinkedHashMap<>();
        // 需要VIP加入，且满足加入条件时
        if (canVipJoin && !StringUtils.equals("member.member_exist", accessCode)
                && !StringUtils.equals("course.buy_expired", accessCode)
                && !StringUtils.equals("classroom.buy_expired", accessCode)
                && !StringUtils.equals("course.expired", accessCode)
                && !StringUtils.equals("classroom.expired", accessCode)) {
            access.put(ACCESS_CODE_KEY, JOIN_BY_FREE);
            access.put(ACCESS_CODE_VALUE, "会员免费兑换");
            access.put(ACCESS_BUTTON_COLOR, String.valueOf(R.color.color_F57A65));
            return access;
        }

        String accessDesc = "";
        String joinMode = "";
        int buttonColor;
        // Only success and user.not_login give a purchasable mode; every other listed code, and
        // any unknown one, disables joining.
        switch (accessCode) {
            case "success":
            case "user.not_login":
                joinMode = JOIN_BY_NOT_FREE;
                accessDesc = "立即购买";
                buttonColor = R.color.color_F57A65;
                break;
            case "user.locked":
                joinMode = JOIN_DISABLED;
                accessDesc = "用户被锁定";
                buttonColor = R.color.secondary_font_color;
                break;
            case "member.member_exist":
                joinMode = JOIN_DISABLED;
                accessDesc = "课程学员已存在";
                buttonColor = R.color.secondary_font_color;
                break;
            case "course.reach_max_student_num":
            case "classroom.reach_max_student_num":
                joinMode = JOIN_DISABLED;
                accessDesc = "学员达到上限";
                buttonColor = R.color.secondary_font_color;
                break;
            case "course.not_found":
            case "classroom.not_found":
                joinMode = JOIN_DISABLED;
                accessDesc = "计划不存在";
                buttonColor = R.color.secondary_font_color;
                break;
            case "course.unpublished":
                joinMode = JOIN_DISABLED;
                accessDesc = "课程未发布";
                buttonColor = R.color.secondary_font_color;
                break;
            case "classroom.unpublished":
                joinMode = JOIN_DISABLED;
                accessDesc = "班级未发布";
                buttonColor = R.color.secondary_font_color;
                break;
            case "course.closed":
                joinMode = JOIN_DISABLED;
                accessDesc = "课程已关闭";
                buttonColor = R.color.secondary_font_color;
                break;
            case "classroom.closed":
                joinMode = JOIN_DISABLED;
                accessDesc = "班级已关闭";
                buttonColor = R.color.secondary_font_color;
                break;
            case "course.not_buyable":
                joinMode = JOIN_DISABLED;
                accessDesc = "课程无法学习，请联系老师";
                buttonColor = R.color.color_88F57A65;
                break;
            case "classroom.not_buyable":
                joinMode = JOIN_DISABLED;
                accessDesc = "班级无法学习，请联系老师";
                buttonColor = R.color.color_88F57A65;
                break;
            case "course.buy_expired":
            case "classroom.buy_expired":
                joinMode = JOIN_DISABLED;
                accessDesc = "购买有效期已过";
                buttonColor = R.color.secondary_font_color;
                break;
            case "course.expired":
            case "classroom.expired":
                joinMode = JOIN_DISABLED;
                accessDesc = "学习有效期已过";
                buttonColor = R.color.secondary_font_color;
                break;
            case "course.only_vip_join_way":
            case "classroom.only_vip_join_way":
                joinMode = JOIN_DISABLED;
                // A missing VIP level leaves only the free suffix in the label, so a level named
                // Gold gives Gold免费 while null gives 免费.
                VipLevel vipLevel = specs.getVipLevelInfo();
                accessDesc = String.format("%s免费", vipLevel != null ? vipLevel.getName() : "");
                buttonColor = R.color.color_F57A65;
                break;
            // Unrecognized codes keep the empty starting description and get the highlight color.
            default:
                joinMode = JOIN_DISABLED;
                buttonColor = R.color.color_F57A65;
                break;
        }
        // 判断当前价格是否为 0
        if (!StringUtils.equals(JOIN_DISABLED, joinMode) && specs.getOriginPrice() == 0.00f) {
            access.put(ACCESS_CODE_KEY, JOIN_BY_FREE);
            access.put(ACCESS_CODE_VALUE, "免费加入");
            access.put(ACCESS_BUTTON_COLOR, String.valueOf(R.color.color_F57A65));
            return access;
        }
        access.put(ACCESS_CODE_KEY, joinMode);
        access.put(ACCESS_CODE_VALUE, accessDesc);
        access.put(ACCESS_BUTTON_COLOR, String.valueOf(buttonColor));
        return access;
    }

}
