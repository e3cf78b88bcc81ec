/*
 * Robolectric tests for the account screens around sign-in: password reset, guest entry, password
 * change, language switching, log-out and the terms pages. Each test puts the in-process backend
 * store and the app's shared preferences into the state that earlier screens would leave. It then
 * launches an activity, clicks or types into its views and advances the paused main looper.
 * Finally it checks preferences, store records, dialogs and the intents that were started.
 * businessSaved has to run before any screen opens, and signedIn builds on it. The helpers find
 * views by id or by exact text, and they wait with bounded polls instead of fixed sleeps.
 */
package com.app.shineclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.app.shineclean.activity.ChangePswdActivity;
import com.app.shineclean.activity.ForgotPswdActivity;
import com.app.shineclean.activity.ForgotSuccessActivity;
import com.app.shineclean.activity.LoginActivity;
import com.app.shineclean.activity.MainActivity;
import com.app.shineclean.activity.MainNewActivity;
import com.app.shineclean.activity.RegisterActivity;
import com.app.shineclean.activity.SelectLocationActivity;
import com.app.shineclean.activity.TermsConditionActivity;
import com.app.shineclean.utils.LocaleHelper;
import com.app.shineclean.utils.SPreferences;
import com.google.android.material.textfield.TextInputLayout;
import com.jaredrummler.cyanea.Cyanea;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import backend.Store;

/** Forgot password, guest, change password, language, log out, terms. */
public class AccountSettingsTest extends AppTestSupport {

    /**
     * The tests use one preferences object both to seed state before a launch and to read back
     * what a screen wrote, so both sides see the same keys.
     */
    private final SPreferences prefs = new SPreferences();

    /** What the splash screen saves from getBusiness before anyone signs in. */
    private void businessSaved() {
        Store s = backend.store();
        // The business id, colour and guest flag are the only values this sets; a test that needs
        // a different guest flag overwrites it after this call.
        prefs.setBusinessId(app(), Store.BUSINESS_ID);
        prefs.setColorCode(app(), s.colorCode);
        // Concatenating with "" turns the store's boolean into the string "true" or "false", the
        // same form the guest test writes by hand.
        prefs.setGuestCheckout(app(), "" + s.guestCheckout);
        // Screens read their primary colour from Cyanea, so it is set here as well as in
        // preferences. parseColor throws IllegalArgumentException if the store's colour code is
        // malformed.
        Cyanea.getInstance().edit().primary(Color.parseColor(s.colorCode)).apply();
    }

    /** A verified user signed in the way LoginActivity saves it. */
    private Store.User signedIn() {
        // The business values have to be in place first, because a signed-in screen still reads
        // them.
        businessSaved();
        Store.User u = backend.store().seedUser("sara@example.com", "secret1", "Sara", "55501234");
        // The location is set on the user before its locationId and governorateId are copied into
        // preferences further down; if the order were swapped, those preferences would hold the
        // values from before the area was set.
        backend.store().setLocation(u, Store.AREA_SHARQ);
        // The token comes from the store itself, so requests made with it belong to a session the
        // store tracks; the log-out test checks that tokenFor(u) is null once that session ends.
        prefs.setAccessToken(app(), backend.store().bearerFor(u));
        prefs.setFirstName(app(), u.firstName);
        prefs.setLastName(app(), u.lastName);
        prefs.setEmail(app(), u.emailId);
        prefs.setContactNo(app(), u.phoneNumber);
        prefs.setContryCode(app(), u.countryCode);
        prefs.setSignupType(app(), u.signupType);
        prefs.setLanguage(app(), "English");
        prefs.setLanguageId(app(), Store.LANG_EN);
        prefs.setLocationId(app(), u.locationId);
        prefs.setGovernorateId(app(), u.governorateId);
        return u;
    }

    /**
     * Counts the mails addressed to exactly this string (a case-sensitive equals). It holds the
     * store's monitor while iterating, the same monitor the log-out test takes when it changes the
     * store.
     */
    private int mailsTo(String email) {
        Store s = backend.store();
        synchronized (s) {
            int n = 0;
            for (Store.Mail m : s.mails) {
                if (m.to.equals(email)) n++;
            }
            return n;
        }
    }

