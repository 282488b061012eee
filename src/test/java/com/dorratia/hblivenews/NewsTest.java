package com.dorratia.hblivenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsTest extends ServerTest {

    @Test
    public void homeShowsTheHeadlinesAndTheHomeNews() throws Exception {
        HBLive home = Robolectric.buildActivity(HBLive.class).setup().get();
        await(() -> home.newsList.getAdapter() != null);
        assertEquals("Rain expected across Haryana ...New bus stand opens in Hisar ...", home.headline.getText().toString());
        assertEquals(3, home.newsList.getCount());
        assertEquals("Schools reopen on Monday", home.newsList.getItemAtPosition(2));
    }

    @Test
    public void offlineHomeShowsTheInfoDialogAndRequestsNothing() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        HBLive home = Robolectric.buildActivity(HBLive.class).setup().get();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Info", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(home.progressDialog.isShowing());
    }

    @Test
    public void aNewsTypeListsItsFirstPageThenTheNextAtTheEnd() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsTypeActivity.class).putExtra("NewsTypeId", "7");
        NewsTypeActivity screen = Robolectric.buildActivity(NewsTypeActivity.class, intent).setup().get();
        assertEquals("Money", ((TextView) screen.findViewById(R.id.newsTypeTitle)).getText().toString());
        ListView list = screen.list;
        await(() -> list.getCount() == 10);
        assertEquals("Market report 1", list.getItemAtPosition(0));
        list.setSelection(9);
        await(() -> list.getCount() == 12);
        assertEquals("Market report 12", list.getItemAtPosition(11));
        assertEquals(12, BaseClass.getTotalCountOfNewsType(7, screen));
    }

    @Test
    public void citiesListThePlacesAndTheNewsOfTheTappedOne() throws Exception {
        CitiesActivity screen = Robolectric.buildActivity(CitiesActivity.class).setup().get();
        await(() -> screen.placeList.getAdapter() != null);
        assertEquals(3, screen.placeList.getCount());
        assertEquals(8, screen.newsList.getCount());
        assertEquals("Rain expected across Haryana", screen.newsList.getItemAtPosition(0));

        shadowOf(screen.placeList).performItemClick(1);
        await(() -> screen.newsList.getCount() == 5);
        assertEquals("Market report 1", screen.newsList.getItemAtPosition(0));
        assertEquals(1, (int) screen.placeAdapter.selected);
    }

    @Test
    public void newsListsAreReplacedOrAppendedAndMissingKeysChangeNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JSONObject page = new JSONObject("{\"TotalNoOfRecords\":30,\"NewsList\":[{\"Id\":1,\"Title\":\" A \",\"Description\":null,"
                + "\"ImgUrl\":\"\",\"PlaceId\":\"2\",\"CreationDateString\":\"\",\"YouTubeLink\":\"\"},{\"Id\":2}]}");
        assertEquals(1, BaseClass.getNewsListData(page, context, 5, false, false).size());
        BaseClass.getNewsListData(page, context, 5, true, false);
        assertEquals(2, BaseClass.getNewsListByNewsTypeId(5, context).size());
        BaseClass.getNewsListData(page, context, 5, false, false);
        assertEquals(1, BaseClass.getNewsListByNewsTypeId(5, context).size());
        assertEquals("A", BaseClass.getNewsListByNewsTypeId(5, context).get(0).getTitle());
        assertEquals(30, BaseClass.getTotalCountOfNewsType(5, context));

        BaseClass.getNewsListData(page, context, 5, false, true);
        assertEquals(30, BaseClass.getTotalCountOfCityType(5, context));
        assertEquals(1, BaseClass.getNewsListByNewsTypeId(5, context).size());

        page.remove("TotalNoOfRecords");
        List<News> none = BaseClass.getNewsListData(page, context, 9, false, false);
        assertTrue(none.isEmpty());
        assertNull(BaseClass.getNewsListByCityId(9, context));
        BaseClass.GetVolleyNews("{\"NewsHeadline\":[\"x\"]}", context);
        assertNull(((Cache) context).getNewsHeadlines());
    }
}
