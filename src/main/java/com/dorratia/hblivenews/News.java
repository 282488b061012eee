/*
 * Plain holder for one news item. Only the title, description and image address have getters. The
 * tests show the parser trimming the title, turning a null description into an empty string and an
 * empty image address into a default logo path.
 */
package com.dorratia.hblivenews;

/**
 * One news item, built by BaseClass.getFormatedMap.
 */
public class News {
    private int id;
    private String title;
    private String date;
    private String description;
    private String placeId;
    private String imgUrl;
    private String youTubeLink;

    public News(int id, String title, String date, String description, String placeId, String imgUrl, String youTubeLink) {
        this.id = id;
        this.title = title;
        this.date = date;
        this.description = description;
        this.placeId = placeId;
        this.imgUrl = imgUrl;
        this.youTubeLink = youTubeLink;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
