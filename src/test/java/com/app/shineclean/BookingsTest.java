/*
 * Drives the app's bookings screens under Robolectric against a seeded backend store, one scenario
 * per test. Each test first calls signIn to seed a user, a session and an address, seeds bookings
 * with chosen statuses, and then launches the bookings tab, the bookings list or the details
 * screen. It then polls the main looper with idleUntil until the expected texts or views appear.
 * The page helper reaches into the bookings tab's child fragments to find the upcoming and past
 * lists, and latestDialogText reads whatever dialog is showing, so server messages can be checked.
 */
package com.app.shineclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shineclean.activity.BookingDetailsActivity;
import com.app.shineclean.activity.HelpActivity;
import com.app.shineclean.activity.MainNewActivity;
import com.app.shineclean.activity.ManageTicketActivity;
import com.app.shineclean.activity.MyBookingsActivity;
import com.app.shineclean.fragment.BookingFragment;
import com.app.shineclean.fragment.MyBookingFragment;
import com.app.shineclean.fragment.PastBookingFragment;
import com.app.shineclean.utils.SPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

/** My bookings, booking details, cancel a booking. */
public class BookingsTest extends AppTestSupport {

    /**
     * Set by signIn, which every test calls before using them; JUnit builds a fresh instance for
     * each test, so nothing carries over between tests.
     */
    private Store store;
    private Store.User user;
    private Store.Address home;

    /** A signed-in user in Sharq with one address, saved the way sign-in and getBusiness leave it. */
    private void signIn() {
        store = backend.store();
        user = signedIn("mona@example.com", "Mona", "55512345");
        // The single saved address that every seeded booking in these tests points at.
        home = store.seedAddress(user, "Home in Sharq", 29.375, 47.985);
    }

