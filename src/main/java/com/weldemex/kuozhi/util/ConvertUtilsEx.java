/*
 * Formats a byte count as megabytes or gigabytes with one decimal.
 */
package com.weldemex.kuozhi.util;

public class ConvertUtilsEx {
    public static String convertFromBytes(long size) {
        // Example: 1572864 bytes gives 1.5MB. From 1 GiB up, GB is used, and String.format follows
        // the default locale's decimal separator.
        if (size < 0) {
            return "0M";
        } else if (size < 1024 * 1024 * 1024) {
            // use MB
            return String.format("%.1fMB", size / (1024d * 1024d));
        } else {
            // use GB
            return String.format("%.1fGB", size / (1024d * 1024d * 1024d));
        }
    }
}
