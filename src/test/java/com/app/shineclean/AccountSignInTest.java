/*
 * Robolectric tests for account creation and sign-in: registering by email with a profile picture,
 * signing in by email or phone, Facebook and Twitter sign-in, and phone verification by OTP. A
 * @Before method saves the business values the splash screen would have stored, and each test then
 * seeds users into the in-process backend store and drives the login, register and OTP screens
 * through their views. The click helper first advances the main looper past the app's click
 * debouncing, so clicks in a row are not dropped. The tests judge the result by the class of the
 * next started activity, by the store's user records and by the saved access token.
 */
package com.app.shineclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.app.shineclean.activity.LoginActivity;
import com.app.shineclean.activity.MainNewActivity;
import com.app.shineclean.activity.OTPVerifyActivity;
import com.app.shineclean.activity.RegisterActivity;
import com.app.shineclean.activity.SelectLocationActivity;
import com.app.shineclean.utils.SPreferences;
import com.facebook.Profile;
import com.jaredrummler.cyanea.Cyanea;
import com.google.android.material.textfield.TextInputLayout;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.User;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import backend.Store;

/** Register by email, Facebook / Twitter, log in, verify the phone by OTP. */
public class AccountSignInTest extends AppTestSupport {

    /**
     * Used to seed the business preferences and to read back the token, location and name the
     * screens save.
     */
    private final SPreferences sp = new SPreferences();

    /** What the splash screen has stored before the login screen opens. */
    @Before
    public void businessStored() {
        // Runs before every test, so each screen starts with a business id and theme colour in
        // place.
        sp.setBusinessId(app(), Store.BUSINESS_ID);
        sp.setColorCode(app(), backend.store().colorCode);
        Cyanea.getInstance().edit().primary(Color.parseColor(backend.store().colorCode)).apply();
    }

    /** Lets the app's click debouncing lapse, then clicks. */
    private static void click(View v) {
        // The looper clock moves 1 600 ms before each click, so two clicks in a row are each
        // handled and not taken as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        v.performClick();
    }

    /**
     * Setting the text does not idle, so nothing reacts until the next click.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String error(Activity a, int tilId) {
        // Every id passed here is a TextInputLayout; the cast fails for any other view.
        CharSequence e = ((TextInputLayout) a.findViewById(tilId)).getError();
        return e == null ? null : e.toString();
    }

    /** The dialog in front once it shows this text (null if none does). */
    private static Dialog dialogWith(String text) {
        Dialog[] d = new Dialog[1];
        // Waits up to 10 000 ms for a showing dialog whose visible texts include text exactly.
        idleUntil(() -> (d[0] = ShadowDialog.getLatestDialog()) != null && d[0].isShowing()
                && visibleTexts(d[0].getWindow().getDecorView()).contains(text), 10_000);
        // After a timeout the latest dialog may be some other dialog, so it is returned only if it
        // is showing; callers treat null as "no such dialog".
        return d[0] != null && d[0].isShowing() ? d[0] : null;
    }

    private static View withText(Dialog d, String text) {
        ArrayList<View> views = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches a case-insensitive substring, so the first view whose text
        // contains the string is used; get(0) throws when nothing matches.
        d.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views.get(0);
    }