    /** Runs the looper past the next frame, so posts queued behind a layout pass run too. */
    private static void idle() {
        // The paused looper runs only what falls due inside these 100 ms of clock time. A post
        // delayed longer than that stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Every click through this helper is followed by an idle, so the handler and any short
        // posts it queues have already run when the test asserts.
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Setting the text runs no looper tasks; validation and requests only happen on the click that
     * follows.
     */
    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static Dialog latestDialogWith(int id) {
        // A one-element array lets the polling lambda hand the last dialog it saw back to this
        // method.
        Dialog[] d = new Dialog[1];
        // Waits up to 10 000 ms for a dialog that is showing and contains the id. The result of
        // idleUntil is ignored, so after a timeout this returns whatever dialog came last
        // (possibly null), and the caller's findViewById fails there.
        idleUntil(() -> (d[0] = ShadowDialog.getLatestDialog()) != null && d[0].isShowing()
                && d[0].findViewById(id) != null, 10_000);
        return d[0];
    }

    private static Intent assertOpens(Class<?> type, Intent next) {
        // Compares the intent's component class name; next must be non-null, or getComponent
        // throws. The intent is returned so the caller can pass it straight to launch.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String error(Activity activity, int id) {
        View v = activity.findViewById(id);
        // Field-level checks in these screens put the error on different views: the
        // forgot-password tests pass an EditText id, while the change-password tests pass the
        // TextInputLayout that wraps the field.
        CharSequence e = v instanceof TextInputLayout ? ((TextInputLayout) v).getError() : ((EditText) v).getError();
        // null means the view has no error set.
        return e == null ? null : e.toString();
    }

    /**
     * A depth-first search that returns the first TextView whose whole text equals text. The loop
     * condition tests instanceof on every pass, so a view that is not a group never enters the
     * loop, and the result is null when nothing matches.
     */
    private static TextView withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    // forgot password

    @Test
    public void forgotPasswordMailsTheResetAndResends() {
        businessSaved();
        backend.store().seedUser("sara@example.com", "secret1", "Sara", "55501234");
        LoginActivity login = launch(LoginActivity.class);
        // This click does not idle, because nextStarted reads the intent the click handler started
        // synchronously.
        login.findViewById(R.id.txtForgotPswd).performClick();
        ForgotPswdActivity forgot = launch(assertOpens(ForgotPswdActivity.class, nextStarted(login)));
        type(forgot, R.id.etEmail, "sara@example.com");
        click(forgot, R.id.btnNext);
        Dialog sent = latestDialogWith(R.id.txtMsg);
        // Exactly one mail shows the first request sent the reset once, before the resend below.
        assertEquals(1, mailsTo("sara@example.com"));
        assertTrue(text(sent, R.id.txtMsg).contains("sara@example.com"));

        sent.findViewById(R.id.tv_resendemail).performClick();
        // The resend is polled instead of idled once, because the mail count only changes after
        // the resend request completes.
        assertTrue(idleUntil(() -> mailsTo("sara@example.com") == 2, 10_000));
        // OK on the sent dialog goes back to the login screen and finishes the reset screen, so
        // Back cannot return to it.
        latestDialogWith(R.id.btn_ok).findViewById(R.id.btn_ok).performClick();
        assertOpens(LoginActivity.class, shadowOf(forgot).getNextStartedActivity());
        assertTrue(forgot.isFinishing());

        // The confirmation screen for an address its caller passes resends to that address.
        ForgotSuccessActivity success = launch(new Intent(app(), ForgotSuccessActivity.class).putExtra("email", "sara@example.com"));
        assertTrue(text(success, R.id.txtMsg).contains("sara@example.com"));
        click(success, R.id.tv_resendemail);
        View shown = success.getWindow().getDecorView();
        assertTrue(idleUntil(() -> visibleTexts(shown).contains("Reset password mail sent successfully"), 10_000));
        // The count is cumulative for this address: one from the first request, one from the
        // dialog's resend and one from this screen.
        assertEquals(3, mailsTo("sara@example.com"));
        click(success, R.id.btnSubmit);
        assertOpens(LoginActivity.class, shadowOf(success).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordRejectsBadInputAndUnknownEmail() {
        businessSaved();
        ForgotPswdActivity forgot = launch(ForgotPswdActivity.class);
        // With the field empty, the email check fails first and that message is shown.
        click(forgot, R.id.btnNext);
        assertEquals(forgot.getString(R.string.email_not_valid), error(forgot, R.id.etEmail));
        // Input made only of digits is checked as a phone number, so "123" gets the phone-length
        // message instead of the email one.
        type(forgot, R.id.etEmail, "123");
        click(forgot, R.id.btnNext);
        assertEquals(forgot.getString(R.string.enter_valid_phone_number), error(forgot, R.id.etEmail));
        // A number with a leading + and country code gets its own message, because this field
        // expects the local number only.
        type(forgot, R.id.etEmail, "+96555501234");
        click(forgot, R.id.btnNext);
        assertEquals(forgot.getString(R.string.enter_mobile_wo_countrycode), error(forgot, R.id.etEmail));

        type(forgot, R.id.etEmail, "nobody@example.com");
        click(forgot, R.id.btnNext);
        Dialog error = latestDialogWith(R.id.tv_message);
        // A well-formed address the store does not know reaches the server, whose refusal is shown
        // in a dialog and not as a field error.
        assertEquals("No account found with this email", text(error, R.id.tv_message));
        // No mail is queued for an unknown address.
        assertTrue(backend.store().mails.isEmpty());
    }

    // guest

    @Test
    public void guestGoesOnWithoutAnAccount() {
        businessSaved();
        // The guest flag is read when the login screen starts, so each value needs its own launch.
        prefs.setGuestCheckout(app(), "false");
        assertEquals(View.GONE, launch(LoginActivity.class).findViewById(R.id.txtGuestLogin).getVisibility());

        prefs.setGuestCheckout(app(), "true");
        LoginActivity login = launch(LoginActivity.class);
        View guest = login.findViewById(R.id.txtGuestLogin);
        assertEquals(View.VISIBLE, guest.getVisibility());
        guest.performClick();
        // A guest goes to area selection marked as coming from "OTP", the same path a newly
        // verified user takes, and the login screen finishes.
        assertEquals("OTP", assertOpens(SelectLocationActivity.class, shadowOf(login).getNextStartedActivity()).getStringExtra("from"));
        assertTrue(login.isFinishing());
        // A guest still gets placeholder profile preferences: the literal token "bearer", the name
        // "Guest User" and a wallet of "0.0".
        assertEquals("bearer", prefs.getAccessToken(app()));
        assertEquals("Guest User", prefs.getFirstName(app()) + " " + prefs.getLastName(app()));
        assertEquals("0.0", prefs.getWalletBalance(app()));

        // The guest picks a service area without an account.
        SelectLocationActivity area = launch(new Intent(app(), SelectLocationActivity.class).putExtra("from", "OTP"));
        View root = area.getWindow().getDecorView();
        // The governorate list loads asynchronously, so the test waits for its label before
        // clicking.
        assertTrue(idleUntil(() -> withText(root, "Capital") != null, 10_000));
        ((View) withText(root, "Capital").getParent()).performClick();
        // The areas of the governorate only show after the row expands, so the test waits again.
        assertTrue(idleUntil(() -> withText(root, "Dasma") != null, 5_000));
        withText(root, "Dasma").performClick();
        area.findViewById(R.id.btnSelect).performClick();
        assertOpens(MainNewActivity.class, nextStarted(area));
        // The area chosen here is stored as the guest's location, with no account involved.
        assertEquals(Store.AREA_DASMA, prefs.getLocationId(app()));

        // Signed-in parts ask the guest to log in instead.
        MainNewActivity main = launch(new Intent(app(), MainNewActivity.class)
                .putExtra(MainNewActivity.EXTRA_TAB, MainNewActivity.TAB_PROFILE));
        // On the profile tab a guest sees the ll_noid panel, and both the book button and the
        // notification icon lead to the login screen.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_noid).getVisibility());
        click(main, R.id.btn_book);
        assertOpens(LoginActivity.class, shadowOf(main).getNextStartedActivity());
        click(main, R.id.ivNotification);
        assertOpens(LoginActivity.class, shadowOf(main).getNextStartedActivity());
    }

    // change password

    @Test
    public void changePasswordStoresTheNewOne() {
        Store.User u = signedIn();
        MainNewActivity main = launch(new Intent(app(), MainNewActivity.class)
                .putExtra(MainNewActivity.EXTRA_TAB, MainNewActivity.TAB_PROFILE));
        click(main, R.id.txtChangePswd);
        ChangePswdActivity change = launch(assertOpens(ChangePswdActivity.class, shadowOf(main).getNextStartedActivity()));
        type(change, R.id.etOldPassword, "secret1");
        type(change, R.id.etNewPassword, "better22");
        type(change, R.id.etConfirmPassword, "better22");
        click(change, R.id.btnChangePassword);
        // The screen finishes only after the server accepts the change, so the test polls instead
        // of idling once.
        assertTrue(idleUntil(change::isFinishing, 10_000));
        // The store's user record holds the new password, which shows the request reached the
        // server.
        assertEquals("better22", u.password);
        assertEquals(change.getString(R.string.scr_password_changed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePasswordChecksFieldsAndTheOldPassword() {
        Store.User u = signedIn();
        ChangePswdActivity change = launch(ChangePswdActivity.class);
        click(change, R.id.btnChangePassword);
        // With everything empty, only the first check (old password) reports an error.
        assertEquals(change.getString(R.string.please_enter_password), error(change, R.id.tilOldPassword));
        type(change, R.id.etOldPassword, "secret1");
        type(change, R.id.etNewPassword, "abc");
        click(change, R.id.btnChangePassword);
        // A new password that is too short is refused before it is compared with the old one.
        assertEquals(change.getString(R.string.password_must_be_at_least_characters_long), error(change, R.id.tilNewPassword));
        type(change, R.id.etNewPassword, "secret1");
        click(change, R.id.btnChangePassword);
        // A new password equal to the old one is refused locally, before any request is sent.
        assertEquals(change.getString(R.string.scr_new_password_same_as_old), error(change, R.id.tilNewPassword));
        type(change, R.id.etNewPassword, "better22");
        type(change, R.id.etConfirmPassword, "better23");
        click(change, R.id.btnChangePassword);
        // The confirmation is checked last, after the new password passes its own rules.
        assertEquals(change.getString(R.string.password_and_confirm_password_are_not_same), error(change, R.id.tilConfirmPassword));

        // All local checks pass now, so only the server can refuse the wrong old password.
        type(change, R.id.etOldPassword, "wrong-one");
        type(change, R.id.etConfirmPassword, "better22");
        click(change, R.id.btnChangePassword);
        View root = change.getWindow().getDecorView();
        // The server's message is polled for in the visible texts; the stored password stays the
        // same and the screen stays open.
        assertTrue(idleUntil(() -> visibleTexts(root).contains("Your old password is incorrect"), 10_000));
        assertEquals("secret1", u.password);
        assertFalse(change.isFinishing());
    }

    // language

    @Test
    public void loginSwitchRestartsInArabicRightToLeft() {
        businessSaved();
        LoginActivity login = launch(LoginActivity.class);
        // businessSaved sets no language, so the test waits for the login screen to write English
        // itself before it flips the switch.
        assertTrue(idleUntil(() -> "English".equals(prefs.getLanguage(app())), 10_000));
        ((ToggleButton) login.findViewById(R.id.tb_langSwitch)).setChecked(false);
        assertEquals("Arabic", prefs.getLanguage(app()));
        assertEquals(Store.LANG_AR, prefs.getLanguageId(app()));
        // The restart is a new LoginActivity intent, and the old screen finishes.
        Intent restart = assertOpens(LoginActivity.class, nextStarted(login));
        assertTrue(login.isFinishing());

        LoginActivity arabic = launch(restart);
        // After the restart the guest label comes from the Arabic resources and the window lays
        // out right to left.
        assertEquals("المتابعة كضيف", text(arabic, R.id.txtGuestLogin));
        assertEquals(View.LAYOUT_DIRECTION_RTL, arabic.getWindow().getDecorView().getLayoutDirection());
        // The relaunched switch reads the saved language, so it stays unchecked and flipping it
        // again would mean English.
        assertFalse(((ToggleButton) arabic.findViewById(R.id.tb_langSwitch)).isChecked());
    }

    @Test
    public void languageDialogOnLoginStoresTheChoice() {
        businessSaved();
        LoginActivity login = launch(LoginActivity.class);
        assertTrue(idleUntil(() -> "English".equals(prefs.getLanguage(app())), 10_000));
        click(login, R.id.tv_language);
        // Waits for the dialog that holds the language radio group; the language is saved only
        // when its yes button is pressed.
        Dialog choose = latestDialogWith(R.id.rgLanguage);
        ((RadioButton) choose.findViewById(R.id.rbArabic)).setChecked(true);
        choose.findViewById(R.id.btn_yes).performClick();
        assertEquals("Arabic", prefs.getLanguage(app()));
        assertEquals(Store.LANG_AR, prefs.getLanguageId(app()));
        // LocaleHelper reports the locale code "ar", which matches the saved language name and id.
        assertEquals("ar", LocaleHelper.getLanguage(app()));
    }

    @Test
    public void profileSwitchSavesTheLanguageOnTheServer() {
        Store.User u = signedIn();
        MainNewActivity main = launch(new Intent(app(), MainNewActivity.class)
                .putExtra(MainNewActivity.EXTRA_TAB, MainNewActivity.TAB_PROFILE));
        // The switch is flipped only after the profile screen has received its language response;
        // languageResponse is the field that shows this.
        assertTrue(idleUntil(() -> main.languageResponse != null, 10_000));
        ((ToggleButton) main.findViewById(R.id.tb_langSwitch)).setChecked(false);
        Intent restart = nextStarted(main);
        // On the profile screen the switch also updates the user's language on the server, which
        // the login screen does not do.
        assertEquals(Store.LANG_AR, u.languageId);
        assertEquals("Arabic", prefs.getLanguage(app()));
        // The restart keeps the profile tab in EXTRA_TAB, so the user lands back where they
        // switched.
        assertEquals(MainNewActivity.TAB_PROFILE, restart.getIntExtra(MainNewActivity.EXTRA_TAB, -1));

        MainNewActivity arabic = launch(restart);
        assertEquals(View.LAYOUT_DIRECTION_RTL, arabic.getWindow().getDecorView().getLayoutDirection());
        // The Arabic change-password label shows that the relaunched screen uses the Arabic
        // resources.
        assertEquals("تغيير كلمة المرور", text(arabic, R.id.txtChangePswd));
    }

    // log out

    @Test
    public void logoutFromProfileEndsTheSession() {
        Store.User u = signedIn();
        MainNewActivity main = launch(new Intent(app(), MainNewActivity.class)
                .putExtra(MainNewActivity.EXTRA_TAB, MainNewActivity.TAB_PROFILE));
        click(main, R.id.btnLogout);
        // Log-out asks for confirmation first; nothing is cleared until yes is pressed.
        latestDialogWith(R.id.btn_yes).findViewById(R.id.btn_yes).performClick();
        assertOpens(LoginActivity.class, nextStarted(main));
        assertTrue(main.isFinishing());
        // Log-out empties the token and location preferences instead of removing them, so they
        // read as "".
        assertEquals("", prefs.getAccessToken(app()));
        assertEquals("", prefs.getLocationId(app()));
        // The session is also ended on the server; the store no longer holds a token for this
        // user.
        assertNull(backend.store().tokenFor(u));
    }

    @Test
    public void logoutFromMenuWithAnEndedSessionGoesBackToLogin() {
        Store.User u = signedIn();
        MainActivity main = launch(MainActivity.class);
        RecyclerView categories = main.findViewById(R.id.rvService);
        // The test waits until the category list has an adapter, so the screen's first load
        // finishes while the token is still valid.
        assertTrue(idleUntil(() -> categories.getAdapter() != null, 10_000));
        Store s = backend.store();
        synchronized (s) {
            // Clearing every token while holding the store's monitor ends the session on the
            // server only; the app's saved token is still set.
            s.tokens.clear();
        }
        click(main, R.id.iv_logout);
        latestDialogWith(R.id.btn_yes).findViewById(R.id.btn_yes).performClick();
        // The server's refusal of log-out shows a session-expired dialog, and the saved token is
        // already cleared by the time it shows.
        Dialog expired = latestDialogWith(R.id.btn_no);
        assertEquals("Your session has expired. Please sign in again.", text(expired, R.id.tv_message));
        assertEquals("", prefs.getAccessToken(app()));
        expired.findViewById(R.id.btn_no).performClick();
        // Dismissing the dialog sends the user to the login screen and finishes the menu screen.
        assertOpens(LoginActivity.class, shadowOf(main).getNextStartedActivity());
        assertTrue(main.isFinishing());
    }

    // terms and privacy

    @Test
    public void registerOpensTheStoredTermsAndPrivacy() {
        businessSaved();
        // The terms HTML is saved as the splash screen would save it; the privacy text is empty,
        // to test the no-data case.
        prefs.setTermsNconditions(app(), "<h3>Terms</h3><p>Cancel until the agent starts.</p>");
        prefs.setPrivacyPolicy(app(), "");
        RegisterActivity register = launch(RegisterActivity.class);
        register.findViewById(R.id.tvTermsConditions).performClick();
        TermsConditionActivity shown = launch(assertOpens(TermsConditionActivity.class, nextStarted(register)));
        assertEquals(register.getString(R.string.termcondition), text(shown, R.id.txtToolbarTitle));
        ShadowWebView web = shadowOf((android.webkit.WebView) shown.findViewById(R.id.webView));
        // The web view gets the stored HTML unchanged through loadDataWithBaseURL.
        assertEquals("<h3>Terms</h3><p>Cancel until the agent starts.</p>", web.getLastLoadDataWithBaseURL().data);

        register.findViewById(R.id.tvPrivacyPolicy).performClick();
        TermsConditionActivity privacy = launch(assertOpens(TermsConditionActivity.class, nextStarted(register)));
        assertEquals(register.getString(R.string.privacypolicy), text(privacy, R.id.txtToolbarTitle));
        // An empty stored text shows the no-data label and hides the web view, and nothing is
        // loaded.
        assertEquals(View.VISIBLE, privacy.findViewById(R.id.txtNoData).getVisibility());
        assertEquals(View.GONE, privacy.findViewById(R.id.webView).getVisibility());
    }
}
