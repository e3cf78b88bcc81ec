package com.app.shineclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.shineclean.activity.AddressesActivity;
import com.app.shineclean.activity.AllServicesActivity;
import com.app.shineclean.activity.MainNewActivity;
import com.app.shineclean.activity.SelectLocationActivity;
import com.app.shineclean.activity.ServiceDescription;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.SPreferences;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** Choose the service area, browse the categories (a tall screen, so lists show every row). */
@Config(qualifiers = "w411dp-h1200dp")
public class CatalogTest extends AppTestSupport {

    private final SPreferences prefs = new SPreferences();

    /** The saved state after the splash screen and a sign-in, with the area saved when given. */
    static Store.User signedIn(Store store, String areaId) {
        SPreferences prefs = new SPreferences();
        Store.User user = store.seedUser("sara@example.com", "secret12", "Sara", "55512345");
        prefs.setBusinessId(app(), Store.BUSINESS_ID);
        prefs.setLanguageId(app(), Store.LANG_EN);
        prefs.setLanguage(app(), "English");
        prefs.setCurrency(app(), store.currency);
        prefs.setWalletBalance(app(), "0.0");
        prefs.setAccessToken(app(), store.bearerFor(user));
        if (areaId != null) {
            store.setLocation(user, areaId);
            prefs.setLocationId(app(), areaId);
            prefs.setGovernorateId(app(), user.governorateId);
            prefs.setSelectedRegion(app(), store.areas.get(areaId).nameEn);
        }
        return user;
    }

    /** Waits until the screen shows the text and returns its view. */
    static TextView waitFor(Activity a, String text) {
        View root = a.getWindow().getDecorView();
        assertTrue(text, idleUntil(() -> textView(root, text) != null, 10_000));
        return textView(root, text);
    }

    private static boolean shows(Activity a, String text) {
        return idleUntil(() -> visibleTexts(a.getWindow().getDecorView()).contains(text), 5_000);
    }

    @Test
    public void chooseServiceArea() {
        Store.User user = signedIn(backend.store(), null);
        SelectLocationActivity screen = launch(new Intent(app(), SelectLocationActivity.class).putExtra("from", "OTP"));
        // the areas that open soon are listed under the label
        assertTrue(shows(screen, "Jahra, Ahmadi"));
        ((View) waitFor(screen, "Capital").getParent()).performClick();
        waitFor(screen, "Dasma").performClick();
        screen.findViewById(R.id.btnSelect).performClick();

        assertEquals(MainNewActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertEquals(Store.AREA_DASMA, user.locationId);
        assertEquals(Store.GOV_CAPITAL, user.governorateId);
        assertEquals(Store.AREA_DASMA, prefs.getLocationId(app()));
        assertEquals("Dasma", prefs.getSelectedRegion(app()));
    }

    @Test
    public void areaRules() {
        Store store = backend.store();
        Store.User user = signedIn(store, null);
        // nothing chosen yet: Continue asks for a location
        SelectLocationActivity screen = launch(SelectLocationActivity.class);
        waitFor(screen, "Hawalli");
        screen.findViewById(R.id.btnSelect).performClick();
        assertTrue(shows(screen, "Please select a location"));

        // a saved area that only opens soon is refused by the server and not stored
        prefs.setLocationId(app(), "area_jahra");
        prefs.setSelectedRegion(app(), "Jahra");
        SelectLocationActivity again = launch(SelectLocationActivity.class);
        waitFor(again, "Capital");
        again.findViewById(R.id.btnSelect).performClick();
        assertTrue(shows(again, "We are not serving Jahra yet"));
        assertTrue(again.findViewById(R.id.btnSelect).isEnabled());
        assertNull(user.locationId);

        // no areas served and none opening soon
        store.governorates.clear();
        store.areas.clear();
        SelectLocationActivity empty = launch(SelectLocationActivity.class);
        assertTrue(shows(empty, app().getString(R.string.we_working_hard_to_provide_services_near_you_thank_you_for_your_patience)));
        assertTrue(idleUntil(() -> empty.findViewById(R.id.tv_label).getVisibility() == View.GONE, 5_000));
    }

    @Test
    public void browseCategories() {
        signedIn(backend.store(), Store.AREA_SHARQ);
        prefs.setLanguage(app(), "");
        MainNewActivity home = launch(MainNewActivity.class);
        TextView ac = waitFor(home, "AC Maintenance");
        assertTrue(shows(home, "Home Cleaning") && shows(home, "Pest Control"));
        assertEquals("Sharq", home.txtToolbarTitle.getText().toString());
        assertEquals(0.5, CommonUtils.serviceCharge, 1e-9);
        // getLanguage fills the language when none is saved
        assertTrue(idleUntil(() -> "English".equals(prefs.getLanguage(app())), 5_000));

        // a category whose questions want a description opens the description first
        listRow(ac).performClick();
        Intent desc = nextStarted(home);
        assertEquals(ServiceDescription.class.getName(), desc.getComponent().getClassName());
        assertEquals("cat_ac", CommonUtils.categoryId);
        assertEquals(2.5, CommonUtils.baseFare, 1e-9);
        ServiceDescription screen = launch(desc);
        assertEquals("AC Maintenance", ((TextView) screen.findViewById(R.id.txtToolbarTitle)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.tv_service_description)).getText().toString().contains("trained professionals"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rv_images).getVisibility());
        screen.findViewById(R.id.ivNext).performClick();
        Intent services = nextStarted(screen);
        assertEquals(AllServicesActivity.class.getName(), services.getComponent().getClassName());
        assertEquals("cat_ac", services.getStringExtra("id"));
    }

