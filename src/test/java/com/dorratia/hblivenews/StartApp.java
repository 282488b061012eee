package com.dorratia.hblivenews;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): launches HBLive against the stand-in server and prints its
 * screen. Not run by the test command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends ServerTest {

    @Test
    public void start() throws Exception {
        HBLive home = Robolectric.buildActivity(HBLive.class).setup().get();
        ListView news = home.findViewById(R.id.listHomeNews);
        await(() -> news.getAdapter() != null);
        System.out.println("Headlines: " + ((TextView) home.findViewById(R.id.newsHeadline)).getText());
        print("Home news", news.getAdapter());
        print("Menu", ((ListView) home.findViewById(R.id.listMenu)).getAdapter());
    }

    static void print(String title, ListAdapter adapter) {
        System.out.println(title + ":");
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            System.out.println("  " + adapter.getItem(i));
        }
    }
}
