/*
 * Drives the checkout screens against the in-process backend store. Each test seeds a user or a
 * guest and fills CommonUtils' static cart, date, time and address, which the earlier screens
 * would leave. It then sets up the summary screen and clicks through its confirmations, the
 * payment web view or the guest sign-in screens. Finally it checks what the screens show and what
 * the store recorded. shopper or signedOutState, cart and picked must run before summary(),
 * because the summary reads that shared state when it starts. Replies arrive asynchronously, so
 * dialogs are found through ShadowDialog and waited on with idleUntil, and click idles the main
 * looper after every tap.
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
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.shineclean.GuestFlow.GuestForgotPswdActivity;
import com.app.shineclean.GuestFlow.GuestLoginActivity;
import com.app.shineclean.GuestFlow.GuestOTPVerifyActivity;
import com.app.shineclean.GuestFlow.GuestRegisterActivity;
import com.app.shineclean.activity.LoginActivity;
import com.app.shineclean.activity.MainNewActivity;
import com.app.shineclean.activity.PromosActivity;
import com.app.shineclean.activity.ServiceSummeryActivity;
import com.app.shineclean.model.addressResponse.Datum;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.SPreferences;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import backend.Gateway;
import backend.Store;

/** Review, pay and book; call back; guest checkout. */
public class CheckoutTest extends AppTestSupport {

    /** A signed-in user in Sharq with the saved state the start screens leave; no cart yet. */
    static Store.User shopper(Store s) {
        // The seeded user gets Sharq as its location in the store, matching the area that
        // signedOutState saves on the device.
        Store.User u = s.seedUser("sara@example.com", "secret12", "Sara", "55512345");
        s.setLocation(u, Store.AREA_SHARQ);
        // signedOutState writes the guest token "bearer" and clears CommonUtils, so it must run
        // first; the next line then overwrites that token with the user's own bearer, and swapping
        // the two lines would leave the guest token in place.
        signedOutState();
        new SPreferences().setAccessToken(app(), s.bearerFor(u));
        // The wallet balance is saved as text, built by string concatenation from the user's
        // walletAmount.
        new SPreferences().setWalletBalance(app(), "" + u.walletAmount);
        return u;
    }

    /** The saved state of a guest (token "bearer") in Sharq, as the start screens leave it. */
    static void signedOutState() {
        // Every preference the start screens would leave is written here, including the two
        // gateway codes that the payment test later expects to find on the booking for KNET and
        // card payments.
        SPreferences p = new SPreferences();
        p.setAccessToken(app(), "bearer");
        p.setBusinessId(app(), Store.BUSINESS_ID);
        p.setCurrency(app(), "KWD");
        p.setLanguage(app(), "English");
        p.setLanguageId(app(), Store.LANG_EN);
        p.setLocationId(app(), Store.AREA_SHARQ);
        p.setGovernorateId(app(), Store.GOV_CAPITAL);
        p.setWalletBalance(app(), "0.0");
        p.setKnetGatewayCode(app(), Store.KNET_GATEWAY);
        p.setCardGatewayCode(app(), Store.CARD_GATEWAY);
        p.setIsDelivery(app(), "false");
        p.setIsTimeSlot(app(), "false");
        p.setBufferTime(app(), "90");
        // Clears the static checkout fields so a previous test's cart, address or promo cannot
        // leak in; cart() and picked() are called after this to refill them.
        CommonUtils.clearStaticData();
    }

    /** The cart the service screens leave: the given quantity of regular home cleaning. */
    static void cart(int hours) {
        // optionIds holds one array per stage, and here one stage holds a single option. For hours
        // = 2 this gives quantity 2, totalPrice "16.0" (a string) and unit price 8.0.
        try {
            JSONObject o = new JSONObject();
            o.put("optionId", "opt_regular");
            o.put("optionName", "Regular cleaning");
            o.put("quantity", hours);
            o.put("totalPrice", "" + 8.0 * hours);
            o.put("price", 8.0);
            CommonUtils.optionIds = new JSONArray().put(new JSONArray().put(o));
        } catch (JSONException e) {
            // JSONException is checked, so it is rethrown as an AssertionError to fail the test
            // without a throws clause on the helper.
            throw new AssertionError(e);
        }
        CommonUtils.categoryId = "cat_home";
        // Price and duration scale with the quantity: 2 hours give price 16.0, which the summary
        // shows as the KWD 16.000 subtotal, and duration 120.
        CommonUtils.price = 8.0 * hours;
        CommonUtils.duration = 60 * hours;
        CommonUtils.manPowerRequired = 1;
        CommonUtils.baseFare = 1.0;
    }

