/*
 * Lombok gives it an empty constructor and an all-field constructor whose arguments run
 * schoolname, then schoolhost.
 */
package com.weldemex.kuozhi.bean.school;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A school that was entered before.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SchoolHistory {
    private String schoolname;
    private String schoolhost;
}
