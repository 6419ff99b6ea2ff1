/*
 * Arrives as the data inside an ApiResponse from IAppAPI.searchSchools; Lombok generates its
 * accessors and equality.
 */
package com.weldemex.kuozhi.bean.app;

import com.weldemex.kuozhi.bean.school.SiteInfo;

import java.util.List;

import lombok.Data;

/**
 * Schools found by a search: how many, and the sites themselves.
 */
@Data
public class QiqiuyunSearchSiteResultBean {
    private int total;
    private List<SiteInfo> sites;
}
