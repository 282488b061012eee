package com.dorratia.hblivenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class FormsTest extends ServerTest {

    @Test
    public void aCreatedListingIsFoundByASearchAfterwards() throws Exception {
        CreateBazarActivity form = Robolectric.buildActivity(CreateBazarActivity.class).setup().get();
        form.title.setText("Ravi Sweet Corner");
        form.email.setText("ravi@sweets.in");
        form.phone.setText("+919812345678");
        form.location.setText("Hisar");
        form.findViewById(R.id.buttonSend).performClick();
        await(form::isFinishing);
        assertEquals("Business created", ShadowToast.getTextOfLatestToast());

        BazarSearchActivity search = Robolectric.buildActivity(BazarSearchActivity.class).setup().get();
        search.et.setText("sweet corner");
        search.searchAction();
        await(() -> shadowOf(search).peekNextStartedActivity() != null);
        Bazar found = ((Cache) RuntimeEnvironment.getApplication()).getListBazar().get(0);
        assertEquals("Ravi Sweet Corner", found.getTitle());
        assertEquals("+919812345678", found.getPhoneNumber());
        assertEquals(0, found.getBusinessCategoryId());
    }

    @Test
    public void aReportIsSentAndStored() throws Exception {
        ReporterActivity form = Robolectric.buildActivity(ReporterActivity.class).setup().get();
        int before = ApiServer.reportCount();
        form.name.setText("Asha");
        form.mobile.setText("9812345678");
        form.email.setText("asha@mail.in");
        form.title.setText("Road repaired");
        form.findViewById(R.id.buttonSend).performClick();
        await(() -> "News sent".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("News sent", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, ApiServer.reportCount());
    }

    @Test
    public void aWrongEmailOrMobileToastsAndSendsNothing() {
        CreateBazarActivity create = Robolectric.buildActivity(CreateBazarActivity.class).setup().get();
        create.title.setText("Shop");
        create.email.setText("shop@");
        create.phone.setText("9812345678");
        create.send();
        assertEquals("Enter valid email", ShadowToast.getTextOfLatestToast());
        assertFalse(create.progressDialog.isShowing());

        ReporterActivity report = Robolectric.buildActivity(ReporterActivity.class).setup().get();
        report.title.setText("News");
        report.email.setText("a@b.in");
        report.mobile.setText("98123");
        report.send();
        assertEquals("Enter valid mobile number", ShadowToast.getTextOfLatestToast());
        assertFalse(report.progressDialog.isShowing());
        report.title.setText(" ");
        report.send();
        assertEquals("Enter title", ShadowToast.getTextOfLatestToast());
    }
}
