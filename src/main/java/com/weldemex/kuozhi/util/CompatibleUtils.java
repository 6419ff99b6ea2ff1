/*
 * Decides whether a feature can be used by comparing the school's server version with a minimum
 * version fixed for each feature. SupportType lists the feature ids as int constants.
 * isSupportVersion(type, version) maps an id to its threshold with a switch, and the one-argument
 * overload fills in the version from SchoolServiceImpl. A feature counts as supported when
 * CheckVersionUtils.compareVersion returns 0 or 1 for the school version against the threshold.
 */
package com.weldemex.kuozhi.util;

import android.text.TextUtils;

import androidx.annotation.IntDef;

import com.weldemex.kuozhi.module.school.service.SchoolServiceImpl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CompatibleUtils {

    /**
     * IntDef with SOURCE retention is only a lint check on callers; at runtime any int can reach
     * isSupportVersion, and unknown values take the default branch.
     */
    @IntDef({
            SupportType.SMS_SUPPORT,
            SupportType.TASK_SUPPORT,
            SupportType.TASKGAMMA_SUPPORT,
            SupportType.QUICKLOGIN_SUPPORT,
            SupportType.BINDING_SUPPORT,
            SupportType.NEW_V3_API,
            SupportType.TESTPAPER_SUPPORT,
            SupportType.THREAD_SUPPORT,
            SupportType.OPTIMIZE_PAGE_PATH,
            SupportType.DESTROY_ACCOUNT_SUPPORT,
            SupportType.STUDY_UPLOAD_SUPPORT,
            SupportType.QUESTION_MARKER_AND_ITEM_BANK_SUPPORT,
            SupportType.ITEM_BANK_EXERCISE_SUPPORT,
            SupportType.ITEM_BANK_FAVORITE_SUPPORT,
            SupportType.CERTIFICATE_SUPPORT,
            SupportType.GOODS_SUPPORT,
            SupportType.STUDY_TIME_UP,
            SupportType.PASS_SDK_SUPPORT,
            SupportType.DATA_VISUALIZE,
            SupportType.VIP_MARKET,
            SupportType.ALLTYPE_SUPPORT,
            SupportType.API_SIGN
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface SupportType {

        // These values are the switch keys in isSupportVersion, so each must stay unique; their
        // order in the IntDef list does not matter.
        int SMS_SUPPORT = 1;
        int TASK_SUPPORT = 2;
        int TASKGAMMA_SUPPORT = 3;
        int ALLTYPE_SUPPORT = 4;
        int QUICKLOGIN_SUPPORT = 5;
        int NEW_V3_API = 6;
        int TESTPAPER_SUPPORT = 7;
        int BINDING_SUPPORT = 8;
        int THREAD_SUPPORT = 9;
        int OPTIMIZE_PAGE_PATH = 10;
        int DESTROY_ACCOUNT_SUPPORT = 11;
        int STUDY_UPLOAD_SUPPORT = 12;
        int QUESTION_MARKER_AND_ITEM_BANK_SUPPORT = 13;
        int ITEM_BANK_FAVORITE_SUPPORT = 14;
        int ITEM_BANK_EXERCISE_SUPPORT = 15;
        int CERTIFICATE_SUPPORT = 16;
        int GOODS_SUPPORT = 17;
        int STUDY_TIME_UP = 18;
        int PASS_SDK_SUPPORT = 19;
        int DATA_VISUALIZE = 20;
        int VIP_MARKET = 21;
        int API_SIGN = 22;
    }

    public static boolean isSupportVersion(@SupportType int supportType) {
        // Creates a new SchoolServiceImpl on each call to read the stored school version.
        return isSupportVersion(supportType, new SchoolServiceImpl().getSchoolVersion());
    }


    /**
     * 判断相应功能是否在支持服务端版本范围内
     */
    public static boolean isSupportVersion(@SupportType int supportType, String schoolVersion) {
        // A null or empty school version means no feature is supported.
        if (TextUtils.isEmpty(schoolVersion)) {
            return false;
        }
        String supportVersion;
        // Example: a school version of 8.3.5 checked for TASK_SUPPORT meets the threshold 8.3.5
        // exactly and returns true. Checked for QUICKLOGIN_SUPPORT, the threshold is 8.3.40; if
        // compareVersion orders each part numerically, the result is false.
        switch (supportType) {
            case SupportType.SMS_SUPPORT:
                supportVersion = "8.2.35";
                break;
            case SupportType.TASK_SUPPORT:
                supportVersion = "8.3.5";
                break;
            case SupportType.TASKGAMMA_SUPPORT:
                supportVersion = "8.3.36";
                break;
            case SupportType.ALLTYPE_SUPPORT:
                supportVersion = "8.3.37";
                break;
            case SupportType.QUICKLOGIN_SUPPORT:
                supportVersion = "8.3.40";
                break;
            case SupportType.BINDING_SUPPORT:
                supportVersion = "8.2.4";
                break;
            case SupportType.NEW_V3_API:
                supportVersion = "8.6.2";
                break;
            case SupportType.TESTPAPER_SUPPORT:
                supportVersion = "8.3.2";
                break;
            case SupportType.OPTIMIZE_PAGE_PATH:
                supportVersion = "8.6.5";
                break;
            case SupportType.DESTROY_ACCOUNT_SUPPORT:
                supportVersion = "8.6.8";
                break;
            case SupportType.QUESTION_MARKER_AND_ITEM_BANK_SUPPORT:
                supportVersion = "8.7.5";
                break;
            case SupportType.ITEM_BANK_FAVORITE_SUPPORT:
                supportVersion = "8.7.11";
                break;
            case SupportType.ITEM_BANK_EXERCISE_SUPPORT:
                supportVersion = "8.8.0";
                break;
            case SupportType.CERTIFICATE_SUPPORT:
                supportVersion = "8.8.4";
                break;
            case SupportType.GOODS_SUPPORT:
                supportVersion = "20.4.3";
                break;
            case SupportType.STUDY_TIME_UP:
                supportVersion = "20.4.6";
                break;
            case SupportType.PASS_SDK_SUPPORT:
                supportVersion = "20.4.8";
                break;
            case SupportType.DATA_VISUALIZE:
                supportVersion = "21.1.3";
                break;

            case SupportType.VIP_MARKET:
                supportVersion = "21.1.7";
                break;
            case SupportType.API_SIGN:
                supportVersion = "99.2.1";
                break;
            // Types without a case of their own, such as THREAD_SUPPORT and STUDY_UPLOAD_SUPPORT,
            // fall through to here.
            default:
                // The major part becomes Integer.MAX_VALUE, giving 2147483647.0.0, so such types
                // count as supported only if compareVersion ranks the school version at or above
                // that.
                supportVersion = Integer.MAX_VALUE + ".0.0";
                break;
        }
        // compareVersion is read as returning 0 when the versions are equal and 1 when the school
        // version is newer, so this is a greater-or-equal test; any other result gives false.
        if (CheckVersionUtils.compareVersion(schoolVersion, supportVersion) == 0 ||
                CheckVersionUtils.compareVersion(schoolVersion, supportVersion) == 1) {
            return true;
        }
        return false;
    }
}
