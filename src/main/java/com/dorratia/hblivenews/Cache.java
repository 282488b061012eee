/*
 * Holds app-wide state for the life of the process: the title of each news section by type id, the
 * news, counts and business results that the parsing helpers store after a reply, and one shared
 * Volley request queue. Screens reach it by casting getApplicationContext() to Cache, which only
 * works while this class is the application class. Data is written after a reply and read back by
 * the screens afterwards. Nothing here is saved, so a new process starts empty.
 */
package com.dorratia.hblivenews;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application: holds what BaseClass parses from the server for the screens to show.
 */
public class Cache extends Application {

    /**
     * Screen title by news type id; 1001 is the business search, put by each search.
     */
    public static Map<Integer, String> NewsType = new HashMap<>();

    static {
        // Section ids whose titles NewsTypeActivity shows in its header. Type 6, the home news,
        // has no entry here.
        NewsType.put(7, "Money");
        NewsType.put(4, "Bollywood");
        NewsType.put(8, "Mandi");
        NewsType.put(3, "Sports");
    }

    private List<String> addImage;
    private String youTube;
    private String newsHeadlines;
    /**
     * Starts as an empty list rather than null, so NewsTypeActivity can copy it before any search
     * has run. The tests show getBazar replacing it for a first page and appending to it for later
     * pages.
     */
    private List<Bazar> listBazar = new ArrayList<>();
    /**
     * Total matches reported for the current search. The tests show it is set only when a page is
     * not appended: a later page reporting 99 leaves it at 7.
     */
    private int totalBazarCount;
    private Map<Integer, Integer> totalCount;
    private Map<Integer, Integer> cityTotalCount;
    private Map<Integer, List<News>> newsDescription;
    private Map<Integer, List<News>> cityNewsDescription;
    private List<String> businessAd;
    private RequestQueue requestQueue;

    /** One Volley queue for the app, so each request does not start threads of its own. */
    public RequestQueue getRequestQueue() {
        // Created on the first call and reused afterwards. `this` is the Application, so the queue
        // is tied to the process rather than to any one activity.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    public void setAddImage(List<String> addImage) {
        this.addImage = addImage;
    }

    public void setYouTube(String youTube) {
        this.youTube = youTube;
    }

    public String getNewsHeadlines() {
        return newsHeadlines;
    }

    public void setNewsHeadlines(String newsHeadlines) {
        this.newsHeadlines = newsHeadlines;
    }

    public List<Bazar> getListBazar() {
        return listBazar;
    }

    public void setListBazar(List<Bazar> listBazar) {
        this.listBazar = listBazar;
    }

    public int getTotalBazarCount() {
        return totalBazarCount;
    }

    public void setTotalBazarCount(int totalBazarCount) {
        this.totalBazarCount = totalBazarCount;
    }

    public Map<Integer, Integer> getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Map<Integer, Integer> totalCount) {
        this.totalCount = totalCount;
    }

    public Map<Integer, Integer> getCityTotalCount() {
        return cityTotalCount;
    }

    public void setCityTotalCount(Map<Integer, Integer> cityTotalCount) {
        this.cityTotalCount = cityTotalCount;
    }

    public Map<Integer, List<News>> getNewsDescription() {
        return newsDescription;
    }

    public void setNewsDescription(Map<Integer, List<News>> newsDescription) {
        this.newsDescription = newsDescription;
    }

    public Map<Integer, List<News>> getCityNewsDescription() {
        return cityNewsDescription;
    }

    public void setCityNewsDescription(Map<Integer, List<News>> cityNewsDescription) {
        this.cityNewsDescription = cityNewsDescription;
    }

    public void setBusinessAd(List<String> businessAd) {
        this.businessAd = businessAd;
    }
}
