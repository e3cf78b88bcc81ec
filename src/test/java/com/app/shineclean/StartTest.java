/*
 * Launches SplashActivity under different saved preferences and backend states, then checks which
 * screen it starts next, what it leaves in SPreferences and which update dialog it shows. Each
 * test seeds the shared backend store and the preferences before launching the splash.
 * startedClass reads the next started intent, and latestDialogTexts reads the newest dialog that
 * is still showing. Dialog checks poll with idleUntil before they look at anything.
 */
package com.app.shineclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.app.shineclean.activity.LoginActivity;
import com.app.shineclean.activity.MainNewActivity;
import com.app.shineclean.activity.SelectLocationActivity;
import com.app.shineclean.activity.SplashActivity;
import com.app.shineclean.utils.SPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import backend.Store;

/** Starting the app from its launcher activity with each saved state. */
public class StartTest extends AppTestSupport {

    private final SPreferences sp = new SPreferences();

    /**
     * Seeds a new user and saves its bearer token as the access token; a null area leaves the user
     * with no location. System.nanoTime makes the email and phone differ on each call, so one test
     * can seed two users. The phone is "5" plus nanoTime % 10_000_000, a number from 0 to
     * 9,999,999 written without padding, so its length varies.
     */
    private Store.User signedIn(String area) {
        Store store = backend.store();
        Store.User u = store.seedUser("sara" + System.nanoTime() + "@example.com", "secret12", "Sara", "5" + (System.nanoTime() % 10_000_000));
        if (area != null) {
            store.setLocation(u, area);
        }
        sp.setAccessToken(app(), store.bearerFor(u));
        return u;
    }

    /**
     * Null when the splash started nothing, so callers can assert that no screen follows.
     */
    private static String startedClass(Activity splash) {
        Intent next = nextStarted(splash);
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Null until a dialog exists and is showing, which lets idleUntil poll on it; an earlier
     * dialog that was dismissed counts as none.
     */
    private static List<String> latestDialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? null : visibleTexts(d.getWindow().getDecorView());
    }

    @Test
    public void newUserEndsOnLoginWithTheBusinessStored() {
        Activity splash = launch(SplashActivity.class);
        Intent next = nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Store.BUSINESS_ID, sp.getBusinessId(app()));
        assertEquals(backend.store().currency, sp.getCurrency(app()));
        assertEquals("", sp.getAccessToken(app()));
        // the login screen it goes to opens and offers the guest login the business allows
        Activity login = launch(next);
        assertTrue(visibleTexts(login.getWindow().getDecorView()).contains(app().getString(R.string.continue_as_guest)));
    }

    @Test
    public void savedTokenGoesHomeOrToAreaChoice() {
        Store.User u = signedIn(Store.AREA_SHARQ);
        Activity splash = launch(SplashActivity.class);
        assertEquals(MainNewActivity.class.getName(), startedClass(splash));
        // Only the area was set on the user, yet the governorate stored beside it is expected to
        // be GOV_CAPITAL.
        assertEquals(Store.AREA_SHARQ, sp.getLocationId(app()));
        assertEquals(Store.GOV_CAPITAL, sp.getGovernorateId(app()));
        assertEquals(u.firstName, sp.getFirstName(app()));
        assertEquals(backend.store().bearerFor(u), sp.getAccessToken(app()));

        // no area chosen (and none kept from before): the area choice opens
        sp.setLocationId(app(), "");
        signedIn(null);
        splash = launch(SplashActivity.class);
        assertEquals(SelectLocationActivity.class.getName(), startedClass(splash));
        assertNull(shadowOf(splash).getNextStartedActivity()); // and nothing after it
    }

    @Test
    public void unknownTokenOrLapsedPlanGoesBackToLogin() {
        // The store never issued this token, and an area is kept with it; both must be wiped when
        // the splash sends the user back to login.
        sp.setAccessToken(app(), "bearer not-a-token");
        sp.setLocationId(app(), Store.AREA_SHARQ);
        Activity splash = launch(SplashActivity.class);
        assertEquals(LoginActivity.class.getName(), startedClass(splash));
        assertEquals("", sp.getAccessToken(app()));
        assertEquals("", sp.getLocationId(app()));

        signedIn(Store.AREA_SHARQ);
        // The token is valid this time, so only the expired subscription sends the user to login,
        // and the token is cleared again.
        backend.store().subscriptionExpired = true;
        splash = launch(SplashActivity.class);
        assertEquals(LoginActivity.class.getName(), startedClass(splash));
        assertEquals("", sp.getAccessToken(app()));
    }

    @Test
    public void appBelowTheServersMinimumShowsTheUpdateDialog() {
        signedIn(Store.AREA_SHARQ);
        // The test expects 4 to be above the installed version, so the start stops at the update
        // dialog and launches nothing.
        backend.store().minAppVersion = 4;
        Activity splash = launch(SplashActivity.class);
        assertTrue(idleUntil(() -> latestDialogTexts() != null, 10_000));
        List<String> texts = latestDialogTexts();
        assertTrue(texts.toString(), texts.contains("A new version of the app is available. Please update to continue."));
        assertTrue(texts.contains(app().getString(R.string.update)));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void criticalVersionBlocksAndLatestVersionMayBeSkipped() {
        signedIn(Store.AREA_SHARQ);
        backend.store().criticalAndroidVersion = 4;
        Activity splash = launch(SplashActivity.class);
        assertTrue(idleUntil(() -> latestDialogTexts() != null, 10_000));
        AlertDialog critical = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(latestDialogTexts().contains(app().getString(R.string.update_critical)));
        // The critical dialog has no visible negative button, so it offers no way to skip.
        assertEquals(View.GONE, critical.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // Four seconds of main-looper time pass and still nothing starts, so the dialog does not
        // give way to the next screen on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // no app store on this device: Update must not crash the start
        shadowOf(app()).checkActivities(true);
        critical.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // only a newer latest version: the dialog can be skipped and the start goes on
        backend.store().criticalAndroidVersion = 3;
        backend.store().latestAndroidVersion = 4;
        splash = launch(SplashActivity.class);
        // The critical dialog from the first launch may still be the latest one, so the wait needs
        // a different instance.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != critical && latestDialogTexts() != null, 10_000));
        assertTrue(latestDialogTexts().contains(app().getString(R.string.update_normal)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Skipping with the negative button lets the splash go on to the home screen.
        assertEquals(MainNewActivity.class.getName(), startedClass(splash));
    }
}
