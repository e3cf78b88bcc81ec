/*
 * Shows the user's saved addresses and lets them choose a pickup and drop-off address and a
 * booking date and time before moving on to the service summary. onCreate derives a default date
 * and time from now plus a buffer read from preferences. The date picker, the time picker or the
 * half-hour slot dialog can then replace bookingDate and bookingTime. getAddresses loads the
 * addresses through Retrofit into addressResponse, which the grid adapter and the selection dialog
 * both read. Choices are passed on mainly through static CommonUtils fields, and the next button
 * checks the operating hours before starting ServiceSummeryActivity.
 */
package com.app.shineclean.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.shineclean.R;
import com.app.shineclean.adapter.AddressAdapter;
import com.app.shineclean.adapter.AddressNewAdapter;
import com.app.shineclean.adapter.TimeSlotAdapter;
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.model.addressResponse.AddressResponse;
import com.app.shineclean.model.addressResponse.Datum;
import com.app.shineclean.server.ErrorBody;
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.Connectivity;
import com.app.shineclean.utils.RecyclerItemClickListener;
import com.app.shineclean.utils.SPreferences;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements both picker listeners so the date and time pickers opened from onClick report back to
 * onDateSet and onTimeSet on this activity.
 */
public class AddressesActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    Activity mActivity = AddressesActivity.this;
    /**
     * Root layout; every snackbar on this screen is anchored to it.
     */
    @BindView(R.id.rl_base)
    LinearLayout layoutMain;
    @BindView(R.id.ll_address_layout)
    LinearLayout ll_address_layout;
    @BindView(R.id.rvAddress)
    RecyclerView rvAddress;
    @BindView(R.id.btnAddAddress)
    AppCompatButton btnAddAddress;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtToolbarTitle)
    TextView txtToolbarTitle;
    @BindView(R.id.btnBack)
    ImageButton btnBack;
    @BindView(R.id.txtNoData)
    TextView txtNoData;
    @BindView(R.id.ivNext)
    ImageView ivNext;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy, which clears the bound
     * view fields; the null checks in onFailure depend on that.
     */
    Unbinder unbinder;
    @BindView(R.id.txtDropOff)
    TextView txtDropOff;
    @BindView(R.id.txtPickup)
    TextView txtPickup;
    @BindView(R.id.txtDate)
    TextView txtDate;
    @BindView(R.id.txtTime)
    TextView txtTime;
    /**
     * Source of the language, buffer minutes, time-slot flag, access token and email read
     * throughout; its getters return strings, so the time-slot flag is compared with the text
     * "false".
     */
    SPreferences preferences = new SPreferences();
    /**
     * Grid adapter for the address list, created on the first response and created again whenever
     * the server returns an empty list. The next button reads its selected position, where -1
     * means no row is chosen.
     */
    AddressNewAdapter adapter;
    /**
     * Address list after a load, with an optional pending address from CommonUtils.addressTemp and
     * a blank Datum appended at the end; onClick(int), the grid adapter and the selection dialog
     * all index into this same object.
     */
    private AddressResponse addressResponse;
    /**
     * Mode handed to the adapters and checked in onClick(int): "yes" moves on to
     * ScheduleServiceActivity, "yupp" returns to the previous screen, and any other value makes a
     * row click there do nothing. It stays "yes" unless the intent carries creatingBooking.
     */
    String from = "yes";
    /**
     * Most recent address request; every getAddresses call overwrites it, and onDestroy cancels
     * only this one.
     */
    Call<AddressResponse> getAddress;
    /**
     * bookingDate is a yyyy-MM-dd style string and bookingTime is the displayed 12-hour text, such
     * as "03:45 PM". onCreate seeds both, onDateSet, onTimeSet and the slot dialog's OK button
     * replace them, and the next button reads the hour from the first two characters of
     * bookingTime and the minutes from index 3 and 4.
     */
    String bookingDate = null, bookingTime = null;
    /**
     * Lead time in milliseconds between now and the earliest default booking; set in onCreate and
     * used again as the time picker's starting point.
     */
    long bufferTime = 0L;
    /**
     * Holds the moment the activity object was built; onCreate moves it forward by the whole
     * buffer hours, and the date picker takes its initial year, month and day from it.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * Sets the layout direction, layout and bindings, then derives the default booking date and
     * time before the first address load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeLang(mActivity);
        // The layout direction follows the default locale's language, so Arabic mirrors the whole
        // window right-to-left and every other language is left-to-right.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar"))
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        else
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        changeStatusBarColor(R.color.colorPrimary);


        // The layout must be set before ButterKnife.bind; every @BindView field stays null until
        // then, and the toolbar and text calls below need them.
        setContentView(R.layout.acttivity_addresses);
        unbinder = ButterKnife.bind(this);

        try {
            // Analytics sits in its own try so a logging failure does not stop the rest of setup;
            // a null email is logged as the text "null" because of the string concatenation.
            logFirebaseEvents("ADDRESS_SELECTION_SCREEN", preferences.getEmail(mActivity) + "", "SCREEN_OPENED");
        } catch (Exception e) {
            e.printStackTrace();
        }

        setSupportActionBar(toolbar);
        txtToolbarTitle.setText(getString(R.string.saved_address_screen));

        progressBar.setVisibility(View.GONE);

        // English and Arabic pick opposite animations for the back and next buttons; any other
        // stored language leaves both as they are.
        if (preferences.getLanguage(mActivity).equalsIgnoreCase("English")) {
            animateCollapse(btnBack);
            animateCollapse(ivNext);

        } else if (preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")) {
            animateExpand(btnBack);
            animateExpand(ivNext);
        }

        // A caller can override the default "yes" mode; the from field lists what each value does.
        if (getIntent().hasExtra("creatingBooking")) {
            from = getIntent().getStringExtra("creatingBooking");
        }

        // Display patterns for the date and time text; with Arabic selected the same patterns are
        // used with the Arabic locale for month names and day-period text.
        SimpleDateFormat df = new SimpleDateFormat("dd MMMM, yyyy", Locale.ENGLISH);
        SimpleDateFormat stf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        if(preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")){
            df = new SimpleDateFormat("dd MMMM, yyyy", new Locale("ar"));
            stf = new SimpleDateFormat("hh:mm a", new Locale("ar"));
        }

        // The stored value is in minutes; 15 is added and the sum converted to milliseconds. A
        // stored "90" gives (90 + 15) * 60 * 1000 = 6,300,000 ms, the same figure used when
        // nothing is stored.
        if (preferences.getBufferTime(mActivity) == null || preferences.getBufferTime(mActivity).equalsIgnoreCase("")) {
            bufferTime = 6300000L;
        } else {
            bufferTime = Long.parseLong(preferences.getBufferTime(mActivity)) + 15L;
            bufferTime = bufferTime * 60L * 1000L;
        }

        // Whole hours of the buffer (integer division)
        double hours = bufferTime / 3600000L;
        // With 6,300,000 ms, hours is 1.0, so firstPart is 1, secondPart is 0 and minute is 0.
        // Because hours holds a whole number after the long division, minute comes out as 0 for
        // every buffer.
        int firstPart = (int) hours;
        double secondPart = hours * 10.0 - firstPart * 10;
        int minute = (int) ((secondPart) * 60.0 / 10.0);
        // The calendar field keeps now plus the whole buffer hours. The date picker's initial date
        // is read from it, and so is bookingDate before 22:00.
        calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + firstPart);
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + minute);

        // The time text uses the full buffer, minutes included. At 14:10 with 6,300,000 ms the
        // text shows 03:55 PM, while the calendar field holds 15:10.
        Date date = new Date(System.currentTimeMillis() + bufferTime);
        txtDate.setTextLocale(new Locale("en"));

        // From 22:00 on, the shown date is tomorrow whatever the buffer, because calObj advances
        // only the day. Before 22:00 the date comes from the buffered calendar field, which may
        // itself have rolled past midnight.
        Calendar calObj = Calendar.getInstance();
        int hour = calObj.get(Calendar.HOUR_OF_DAY);
        if (hour >= 22) {
            calObj.add(Calendar.DAY_OF_YEAR, 1);
            txtDate.setText(df.format(calObj.getTime()));
        } else {
            txtDate.setText(df.format(calendar.getTime()));
        }

        // Without time slots, the shown time is now plus the full buffer. With time slots, it is
        // also now plus the full buffer.
        if (preferences.getIsTimeSlot(mActivity).equalsIgnoreCase("false")) {
            txtTime.setTextLocale(new Locale("en"));
            txtTime.setText(stf.format(date));
        } else {
            txtTime.setTextLocale(new Locale("en"));
            Calendar c = Calendar.getInstance();
            SimpleDateFormat stfEN = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            SimpleDateFormat stfAR = stfEN;
            if(preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")) {
                stfAR = new SimpleDateFormat("hh:mm a", new Locale("ar"));
            }
            txtTime.setText(stfAR.format(date));
        }

        // bookingDate comes from the same branch as the displayed date, so the value matches the
        // text. The next button needs it non-empty, and getNextDayTimeSet parses it as yyyy-MM-dd.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        if(preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")) {
            sdf = new SimpleDateFormat("yyyy-MM-dd", new Locale("ar"));
        }
        bookingDate = sdf.format(hour >= 22 ? calObj.getTime() : calendar.getTime());
        // bookingTime is read back from the text view instead of being formatted again, so it
        // carries exactly what the user sees, including the day-period text of the chosen
        // language.
        bookingTime = txtTime.getText().toString();

        // Address loading starts only after the booking defaults are in place.
        initRecycler();
    }

    /**
     * Sets up a two-column grid and starts the first load with the progress indicator shown; the
     * response callback hides it again. With the item animator off, refreshes through
     * notifyItemRangeChanged run without change animations.
     */
    private void initRecycler() {
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);

        rvAddress.setLayoutManager(layoutManager);
        rvAddress.setItemAnimator(null);

        showProgress(mActivity);
        getAddresses();
    }

    /**
     * Reloads the addresses each time the screen comes back, so an address added in
     * AddAddressActivity shows up without a manual refresh. rvAddress is bound by onCreate, so on
     * first launch this sends a second request right after onCreate's, and getAddress then refers
     * to the later one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (rvAddress != null)
            getAddresses();
        else
            initRecycler();
    }

    /**
     * Click handler bound by ButterKnife for the add button, the pickup and drop-off fields, the
     * date and time fields and the two toolbar buttons.
     */
    @OnClick({R.id.btnAddAddress, R.id.txtPickup, R.id.txtDropOff, R.id.txtDate, R.id.txtTime, R.id.ivNext, R.id.btnBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAddAddress:
                // from is null only when the caller put a null creatingBooking extra; the add
                // screen always receives "yes".
                if (from != null) {
                    Intent intent = new Intent(this, AddAddressActivity.class);
                    intent.putExtra("creatingBooking", "yes");
                    startActivity(intent);
                }
                break;
            case R.id.txtDate:
                // The picker opens on the calendar field's date rather than on txtDate, so a date
                // picked earlier is not its starting point.
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                Calendar c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR_OF_DAY);
                // From 22:00 on, while the calendar is still on today, the picker opens on the day
                // after the calendar's day, in line with the date onCreate shows after 22:00.
                if (hour >= 22 && calendar.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR))
                    day = calendar.get(Calendar.DAY_OF_MONTH)+1;

                // The default locale and base resources are switched for the picker's lifetime so
                // it renders in the app language. The dismiss listener undoes this from the stored
                // language, with null, empty or English mapping to en and anything else to ar.
                String languageToLoad = "en";
                Locale locale = new Locale(languageToLoad);
                if (preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")) {
                    locale = new Locale("ar");
                }
                Locale.setDefault(locale);
                DatePickerDialog dialog = new DatePickerDialog(mActivity, this, year, month, day);
                // The minimum is the current moment, so earlier days are disabled while today
                // stays selectable.
                dialog.getDatePicker().setMinDate(System.currentTimeMillis());

                dialog.show();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        String languageToLoad = sPreferences.getLanguage(getBaseContext()) == null
                                || sPreferences.getLanguage(getBaseContext()).equalsIgnoreCase("")
                                || sPreferences.getLanguage(getBaseContext()).equalsIgnoreCase("English")
                                ? "en" : "ar";
                        Locale locale = new Locale(languageToLoad);
                        Locale.setDefault(locale);
                        Configuration config = new Configuration();
                        config.locale = locale;
                        getBaseContext().getResources().updateConfiguration(config,
                                getBaseContext().getResources().getDisplayMetrics());
                    }
                });

                Configuration config = new Configuration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config,
                        getBaseContext().getResources().getDisplayMetrics());
                break;
            // openAddressSelectionDialog treats 1 as pickup and any other value, here 2, as
            // drop-off.
            case R.id.txtDropOff:
                openAddressSelectionDialog(2);
                break;
            case R.id.txtPickup:
                openAddressSelectionDialog(1);
                break;


            // With the time-slot flag at "false" a free time picker is used and onTimeSet checks
            // the result; otherwise the half-hour slot list for bookingDate is shown.
            case R.id.txtTime:
                if (preferences.getIsTimeSlot(mActivity).equalsIgnoreCase("false")) {
                    // The picker starts at now plus the full buffer, read through Date's hour and
                    // minute getters in the default time zone, and shows a 12-hour clock.
                    Date date = new Date(System.currentTimeMillis() + bufferTime);
                    int hourOfDay = date.getHours();
                    int minute = date.getMinutes();

                    // This picker forces English whatever the stored language; dismissing it
                    // restores the stored language by the same rule as the date picker.
                    languageToLoad = "en";
                    locale = new Locale(languageToLoad);
                    Locale.setDefault(locale);
                    final TimePickerDialog timePickerDialog = new TimePickerDialog(
                            mActivity, this, hourOfDay, minute, false);
                    timePickerDialog.show();
                    timePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            timePickerDialog.dismiss();
                            String languageToLoad = sPreferences.getLanguage(getBaseContext()) == null
                                    || sPreferences.getLanguage(getBaseContext()).equalsIgnoreCase("")
                                    || sPreferences.getLanguage(getBaseContext()).equalsIgnoreCase("English")
                                    ? "en" : "ar";
                            Locale locale = new Locale(languageToLoad);
                            Locale.setDefault(locale);
                            Configuration config = new Configuration();
                            config.locale = locale;
                            getBaseContext().getResources().updateConfiguration(config,
                                    getBaseContext().getResources().getDisplayMetrics());
                        }
                    });

                    Configuration config2 = new Configuration();
                    config2.locale = locale;
                    getBaseContext().getResources().updateConfiguration(config2,
                            getBaseContext().getResources().getDisplayMetrics());
                    break;
                } else {
                    showTimeSlotDialog(bookingDate);
                }
                break;
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.ivNext:
                // When offline, the tap shows the no-connection snackbar and never starts the next
                // screen.
                if (Connectivity.isConnected(mActivity)) {
                    // These time checks repeat the ones in onTimeSet because bookingTime can also
                    // come from onCreate's default or from a slot, which onTimeSet never sees.
                    if (adapter != null && adapter.getSelectedPosition() != -1) {
                        // bookingTime has to start with a two-digit hour, a separator and
                        // two-digit minutes, as the formats in this activity produce; "09:30 AM"
                        // gives 9 and 30.
                        int bookingTimeHour = Integer.parseInt(bookingTime.substring(0, 2));
                        int bookingTimeMin = Integer.parseInt(bookingTime.substring(3, 5));

                        // Operating hours are 08:00 AM to 10:00 PM
                        if (bookingTime.contains(getString(R.string.AM))) {
                            // Under the AM marker, hours 1 to 7 and 12 (the midnight hour) are
                            // refused: "12:15 AM" and "07:59 AM" fail, "08:00 AM" passes.
                            if (bookingTimeHour < 8 || bookingTimeHour == 12) {
                                CommonUtils.showSnackBar(layoutMain, mActivity, getString(R.string.our_operating_time_are_between_this_to_this));
                                return;
                            }
                        } else if (bookingTime.contains(getString(R.string.PM))) {
                            // Under PM, 10 passes only at :00 and 11 is refused, while 12 (noon)
                            // and 1 to 9 pass: "10:00 PM" passes and "10:05 PM" fails. A text with
                            // neither marker skips these checks.
                            if (bookingTimeHour == 10 && bookingTimeMin > 0) {
                                CommonUtils.showSnackBar(layoutMain, mActivity, getString(R.string.our_operating_time_are_between_this_to_this));
                                return;
                            } else if (bookingTimeHour > 10 && bookingTimeHour < 12) {
                                CommonUtils.showSnackBar(layoutMain, mActivity, getString(R.string.our_operating_time_are_between_this_to_this));
                                return;
                            }
                        }

                        // Date and time reach the next screen through static CommonUtils fields;
                        // only the location name and type from this screen's own intent are
                        // forwarded as extras.
                        if (bookingDate != null && bookingTime != null && !bookingDate.equalsIgnoreCase("") && !bookingTime.equalsIgnoreCase("")) {
                            CommonUtils.bookingDate = bookingDate;
                            CommonUtils.bookingTime = bookingTime;
                            Intent intent = new Intent(mActivity, ServiceSummeryActivity.class);
                            intent.putExtra("locationName", getIntent().getStringExtra("locationName"));
                            intent.putExtra("locationType", getIntent().getStringExtra("locationType"));
                            startActivity(intent);
                        }
                    } else {
                        CommonUtils.showSnackBar(layoutMain, mActivity, mActivity.getResources().getString(R.string.please_select_address_before_going_ahead));
                    }
                }else {
                    CommonUtils.showSnackBarInternet(layoutMain, mActivity, getString(R.string.no_internet_connection));
                }
                break;
        }
    }

    /**
     * Fetches the user's addresses with the stored access token and fills addressResponse and the
     * grid. On a non-empty body a blank Datum from the no-argument constructor is appended last,
     * after a pending CommonUtils.addressTemp entry when one exists. openAddressSelectionDialog
     * treats rows whose id is null as the add-address entry.
     */
    private void getAddresses() {
        try {
            getAddress = RestClient.getApiInterface().getAddress(preferences.getAccessToken(mActivity));
            getAddress.enqueue(new Callback<AddressResponse>() {
                @Override
                public void onResponse(Call<AddressResponse> call, Response<AddressResponse> response) {
                    // The indicator is hidden first so that every response path, success or error,
                    // clears it.
                    hideProgress();
                    if (response.body() != null) {
                        if (response.body().getData().size() > 0) {
                            // With an adapter already attached, the data list is swapped inside
                            // the existing response object and the whole range refreshed, so no
                            // new adapter is created.
                            if (addressResponse != null) {
                                try {
                                    addressResponse.setData(response.body().getData());

                                    if (CommonUtils.addressTemp != null && !CommonUtils.addressTemp.isEmpty()) {
                                        addressResponse.getData().add(CommonUtils.addressTemp.get(0));
                                    }

                                    Datum datum = new Datum();
                                    addressResponse.getData().add(datum);
                                    adapter.notifyItemRangeChanged(0, addressResponse.getData().size());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    addressResponse = response.body();

                                    if (CommonUtils.addressTemp != null && !CommonUtils.addressTemp.isEmpty()) {
                                        addressResponse.getData().add(CommonUtils.addressTemp.get(0));
                                    }

                                    Datum datum = new Datum();
                                    addressResponse.getData().add(datum);
                                    adapter = new AddressNewAdapter(mActivity, addressResponse, from);
                                    rvAddress.setAdapter(adapter);
                                    rvAddress.setVisibility(View.VISIBLE);
                                    txtNoData.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                addressResponse = response.body();

                                if (CommonUtils.addressTemp != null && !CommonUtils.addressTemp.isEmpty()) {
                                    addressResponse.getData().add(CommonUtils.addressTemp.get(0));
                                }

                                Datum datum = new Datum();
                                addressResponse.getData().add(datum);
                                adapter = new AddressNewAdapter(mActivity, addressResponse, from);
                                rvAddress.setAdapter(adapter);
                                rvAddress.setVisibility(View.VISIBLE);
                                txtNoData.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        // A null body means an HTTP error, and the error JSON decides the
                        // reaction. Any failure to read or parse it, including a missing error or
                        // status field, falls back to the generic message with retry.
                        rvAddress.setVisibility(View.GONE);
                        txtNoData.setVisibility(View.VISIBLE);

                        Gson gson = new Gson();
                        try {
                        ErrorBody errorBody = gson.fromJson(response.errorBody().charStream(), ErrorBody.class);
                        // Unauthorized or Payment Required leads to the session-expiry dialog.
                        // Status 409 shows a non-cancelable dialog whose only button calls
                        // CommonUtils.openPlayStoreIntent, and any other error shows the server
                        // message with retry.
                        if (errorBody.getError().equalsIgnoreCase("Unauthorized") || errorBody.getError().equalsIgnoreCase("Payment Required")) {
                            CommonUtils.sessionExpireDialog(mActivity, errorBody.getMessage());
                        } else if (errorBody.getStatusCode().intValue() == 409) {
                            try {
                                ErrorDialog.with(mActivity).setMessage(errorBody.getMessage())
                                        .setOptionPositive(getString(R.string.update))
                                        .hideOptionNegative()
                                        .setCancelable(false)
                                        .setCallback(new ErrorDialog.OnActionPerformed() {
                                            @Override
                                            public void positive() {
                                                CommonUtils.openPlayStoreIntent(mActivity);

                                            }

                                            @Override
                                            public void negative() {
                                            }
                                        }).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showError(errorBody.getMessage());
                        }
                        } catch (Exception e) {
                            showError(getString(R.string.some_error_occurred));
                        }
                    }
                }

                @Override
                public void onFailure(Call<AddressResponse> call, Throwable t) {

                    if (rvAddress != null)
                        rvAddress.setVisibility(View.GONE);
                    if (txtNoData != null)
                        txtNoData.setVisibility(View.VISIBLE);
                    if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof SocketTimeoutException || t instanceof SSLException) {
                        showError(getString(R.string.no_internet_connection));
                    } else {
                        showError(getString(R.string.some_error_occurred));
                    }
                }
            });

        } catch (Exception e) {
            // If building or enqueueing the call throws, no callback will run, so the indicator is
            // hidden here and the empty state shown.
            e.printStackTrace();
            hideProgress();
            rvAddress.setVisibility(View.GONE);
            txtNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Non-cancelable error dialog. Retry shows the progress indicator again and repeats
     * getAddresses; cancel only closes it and leaves the empty state on screen.
     */
    private void showError(String message) {
        try {
            ErrorDialog.with(mActivity)
                    .setMessage(message)
                    .setOptionPositive(getString(R.string.retry))
                    .setOptionNegative(getString(R.string.cancel))
                    .setCancelable(false)
                    .setCallback(new ErrorDialog.OnActionPerformed() {
                        @Override
                        public void positive() {
                            showProgress(mActivity);
                            getAddresses();
                        }

                        @Override
                        public void negative() {
                        }
                    }).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Short snackbar on layoutMain with a red action colour and recoloured message text; any
     * failure in the view lookup or display is caught and printed.
     */
    private void showErrorSecond(String message) {
        Snackbar snackBar;
        try {
            snackBar = Snackbar.make(layoutMain, message, Snackbar.LENGTH_SHORT);
            snackBar.setActionTextColor(Color.RED);
            View snackView = snackBar.getView();
            TextView textView = (TextView) snackView.findViewById(R.id.snackbar_text);
            textView.setTextColor(getResources().getColor(R.color.cyanea_primary_reference));
            snackBar.show();

        } catch (Exception exr) {
            exr.printStackTrace();
        }
    }

    /**
     * isExecuted becomes true once enqueue has run, so a request still in flight is cancelled
     * here. Retrofit then reports it through onFailure, which is why that path null-checks the
     * views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        if (getAddress != null && getAddress.isExecuted())
            getAddress.cancel();
    }


    /**
     * Row handler taking a position in addressResponse. Both accepted modes copy the address into
     * the static CommonUtils pickup fields and join its non-empty parts, each followed by ", ", in
     * the order block, street, house, city, country, postal code, then the address name. Block
     * "3", street "Street 5", empty house, city "CityA", country "CountryB", empty postal code and
     * name "Home" give "3, Street 5, CityA, CountryB, Home".
     */
    public void onClick(int position) {
        if (from != null && from.equalsIgnoreCase("yes")) {
            try {
                // Failures such as an out-of-range position are caught and printed; any fields
                // written before the failure stay set.
                CommonUtils.addressId = addressResponse.getData().get(position).getId();

                // No address extras are attached to this intent; the address travels only through
                // the CommonUtils fields written below, so they must be complete before
                // startActivity.
                Intent intent = new Intent(mActivity, ScheduleServiceActivity.class);

                CommonUtils.locationType = addressResponse.getData().get(position).getAddressType();
                String houseNumber = "";
                String streetName = "";
                if (addressResponse.getData().get(position).getHouseNo() != null && !addressResponse.getData().get(position).getHouseNo().equalsIgnoreCase(""))
                    houseNumber = addressResponse.getData().get(position).getHouseNo() + ", ";
                if (addressResponse.getData().get(position).getStreetName() != null && !addressResponse.getData().get(position).getStreetName().equalsIgnoreCase(""))
                    streetName = addressResponse.getData().get(position).getStreetName() + ", ";

                String blockNumber = "";
                if (addressResponse.getData().get(position).getBlockNo() != null && !addressResponse.getData().get(position).getBlockNo().equalsIgnoreCase(""))
                    blockNumber = addressResponse.getData().get(position).getBlockNo() + ", ";

                String cityName = "";
                if (addressResponse.getData().get(position).getCity() != null && !addressResponse.getData().get(position).getCity().equalsIgnoreCase(""))
                    cityName = addressResponse.getData().get(position).getCity() + ", ";

                String countryName = "";
                if (addressResponse.getData().get(position).getCountry() != null && !addressResponse.getData().get(position).getCountry().equalsIgnoreCase(""))
                    countryName = addressResponse.getData().get(position).getCountry() + ", ";

                String postalCode = "";
                if (addressResponse.getData().get(position).getPostalCode() != null && !addressResponse.getData().get(position).getPostalCode().equalsIgnoreCase(""))
                    postalCode = addressResponse.getData().get(position).getPostalCode() + ", ";

                String addressName = addressResponse.getData().get(position).getAddressName();

                CommonUtils.locationName = blockNumber + streetName + houseNumber + cityName + countryName + postalCode + addressName;
                CommonUtils.landmark = addressResponse.getData().get(position).getLandmark();
                CommonUtils.city = addressResponse.getData().get(position).getCity();
                CommonUtils.state = addressResponse.getData().get(position).getState();
                CommonUtils.country = addressResponse.getData().get(position).getCountry();
                CommonUtils.postalCode = addressResponse.getData().get(position).getPostalCode();

                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // "yupp" mode copies the address the same way but returns to the previous screen instead
        // of moving forward, leaving the choice in CommonUtils.
        if (from != null && from.equalsIgnoreCase("yupp")) {
            try {
                CommonUtils.addressId = addressResponse.getData().get(position).getId();
                CommonUtils.locationType = addressResponse.getData().get(position).getAddressType();
                String houseNumber = "";
                String streetName = "";
                if (addressResponse.getData().get(position).getHouseNo() != null && !addressResponse.getData().get(position).getHouseNo().equalsIgnoreCase(""))
                    houseNumber = addressResponse.getData().get(position).getHouseNo() + ", ";
                if (addressResponse.getData().get(position).getStreetName() != null && !addressResponse.getData().get(position).getStreetName().equalsIgnoreCase(""))
                    streetName = addressResponse.getData().get(position).getStreetName() + ", ";

                String blockNumber = "";
                if (addressResponse.getData().get(position).getBlockNo() != null && !addressResponse.getData().get(position).getBlockNo().equalsIgnoreCase(""))
                    blockNumber = addressResponse.getData().get(position).getBlockNo() + ", ";

                String cityName = "";
                if (addressResponse.getData().get(position).getCity() != null && !addressResponse.getData().get(position).getCity().equalsIgnoreCase(""))
                    cityName = addressResponse.getData().get(position).getCity() + ", ";

                String countryName = "";
                if (addressResponse.getData().get(position).getCountry() != null && !addressResponse.getData().get(position).getCountry().equalsIgnoreCase(""))
                    countryName = addressResponse.getData().get(position).getCountry() + ", ";

                String postalCode = "";
                if (addressResponse.getData().get(position).getPostalCode() != null && !addressResponse.getData().get(position).getPostalCode().equalsIgnoreCase(""))
                    postalCode = addressResponse.getData().get(position).getPostalCode() + ", ";

                String addressName = addressResponse.getData().get(position).getAddressName();

                CommonUtils.locationName = blockNumber + streetName + houseNumber + cityName + countryName + postalCode + addressName;
                CommonUtils.landmark = addressResponse.getData().get(position).getLandmark();
                CommonUtils.city = addressResponse.getData().get(position).getCity();
                CommonUtils.state = addressResponse.getData().get(position).getState();
                CommonUtils.country = addressResponse.getData().get(position).getCountry();
                CommonUtils.postalCode = addressResponse.getData().get(position).getPostalCode();

                onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Date picker callback. monthOfYear is zero-based, so the switch maps 0 to 11 onto English
     * short month names; the default branch is never reached with a picker's values.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        String month = "";
        switch (monthOfYear) {
            case 0:
                month = "Jan";
                break;
            case 1:
                month = "Feb";
                break;
            case 2:
                month = "Mar";
                break;
            case 3:
                month = "Apr";
                break;
            case 4:
                month = "May";
                break;
            case 5:
                month = "Jun";
                break;
            case 6:
                month = "Jul";
                break;
            case 7:
                month = "Aug";
                break;
            case 8:
                month = "Sep";
                break;
            case 9:
                month = "Oct";
                break;
            case 10:
                month = "Nov";
                break;
            case 11:
                month = "Dec";
                break;
            default:
                month = monthOfYear + "1";
                break;
        }

        // bookingDate is built without zero padding, so month index 2 and day 5 give a value
        // ending in "-3-5". SimpleDateFormat ignores the pattern's letter count when parsing
        // numbers separated by other characters, so later yyyy-MM-dd parses still accept it. Only
        // bookingDate and txtDate change; bookingTime and the calendar field keep their values.
        bookingDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        // Arabic display uses a round trip: text such as "5 Mar, <year>" is parsed with the
        // English "dd MMMM, yyyy" pattern, which accepts short month names when parsing, then
        // formatted with Arabic month names. English shows the day unpadded with the short month,
        // unlike onCreate's two-digit day and full month name.
        if(preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")) {
            String mDate = dayOfMonth + " " + month + ", " + year;

            SimpleDateFormat formatter;
            formatter = new SimpleDateFormat("dd MMMM, yyyy", new Locale("ar"));
            try {
                Date date = new SimpleDateFormat("dd MMMM, yyyy", Locale.ENGLISH).parse(mDate);
                txtDate.setText("" + formatter.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else {
            txtDate.setText(dayOfMonth + " " + month + ", " + year);
        }

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
    }

    /**
     * Time picker callback for the free-time mode. It restores the app locale first, since the
     * picker was opened with English forced, then checks the chosen time against now plus the
     * buffer and the operating window before writing txtTime and bookingTime.
     */
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // mTime joins bookingDate with unpadded 24-hour values; hour 14 and minute 5 give
        // "<bookingDate> 14:5", which the parse below accepts.
        String mTime = bookingDate + " " + hourOfDay + ":" + minute;

        // Same mapping as the dismiss listeners: null, empty or English selects en, anything else
        // ar.
        String languageToLoad = sPreferences.getLanguage(getBaseContext()) == null
                || sPreferences.getLanguage(getBaseContext()).equalsIgnoreCase("")
                || sPreferences.getLanguage(getBaseContext()).equalsIgnoreCase("English")
                ? "en" : "ar";
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());


        // In Arabic the parser uses the Arabic locale with the same numeric pattern.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        if(preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")){
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", new Locale("ar"));
        }
        try {
            Date date = formatter.parse(mTime);
            // This buffer is the stored minutes without the 15 added in onCreate: a stored "90"
            // gives 5,400,000 ms here but 6,300,000 ms for bufferTime. With nothing stored, both
            // use 6,300,000 ms.
            long buffTime = 6300000L;
            if (preferences.getBufferTime(mActivity) == null || preferences.getBufferTime(mActivity).equalsIgnoreCase("")) {
                buffTime = 6300000L;
            } else {
                buffTime = Long.parseLong(preferences.getBufferTime(mActivity));
                buffTime = buffTime * 60L * 1000L;
            }
            // A time before now plus the buffer is refused with a message built from the buffer
            // length, and txtTime and bookingTime are left unchanged.
            if (date.before(new Date(System.currentTimeMillis() + buffTime))) {
                double hours;
                // This turns the buffer into hours and minutes for the message. The default gives
                // 1.75 hours, so wholeHours is 1 and remainingMinutes is (17.5 - 10) * 60 / 10
                // = 45. A stored "90" gives 1.5 hours, which is 1 hour and 30 minutes.
                if (preferences.getBufferTime(mActivity) == null || preferences.getBufferTime(mActivity).equalsIgnoreCase(""))
                    hours = 1.75;
                else
                    hours = Double.parseDouble(preferences.getBufferTime(mActivity)) / 60.0;

                int wholeHours = (int) hours;
                hours = (hours * 10);
                double wholeHoursTimesTen = wholeHours * 10;
                int remainingMinutes = (int) ((hours - wholeHoursTimesTen) * 60 / 10);
                // If the buffer works out to 0 hours and 0 minutes no message is shown, though a
                // time before now is still refused.
                if (wholeHours > 0 && remainingMinutes == 0) {
                    CommonUtils.showSnackBar(layoutMain, mActivity, mActivity.getResources().getString(R.string.there_should_be_buffer) + " " + wholeHours + " " + mActivity.getResources().getString(R.string.hrs_for_creation));
                } else if (wholeHours == 0 && remainingMinutes > 0) {
                    CommonUtils.showSnackBar(layoutMain, mActivity, mActivity.getResources().getString(R.string.there_should_be_buffer) + " " + remainingMinutes + " " + mActivity.getResources().getString(R.string.mins_for_creation));
                } else if (wholeHours > 0 && remainingMinutes > 0) {
                    CommonUtils.showSnackBar(layoutMain, mActivity, mActivity.getResources().getString(R.string.there_should_be_buffer) + " " + wholeHours + " " + mActivity.getResources().getString(R.string.hours) + " " + remainingMinutes + " " + mActivity.getResources().getString(R.string.mins_for_creation));
                }
            } else {
                // Operating hours are 08:00 AM to 10:00 PM
                if (hourOfDay > 12) {
                    // Trace: 14:05 gives hour12 2 and "02:05 PM"; 22:00 gives "10:00 PM"; 22:01
                    // and any hour from 23 show the operating-hours message and leave txtTime
                    // unchanged.
                    int hour12 = hourOfDay - 12;
                    if (hour12 <= 10) {
                        if (hour12 < 10) {
                            if (minute < 10) {
                                txtTime.setTextLocale(locale);
                                txtTime.setText("0" + hour12 + ":0" + minute + " " + getString(R.string.PM));
                            } else {
                                txtTime.setTextLocale(locale);
                                txtTime.setText("0" + hour12 + ":" + minute + " " + getString(R.string.PM));
                            }
                        } else {
                            // The non-short-circuit & on two booleans evaluates both sides and
                            // gives the same result as && here.
                            if (hour12 == 10 & minute > 0) {
                                CommonUtils.showSnackBar(layoutMain, mActivity, getString(R.string.our_operating_time_are_between_this_to_this));
                            } else if (minute < 10) {
                                txtTime.setTextLocale(locale);
                                txtTime.setText(hour12 + ":0" + minute + " " + getString(R.string.PM));
                            } else {
                                txtTime.setTextLocale(locale);
                                txtTime.setText(hour12 + ":" + minute + " " + getString(R.string.PM));
                            }
                        }
                    } else {
                        CommonUtils.showSnackBar(layoutMain, mActivity, getString(R.string.our_operating_time_are_between_this_to_this));
                    }
                } else if (hourOfDay == 12) {
                    // The noon hour gets the PM marker and no leading zero, since 12 already has
                    // two digits.
                    if (minute < 10) {
                        txtTime.setTextLocale(locale);
                        txtTime.setText(hourOfDay + ":0" + minute + " " + getString(R.string.PM));
                    } else {
                        txtTime.setTextLocale(locale);
                        txtTime.setText(hourOfDay + ":" + minute + " " + getString(R.string.PM));
                    }
                } else {
                    // Hours 0 to 7 are refused; 8 and 9 get a leading zero, so 08:30 gives "08:30
                    // AM", while 10 and 11 are written as they are.
                    if (hourOfDay < 10) {
                        if (hourOfDay < 8) {
                            CommonUtils.showSnackBar(layoutMain, mActivity, getString(R.string.our_operating_time_are_between_this_to_this));
                        } else {
                            if (minute < 10) {
                                txtTime.setTextLocale(locale);
                                txtTime.setText("0" + hourOfDay + ":0" + minute + " " + getString(R.string.AM));
                            } else {
                                txtTime.setTextLocale(locale);
                                txtTime.setText("0" + hourOfDay + ":" + minute + " " + getString(R.string.AM));
                            }
                        }
                    } else {
                        if (minute < 10) {
                            txtTime.setTextLocale(locale);
                            txtTime.setText(hourOfDay + ":0" + minute + " " + getString(R.string.AM));
                        } else {
                            txtTime.setTextLocale(locale);
                            txtTime.setText(hourOfDay + ":" + minute + " " + getString(R.string.AM));
                        }
                    }
                }
                // This also runs after a refusal; txtTime then still holds its earlier text, so
                // bookingTime keeps the last accepted time.
                bookingTime = txtTime.getText().toString();
            }

        } catch (ParseException e) {
            // A parse failure leaves both txtTime and bookingTime as they were.
            e.printStackTrace();
        }
    }

    /**
     * Shows the half-hour slots for the booking day in a non-cancelable dialog whose heading
     * previews the tapped slot. Only OK copies the heading into txtTime and bookingTime; Cancel
     * leaves both unchanged. The slot list comes from getNextDayTimeSet, which works from the
     * bookingDate field.
     */
    public void showTimeSlotDialog(String date) {
        Dialog dialog = new Dialog(mActivity, R.style.Theme_AppCompat_DayNight_DialogWhenLarge);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_timeslot_selection_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_heading = dialog.findViewById(R.id.tv_heading);
        RecyclerView rv_timeslots = dialog.findViewById(R.id.rv_timeslots);

        List<String> time_List = getNextDayTimeSet(date);

        // The heading starts on the first slot, so OK without a tap takes the earliest time. Its
        // last two characters are shown at half size; slot strings come from the "hh:mm a"
        // pattern, so they are longer than two characters.
        SpannableString s = new SpannableString(time_List.get(0));
        s.setSpan(new RelativeSizeSpan(0.5f), s.length() - 2, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_heading.setText(s);


        // Horizontal grid with six rows, so slots fill column by column, six per column.
        rv_timeslots.setLayoutManager(new GridLayoutManager(mActivity, 6, RecyclerView.HORIZONTAL, false));

        TimeSlotAdapter timeSlotAdapter = new TimeSlotAdapter(mActivity, time_List);
        rv_timeslots.setAdapter(timeSlotAdapter);
        // Tapping the highlighted slot again clears the highlight, but the heading still shows
        // that slot and OK would still use it.
        rv_timeslots.addOnItemTouchListener(new RecyclerItemClickListener(mActivity, (view, position) -> {
            SpannableString s12 = new SpannableString(time_List.get(position));
            s12.setSpan(new RelativeSizeSpan(0.5f), s12.length() - 2, s12.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_heading.setText(s12);

            try {
                if (timeSlotAdapter.isChecked() && timeSlotAdapter.getSelectedPosition() == position) {
                    timeSlotAdapter.setSelectedPosition(-1);
                    timeSlotAdapter.setChecked(false);
                } else {
                    timeSlotAdapter.setSelectedPosition(position);
                    timeSlotAdapter.setChecked(true);
                }
                timeSlotAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));


        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(v -> {
            // toString drops the size span, so txtTime and bookingTime get the plain slot text,
            // such as "02:30 PM".
            txtTime.setText(tv_heading.getText().toString());
            bookingTime = txtTime.getText().toString();
            dialog.dismiss();
        });
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();

    }

    /**
     * Builds the slot labels. For today the start is the next half hour from now, and for tomorrow
     * or later it is 08:30; slots then follow every 30 minutes up to and including 22:00. At 14:10
     * today the list runs 14:30, 15:00 … 22:00; at 14:40 it starts at 15:00; for a later day it
     * has 28 entries from 08:30 to 22:00.
     */
    private ArrayList<String> getNextDayTimeSet(String date) {
        ArrayList<String> arrayList = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        if(preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")){
            format = new SimpleDateFormat("hh:mm a", new Locale("ar"));
        }
        int hour;
        // A local calendar at the current moment, separate from the field of the same name, so
        // building slots never moves the date picker's starting date.
        Calendar calendar = new GregorianCalendar();
        Calendar timeCalendar = Calendar.getInstance();
        hour = calendar.get(Calendar.HOUR_OF_DAY);

        Date mDateCal = null, mDateCalCurrent = null;
        // Both values are parsed at UTC midnight with the same pattern, so the comparison is by
        // calendar day only; tomorrow is formatted and parsed back to drop its time of day.
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        s.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            mDateCal = s.parse(bookingDate);

            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DATE, 1);

            mDateCalCurrent = s.parse(s.format(tomorrow.getTime()));
        } catch (Exception e) {
            Log.i("Exception: ", e.toString());
        }

        // Bookings from tomorrow on start at 08:00
        if (mDateCal.compareTo(mDateCalCurrent) >= 0) {
            // Setting minute 0 makes the rounding below pick 08:30 as the first slot.
            hour = 8;
            calendar.set(Calendar.MINUTE, 0);
        }

        Log.e("hour of day", String.valueOf(hour));

        String firstTime = "";

        // Rounds up to the next half hour: minute 30 or more moves to the next full hour, below 30
        // to half past, so 14:30 exactly starts at 15:00. At 23:30 or later the hour becomes 24,
        // which the lenient calendar turns into the next day's 00:00.
        if (calendar.get(Calendar.MINUTE) >= 30) {
            calendar.set(Calendar.HOUR_OF_DAY, hour + 1);
            calendar.set(Calendar.MINUTE, 0);

            firstTime = format.format(calendar.getTime());
            // The English pattern prints AM and PM, which are replaced by the app's localized
            // marker strings; the next button's checks search for those same strings.
            if (firstTime.contains("AM"))
                firstTime = firstTime.replace("AM", getString(R.string.AM));
            else if (firstTime.contains("PM"))
                firstTime = firstTime.replace("PM", getString(R.string.PM));
            arrayList.add(0, firstTime);
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, 30);

            firstTime = format.format(calendar.getTime());
            if (firstTime.contains("AM"))
                firstTime = firstTime.replace("AM", getString(R.string.AM));
            else if (firstTime.contains("PM"))
                firstTime = firstTime.replace("PM", getString(R.string.PM));
            arrayList.add(0, firstTime);
        }
        calendar.set(Calendar.SECOND, 0);

        // Half-hour slots until 10 PM
        for (int i = 1; i < 29; i++) {
            // The hour is checked before adding, so the last slot added is the first at or past
            // 22:00. With an 08:30 start, i reaches 27 and the limit of 28 extra slots is not hit;
            // a start at 22:00 or later gives a one-item list.
            if (calendar.get(Calendar.HOUR_OF_DAY) >= 22)
                break;
            calendar.add(Calendar.MINUTE, 30);
            calendar.set(Calendar.SECOND, 0);
            Log.e("calendar", String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)));

            String time = format.format(calendar.getTime());
            if (time.contains("AM"))
                time = time.replace("AM", getString(R.string.AM));
            else if (time.contains("PM"))
                time = time.replace("PM", getString(R.string.PM));
            arrayList.add(i, time);

        }
        return arrayList;
    }

    /**
     * Lets the user pick a pickup (position 1) or drop-off (any other value) address from
     * addressResponse in a cancelable dialog. A row with an id copies that address into the
     * matching static CommonUtils fields, fills txtPickup or txtDropOff with the joined name and
     * closes the dialog. A row whose id is null opens AddAddressActivity and leaves the dialog
     * open.
     */
    private void openAddressSelectionDialog(int position) {
        Dialog dialog = new Dialog(mActivity, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_address_selection_layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        ImageView iv_close = dialog.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(v -> {
            dialog.dismiss();
        });

        TextView txtQuestion = dialog.findViewById(R.id.txtQuestion);
        // The prompt is fixed English text rather than a string resource, so it stays English
        // under the Arabic setting.
        txtQuestion.setText("Select "+(position == 1 ? "Pickup Address" : "Dropoff Address"));

        RecyclerView rv_addresses = dialog.findViewById(R.id.rv_addresses);
        rv_addresses.setLayoutManager(new LinearLayoutManager(mActivity));

        // A new adapter is built on each opening from the current addressResponse, so the dialog
        // reflects the latest load.
        AddressAdapter addressAdapter = new AddressAdapter(mActivity, addressResponse, from);
        rv_addresses.setAdapter(addressAdapter);
        rv_addresses.addOnItemTouchListener(new RecyclerItemClickListener(mActivity, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int adapterPosition) {
                if (addressResponse.getData().get(adapterPosition).getId() != null) {
                    // Pickup writes the same CommonUtils fields as onClick(int), so a grid tap and
                    // a pickup choice overwrite each other. The name is joined in the same order:
                    // block, street, house, city, country, postal code, then address name.
                    if (position == 1) {
                        CommonUtils.addressId = addressResponse.getData().get(adapterPosition).getId();
                        CommonUtils.locationType = addressResponse.getData().get(adapterPosition).getAddressType();
                        CommonUtils.landmark = addressResponse.getData().get(adapterPosition).getLandmark();
                        CommonUtils.city = addressResponse.getData().get(adapterPosition).getCity();
                        CommonUtils.state = addressResponse.getData().get(adapterPosition).getState();
                        CommonUtils.country = addressResponse.getData().get(adapterPosition).getCountry();
                        CommonUtils.postalCode = addressResponse.getData().get(adapterPosition).getPostalCode();
                        String houseNumber = "";
                        String streetName = "";
                        if (addressResponse.getData().get(adapterPosition).getHouseNo() != null && !addressResponse.getData().get(adapterPosition).getHouseNo().equalsIgnoreCase(""))
                            houseNumber = addressResponse.getData().get(adapterPosition).getHouseNo() + ", ";
                        if (addressResponse.getData().get(adapterPosition).getStreetName() != null && !addressResponse.getData().get(adapterPosition).getStreetName().equalsIgnoreCase(""))
                            streetName = addressResponse.getData().get(adapterPosition).getStreetName() + ", ";

                        String blockNumber = "";
                        if (addressResponse.getData().get(adapterPosition).getBlockNo() != null && !addressResponse.getData().get(adapterPosition).getBlockNo().equalsIgnoreCase(""))
                            blockNumber = addressResponse.getData().get(adapterPosition).getBlockNo() + ", ";

                        String cityName = "";
                        if (addressResponse.getData().get(adapterPosition).getCity() != null && !addressResponse.getData().get(adapterPosition).getCity().equalsIgnoreCase(""))
                            cityName = addressResponse.getData().get(adapterPosition).getCity() + ", ";

                        String countryName = "";
                        if (addressResponse.getData().get(adapterPosition).getCountry() != null && !addressResponse.getData().get(adapterPosition).getCountry().equalsIgnoreCase(""))
                            countryName = addressResponse.getData().get(adapterPosition).getCountry() + ", ";

                        String postalCode = "";
                        if (addressResponse.getData().get(adapterPosition).getPostalCode() != null && !addressResponse.getData().get(adapterPosition).getPostalCode().equalsIgnoreCase(""))
                            postalCode = addressResponse.getData().get(adapterPosition).getPostalCode() + ", ";

                        String addressName = addressResponse.getData().get(adapterPosition).getAddressName();

                        CommonUtils.locationName = blockNumber + streetName + houseNumber + cityName + countryName + postalCode + addressName;
                        txtPickup.setText(CommonUtils.locationName);
                    } else {
                        // Drop-off goes into the separate dropoff fields, leaving the pickup
                        // values untouched.
                        CommonUtils.dropoffaddressId = addressResponse.getData().get(adapterPosition).getId();
                        CommonUtils.dropofflocationType = addressResponse.getData().get(adapterPosition).getAddressType();
                        CommonUtils.dropofflandmark = addressResponse.getData().get(adapterPosition).getLandmark();
                        CommonUtils.dropoffcity = addressResponse.getData().get(adapterPosition).getCity();
                        CommonUtils.dropoffstate = addressResponse.getData().get(adapterPosition).getState();
                        CommonUtils.dropoffcountry = addressResponse.getData().get(adapterPosition).getCountry();
                        CommonUtils.dropoffpostalCode = addressResponse.getData().get(adapterPosition).getPostalCode();
                        String houseNumber = "";
                        String streetName = "";
                        if (addressResponse.getData().get(adapterPosition).getHouseNo() != null && !addressResponse.getData().get(adapterPosition).getHouseNo().equalsIgnoreCase(""))
                            houseNumber = addressResponse.getData().get(adapterPosition).getHouseNo() + ", ";
                        if (addressResponse.getData().get(adapterPosition).getStreetName() != null && !addressResponse.getData().get(adapterPosition).getStreetName().equalsIgnoreCase(""))
                            streetName = addressResponse.getData().get(adapterPosition).getStreetName() + ", ";

                        String blockNumber = "";
                        if (addressResponse.getData().get(adapterPosition).getBlockNo() != null && !addressResponse.getData().get(adapterPosition).getBlockNo().equalsIgnoreCase(""))
                            blockNumber = addressResponse.getData().get(adapterPosition).getBlockNo() + ", ";

                        String cityName = "";
                        if (addressResponse.getData().get(adapterPosition).getCity() != null && !addressResponse.getData().get(adapterPosition).getCity().equalsIgnoreCase(""))
                            cityName = addressResponse.getData().get(adapterPosition).getCity() + ", ";

                        String countryName = "";
                        if (addressResponse.getData().get(adapterPosition).getCountry() != null && !addressResponse.getData().get(adapterPosition).getCountry().equalsIgnoreCase(""))
                            countryName = addressResponse.getData().get(adapterPosition).getCountry() + ", ";

                        String postalCode = "";
                        if (addressResponse.getData().get(adapterPosition).getPostalCode() != null && !addressResponse.getData().get(adapterPosition).getPostalCode().equalsIgnoreCase(""))
                            postalCode = addressResponse.getData().get(adapterPosition).getPostalCode() + ", ";

                        String addressName = addressResponse.getData().get(adapterPosition).getAddressName();

                        CommonUtils.dropofflocationName = blockNumber + streetName + houseNumber + cityName + countryName + postalCode + addressName;
                        txtDropOff.setText(CommonUtils.dropofflocationName);
                    }
                    // The dialog closes only after an address with an id is chosen.
                    dialog.dismiss();
                } else {
                    // from is null only when the caller passed a null creatingBooking extra; the
                    // add screen always receives "yes".
                    if (from != null) {
                        startActivity(new Intent(mActivity, AddAddressActivity.class).putExtra("creatingBooking", "yes"));
                    }
                }
            }

        }));

        dialog.show();
    }

    /**
     * Returns true only when the date plus a 12-hour time, such as "<date> 09:30 AM", parses and
     * is not before now plus the stored buffer, without onCreate's extra 15 minutes. Input that
     * does not parse returns false.
     */
    private boolean validTime(String date, String time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

        // The English 12-hour pattern needs the time to end in AM or PM for the parse to succeed.
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.ENGLISH);
        try {
            Date datetime = formatter1.parse(
                    date + " " + time);
            long buffTime = 6300000L;
            if (preferences.getBufferTime(mActivity) == null || preferences.getBufferTime(mActivity).equalsIgnoreCase("")) {
                buffTime = 6300000L;
            } else {
                buffTime = Long.parseLong(preferences.getBufferTime(mActivity));
                buffTime = buffTime * 60L * 1000L;
            }
            if (datetime.before(new Date(System.currentTimeMillis() + buffTime))) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
