/*
 * Immutable value for one category row, built by searchCategories from its id, name and image
 * columns; nothing changes it after construction.
 */
package com.obdanex.forfire.freefiretipsff.model;

/**
 * One row of the categories table.
 */
public class ArticleItem {
    private final int id;
    private final String name;
    private final String image;

    public ArticleItem(int id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
