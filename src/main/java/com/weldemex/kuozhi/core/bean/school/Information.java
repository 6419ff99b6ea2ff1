/*
 * Has no fields, so Lombok @Data generates no accessors here.
 */
package com.weldemex.kuozhi.core.bean.school;

import lombok.Data;

@Data
public class Information {
}
