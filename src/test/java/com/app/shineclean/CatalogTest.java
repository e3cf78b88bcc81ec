package com.app.shineclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.shineclean.activity.AllServicesActivity;
import com.app.shineclean.activity.MainNewActivity;
import com.app.shineclean.activity.SelectLocationActivity;
import com.app.shineclean.activity.ServiceDescription;
import com.app.shineclean.activity.AddressesActivity;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.SPreferences;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** J8 choose the service area, J9 browse the categories (a tall screen, so lists show every row). */
@Config(qualifiers = "w411dp-h1200dp")
public class CatalogTest extends AppTestSupport {

    private final SPreferences prefs = new SPreferences();

    /** The saved state after the splash screen and a sign-in: business, language and token. */
    private Store.User signedIn(String areaId) {
        Store store = backend.store();
        Store.User user = store.seedUser("sara@example.com", "secret12", "Sara", "55512345");
        prefs.setBusinessId(app(), Store.BUSINESS_ID);
        prefs.setLanguageId(app(), Store.LANG_EN);
        prefs.setLanguage(app(), "English");
        prefs.setCurrency(app(), store.currency);
        prefs.setAccessToken(app(), store.bearerFor(user));
        if (areaId != null) {
            prefs.setLocationId(app(), areaId);
            prefs.setGovernorateId(app(), store.areas.get(areaId).governorateId);
            prefs.setSelectedRegion(app(), store.areas.get(areaId).nameEn);
            if (store.areas.get(areaId).governorateId != null) store.setLocation(user, areaId);
        }
        return user;
    }

    /** The visible view under root showing this text (leading and trailing blanks aside). */
    static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = withText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean shows(Activity a, String text) {
        return visibleTexts(a.getWindow().getDecorView()).contains(text);
    }

    /** The row of a list: the direct child of a RecyclerView that holds the view. */
    private static View rowOf(View v) {
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    @Test
    public void chooseServiceArea() {
        Store.User user = signedIn(null);
        SelectLocationActivity screen = launch(new Intent(app(), SelectLocationActivity.class).putExtra("from", "OTP"));
        View root = screen.getWindow().getDecorView();
        assertTrue(idleUntil(() -> withText(root, "Capital") != null, 10_000));
        // the areas that open soon are listed under the label
        TextView soon = screen.findViewById(R.id.tv_newlocations);
        assertTrue(idleUntil(() -> "Jahra, Ahmadi".contentEquals(soon.getText()), 5_000));

        ((View) withText(root, "Capital").getParent()).performClick();
        idleUntil(() -> withText(root, "Dasma") != null, 5_000);
        withText(root, "Dasma").performClick();
        screen.findViewById(R.id.btnSelect).performClick();

        Intent next = nextStarted(screen);
        assertNotNull(next);
        assertEquals(MainNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Store.AREA_DASMA, user.locationId);
        assertEquals(Store.GOV_CAPITAL, user.governorateId);
        assertEquals(Store.AREA_DASMA, prefs.getLocationId(app()));
        assertEquals("Dasma", prefs.getSelectedRegion(app()));
    }

    @Test
    public void areaRules() {
        Store.User user = signedIn(null);
        Store store = backend.store();
        // nothing chosen yet: Continue asks for a location
        SelectLocationActivity screen = launch(new Intent(app(), SelectLocationActivity.class).putExtra("from", "OTP"));
        assertTrue(idleUntil(() -> withText(screen.getWindow().getDecorView(), "Hawalli") != null, 10_000));
        screen.findViewById(R.id.btnSelect).performClick();
        assertTrue(idleUntil(() -> shows(screen, "Please select a location"), 3_000));

        // a saved area that only opens soon is refused by the server and not stored
        prefs.setLocationId(app(), "area_jahra");
        prefs.setSelectedRegion(app(), "Jahra");
        SelectLocationActivity again = launch(new Intent(app(), SelectLocationActivity.class));
        assertTrue(idleUntil(() -> withText(again.getWindow().getDecorView(), "Capital") != null, 10_000));
        again.findViewById(R.id.btnSelect).performClick();
        assertTrue(idleUntil(() -> shows(again, "We are not serving Jahra yet"), 5_000));
        assertTrue(again.findViewById(R.id.btnSelect).isEnabled());
        assertNull(user.locationId);

        // no served areas at all, and nothing opening soon
        store.governorates.clear();
        store.areas.clear();
        SelectLocationActivity empty = launch(SelectLocationActivity.class);
        TextView title = empty.findViewById(R.id.txtTitle);
        assertTrue(idleUntil(() -> title.getText().toString().startsWith("We are working hard"), 10_000));
        assertTrue(idleUntil(() -> empty.findViewById(R.id.tv_label).getVisibility() == View.GONE, 5_000));
    }

    @Test
    public void browseCategories() {
        signedIn(Store.AREA_SHARQ);
        prefs.setLanguage(app(), "");
        MainNewActivity home = launch(MainNewActivity.class);
        View root = home.getWindow().getDecorView();
        assertTrue(idleUntil(() -> withText(root, "AC Maintenance") != null, 10_000));
        assertTrue(shows(home, "Home Cleaning"));
        assertTrue(shows(home, "Pest Control"));
        assertEquals("Sharq", home.txtToolbarTitle.getText().toString());
        assertEquals(0.5, CommonUtils.serviceCharge, 1e-9);
        // getLanguage fills the language when none is saved
        assertTrue(idleUntil(() -> "English".equals(prefs.getLanguage(app())), 5_000));

        // a category whose questions come with a description opens the description first
        rowOf(withText(root, "AC Maintenance")).performClick();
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
        signedIn(Store.AREA_DASMA);
        // pest control is not offered in Dasma; a category with no questions says so on a tap
        store.questions.remove("q_home");
        MainNewActivity home = launch(MainNewActivity.class);
        View root = home.getWindow().getDecorView();
        assertTrue(idleUntil(() -> withText(root, "Home Cleaning") != null, 10_000));
        assertNull(withText(root, "Pest Control"));
        rowOf(withText(root, "Home Cleaning")).performClick();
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
        Intent pick = nextStarted(moved);
        assertEquals(SelectLocationActivity.class.getName(), pick.getComponent().getClassName());

        // the business plan lapsed (402): the session ends with the server's message
        store.areas.get(Store.AREA_DASMA).comingSoon = false;
        store.subscriptionExpired = true;
        MainNewActivity lapsed = launch(MainNewActivity.class);
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10_000));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(d.getWindow().getDecorView()).toString().contains("not available at the moment"));
        assertEquals("", prefs.getAccessToken(app()));
    }

    @Test
    public void singleCategoryHome() {
        signedIn(Store.AREA_SHARQ);
        prefs.setSingleCategory(app(), "true");
        MainNewActivity home = launch(MainNewActivity.class);
        View root = home.getWindow().getDecorView();
        // the first category's questions are listed on the home tab
        assertTrue(idleUntil(() -> withText(root, "Deep cleaning") != null, 10_000));
        assertTrue(shows(home, "Choose your cleaning"));
        assertEquals("cat_home", CommonUtils.categoryId);
        rowOf(withText(root, "Deep cleaning")).performClick();
        home.findViewById(R.id.btnNext).performClick();
        Intent next = nextStarted(home);
        assertEquals(AddressesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(20.0, CommonUtils.price, 1e-9);
    }
}
