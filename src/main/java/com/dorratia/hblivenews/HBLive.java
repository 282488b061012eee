/*
 * Fills a fixed menu from the menu string array and passes each tap to
 * BaseActivity.startNewActivity by position. Only when a connection is present does it fetch
 * /News/GetHomeNews. The reply is first parsed into the Cache and then read back from it: the
 * headline text and the titles of news type 6. Without a connection no request is made, so the
 * headline and news list stay empty.
 */
package com.dorratia.hblivenews;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;

/**
 * Home screen: the headlines, the home news and the menu of the app's sections.
 */
public class HBLive extends AppCompatActivity {
    TextView headline;
    ListView newsList;
    ListView menuList;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hblive);
        headline = findViewById(R.id.newsHeadline);
        newsList = findViewById(R.id.listHomeNews);
        menuList = findViewById(R.id.listMenu);
        progressDialog = new ProgressDialog(HBLive.this);
        progressDialog.setMessage("Loading....Please wait");

        menuList.setAdapter(new ArrayAdapter<>(HBLive.this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.menu)));
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the row position is passed, so reordering the entries of the menu array
                // changes which label opens which screen.
                BaseActivity.startNewActivity(position, HBLive.this);
            }
        });

        if (BaseClass.checkInternetConnectivity(HBLive.this)) {
            BaseClass.request(HBLive.this, "/News/GetHomeNews", null, progressDialog, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    BaseClass.GetVolleyNews(response, HBLive.this);
                    // Read after GetVolleyNews has run, so this shows the headline just parsed
                    // from the reply.
                    headline.setText(((Cache) getApplicationContext()).getNewsHeadlines());
                    // Type 6 is the home news list. It has no entry in Cache.NewsType, which names
                    // only the section screens.
                    newsList.setAdapter(new NewsNameAdapter(null, HBLive.this, NewsNameAdapter.titles(BaseClass.getNewsListByNewsTypeId(6, HBLive.this))));
                }
            });
        }
    }
}
