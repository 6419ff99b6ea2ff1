/*
 * Describes one article category by id, name, code, weight as a String, orgId, depth and parentId,
 * and Lombok @Data adds setters and equality.
 */
package com.weldemex.kuozhi.core.bean.school;

import lombok.Data;

@Data
public class ArticleCategory {
    private int id;
    private String name;
    private String code;
    private String weight;
    private int orgId;
    private int depth;
    private int parentId;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getWeight() {
        return weight;
    }

    public int getOrgId() {
        return orgId;
    }

    public int getDepth() {
        return depth;
    }

    public int getParentId() {
        return parentId;
    }

    /**
     * Kept explicitly because declaring the three-argument constructor removes Java's implicit
     * no-argument one.
     */
    public ArticleCategory(){
    }

    /**
     * Sets only id, name and depth, so the other fields stay null or zero.
     */
    public ArticleCategory(int id, String name, int depth) {
        this.id = id;
        this.name = name;
        this.depth = depth;
    }
}
