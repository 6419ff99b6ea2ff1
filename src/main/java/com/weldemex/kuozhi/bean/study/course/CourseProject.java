/*
 * Parsed from PluginAPI.getVipCourses; the cover sits on the course set rather than on the course,
 * so the image is courseSet.cover.middle. Every nested type is Serializable because they are
 * serialized with the whole object.
 */
package com.weldemex.kuozhi.bean.study.course;

import com.weldemex.kuozhi.bean.study.goods.Specs;

import java.io.Serializable;

import lombok.Data;

/**
 * A course (a plan of a course set), with its set's title and cover, its price and its goods
 * specification.
 */
@Data
public class CourseProject implements Serializable {
    public int id;
    public String title;
    public CourseSet courseSet;
    public Price2 price2;
    public Specs spec;

    public static class CourseSet implements Serializable {
        public int id;
        public String title;
        public Cover cover;
    }

    public static class Cover implements Serializable {
        public String middle;
    }

    @Data
    public static class Price2 implements Serializable {
        /**
         * Private under Lombok, so it is read through getPrice.
         */
        private float price;
    }
}