    @Test
    public void categoryRules() {
        Store store = backend.store();
        signedIn(store, Store.AREA_DASMA);
        // pest control is not offered in Dasma; a category with no questions says so on a tap
        store.questions.remove("q_home");
        MainNewActivity home = launch(MainNewActivity.class);
        listRow(waitFor(home, "Home Cleaning")).performClick();
        assertNull(textView(home.getWindow().getDecorView(), "Pest Control"));
        assertTrue(idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5_000));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No services here yet"));

        // an empty category list shows the empty text
        store.categories.clear();
        MainNewActivity empty = launch(MainNewActivity.class);
        assertTrue(idleUntil(() -> empty.findViewById(R.id.txtNoServices).getVisibility() == View.VISIBLE, 10_000));
        assertEquals(View.GONE, empty.findViewById(R.id.rvService).getVisibility());

        // a saved area the business no longer serves sends the user to choose again
        store.areas.get(Store.AREA_DASMA).comingSoon = true;
        MainNewActivity moved = launch(MainNewActivity.class);
        assertEquals(SelectLocationActivity.class.getName(), nextStarted(moved).getComponent().getClassName());

        // the business plan lapsed (402): the session ends with the server's message
        store.areas.get(Store.AREA_DASMA).comingSoon = false;
        store.subscriptionExpired = true;
        launch(MainNewActivity.class);
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && visibleTexts(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView()).toString().contains("not available at the moment"), 10_000));
        assertEquals("", prefs.getAccessToken(app()));
    }

    @Test
    public void singleCategoryHome() {
        signedIn(backend.store(), Store.AREA_SHARQ);
        prefs.setSingleCategory(app(), "true");
        MainNewActivity home = launch(MainNewActivity.class);
        // the first category's question and options are the home tab
        TextView deep = waitFor(home, "Deep cleaning");
        assertTrue(shows(home, "Choose your cleaning"));
        assertEquals("cat_home", CommonUtils.categoryId);
        listRow(deep).performClick();
        home.findViewById(R.id.btnNext).performClick();
        assertEquals(AddressesActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        assertEquals(20.0, CommonUtils.price, 1e-9);
    }
}