    private static String snack(Activity a) {
        TextView[] t = new TextView[1];
        // The Snackbar text view is found by the Material library's id in the decor view; after 5
        // 000 ms without one, the result is null.
        idleUntil(() -> (t[0] = a.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text)) != null, 5000);
        return t[0] == null ? null : t[0].getText().toString();
    }

    private static String started(Activity a) {
        Intent next = nextStarted(a);
        // Returns the class name of the next started activity, or null when none was started.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static void logIn(Activity login, String id, String password) {
        type(login, R.id.email, id);
        type(login, R.id.password, password);
        // Clicks sign-in through the debounced helper, so repeated attempts in one test all
        // register.
        click(login.findViewById(R.id.email_sign_in_button));
    }

    @Test
    public void registerByEmailWithPictureGoesToOtp() {
        Store s = backend.store();
        // A seeded user whose referral code the new account enters, so both wallets can be checked
        // afterwards.
        Store.User friend = s.seedUser("friend@example.com", "secret12", "Friend", "55500001");
        Activity login = launch(LoginActivity.class);
        click(login.findViewById(R.id.txtRegister));
        Activity reg = launch(nextStarted(login));
        type(reg, R.id.etFirstName, "Mona");
        type(reg, R.id.etLastName, "Saleh");
        type(reg, R.id.etEmail, "mona@example.com");
        type(reg, R.id.etPhone, "55512345");
        type(reg, R.id.etPassword, "secret12");
        type(reg, R.id.etConfirmPassword, "secret12");
        type(reg, R.id.etReferCode, friend.refralCode);

        // profile picture: permissions granted, the picker's camera choice, the camera's answer
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(reg.findViewById(R.id.ivProfile));
        click(withText(dialogWith("Camera"), "Camera"));
        // The camera choice starts an image-capture intent for a result; the test answers it with
        // an 8×8 bitmap in the "data" extra.
        Intent camera = shadowOf(reg).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(reg).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // Starting for a result also adds the intent to the plain started list, so it is taken off
        // here and the next intent read is the one from registering.
        shadowOf(reg).getNextStartedActivity(); // the camera, answered above

        click(reg.findViewById(R.id.btnRegister));
        assertEquals(OTPVerifyActivity.class.getName(), started(reg));
        Store.User u = s.userByEmail("mona@example.com");
        // The phone was typed without a country code; the stored record gets "+965" as a separate
        // field.
        assertEquals("+965", u.countryCode);
        assertEquals("55512345", u.phoneNumber);
        // A new email account has an OTP issued and is not yet verified, which is why registration
        // leads to the OTP screen.
        assertNotNull(u.otp);
        assertFalse(u.mobileVerification);
        assertNotNull(u.profilePic);
        // The picture reached the store as a non-empty upload.
        assertTrue(s.uploads.values().iterator().next().bytes.length > 0);
        // Referral credit goes both ways: the new user gets redeemAmount and the referrer gets
        // refralAmount, with each amount parsed from the store's strings.
        assertEquals(Double.parseDouble(s.redeemAmount), u.walletAmount, 0.001);
        assertEquals(Double.parseDouble(s.refralAmount), friend.walletAmount, 0.001);
        // The token saved on the device is the new user's session, so the OTP screen can call the
        // server as that user.
        assertEquals(s.bearerFor(u), sp.getAccessToken(app()));
    }

    @Test
    public void registerChecksItsFieldsAndShowsTheServersRefusal() {
        Store s = backend.store();
        s.seedUser("taken@example.com", "secret12", "Taken", "55500002");
        // The user count taken here shows that none of the refused attempts below creates an
        // account.
        int users = s.users.size();
        Activity reg = launch(RegisterActivity.class);
        View register = reg.findViewById(R.id.btnRegister);
        // Each click shows only the first failing check, so the test fixes one field at a time in
        // the order the screen checks them.
        click(register);
        assertEquals(app().getString(R.string.enter_first_name), error(reg, R.id.tilfirstname));
        type(reg, R.id.etFirstName, "Mona");
        type(reg, R.id.etLastName, "Saleh");
        type(reg, R.id.etEmail, "mona@");
        click(register);
        assertEquals(app().getString(R.string.email_not_valid), error(reg, R.id.tilemail));
        // The address is already taken, but this is only found out by the server once every local
        // check passes.
        type(reg, R.id.etEmail, "taken@example.com");
        type(reg, R.id.etPhone, "5551");
        click(register);
        assertEquals(app().getString(R.string.enter_valid_phone_number), error(reg, R.id.tilphone));
        type(reg, R.id.etPhone, "55512345");
        type(reg, R.id.etPassword, "abc");
        click(register);
        assertEquals(app().getString(R.string.password_must_be_at_least_characters_long), error(reg, R.id.tilpass));
        type(reg, R.id.etPassword, "secret12");
        type(reg, R.id.etConfirmPassword, "secret13");
        click(register);
        assertEquals(app().getString(R.string.password_and_confirm_password_are_not_same), error(reg, R.id.tilcpass));
        assertEquals(users, s.users.size());

        type(reg, R.id.etConfirmPassword, "secret12");
        click(register);
        // With all fields valid, the server refuses the duplicate email in a dialog and no user is
        // added.
        assertNotNull(dialogWith("This email is already registered"));
        assertEquals(users, s.users.size());
    }

    @Test
    public void logInByEmailOrPhoneGoesHomeOrToAreaChoice() {
        Store s = backend.store();
        Store.User withArea = s.seedUser("sara@example.com", "secret12", "Sara", "55511111");
        s.setLocation(withArea, Store.AREA_DASMA);
        Store.User noArea = s.seedUser("ali@example.com", "pass1234", "Ali", "55522222");

        Activity login = launch(LoginActivity.class);
        logIn(login, "sara@example.com", "secret12");
        assertEquals(MainNewActivity.class.getName(), started(login));
        // Email sign-in for a user with an area saves that user's token and area, and the region
        // name shown is the area's name.
        assertEquals(s.bearerFor(withArea), sp.getAccessToken(app()));
        assertEquals(Store.AREA_DASMA, sp.getLocationId(app()));
        assertEquals("Dasma", sp.getSelectedRegion(app()));

        // With no saved location, a successful sign-in goes to area selection instead of home.
        sp.setLocationId(app(), ""); // as a log-out leaves it
        login = launch(LoginActivity.class);
        // A local phone number works as the sign-in id.
        logIn(login, "55522222", "pass1234");
        assertEquals(SelectLocationActivity.class.getName(), started(login));
        assertEquals(s.bearerFor(noArea), sp.getAccessToken(app()));
        assertEquals("Ali", sp.getFirstName(app()));
    }

    @Test
    public void logInChecksItsFieldsAndShowsAWrongPassword() {
        Store s = backend.store();
        s.seedUser("sara@example.com", "secret12", "Sara", "55511111");
        // The token count taken here shows that none of the refused attempts below opens a
        // session.
        int tokens = s.tokens.size();
        Activity login = launch(LoginActivity.class);
        // Each attempt below fails one check of the id or password field before any request, in
        // the order the screen checks them.
        logIn(login, "", "secret12");
        assertEquals(app().getString(R.string.please_enter_valid_email_or_phone), error(login, R.id.tilemail));
        logIn(login, "sara@example", "secret12");
        assertEquals(app().getString(R.string.please_enter_valid_email), error(login, R.id.tilemail));
        logIn(login, "5551", "secret12");
        assertEquals(app().getString(R.string.enter_valid_phone_number), error(login, R.id.tilemail));
        // A number that includes its country code gets a separate message, because the field
        // expects the local number only.
        logIn(login, "+96555511111", "secret12");
        assertEquals(app().getString(R.string.enter_mobile_wo_countrycode), error(login, R.id.tilemail));
        logIn(login, "sara@example.com", "");
        assertEquals(app().getString(R.string.please_enter_password), error(login, R.id.tilpass));
        assertEquals(tokens, s.tokens.size());

        logIn(login, "sara@example.com", "wrong-one");
        // A wrong password for a known account is refused by the server in a dialog, and no screen
        // is started.
        assertNotNull(dialogWith("The password is incorrect"));
        assertEquals(tokens, s.tokens.size());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void facebookSignsInALinkedAccountAndTwitterRegistersANewOne() {
        Store s = backend.store();
        Store.User linked = s.seedUser("omar@example.com", "secret12", "Omar", "55533333");
        // Linking by fbId lets the Facebook profile id match an existing account, which then signs
        // in without a password.
        linked.fbId = "fb_1001";
        s.setLocation(linked, Store.AREA_SHARQ);
        // The Facebook profile is set as current before the screen starts, so the button can use
        // it.
        Profile.setCurrentProfile(new Profile("fb_1001", "Omar", "Ali", "omar@example.com"));
        Activity login = launch(LoginActivity.class);
        click(login.findViewById(R.id.btnFb));
        assertEquals(MainNewActivity.class.getName(), started(login));
        assertEquals(s.bearerFor(linked), sp.getAccessToken(app()));

        // a Twitter account nobody has linked: the server sends the user to register
        TwitterAuthClient.setLocalUser(new User(777001L, "Huda Nasser", "huda_n", null, "https://example.com/huda.png"));
        login = launch(LoginActivity.class);
        // A fresh screen has no recent click, so this click does not need the debounce wait.
        login.findViewById(R.id.btn_twitter).performClick();
        click(dialogWith(app().getString(R.string.register)).findViewById(R.id.btn_yes));
        Intent toRegister = nextStarted(login);
        // The register intent carries the Twitter id as a string in "twId", along with the name
        // taken from the Twitter profile.
        assertEquals("777001", toRegister.getStringExtra("twId"));
        Activity reg = launch(toRegister);
        // The display name is split on its space: the first part fills the first-name field, and
        // the rest is stored as the last name.
        assertEquals("Huda", ((TextView) reg.findViewById(R.id.etFirstName)).getText().toString());
        // Social registration hides the password field, so only email and phone are typed.
        assertEquals(View.GONE, reg.findViewById(R.id.tilpass).getVisibility());
        type(reg, R.id.etEmail, "huda@example.com");
        type(reg, R.id.etPhone, "55544444");
        click(reg.findViewById(R.id.btnRegister));
        assertEquals(OTPVerifyActivity.class.getName(), started(reg));
        Store.User u = s.userByPhone("55544444");
        assertEquals("777001", u.twitterId);
        // The record is marked as a Twitter signup and linked by twitterId.
        assertEquals("Twitter", u.signupType);
        assertEquals("Nasser", u.lastName);
    }

    @Test
    public void unverifiedLoginVerifiesThePhoneByOtp() {
        Store s = backend.store();
        Store.User u = s.seedUser("nora@example.com", "secret12", "Nora", "55555555");
        // Sets this user as unverified with a known code, so signing in stops at the verification
        // prompt.
        u.mobileVerification = false;
        u.otp = "1234";
        Activity login = launch(LoginActivity.class);
        logIn(login, "nora@example.com", "secret12");
        Dialog d = dialogWith(app().getString(R.string.your_account_is_not_verified_yet_please_fill_the_otp_to_verify_your_account));
        click(d.findViewById(R.id.btn_yes));
        Activity otp = launch(nextStarted(login));
        assertEquals(OTPVerifyActivity.class, otp.getClass());

        click(otp.findViewById(R.id.btnSubmit));
        // Submitting with empty code boxes fails locally with a snackbar and sends no request.
        assertEquals(app().getString(R.string.all_fields_are_mandatory), snack(otp));
        enterCode(otp, "9999");
        // A wrong code is refused by the server with its own snackbar message, and the user stays
        // unverified.
        assertTrue(idleUntil(() -> "The OTP you entered is incorrect".equals(snack(otp)), 10_000));
        assertFalse(u.mobileVerification);

        click(otp.findViewById(R.id.txtResend));
        assertTrue(idleUntil(() -> app().getString(R.string.otp_sent_to_mobile_number)
                .equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // Resending replaces the stored code, so the old one can no longer be used.
        assertFalse("1234".equals(u.otp));

        // The test reads the new code back from the store for this phone number.
        enterCode(otp, s.otpFor("55555555"));
        assertEquals(SelectLocationActivity.class.getName(), started(otp));
        assertTrue(u.mobileVerification);
        // Verifying sets the flag and clears the stored code; with no area saved, the user goes on
        // to area selection.
        assertNull(u.otp);
        assertEquals(s.bearerFor(u), sp.getAccessToken(app()));
    }

    private static void enterCode(Activity otp, String code) {
        // The code is split one character per box across four boxes, so code has to be at least
        // four characters long.
        int[] ids = {R.id.etOtp1, R.id.etOtp2, R.id.etOtp3, R.id.etOtp4};
        for (int i = 0; i < 4; i++) {
            type(otp, ids[i], code.substring(i, i + 1));
        }
        click(otp.findViewById(R.id.btnSubmit));
    }
}
