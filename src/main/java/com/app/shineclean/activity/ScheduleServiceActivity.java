/*
 * Lets the user choose a booking date and time, checks the choice against operating hours and a
 * minimum lead time, then opens ServiceSummeryActivity with the date, the time and the incoming
 * location extras. onCreate fills both text views with defaults 105 minutes from now. Taps on them
 * open pickers whose callbacks, onDateSet and onTimeSet, re-check the value and update the labels
 * along with bookingDate and bookingTime. bookingTime is copied from txtTime's text and later
 * parsed by character position, so every writer keeps a "hh:mm AM/PM" shape with a two-digit hour.
 * Opening a picker forces an English locale, and dismissing it restores Arabic or English from the
 * stored language.
 */
package com.app.shineclean.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.shineclean.R;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.SPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ScheduleServiceActivity extends BaseActivity implements
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    Activity mActivity = this;
    Unbinder unbinder;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtToolbarTitle)
    TextView txtToolbarTitle;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.rl_base)
    LinearLayout rlBase;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.btnBack)
    ImageButton btnBack;
    @BindView(R.id.txtDate)
    TextView txtDate;
    @BindView(R.id.txtTime)
    TextView txtTime;


    /**
     * bookingDate is "yyyy-MM-dd" from onCreate, but onDateSet writes month and day without zero
     * padding. bookingTime is the text of txtTime.
     */
    String bookingDate = null, bookingTime = null;
    /**
     * Advanced by 1h45m in onCreate and never changed afterwards, so both pickers always open at
     * those initial values.
     */
    Calendar calendar = Calendar.getInstance();
    String from = null;
    //SPreferences variable
    SPreferences preferences = new SPreferences();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        changeLang(mActivity);

        // Lays the screen out right-to-left when the default locale language is Arabic.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        super.changeStatusBarColor(R.color.colorPrimary);

        setContentView(R.layout.activity_schedule_time);

        unbinder = ButterKnife.bind(ScheduleServiceActivity.this);

        try {

            // Analytics runs inside try so a logging failure cannot stop screen setup.
            // Concatenating with "" turns a null email into the text "null".
            logFirebaseEvents("BOOKING_TIME_SELECTION_SCREEN",""+preferences.getEmail(mActivity), "SCREEN_OPENED");


        } catch (Exception e) {
            e.printStackTrace();
        }

        setSupportActionBar(toolbar);

        txtToolbarTitle.setText(getString(R.string.select_date_time));

        progressBar.setVisibility(View.GONE);



        // The stored language picks the back-button animation. "English" collapses it, "Arabic"
        // expands it, and any other value does neither.
        if (preferences.getLanguage(mActivity).equalsIgnoreCase("English")) {
            animateCollapse(btnBack);


        } else if (preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")) {

            animateExpand(btnBack);
        }

        from = getIntent().getStringExtra("creatingBooking");
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM, yyyy", Locale.ENGLISH);
        SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        // Calendar is lenient, so overflow rolls forward. For example, 14:30 becomes 15:30 and
        // then 15:75, which is 16:15. Near midnight the date shown rolls to the next day.
        calendar.set(Calendar.HOUR_OF_DAY, (calendar.get(Calendar.HOUR_OF_DAY)) + 1);
        calendar.set(Calendar.MINUTE, (calendar.get(Calendar.MINUTE)) + 45);

        // 63 * 100000 = 6,300,000 ms, which is 105 minutes, the same offset applied to calendar
        // above.
        long timeAfterOneAnHalfHour = System.currentTimeMillis() + 63 * 100000;
        Date afterOneAnHalfHour = new Date(timeAfterOneAnHalfHour);

        // The label's text locale is set to English so the English-formatted date and time render
        // with that locale.
        txtDate.setTextLocale(new Locale("en"));
        txtDate.setText(sdf.format(calendar.getTime()));

        txtTime.setTextLocale(new Locale("en"));
        txtTime.setText(sdf1.format(afterOneAnHalfHour));

        // The defaults become the initial booking values. This lets Next work without any picker
        // being used, for example bookingTime "04:15 PM".
        bookingDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(((calendar.getTime())));
        bookingTime = txtTime.getText().toString();

    }

    @OnClick({R.id.btnNext, R.id.btnBack, R.id.txtTime, R.id.txtDate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                // Characters 0-1 hold the hour and 3-4 the minute. For example, "09:30 PM" gives 9
                // and 30.
                int didgit = Integer.parseInt(bookingTime.substring(0, 2));
                int time = Integer.parseInt(bookingTime.substring(3, 5));
                // Rejects hours before 8 AM, the 12 AM hour and anything after 10:00 PM. The break
                // leaves the switch, so the user stays on this screen.
                if (bookingTime.contains("AM")) {
                    if (didgit < 8 || didgit == 12) {
                        CommonUtils.showSnackBar(rlBase, mActivity, getString(R.string.our_operating_time_are_between_this_to_this));
                        break;
                    }
                } else if (bookingTime.contains("PM")) {
                    // Under this check "11:05 PM" and "10:15 PM" are refused, while "10:00 PM" and
                    // "12:30 PM" pass.
                    if ((didgit > 10 && didgit < 12) || (didgit == 10 && time > 0)) {
                        CommonUtils.showSnackBar(rlBase, mActivity, getString(R.string.our_operating_time_are_between_this_to_this));
                        break;
                    }
                }
                // Navigation happens only when both values are non-empty. Otherwise the tap does
                // nothing.
                if (bookingDate != null && bookingTime != null &&
                        !bookingDate.equalsIgnoreCase("") && !bookingTime.equalsIgnoreCase("")) {
                    Intent intent = new Intent(ScheduleServiceActivity.this, ServiceSummeryActivity.class);
                    intent.putExtra("bookingDate", bookingDate);
                    intent.putExtra("bookingTime", bookingTime);
                    // The location extras this screen received are passed through unchanged to the
                    // summary screen.
                    intent.putExtra("locationName", getIntent().getStringExtra("locationName"));
                    intent.putExtra("locationType", getIntent().getStringExtra("locationType"));
                    startActivity(intent);
                }
                break;

            case R.id.btnBack:
                onBackPressed();

                break;
            case R.id.txtTime:

                // Use the scheduled calendar time as the default values for the picker
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);

                // Switches the default locale and resource configuration to English before the
                // 12-hour picker is used. The dismiss listener below switches them back.
                Locale locale = new Locale("en");
                Locale.setDefault(locale);
                final TimePickerDialog timePickerDialog = new TimePickerDialog(mActivity, ScheduleServiceActivity.this, hour, minute, false);
                timePickerDialog.show();
                timePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        timePickerDialog.dismiss();
                        String lang;
                        // A null, empty or "English" stored language gives "en"; any other value
                        // gives "ar".
                        if (sPreferences.getLanguage(getBaseContext()) != null &&
                                !sPreferences.getLanguage(getBaseContext()).equalsIgnoreCase("")
                                && !sPreferences.getLanguage(getBaseContext()).equalsIgnoreCase("English")) {
                            lang = "ar";
                        } else lang = "en";

                        Locale locale = new Locale(lang);

                        Locale.setDefault(locale);

                        final Configuration config = new Configuration();
                        config.locale = locale;
                        getBaseContext().getResources().updateConfiguration(config,
                                getBaseContext().getResources().getDisplayMetrics());
                    }
                });
                // The configuration change runs after show(), using the English locale created
                // above.
                final Configuration config = new Configuration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config,
                        getBaseContext().getResources().getDisplayMetrics());

                break;

            case R.id.txtDate:
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                Locale locale1 = new Locale("en");
                Locale.setDefault(locale1);

                DatePickerDialog dialog = new DatePickerDialog(mActivity, ScheduleServiceActivity.this, year, month, day);
                // Stops the picker from offering days before today. Time-of-day rules are checked
                // later in onDateSet.
                dialog.getDatePicker().setMinDate(System.currentTimeMillis());
                dialog.show();

                // Restores the app language once the date dialog closes, using the same rule as
                // the time dialog.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        String lang;
                        if (sPreferences.getLanguage(getBaseContext()) != null &&
                                !sPreferences.getLanguage(getBaseContext()).equalsIgnoreCase("")
                                && !sPreferences.getLanguage(getBaseContext()).equalsIgnoreCase("English")) {
                            lang = "ar";
                        } else lang = "en";

                        Locale locale = new Locale(lang);

                        Locale.setDefault(locale);

                        final Configuration config = new Configuration();
                        config.locale = locale;
                        getBaseContext().getResources().updateConfiguration(config,
                                getBaseContext().getResources().getDisplayMetrics());
                    }
                });
                final Configuration config1 = new Configuration();
                config1.locale = locale1;
                getBaseContext().getResources().updateConfiguration(config1,
                        getBaseContext().getResources().getDisplayMetrics());

                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        String mnth;
        // DatePicker months are 0-based, so 0 maps to "Jan" and 11 to "Dec".
        switch (month) {
            case 0:
                mnth = "Jan";
                break;
            case 1:
                mnth = "Feb";
                break;

            case 2:
                mnth = "Mar";
                break;

            case 3:
                mnth = "Apr";
                break;

            case 4:
                mnth = "May";
                break;

            case 5:
                mnth = "Jun";
                break;

            case 6:
                mnth = "Jul";
                break;
            case 7:
                mnth = "Aug";
                break;

            case 8:
                mnth = "Sep";
                break;
            case 9:
                mnth = "Oct";
                break;

            case 10:
                mnth = "Nov";
                break;
            case 11:
                mnth = "Dec";
                break;
            default:
                mnth = month + "" + 1;
                break;

        }
        // The selected time must still be at least 90 minutes ahead on the new date.
        try {
            // Combines the new date with the current bookingTime. 90 * 60000 = 5,400,000 ms. For
            // example, picking today while bookingTime is an hour from now is refused, and the old
            // date stays.
            Date picked = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.ENGLISH)
                    .parse(year + "-" + (month + 1) + "-" + dayOfMonth + " " + bookingTime);
            if (picked.before(new Date(System.currentTimeMillis() + (90 * 60000)))) {
                CommonUtils.showSnackBar(rlBase, mActivity,
                        getString(R.string.please_select_time_at_least_and_a_half_hour_from_current_time));
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The label becomes day number, three-letter month, a comma and the year. This differs
        // from the "dd MMMM, yyyy" form used in onCreate.
        txtDate.setText(dayOfMonth + " " + mnth + ", " + year);
        bookingDate = year + "-" + (month + 1) + "-" + dayOfMonth;

        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int mins = calendar.get(Calendar.MINUTE);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Hour and minute are joined without padding, for example "…-5-3 9:5". SimpleDateFormat
        // still parses fewer digits than the pattern shows.
        String timeSet = bookingDate + " " + hourOfDay + ":" + minute;

        String lang;
        // Restores the app language here as well, since the picker was opened under an English
        // locale.
        if (sPreferences.getLanguage(getBaseContext()) != null &&
                !sPreferences.getLanguage(getBaseContext()).equalsIgnoreCase("")
                && !sPreferences.getLanguage(getBaseContext()).equalsIgnoreCase("English")) {
            lang = "ar";
        } else lang = "en";

        Locale locale = new Locale(lang);

        Locale.setDefault(locale);

        final Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        try {
            // The chosen time must be at least 90 minutes after now on bookingDate. Otherwise only
            // the message is shown and nothing changes.
            long timeAfterOneAnHalfHour = System.currentTimeMillis() + (90 * 60000);
            Date afterOneAnHalfHour = new Date(timeAfterOneAnHalfHour);
            Date pastTime = sdf.parse(timeSet);
            if (pastTime.before(afterOneAnHalfHour)) {
                CommonUtils.showSnackBar(rlBase, mActivity,
                        getString(R.string.please_select_time_at_least_and_a_half_hour_from_current_time));
            } else {
                // Afternoon hours are converted to 12-hour form. For example, 21:05 gives hour1 9
                // and "09:05 PM". 22:00 gives hour1 10, reaches the final else and shows "10:00
                // PM". 22:01 and 23:xx are refused.
                if (hourOfDay > 12) {
                    int hour1 = hourOfDay - 12;
                    if (hour1 > 10) {
                        CommonUtils.showSnackBar(rlBase, mActivity,
                                getString(R.string.our_operating_time_are_between_this_to_this));
                    } else if ((hour1 == 10) & (minute > 0)) {
                        CommonUtils.showSnackBar(rlBase, mActivity,
                                getString(R.string.our_operating_time_are_between_this_to_this));
                    } else if (hour1 < 10) {
                        // Minutes below 10 get a leading zero so the minute always occupies
                        // characters 3-4.
                        if (minute < 10) {
                            txtTime.setText("0" + hour1 + ":" + "0" + minute + " PM");
                        } else
                            txtTime.setText("0" + hour1 + ":" + minute + " PM");
                    } else {
                        if (minute < 10) {
                            txtTime.setText(hour1 + ":" + "0" + minute + " PM");
                        } else
                            txtTime.setText(hour1 + ":" + minute + " PM");
                    }
                } else if (hourOfDay < 10) {
                    if (hourOfDay < 8) {
                        CommonUtils.showSnackBar(rlBase, mActivity,
                                getString(R.string.our_operating_time_are_between_this_to_this));

                    } else {
                        if (minute < 10) {
                            txtTime.setText("0" + hourOfDay + ":" + "0" + minute + " AM");
                        } else
                            txtTime.setText("0" + hourOfDay + ":" + minute + " AM");
                    }

                } else {
                    // 10 and 11 are morning hours, 12 is noon
                    String amPm = hourOfDay < 12 ? " AM" : " PM";
                    if (minute < 10) {
                        txtTime.setText(hourOfDay + ":" + "0" + minute + amPm);
                    } else
                        txtTime.setText(hourOfDay + ":" + minute + amPm);
                }
                // On the refused paths txtTime was not changed, so this copy leaves bookingTime as
                // it was.
                bookingTime = txtTime.getText().toString();
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
