/*
 * Drives help tickets, the notifications screen with its quote approvals, and incoming push
 * messages against the shared backend store. Each test asserts both what the screens show and what
 * the store holds afterwards. signIn seeds the store and the preferences, and the store, user and
 * home fields are set only when it runs. push hands an intent to the messaging service that the
 * manifest declares. onTop sets the running task, so the push tests call it before pushing to
 * decide which screen is in front.
 */
package com.app.shineclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shineclean.activity.BookingDetailsActivity;
import com.app.shineclean.activity.HelpActivity;
import com.app.shineclean.activity.MainNewActivity;
import com.app.shineclean.activity.ManageTicketActivity;
import com.app.shineclean.activity.NotificationsActivity;
import com.app.shineclean.fcm.MyFirebaseMessagingService;
import com.app.shineclean.fragment.ApprovalNotificationFragment;
import com.app.shineclean.fragment.NotificationFragment;
import com.app.shineclean.utils.SPreferences;
import com.jaredrummler.cyanea.Cyanea;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import backend.Store;

/** Help tickets, notifications and quote approvals, receive a push message. */
public class SupportTest extends AppTestSupport {

    /**
     * Set by signIn; still null in a test that does not call it.
     */
    private Store store;
    private Store.User user;
    private Store.Address home;
    private final SPreferences prefs = new SPreferences();

    /** A signed-in user in Sharq with one address, saved the way sign-in leaves it. */
    private void signIn() {
        store = backend.store();
        user = signedIn("mona@example.com", "Mona", "55512345");
        home = store.seedAddress(user, "Home in Sharq", 29.375, 47.985);
        // The badge count starts at "0", so pushes in a test count up from zero.
        prefs.setNotifCount(app(), "0");
        prefs.setLocationId(app(), Store.AREA_SHARQ);
        prefs.setGovernorateId(app(), Store.GOV_CAPITAL);
        prefs.setSelectedRegion(app(), "Sharq");
    }

