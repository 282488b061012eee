package com.dorratia.hblivenews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends ServerTest {

    @Test
    public void eachMenuEntryOpensItsScreenWithItsExtras() {
        HBLive home = Robolectric.buildActivity(HBLive.class).setup().get();
        ListView menu = home.findViewById(R.id.listMenu);
        Class<?>[] screens = {HBLive.class, CitiesActivity.class, NewsTypeActivity.class, NewsTypeActivity.class,
                NewsTypeActivity.class, NewsTypeActivity.class, ReporterActivity.class, BazarSearchDisplay.class};
        String[] newsTypeIds = {null, null, "7", "4", "8", "3", null, null};
        assertEquals(8, menu.getCount());
        for (int i = 0; i < 8; i++) {
            shadowOf(menu).performItemClick(i);
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(newsTypeIds[i], started.getStringExtra("NewsTypeId"));
        }
    }
}
