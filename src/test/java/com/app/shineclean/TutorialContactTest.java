/*
 * Opens the tutorial and contact screens from MainActivity's menu, pages the tutorial in English
 * and in Arabic, and checks the intents the contact rows start. Every test first calls signedIn,
 * which writes the sign-in preferences. button finds the intro bar's buttons by their label.
 * assertGoesToLocationChoice holds the checks shared by both ways of leaving the tutorial.
 */
package com.app.shineclean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.app.shineclean.activity.ContactUsActivity;
import com.app.shineclean.activity.MainActivity;
import com.app.shineclean.activity.SelectLocationActivity;
import com.app.shineclean.activity.TutorialsActivity;
import com.app.shineclean.utils.SPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Store;

/** Tutorial (TutorialsActivity on the AppIntro stand-in) and contact us. */
public class TutorialContactTest extends AppTestSupport {

    private final SPreferences prefs = new SPreferences();

    /** A verified user signed in the way LoginActivity saves it, in the given language. */
    private void signedIn(String language) {
        Store s = backend.store();
        Store.User u = s.seedUser("sara@example.com", "secret1", "Sara", "55501234");
        s.setLocation(u, Store.AREA_SHARQ);
        prefs.setBusinessId(app(), Store.BUSINESS_ID);
        prefs.setColorCode(app(), s.colorCode);
        prefs.setAccessToken(app(), s.bearerFor(u));
        prefs.setFirstName(app(), u.firstName);
        prefs.setEmail(app(), u.emailId);
        prefs.setLanguage(app(), language);
        // Only "Arabic" maps to LANG_AR; any other language gets LANG_EN.
        prefs.setLanguageId(app(), "Arabic".equals(language) ? Store.LANG_AR : Store.LANG_EN);
        prefs.setLocationId(app(), u.locationId);
        prefs.setGovernorateId(app(), u.governorateId);
    }

    /** The visible button of the intro bar with this text. */
    private static Button button(Activity activity, String text) {
        // Returns the first touchable Button whose text matches exactly, and fails the test with
        // an AssertionError when none does.
        for (View v : activity.getWindow().getDecorView().getTouchables()) {
            if (v instanceof Button && text.equals(((Button) v).getText().toString())) return (Button) v;
        }
        throw new AssertionError("no button " + text);
    }

