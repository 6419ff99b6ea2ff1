/*
 * Holds one VIP card entry as plain fields, with the price kept as a String and the free classroom
 * and course counts as ints. Lombok @Data adds setters, equals, hashCode and toString, and the
 * explicit getters below replace the ones it would generate.
 */
package com.weldemex.kuozhi.bean.plugin;

import lombok.Data;

@Data
public class VIPCardItem {
    private String vipName;
    private String icon;
    private String vipPrice;
    private int freeClassrooms;
    private int freeCourses;
    private String unit;
    private int seq;
    private String background;
    private String description;

    public String getVipName() {
        return vipName;
    }

    public String getIcon() {
        return icon;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public int getFreeClassrooms() {
        return freeClassrooms;
    }

    public int getFreeCourses() {
        return freeCourses;
    }

    public String getUnit() {
        return unit;
    }

    public int getSeq() {
        return seq;
    }

    public String getBackground() {
        return background;
    }

    public String getDescription() {
        return description;
    }
}
