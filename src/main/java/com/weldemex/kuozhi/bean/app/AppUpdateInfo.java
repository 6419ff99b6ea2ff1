/*
 * Filled from the answer to IAppAPI.checkUpdate; Lombok generates its getters, setters, equals and
 * toString.
 */
package com.weldemex.kuozhi.bean.app;

import lombok.Data;

/**
 * The newest app version that the update server offers, where to get it and what changed.
 */
@Data
public class AppUpdateInfo {
    private String version;
    private String url;
    private String updateInfo;
}