    /** The day so many days from today, as the date picker leaves it ("yyyy-M-d"). */
    static String day(int ahead) {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, and the pattern leaves single-digit months
        // and days unpadded, matching what the date picker writes.
        c.add(Calendar.DAY_OF_YEAR, ahead);
        return new SimpleDateFormat("yyyy-M-d", Locale.ENGLISH).format(c.getTime());
    }

    /** Clicks a view and lets the main looper run a few frames (ButterKnife takes one click per pass). */
    static void click(View v) {
        v.performClick();
        // Lets 100 ms of main-looper time pass, so the click handler can accept the next click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits for the snackbar to show the text. */
    static void assertSnackbar(Activity a, String text) {
        // The result of idleUntil is ignored on purpose, so that after a timeout the assertEquals
        // below reports the text actually shown rather than a bare false.
        idleUntil(() -> text.equals(snackbar(a)), 5000);
        assertEquals(text, snackbar(a));
    }

    /** The text of the snackbar shown in the activity's window, or null. */
    static String snackbar(Activity a) {
        // Looks for the Material snackbar's text view inside the activity's decor view, and
        // returns null while no snackbar is attached.
        View v = a.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    // ---- the summary screen ---------------------------------------------------------------------

    private Store s;
    /**
     * Set by signedInSummary, or directly in the guest sign-in test; created() reads both to find
     * the booking.
     */
    private Store.User u;

    /** The address picked on the address screen, and tomorrow 10:00 AM. */
    private static void picked(String addressId, String text) {
        // An empty id marks the guest's address that is kept on the device (see guestCart). The
        // booking date uses the same format as day(), one day ahead.
        CommonUtils.addressId = addressId;
        CommonUtils.locationType = "Home";
        CommonUtils.locationName = text;
        CommonUtils.bookingDate = day(1);
        CommonUtils.bookingTime = "10:00 AM";
    }

    private static boolean busy() {
        // Any showing ProgressDialog counts as a request still in flight.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog && d.isShowing()) return true;
        }
        return false;
    }

    private static ActivityController<ServiceSummeryActivity> summary() {
        // setup() runs create, start and resume. The summary counts as ready once the services
        // list has an adapter and no progress dialog is showing.
        ActivityController<ServiceSummeryActivity> c = Robolectric.buildActivity(ServiceSummeryActivity.class).setup();
        RecyclerView rv = c.get().findViewById(R.id.rvServices);
        assertTrue(idleUntil(() -> rv.getAdapter() != null && !busy(), 10_000));
        return c;
    }

    /** The summary of a signed-in user with a saved address in Sharq and hours of cleaning. */
    private ActivityController<ServiceSummeryActivity> signedInSummary(int hours) {
        // The order matters: the store, then the user and address, then the cart and picked
        // address, and only then the summary, which reads all of them on start.
        s = backend.store();
        u = shopper(s);
        Store.Address home = s.seedAddress(u, "Sharq, Kuwait City", 29.375, 47.985);
        cart(hours);
        picked(home.id, home.address);
        return summary();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The latest dialog once it shows the view, else null. */
    static Dialog dialogWith(int viewId) {
        // Waits for the latest dialog to be showing and to contain the view. A timeout returns
        // null, and callers chain findViewById on the result, so a missing dialog shows up as a
        // NullPointerException.
        idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(viewId) != null;
        }, 10_000);
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.findViewById(viewId) != null ? d : null;
    }

    /** Taps the button and answers yes in the confirmation it opens. */
    private static void confirm(Activity a, int button) {
        click(a.findViewById(button));
        // The confirmation dialog is recognised by its tv_heading view, and btn_yes accepts it.
        click(dialogWith(R.id.tv_heading).findViewById(R.id.btn_yes));
    }

