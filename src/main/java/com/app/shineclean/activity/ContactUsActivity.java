/*
 * Loads the business record by name and turns its address and up to two contacts into rows, each
 * with buttons that hand off to other apps. getBusiness falls back to DEFAULT_BUSINESS_NAME when
 * no name is stored, and both callbacks, failure included, end in showContacts, which rebuilds the
 * list from scratch. contactRow sorts a contact by one test: text containing "@" is an email and
 * gets the mail button; anything else is treated as a phone number and gets call and WhatsApp
 * buttons. open catches the case where no installed app takes the intent.
 */
package com.app.shineclean.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.shineclean.R;
import com.app.shineclean.model.buisnessResponse.BuisnessResponse;
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.SPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Contact details of the business (from getBusiness): its address and its primary and secondary
 * contacts. A phone number can be called or written to on WhatsApp; an email address opens a
 * new mail.
 */
public class ContactUsActivity extends BaseActivity {

    /** The business the app belongs to when none is stored; the splash screen uses the same. */
    static final String DEFAULT_BUSINESS_NAME = "SHINECLEANKW";

    Activity mActivity = this;
    SPreferences preferences = new SPreferences();
    View rlBase;
    TextView txtAddress;
    TextView txtNoData;
    LinearLayout llContacts;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeLang(mActivity);
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        changeStatusBarColor(R.color.colorPrimary);
        setContentView(R.layout.activity_contact_us);
        logFirebaseEvents("CONTACT_US_SCREEN", "" + preferences.getEmail(mActivity), "SCREEN_OPENED");

        setUpToolbar(getString(R.string.scr_contact_us));

        rlBase = findViewById(R.id.rl_base);
        txtAddress = findViewById(R.id.txtAddress);
        txtNoData = findViewById(R.id.txtNoData);
        llContacts = findViewById(R.id.llContacts);
        progressBar = findViewById(R.id.progressBar);
        getBusiness();
    }

    private void getBusiness() {
        String businessName = preferences.getBusinessName(mActivity);
        // Null and empty both fall back; a name of only spaces does not, since it is compared
        // untrimmed.
        if (businessName == null || businessName.equalsIgnoreCase("")) {
            businessName = DEFAULT_BUSINESS_NAME;
        }
        progressBar.setVisibility(View.VISIBLE);
        try {
            RestClient.getApiInterface().getBuissnessId(businessName).enqueue(new Callback<BuisnessResponse>() {
                @Override
                public void onResponse(Call<BuisnessResponse> call, Response<BuisnessResponse> response) {
                    progressBar.setVisibility(View.GONE);
                    // A body without data shows the empty state but no error; only a missing body
                    // is reported through showServerError.
                    if (response.body() != null && response.body().data != null) {
                        showContacts(response.body().data.address, response.body().data.primaryContactus,
                                response.body().data.secondaryContactus);
                    } else {
                        showContacts(null, null, null);
                        if (response.body() == null) {
                            showServerError(response, rlBase);
                        }
                    }
                }

                @Override
                public void onFailure(Call<BuisnessResponse> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    // Clearing the contacts on failure makes the no-data text appear.
                    showContacts(null, null, null);
                    showCallFailure(t, rlBase);
                }
            });
        } catch (Exception e) {
            // When the call cannot be enqueued, showContacts is not called, so the no-data text
            // keeps the visibility the layout gave it.
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
        }
    }

    void showContacts(String address, String primary, String secondary) {
        if (address != null && !address.trim().isEmpty()) {
            txtAddress.setText(address.trim());
            txtAddress.setVisibility(View.VISIBLE);
        } else {
            txtAddress.setVisibility(View.GONE);
        }
        // Trimmed, non-empty contacts are kept in order, primary first, and a secondary equal to
        // the primary after trimming is dropped: " 555 " and "555" give one row.
        List<String> contacts = new ArrayList<>();
        for (String contact : new String[]{primary, secondary}) {
            if (contact != null && !contact.trim().isEmpty() && !contacts.contains(contact.trim())) {
                contacts.add(contact.trim());
            }
        }
        // Old rows are removed first so a repeated load does not stack duplicates.
        llContacts.removeAllViews();
        for (String contact : contacts) {
            llContacts.addView(contactRow(contact));
        }
        // The no-data text shows only when there is neither a contact row nor a visible address;
        // an address alone is enough to hide it.
        boolean empty = contacts.isEmpty() && txtAddress.getVisibility() != View.VISIBLE;
        txtNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    private View contactRow(String contact) {
        // Inflated with llContacts as parent but not attached, so the row gets LinearLayout params
        // and addView attaches it afterwards.
        View row = LayoutInflater.from(mActivity).inflate(R.layout.row_scr_contact, llContacts, false);
        ((TextView) row.findViewById(R.id.txtContact)).setText(contact);
        View btnCall = row.findViewById(R.id.btnCall);
        View btnWhatsApp = row.findViewById(R.id.btnWhatsApp);
        View btnMail = row.findViewById(R.id.btnMail);
        // Each branch sets all three button visibilities, so exactly one set of actions is visible
        // per row whatever the row layout's defaults are.
        if (isEmail(contact)) {
            btnCall.setVisibility(View.GONE);
            btnWhatsApp.setVisibility(View.GONE);
            btnMail.setVisibility(View.VISIBLE);
            btnMail.setOnClickListener(v -> open(mailIntent(contact)));
        } else {
            btnMail.setVisibility(View.GONE);
            btnCall.setVisibility(View.VISIBLE);
            btnWhatsApp.setVisibility(View.VISIBLE);
            btnCall.setOnClickListener(v -> open(callIntent(contact)));
            btnWhatsApp.setOnClickListener(v -> open(whatsAppIntent(contact)));
        }
        return row;
    }

    static boolean isEmail(String contact) {
        return contact.contains("@");
    }

    /** Opens the dialler with the number filled in; the user places the call. */
    static Intent callIntent(String number) {
        // Keeps digits and plus signs: "+1 234-5678" dials "+12345678". ACTION_DIAL only opens the
        // dialler, so no call permission is needed.
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.replaceAll("[^0-9+]", "")));
    }

    /** A WhatsApp chat with the number, written with its country code and digits only. */
    static Intent whatsAppIntent(String number) {
        // Drops everything but digits, the plus included: "+1 234-5678" becomes "12345678".
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + number.replaceAll("[^0-9]", "")));
    }

    Intent mailIntent(String address) {
        // The address goes both into the mailto URI and into EXTRA_EMAIL, and the app name is
        // offered as the subject.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        return intent;
    }

    private void open(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showSnack(rlBase, getString(R.string.scr_no_app_for_action));
        }
    }
}
