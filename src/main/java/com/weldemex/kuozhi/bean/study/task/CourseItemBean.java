/*
 * A Lombok data holder; type is text that names the kind of item.
 */
package com.weldemex.kuozhi.bean.study.task;

import lombok.Data;

/**
 * An item of a course's catalogue: a chapter, unit or task.
 */
@Data
public class CourseItemBean {
    private int id;
    private String type;
    private String title;
}
