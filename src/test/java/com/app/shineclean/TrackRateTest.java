/*
 * Follows a booking from its details screen into tracking, the two timeline views and rating. Each
 * test asserts the intents passed between screens and the values written to the backend store.
 * signIn seeds a user and an address and turns on GPS, macro and micro tracking in the
 * preferences. detailsRow opens booking details and returns its single service row, whose btnTrack
 * is labelled by the booking's status. The rating tests then drive RatingActivity and check the
 * booking, the user's favourites and the agent's record in the store.
 */
package com.app.shineclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.shineclean.activity.BookingDetailsActivity;
import com.app.shineclean.activity.RatingActivity;
import com.app.shineclean.activity.TaskTimelineActivity;
import com.app.shineclean.activity.TrackActivity;
import com.app.shineclean.utils.SPreferences;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

/** Track a booking, rate a finished booking. */
public class TrackRateTest extends AppTestSupport {

    private Store store;
    private Store.User user;
    private Store.Address home;

    /** A signed-in user in Sharq with one address; the business has every kind of tracking on. */
    private void signIn() {
        store = backend.store();
        user = signedIn("omar@example.com", "Omar", "55567890");
        home = store.seedAddress(user, "Flat in Sharq", 29.375, 47.985);
        SPreferences p = new SPreferences();
        // These tracking preferences are stored as the string "true".
        p.setGpsTracking(app(), "true");
        p.setMacroTracking(app(), "true");
        p.setMicroTracking(app(), "true");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Joins the texts of a showing dialog with "|", so one contains check covers all of them; no
     * dialog, or a dismissed one, gives "", which the no-stars check relies on.
     */
    private static String latestDialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : String.join("|", visibleTexts(d.getWindow().getDecorView()));
    }

    /** Opens the booking's details and returns its (single) service row. */
    private View detailsRow(Store.Booking b, BookingDetailsActivity[] out) {
        BookingDetailsActivity a = launch(new Intent(app(), BookingDetailsActivity.class).putExtra("bookingId", b.id));
        RecyclerView services = a.findViewById(R.id.rvServices);
        // The service list fills after launch, and exactly one row is expected for these seeded
        // bookings.
        assertTrue(idleUntil(() -> services.getChildCount() == 1, 10_000));
        // The array carries the activity back to the caller, which needs it for nextStarted.
        out[0] = a;
        return services.getChildAt(0);
    }

