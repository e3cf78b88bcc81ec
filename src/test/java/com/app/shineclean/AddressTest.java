/*
 * Robolectric tests for choosing a booking address, date and time, and for adding, editing and
 * searching addresses and regions. A shadow Geocoder stands in for the device's: it answers a
 * point inside a fixed box with one address whose sub-locality comes from the store's areas. That
 * is how the add-address form fills its search field from the map position. The tests share the
 * backend store and reuse CheckoutTest's static helpers for the signed-in shopper, the cart,
 * debounced clicks and snackbars. Results are read from the store, from CommonUtils' static
 * booking fields and from the next started activity.
 */
package com.app.shineclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shineclean.activity.AddAddressActivity;
import com.app.shineclean.activity.AddressesActivity;
import com.app.shineclean.activity.LocationSearchActivity;
import com.app.shineclean.activity.MainNewActivity;
import com.app.shineclean.activity.ServiceSummeryActivity;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.SPreferences;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import backend.Backend;
import backend.Store;

/** Pick an address, date and time; add or edit an address. */
@Config(shadows = AddressTest.DeviceGeocoder.class)
public class AddressTest extends AppTestSupport {

    /** The device's geocoder: a point in Kuwait gets an address (its area as sub-locality). */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Points outside the box get an empty list, so the form finds no address for them.
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            if (lat < 28.5 || lat > 30.1 || lng < 46.5 || lng > 48.5) {
                return Collections.emptyList();
            }
            Address a = new Address(Locale.ENGLISH);
            a.setLatitude(lat);
            a.setLongitude(lng);
            // Every area in the store is tested; where areas overlap, the last one that contains
            // the point gives the sub-locality.
            for (Store.Area area : Backend.get().store().areas.values()) {
                if (Store.inside(area, lat, lng)) {
                    a.setSubLocality(area.nameEn);
                }
            }
            // Everything except the sub-locality is fixed, so only the area changes with the
            // point; the form joins these parts into the text the test expects.
            a.setLocality("Kuwait City");
            a.setAdminArea("Al Asimah");
            a.setCountryName("Kuwait");
            a.setThoroughfare("Gulf Road");
            return Collections.singletonList(a);
        }
    }

    private static AddressesActivity addresses() {
        // The "creatingBooking" extra set to "yes" opens the list in booking mode, with select
        // buttons and date and time fields.
        AddressesActivity a = launch(new Intent(app(), AddressesActivity.class).putExtra("creatingBooking", "yes"));
        RecyclerView rv = a.findViewById(R.id.rvAddress);
        // Waits until every adapter item is laid out as a child, so getChildAt(i) is the same as
        // adapter position i in the tests.
        assertTrue(idleUntil(() -> rv.getAdapter() != null && rv.getChildCount() == rv.getAdapter().getItemCount(), 10_000));
        return a;
    }

    /** A tap (down and up) on the middle of a view, as the row touch listeners see it. */
    static void tap(RecyclerView rv, View child) {
        // getLeft and getTop are relative to the list, so the centre point is in the list's own
        // coordinates, which is what its touch listeners receive.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Both events share the down time t and are 50 ms apart, so the listener sees a short tap
        // and not a long press.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void pickDate(AddressesActivity a, Calendar day) {
        CheckoutTest.click(a.findViewById(R.id.txtDate));
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar's month is zero-based, as updateDate expects, so the fields pass straight
        // through.
        d.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        CheckoutTest.click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void pickTime(AddressesActivity a, int hour, int minute) {
        CheckoutTest.click(a.findViewById(R.id.txtTime));
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        d.updateTime(hour, minute);
        CheckoutTest.click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void picksSavedAddressDateAndTimeSlot() {
        Store s = backend.store();
        Store.User u = CheckoutTest.shopper(s);
        Store.Address home = s.seedAddress(u, "Sharq, Kuwait City", 29.375, 47.985);
        CheckoutTest.cart(2);
        // With the time-slot preference on, the time field opens a slot list instead of a clock
        // picker.
        new SPreferences().setIsTimeSlot(app(), "true");
        AddressesActivity a = addresses();
        RecyclerView rv = a.findViewById(R.id.rvAddress);
        // Every list has one add tile after the saved addresses, so the item count is one more
        // than the number of addresses.
        assertEquals(2, rv.getAdapter().getItemCount()); // the saved address and the add tile
        assertTrue(visibleTexts(rv.getChildAt(0)).toString().contains("Sharq, Kuwait City"));

        CheckoutTest.click(rv.getChildAt(0).findViewById(R.id.btnSelect));
        // Selecting a tile puts its id into the static CommonUtils.addressId, which the summary
        // step reads.
        assertEquals(home.id, CommonUtils.addressId);

        Calendar day = Calendar.getInstance();
        // Two days ahead is clear of any same-day buffer.
        day.add(Calendar.DAY_OF_YEAR, 2);
        pickDate(a, day);
        CheckoutTest.click(a.findViewById(R.id.txtTime));
        Dialog slots = ShadowDialog.getLatestDialog();
        RecyclerView rs = slots.findViewById(R.id.rv_timeslots);
        assertTrue(idleUntil(() -> rs.getChildCount() > 3, 5000));
        // The slots start at 08:30 AM; position 3 is 10:00 AM (08:30, 09:00, 09:30, 10:00), which
        // shows they are half an hour apart.
        assertEquals("08:30 AM", ((TextView) rs.getChildAt(0)).getText().toString());
        // A slot is chosen by a touch on its row, not by performClick, because rows react through
        // the list's touch listener.
        tap(rs, rs.getLayoutManager().findViewByPosition(3));
        slots.findViewById(R.id.tv_ok).performClick();
        assertEquals("10:00 AM", ((TextView) a.findViewById(R.id.txtTime)).getText().toString());

        CheckoutTest.click(a.findViewById(R.id.ivNext));
        Intent next = nextStarted(a);
        assertEquals(ServiceSummeryActivity.class.getName(), next.getComponent().getClassName());
        // Next copies the chosen date and time into CommonUtils' static booking fields before the
        // summary opens.
        assertEquals(CheckoutTest.day(2), CommonUtils.bookingDate);
        assertEquals("10:00 AM", CommonUtils.bookingTime);
    }

    @Test
    public void refusesNoAddressAndTimesOutsideHoursOrBuffer() {
        Store s = backend.store();
        s.seedAddress(CheckoutTest.shopper(s), "Sharq, Kuwait City", 29.375, 47.985);
        CheckoutTest.cart(1);
        AddressesActivity a = addresses();

        // Next without a selected address is refused with a snackbar; the date and time are not
        // checked yet.
        CheckoutTest.click(a.findViewById(R.id.ivNext));
        CheckoutTest.assertSnackbar(a, a.getString(R.string.please_select_address_before_going_ahead));

        pickDate(a, Calendar.getInstance());
        Calendar now = Calendar.getInstance();
        // The current time today falls inside the booking buffer, so the snackbar gives the buffer
        // as 1 hour 30 minutes.
        pickTime(a, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        CheckoutTest.assertSnackbar(a, a.getString(R.string.there_should_be_buffer) + " 1 " + a.getString(R.string.hours)
                + " 30 " + a.getString(R.string.mins_for_creation));

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 1);
        pickDate(a, day);
        String before = ((TextView) a.findViewById(R.id.txtTime)).getText().toString();
        // 07:00 tomorrow is outside operating hours; the time is refused and the field keeps its
        // old text.
        pickTime(a, 7, 0);
        CheckoutTest.assertSnackbar(a, a.getString(R.string.our_operating_time_are_between_this_to_this));
        assertEquals(before, ((TextView) a.findViewById(R.id.txtTime)).getText().toString());
        // 21:05 is accepted and shown in 12-hour form with AM or PM.
        pickTime(a, 21, 5);
        assertEquals("09:05 PM", ((TextView) a.findViewById(R.id.txtTime)).getText().toString());
    }

    private static AddAddressActivity openForm(Intent intent) {
        AddAddressActivity f = launch(intent);
        EditText search = f.findViewById(R.id.etSearchAddress);
        // The form is ready once the geocoder has filled the search field; after 10 000 ms it is
        // returned as it stands.
        idleUntil(() -> search.getText().length() > 0, 10_000);
        return f;
    }

    private static void save(AddAddressActivity f, int typeRow) {
        save(f, typeRow, R.id.btn_ok);
    }

    /** Saves with the type dialog's button: btn_ok keeps the address, btn_skip uses it this once. */
    private static void save(AddAddressActivity f, int typeRow, int button) {
        submit(f, typeRow, button);
        // The form finishes only after the server accepts the address, so a refused save fails
        // this assertion.
        assertTrue(idleUntil(f::isFinishing, 10_000));
    }

    /** Next, then the address type and the type dialog's button. */
    private static void submit(AddAddressActivity f, int typeRow, int button) {
        CheckoutTest.click(f.findViewById(R.id.ivNext));
        // Next opens the type dialog; typeRow picks the type and the button then commits the
        // choice.
        Dialog type = ShadowDialog.getLatestDialog();
        type.findViewById(typeRow).performClick();
        type.findViewById(button).performClick();
    }

    @Test
    public void addsAnAddressOnTheMapThenEditsIt() {
        Store s = backend.store();
        Store.User u = CheckoutTest.shopper(s);
        CheckoutTest.cart(1);
        AddressesActivity a = addresses();
        CheckoutTest.click(a.findViewById(R.id.btnAddAddress));
        Intent add = nextStarted(a);
        assertEquals(AddAddressActivity.class.getName(), add.getComponent().getClassName());

        // The map centres on the user's area and the geocoder fills in the form.
        AddAddressActivity f = openForm(add);
        // The search field joins the geocoder's sub-locality, locality, admin area and country,
        // which shows the map started inside the user's area.
        assertEquals("Sharq, Kuwait City, Al Asimah, Kuwait", ((EditText) f.findViewById(R.id.etSearchAddress)).getText().toString());
        ((EditText) f.findViewById(R.id.etBlockNo)).setText("4");
        ((EditText) f.findViewById(R.id.etAdditionalInfo)).setText("House 12");
        ((EditText) f.findViewById(R.id.etStreetNumber)).setText("Near the mosque");
        save(f, R.id.llWork);
        Store.Address saved = s.addressesOf(u).get(0);
        assertEquals("Work", saved.addressType);
        // OK saves the address as "Permanent"; the row the test clicked sets the "Work" address
        // type.
        assertEquals("Permanent", saved.type);
        assertEquals("4", saved.blockNo);
        assertEquals("Near the mosque", saved.landmark);
        // The saved point lies inside the Sharq area.
        assertTrue(Store.inside(s.areas.get(Store.AREA_SHARQ), saved.lat, saved.lng));

        // Back on the list, the new address has a tile with an edit button.
        a = addresses();
        RecyclerView rv = a.findViewById(R.id.rvAddress);
        rv.getChildAt(0).findViewById(R.id.iv_edit).performClick();
        Intent edit = nextStarted(a);
        // The edit intent carries the address details as a string extra, which prefill the form.
        assertNotNull(edit.getStringExtra("editAddressDetails"));
        f = openForm(edit);
        assertEquals("4", ((EditText) f.findViewById(R.id.etBlockNo)).getText().toString());
        ((EditText) f.findViewById(R.id.etBlockNo)).setText("5");
        // A refused save leaves Next on, so the user can try again.
        s.addresses.remove(saved.id);
        submit(f, R.id.llHome, R.id.btn_ok);
        View next = f.findViewById(R.id.ivNext);
        // After a refused save, Next is enabled again and the form stays open.
        assertTrue(idleUntil(next::isEnabled, 10_000));
        s.addresses.put(saved.id, saved);
        save(f, R.id.llHome);
        // The edit changes the same record in place, so the store still holds one address for the
        // user.
        assertEquals("5", saved.blockNo);
        assertEquals("Home", saved.addressType);
        assertEquals(1, s.addressesOf(u).size());

        // An address for this booking only (Skip) is listed once, after the saved one.
        a = addresses();
        CheckoutTest.click(a.findViewById(R.id.btnAddAddress));
        f = openForm(nextStarted(a));
        ((EditText) f.findViewById(R.id.etBlockNo)).setText("9");
        ((EditText) f.findViewById(R.id.etAdditionalInfo)).setText("House 2");
        save(f, R.id.llHome, R.id.btn_skip);
        // Skip stores the address with type "Temp"; it is the user's second address.
        assertEquals("Temp", s.addressesOf(u).get(1).type);
        // The list then holds the saved address, the temporary one and the add tile.
        assertEquals(3, addresses().<RecyclerView>findViewById(R.id.rvAddress).getAdapter().getItemCount());
    }

    @Test
    public void flagsAPointOutsideTheAreaAndAnEmptyField() {
        Store s = backend.store();
        Store.User u = CheckoutTest.shopper(s);
        AddAddressActivity f = openForm(new Intent(app(), AddAddressActivity.class).putExtra("creatingBooking", "yes"));
        // No snackbar at open means the geocoded starting point was accepted.
        assertNull(CheckoutTest.snackbar(f));

        // The device is in Salmiya, outside the user's area (Sharq): the server's check says so.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) f.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(29.335);
        here.setLongitude(48.08);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);
        CheckoutTest.click(f.findViewById(R.id.fbCurrentLocation));
        // The point lies in another area, so the server's area check refuses it with a message
        // naming the user's area, while the form still shows the geocoded address.
        CheckoutTest.assertSnackbar(f, "This address is outside Sharq. Please pick a point inside the area.");
        assertTrue(((EditText) f.findViewById(R.id.etSearchAddress)).getText().toString().startsWith("Salmiya"));

        // A required field left empty stops the save.
        ((EditText) f.findViewById(R.id.etBlockNo)).setText("");
        CheckoutTest.click(f.findViewById(R.id.ivNext));
        // An empty block number is caught locally, on its TextInputLayout, and nothing is saved.
        assertEquals(f.getString(R.string.please_enter_blockno),
                ((TextInputLayout) f.findViewById(R.id.tilBlockNo)).getError().toString());
        assertEquals(0, s.addressesOf(u).size());
    }

    @Test
    public void searchesTheRegionsAndMovesToAnother() {
        Store s = backend.store();
        Store.User u = CheckoutTest.shopper(s);
        LocationSearchActivity l = launch(LocationSearchActivity.class);
        RecyclerView rv = l.findViewById(R.id.recycler);
        // The region list loads from the server; the test waits for its three rows, which are
        // listed in the store's order.
        assertTrue(idleUntil(() -> rv.getAdapter() != null && rv.getChildCount() == 3, 10_000));
        assertEquals(Arrays.asList("Sharq", "Dasma", "Salmiya"), visibleTexts(rv));
        ((SearchView) l.findViewById(R.id.etSearch)).setQuery("das", false);
        assertTrue(idleUntil(() -> rv.getChildCount() == 1, 5000));
        CheckoutTest.click(rv.getChildAt(0).findViewById(R.id.txtTitle));
        Intent home = nextStarted(l);
        assertEquals(MainNewActivity.class.getName(), home.getComponent().getClassName());
        // Choosing a region saves it on the server and on the device, then opens home.
        assertEquals(Store.AREA_DASMA, u.locationId);
        assertEquals(Store.AREA_DASMA, new SPreferences().getLocationId(app()));
    }

    @Test
    public void guestKeepsOneAddressOnTheDevice() {
        // With no signed-in user, the list starts with the add tile alone.
        CheckoutTest.signedOutState();
        CheckoutTest.cart(1);
        AddressesActivity a = addresses();
        RecyclerView rv = a.findViewById(R.id.rvAddress);
        assertEquals(1, rv.getAdapter().getItemCount()); // just the add tile
        CheckoutTest.click(rv.getChildAt(0).findViewById(R.id.btnAddAddress));
        AddAddressActivity f = openForm(nextStarted(a));
        ((EditText) f.findViewById(R.id.etBlockNo)).setText("7");
        ((EditText) f.findViewById(R.id.etAdditionalInfo)).setText("House 3");
        save(f, R.id.llHome);
        // A guest's address is kept in the static CommonUtils.addressTemp list and never reaches
        // the store.
        assertEquals("7", CommonUtils.addressTemp.get(0).getBlockNo());
        assertTrue(backend.store().addresses.isEmpty());

        a = addresses();
        rv = a.findViewById(R.id.rvAddress);
        assertEquals(2, rv.getAdapter().getItemCount());
        CheckoutTest.click(rv.getChildAt(0).findViewById(R.id.btnSelect));
        // Selecting the device-kept address leaves addressId as "", because it has no server id.
        assertEquals("", CommonUtils.addressId);
        RecyclerView list = rv;
        // Selecting redraws the list, so the test waits for both rows to be laid out again before
        // it clicks.
        assertTrue(idleUntil(() -> list.getChildCount() == 2, 5000));
        CheckoutTest.click(rv.getChildAt(1).findViewById(R.id.btnAddAddress));
        // A guest who already has one address is refused a second with a dialog.
        assertEquals(a.getString(R.string.as_guest_add_only_one_address), CheckoutTest.text(CheckoutTest.dialogWith(R.id.tv_message), R.id.tv_message));
    }
}
