/*
 * Passes each call straight to the utility library's DeviceUtils, so callers need only this
 * package.
 */
package utils;

/**
 * Device identifiers: the Android id, and an id that stays the same for this install.
 */
public class DeviceUtils {
    public static String getDeviceId() {
        return com.blankj.utilcode.util.DeviceUtils.getAndroidID();
    }

    public static String getUUID() {
        return com.blankj.utilcode.util.DeviceUtils.getUniqueDeviceId();
    }
}
