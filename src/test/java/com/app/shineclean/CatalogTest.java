package com.app.shineclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.shineclean.activity.MainNewActivity;
import com.app.shineclean.activity.SelectLocationActivity;
import com.app.shineclean.utils.SPreferences;

import org.junit.Test;

import backend.Store;

/** J8 choose the service area, J9 browse the categories. */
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
            store.setLocation(user, areaId);
            prefs.setLocationId(app(), areaId);
            prefs.setGovernorateId(app(), user.governorateId);
            prefs.setSelectedRegion(app(), store.areas.get(areaId).nameEn);
        }
        return user;
    }

    /** The visible view under root showing exactly this text. */
    private static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = withText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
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
}
