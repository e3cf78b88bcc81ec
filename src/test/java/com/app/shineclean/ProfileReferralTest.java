/*
 * Covers the referral tab and screen, the wallet balance, and viewing and editing the profile
 * against the fake backend store. Each test first calls signIn, which seeds a user and copies that
 * user's session into the app's saved preferences as sign-in would. The tests then change
 * server-side state (wallet amount, tokens, other users) or clear a preference, so that what is
 * later shown or saved can only have come from the server. Asserts read both the store's user
 * record and the preferences, to check what the screens sent and what they stored.
 */
package com.app.shineclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.shineclean.activity.EditProfileActivity;
import com.app.shineclean.activity.LoginActivity;
import com.app.shineclean.activity.MainNewActivity;
import com.app.shineclean.activity.ProfileActivity;
import com.app.shineclean.activity.ReferFriendActivity;
import com.app.shineclean.utils.SPreferences;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

/** Refer a friend and the wallet, see and edit the profile. */
public class ProfileReferralTest extends AppTestSupport {

    /**
     * Set by signIn in each test; the tests change its user record and token map directly to steer
     * the server replies.
     */
    private Store store;
    private Store.User user;
    /**
     * Preference accessor that takes the application context on every call, so one instance serves
     * all tests.
     */
    private final SPreferences prefs = new SPreferences();

    /** A signed-in user in Sharq, saved the way sign-in leaves it. */
    private void signIn() {
        store = backend.store();
        user = signedIn("mona@example.com", "Mona", "55512345");
        prefs.setLocationId(app(), Store.AREA_SHARQ);
        prefs.setSelectedRegion(app(), "Sharq");
        prefs.setFirstName(app(), user.firstName);
        prefs.setLastName(app(), user.lastName);
        prefs.setEmail(app(), user.emailId);
        prefs.setContryCode(app(), user.countryCode);
        prefs.setContactNo(app(), user.phoneNumber);
        prefs.setReferalCode(app(), user.refralCode);
        // Wallet starts as "0.0" locally, so a different shown or saved value must have come from
        // the server.
        prefs.setWalletBalance(app(), "0.0");
    }