    /** The upcoming or past page of the bookings tab hosted in the container. */
    private static View page(FragmentActivity host, int container, Class<? extends Fragment> type) {
        // The container holds a MyBookingFragment only once the bookings tab has been attached.
        Fragment tab = host.getSupportFragmentManager().findFragmentById(container);
        // Returns null rather than failing, so callers can keep polling with idleUntil until the
        // tab and its pages exist.
        if (!(tab instanceof MyBookingFragment)) return null;
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            // Still null while the matching child fragment has no view yet.
            if (type.isInstance(f)) return f.getView();
        }
        return null;
    }

    private static boolean shows(View v, String text) {
        // A null page counts as not showing, so a poll simply retries; the match is on whole
        // trimmed texts, not substrings.
        return v != null && visibleTexts(v).contains(text);
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the id does not belong to a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String latestDialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Empty when no dialog has been shown or the latest one was dismissed; joining with a bar
        // lets callers test contains across all visible texts at once.
        return d == null || !d.isShowing() ? "" : String.join("|", visibleTexts(d.getWindow().getDecorView()));
    }

    private BookingDetailsActivity openDetails(Store.Booking b) {
        BookingDetailsActivity a = launch(new Intent(app(), BookingDetailsActivity.class).putExtra("bookingId", b.id));
        // The category name is filled in only after the booking reply has been bound, so it marks
        // the screen as loaded.
        assertTrue(idleUntil(() -> text(a, R.id.txtCategoryName).equals("Home Cleaning"), 10_000));
        return a;
    }

    @Test
    public void bookingsTabListsUpcomingAndPastAndOpensDetails() {
        signIn();
        Store.Booking pending = store.seedBooking(user, home, "opt_regular", 2, "Pending");
        Store.Booking done = store.seedBooking(user, home, "opt_deep", 1, "Completed");
        Store.Booking cancelled = store.seedBooking(user, home, "opt_regular", 1, "Cancelled");

        MainNewActivity main = launch(new Intent(app(), MainNewActivity.class)
                .putExtra(MainNewActivity.EXTRA_TAB, MainNewActivity.TAB_BOOKINGS));
        // The upcoming page fills asynchronously, so waiting for the pending booking's number also
        // waits for the tab's child fragments to exist.
        assertTrue(idleUntil(() -> shows(page(main, R.id.main_container, BookingFragment.class), "#" + pending.bookingNo), 10_000));
        View upcoming = page(main, R.id.main_container, BookingFragment.class);
        assertTrue(shows(upcoming, "KWD 16.500"));
        assertTrue(shows(upcoming, "Home Cleaning"));
        // A Completed booking must not appear among upcoming bookings.
        assertFalse(shows(upcoming, "#" + done.bookingNo));
        View past = page(main, R.id.main_container, PastBookingFragment.class);
        // Both Completed and Cancelled bookings are expected on the past page.
        assertTrue(idleUntil(() -> shows(past, "#" + done.bookingNo) && shows(past, "#" + cancelled.bookingNo), 10_000));

        ((RecyclerView) upcoming.findViewById(R.id.recycler)).getChildAt(0).performClick();
        // A row click starts the details screen through an intent, which nextStarted collects; it
        // returns null if none starts within ten seconds.
        Intent details = nextStarted(main);
        assertNotNull(details);
        assertEquals(BookingDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(pending.id, details.getStringExtra("bookingId"));
        // The type extra tells the details screen which list the booking came from.
        assertEquals("Upcoming", details.getStringExtra("Type"));
    }

    @Test
    public void listLoadsTheNextPageOnScrollAndShowsTheLabelWhenEmpty() {
        signIn();
        Store.Booking oldest = store.seedBooking(user, home, "opt_regular", 1, "Pending");
        // Eleven more bookings make twelve in all, two more than the first page holds.
        for (int i = 1; i < 12; i++) {
            store.seedBooking(user, home, "opt_regular", 1, "Pending");
        }
        MyBookingsActivity host = launch(MyBookingsActivity.class);
        assertTrue(idleUntil(() -> page(host, R.id.bookings_container, BookingFragment.class) != null
                && page(host, R.id.bookings_container, PastBookingFragment.class) != null, 10_000));
        RecyclerView list = page(host, R.id.bookings_container, BookingFragment.class).findViewById(R.id.recycler);
        // The first page holds ten; scrolling down fetches page 2.
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10, 10_000));

        // Scrolling well past the tenth row reaches the end of the list and triggers the request
        // for page 2.
        list.scrollBy(0, 5000);
        // Ten rows from page 1 plus the two left for page 2 give 12.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 12, 10_000));
        list.scrollBy(0, 5000);
        // A second scroll brings the appended rows into view, where the first-seeded booking is
        // expected.
        assertTrue(idleUntil(() -> shows(list, "#" + oldest.bookingNo), 5_000));

        // No past bookings: the past page shows its label instead of a list.
        View past = page(host, R.id.bookings_container, PastBookingFragment.class);
        // With no past bookings, the label is shown and the list is hidden.
        assertTrue(idleUntil(() -> past.findViewById(R.id.tv_label).getVisibility() == View.VISIBLE, 10_000));
        assertEquals(View.GONE, past.findViewById(R.id.recycler).getVisibility());
    }

    @Test
    public void detailsShowTheBookingAndHelpOpensTicketScreens() {
        signIn();
        Store.Booking b = store.seedBooking(user, home, "opt_regular", 2, "Accepted");
        BookingDetailsActivity a = openDetails(b);
        // The total is the subtotal plus the service charge: 16.000 + 0.500 = 16.500.
        assertEquals("KWD 16.500", text(a, R.id.txtTotalAmount));
        assertEquals("KWD 16.000", text(a, R.id.txtSubtotal));
        assertEquals("KWD 0.500", text(a, R.id.txtServiceCharges));
        assertEquals("Home", text(a, R.id.txtAddressType));
        // For an Accepted booking the cancel button is still offered.
        assertEquals(View.VISIBLE, a.findViewById(R.id.txtSaveCallBack).getVisibility());
        RecyclerView services = a.findViewById(R.id.rvServices);
        // The booking has one service line; its row shows the booking number with a -1 suffix.
        assertTrue(idleUntil(() -> services.getChildCount() == 1, 5_000));
        View row = services.getChildAt(0);
        assertTrue(shows(row, "#" + b.bookingNo + "-1"));
        assertTrue(shows(row, "Ahmed Saleh"));

        // No ticket yet for the booking: help raises one.
        a.findViewById(R.id.btnHelp).performClick();
        Intent help = nextStarted(a);
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        // Help receives the booking number with a leading hash, not the booking id.
        assertEquals("#" + b.bookingNo, help.getStringExtra("bookingNumber"));
        HelpActivity helpScreen = launch(help);
        View helpServices = helpScreen.findViewById(R.id.rvServices);
        assertTrue(idleUntil(() -> shows(helpServices, "Regular cleaning"), 5_000));

        // With a ticket on the booking, help opens it.
        Store.Ticket t = new Store.Ticket();
        // The ticket is added under the store's lock, the same lock leaveBeforeTheReply holds to
        // keep the server from answering, so the write cannot interleave with a request being
        // served.
        synchronized (store) {
            t.id = store.nextId("ticket");
            t.userId = user.id;
            t.bookingId = b.id;
            t.ticketIssue = "Service quality";
            store.tickets.put(t.id, t);
        }
        // The second click waits until the button reports enabled, since a click on a disabled
        // view is ignored.
        assertTrue(idleUntil(() -> a.findViewById(R.id.btnHelp).isEnabled(), 5_000));
        a.findViewById(R.id.btnHelp).performClick();
        Intent manage = nextStarted(a);
        assertEquals(ManageTicketActivity.class.getName(), manage.getComponent().getClassName());
        // Ticket management is opened by booking id rather than by booking number.
        assertEquals(b.id, manage.getStringExtra("bookingId"));
    }

    @Test
    public void detailsWithoutAStatusAndAReplyAfterLeavingAreShownOrDropped() {
        signIn();
        Store.Booking b = store.seedBooking(user, home, "opt_regular", 2, "Accepted");
        // Clears the stored status after seeding, so the details reply carries a booking without
        // one; the total must still show.
        b.status = null;
        BookingDetailsActivity a = openDetails(b);
        assertEquals("KWD 16.500", text(a, R.id.txtTotalAmount));

        // The reply reaches a screen the user has already left.
        leaveBeforeTheReply(BookingDetailsActivity.class, a.getIntent());
    }

    @Test
    public void cancellingMovesTheBookingToPast() {
        signIn();
        Store.Booking b = store.seedBooking(user, home, "opt_regular", 2, "Pending");
        BookingDetailsActivity a = openDetails(b);
        // The cancel button opens a confirmation dialog, and btn_yes confirms it.
        a.findViewById(R.id.txtSaveCallBack).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_yes).performClick();
        // The button hides once the cancel reply arrives; the store check confirms the change on
        // the server side.
        assertTrue(idleUntil(() -> a.findViewById(R.id.txtSaveCallBack).getVisibility() == View.GONE, 10_000));
        assertEquals("Cancelled", store.booking(b.id).status);

        MyBookingsActivity host = launch(MyBookingsActivity.class);
        // A fresh bookings screen reloads both lists, and the cancelled booking now shows on the
        // past page.
        assertTrue(idleUntil(() -> shows(page(host, R.id.bookings_container, PastBookingFragment.class), "#" + b.bookingNo), 10_000));
        View upcoming = page(host, R.id.bookings_container, BookingFragment.class);
        // With its only booking cancelled, the upcoming page falls back to its empty label.
        assertTrue(idleUntil(() -> upcoming.findViewById(R.id.tv_label).getVisibility() == View.VISIBLE, 10_000));
    }

    @Test
    public void cancelRefusedOnceStartedShowsTheServerMessage() {
        signIn();
        Store.Booking b = store.seedBooking(user, home, "opt_regular", 2, "Accepted");
        BookingDetailsActivity a = openDetails(b);
        assertEquals(View.VISIBLE, a.findViewById(R.id.txtSaveCallBack).getVisibility());
        // Moves the booking on only after the screen has loaded, so the button still shows from
        // the Accepted state while the server now refuses the cancel.
        store.advance(b.id, "Started");

        a.findViewById(R.id.txtSaveCallBack).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(idleUntil(() -> latestDialogText().contains("can no longer be cancelled because it is Started"), 10_000));
        // A refused cancel leaves the stored status at Started.
        assertEquals("Started", store.booking(b.id).status);
    }

    @Test
    public void lapsedPlanEndsTheSessionOnTheBookingsList() {
        signIn();
        store.seedBooking(user, home, "opt_regular", 1, "Pending");
        synchronized (store) {
            // Set under the store's lock so the change does not interleave with a request the
            // server is handling.
            store.subscriptionExpired = true;
        }
        launch(MyBookingsActivity.class);
        assertTrue(idleUntil(() -> latestDialogText().contains("not available at the moment"), 10_000));
        // The lapsed plan also clears the saved access token, which ends the session.
        assertEquals("", new SPreferences().getAccessToken(app()));
    }
}
