package com.app.shineclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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
import com.app.shineclean.utils.SPreferences;

import org.json.JSONArray;

import java.util.List;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

/** J10 configure an order: the stages of each category flow and the totals they hand on. */
@Config(qualifiers = "w411dp-h1200dp")
public class OrderTest extends AppTestSupport {

    private final SPreferences prefs = new SPreferences();

    /** Signed in (as after the splash screen and login) with Sharq chosen as the area. */
    private void signedInSharq() {
        Store store = backend.store();
        Store.User user = store.seedUser("omar@example.com", "secret12", "Omar", "55598765");
        store.setLocation(user, Store.AREA_SHARQ);
        prefs.setBusinessId(app(), Store.BUSINESS_ID);
        prefs.setLanguageId(app(), Store.LANG_EN);
        prefs.setLanguage(app(), "English");
        prefs.setCurrency(app(), store.currency);
        prefs.setWalletBalance(app(), "0.0");
        prefs.setAccessToken(app(), store.bearerFor(user));
        prefs.setLocationId(app(), Store.AREA_SHARQ);
        prefs.setGovernorateId(app(), Store.GOV_CAPITAL);
        prefs.setSelectedRegion(app(), "Sharq");
    }

    /** Taps a category on the home grid and returns the screen it opens. */
    private Activity openCategory(String name) {
        MainNewActivity home = launch(MainNewActivity.class);
        View root = home.getWindow().getDecorView();
        assertTrue(idleUntil(() -> CatalogTest.withText(root, name) != null, 10_000));
        rowOf(CatalogTest.withText(root, name)).performClick();
        return launch(nextStarted(home));
    }

    private static View rowOf(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static View waitFor(Activity a, String text) {
        View root = a.getWindow().getDecorView();
        assertTrue(text, idleUntil(() -> CatalogTest.withText(root, text) != null, 10_000));
        return CatalogTest.withText(root, text);
    }

    /** A tap, then the frames that follow it (lists rebind before the next tap). */
    private static void click(View v) {
        v.performClick();
        idleUntil(() -> true, 200);
    }

    private static boolean shows(View root, String text) {
        return visibleTexts(root).contains(text);
    }

    private static String className(Intent i) {
        return i.getComponent().getClassName();
    }

    /** A finger tap on a row of a list (for lists that listen to touches, not clicks). */
    private static void tapRow(RecyclerView rv, int position) {
        View child = rv.getLayoutManager().findViewByPosition(position);
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void configureHomeCleaning() throws Exception {
        signedInSharq();
        Activity services = openCategory("Home Cleaning");
        assertEquals(AllServicesActivity.class, services.getClass());
        View regular = rowOf(waitFor(services, "Regular cleaning"));
        assertTrue(shows(regular, "KWD 8.000"));
        click(regular);
        click(rowOf(waitFor(services, "Regular cleaning")).findViewById(R.id.ivPlus));
        assertEquals("2", ((TextView) rowOf(waitFor(services, "Regular cleaning")).findViewById(R.id.txtCount)).getText().toString());
        services.findViewById(R.id.btnNext).performClick();

        Intent next = nextStarted(services);
        assertEquals(AddressesActivity.class.getName(), className(next));
        assertEquals("yes", next.getStringExtra("creatingBooking"));
        assertEquals(16.0, CommonUtils.price, 1e-9);
        assertEquals(120.0, CommonUtils.duration, 1e-9);
        assertEquals(2.0, CommonUtils.manPowerRequired, 1e-9);
        JSONArray chosen = CommonUtils.optionIds.getJSONArray(0);
        assertEquals(1, chosen.length());
        assertEquals("opt_regular", chosen.getJSONObject(0).getString("optionId"));
        assertEquals(2, chosen.getJSONObject(0).getInt("quantity"));

        // the summary the address screen opens lists the choice and its totals
        CommonUtils.bookingDate = "2030-01-15";
        CommonUtils.bookingTime = "10:00 AM";
        CommonUtils.locationName = "Block 1, Street 1";
        CommonUtils.locationType = "Home";
        ServiceSummeryActivity summary = launch(new Intent(app(), ServiceSummeryActivity.class));
        View root = summary.getWindow().getDecorView();
        waitFor(summary, "Regular cleaning x2");
        assertTrue(shows(root, "KWD 16.000"));
        assertTrue(shows(root, "KWD 16.500"));
        // the material price of the line comes from optionPriceDesc
        rowOf(waitFor(summary, "Regular cleaning x2")).findViewById(R.id.txtMatPrice).performClick();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5_000));
        List<String> breakdown = visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(breakdown.toString(), breakdown.contains("KWD 3.000") && breakdown.contains("KWD 19.000"));
    }