    /**
     * Opens the tabbed home screen directly on the tab given through EXTRA_TAB.
     */
    private static MainNewActivity openTab(int tab) {
        return launch(new Intent(app(), MainNewActivity.class).putExtra(MainNewActivity.EXTRA_TAB, tab));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** An app that takes shared text is installed. */
    private static void installShareTarget() throws Exception {
        ComponentName chat = new ComponentName("com.example.chat", "com.example.chat.ShareActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(chat);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(chat, filter);
    }

    /**
     * Depth-first search returning the first TextView whose text equals the given string exactly,
     * or null if none matches; used to reach the "Camera" entry of the picture chooser dialog.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void referralTabShowsCodeAndWalletAndSharesTheInvite() throws Exception {
        signIn();
        // The server-side wallet is 2.5 and the local referral code is emptied, so the code shown
        // and saved below must come from the server reply.
        user.walletAmount = 2.5;
        prefs.setReferalCode(app(), "");
        installShareTarget();

        MainNewActivity main = openTab(MainNewActivity.TAB_REFERRAL);
        assertTrue(idleUntil(() -> text(main, R.id.tvReferalCode).equals(user.refralCode), 10_000));
        // The balance is shown with three decimals, 2.5 becoming "2.500", while the preference at
        // the end of the test keeps the raw "2.5".
        assertEquals("Available wallet balance is KWD : 2.500", text(main, R.id.txtWalletBalance));
        assertTrue(text(main, R.id.tv_label).startsWith("Invite your friends: you get KWD 2"));
        assertEquals(user.refralCode, prefs.getReferalCode(app()));
        assertEquals("2.5", prefs.getWalletBalance(app()));

        // Sharing needs the handler installed above; the shared text has to carry the user's
        // referral code.
        main.findViewById(R.id.btnShare).performClick();
        Intent share = nextStarted(main);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Sign up with my code " + user.refralCode));
    }

    @Test
    public void referFriendScreenSharesAndSignsOutWhenSessionEnded() throws Exception {
        signIn();
        installShareTarget();
        // Wallet 4 on the server and an empty local balance let the wait below detect the moment
        // the screen's token login saves it; the screen then shows "4.000".
        user.walletAmount = 4;
        prefs.setWalletBalance(app(), "");
        ReferFriendActivity refer = launch(ReferFriendActivity.class);
        assertTrue(idleUntil(() -> text(refer, R.id.tv_label).contains("2 KWD"), 10_000));
        // The screen's token login, which follows the referral data, has saved the wallet.
        assertTrue(idleUntil(() -> !prefs.getWalletBalance(app()).isEmpty(), 10_000));
        assertEquals("Available wallet balance is 4.000", text(refer, R.id.txtWalletBalance));
        refer.findViewById(R.id.btnShare).performClick();
        Intent share = nextStarted(refer);
        assertEquals("Register on ShineClean with my referral code " + user.refralCode
                + " and earn KWD 2 on your first booking. Download ShineClean now!", share.getStringExtra(Intent.EXTRA_TEXT));

        // Signed out elsewhere: the screen clears the saved session and goes to sign-in.
        store.tokens.clear();
        ReferFriendActivity again = launch(ReferFriendActivity.class);
        Intent login = nextStarted(again);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // On a refused session the screen both starts sign-in and finishes itself, and the saved
        // token and first name are reset to empty strings.
        assertTrue(again.isFinishing());
        assertEquals("", prefs.getAccessToken(app()));
        assertEquals("", prefs.getFirstName(app()));
    }

    @Test
    public void referFriendOpenedOfflineLoadsOnRetryAndDropsAReplyAfterLeaving() {
        signIn();
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the screen opens on its offline state with the main layout
        // hidden; the original network info is restored before Retry.
        shadowOf(cm).setActiveNetworkInfo(null);
        ReferFriendActivity refer = launch(ReferFriendActivity.class);
        assertEquals(View.GONE, refer.findViewById(R.id.rl_main).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        refer.findViewById(R.id.btn_retry).performClick();
        assertTrue(idleUntil(() -> text(refer, R.id.tv_label).contains("2 KWD"), 10_000));
        assertEquals(View.VISIBLE, refer.findViewById(R.id.rl_main).getVisibility());
        assertEquals(View.GONE, refer.findViewById(R.id.ll_nointernet).getVisibility());

        // The reply reaches a screen the user has already left.
        leaveBeforeTheReply(ReferFriendActivity.class, new Intent(app(), ReferFriendActivity.class));
    }

    @Test
    public void profileEditedWithNewPictureIsStoredAndShownAfterReopening() {
        signIn();
        MainNewActivity main = openTab(MainNewActivity.TAB_PROFILE);
        // The header joins first and last name, and the phone line prefixes the country code with
        // "+".
        assertEquals("Mona Tester", text(main, R.id.tvUserName));
        assertEquals("+965 55512345", text(main, R.id.tvUserPhone));
        main.findViewById(R.id.btnGoToEdit).performClick();
        Intent next = nextStarted(main);
        assertEquals(EditProfileActivity.class.getName(), next.getComponent().getClassName());
        EditProfileActivity edit = launch(next);
        assertEquals("mona@example.com", text(edit, R.id.etEmail));

        // The picture comes from the camera through the picker.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Tapping the picture opens a chooser dialog; the wait is not asserted, and the next line
        // fails if no dialog appeared.
        edit.findViewById(R.id.editprofilepic).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null, 2_000);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Camera").performClick();
        Intent camera = shadowOf(edit).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        // Returns a 32x32 bitmap in the "data" extra as an OK camera result, which the screen
        // takes as the new picture.
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        ((EditText) edit.findViewById(R.id.etFirstName)).setText("Mariam");
        ((EditText) edit.findViewById(R.id.etEmail)).setText("mariam@example.com");
        // Saving has to update the server user, upload exactly one file and leave the uploaded
        // picture path in the preferences before returning home.
        edit.findViewById(R.id.btnEdit).performClick();
        Intent home = nextStarted(edit);
        assertEquals(MainNewActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Mariam", user.firstName);
        assertEquals("mariam@example.com", user.emailId);
        assertNotNull(user.profilePic);
        assertEquals(1, store.uploads.size());
        assertEquals(user.profilePic, prefs.getProfile_img(app()));

        // A fresh home screen must show the edited name and email, proving they were stored and
        // not only held by the edit screen.
        MainNewActivity reopened = openTab(MainNewActivity.TAB_PROFILE);
        assertEquals("Mariam Tester", text(reopened, R.id.tvUserName));
        assertEquals("mariam@example.com", text(reopened, R.id.tvUserEmail));
    }

    @Test
    public void invalidEmailRefusedAndRefusedChangeReloadsProfile() {
        signIn();
        EditProfileActivity edit = launch(EditProfileActivity.class);
        ((EditText) edit.findViewById(R.id.etEmail)).setText("mona@");
        edit.findViewById(R.id.btnEdit).performClick();
        assertEquals(edit.getString(R.string.email_not_valid),
                String.valueOf(((TextInputLayout) edit.findViewById(R.id.tilemail)).getError()));
        // The condition is always false, so this only lets 300 ms of queued work run before
        // checking that nothing was started and the server email is unchanged.
        idleUntil(() -> false, 300);
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertEquals("mona@example.com", user.emailId);

        // The server refuses a phone number that another user has; Retry reloads the profile (myProfile).
        store.seedUser("ali@example.com", "secret12", "Ali", "55599999");
        // A second user now owns 55599999, so the server refuses the phone change and the stored
        // phone stays 55512345.
        ProfileActivity profile = launch(ProfileActivity.class);
        profile.findViewById(R.id.btnGoToEdit).performClick();
        idleUntil(() -> true, 0); // lets the next click through ButterKnife's debounce
        ((EditText) profile.findViewById(R.id.etPhone)).setText("55599999");
        profile.findViewById(R.id.btnEdit).performClick();
        View decor = profile.getWindow().getDecorView();
        assertTrue(idleUntil(() -> visibleTexts(decor).contains("This phone number is already registered"), 10_000));
        assertEquals("55512345", user.phoneNumber);
        // The snackbar action reloads the profile, which puts the server's phone back into the
        // field and shows the details layout.
        decor.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertTrue(idleUntil(() -> text(profile, R.id.etPhone).equals("55512345"), 10_000));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.llProfileDetails).getVisibility());
    }
}
