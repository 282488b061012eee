/*
 * Bazar dashboard: on start it fetches the business categories and a list of promotion images from
 * the server, lists the categories and rotates the promotion images in a banner every three
 * seconds. Tapping a category sends the same SearchBusiness request as the search screen with the
 * category title, hands the result to BaseClass.getBazar and opens NewsTypeActivity. The search
 * card opens BazarSearchActivity and the create button opens CreateBazarActivity. The rotation is
 * a Runnable that reposts itself on the handler, so it keeps running until removeCallbacks is
 * called, on a successful search or in onDestroy. categoryList and bazarBusiness stay null until
 * the dashboard response is parsed.
 */
package com.dorratia.hblivenews;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BazarSearchDisplay extends AppCompatActivity {
    ImageView backImage;
    CardView cardView;
    /**
     * Handler created on the main thread in onCreate; the same instance must be used both to post
     * the banner Runnable and to remove it.
     */
    Handler handler;
    Runnable runnable;
    ProgressDialog progressDialog;
    Button createButton;
    ListView categoryListView;
    List<Category> categoryList;
    List<String> bazarBusiness;
    ImageView adImageView;
    ImageView imageHbliveLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bazar_search_display);
        cardView = findViewById(R.id.bazarSearch1);
        progressDialog = new ProgressDialog(BazarSearchDisplay.this);
        createButton = findViewById(R.id.buttonCreate);
        progressDialog.setMessage("Loading....Please wait");
        // Not cancelable, so Back cannot close the loading dialog; only the response and error
        // handlers dismiss it.
        progressDialog.setCancelable(false);
        backImage = findViewById(R.id.backbutton);
        adImageView = findViewById(R.id.adImageBazar);
        imageHbliveLogo = findViewById(R.id.imageHbliveLogo);
        categoryListView = findViewById(R.id.listCategory);
        handler = new Handler();

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Glide.with(BazarSearchDisplay.this).load("http://www.portal.example/Images/logo.gif").placeholder(R.drawable.ic_logo).into(imageHbliveLogo);

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BazarSearchDisplay.this, BazarSearchActivity.class);
                startActivity(intent);
            }
        });

        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BazarSearchDisplay.this, CreateBazarActivity.class);
                startActivity(intent);
            }
        });


        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes categoryList, the list given to the CategoryAdapter, so the
                // last row searches for "Others"; the title is trimmed, e.g. " Hotels " becomes
                // "Hotels".
                String searchText = categoryList.get(position).getTitle().trim();
                search(searchText);
            }
        });


        runnable = new Runnable() {
            @Override
            public void run() {
                // Each tick loads one entry chosen by BaseClass.getRandom from bazarBusiness,
                // showing default_ad while it loads or if it fails.
                Glide.with(getBaseContext())
                        .load(BaseClass.getRandom(bazarBusiness))
                        .placeholder(R.drawable.default_ad)
                        .error(R.drawable.default_ad)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(adImageView);
                // Reposting itself makes the banner change every 3000 ms until the callbacks are
                // removed.
                handler.postDelayed(this, 3000);
            }
        };
        getData();
    }

    @Override
    protected void onDestroy() {
        // Removing pending posts stops the Runnable from loading images into the views of a
        // destroyed activity.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    public void search(final String businessName) {
        progressDialog.setMessage("Processing result");
        progressDialog.show();
        // Get a RequestQueue
        RequestQueue queue = ((Cache) getApplicationContext()).getRequestQueue();
        // Same request as the search screen: PageIndex 0, PageSize 10, and the term escaped with
        // Uri.encode.
        String url = getResources().getString(R.string.api_domain) + "/Business/SearchBusiness?searchText=" + Uri.encode(businessName) + "&&PageIndex=" + 0 + "&&PageSize=" + 10;
        // Request a string Volley
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            progressDialog.dismiss();

                            Cache.NewsType.put(1001, businessName);

                            //***************Storing into cache
                            BaseClass.getBazar(response, BazarSearchDisplay.this, false);
                            // The banner rotation is stopped before the results screen is opened.
                            handler.removeCallbacks(runnable);

                            //*****************Calling activity
                            Intent intent = new Intent(BazarSearchDisplay.this, NewsTypeActivity.class);
                            intent.putExtra("NewsTypeId", "1001");
                            intent.putExtra("searchText", businessName);
                            startActivity(intent);
                            overridePendingTransition(android.R.anim.slide_out_right, android.R.anim.slide_out_right);
                        } catch (Exception e) {
                            Toast.makeText(BazarSearchDisplay.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // Unlike getData, timeouts, lost connections and other network errors here
                        // only close the dialog with no message; the other errors get the same
                        // toasts as in getData.
                        if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
                            // connection problems are not reported
                        } else if (error instanceof NetworkError) {
                            // connection problems are not reported
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(BazarSearchDisplay.this, "Authentication Failure", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(BazarSearchDisplay.this, "Server error", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(BazarSearchDisplay.this, "Oops. Timeout error!", Toast.LENGTH_LONG).show();
                        }
                    }
                }
        );

        //***********Retry policty
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Each attempt may wait up to 50000 ms, that is 50 seconds.
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                // Rethrowing tells Volley not to retry, so the first failure reaches the error
                // listener.
                throw error;
            }
        });
        // Add the request to the RequestQueue.
        queue.add(stringRequest);
    }

    public void getData() {
        progressDialog.show();
        // Get a RequestQueue
        RequestQueue queue = ((Cache) getApplicationContext()).getRequestQueue();
        // One request returns both the category list under "data" and the promotion images under
        // "BusinessPromotionList".
        String url = getResources().getString(R.string.api_domain) + "/BusinessCategory/GetDashboardCategory";
        // Request a string Volley
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            bazarBusiness = new ArrayList<>();
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing "data" or "BusinessPromotionList" key, or a category
                            // without Title, Id or ImagePath, throws JSONException, which the
                            // catch below reports as a toast after closing the dialog.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            JSONArray promotionArray = jsonObject.getJSONArray("BusinessPromotionList");
                            categoryList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject categoryObject = jsonArray.getJSONObject(i);
                                String name = categoryObject.getString("Title");
                                int id = categoryObject.getInt("Id");
                                String image = categoryObject.getString("ImagePath");
                                Category category = new Category(id, name, image);
                                categoryList.add(category);
                            }
                            // A fixed "Others" entry with id 0 and no image is added after the
                            // server's categories, so three categories from the server give four
                            // rows.
                            categoryList.add(new Category(0, "Others", ""));

                            for (int i = 0; i < promotionArray.length(); i++) {
                                String item = promotionArray.getString(i);
                                bazarBusiness.add(item);
                            }
                            ((Cache) getApplicationContext()).setBusinessAd(bazarBusiness);
                            CategoryAdapter adapter = new CategoryAdapter(BazarSearchDisplay.this, categoryList);
                            categoryListView.setAdapter(adapter);
                            // With at least one promotion the rotation starts at once, with a
                            // delay of 0; with none a fixed default image is shown and nothing is
                            // scheduled.
                            if (bazarBusiness != null && !bazarBusiness.isEmpty() && bazarBusiness.size() > 0)
                                handler.postDelayed(runnable, 0);
                            else
                                Picasso.with(BazarSearchDisplay.this).load("http://news.portal.example/Uploads/ic_default.jpg").into(adImageView);
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                        } catch (Exception e) {
                            progressDialog.dismiss();
                            Toast.makeText(BazarSearchDisplay.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // Here timeouts and lost connections get a "Network Timeout" toast; a
                        // NetworkError of any other kind falls through to the last branch.
                        if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
                            Toast.makeText(BazarSearchDisplay.this, "Network Timeout", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(BazarSearchDisplay.this, "Authentication Failure", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(BazarSearchDisplay.this, "Server Error", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(BazarSearchDisplay.this, "Oops. Timeout error!", Toast.LENGTH_LONG).show();
                        }
                    }
                }
        );

        //***********Retry policty
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Each attempt may wait up to 50000 ms for the dashboard data.
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                // Rethrowing stops Volley from retrying, so the first failure goes straight to the
                // error listener.
                throw error;
            }
        });
        // Add the request to the RequestQueue.
        queue.add(stringRequest);
    }
}
