/*
 * Walks each category's ordering screens against the backend store's catalog, from the home grid
 * through the option stages to the address step. It then checks the price, duration, manpower and
 * option JSON those screens leave in CommonUtils' static fields. Each test starts signed in with
 * Sharq saved, opens a category with openCategory, taps rows and reads nextStarted to learn which
 * screen comes next. Some tests then launch the summary with a fixed date and time to see how it
 * lists the choices. Count pickers are popup lists that react to touches, so countPicker searches
 * every window and tapRow sends a synthetic down and up.
 */
package com.app.shineclean;

import static com.app.shineclean.CatalogTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.shineclean.activity.AddressesActivity;
import com.app.shineclean.activity.AllServicesActivity;
import com.app.shineclean.activity.MainNewActivity;
import com.app.shineclean.activity.PackageActivity;
import com.app.shineclean.activity.PhoneTabActivity;
import com.app.shineclean.activity.PhoneTabStageThreeActivity;
import com.app.shineclean.activity.ServiceSummeryActivity;
import com.app.shineclean.activity.StageTwoActivity;
import com.app.shineclean.utils.CommonUtils;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

/** Configure an order: the stages of each category flow and the totals they hand on. */
@Config(qualifiers = "w411dp-h1200dp")
public class OrderTest extends AppTestSupport {

    @Before
    public void signedInSharq() {
        // Runs before each test, so every flow starts from the same saved session in Sharq.
        CatalogTest.signedIn(backend.store(), Store.AREA_SHARQ);
    }

    /** Taps a category on the home grid and opens the screen it starts. */
    private static Activity openCategory(String name) {
        // Launches the home screen, waits for the category's text, taps its row and launches
        // whatever screen that tap started.
        MainNewActivity home = launch(MainNewActivity.class);
        listRow(waitFor(home, name)).performClick();
        return launch(nextStarted(home));
    }

    /** A tap, then the frames that follow it (lists rebind before the next tap). */
    private static void click(View v) {
        v.performClick();
        // A short idle after the tap. Lists rebind afterwards, so the tests look rows up again
        // with waitFor after every click instead of reusing old views.
        idleUntil(() -> true, 200);
    }

    private static String next(Activity a) {
        return nextStarted(a).getComponent().getClassName();
    }