    /** The booking the created dialog shows (the user's latest). */
    private Store.Booking created() {
        // The user's newest booking is the last one in bookingsOf, and its number must appear
        // after "#" in the created dialog.
        Dialog done = dialogWith(R.id.tv_ordernumber);
        List<Store.Booking> all = s.bookingsOf(u);
        Store.Booking b = all.get(all.size() - 1);
        assertTrue(text(done, R.id.tv_ordernumber).contains("#" + b.bookingNo));
        return b;
    }

    @Test
    public void booksWithCashAndShowsTheBooking() {
        // For two hours the subtotal is 2 × 8.000 = 16.000, the Sharq service charge is 0.500 and
        // the total is 16.500, each shown with three decimals after the currency.
        ServiceSummeryActivity a = signedInSummary(2).get();
        assertEquals("KWD 16.000", text(a, R.id.txtSubtotal));
        assertEquals("KWD 0.500", text(a, R.id.txtServiceCharges));
        assertEquals("KWD 16.500", text(a, R.id.txtTotalAmount));
        RecyclerView rvs = a.findViewById(R.id.rvServices);
        assertTrue(idleUntil(() -> visibleTexts(rvs).toString().contains("Regular cleaning x2"), 3000));
        ((EditText) a.findViewById(R.id.edt_comments)).setText("Please bring a ladder");

        // No payment radio button is clicked, so the default choice is used, and the assertions
        // below show that this default is cash ("COD").
        confirm(a, R.id.btnPay);
        Store.Booking b = created();
        assertTrue(b.confirmed);
        assertEquals("COD", b.paymentMode);
        assertEquals(CommonUtils.addressId, b.address.id);
        assertEquals(2, b.selected.get(0).quantity);
        // The booking's totalPrice is 16.0, the subtotal without the 0.5 service charge.
        assertEquals(16.0, b.totalPrice, 1e-9);
        assertEquals("Please bring a ladder", b.comment);
        assertEquals("10:00 AM", b.bookingTime);

        // Done goes home with openMyBooking set to "yes".
        click(dialogWith(R.id.tv_ordernumber).findViewById(R.id.btn_done));
        Intent main = nextStarted(a);
        assertEquals(MainNewActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("yes", main.getStringExtra("openMyBooking"));
    }

    /** Where the gateway page sends the browser (its redirect), as an absolute address. */
    private static String gatewayRedirect(String page) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(page).openConnection();
        // Redirects are not followed, so that the 302 status and its Location header can be read;
        // the location is then resolved against the page URL in case it is relative.
        c.setInstanceFollowRedirects(false);
        assertEquals(302, c.getResponseCode());
        String next = new URL(new URL(page), c.getHeaderField("Location")).toString();
        c.disconnect();
        return next;
    }