    @Test
    public void trackingAStartedBookingShowsItsAgent() {
        signIn();
        Store.Booking b = store.seedBooking(user, home, "opt_regular", 2, "Started");
        BookingDetailsActivity[] a = new BookingDetailsActivity[1];
        View row = detailsRow(b, a);
        TextView track = row.findViewById(R.id.btnTrack);
        // A Started booking shows the track button labelled Track.
        assertEquals(View.VISIBLE, track.getVisibility());
        assertEquals("Track", track.getText().toString());
        track.performClick();
        Intent intent = nextStarted(a[0]);
        assertEquals(TrackActivity.class.getName(), intent.getComponent().getClassName());
        // AgentList is a JSON array of agent ids in string form; here it holds the one seeded
        // agent.
        assertEquals("[\"" + Store.AGENT_ID + "\"]", intent.getStringExtra("AgentList"));
        assertEquals(47.985, intent.getDoubleExtra("lat", 0), 1e-9);

        // The permission is granted before the screen is built, so the map can enable the user's
        // location, as checked below.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Built with a controller rather than launch, so the finally block can pause, stop and
        // destroy it even when an assertion fails.
        ActivityController<TrackActivity> controller = Robolectric.buildActivity(TrackActivity.class, intent).setup();
        TrackActivity trackScreen = controller.get();
        try {
            // The header counts the agents in AgentList, which is one here.
            assertTrue(idleUntil(() -> text(trackScreen, R.id.txtTopTitle).startsWith("1 service provider"), 10_000));
            // The toolbar shows the booking number with "-1" appended.
            assertEquals(b.bookingNo + "-1", text(trackScreen, R.id.txtToolbarTitle));
            assertTrue(idleUntil(() -> visibleTexts(trackScreen.findViewById(R.id.rvAgents)).contains("Ahmed Saleh"), 5_000));
            boolean[] myLocation = {false}; // the location permission held: the map shows the user's place
            ((SupportMapFragment) trackScreen.getSupportFragmentManager().findFragmentById(R.id.map))
                    .getMapAsync(map -> myLocation[0] = map.isMyLocationEnabled());
            assertTrue(idleUntil(() -> myLocation[0], 5_000));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void timelineShowsMilestonesAndChecklist() {
        signIn();
        Store.Booking b = store.seedBooking(user, home, "opt_regular", 2, "Task Begin");
        // One checklist step is marked done before the screen opens.
        store.completeStep(b.id, "opt_regular", "Dusting");
        BookingDetailsActivity[] a = new BookingDetailsActivity[1];
        View row = detailsRow(b, a);

        // Macro tracking: the milestones open under the row.
        row.findViewById(R.id.iv_expand).performClick();
        RecyclerView macro = row.findViewById(R.id.rvServices);
        // The milestone list fills after the click, and its row count must equal
        // Store.MILESTONES.size().
        assertTrue(idleUntil(() -> macro.getAdapter() != null && visibleTexts(macro).contains("Task Begin"), 10_000));
        assertEquals(Store.MILESTONES.size(), macro.getAdapter().getItemCount());
        assertTrue(visibleTexts(macro).contains("Booking placed"));

        // Micro tracking: the checklist of the booking's service.
        View viewStatus = row.findViewById(R.id.ivViewStatus);
        // With micro tracking on, the status button is visible.
        assertEquals(View.VISIBLE, viewStatus.getVisibility());
        viewStatus.performClick();
        // The checklist dialog lists the completed step, Dusting, and Mopping, which was not
        // completed, and its title is the booking number with "-1".
        assertTrue(idleUntil(() -> latestDialogText().contains("Mopping"), 10_000));
        assertTrue(latestDialogText().contains("Dusting"));
        assertTrue(latestDialogText().contains("#" + b.bookingNo + "-1"));

        // The task timeline screen of one service option.
        TaskTimelineActivity timeline = launch(new Intent(app(), TaskTimelineActivity.class)
                .putExtra("bookingId", b.id).putExtra("optionId", "opt_regular").putExtra("fromAdditionalQuote", false)
                .putExtra("bookingStatus", b.status).putExtra("bookingNumber", b.bookingNo));
        RecyclerView rv = timeline.findViewById(R.id.rvTimeline);
        assertTrue(idleUntil(() -> rv.getAdapter() != null && visibleTexts(rv).contains("Started"), 10_000));
        assertEquals("Task timeline #" + b.bookingNo, text(timeline, R.id.txtToolbarTitle));
        // txtNoData stays hidden because the timeline has entries.
        assertEquals(View.GONE, timeline.findViewById(R.id.txtNoData).getVisibility());
    }

    /** Opens the rating screen the way a completed booking's details do. */
    private RatingActivity openRating(Store.Booking b) {
        BookingDetailsActivity[] a = new BookingDetailsActivity[1];
        View row = detailsRow(b, a);
        TextView rate = row.findViewById(R.id.btnTrack);
        // For a Completed booking the same button reads "Rate your booking" and starts
        // RatingActivity with the agent and booking ids.
        assertEquals("Rate your booking", rate.getText().toString());
        rate.performClick();
        Intent intent = nextStarted(a[0]);
        assertEquals(RatingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Store.AGENT_ID, intent.getStringExtra("AgentId"));
        assertEquals(b.id, intent.getStringExtra("BookingId"));
        return launch(intent);
    }

    @Test
    public void ratingAFinishedBookingStoresTheFeedback() {
        signIn();
        Store.Booking b = store.seedBooking(user, home, "opt_deep", 1, "Completed");
        RatingActivity rating = openRating(b);
        // The agent's current average is shown with two decimals before any rating is given.
        assertEquals("4.50", text(rating, R.id.rattingvalue));

        ((RatingBar) rating.findViewById(R.id.ratingBar)).setRating(4f);
        RecyclerView tiles = rating.findViewById(R.id.rvRatingImages);
        // The tiles are visible once stars are set, and six of them are expected.
        assertEquals(View.VISIBLE, tiles.getVisibility());
        assertTrue(idleUntil(() -> tiles.getChildCount() == 6, 5_000));
        // Tile 1 is the one stored as the review "Cleanliness".
        tiles.getChildAt(1).performClick();
        ((CheckBox) rating.findViewById(R.id.cbFavroite)).setChecked(true);
        rating.findViewById(R.id.btnSubmit).performClick();

        assertTrue(idleUntil(() -> latestDialogText().contains("Your feedback has been submitted"), 10_000));
        assertTrue(b.rated);
        assertEquals(4.0, b.rating, 1e-9);
        assertEquals("Cleanliness", b.review);
        assertTrue(user.favouriteProviders.contains(Store.AGENT_ID));
        // The agent's rating count is expected to be 3 after this one rating.
        assertEquals(3, store.agents.get(Store.AGENT_ID).ratingCount);

        // Confirming the feedback dialog starts booking details again for the same booking.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        Intent back = nextStarted(rating);
        assertEquals(BookingDetailsActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(b.id, back.getStringExtra("bookingId"));
    }

    @Test
    public void aTilePickedBeforeTheRatingDropsIsNotSent() {
        signIn();
        Store.Booking b = store.seedBooking(user, home, "opt_deep", 1, "Completed");
        RatingActivity rating = openRating(b);
        RatingBar stars = rating.findViewById(R.id.ratingBar);
        stars.setRating(4f);
        RecyclerView tiles = rating.findViewById(R.id.rvRatingImages);
        assertTrue(idleUntil(() -> tiles.getChildCount() == 6, 5_000));
        tiles.getChildAt(1).performClick();
        // Dropping from 4 to 2 stars discards the tile picked earlier, so the rating is sent as 2
        // and the review stays null.
        stars.setRating(2f);
        rating.findViewById(R.id.btnSubmit).performClick();
        assertTrue(idleUntil(() -> b.rated, 10_000));
        assertEquals(2.0, b.rating, 1e-9);
        assertNull(b.review);
    }

    @Test
    public void ratingNeedsStarsAndIsTakenOnce() {
        signIn();
        Store.Booking b = store.seedBooking(user, home, "opt_deep", 1, "Completed");
        RatingActivity rating = openRating(b);

        // No stars: submit sends nothing.
        rating.findViewById(R.id.btnSubmit).performClick();
        // The condition is never true, so the call waits out the full second, giving a late
        // request time to arrive before the test checks that nothing was rated or shown.
        idleUntil(() -> false, 1_000);
        assertFalse(b.rated);
        assertEquals("", latestDialogText());

        // Rated meanwhile (another device): the server's refusal is shown.
        synchronized (store) {
            b.rated = true;
        }
        ((RatingBar) rating.findViewById(R.id.ratingBar)).setRating(2f);
        rating.findViewById(R.id.btnSubmit).performClick();
        // The second rating is refused, and the screen shows the refusal message.
        assertTrue(idleUntil(() -> latestDialogText().contains("You have already rated this booking"), 10_000));
    }
}