    private static void assertGoesToLocationChoice(TutorialsActivity tutorial) {
        // Leaving the tutorial starts location choice with from set to "OTP", finishes the
        // tutorial and sets activity_executed in the ActivityPREF preferences.
        Intent next = shadowOf(tutorial).getNextStartedActivity();
        assertEquals(SelectLocationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("OTP", next.getStringExtra("from"));
        assertTrue(tutorial.isFinishing());
        assertTrue(app().getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getBoolean("activity_executed", false));
    }

    @Test
    public void tutorialFromTheMenuPagesToDone() {
        signedIn("English");
        MainActivity main = launch(MainActivity.class);
        // onClick(8) opens the tutorial here, and onClick(6) opens contact us in the test below.
        main.onClick(8);
        Intent start = nextStarted(main);
        assertEquals(TutorialsActivity.class.getName(), start.getComponent().getClassName());

        TutorialsActivity tutorial = launch(start);
        View root = tutorial.getWindow().getDecorView();
        assertTrue(idleUntil(() -> visibleTexts(root).contains(tutorial.getString(R.string.tutorial_one)), 5_000));
        // Re-created by the system (turned, or restarted), the tutorial shows its slides again.
        Bundle saved = new Bundle();
        // State saved from the live tutorial is passed to a second instance built from the same
        // intent, and that instance must still show the first slide.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(tutorial, saved);
        View turned = Robolectric.buildActivity(TutorialsActivity.class, start).setup(saved).get().getWindow().getDecorView();
        assertTrue(idleUntil(() -> visibleTexts(turned).contains(tutorial.getString(R.string.tutorial_one)), 5_000));
        // The clicks go to the original tutorial, not the re-created one: three Next clicks move
        // from slide one to slide four, and Done follows.
        for (int page : new int[]{R.string.tutorial_two, R.string.tutorial_three, R.string.tutorial_four}) {
            button(tutorial, "Next").performClick();
            assertTrue(idleUntil(() -> visibleTexts(root).contains(tutorial.getString(page)), 5_000));
        }
        button(tutorial, "Done").performClick();
        assertGoesToLocationChoice(tutorial);
    }

    @Test
    public void arabicTutorialRunsRightToLeftAndSkips() {
        signedIn("Arabic");
        TutorialsActivity tutorial = launch(TutorialsActivity.class);
        View root = tutorial.getWindow().getDecorView();
        // The Arabic text is awaited first, and the layout direction is then checked to be
        // right-to-left.
        assertTrue(idleUntil(() -> visibleTexts(root).contains("اختر خدمة التنظيف التي تحتاجها"), 5_000));
        assertEquals(View.LAYOUT_DIRECTION_RTL, root.getLayoutDirection());
        // The Skip button leaves the tutorial with the same checks as Done.
        button(tutorial, "Skip").performClick();
        assertGoesToLocationChoice(tutorial);
    }

    @Test
    public void contactUsFromTheMenuCallsWritesAndMails() {
        signedIn("English");
        MainActivity main = launch(MainActivity.class);
        main.onClick(6);
        Intent start = nextStarted(main);
        assertEquals(ContactUsActivity.class.getName(), start.getComponent().getClassName());

        ContactUsActivity contact = launch(start);
        ViewGroup rows = contact.findViewById(R.id.llContacts);
        // Two contact rows are expected: a phone row first and a mail row second.
        assertTrue(idleUntil(() -> rows.getChildCount() == 2, 10_000));
        assertEquals("Sharq, Kuwait City", ((TextView) contact.findViewById(R.id.txtAddress)).getText().toString());
        View phone = rows.getChildAt(0);
        assertEquals("+96522000000", ((TextView) phone.findViewById(R.id.txtContact)).getText().toString());
        // The phone row hides the mail button, and the mail row below hides the call button.
        assertEquals(View.GONE, phone.findViewById(R.id.btnMail).getVisibility());
        phone.findViewById(R.id.btnCall).performClick();
        Intent call = shadowOf(contact).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in and needs no call permission.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:+96522000000", call.getDataString());
        phone.findViewById(R.id.btnWhatsApp).performClick();
        // The chat link uses the same number without its leading plus sign.
        assertEquals("https://wa.me/96522000000", shadowOf(contact).getNextStartedActivity().getDataString());

        View mail = rows.getChildAt(1);
        assertEquals(View.GONE, mail.findViewById(R.id.btnCall).getVisibility());
        mail.findViewById(R.id.btnMail).performClick();
        Intent write = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, write.getAction());
        assertEquals("mailto:support@shineclean.example", write.getDataString());
        // The address is given both in the mailto data and in EXTRA_EMAIL.
        assertArrayEquals(new String[]{"support@shineclean.example"}, write.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void contactUsForAnUnknownBusinessShowsNothingAndTheReason() {
        signedIn("English");
        // A business name the store does not know.
        prefs.setBusinessName(app(), "NOSUCHBIZ");
        ContactUsActivity contact = launch(ContactUsActivity.class);
        View root = contact.getWindow().getDecorView();
        assertTrue(idleUntil(() -> visibleTexts(root).contains("No business found with the name NOSUCHBIZ"), 10_000));
        // The reason text shows, the no-data view is visible and no contact rows are added.
        assertEquals(View.VISIBLE, contact.findViewById(R.id.txtNoData).getVisibility());
        assertEquals(0, ((ViewGroup) contact.findViewById(R.id.llContacts)).getChildCount());
    }
}
