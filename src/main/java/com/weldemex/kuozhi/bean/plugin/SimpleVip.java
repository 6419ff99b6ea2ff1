/*
 * The VIP level of a user as the server sends it; it is Serializable, as is the User that holds
 * it.
 */
package com.weldemex.kuozhi.bean.plugin;

import java.io.Serializable;

/**
 * A user's VIP level: its id, name, rank (seq), icon, and the deadline in seconds since the epoch.
 */
public class SimpleVip implements Serializable {
    public int id;
    public String name;
    public int seq;
    public String icon;
    public long deadline;

    public int getLevelId() {
        return id;
    }

    /**
     * Converts the deadline from seconds to milliseconds for comparing with
     * System.currentTimeMillis, e.g. 90 becomes 90000.
     */
    public long getDeadlineWithMillisecond() {
        return deadline * 1000;
    }
}
