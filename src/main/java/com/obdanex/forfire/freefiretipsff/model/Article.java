/*
 * Immutable value for one article row, built by readArticles from its four columns; screens read
 * it through the getters, and nothing changes it after construction.
 */
package com.obdanex.forfire.freefiretipsff.model;

/**
 * One row of the articles table; detail holds the article's HTML.
 */
public class Article {
    private final int id;
    private final String title;
    private final String image;
    private final String detail;

    public Article(int id, String title, String image, String detail) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.detail = detail;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getDetail() {
        return detail;
    }
}
