/*
 * Shows two lists: the places fetched from /News/GetPlaceList, and the cached news titles of the
 * selected place. Once the places arrive, the first place is shown from whatever news is already
 * stored for it, without a request. Tapping a place fetches its first ten news items, stores them
 * through getNewsListData, then marks that place in bold and rebuilds the news list. Both requests
 * share one progress dialog, and a parse failure is toasted with its message.
 */
package com.dorratia.hblivenews;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists the places and the news of the chosen one, the first place at the start.
 */
public class CitiesActivity extends AppCompatActivity {
    ListView placeList;
    ListView newsList;
    List<Map<String, String>> places;
    NewsNameAdapter placeAdapter;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cities);
        placeList = findViewById(R.id.listPlaces);
        newsList = findViewById(R.id.listCityNews);
        progressDialog = new ProgressDialog(CitiesActivity.this);
        progressDialog.setMessage("Loading....Please wait");

        findViewById(R.id.backbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        placeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Place maps hold strings, so the id is parsed here. position is final because the
                // reply listener still needs it later.
                final int placeId = Integer.parseInt(places.get(position).get("Id"));
                BaseClass.request(CitiesActivity.this, "/News/GetNewsByPlace?PlaceId=" + placeId + "&&PageIndex=0&&PageSize=10", null, progressDialog, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // false stores the page without appending; NewsTypeActivity passes
                            // page > 0 here instead. true is the flag for place news, where
                            // NewsTypeActivity passes false for type news.
                            BaseClass.getNewsListData(new JSONObject(response), CitiesActivity.this, placeId, false, true);
                            // Must run after the store above, because showPlace reads the news
                            // back from the cache and not from this reply.
                            showPlace(position);
                        } catch (Exception e) {
                            Toast.makeText(CitiesActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

        BaseClass.request(CitiesActivity.this, "/News/GetPlaceList", null, progressDialog, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // An empty place list makes showPlace(0) throw an index error, which this
                    // catch turns into a toast.
                    places = BaseClass.getNewsPlaceData(new JSONObject(response), CitiesActivity.this);
                    List<String> names = new ArrayList<>();
                    for (Map<String, String> place : places) {
                        names.add(place.get("Title"));
                    }
                    // Selection starts at 0, so the first place is already bold when showPlace
                    // marks it again.
                    placeAdapter = new NewsNameAdapter(0, CitiesActivity.this, names);
                    placeList.setAdapter(placeAdapter);
                    // No request is made for the first place, so its list shows only news stored
                    // for it earlier in this process.
                    showPlace(0);
                } catch (Exception e) {
                    Toast.makeText(CitiesActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Marks the place at position and lists its cached news.
     */
    void showPlace(int position) {
        // placeAdapter and places must already be set, so this is called only after the place list
        // has loaded.
        placeAdapter.selected = position;
        placeAdapter.notifyDataSetChanged();
        int placeId = Integer.parseInt(places.get(position).get("Id"));
        // A fresh adapter is built on each call. Its titles come from the cache, so it reflects
        // only what getNewsListData has stored.
        newsList.setAdapter(new NewsNameAdapter(null, CitiesActivity.this, NewsNameAdapter.titles(BaseClass.getNewsListByCityId(placeId, CitiesActivity.this))));
    }
}
