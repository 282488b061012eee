/*
 * Immutable value for one dashboard row: the category id, the title shown and the image address
 * that CategoryAdapter loads.
 */
package com.dorratia.hblivenews;

/**
 * A business category of the dashboard.
 */
public class Category {
    private int id;
    private String title;
    private String image;

    public Category(int id, String title, String image) {
        this.id = id;
        this.title = title;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
