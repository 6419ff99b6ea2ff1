/*
 * Holds the fields of either a course or a classroom in one shape, with type picking the row kind;
 * Lombok generates the accessors.
 */
package com.weldemex.kuozhi.bean.plugin;

import com.weldemex.kuozhi.bean.study.goods.Specs;

import lombok.Data;

/**
 * A row of the VIP rights list: type 0 and 2 are the course and classroom section titles, 1 and 3
 * a course and a classroom.
 */
@Data
public class VIPAdapterItemEntity {
    private int type;
    private int id;
    private int courseSetId;
    private String cover;
    private String title;
    private String subtitle;
    private boolean free;
    private String price;
    private Specs spec;
}
