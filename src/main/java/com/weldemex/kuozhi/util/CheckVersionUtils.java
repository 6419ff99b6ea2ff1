/*
 * Compares dotted version strings part by part as numbers.
 */
package com.weldemex.kuozhi.util;

public class CheckVersionUtils {
    /**
     * Compares dotted versions part by part as numbers, a missing part counting as 0: 1 when the
     * first is higher, -1 when it is lower, 0 when they are equal. "8.10.0" is higher than "8.9.9".
     */
    public static int compareVersion(String version1, String version2) {
        // split takes a regex, so the dot is escaped to split on literal dots only.
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            long part1 = i < parts1.length ? parsePart(parts1[i]) : 0;
            long part2 = i < parts2.length ? parsePart(parts2[i]) : 0;
            if (part1 != part2) {
                return part1 > part2 ? 1 : -1;
            }
        }
        return 0;
    }

    private static long parsePart(String part) {
        // Only the leading digits count: "3-beta" reads as 3 and "beta" reads as 0. More digits
        // than a long can hold throw NumberFormatException.
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
