/*
 * Holds a user and tells a current VIP from a lapsed one by comparing the deadline with the device
 * clock.
 */
package com.weldemex.kuozhi.bean.user;

import com.weldemex.kuozhi.bean.plugin.SimpleVip;

import java.io.Serializable;

import lombok.Data;

/**
 * A user of the school, with the VIP level they hold or held (null for none).
 */
@Data
public class User implements Serializable {
    public int id;
    public String nickname;
    public String avatar;
    public SimpleVip vip;

    /**
     * For a given vip, isVIP and isVIPExpired are exact opposites, and with vip null both are
     * false; a deadline equal to now counts as expired.
     */
    public boolean isVIP() {
        return vip != null && vip.getDeadlineWithMillisecond() > System.currentTimeMillis();
    }

    public boolean isVIPExpired() {
        return vip != null && vip.getDeadlineWithMillisecond() <= System.currentTimeMillis();
    }
}