    /** Tells the system which screen is on top (what getRunningTasks reports). */
    private static void onTop(Class<? extends Activity> screen) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app(), screen);
        // Replaces the whole task list with this single task.
        shadowOf(app().getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
    }

    /** Delivers a push to the messaging service the manifest declares, as Firebase does. */
    private static void push(String type, String id, String message) {
        // The package is set so resolveService matches only this app's services.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app().getPackageName());
        ResolveInfo declared = app().getPackageManager().resolveService(event, 0);
        // Fails here, before any push handling runs, if the manifest no longer declares a service
        // for the messaging action.
        assertNotNull("messaging service declared", declared);
        assertEquals(MyFirebaseMessagingService.class.getName(), declared.serviceInfo.name);
        // The type extra picks the handling. In these tests the id extra carries a booking id or a
        // ticket id, and message is the text to show.
        event.putExtra("type", type).putExtra("id", id).putExtra("message", message)
                .putExtra("gcm.notification.title", "ShineClean");
        // create() runs only onCreate, so onStartCommand is called by hand with the same intent,
        // as the system would after delivering it.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class, event).create().get();
        service.onStartCommand(event, 0, 1);
    }

    private static NotificationManager notifications() {
        return app().getSystemService(NotificationManager.class);
    }

    /**
     * Returns the first fragment of that type whose view has been created, or null, so callers
     * poll until it is non-null.
     */
    private static <T extends Fragment> T page(NotificationsActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        return null;
    }

    /** Answers the first approval with its button and confirms. */
    private static void answerQuote(View approvals, int button) {
        // The row text must be present before the first row's button is clicked; "Deep cleaning: x
        // 1" matches the quote seeded with opt_deep and quantity 1.
        assertTrue(idleUntil(() -> visibleTexts(approvals).contains("Deep cleaning: x 1"), 10_000));
        ((RecyclerView) approvals.findViewById(R.id.recycler)).getChildAt(0).findViewById(button).performClick();
        // The confirmation dialog is expected to be showing right after the click, so btn_yes is
        // clicked without a wait.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
    }

    /** The help form as booking details opens it for a booking without a ticket. */
    private HelpActivity openHelp(Store.Booking booking) {
        // HelpActivity is launched directly rather than from booking details, so the static
        // selection list on BookingDetailsActivity is set to an empty list first.
        BookingDetailsActivity.selectedOptions = new ArrayList<>();
        HelpActivity help = launch(new Intent(app(), HelpActivity.class).putExtra("bookingId", booking.id)
                .putExtra("bookingNumber", "#" + booking.bookingNo).putExtra("categoryName", "Home Cleaning"));
        Spinner issues = help.findViewById(R.id.spinnerIssue);
        // The issue spinner fills after launch, and four entries are expected before any selection
        // is made.
        assertTrue(idleUntil(() -> issues.getAdapter() != null && issues.getAdapter().getCount() == 4, 10_000));
        return help;
    }

    @Test
    public void ticketRaisedThenAnsweredByPushAndReplied() {
        signIn();
        Store.Booking booking = store.seedBooking(user, home, "opt_regular", 2, "Completed");
        HelpActivity help = openHelp(booking);
        ((Spinner) help.findViewById(R.id.spinnerIssue)).setSelection(1);
        idleUntil(() -> true, 0);
        ((EditText) help.findViewById(R.id.etNote)).setText("The agent left the kitchen dirty");
        help.findViewById(R.id.btnSubmit).performClick();
        // Submitting both stores the ticket and finishes the form; polling on both keeps the read
        // of store.tickets from running ahead of the request.
        assertTrue(idleUntil(() -> !store.tickets.isEmpty() && help.isFinishing(), 10_000));
        Store.Ticket ticket = store.tickets.values().iterator().next();
        // Spinner position 1 is stored as the issue "Service quality".
        assertEquals("Service quality", ticket.ticketIssue);
        assertEquals(booking.id, ticket.bookingId);
        assertEquals("The agent left the kitchen dirty", ticket.comments.get(0).comment);

        ManageTicketActivity manage = launch(new Intent(app(), ManageTicketActivity.class).putExtra("bookingId", booking.id));
        RecyclerView comments = manage.findViewById(R.id.rvComments);
        assertTrue(idleUntil(() -> visibleTexts(comments).contains("The agent left the kitchen dirty"), 10_000));
        assertTrue(visibleTexts(manage.findViewById(R.id.txtIssue)).contains("Service quality"));

        // Support answers; the ticket push (type 8) reloads the open conversation instead of notifying.
        store.adminReply(ticket.id, "Sorry, we will send a team again");
        onTop(ManageTicketActivity.class);
        push("8", ticket.id, "Support replied to your ticket");
        assertTrue(idleUntil(() -> visibleTexts(comments).contains("Sorry, we will send a team again"), 10_000));
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());

        EditText message = manage.findViewById(R.id.etMessage);
        // Sending with an empty field only sets an error on it and adds no comment, as the count
        // of 3 below confirms.
        manage.findViewById(R.id.btnSend).performClick();
        assertEquals(manage.getString(R.string.scr_enter_message), String.valueOf(message.getError()));
        message.setText("Thank you");
        manage.findViewById(R.id.btnSend).performClick();
        assertTrue(idleUntil(() -> visibleTexts(comments).contains("Thank you"), 10_000));
        // Three comments: the note from the form, the support reply and this message.
        assertEquals(3, ticket.comments.size());
        // A reply from the app leaves the ticket Open.
        assertEquals("Open", ticket.status);
    }

    @Test
    public void ticketFormNeedsNoteAndSessionEnds() {
        signIn();
        HelpActivity help = openHelp(store.seedBooking(user, home, "opt_regular", 1, "Completed"));
        EditText note = help.findViewById(R.id.etNote);
        // A note of whitespace only counts as no note.
        note.setText("   ");
        help.findViewById(R.id.btnSubmit).performClick();
        assertEquals(help.getString(R.string.please_add_description), String.valueOf(note.getError()));

        // The session ended on the server: the app signs out and offers sign-in again.
        store.tokens.clear();
        idleUntil(() -> true, 0);
        note.setText("Late");
        help.findViewById(R.id.btnSubmit).performClick();
        // The refused submit wipes the saved token, and the test polls until that happens.
        assertTrue(idleUntil(() -> prefs.getAccessToken(app()).isEmpty(), 10_000));
        // The submit button is enabled again after the refusal, so the form can still be used.
        assertTrue(help.findViewById(R.id.btnSubmit).isEnabled());
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Your session has expired. Please sign in again."));
        // Neither the blank attempt nor the refused one created a ticket.
        assertTrue(store.tickets.isEmpty());
    }

    @Test
    public void notificationsListedMarkedReadAndQuoteAccepted() {
        signIn();
        Store.Booking booking = store.seedBooking(user, home, "opt_regular", 2, "Accepted");
        // addQuote returns the key of the approval notification, used below to read its resolved
        // flag.
        String quote = store.addQuote(booking.id, "opt_deep", 1, "Ahmed");
        // Two unread notifications are stored on the device, and the badge is expected to show
        // exactly this value.
        prefs.setNotifCount(app(), "2");

        MainNewActivity main = launch(MainNewActivity.class);
        // visibleTexts returns a list, so a badge holding just "2" prints as "[2]".
        assertEquals("[2]", visibleTexts(main.findViewById(R.id.txtNotifCount)).toString());
        main.findViewById(R.id.ivNotification).performClick();
        Intent next = nextStarted(main);
        assertEquals(NotificationsActivity.class.getName(), next.getComponent().getClassName());
        NotificationsActivity screen = launch(next);

        assertTrue(idleUntil(() -> page(screen, NotificationFragment.class) != null
                && visibleTexts(page(screen, NotificationFragment.class).getView()).contains("Booking #" + booking.bookingNo + " is now Accepted"), 10_000));
        // Opening the list resets the stored count to "0" and marks every notification in the
        // store as read.
        assertTrue(idleUntil(() -> "0".equals(prefs.getNotifCount(app())), 10_000));
        for (Store.Notification n : store.notifications.values()) assertTrue(n.read);

        View approvals = page(screen, ApprovalNotificationFragment.class).getView();
        answerQuote(approvals, R.id.btnAccept);
        // After acceptance, the row shows the quoted amount and who added it.
        assertTrue(visibleTexts(approvals).containsAll(java.util.Arrays.asList("KWD 20.000", "Added by Ahmed")));
        assertTrue(idleUntil(() -> store.notifications.get(quote).resolved, 10_000));
        // Worked: the regular booking of 2 costs 16.0, the price the reject test finds unchanged;
        // adding the accepted 20.0 quote gives 36.0.
        assertEquals(36.0, booking.actualPrice, 0.0001);
        assertEquals(20.0, booking.additionalCost, 0.0001);
        assertEquals(1, booking.additionalQuote.size());
        // Once resolved, the approval leaves the list, and the page shows its empty text.
        assertTrue(idleUntil(() -> visibleTexts(approvals).contains(screen.getString(R.string.no_data_found)), 10_000));
    }

    @Test
    public void rejectedQuoteKeepsPriceAndEmptyListsSayNothing() {
        signIn();
        Store.Booking booking = store.seedBooking(user, home, "opt_regular", 2, "Pending");
        String quote = store.addQuote(booking.id, "opt_deep", 1, "Ahmed");
        NotificationsActivity screen = launch(NotificationsActivity.class);

        // The general page shows its empty text while the approvals page still lists the quote.
        assertTrue(idleUntil(() -> page(screen, NotificationFragment.class) != null
                && visibleTexts(page(screen, NotificationFragment.class).getView()).contains(screen.getString(R.string.no_data_found)), 10_000));
        answerQuote(page(screen, ApprovalNotificationFragment.class).getView(), R.id.btnReject);
        assertTrue(idleUntil(() -> store.notifications.get(quote).resolved, 10_000));
        // Rejecting keeps the seeded price of 16.0 and adds no quote to the booking.
        assertEquals(16.0, booking.actualPrice, 0.0001);
        assertTrue(booking.additionalQuote.isEmpty());
    }

    @Test
    public void pushCountedShownOnItsChannelAndForwardedToScreenInFront() {
        signIn();
        Store.Booking booking = store.seedBooking(user, home, "opt_regular", 1, "Accepted");
        MainNewActivity main = launch(MainNewActivity.class);
        onTop(MainNewActivity.class);

        push("1", booking.id, "Your agent is on the way");
        // A type 1 push posts exactly one notification and raises the stored count from "0" to
        // "1".
        assertTrue(idleUntil(() -> shadowOf(notifications()).getAllNotifications().size() == 1, 10_000));
        assertEquals("1", prefs.getNotifCount(app()));
        Notification posted = shadowOf(notifications()).getAllNotifications().get(0);
        // The notification is posted on the channel named by default_notification_channel_id, and
        // that channel must exist on the manager, which Android 8 and later need before a
        // notification can show.
        assertEquals(main.getString(R.string.default_notification_channel_id), posted.getChannelId());
        assertNotNull(notifications().getNotificationChannel(posted.getChannelId()));
        assertEquals("Your agent is on the way", shadowOf(posted).getContentText().toString());
        // Tapping the notification opens the booking's details, with the pushed id as bookingId.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(BookingDetailsActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(booking.id, tap.getStringExtra("bookingId"));

        // A notifications push (type 6) goes to the screen in front, which shows the new count.
        push("6", booking.id, "New offer");
        assertTrue(idleUntil(() -> visibleTexts(main.findViewById(R.id.txtNotifCount)).contains("2"), 10_000));
        // The type 6 push posts no second notification; only the badge count changes to 2.
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
    }

    @Test
    public void pushWithoutSignedInUserIsOnlyCounted() {
        store = backend.store();
        prefs.setNotifCount(app(), "0");
        // The theme colour was applied at an earlier start, so the sign-in screen opens as it is.
        prefs.setColorCode(app(), "#0A7CC1");
        Cyanea.getInstance().edit().primary(Color.parseColor("#0A7CC1")).apply();
        launch(com.app.shineclean.activity.LoginActivity.class);
        onTop(com.app.shineclean.activity.LoginActivity.class);

        // A type 10 push with an empty id, while the sign-in screen is on top and no token is
        // saved.
        push("10", "", "20% off this week");
        assertTrue(idleUntil(() -> "1".equals(prefs.getNotifCount(app())), 10_000));
        // The condition is never true, so the call runs out its full 500 ms, giving a late
        // notification time to appear before the check below.
        idleUntil(() -> false, 500);
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
        // The push signs nobody in: no access token is saved.
        assertFalse(prefs.getAccessToken(app()).length() > 0);
    }
}
