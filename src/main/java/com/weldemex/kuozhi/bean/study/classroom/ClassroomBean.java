/*
 * Parsed from PluginAPI.getVipClassrooms; it reuses CourseProject's Cover and Price2, so its cover
 * and price read the same way as a course's.
 */
package com.weldemex.kuozhi.bean.study.classroom;

import com.weldemex.kuozhi.bean.study.course.CourseProject;
import com.weldemex.kuozhi.bean.study.goods.Specs;

import java.io.Serializable;

/**
 * A classroom: a group of courses sold together.
 */
public class ClassroomBean implements Serializable {
    public int id;
    public String title;
    public CourseProject.Cover cover;
    public CourseProject.Price2 price2;
    public Specs spec;
    public int courseNum;
}
