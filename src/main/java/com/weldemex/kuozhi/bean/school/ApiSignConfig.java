/*
 * Parsed from SchoolAPI.getApiSignConfig; open is false unless the server sets it.
 */
package com.weldemex.kuozhi.bean.school;

import lombok.Data;

/**
 * Whether the school asks for signed API requests.
 */
@Data
public class ApiSignConfig {
    private boolean open;
}
