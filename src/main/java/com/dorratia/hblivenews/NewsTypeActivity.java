/*
 * Pages through a list ten items at a time. For news types, the rows are titles rebuilt from the
 * cache after each page. For the business search, the rows are businesses whose first page the
 * search already fetched and cached, so that path makes no request when the screen opens. A scroll
 * listener asks for the next page when the last row is visible, no request is in flight and fewer
 * rows are shown than the total the server reported.
 */
package com.dorratia.hblivenews;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the news of one type (NewsTypeId "7", "4", "8", "3"), or the businesses found by a search
 * (NewsTypeId "1001" with its searchText); the next page loads when the list is scrolled to its end.
 */
public class NewsTypeActivity extends AppCompatActivity {
    /**
     * Used both as the request's PageSize and as the divisor that turns a row count into the next
     * page index, so that index is right only when each earlier page was full.
     */
    static final int PAGE_SIZE = 10;
    int newsTypeId;
    String searchText;
    ListView list;
    BaseAdapter adapter;
    List<String> titles = new ArrayList<>();
    ProgressDialog progressDialog;
    /**
     * True from the moment a page is requested until its reply has been handled. It is the only
     * guard against requesting the same page twice from repeated onScroll calls.
     */
    boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_type);
        // The id arrives as a string extra and is parsed here. Both branches below depend on it.
        newsTypeId = Integer.parseInt(getIntent().getStringExtra("NewsTypeId"));
        searchText = getIntent().getStringExtra("searchText");
        list = findViewById(R.id.listNews);
        progressDialog = new ProgressDialog(NewsTypeActivity.this);
        progressDialog.setMessage("Loading....Please wait");
        ((TextView) findViewById(R.id.newsTypeTitle)).setText(Cache.NewsType.get(newsTypeId));

        findViewById(R.id.backbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // For the search marker the first page is already cached, so loadPage(0) is skipped.
        if (newsTypeId == 1001) {
            // A copy: getBazar appends each next page to the cached list itself.
            adapter = new BazarAdapter(NewsTypeActivity.this, new ArrayList<>(((Cache) getApplicationContext()).getListBazar()));
        } else {
            // The adapter keeps titles by reference, and loadPage refills that same list in place,
            // so notifyDataSetChanged picks up the new rows.
            adapter = new NewsNameAdapter(null, NewsTypeActivity.this, titles);
            loadPage(0);
        }
        list.setAdapter(adapter);

        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: with 10 rows and rows 3 to 9 visible, 3 + 7 >= 10. If the total is 12,
                // page 10 / 10 = 1 is requested. totalItemCount > 0 skips the calls the list makes
                // before it has any rows.
                if (!loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount < getTotalCount()) {
                    loadPage(totalItemCount / PAGE_SIZE);
                }
            }
        });
    }

    /**
     * For searches the total comes from the cached search result. For news types it is read per
     * type, and the tests show 0 for a type with nothing stored, which stops paging.
     */
    int getTotalCount() {
        if (newsTypeId == 1001) {
            return ((Cache) getApplicationContext()).getTotalBazarCount();
        }
        return BaseClass.getTotalCountOfNewsType(newsTypeId, NewsTypeActivity.this);
    }

    public void loadPage(final int page) {
        loading = true;
        // The search text is user input, so it is URI-encoded. The type id is a number and is used
        // as it is.
        String path = newsTypeId == 1001
                ? "/Business/SearchBusiness?searchText=" + Uri.encode(searchText)
                : "/News/GetNewsByType?NewsTypeId=" + newsTypeId;
        // page is final because the reply listener uses it to decide whether to append.
        BaseClass.request(NewsTypeActivity.this, path + "&&PageIndex=" + page + "&&PageSize=" + PAGE_SIZE, null, progressDialog, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (newsTypeId == 1001) {
                        ((BazarAdapter) adapter).AddListItemToAdapter(BaseClass.getBazar(response, NewsTypeActivity.this, true));
                    } else {
                        // Replaces the stored list for page 0 and appends for later pages. The
                        // whole title list is then rebuilt from the cache, rather than only the
                        // new page being added, so the rows keep the cache's order.
                        BaseClass.getNewsListData(new JSONObject(response), NewsTypeActivity.this, newsTypeId, page > 0, false);
                        titles.clear();
                        titles.addAll(NewsNameAdapter.titles(BaseClass.getNewsListByNewsTypeId(newsTypeId, NewsTypeActivity.this)));
                        adapter.notifyDataSetChanged();
                    }
                    // Cleared only after a reply has been handled, which lets the scroll listener
                    // ask for the next page.
                    loading = false;
                } catch (Exception e) {
                    Toast.makeText(NewsTypeActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