    /** Pays online with the radio button chosen, following the gateway in the app's web view. */
    private static void payOnline(ServiceSummeryActivity a, int option) throws IOException {
        click(a.findViewById(option));
        // Picking an online option changes the Pay button's label so that it starts with
        // continue_to_pay.
        assertTrue(text(a, R.id.btnPay).startsWith(a.getString(R.string.continue_to_pay)));
        confirm(a, R.id.btnPay);
        Dialog gateway = dialogWith(R.id.webView);
        WebView web = gateway.findViewById(R.id.webView);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.contains("/payment/gateway.html?bookingId="));
        // The test plays the browser: it fetches the gateway's redirect over HTTP itself and
        // offers it to the app's WebViewClient. The client must claim the URL (true) and load it,
        // and onPageFinished then lets the app read the result.
        WebViewClient client = shadowOf(web).getWebViewClient();
        String next = gatewayRedirect(page);
        assertTrue(client.shouldOverrideUrlLoading(web, next));
        assertEquals(next, shadowOf(web).getLastLoadedUrl());
        client.onPageFinished(web, next);
    }

    @Test
    public void failedKnetPaymentThenCardPaymentThroughTheGateway() throws IOException {
        ServiceSummeryActivity a = signedInSummary(1).get();
        // Gateway.paid starts out false, so the first try fails, and the booking it created stays
        // unpaid under the KNET gateway code.
        payOnline(a, R.id.rb_online); // the gateway refuses by default
        Dialog failed = dialogWith(R.id.tv_message);
        assertEquals(a.getString(R.string.payment_failed), text(failed, R.id.tv_message));
        Store.Booking first = s.bookingsOf(u).get(0);
        assertEquals(Store.KNET_GATEWAY, first.gatewayCode);
        assertFalse(first.paid);
        // The failure dialog is closed before paying again from the same summary.
        click(failed.findViewById(R.id.btn_yes));

        // Gateway.paid is static, so every later gateway visit succeeds. Paying by card gives the
        // card gateway code and transaction id "GW-" followed by the booking number.
        Gateway.paid = true;
        payOnline(a, R.id.rb_creditcard);
        Store.Booking paid = created();
        assertEquals(Store.CARD_GATEWAY, paid.gatewayCode);
        assertTrue(paid.paid);
        assertEquals("GW-" + paid.bookingNo, paid.transactionId);
    }

    @Test
    public void promoCodeLowersTheTotalButNotWithCash() throws IOException {
        ActivityController<ServiceSummeryActivity> c = signedInSummary(2);
        ServiceSummeryActivity a = c.get();

        click(a.findViewById(R.id.txtApply));
        Intent promos = nextStarted(a);
        assertEquals(PromosActivity.class.getName(), promos.getComponent().getClassName());
        // The promo screen receives the 16.0 subtotal, without the service charge.
        assertEquals(16.0, promos.getDoubleExtra("amount", 0), 1e-9);
        // The summary is stopped while the promo screen covers it, as the system would do, and is
        // restarted once the promo screen finishes so that it shows the applied code.
        c.pause().stop();
        PromosActivity p = launch(promos);
        ((EditText) p.findViewById(R.id.edt_promo_enter)).setText(Store.PROMO_VALID);
        click(p.findViewById(R.id.btnApply));
        assertTrue(idleUntil(p::isFinishing, 10_000));
        c.restart().start().resume();
        idleUntil(() -> !busy(), 5000);
        assertEquals(Store.PROMO_VALID, text(a, R.id.txtPromocode));
        assertEquals("KWD 1.600", text(a, R.id.txtDiscount));
        // 10% of 16.000 is 1.600, so 16.000 − 1.600 + 0.500 = 14.900.
        assertEquals("KWD 14.900", text(a, R.id.txtTotalAmount)); // 16.000 - 10% + 0.500

        // Cash with a promo still to pay is refused: the app asks for another payment method.
        click(a.findViewById(R.id.btnPay));
        // Cash is still selected, so Pay opens a refusal instead of a confirmation, and no booking
        // is made.
        Dialog refused = dialogWith(R.id.tv_heading);
        assertEquals(a.getString(R.string.please_change_payment_method), text(refused, R.id.tv_message));
        click(refused.findViewById(R.id.btn_yes));
        assertTrue(s.bookingsOf(u).isEmpty());

        Gateway.paid = true;
        payOnline(a, R.id.rb_online);
        Store.Booking b = created();
        assertEquals("promo_valid", b.promocodeId);
        assertEquals(1.6, b.promoDiscount, 1e-9);
        // actualPrice is 16.0 − 1.6 = 14.4, without the service charge.
        assertEquals(14.4, b.actualPrice, 1e-9);
    }

    @Test
    public void callBackRequestIsACashBooking() {
        ServiceSummeryActivity a = signedInSummary(1).get();
        // With online payment chosen, a call-back request only shows a snackbar; after switching
        // to cash, the same button confirms and books a cash booking.
        click(a.findViewById(R.id.rb_online));
        click(a.findViewById(R.id.txtSaveCallBack));
        assertSnackbar(a, a.getString(R.string.request_callback_booking_is_not_available_with_online_payment_mode));
        assertTrue(s.bookingsOf(u).isEmpty());

        click(a.findViewById(R.id.rb_cod));
        confirm(a, R.id.txtSaveCallBack);
        Store.Booking b = created();
        assertTrue(b.callBackRequired);
        assertEquals("COD", b.paymentMode);
    }

    @Test
    public void serverRefusalsEndTheCheckout() {
        ServiceSummeryActivity a = signedInSummary(1).get();
        // A minimum version above the app's makes the store answer 409, and the app offers an
        // update; restoring it to 3 lets the next request pass that check.
        s.minAppVersion = 4; // 409: this app is too old
        confirm(a, R.id.btnPay);
        Dialog update = dialogWith(R.id.tv_message);
        assertEquals("A new version of the app is available. Please update to continue.", text(update, R.id.tv_message));
        assertEquals(a.getString(R.string.update), text(update, R.id.btn_yes));
        click(update.findViewById(R.id.btn_yes));
        s.minAppVersion = 3;
        // The token map is cleared while holding the store's monitor; with no known token, the
        // next request is answered 401.
        synchronized (s) {
            s.tokens.clear(); // 401: signed out elsewhere
        }
        confirm(a, R.id.btnPay);
        Dialog expired = dialogWith(R.id.tv_message);
        assertEquals("Your session has expired. Please sign in again.", text(expired, R.id.tv_message));
        // The 401 empties the saved access token, and the dialog's btn_no leads to the login
        // screen. Neither attempt created a booking.
        assertEquals("", new SPreferences().getAccessToken(app()));
        click(expired.findViewById(R.id.btn_no));
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertTrue(s.bookingsOf(u).isEmpty());
    }

    @Test
    public void attachedPictureIsUploadedAndSentWithTheBooking() throws IOException {
        ServiceSummeryActivity a = signedInSummary(1).get();
        // All three permissions are granted up front, so the gallery choice starts ACTION_PICK
        // straight away instead of asking for them.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The decoded bytes are written to a cache file, which is then returned as the gallery's
        // result.
        File picture = new File(app().getCacheDir(), "sofa.png");
        Files.write(picture.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));

        click(a.findViewById(R.id.iv_upload));
        ListView choices = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 0 of the chooser list is the gallery.
        choices.performItemClick(choices.getChildAt(0), 0, 0); // a picture from the gallery
        assertTrue(idleUntil(() -> shadowOf(a).peekNextStartedActivityForResult() != null, 5000)); // permissions held
        Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The file's URI is handed back as the pick result. Then the preview dialog's yes triggers
        // the upload, the store records one upload, and the preview row becomes visible.
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        click(dialogWith(R.id.ivImage).findViewById(R.id.btn_yes));
        assertTrue(idleUntil(() -> a.findViewById(R.id.rl_preview).getVisibility() == View.VISIBLE, 10_000));
        assertEquals(1, s.uploads.size());

        confirm(a, R.id.btnPay);
        Store.Booking b = created();
        assertEquals(1, b.additionPics.size());
        // Each additionPics entry is an array whose first element is the uploaded file's URL under
        // the store's base URL.
        assertTrue(b.additionPics.get(0)[0].startsWith(s.baseUrl + "uploads/"));
    }

    // ---- guest checkout ---------------------------------------------------------------------------

    /** A guest's cart and the one address a guest keeps on the device (AddAddressActivity's guest branch). */
    private static void guestCart() {
        // The guest keeps the "bearer" token from signedOutState. The address has an empty id and
        // its location is ordered longitude first: the later check that saved.lat is 29.375 shows
        // that the second element is the latitude.
        signedOutState();
        cart(2);
        Datum d = new Datum();
        d.setId("");
        d.setAddressName("Sharq, Kuwait City");
        d.setAddressType("Home");
        d.setBlockNo("4");
        d.setStreetName("Gulf Road");
        d.setLocation(Arrays.asList(47.985, 29.375));
        CommonUtils.addressTemp = Collections.singletonList(d);
        picked("", "4, Gulf Road, Sharq, Kuwait City");
    }

    @Test
    public void guestSignsInAtCheckoutAndBooks() throws Exception { // after a password reset
        s = backend.store();
        // The user exists in the store, but the device stays in guest state until the sign-in
        // below.
        u = s.seedUser("omar@example.com", "secret12", "Omar", "55567890");
        guestCart();
        ActivityController<ServiceSummeryActivity> c = summary();
        ServiceSummeryActivity a = c.get();

        // A guest tapping Pay is sent to the guest login instead of a confirmation.
        click(a.findViewById(R.id.btnPay));
        Intent login = nextStarted(a);
        assertEquals(GuestLoginActivity.class.getName(), login.getComponent().getClassName());
        GuestLoginActivity g = launch(login);

        // Forgot password: the reset goes out, and "go to login" comes back to this guest login.
        click(g.findViewById(R.id.txtForgotPswd));
        // The password reset sends one mail to the address. The forgot screen then finishes
        // without starting anything, so the guest login underneath is shown again.
        GuestForgotPswdActivity f = launch(nextStarted(g));
        ((EditText) f.findViewById(R.id.etEmail)).setText("omar@example.com");
        click(f.findViewById(R.id.btnNext));
        click(dialogWith(R.id.tv_resendemail).findViewById(R.id.btn_ok));
        assertEquals("omar@example.com", s.mails.get(0).to);
        assertTrue(f.isFinishing());
        assertNull(shadowOf(f).getNextStartedActivity());

        ((EditText) g.findViewById(R.id.email)).setText("omar@example.com");
        ((EditText) g.findViewById(R.id.password)).setText("secret12");
        // Signing in saves the user's bearer token and starts the summary again.
        click(g.findViewById(R.id.email_sign_in_button));
        Intent back = nextStarted(g);
        assertEquals(ServiceSummeryActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(s.bearerFor(u), new SPreferences().getAccessToken(app()));

        // The summary is single-task: the system hands it the intent, and it saves the guest's address.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app().getPackageManager()
                .getActivityInfo(back.getComponent(), 0).launchMode);
        // Because the summary is single-task, the running instance receives the intent; the test
        // delivers it through the same controller. The summary then saves the guest address to the
        // user, and CommonUtils.addressId stops being empty.
        c.newIntent(back);
        assertTrue(idleUntil(() -> !s.addressesOf(u).isEmpty() && !"".equals(CommonUtils.addressId), 10_000));
        Store.Address saved = s.addressesOf(u).get(0);
        assertEquals(29.375, saved.lat, 1e-9);

        confirm(a, R.id.btnPay);
        // The booking uses the address saved on the server, not the empty device id.
        assertEquals(saved.id, created().address.id);
    }

    @Test
    public void guestRegistersVerifiesByOtpAndReturnsSignedIn() {
        // Local s and u stand in for the fields here, since this test does not use created().
        Store s = backend.store();
        guestCart();
        GuestLoginActivity g = launch(GuestLoginActivity.class);
        click(g.findViewById(R.id.txtRegister));
        GuestRegisterActivity r = launch(nextStarted(g));
        int[] form = {R.id.etFirstName, R.id.etLastName, R.id.etEmail, R.id.etPhone, R.id.etPassword, R.id.etConfirmPassword};
        // The ids and values are paired by index. The confirmation is "secret13" at first, so the
        // first Register fails on the mismatch error of tilcpass.
        String[] values = {"Lina", "Haddad", "lina@example.com", "55524680", "secret12", "secret13"};
        for (int i = 0; i < form.length; i++) {
            ((EditText) r.findViewById(form[i])).setText(values[i]);
        }
        click(r.findViewById(R.id.btnRegister));
        assertEquals(r.getString(R.string.password_and_confirm_password_are_not_same),
                ((TextInputLayout) r.findViewById(R.id.tilcpass)).getError().toString());
        ((EditText) r.findViewById(R.id.etConfirmPassword)).setText("secret12");
        click(r.findViewById(R.id.btnRegister));
        Intent otp = nextStarted(r);
        assertEquals(GuestOTPVerifyActivity.class.getName(), otp.getComponent().getClassName());
        // Registration creates the user with the mobile number still unverified; the OTP step sets
        // the flag.
        Store.User u = s.userByEmail("lina@example.com");
        assertFalse(u.mobileVerification);

        GuestOTPVerifyActivity v = launch(otp);
        String code = s.otpFor("55524680");
        int[] fields = {R.id.etOtp1, R.id.etOtp2, R.id.etOtp3, R.id.etOtp4};
        // The four OTP fields each take one digit of the store's code for the phone number.
        for (int i = 0; i < 4; i++) {
            ((EditText) v.findViewById(fields[i])).setText(code.substring(i, i + 1));
        }
        click(v.findViewById(R.id.btnSubmit));
        Intent back = nextStarted(v);
        assertEquals(ServiceSummeryActivity.class.getName(), back.getComponent().getClassName());
        // The summary is reopened with from = "guestLogin", and the new user is now signed in with
        // their own token.
        assertEquals("guestLogin", back.getStringExtra("from"));
        assertTrue(u.mobileVerification);
        assertEquals(s.bearerFor(u), new SPreferences().getAccessToken(app()));
    }
}
