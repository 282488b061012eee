/*
 * Business search screen: the user types a term or picks one of the earlier searches, and the term
 * is sent to the server's SearchBusiness endpoint. Stored favorite terms are read once in onCreate
 * into preferredSearchList, and each keystroke filters them into searchList, which backs the list
 * shown. Tapping a shown term, pressing the search button or pressing Enter all end in
 * performSelectionAction, which saves the term if it is new, hides the keyboard and starts the
 * request. On success the response goes to BaseClass.getBazar, the term is put in Cache.NewsType
 * under key 1001, and NewsTypeActivity is opened with that key and the term.
 */
package com.dorratia.hblivenews;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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

import java.util.ArrayList;
import java.util.List;

public class BazarSearchActivity extends AppCompatActivity {
    List<String> preferredSearchList;
    ArrayList<String> searchList;
    ProgressDialog progressDialog;
    News newsIdDesc = null;
    Button search;
    EditText et;
    ListView list;
    ArrayList<Bazar> searchBazarResult;
    NewsNameAdapter adapter;
    ImageView backImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bazar_search);
        list = findViewById(R.id.listViewSearch);
        et = findViewById(R.id.searchTextView);
        search = findViewById(R.id.searchBazarButton);
        backImage = findViewById(R.id.backbutton);
        progressDialog = new ProgressDialog(BazarSearchActivity.this);
        preferredSearchList = BaseClass.getBazarFavoriteList(BazarSearchActivity.this);

        // searchList is a separate copy, so filtering can clear it without touching the stored
        // favorites.
        if (preferredSearchList != null && preferredSearchList.size() > 0) {
            searchList = new ArrayList<>();
            searchList.addAll(preferredSearchList);
        }

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes searchList, the same list the current adapter shows.
                if (searchList.size() > 0) {
                    String term = searchList.get(position);
                    performSelectionAction(term);
                }
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchAction();
            }
        });


        et.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acting only on ACTION_DOWN keeps one Enter press from searching twice, once on
                // press and once on release; returning true marks the key as handled.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        ((keyCode == KeyEvent.KEYCODE_ENTER) || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
                    searchAction();
                    return true;
                }
                return false;
            }
        });

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank or space-only text, e.g. "  ", sets an empty adapter so no suggestions
                // show; any other text is passed on untrimmed.
                if (!s.toString().trim().equals("")) {
                    searchInFavorites(s);
                } else {
                    adapter = new NewsNameAdapter(null, BazarSearchActivity.this, new ArrayList<String>());
                    list.setAdapter(adapter);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void searchAction() {
        // The text is trimmed, so "  cafe " is both searched and stored as "cafe".
        String txt = et.getText().toString().trim();
        if (!txt.trim().equals("")) {
            performSelectionAction(txt);
        } else {
            Toast.makeText(BazarSearchActivity.this, "Enter search text!", Toast.LENGTH_SHORT).show();
        }
    }

    //*********Function for searching the text in the stored searches
    public void searchInFavorites(CharSequence s) {
        if (searchList != null) {
            if (searchList.size() > 0) {
                // Cleared first so matches from the previous keystroke do not stay in the list.
                searchList.clear();
            }
        }
        if (s != null) {
            if (!s.toString().equals("")) {
                if (preferredSearchList != null) {
                    if (preferredSearchList.size() > 0) {
                        for (String term : preferredSearchList) {
                            // A case-insensitive substring test on the text as typed, so "caf"
                            // matches "Cafe Roma" but " caf" with a leading space does not.
                            if (term.toLowerCase().contains(s.toString().toLowerCase())) {
                                searchList.add(term);
                            }
                        }
                        // A new adapter is set on every keystroke, always over the same searchList
                        // instance.
                        adapter = new NewsNameAdapter(null, BazarSearchActivity.this, searchList);
                        list.setAdapter(adapter);
                    }
                }
            }
        }
    }

    public void search(final String businessName) {
        progressDialog.setMessage("Processing result");
        progressDialog.show();
        // Get a RequestQueue
        RequestQueue queue = ((Cache) getApplicationContext()).getRequestQueue();
        // Asks for PageIndex 0 with a PageSize of 10; Uri.encode escapes the term, e.g. "tea shop"
        // becomes "tea%20shop".
        String url = getResources().getString(R.string.api_domain) + "/Business/SearchBusiness?searchText=" + Uri.encode(businessName) + "&&PageIndex=" + 0 + "&&PageSize=" + 10;
        // Request a string Volley
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The dialog is closed before the response is processed, so it does
                            // not stay up if getBazar throws; a throw shows only its message as a
                            // toast and NewsTypeActivity is not opened.
                            progressDialog.dismiss();

                            // Key 1001 is the same value sent below as the "NewsTypeId" extra,
                            // given there as the string "1001".
                            Cache.NewsType.put(1001, businessName);

                            //***************Storing into cache
                            BaseClass.getBazar(response, BazarSearchActivity.this, false);

                            //*****************Calling activity
                            Intent intent = new Intent(BazarSearchActivity.this, NewsTypeActivity.class);
                            intent.putExtra("NewsTypeId", "1001");
                            intent.putExtra("searchText", businessName);
                            startActivity(intent);
                            overridePendingTransition(android.R.anim.slide_out_right, android.R.anim.slide_out_right);
                        } catch (Exception e) {
                            Toast.makeText(BazarSearchActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // Timeouts, lost connections and other network errors only close the
                        // dialog with no message; authentication and server errors get their own
                        // toast, and any other error, such as a parse error, shows the timeout
                        // text.
                        if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
                            // connection problems are not reported
                        } else if (error instanceof NetworkError) {
                            // connection problems are not reported
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(BazarSearchActivity.this, "Authentication Failure", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(BazarSearchActivity.this, "Server error", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(BazarSearchActivity.this, "Oops. Timeout error!", Toast.LENGTH_LONG).show();
                        }
                    }
                }
        );

        //***********Retry policty
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Each attempt may wait up to 50000 ms, that is 50 seconds, for the server.
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                // Rethrowing the error tells Volley not to retry, so the first failure goes
                // straight to the error listener.
                throw error;
            }
        });
        // Add the request to the RequestQueue.
        queue.add(stringRequest);
    }

    /**
     * Adds newSearch to the favorites only if no stored entry equals it, ignoring case and
     * surrounding spaces. For example, " cafe " matches "Cafe".
     */
    public void storeSearchPreferences(String newSearch) {
        // Set when any stored favorite matches; the loop keeps going after a match, but the
        // outcome is the same.
        boolean storeFlag = false;
        for (String term : preferredSearchList) {
            if (term.trim().equalsIgnoreCase(newSearch.trim())) {
                storeFlag = true;
            }
        }

        if (!storeFlag) {
            BaseClass.addBazarFavoriteItem(BazarSearchActivity.this, newSearch);
        }
    }


    public void performSelectionAction(String item) {
        // The term is stored before the request is sent, so it is kept as a favorite even if the
        // search then fails.
        storeSearchPreferences(item);
        hideSoftWindow();
        search(item);
    }

    public void hideSoftWindow() {
        // The keyboard is hidden through the focused view's window token; with nothing focused it
        // is left as it is.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
