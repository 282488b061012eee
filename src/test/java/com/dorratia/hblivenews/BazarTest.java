/*
 * End-to-end Robolectric tests of the business screens against a local HTTP server, using helpers
 * inherited from ServerTest and the ApiServer control. They cover the dashboard's categories and
 * rotating promotions, opening and paging a category's results, the search box with its remembered
 * searches, failures when the server is down or refuses, and getBazar's rule for replacing or
 * appending. Requests finish asynchronously, so each test polls with await until the expected
 * adapter, started activity or toast appears. Tests that stop or replace the server restart
 * ApiServer in a finally block.
 */
package com.dorratia.hblivenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class BazarTest extends ServerTest {

    @Test
    public void dashboardListsCategoriesThenOthersAndRotatesPromotions() throws Exception {
        // setup runs create, start and resume, which sends the category request.
        ActivityController<BazarSearchDisplay> controller = Robolectric.buildActivity(BazarSearchDisplay.class).setup();
        BazarSearchDisplay display = controller.get();
        // The adapter is set only once the category reply has been handled.
        await(() -> display.categoryListView.getAdapter() != null);
        ListView categories = display.categoryListView;
        // Four rows, with Others in the last position after the server's categories.
        assertEquals(4, categories.getCount());
        assertEquals("Restaurants", ((Category) categories.getItemAtPosition(0)).getTitle());
        assertEquals("Others", ((Category) categories.getItemAtPosition(3)).getTitle());
        // The promotion rotation is scheduled once the dashboard is up. It is still scheduled
        // after the looper advances three seconds, so each run posts the next.
        assertTrue(display.handler.hasCallbacks(display.runnable));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(display.handler.hasCallbacks(display.runnable));

        // The card opens the search screen, and the create button opens the new business form.
        display.cardView.performClick();
        assertEquals(BazarSearchActivity.class.getName(), shadowOf(display).getNextStartedActivity().getComponent().getClassName());
        display.createButton.performClick();
        assertEquals(CreateBazarActivity.class.getName(), shadowOf(display).getNextStartedActivity().getComponent().getClassName());

        display.backImage.performClick();
        controller.pause().stop().destroy();
        // After going back and destroying the screen, no rotation callback remains on the handler.
        assertFalse(display.handler.hasCallbacks(display.runnable));
    }

    @Test
    public void tappingACategoryOpensItsBusinessesAndScrollingLoadsTheNextPage() throws Exception {
        BazarSearchDisplay display = Robolectric.buildActivity(BazarSearchDisplay.class).setup().get();
        await(() -> display.categoryListView.getAdapter() != null);
        // Tapping a category runs a business search for its title before the results screen opens.
        shadowOf(display.categoryListView).performItemClick(0);
        await(() -> shadowOf(display).peekNextStartedActivity() != null);
        Intent results = shadowOf(display).getNextStartedActivity();
        // 1001 is the search marker and the category title is the search text. Leaving the
        // dashboard also stops the rotation.
        assertEquals("1001", results.getStringExtra("NewsTypeId"));
        assertEquals("Restaurants", results.getStringExtra("searchText"));
        assertFalse(display.handler.hasCallbacks(display.runnable));

        // The results screen is built from the same Intent, so its header shows the title that the
        // search stored for 1001.
        NewsTypeActivity screen = Robolectric.buildActivity(NewsTypeActivity.class, results).setup().get();
        assertEquals("Restaurants", ((TextView) screen.findViewById(R.id.newsTypeTitle)).getText().toString());
        ListView list = screen.list;
        // Ten rows: the first page cached by the category search, shown without a new request.
        assertEquals(10, list.getCount());
        TextView title = list.getChildAt(0).findViewById(R.id.headlineBazar);
        assertEquals("Punjabi Dhaba", title.getText().toString());
        assertEquals("Sirsa", ((TextView) list.getChildAt(0).findViewById(R.id.addressList)).getText().toString());
        assertEquals("3.5/5 rating", ((TextView) list.getChildAt(1).findViewById(R.id.ratingView)).getText().toString());

        // The phone view starts a dial intent, not a call, with a tel: URI built from the row's
        // number.
        list.getChildAt(0).findViewById(R.id.phoneBazar).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9812000001", dial.getDataString());

        // Selecting row 9 brings the last row into view, which requests page 1. The server's data
        // brings the count to 12.
        list.setSelection(9);
        await(() -> list.getCount() == 12);
        Set<String> titles = new HashSet<>();
        for (Bazar bazar : ((BazarAdapter) list.getAdapter()).bazarList) {
            titles.add(bazar.getTitle());
        }
        // Twelve distinct titles for twelve rows show that no page was added twice.
        assertEquals(12, titles.size());
        assertEquals(12, list.getCount());
    }

    @Test
    public void searchOpensResultsAndComesBackAsASuggestion() throws Exception {
        BazarSearchActivity search = Robolectric.buildActivity(BazarSearchActivity.class).setup().get();
        // An empty box is refused with a toast before any request is made.
        search.search.performClick();
        assertEquals("Enter search text!", ShadowToast.getTextOfLatestToast());

        search.et.setText("  spice ");
        // Pressing Enter searches like the button, and the text is trimmed before it is sent.
        search.et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        await(() -> shadowOf(search).peekNextStartedActivity() != null);
        assertEquals("spice", shadowOf(search).getNextStartedActivity().getStringExtra("searchText"));
        // The first result is already cached when the results screen is started.
        assertEquals("Spice Route", ((Cache) RuntimeEnvironment.getApplication()).getListBazar().get(0).getTitle());

        BazarSearchActivity again = Robolectric.buildActivity(BazarSearchActivity.class).setup().get();
        // A new screen suggests the earlier search. "SPI" matches "spice" regardless of case.
        again.et.setText("SPI");
        assertEquals(1, again.list.getCount());
        assertEquals("spice", again.list.getItemAtPosition(0));
        // Tapping a suggestion searches for its text.
        shadowOf(again.list).performItemClick(0);
        await(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals("spice", shadowOf(again).getNextStartedActivity().getStringExtra("searchText"));
        again.et.setText("Spice");
        again.searchAction();
        // After three searches for the same word in two cases, the remembered list holds one
        // entry.
        assertEquals(1, BaseClass.getBazarFavoriteList(again).size());
    }

    @Test
    public void dashboardToastsWhenTheServerIsDown() throws Exception {
        // With the server stopped, the request times out. The toast reads "Network Timeout" and
        // the dialog is closed.
        ApiServer.stop();
        try {
            BazarSearchDisplay display = Robolectric.buildActivity(BazarSearchDisplay.class).setup().get();
            await(() -> ShadowToast.getLatestToast() != null);
            assertEquals("Network Timeout", ShadowToast.getTextOfLatestToast());
            assertFalse(display.progressDialog.isShowing());
        } finally {
            ApiServer.start();
        }
    }

    @Test
    public void anAuthFailureIsToastedOnceAndABrokenDashboardClosesItsDialog() throws Exception {
        // Every request answers 401. The dashboard toasts once, then a category search and a text
        // search each add one toast and close their own dialog.
        HttpServer http = answerAll(401, "");
        try {
            BazarSearchDisplay display = Robolectric.buildActivity(BazarSearchDisplay.class).setup().get();
            await(() -> ShadowToast.shownToastCount() == 1);
            assertEquals("Authentication Failure", ShadowToast.getTextOfLatestToast());
            assertFalse(display.progressDialog.isShowing());
            display.search("Restaurants");
            await(() -> ShadowToast.shownToastCount() == 2);
            assertFalse(display.progressDialog.isShowing());
            BazarSearchActivity search = Robolectric.buildActivity(BazarSearchActivity.class).setup().get();
            search.search("spice");
            await(() -> ShadowToast.shownToastCount() == 3);
            assertEquals("Authentication Failure", ShadowToast.getTextOfLatestToast());
            assertFalse(search.progressDialog.isShowing());
        } finally {
            http.stop(0);
        }
        // A 200 reply whose data is an empty array leads to a fourth toast, and the dashboard's
        // dialog is still closed.
        http = answerAll(200, "{\"data\":[]}");
        try {
            BazarSearchDisplay display = Robolectric.buildActivity(BazarSearchDisplay.class).setup().get();
            await(() -> ShadowToast.shownToastCount() == 4);
            assertFalse(display.progressDialog.isShowing());
        } finally {
            http.stop(0);
            // Restarted so that later tests find the normal server running.
            ApiServer.start();
        }
    }

    @Test
    public void getBazarReplacesOrAppendsTheCachedList() {
        Cache cache = (Cache) RuntimeEnvironment.getApplication();
        // The first business has every field; the second has only an Id.
        String page = "{\"data\":{\"TotalCount\":7,\"Business\":[{\"Id\":1,\"Title\":\"A\",\"BusinessCategoryId\":1,\"Description\":\"\","
                + "\"Email\":\"a@b.in\",\"IconImage\":\"\",\"Latitude\":0,\"Longitude\":0,\"Location\":\"Hisar\",\"PhoneNumber\":\"1\","
                + "\"YouTubeUrl\":\"\",\"Rating\":4.5},{\"Id\":2}]}}";
        List<Bazar> first = BaseClass.getBazar(page, cache, false);
        assertEquals(2, first.size());
        // The incomplete entry stays in the list as null, so the size is 2, not 1.
        assertNull(first.get(1));
        assertEquals(7, cache.getTotalBazarCount());

        // When appending, the cached list grows to four, but the total stays 7 even though this
        // page reports 99.
        BaseClass.getBazar(page.replace("7", "99"), cache, true);
        assertEquals(4, cache.getListBazar().size());
        assertEquals(7, cache.getTotalBazarCount());
        // A reply without a Business array returns null.
        assertNull(BaseClass.getBazar("{\"data\":{}}", cache, false));
    }
}
