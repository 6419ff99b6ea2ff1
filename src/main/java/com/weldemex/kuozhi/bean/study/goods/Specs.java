/*
 * Shared by CourseProject, ClassroomBean and VIPAdapterItemEntity, so a change to its fields
 * reaches all three; everything nested in it must stay Serializable.
 */
package com.weldemex.kuozhi.bean.study.goods;

import com.google.gson.annotations.Expose;
import com.weldemex.kuozhi.bean.plugin.VipLevel;

import java.io.Serializable;

import lombok.Data;

/**
 * One specification (plan) of a goods: whether and how the user may join it, its price, and the
 * VIP level that makes it free.
 */
@Data
public class Specs implements Serializable {
    private int id;
    private int goodsId;
    private Access access;
    private boolean canVipJoin;
    private VipLevel vipLevelInfo;
    /**
     * A float, unlike VipLevel's prices, which stay text.
     */
    private float originPrice;
    /**
     * The Expose mark asks Gson to skip this field when parsing, which Gson obeys only when built
     * to honor Expose annotations.
     */
    @Expose(deserialize = false)
    private Service[] services;

    /**
     * Why the user may or may not join, such as "success" or "course.closed".
     */
    public static class Access implements Serializable {
        public String code;
    }

    @Data
    public static class Service implements Serializable {
        private String code;
        private String title;
    }
}
