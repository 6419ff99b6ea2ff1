/*
 * Holds one school article: an int id, a title, a body, and the thumb, originalThumb and picture
 * image strings, with the publish time kept as an unparsed String. It is Serializable, and Lombok
 * @Data adds setters, equals, hashCode and toString.
 */
package com.weldemex.kuozhi.core.bean.school;

import java.io.Serializable;

import lombok.Data;

@Data
public class Article implements Serializable {

    private int id;

    private String title;

    private String publishedTime;

    private String body;

    private String thumb;

    private String originalThumb;

    private String picture;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPublishedTime() {
        return publishedTime;
    }

    public String getBody() {
        return body;
    }

    public String getThumb() {
        return thumb;
    }

    public String getOriginalThumb() {
        return originalThumb;
    }

    public String getPicture() {
        return picture;
    }
}
