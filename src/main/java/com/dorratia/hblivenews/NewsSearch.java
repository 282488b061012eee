package com.dorratia.hblivenews;

/**
 * A news favourite read back by BaseClass.getFavoriteList: the news id and its text.
 */
public class NewsSearch {
    private int id;
    private String text;

    public NewsSearch(int id, String text) {
        this.id = id;
        this.text = text;
    }
}
