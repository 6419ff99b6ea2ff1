/*
 * Parsed from PluginAPI's vip_levels requests and also nested in Specs.vipLevelInfo; because the
 * whole object is serialized, SellMode must be Serializable too.
 */
package com.weldemex.kuozhi.bean.plugin;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * A VIP level that the school sells: its rank (seq, higher is better), prices, look, the courses
 * and classrooms it makes free, and the terms (sell modes) it is sold for.
 */
@Data
public class VipLevel implements Serializable {
    private int id;
    private String name;
    private String icon;
    private int seq;
    /**
     * Prices stay as the server's text; VIPSetting.buyType decides whether the month price or the
     * year price applies.
     */
    private String monthPrice;
    private String yearPrice;
    private String background;
    private String description;
    private int freeCourseNum;
    private int freeClassroomNum;
    private List<SellMode> sellModes;

    /**
     * A term the level is sold for, such as "1个月" for a price.
     */
    @Data
    public static class SellMode implements Serializable {
        private int id;
        private String title;
        private String price;
        private int duration;
    }
}
