/*
 * Filled by SchoolAPI.getSiteInfo and saved as the current site at start-up; the no-argument
 * constructor lets Gson build it, and the five-argument one leaves appDiscoveryVersion and
 * studyCenter null.
 */
package com.weldemex.kuozhi.bean.school;

import lombok.NoArgsConstructor;

/**
 * A school's site: name, API address (url, ending in mapi_v2), address (host), logo and server
 * version.
 */
@NoArgsConstructor
public class SiteInfo {
    public String name;
    public String url;
    public String host;
    public String logo;
    public String version;
    public String appDiscoveryVersion;
    public SchoolInfo.StudyCenterBean studyCenter;

    public SiteInfo(String name, String url, String host, String logo, String version) {
        this.name = name;
        this.url = url;
        this.host = host;
        this.logo = logo;
        this.version = version;
    }
}