    @Test
    public void laundryItemsAddUp() throws Exception {
        signedInSharq();
        Activity services = openCategory("Laundry");
        waitFor(services, "Wash & Iron");
        rowOf(waitFor(services, "Wash & Iron")).performClick();
        Intent stage = nextStarted(services);
        assertEquals(StageTwoActivity.class.getName(), className(stage));
        assertEquals("5", stage.getStringExtra("stageType"));

        StageTwoActivity items = launch(stage);
        View shirt = rowOf(waitFor(items, "Shirt"));
        View dress = rowOf(waitFor(items, "Dress"));
        assertTrue(shows(items.getWindow().getDecorView(), "Women"));
        ((Spinner) shirt.findViewById(R.id.tv_optionquant)).setSelection(3);
        idleUntil(() -> true, 200);
        ((Spinner) dress.findViewById(R.id.tv_optionquant)).setSelection(2);
        idleUntil(() -> true, 200);
        assertEquals(4.5, CommonUtils.price, 1e-9);
        items.findViewById(R.id.ivNext).performClick();
        assertEquals(AddressesActivity.class.getName(), className(nextStarted(items)));
        JSONArray chosen = CommonUtils.optionIds.getJSONArray(0);
        assertEquals(2, chosen.length());
        assertEquals(1.5, chosen.getJSONObject(0).getDouble("totalPrice"), 1e-9);
        assertEquals(3.0, chosen.getJSONObject(1).getDouble("totalPrice"), 1e-9);

        // upperStageOptions groups the items under the service they belong to
        CommonUtils.bookingDate = "2030-01-15";
        CommonUtils.bookingTime = "10:00 AM";
        ServiceSummeryActivity summary = launch(new Intent(app(), ServiceSummeryActivity.class));
        waitFor(summary, "Laundry - Wash & Iron");
        waitFor(summary, "Dress x2");
    }

    @Test
    public void phoneRepairStages() throws Exception {
        signedInSharq();
        Activity devices = openCategory("Phone & Tablet Repair");
        assertEquals(PhoneTabActivity.class, devices.getClass());
        waitFor(devices, "Samsung");
        waitFor(devices, "iPhone 11").performClick();
        // the repair kinds come in a dialog (questionnaire of stage 2)
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && CatalogTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Screen") != null, 5_000));
        Dialog kinds = ShadowDialog.getLatestDialog();
        assertTrue(shows(kinds.getWindow().getDecorView(), "What needs fixing?"));
        CatalogTest.withText(kinds.getWindow().getDecorView(), "Screen").performClick();
        Intent next = nextStarted(devices);
        assertEquals(PhoneTabStageThreeActivity.class.getName(), className(next));
        assertEquals("opt_iphone11_screen", next.getStringExtra("id"));

        PhoneTabStageThreeActivity parts = launch(next);
        waitFor(parts, "Compatible screen");
        parts.findViewById(R.id.ivNext).performClick();
        assertTrue(idleUntil(() -> shows(parts.getWindow().getDecorView(), "Please select a service"), 3_000));

        // pick one original screen from the count list
        View original = rowOf(waitFor(parts, "Original screen"));
        original.findViewById(R.id.txtCount).performClick();
        idleUntil(() -> true, 300);
        RecyclerView numbers = findNumbers();
        tapRow(numbers, 1);
        idleUntil(() -> true, 300);
        assertEquals(45.0, CommonUtils.price, 1e-9);
        assertTrue(shows(parts.getWindow().getDecorView(), "Subtotal: KWD 45.000"));
        parts.findViewById(R.id.ivNext).performClick();
        assertEquals(AddressesActivity.class.getName(), className(nextStarted(parts)));
        assertEquals("opt_iphone11_screen_original", CommonUtils.optionIds.getJSONArray(0).getJSONObject(0).getString("optionId"));
    }

    /** The count list of the picker popup that is showing. */
    private static RecyclerView findNumbers() {
        for (View root : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            View rv = root.findViewById(R.id.rv_numbers);
            if (rv != null) return (RecyclerView) rv;
        }
        throw new AssertionError("no count picker");
    }

    @Test
    public void packageAndEmptyChoice() {
        signedInSharq();
        Activity services = openCategory("Home Cleaning");
        View regular = rowOf(waitFor(services, "Regular cleaning"));
        // nothing counted yet: Next asks for a service
        click(regular);
        click(rowOf(waitFor(services, "Regular cleaning")).findViewById(R.id.ivMinus));
        services.findViewById(R.id.btnNext).performClick();
        assertTrue(idleUntil(() -> shows(services.getWindow().getDecorView(), "Please select a service"), 3_000));

        // a package lists what it holds (packageDesc)
        rowOf(waitFor(services, "Move-in package")).findViewById(R.id.package_info).performClick();
        Intent pack = nextStarted(services);
        assertEquals(PackageActivity.class.getName(), className(pack));
        PackageActivity contents = launch(pack);
        waitFor(contents, "Deep cleaning");
        waitFor(contents, "Regular cleaning");
    }
}