    private static boolean dialogShows(String text) {
        // Holds when the newest dialog contains a text view with the given text within five
        // seconds.
        return idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null, 5_000);
    }

    /** The summary screen the address step opens, for a booking date and time chosen there. */
    private static ServiceSummeryActivity summary() {
        // The summary reads the booking date and time from these static fields, so they are set
        // before it is launched.
        CommonUtils.bookingDate = "2030-01-15";
        CommonUtils.bookingTime = "10:00 AM";
        return launch(new Intent(app(), ServiceSummeryActivity.class));
    }

    @Test
    public void configureHomeCleaning() throws Exception {
        Activity services = openCategory("Home Cleaning");
        assertEquals(AllServicesActivity.class, services.getClass());
        View regular = listRow(waitFor(services, "Regular cleaning"));
        assertTrue(visibleTexts(regular).contains("KWD 8.000"));
        // The first tap selects the row with one unit, and plus raises it to 2; the row is looked
        // up again between taps because the list rebinds.
        click(regular);
        click(listRow(waitFor(services, "Regular cleaning")).findViewById(R.id.ivPlus));
        assertEquals("2", ((TextView) listRow(waitFor(services, "Regular cleaning")).findViewById(R.id.txtCount)).getText().toString());
        services.findViewById(R.id.btnNext).performClick();

        assertEquals(AddressesActivity.class.getName(), next(services));
        // Two units at 8.0 give price 16.0 and duration 120 (2 × 60), and the manpower required is
        // 2.
        assertEquals(16.0, CommonUtils.price, 1e-9);
        assertEquals(120.0, CommonUtils.duration, 1e-9);
        assertEquals(2.0, CommonUtils.manPowerRequired, 1e-9);
        // Index 0 is the only stage, and it holds the one chosen option with quantity 2 and total
        // 16.0.
        JSONArray chosen = CommonUtils.optionIds.getJSONArray(0);
        assertEquals(1, chosen.length());
        assertEquals("opt_regular", chosen.getJSONObject(0).getString("optionId"));
        assertEquals(2, chosen.getJSONObject(0).getInt("quantity"));
        assertEquals(16.0, chosen.getJSONObject(0).getDouble("totalPrice"), 1e-9);

        // the summary lists the choice with its totals (0.5 service charge in Sharq)
        ServiceSummeryActivity summary = summary();
        // The summary shows the 16.000 subtotal and the 16.500 total, which includes the 0.5
        // service charge.
        View line = listRow(waitFor(summary, "Regular cleaning x2"));
        assertTrue(visibleTexts(summary.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("KWD 16.000", "KWD 16.500")));
        // the material price of the line comes from optionPriceDesc
        line.findViewById(R.id.txtMatPrice).performClick();
        assertTrue(dialogShows("KWD 19.000"));
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("KWD 3.000"));
    }

    @Test
    public void laundryItemsAddUp() throws Exception {
        Activity services = openCategory("Laundry");
        listRow(waitFor(services, "Wash & Iron")).performClick();
        Intent stage = nextStarted(services);
        assertEquals(StageTwoActivity.class.getName(), stage.getComponent().getClassName());
        // The laundry service opens the second stage with stageType "5".
        assertEquals("5", stage.getStringExtra("stageType"));

        StageTwoActivity items = launch(stage);
        // Tapping the Men and Women headers opens them, so the Shirt and Dress rows exist to be
        // found.
        click(listRow(waitFor(items, "Men")).findViewById(R.id.rv_title));
        click(listRow(waitFor(items, "Women")).findViewById(R.id.rv_title));
        ((Spinner) listRow(waitFor(items, "Shirt")).findViewById(R.id.tv_optionquant)).setSelection(3);
        // The summary's "Dress x2" shows that spinner position 2 means two dresses. The two line
        // totals, 1.5 and 3.0, add up to the 4.5 price.
        idleUntil(() -> true, 200);
        ((Spinner) listRow(waitFor(items, "Dress")).findViewById(R.id.tv_optionquant)).setSelection(2);
        idleUntil(() -> true, 200);
        assertEquals(4.5, CommonUtils.price, 1e-9);
        items.findViewById(R.id.ivNext).performClick();
        assertEquals(AddressesActivity.class.getName(), next(items));
        // The entries keep the order of the picks, shirts first and dresses second.
        JSONArray chosen = CommonUtils.optionIds.getJSONArray(0);
        assertEquals(2, chosen.length());
        assertEquals(1.5, chosen.getJSONObject(0).getDouble("totalPrice"), 1e-9);
        assertEquals(3.0, chosen.getJSONObject(1).getDouble("totalPrice"), 1e-9);

        // upperStageOptions groups the items under the service they belong to
        ServiceSummeryActivity summary = summary();
        // The summary groups items under a "category - service" heading.
        waitFor(summary, "Laundry - Wash & Iron");
        waitFor(summary, "Dress x2");
    }

    @Test
    public void phoneRepairStages() throws Exception {
        Activity devices = openCategory("Phone & Tablet Repair");
        assertEquals(PhoneTabActivity.class, devices.getClass());
        // Waits for the brand list to load before tapping the model.
        waitFor(devices, "Samsung");
        waitFor(devices, "iPhone 11").performClick();
        // the repair kinds come in a dialog
        assertTrue(dialogShows("Screen"));
        Dialog kinds = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(kinds.getWindow().getDecorView()).contains("What needs fixing?"));
        // Choosing a repair kind starts the parts stage with that device-and-kind option id as
        // "id".
        textView(kinds.getWindow().getDecorView(), "Screen").performClick();
        Intent stage = nextStarted(devices);
        assertEquals(PhoneTabStageThreeActivity.class.getName(), stage.getComponent().getClassName());
        assertEquals("opt_iphone11_screen", stage.getStringExtra("id"));

        PhoneTabStageThreeActivity parts = launch(stage);
        waitFor(parts, "Compatible screen");
        // Next with nothing chosen stays on the screen and shows the message.
        parts.findViewById(R.id.ivNext).performClick();
        waitFor(parts, "Please select a service");

        // one original screen, picked from the count list
        click(listRow(waitFor(parts, "Original screen")).findViewById(R.id.txtCount));
        // Row 1 of the picker is a count of one, and row 0 is zero, which the pest test uses to
        // remove an item.
        tapRow(countPicker(), 1);
        idleUntil(() -> true, 300);
        assertEquals(45.0, CommonUtils.price, 1e-9);
        waitFor(parts, "Subtotal: KWD 45.000");
        parts.findViewById(R.id.ivNext).performClick();
        assertEquals(AddressesActivity.class.getName(), next(parts));
        assertEquals("opt_iphone11_screen_original", CommonUtils.optionIds.getJSONArray(0).getJSONObject(0).getString("optionId"));
    }

    @Test
    public void multipleChoiceShowsAndTotalsThePriceAfterDiscount() throws Exception {
        // Changed in the store before the screen loads, so the screen gets the 120-minute
        // duration.
        backend.store().options.get("opt_termites").duration = 120;
        Activity pests = openCategory("Pest Control");
        assertEquals(PhoneTabStageThreeActivity.class, pests.getClass());
        View termites = listRow(waitFor(pests, "Termites"));
        // The row shows the price before and after the discount in one text, 30.000 then 27.000.
        assertTrue(visibleTexts(termites).contains("KWD 30.000 27.000"));
        for (String pest : new String[]{"Cockroaches", "Termites"}) {
            click(listRow(waitFor(pests, pest)).findViewById(R.id.txtCount));
            tapRow(countPicker(), 1);
            idleUntil(() -> true, 300);
        }
        // The subtotal uses the discounted 27.0 for termites, so the 42.0 total leaves 15.0 for
        // cockroaches.
        assertEquals(42.0, CommonUtils.price, 1e-9);
        waitFor(pests, "Subtotal: KWD 42.000");
        // With both chosen the duration is 120, not the 180 a sum of 60 and 120 would give.
        assertEquals(120.0, CommonUtils.duration, 1e-9);

        // Termites taken off again: the duration is the cockroaches' own.
        click(listRow(waitFor(pests, "Termites")).findViewById(R.id.txtCount));
        // Setting termites back to zero leaves only the cockroaches' 60 minutes.
        tapRow(countPicker(), 0);
        idleUntil(() -> true, 300);
        assertEquals(60.0, CommonUtils.duration, 1e-9);
    }

    @Test
    public void salonServiceIsChosenUnderItsHeader() throws Exception {
        Activity services = openCategory("Salon at Home");
        listRow(waitFor(services, "Men's grooming")).performClick();
        Intent stage = nextStarted(services);
        assertEquals(StageTwoActivity.class.getName(), stage.getComponent().getClassName());
        StageTwoActivity salon = launch(stage);
        // The header must be opened before its service row can be found and counted.
        click(listRow(waitFor(salon, "Beard & hair")).findViewById(R.id.rv_title));
        click(listRow(waitFor(salon, "Beard trim")).findViewById(R.id.txtCount));
        tapRow(countPicker(), 1);
        idleUntil(() -> true, 300);
        waitFor(salon, "Subtotal: KWD 3.000");
        salon.findViewById(R.id.ivNext).performClick();
        assertEquals(AddressesActivity.class.getName(), next(salon));
        JSONArray chosen = CommonUtils.optionIds.getJSONArray(0);
        assertEquals("opt_beard", chosen.getJSONObject(0).getString("optionId"));
        assertEquals(3.0, chosen.getJSONObject(0).getDouble("totalPrice"), 1e-9);
    }

    /** The count list of the picker popup on screen. */
    static RecyclerView countPicker() {
        // The picker is a popup in its own window, outside the activity's decor view, so every
        // window root is searched and the first match is returned; if no window has the list, the
        // test fails.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            View rv = root.findViewById(R.id.rv_numbers);
            if (rv != null) return (RecyclerView) rv;
        }
        throw new AssertionError("no count picker");
    }

    /** A finger tap on a row of a list that listens to touches, not clicks. */
    static void tapRow(RecyclerView rv, int position) {
        // The row must already be laid out at that position. Its centre is computed in the
        // RecyclerView's coordinates, and a down followed 50 ms later by an up reads as a tap.
        View row = rv.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void packageAndEmptyChoice() {
        Activity services = openCategory("Home Cleaning");
        // counted up and down to nothing: Next asks for a service
        click(listRow(waitFor(services, "Regular cleaning")));
        click(listRow(waitFor(services, "Regular cleaning")).findViewById(R.id.ivMinus));
        services.findViewById(R.id.btnNext).performClick();
        waitFor(services, "Please select a service");

        // a package lists what it holds (packageDesc)
        listRow(waitFor(services, "Move-in package")).findViewById(R.id.package_info).performClick();
        Intent pack = nextStarted(services);
        assertEquals(PackageActivity.class.getName(), pack.getComponent().getClassName());
        PackageActivity contents = launch(pack);
        waitFor(contents, "Deep cleaning");
        waitFor(contents, "Regular cleaning");
    }
}
