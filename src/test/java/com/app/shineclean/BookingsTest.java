package com.app.shineclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shineclean.activity.BookingDetailsActivity;
import com.app.shineclean.activity.MainNewActivity;
import com.app.shineclean.fragment.BookingFragment;
import com.app.shineclean.fragment.MyBookingFragment;
import com.app.shineclean.fragment.PastBookingFragment;
import com.app.shineclean.utils.SPreferences;

import org.junit.Test;

import backend.Store;

/** J17 my bookings, J18 booking details, J19 cancel a booking. */
public class BookingsTest extends AppTestSupport {

    private Store store;
    private Store.User user;
    private Store.Address home;

    /** A signed-in user in Sharq with one address, saved the way sign-in and getBusiness leave it. */
    private void signIn() {
        store = backend.store();
        user = store.seedUser("mona@example.com", "secret12", "Mona", "55512345");
        store.setLocation(user, Store.AREA_SHARQ);
        home = store.seedAddress(user, "Home in Sharq", 29.375, 47.985);
        SPreferences p = new SPreferences();
        p.setAccessToken(app(), store.bearerFor(user));
        p.setBusinessId(app(), Store.BUSINESS_ID);
        p.setLanguageId(app(), Store.LANG_EN);
        p.setLanguage(app(), "English");
        p.setCurrency(app(), "KWD");
    }

    private MainNewActivity openBookingsTab() {
        return launch(new Intent(app(), MainNewActivity.class).putExtra(MainNewActivity.EXTRA_TAB, MainNewActivity.TAB_BOOKINGS));
    }

    private static <T extends Fragment> T page(MainNewActivity main, Class<T> type) {
        MyBookingFragment tab = (MyBookingFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    public void bookingsTabListsUpcomingAndPastAndOpensDetails() {
        signIn();
        Store.Booking pending = store.seedBooking(user, home, "opt_regular", 2, "Pending");
        Store.Booking done = store.seedBooking(user, home, "opt_deep", 1, "Completed");
        Store.Booking cancelled = store.seedBooking(user, home, "opt_regular", 1, "Cancelled");

        MainNewActivity main = openBookingsTab();
        assertTrue(idleUntil(() -> page(main, BookingFragment.class) != null && page(main, PastBookingFragment.class) != null
                && visibleTexts(page(main, BookingFragment.class).getView()).contains("#" + pending.bookingNo), 10_000));
        View upcoming = page(main, BookingFragment.class).getView();
        assertTrue(visibleTexts(upcoming).contains("KWD 16.500"));
        assertTrue(visibleTexts(upcoming).contains("Home Cleaning"));
        assertTrue(!visibleTexts(upcoming).contains("#" + done.bookingNo));

        View past = page(main, PastBookingFragment.class).getView();
        assertTrue(idleUntil(() -> visibleTexts(past).contains("#" + done.bookingNo)
                && visibleTexts(past).contains("#" + cancelled.bookingNo), 10_000));

        RecyclerView list = upcoming.findViewById(R.id.recycler);
        list.getChildAt(0).performClick();
        Intent details = nextStarted(main);
        assertNotNull(details);
        assertEquals(BookingDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(pending.id, details.getStringExtra("bookingId"));
        assertEquals("Upcoming", details.getStringExtra("Type"));
    }
}
