/*
 * Unit tests of the shared helpers, run on the JVM with Robolectric. Each test calls the helpers
 * directly and checks what they return or leave behind. Tests that need a window or preferences
 * build a real activity. The parsing and cache tests use the application from RuntimeEnvironment,
 * which is the Cache instance that the app's code casts to.
 */
package com.dorratia.hblivenews;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Robolectric supplies working Bitmap, Base64, dialog and looper classes, so these tests need no
 * device.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseClassTest {

    @Test
    public void newsAndBusinessFavouritesAreKeptApartAndTheOldestGoesPastTheLimit() {
        // Each news favourite is written as a number, then &-, then text. getFavoriteList reads
        // these back into id and text pairs.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int i = 1; i <= 11; i++) {
            BaseClass.addFavoriteItem(activity, i + "&-news " + i);
        }
        // Eleven news favourites keep only ten, and the business list is still empty, so the two
        // kinds are stored apart.
        assertEquals(10, BaseClass.getFavoriteList(activity).size());
        assertTrue(BaseClass.getBazarFavoriteList(activity).isEmpty());
        for (int i = 1; i <= 21; i++) {
            BaseClass.addBazarFavoriteItem(activity, "shop " + i);
        }
        List<String> shops = BaseClass.getBazarFavoriteList(activity);
        // Twenty-one business favourites keep twenty. Adding them leaves the ten news favourites
        // unchanged.
        assertEquals(20, shops.size());
        // Newest first: index 0 is the item added last.
        assertEquals("shop 21", shops.get(0));
        // The item added first is the one dropped when the limit is passed.
        assertFalse(shops.contains("shop 1"));
        assertEquals(10, BaseClass.getFavoriteList(activity).size());
    }

    @Test
    public void extractYTIdFindsTheIdOfEachUrlForm() {
        // Covers the watch query, where the id ends at the next &, the short host form and the
        // embed path.
        assertEquals("abc123", BaseClass.extractYTId("https://www.youtube.com/watch?v=abc123&t=5"));
        assertEquals("xyz", BaseClass.extractYTId("http://youtu.be/xyz"));
        assertEquals("e1", BaseClass.extractYTId("https://www.youtube.com/embed/e1"));
        // Both an address in none of these forms and null give the empty string rather than null.
        assertEquals("", BaseClass.extractYTId("https://example.com/watchv=abc"));
        assertEquals("", BaseClass.extractYTId(null));
    }

    @Test
    public void mailAndMobileChecks() {
        assertTrue(BaseClass.isValidMail("ravi@sweets.in"));
        assertFalse(BaseClass.isValidMail("ravi@sweets"));
        assertTrue(BaseClass.isValidMobile(" 9812345678 "));
        assertFalse(BaseClass.isValidMobile("981234567"));
        assertTrue(BaseClass.isValidMobile("+919812345678"));
        // A plus sign with country code is accepted, but not with a space after it.
        assertFalse(BaseClass.isValidMobile("+91 9812345678"));
    }

    @Test
    public void textHelpers() {
        // Empty and null entries are skipped, a trailing dot is removed, and the suffix follows
        // each kept item including the last: "A." and "B" give "A ...B ...".
        assertEquals("A ...B ...", BaseClass.GetCommaSeparatedStringList(Arrays.asList("A.", "", null, "B"), " ..."));
        Map<String, String> titled = new HashMap<>();
        titled.put("Title", "T");
        titled.put("Id", "4");
        Map<String, String> untitled = new HashMap<>();
        untitled.put("Description", "lost");
        // The map without a Title is dropped, and the kept map without a Description gets an empty
        // string. The three lists stay the same length.
        BaseClass news = BaseClass.GetNews(Arrays.asList(untitled, titled));
        assertEquals(Arrays.asList("T"), news.newsHeadlines);
        assertEquals(Arrays.asList(""), news.description);
        assertEquals(Arrays.asList("4"), news.ids);
        // OTP returns as many characters as asked, and all of them are digits.
        char[] otp = BaseClass.OTP(6);
        assertEquals(6, otp.length);
        assertTrue(new String(otp).matches("[0-9]{6}"));
        // With a single element, getRandom can only return that element.
        assertEquals("only", BaseClass.getRandom(new ArrayList<>(Arrays.asList("only"))));
    }

    @Test
    public void newsItemsTakeDefaultsAndMissingTypesGiveEmptyAnswers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Title " T " becomes "T", a null Description becomes empty, and an empty ImgUrl falls
        // back to the default logo path.
        News news = BaseClass.getFormatedMap(new JSONObject("{\"Id\":3,\"Title\":\" T \",\"Description\":null,\"ImgUrl\":\"\","
                + "\"PlaceId\":\"1\",\"CreationDateString\":\"\",\"YouTubeLink\":\"\"}"));
        assertEquals("T", news.getTitle());
        assertEquals("", news.getDescription());
        assertEquals("images/hbliveLogos.jpg", news.getImgUrl());
        // Objects missing required fields parse to null instead of throwing. The business object
        // has an Id and a Title but none of its other fields.
        assertNull(BaseClass.getFormatedMap(new JSONObject("{\"Title\":\"T\"}")));
        assertNull(BaseClass.getBazarItem(new JSONObject("{\"Id\":1,\"Title\":\"T\"}")));

        // An unknown type gives an empty list, a placeholder titled "No record Found" for any
        // position, and a total of 0, even after an empty page has been stored for type 1.
        assertTrue(BaseClass.getNewsListByNewsTypeId(42, context).isEmpty());
        assertEquals("No record Found", BaseClass.getNewsByNewsIdAndPosition(42, 0, context).getTitle());
        BaseClass.getNewsListData(new JSONObject("{\"NewsList\":[],\"TotalNoOfRecords\":0}"), context, 1, false, false);
        assertEquals(0, BaseClass.getTotalCountOfNewsType(42, context));
    }

    @Test
    public void bitmapsAreResizedByTheirRatioAndEncodedAsPng() {
        // A 400x200 bitmap with a maximum of 100 keeps its 2:1 ratio as 100x50. The tall 200x400
        // case gives 50x100, so the longer side is the one set to the maximum.
        Bitmap wide = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        Bitmap resized = BaseClass.getResizedBitmap(wide, 100);
        assertEquals(100, resized.getWidth());
        assertEquals(50, resized.getHeight());
        Bitmap tall = BaseClass.getResizedBitmap(Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888), 100);
        assertEquals(50, tall.getWidth());
        assertEquals(100, tall.getHeight());
        // Decoding the returned Base64 string gives bytes that begin with the PNG signature.
        byte[] png = Base64.decode(BaseClass.getStringImage(resized, RuntimeEnvironment.getApplication()), Base64.DEFAULT);
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
    }

    @Test
    public void bothButtonsOfTheOkDialogCallTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> pressed = new ArrayList<>();
        // Both buttons go to the same listener, which receives the constant of the button pressed.
        BaseClass.showDialogOK("Allow?", (dialog, which) -> pressed.add(which), activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Allow?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        BaseClass.showDialogOK("Allow?", (d, which) -> pressed.add(which), activity);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper's pending work so that both clicks reach the listener before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE), pressed);
        // Called on an activity with no open keyboard; the test passes as long as it does not
        // throw.
        BaseClass.hideSoftWindow(activity);
    }
}
