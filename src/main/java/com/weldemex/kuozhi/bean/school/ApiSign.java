/*
 * A Lombok data holder filled by SchoolAPI.getApiSign; the only logic is the formatting of its
 * expiry.
 */
package com.weldemex.kuozhi.bean.school;

import lombok.Data;
import utils.TimeUtils;

/**
 * The key that API requests are signed with, and when it expires (seconds since the epoch).
 */
@Data
public class ApiSign {
    private String key;
    private long expireTime;

    public String formatExpireTime() {
        // Multiplies by 1000 because getTime takes milliseconds, e.g. 60 becomes 60000.
        return TimeUtils.getTime("yyyy-MM-dd HH:mm:ss", expireTime * 1000);
    }
}
