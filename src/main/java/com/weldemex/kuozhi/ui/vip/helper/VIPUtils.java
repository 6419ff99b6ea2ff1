/*
 * Adds the yuan sign to prices: a string price is used exactly as given, while a Price2 is
 * formatted to two decimals.
 */
package com.weldemex.kuozhi.ui.vip.helper;

import com.weldemex.kuozhi.bean.study.course.CourseProject;

import java.util.Locale;

/**
 * Prices as the VIP screens show them, such as "¥60.00".
 */
public class VIPUtils {
    public static String getPriceInVip(String price) {
        return "¥" + price;
    }

    public static String getPriceInVip(CourseProject.Price2 price) {
        // Locale.US keeps a dot as the decimal mark on any device locale, so a price of 60 gives
        // "¥60.00".
        return String.format(Locale.US, "¥%.2f", price.getPrice());
    }
}
