/*
 * Pairs a SiteInfo with a MobileBean; the Lombok all-field constructors take siteInfo then mobile,
 * and appDiscoveryVersion then studyCenter.
 */
package com.weldemex.kuozhi.bean.school;

import lombok.AllArgsConstructor;

/**
 * The current school: its site and its mobile (discovery page) settings.
 */
@AllArgsConstructor
public class SchoolInfo {
    public SiteInfo siteInfo;
    public MobileBean mobile;

    @AllArgsConstructor
    public static class MobileBean {
        public String appDiscoveryVersion;
        public StudyCenterBean studyCenter;
    }

    /**
     * It declares no fields, so any study-center object Gson maps onto it stays empty.
     */
    public static class StudyCenterBean {
    }
}
