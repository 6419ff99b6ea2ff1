/*
 * Reads the ROM name from the utility library's ROM detection.
 */
package utils;

public class RomUtils {
    /**
     * The ROM's name, for example "google" or "xiaomi".
     */
    public static String getName() {
        return com.blankj.utilcode.util.RomUtils.getRomInfo().getName();
    }
}
