/*
 * Runs screens that are normally reached only from other screens by launching each one directly
 * with the intent extras it reads, then waits until the expected texts are bound. A shared fake
 * backend store is seeded with a signed-in user, an address and one accepted booking. Its bearer
 * token is used to call the app's own REST interface, and those replies are handed to the last two
 * screens as parcelable extras. The select-service part also checks which activity each row tap
 * starts, and the schedule part accepts either of two outcomes because the default time depends on
 * the clock.
 */
package com.app.shineclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.shineclean.activity.AdditionalServicesActivity;
import com.app.shineclean.activity.LocationSearchActivity;
import com.app.shineclean.activity.MainActivity;
import com.app.shineclean.activity.ScheduleServiceActivity;
import com.app.shineclean.activity.SelectServiceActivity;
import com.app.shineclean.activity.ServiceDescActivity;
import com.app.shineclean.activity.ServiceOptionsListActivity;
import com.app.shineclean.activity.ServiceSummeryActivity;
import com.app.shineclean.activity.ServiceTypeActivity;
import com.app.shineclean.activity.StageOneActivity;
import com.app.shineclean.model.bookingsResponse.Upcoming;
import com.app.shineclean.server.RestClient;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import backend.Store;

/** The screens nothing in the app starts open by intent with the extras they read and bind. */
@Config(qualifiers = "w411dp-h1200dp")
public class OtherScreensTest extends AppTestSupport {

    /**
     * Asserts that each text appears among the window's visible texts within ten seconds; the
     * failure message names the activity and the missing text.
     */
    private static void waitFor(Activity a, String... texts) {
        for (String text : texts) {
            assertTrue(a.getClass().getSimpleName() + ": " + text,
                    idleUntil(() -> visibleTexts(a.getWindow().getDecorView()).contains(text), 10_000));
        }
    }

    /**
     * Class name of the intent the activity most recently asked to start, as returned by the
     * shared nextStarted helper.
     */
    private static String started(Activity a) {
        return nextStarted(a).getComponent().getClassName();
    }

