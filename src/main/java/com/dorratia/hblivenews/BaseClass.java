/*
 * Turns JSON answers from the news API into lists of news, places and businesses and keeps them in
 * the application object, which must be the Cache class since every cache access casts
 * getApplicationContext() to it. Parsing methods such as getNewsListData feed setNewsDescription,
 * which merges each page into a map keyed by news type or city id, while total counts go to
 * separate maps; the getters later read those maps back by id and position. Favorites are stored
 * as one delimited string per key in the calling activity's private preferences, newest first and
 * capped in length. Other helpers cover network checks, dialogs, image resizing and encoding,
 * input checks, one-time codes and Volley requests.
 */
package com.dorratia.hblivenews;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseClass {


    /**
     * Parallel lists filled by GetNews: the same index in each list belongs to the same news item,
     * so all five have equal size.
     */
    public List<String> newsHeadlines;
    public List<String> description;
    public List<String> date;
    public List<String> image;
    public List<String> ids;

    /**
     * Holds the result of the latest GetNews call and is replaced on every call.
     */
    private static BaseClass newsDetails;

    private BaseClass(List<String> newsHeadlines, List<String> description, List<String> image, List<String> date, List<String> ids) {
        this.newsHeadlines = newsHeadlines;
        this.description = description;
        this.image = image;
        this.date = date;
        this.ids = ids;
    }

    /**
     * Picks an index uniformly with a fresh Random; the list must be non-empty, because nextInt(0)
     * throws IllegalArgumentException.
     */
    public static String getRandom(List<String> array) {
        int rnd = new Random().nextInt(array.size());
        return array.get(rnd);
    }


    /**
     * Parses a home-page JSON answer: its NewsList goes into the news store under type id 6 via
     * getNewsListData, then the Advertisment list, YouTubeLink and the joined NewsHeadline text
     * are written to Cache.
     */
    public static void GetVolleyNews(String newsDetails, Context context) {
        List<String> listAddUrl = new ArrayList<>();
        List<String> headlines = new ArrayList<>();
        String headlineText = null;
        try {
            JSONObject obj = new JSONObject(newsDetails);
            JSONArray adds = obj.getJSONArray("Advertisment");
            JSONArray headlineArray = obj.getJSONArray("NewsHeadline");
            // Both arrays are fetched first, so a missing Advertisment or NewsHeadline key ends
            // the call before any news is stored; a missing YouTubeLink later leaves the news and
            // ads stored but the headline text unchanged.
            getNewsListData(obj, context, 6, false, false);

            for (int i = 0; i < adds.length(); i++) {
                String option = adds.getString(i);
                listAddUrl.add(option);
            }
            Cache c = (Cache) context.getApplicationContext();
            c.setAddImage(listAddUrl);

            String youTubeLink = obj.getString("YouTubeLink");
            if (youTubeLink != null)
                c.setYouTube(youTubeLink);

            for (int i = 0; i < headlineArray.length(); i++) {
                String option = headlineArray.getString(i);
                headlines.add(option);
            }
            if (!headlines.isEmpty()) {


                // Headlines are joined into one ticker string, so ["Rain.", "Fair"] becomes "Rain
                // ...Fair ...".
                headlineText = GetCommaSeparatedStringList(headlines, " ...");
                c.setNewsHeadlines(headlineText);
            }

        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    /**
     * Builds a BaseClass from key/value maps, skipping any map without a Title so the five lists
     * stay aligned; a missing Description or Date becomes "", while ImgUrl and Id are added as
     * found, possibly null.
     */
    public static BaseClass GetNews(List<Map<String, String>> newsList) {
        List<String> listDescription = new ArrayList<>();
        List<String> listTitle = new ArrayList<>();
        List<String> listImgUrl = new ArrayList<>();
        List<String> listdate = new ArrayList<>();
        List<String> ids = new ArrayList<>();

        for (Map<String, String> aux : newsList) {
            String title = aux.get("Title");
            if (title != null) {
                listTitle.add(title);
                String description = aux.get("Description");
                if (description == null) {
                    description = "";
                }
                listDescription.add(description);

                String date = aux.get("Date");
                if (date == null)
                    date = "";

                listdate.add(date);
                listImgUrl.add(aux.get("ImgUrl"));
                ids.add(aux.get("Id"));
            }
        }
        newsDetails = new BaseClass(listTitle, listDescription, listImgUrl, listdate, ids);
        if (newsDetails == null) {
            newsDetails = new BaseClass(new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>());
        }
        return newsDetails;
    }


    /**
     * The separator is whatever the caller passes, and it is appended after every kept entry,
     * including the last. Null and empty strings are skipped and every "." is removed, so ["a.b",
     * "", "c"] with ", " gives "ab, c, ".
     */
    public static String GetCommaSeparatedStringList(List<String> list, String separator) {

        StringBuilder headlines = new StringBuilder();

        for (String str : list) {
            if (str != null && !str.isEmpty()) {
                String toBeReplaced = str.replace(".", "");
                headlines.append(toBeReplaced);
                headlines.append(separator);
            }
        }
        return headlines.toString();
    }

    /**
     * Returns the first group of a YouTube URL, or "" when the URL is null or does not match.
     */
    public static String extractYTId(String ytUrl) {
        String vId = "";
        Pattern pattern = Pattern.compile(
                "^https?://.*(?:youtu.be/|v/|u/\\w/|embed/|watch\\?v=)([^#&?]*).*$",
                Pattern.CASE_INSENSITIVE);
        if (ytUrl != null) {
            Matcher matcher = pattern.matcher(ytUrl);
            if (matcher.matches()) {
                vId = matcher.group(1);
            }
        }
        return vId;
    }

    /**
     * Parses a page of businesses; with fromSearch the items are appended to the list already in
     * Cache and the stored total count is left alone, otherwise both the list and the total are
     * replaced. Returns null, leaving Cache untouched, when the outer JSON or its data, Business
     * or TotalCount keys cannot be read.
     */
    public static List<Bazar> getBazar(String newsList, Context context, boolean fromSearch) {

        List<Bazar> lists = null;
        try {
            JSONObject obj = new JSONObject(newsList);
            JSONObject data = obj.getJSONObject("data");
            JSONArray bazarArray = data.getJSONArray("Business");
            int totalCount = data.getInt("TotalCount");
            lists = new ArrayList<>();
            for (int i = 0; i < bazarArray.length(); i++) {

                JSONObject bazar = bazarArray.getJSONObject(i);
                // getBazarItem returns null for an entry missing any field, and that null is still
                // added to the list.
                lists.add(getBazarItem(bazar));
            }
            if (fromSearch) {
                // Appending needs a list already in Cache, as set by an earlier non-search call.
                List<Bazar> listBazar = ((Cache) context.getApplicationContext()).getListBazar();
                listBazar.addAll(lists);
                ((Cache) context.getApplicationContext()).setListBazar(listBazar);
            } else {
                ((Cache) context.getApplicationContext()).setListBazar(lists);
                ((Cache) context.getApplicationContext()).setTotalBazarCount(totalCount);
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
        return lists;
    }

    /**
     * Every field is required: a missing key or a value of the wrong type makes the whole item
     * null rather than partly filled. The values go to the Bazar constructor in its own argument
     * order, which differs from the order they are read here.
     */
    public static Bazar getBazarItem(JSONObject bazar) {
        Bazar bazarItem = null;

        try {

            String Title = bazar.getString("Title");
            int Id = bazar.getInt("Id");
            int BusinessCategoryId = bazar.getInt("BusinessCategoryId");
            String Description = bazar.getString("Description");
            String Email = bazar.getString("Email");
            String IconImage = bazar.getString("IconImage");
            double Latitude = bazar.getDouble("Latitude");
            double Longitude = bazar.getDouble("Longitude");
            String Location = bazar.getString("Location");
            String PhoneNumber = bazar.getString("PhoneNumber");
            String Youtube = bazar.getString("YouTubeUrl");
            double Rating = bazar.getDouble("Rating");

            bazarItem = new Bazar(Id, Email, PhoneNumber, IconImage, Location, Latitude, Longitude, Description, BusinessCategoryId, Title, Youtube, Rating);

        } catch (JSONException je) {
            je.printStackTrace();
        }
        return bazarItem;
    }

    /**
     * The dialog cannot be dismissed by back press or an outside touch, only by its OK button,
     * which has no listener and just closes it.
     */
    public static AlertDialog showAlertDialog(Context context) {
        return new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.Info)).setCancelable(false).setIcon(android.R.drawable.ic_dialog_alert).setMessage(context.getResources().getString(R.string.internet_error))
                .setPositiveButton("OK", null).show();

    }

    /**
     * Returns false and shows the alert when there is no active network or it is not connected;
     * the caller gets its answer at once while the dialog stays up.
     */
    public static boolean checkInternetConnectivity(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetInfo == null || !activeNetInfo.isConnected()) {
            showAlertDialog(context);
            return false;
        }
        return true;

    }

    /**
     * Reads PlaceList into maps holding Title and Id (Id as text), then loads the news carried by
     * the same JSON into the city store under the first place's id. A malformed place stops the
     * loop, returning the places read so far and loading no news.
     */
    public static List<Map<String, String>> getNewsPlaceData(JSONObject obj, Context mCon) {

        List<Map<String, String>> lists = new ArrayList<>();
        try {
            JSONArray jArray = obj.getJSONArray("PlaceList");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jsonObject = jArray.getJSONObject(i);
                Map<String, String> list = new HashMap<>();
                String title = jsonObject.getString("Title");
                String id = String.valueOf(jsonObject.getInt("Id"));
                list.put("Title", title);
                list.put("Id", id);
                lists.add(list);
            }
            // news of the first place is loaded along with the place list
            if (!lists.isEmpty()) {

                // The id was stored as text from getInt, so parsing it back cannot fail here.
                getNewsListData(obj, mCon, Integer.parseInt(lists.get(0).get("Id")), false, true);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lists;

    }

    /**
     * Records TotalNoOfRecords under newsTypeId in either the news-type or the city count map,
     * parses each NewsList entry, and merges the parsed page into the matching store through
     * setNewsDescription. If NewsList or TotalNoOfRecords is missing, nothing is stored and an
     * empty list is returned.
     */
    public static List<News> getNewsListData(JSONObject obj, Context context, int newsTypeId, boolean fromSearch, boolean isCity) {
        List<News> newsList = new ArrayList<News>();
        News news = null;
        try {
            JSONArray jArray = obj.getJSONArray("NewsList");
            int totalCount = obj.getInt("TotalNoOfRecords");
            // For city loads newsTypeId carries a city id, so the same method fills two separate
            // sets of maps.
            if (!isCity) {
                Map<Integer, Integer> newsTypeTotalCount = ((Cache) context.getApplicationContext()).getTotalCount();
                if (newsTypeTotalCount == null) {
                    //means this list is not present
                    newsTypeTotalCount = new HashMap<>();
                }
                newsTypeTotalCount.put(newsTypeId, totalCount);
                ((Cache) context.getApplicationContext()).setTotalCount(newsTypeTotalCount);
            } else {
                Map<Integer, Integer> cityTotalCount = ((Cache) context.getApplicationContext()).getCityTotalCount();
                if (cityTotalCount == null) {
                    //means this list is not present
                    cityTotalCount = new HashMap<>();
                }
                cityTotalCount.put(newsTypeId, totalCount);
                ((Cache) context.getApplicationContext()).setCityTotalCount(cityTotalCount);
            }
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jsonObject = jArray.getJSONObject(i);
                news = getFormatedMap(jsonObject);
                // Entries that getFormatedMap cannot read come back null and are dropped, so the
                // page can be shorter than NewsList.
                if (news != null)
                    newsList.add(news);
            }
            setNewsDescription(context, fromSearch, newsList, newsTypeId, isCity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newsList;

    }

    /**
     * Merges one page into the map for its id. With 10 items stored for id 3 and a page of 10,
     * fromSearch gives 20, stored items first, while otherwise the stored items are replaced by
     * the 10 new ones. An id not yet present just gets the page list itself.
     */
    public static void setNewsDescription(Context context, boolean fromSearch, List<News> newsList, int newsTypeId, boolean isCity) {
        Map<Integer, List<News>> allNewsList = null;
        if (!isCity) {
            allNewsList = ((Cache) context.getApplicationContext()).getNewsDescription();
        } else {
            allNewsList = ((Cache) context.getApplicationContext()).getCityNewsDescription();
        }

        // A null or empty map is replaced by a new one, so an empty map from Cache is never
        // written into directly.
        if (allNewsList == null || allNewsList.size() <= 0) {
            allNewsList = new HashMap<>();
            allNewsList.put(newsTypeId, newsList);
        } else {

            if (allNewsList.containsKey(newsTypeId)){
                List<News> newsLists = null;
                if (fromSearch) {
                    // This appends to the list already held in the map under this id.
                    newsLists = allNewsList.get(newsTypeId);
                } else {
                    newsLists = new ArrayList<>();
                }
                newsLists.addAll(newsList);
                allNewsList.put(newsTypeId, newsLists);
            } else {
                allNewsList.put(newsTypeId, newsList);
            }

        }


        if (!isCity) {
            ((Cache) context.getApplicationContext()).setNewsDescription(allNewsList);
        } else {
            ((Cache) context.getApplicationContext()).setCityNewsDescription(allNewsList);
        }
    }

    /**
     * Answers 0 for an id never loaded; the count map must already exist in Cache, as created by
     * getNewsListData.
     */
    public static int getTotalCountOfNewsType(int newsTypeId, Context mCon) {
        Map<Integer, Integer> newsTypeTotalCount = ((Cache) mCon.getApplicationContext()).getTotalCount();
        if (newsTypeTotalCount.containsKey(newsTypeId)) {
            return newsTypeTotalCount.get(newsTypeId);
        } else {

            return 0;
        }

    }

    /**
     * Same lookup as getTotalCountOfNewsType but on the city counts, which getNewsListData fills
     * when isCity is true.
     */
    public static int getTotalCountOfCityType(int cityId, Context mCon) {
        Map<Integer, Integer> cityTotalCount = ((Cache) mCon.getApplicationContext()).getCityTotalCount();
        if (cityTotalCount.containsKey(cityId)) {
            return cityTotalCount.get(cityId);
        } else {

            return 0;
        }

    }

    /**
     * Gives a new empty list when the type was never loaded, unlike getNewsListByCityId, which
     * gives null in that case.
     */
    public static List<News> getNewsListByNewsTypeId(int newsType, Context mCon) {
        List<News> newsList = new ArrayList<>();
        Map<Integer, List<News>> allNewsList = ((Cache) mCon.getApplicationContext()).getNewsDescription();
        if (allNewsList != null && allNewsList.containsKey(newsType)) {
            newsList = allNewsList.get(newsType);
        }

        return newsList;
    }

    public static List<News> getNewsListByCityId(int cityId, Context mCon) {
        List<News> newsList = null;
        Map<Integer, List<News>> allNewsList = ((Cache) mCon.getApplicationContext()).getCityNewsDescription();
        if (allNewsList != null && allNewsList.containsKey(cityId)) {
            newsList = allNewsList.get(cityId);
        }

        return newsList;
    }

    /**
     * A type never loaded yields a placeholder News with id 0 and "No record Found"; for a loaded
     * type the position must be within the stored list or get throws IndexOutOfBoundsException.
     */
    public static News getNewsByNewsIdAndPosition(int newsType, int position, Context mCon) {
        News news = null;
        Map<Integer, List<News>> allNewsList = ((Cache) mCon.getApplicationContext()).getNewsDescription();
        if (allNewsList != null && allNewsList.containsKey(newsType)) {
            List<News> newsList = allNewsList.get(newsType);
            news = newsList.get(position);
        } else {
            news = new News(0, "No record Found", "", "", "", "", "");
        }

        return news;
    }


    /**
     * Same as getNewsByNewsIdAndPosition but on the city store, which must already exist in Cache.
     */
    public static News getNewsByCityIdAndPosition(int cityId, int position, Context mCon) {
        News news = null;
        Map<Integer, List<News>> allNewsList = ((Cache) mCon.getApplicationContext()).getCityNewsDescription();
        if (allNewsList.containsKey(cityId)) {
            List<News> newsList = allNewsList.get(cityId);
            news = newsList.get(position);
        } else {
            news = new News(0, "No record Found", "", "", "", "", "");
        }

        return news;
    }

    /**
     * All seven keys are required: a missing one makes the method return null, which
     * getNewsListData then drops.
     */
    public static News getFormatedMap(JSONObject obj) {
        News news = null;
        try {
            String title = obj.getString("Title");
            String description = obj.getString("Description");
            String imgUrl = obj.getString("ImgUrl");
            int id = obj.getInt("Id");
            String placeId = obj.getString("PlaceId");
            String creationDateString = obj.getString("CreationDateString");
            String youTubeLink = obj.getString("YouTubeLink");

            // getString throws on a missing key rather than returning null, but a JSON null comes
            // back as the text "null", which is why description and imgUrl are checked against that
            // text.
            if (title != null) {
                if (description == null || description.equalsIgnoreCase("null")) {
                    description = "";
                }
                if (imgUrl == null || imgUrl.isEmpty() || imgUrl.equalsIgnoreCase("null")) {
                    // An empty, null or "null" image becomes this fixed relative path, so every
                    // News built here gets a non-empty imgUrl.
                    imgUrl = "images/hbliveLogos.jpg";
                }
                // Title and description are trimmed; the other fields are kept as received.
                news = new News(id, title.trim(), creationDateString, description.trim(), placeId, imgUrl, youTubeLink);
            }

        } catch (JSONException je) {
            je.printStackTrace();
        }
        return news;

    }

    /**
     * Scales so the longer side becomes maxSize, keeping the aspect ratio and truncating the other
     * side. An 800x400 image with maxSize 200 has ratio 2 and becomes 200x100; a 400x800 one has
     * ratio 0.5 and becomes 100x200; a square one becomes maxSize by maxSize. A small image is
     * enlarged the same way.
     */
    public static Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float) width / height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * Favorites live in getPreferences, which is private to the calling activity's class, so a
     * list saved from one activity is read back only from that same activity class. Entries come
     * back newest first.
     */
    public static List<NewsSearch> getFavoriteList(Activity activity) {
        String stringFromPreferences = getStringFromPreferences(activity, null, "preferrednews");
        return convertStringToArray(stringFromPreferences, activity);
    }

    /**
     * The stored text is split on "&;"; the list from Arrays.asList has a fixed size, so callers
     * cannot add to or remove from it, while nothing stored gives an empty ArrayList.
     */
    public static List<String> getBazarFavoriteList(Activity activity) {
        List<String> result = new ArrayList<>();
        String stringFromPreferences = getStringFromPreferences(activity, null, "PreferredNewsBazar");
        if (stringFromPreferences != null && stringFromPreferences != "" && !stringFromPreferences.isEmpty()) {
            result = Arrays.asList(stringFromPreferences.split("&;"));
        }
        return result;
    }


    private static boolean putStringInPreferences(Activity activity, String value, String key) {
        SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously and its result is ignored, so the method returns true either
        // way.
        editor.commit();
        return true;
    }

    /**
     * Keeps at most 10 news favorites with the new value first; an item already in the list is
     * added again. The value must have the form number&-text for getFavoriteList to read it back.
     */
    public static boolean addFavoriteItem(Activity activity, String value) {
        String stringFromPreferences = getStringFromPreferences(activity, null, "preferrednews");
        String result = BaseClass.getString(value, stringFromPreferences, 10);
        putStringInPreferences(activity, result, "preferrednews");
        return true;
    }

    /**
     * Same as addFavoriteItem but under its own key and with a cap of 20.
     */
    public static boolean addBazarFavoriteItem(Activity activity, String value) {
        String stringFromPreferences = getStringFromPreferences(activity, null, "PreferredNewsBazar");
        String result = BaseClass.getString(value, stringFromPreferences, 20);
        putStringInPreferences(activity, result, "PreferredNewsBazar");
        return true;
    }


    // Prepends the value; when the stored list is full, its last entry is dropped
    private static String getString(String value, String stringFromPreferences, int limit) {
        if (stringFromPreferences != null) {
            int valuesLength = stringFromPreferences.split("&;").length;

            // A list at or past the limit drops one entry, so it does not grow beyond its length.
            if (valuesLength >= limit) {
                // With limit 3, "a&;b&;c" has 3 entries and loses "c" to become "a&;b", and adding
                // "x" then gives "x&;a&;b".
                int lastIndexOfValues = stringFromPreferences.lastIndexOf("&;");
                stringFromPreferences = stringFromPreferences.substring(0, lastIndexOfValues);
            }
            value = value + "&;" + stringFromPreferences;
        }
        return value;
    }

    private static String getStringFromPreferences(Activity activity, String defValue, String key) {
        SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
        return preferences.getString(key, defValue);
    }

    /**
     * Each entry is read as number&-text, so "12&-Rain&;5&-Fair" gives two items with ids 12 and
     * 5. An entry without a number before "&-" or without text after it throws, and
     * getFavoriteList passes that on to its caller.
     */
    private static List<NewsSearch> convertStringToArray(String str, Activity activity) {
        List<NewsSearch> result = new ArrayList<>();

        if (str != null) {
            String[] arr = str.split("&;");

            for (String s : arr) {
                String[] strings = s.split("&-");
                NewsSearch news = new NewsSearch(Integer.parseInt(strings[0]), strings[1]);
                result.add(news);
            }
        }
        return result;
    }

    /**
     * Uses Android's built-in email pattern; a null email throws NullPointerException.
     */
    public static boolean isValidMail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Counts the trimmed length, but when "+91" appears anywhere the untrimmed length minus 3 is
     * used instead; the number passes only when that count is exactly 10. "+919876543210" gives 13
     * - 3 = 10 and passes, as does "9876543210"; any characters count toward the length.
     */
    public static boolean isValidMobile(String phone) {
        boolean check;
        int length = phone.trim().length();
        if (phone.contains("+91")) {
            length = phone.length() - 3;
        }
        if (length != 10) {
            check = false;

        } else {
            check = true;
        }

        return check;
    }

    /**
     * Both buttons call the same listener, which tells them apart by its which argument
     * (BUTTON_POSITIVE or BUTTON_NEGATIVE).
     */
    public static void showDialogOK(String message, DialogInterface.OnClickListener okListener, Context mCon) {
        new AlertDialog.Builder(mCon)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

    /**
     * Encodes the bitmap as PNG, whose compressor ignores the quality value, then as Base64
     * without line breaks; on any exception it shows the message in a toast and returns "".
     */
    public static String getStringImage(Bitmap bmp, Context mCon) {
        String encodedImage = "";
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byte[] imageBytes = byteArrayOutputStream.toByteArray();
            System.gc();

            encodedImage = Base64.encodeToString(imageBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            Toast.makeText(mCon, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        return encodedImage;
    }

    /**
     * Does nothing when no view has focus, since the keyboard is hidden through the focused view's
     * window token.
     */
    public static void hideSoftWindow(Activity activity){
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Each of the len characters is a digit drawn from SecureRandom; len 0 gives an empty array
     * and a negative len throws NegativeArraySizeException.
     */
    public static char[] OTP(int len) {
        // Using numeric values
        String numbers = "0123456789";

        Random random = new SecureRandom();

        char[] otp = new char[len];

        for (int i = 0; i < len; i++) {
            otp[i] = numbers.charAt(random.nextInt(numbers.length()));

        }
        return otp;
    }

    /**
     * Sends one request to the API server: a GET when params is null, else a form POST. The
     * dialog shows until the answer comes; errors are toasted as on the business dashboard.
     */
    public static void request(final Activity activity, String path, final Map<String, String> params, final ProgressDialog progressDialog, final Response.Listener<String> listener) {
        // The dialog is shown before the request is queued on Cache's request queue and is
        // dismissed in both callbacks before anything else runs, so the caller's listener sees it
        // closed. Only a success reaches the listener; an error ends with a toast alone.
        progressDialog.show();
        // The full address is the api_domain string resource with path appended as is.
        String url = activity.getResources().getString(R.string.api_domain) + path;
        StringRequest stringRequest = new StringRequest(params == null ? Request.Method.GET : Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        listener.onResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // Timeouts and lost connections share one message; any error not matched
                        // below gets the longer toast.
                        if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
                            Toast.makeText(activity, "Network Timeout", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(activity, "Authentication Failure", Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(activity, "Server Error", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "Oops. Timeout error!", Toast.LENGTH_LONG).show();
                        }
                    }
                }) {
            // Volley sends these fields as the form body of the POST; for a GET params is null and
            // no body is sent.
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        ((Cache) activity.getApplicationContext()).getRequestQueue().add(stringRequest);
    }

}