    @Test
    public void eachScreenOpensAndBinds() throws Exception {
        Store store = backend.store();
        Store.User user = CatalogTest.signedIn(store, Store.AREA_SHARQ);
        // The booking is for option opt_regular with quantity 2, which is what later makes
        // "Regular cleaning" and "x 2" appear on the option list and additional-services screens.
        Store.Booking booking = store.seedBooking(user, store.seedAddress(user, "Block 2", 29.37, 47.98), "opt_regular", 2, "Accepted");
        String token = store.bearerFor(user);

        // side-menu home: the menu entries and the category grid of the saved area
        MainActivity main = launch(MainActivity.class);
        // The menu entries and the category grid are only checked after the side menu has been
        // opened.
        main.findViewById(R.id.btnMenu).performClick();
        waitFor(main, "My bookings", "Change location", "Log out", "Home Cleaning", "Sharq");

        LocationSearchActivity search = launch(LocationSearchActivity.class);
        waitFor(search, "Sharq", "Dasma", "Salmiya");

        StageOneActivity stageOne = launch(new Intent(app(), StageOneActivity.class)
                .putExtra("id", "opt_women_salon").putExtra("stageType", "3").putExtra("ServiceName", "Salon at Home"));
        waitFor(stageOne, "Salon at Home", "Hair", "Nails");

        ServiceTypeActivity types = launch(new Intent(app(), ServiceTypeActivity.class)
                .putExtra("id", "opt_iphone11_screen").putExtra("stageType", "4").putExtra("ServiceName", "iPhone 11"));
        waitFor(types, "Original screen", "Compatible screen");

        // select service -> schedule (-> summary) and -> description
        SelectServiceActivity select = launch(SelectServiceActivity.class);
        View services = select.findViewById(R.id.rvServices);
        assertTrue(idleUntil(() -> visibleTexts(services).contains("Package"), 5_000));
        RecyclerView rows = select.findViewById(R.id.rvSubServices);
        // Waits for exactly three sub-service rows, so the rows at index 0 and 1 exist when they
        // are clicked.
        assertTrue(idleUntil(() -> rows.getChildCount() == 3, 5_000));
        rows.getChildAt(0).performClick();
        assertEquals(ScheduleServiceActivity.class.getName(), started(select));
        // The details link inside the second row leads to the description screen, while tapping
        // the first row itself leads to scheduling.
        rows.getChildAt(1).findViewById(R.id.txtViewDetails).performClick();
        assertEquals(ServiceDescActivity.class.getName(), started(select));
        ScheduleServiceActivity schedule = launch(new Intent(app(), ScheduleServiceActivity.class).putExtra("locationName", "Block 2"));
        String date = ((android.widget.TextView) schedule.findViewById(R.id.txtDate)).getText().toString();
        // The default date shows a two-digit day, a capitalized month name and a four-digit year;
        // the failing value is used as the assert message.
        assertTrue(date, date.matches("\\d{2} [A-Z][a-z]+, \\d{4}"));
        schedule.findViewById(R.id.btnNext).performClick();
        // Stops as soon as either a snackbar or a started activity appears; the branch below
        // decides which outcome it was, so the wait itself is not asserted.
        idleUntil(() -> CheckoutTest.snackbar(schedule) != null
                || org.robolectric.Shadows.shadowOf(schedule).peekNextStartedActivity() != null, 10_000);
        String refused = CheckoutTest.snackbar(schedule); // read before the bar times out
        // The summary intent is read only when no refusal was shown, because a refused time starts
        // nothing.
        Intent summary = refused == null ? nextStarted(schedule) : null;
        if (summary != null) {
            assertEquals(ServiceSummeryActivity.class.getName(), summary.getComponent().getClassName());
            assertEquals("Block 2", summary.getStringExtra("locationName"));
            // Unlike the displayed date, the date passed on to the summary uses a numeric
            // year-month-day form.
            assertTrue(summary.getStringExtra("bookingDate").matches("\\d{4}-\\d{2}-\\d{2}"));
        } else {
            // a default time outside the operating hours (before 8 AM or after 10 PM) is refused
            assertEquals(app().getString(R.string.our_operating_time_are_between_this_to_this), refused);
        }
        // The description is HTML, and only the service name is checked as bound text.
        ServiceDescActivity desc = launch(new Intent(app(), ServiceDescActivity.class)
                .putExtra("ServiceName", "Deep cleaning").putExtra("Description", "<p>Every room</p>"));
        waitFor(desc, "Deep cleaning");

        // a booking's option list and its additional services, from the app's own calls
        ArrayList<Upcoming> upcoming = new ArrayList<>(RestClient.getApiInterface()
                .getBookings(token, Store.BUSINESS_ID, Store.LANG_EN, 1, "upcoming").execute().body().getData().getUpcoming());
        // Position 0 picks the first upcoming entry from the real bookings call; the title check
        // below expects it to be the seeded booking's number.
        ServiceOptionsListActivity options = launch(new Intent(app(), ServiceOptionsListActivity.class)
                .putExtra("Type", "Upcoming").putParcelableArrayListExtra("booking", upcoming).putExtra("position", 0));
        waitFor(options, "#" + booking.bookingNo, "Regular cleaning");

        // The selected options come from the booking-details reply for the seeded booking, taken
        // from the first element of its data list.
        AdditionalServicesActivity extra = launch(new Intent(app(), AdditionalServicesActivity.class)
                .putParcelableArrayListExtra("additionalServices", new ArrayList<>(RestClient.getApiInterface()
                        .getBookingDetails(token, Store.BUSINESS_ID, booking.id, Store.LANG_EN).execute()
                        .body().getData().get(0).getSelectedOptions())));
        waitFor(extra, "Regular cleaning", "x 2");
        // The progress bar has to be hidden once the passed-in options are bound, since they need
        // no further load.
        assertEquals(View.GONE, extra.findViewById(R.id.progressBar).getVisibility());
    }
}
