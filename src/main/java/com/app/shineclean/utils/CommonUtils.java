/*
 * Holds order details that several screens share as static fields, plus static helpers for date
 * text, dialogs, snackbars, store and notification navigation, and pulling values out of log text.
 * Screens write the order fields (price, address, promo, schedule) and read them back later.
 * clearStaticData resets them, and sessionExpireDialog calls it after blanking the stored user
 * values. Each UTC date helper parses a timestamp, checks through isSameDay whether it falls on
 * the current calendar day in the device zone, and formats it in that zone. On a parse failure it
 * returns a placeholder. Many helpers catch exceptions and only print them, so a failure shows
 * nothing or returns a fallback instead of reaching the caller.
 */
package com.app.shineclean.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.app.shineclean.R;
import com.app.shineclean.activity.BookingDetailsActivity;
import com.app.shineclean.activity.LoginActivity;
import com.app.shineclean.activity.NotificationsActivity;
import com.app.shineclean.model.addressResponse.Datum;
import com.app.shineclean.server.ErrorBody;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Every member is static except showErrorDialog, which needs an instance such as new CommonUtils()
 * before it can be called.
 */
public class CommonUtils {

    /**
     * These values live for the whole process. They stay set until clearStaticData runs or another
     * screen overwrites them, so a screen reading them sees whatever was written last.
     */
    public static JSONArray optionIds;
    public static double price;
    public static double discount;
    public static double manPowerRequired;
    public static double duration;
    public static double baseFare;
    public static String locationName;
    public static String locationType;
    public static String landmark;
    public static String city;
    public static String state;
    public static String country;
    public static String postalCode;
    public static String addressId;
    public static JSONObject promoData;
    /**
     * A text flag compared as a string, not a boolean; clearStaticData puts back the same "false"
     * default it starts with.
     */
    public static String isPackage = "false";
    public static String categoryId;
    public static String categoryName;
    /**
     * A boxed Double with a 0.0 default, so reading it before any screen sets it does not unbox a
     * null.
     */
    public static Double serviceCharge = 0.0;
    /**
     * Both payment flags start as true and clearStaticData sets them back to true, not false.
     */
    public static boolean cashAvailability = true;
    public static boolean onlineAvailability = true;
    public static boolean fromPromo = false;
    public static String promoCode = null;
    public static String bookingTime = null;
    public static String bookingDate = null;

    /**
     * The drop-off fields start as null but clearStaticData does not touch them, so they keep
     * their values across a reset.
     */
    public static String dropofflocationName = null;
    public static String dropofflocationType = null;
    public static String dropofflandmark = null;
    public static String dropoffcity = null;
    public static String dropoffstate = null;
    public static String dropoffcountry = null;
    public static String dropoffpostalCode = null;
    public static String dropoffaddressId = null;
    public static List<Datum> addressTemp = null;

    /**
     * Resets every order field above except the drop-off ones to its declared default: numbers to
     * 0, strings and objects to null, and the flags to their starting values. Plain assignments
     * cannot throw here, so the catch never runs.
     */
    public static void clearStaticData() {
        try {
            optionIds = null;
            price = 0;
            discount = 0;
            manPowerRequired = 0;
            duration = 0;
            baseFare = 0;
            locationName = null;
            locationType = null;
            landmark = null;
            city = null;
            state = null;
            country = null;
            postalCode = null;
            addressId = null;
            promoData = null;
            isPackage = "false";
            categoryId = null;
            categoryName = null;
            serviceCharge = 0.0;
            cashAvailability = true;
            onlineAvailability = true;
            fromPromo = false;
            promoCode = null;
            bookingTime = null;
            bookingDate = null;
            addressTemp = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With isIso true the input is read as ISO-8601 in UTC. With isIso false it is read as
     * "yyyy-MM-dd HH:mm:ss" in the device zone. Returns "Today, - " for the current day, otherwise
     * only the date.
     */
    public static String getDateTimeFromUTCwithoutTime(String dateFormat, boolean isIso) {
        String out = "00/00/0000, 00:00";
        try {
            SimpleDateFormat isoFormat;
            if (isIso) {
                isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
                isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            } else {
                isoFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            }
            Date utc = isoFormat.parse(dateFormat);

            // The first getTime is taken before setTime, so gmt_time holds the current instant.
            // The setTime and getTime pair then returns the same instant that was parsed.
            Calendar calendar = Calendar.getInstance();
            Date gmt_time = calendar.getTime();
            calendar.setTime(utc);
            utc = calendar.getTime();
            SimpleDateFormat simpleDateFormat;
            if (isSameDay(gmt_time, utc)) {
                out = "Today, - ";
            } else {
                // The pattern ends in ", ", so the result ends in a comma and a space, as in "07
                // Jun 2023, ".
                simpleDateFormat = new SimpleDateFormat("dd MMM yyyy, ", Locale.ENGLISH);
                if (isIso) {
                    simpleDateFormat.setTimeZone(TimeZone.getDefault());
                }
                out = simpleDateFormat.format(utc);
            }
        } catch (Exception ignored) {

        }
        return out;
    }

    /**
     * Parses an ISO-8601 UTC timestamp and shows it in the device zone. A value on the current day
     * gives "Today, - , " plus the time. Any other day gives date, year and time. For 14:30 UTC on
     * a UTC+1 device the time part reads "03:30 PM".
     */
    public static String getDateTimeFromUTC(String dateformat) {
        String out = "00/00/0000, 00:00";
        try {
            SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
            isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date utc = isoFormat.parse(dateformat);
            Calendar calendar = Calendar.getInstance();
            Date gmt_time = calendar.getTime();
            calendar.setTime(utc);
            utc = calendar.getTime();
            SimpleDateFormat simpleDateFormat;
            simpleDateFormat = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
            if (isSameDay(gmt_time, utc)) {
                simpleDateFormat.setTimeZone(TimeZone.getDefault());
                out = "Today, - , " + simpleDateFormat.format(utc);
            } else {
                // With three y letters SimpleDateFormat prints the full year rather than cutting
                // it to two digits, so 2023 appears as "2023".
                simpleDateFormat = new SimpleDateFormat("dd MMM, yyy, hh:mm aa", Locale.ENGLISH);
                simpleDateFormat.setTimeZone(TimeZone.getDefault());
                out = simpleDateFormat.format(utc);
            }
        } catch (Exception ignored) {

        }
        return out;
    }

    /**
     * Same flow as getDateTimeFromUTC, but a day other than today is formatted without the year,
     * for example "07 Jun, 03:30 PM".
     */
    public static String getDateTimeFromUTCwoYear(String dateformat) {
        String out = "00/00/0000, 00:00";
        try {
            SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
            isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date utc = isoFormat.parse(dateformat);
            Calendar calendar = Calendar.getInstance();
            Date gmt_time = calendar.getTime();
            calendar.setTime(utc);
            utc = calendar.getTime();
            SimpleDateFormat simpleDateFormat;
            simpleDateFormat = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
            if (isSameDay(gmt_time, utc)) {
                simpleDateFormat.setTimeZone(TimeZone.getDefault());
                out = "Today, - , " + simpleDateFormat.format(utc);
            } else {
                simpleDateFormat = new SimpleDateFormat("dd MMM, hh:mm aa", Locale.ENGLISH);
                simpleDateFormat.setTimeZone(TimeZone.getDefault());
                out = simpleDateFormat.format(utc);
            }
        } catch (Exception ignored) {

        }
        return out;
    }

    /**
     * Both branches format the time as hh:mm aa; only the current day gets the "Today, - " prefix.
     * So 14:30 UTC on a UTC+1 device gives "Today, - 03:30 PM" today and "03:30 PM" otherwise.
     */
    public static String getTimeFromUTC(String dateformat) {
        String out = "00/00/0000, 00:00";
        try {
            SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
            isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date utc = isoFormat.parse(dateformat);
            Calendar calendar = Calendar.getInstance();
            Date gmt_time = calendar.getTime();
            calendar.setTime(utc);
            utc = calendar.getTime();
            SimpleDateFormat simpleDateFormat;
            simpleDateFormat = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
            if (isSameDay(gmt_time, utc)) {
                simpleDateFormat.setTimeZone(TimeZone.getDefault());
                out = "Today, - " + simpleDateFormat.format(utc);
            } else {
                simpleDateFormat = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
                simpleDateFormat.setTimeZone(TimeZone.getDefault());
                out = simpleDateFormat.format(utc);
            }
        } catch (Exception ignored) {

        }
        return out;
    }

    /**
     * Shows the time with the "Today, - " prefix for the current day and only "dd MMM yyyy" for
     * any other day, so older entries carry no time.
     */
    public static String getDateFromUTC(String dateformat) {
        String out = "00/00/0000, 00:00";
        try {
            SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
            isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date utc = isoFormat.parse(dateformat);
            Calendar calendar = Calendar.getInstance();
            Date gmt_time = calendar.getTime();
            calendar.setTime(utc);
            utc = calendar.getTime();
            SimpleDateFormat simpleDateFormat;
            simpleDateFormat = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
            if (isSameDay(gmt_time, utc)) {
                simpleDateFormat.setTimeZone(TimeZone.getDefault());
                out = "Today, - " + simpleDateFormat.format(utc);
            } else {
                simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                simpleDateFormat.setTimeZone(TimeZone.getDefault());
                out = simpleDateFormat.format(utc);
            }
        } catch (Exception ignored) {

        }
        return out;
    }

    /**
     * Both Calendars use the device's default zone, so "same day" means the same local year and
     * day of year. Two instants on either side of local midnight count as different days even when
     * they are a minute apart.
     */
    private static boolean isSameDay(Date a, Date b) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(a);
        Calendar cb = Calendar.getInstance();
        cb.setTime(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Returns the whole days from now until the given UTC timestamp as text. A past time, a time
     * less than a day away, or a parse failure gives "0".
     */
    public static String calculateDaysFromUTC(String dateFormat) {
        try {
            SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
            isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date utc = isoFormat.parse(dateFormat);
            Calendar calendar = Calendar.getInstance();
            Date gmt_time = calendar.getTime();
            long differenceInMilliSeconds = utc.getTime() - gmt_time.getTime();
            // The divisor is 86,400,000 ms, which still fits in an int, and long division
            // truncates toward zero. A timestamp 36 hours ahead gives 129,600,000 / 86,400,000 =
            // 1. One 12 hours behind gives 0, which is not greater than 0 and so returns "0".
            int differenceInDays = (int) (differenceInMilliSeconds / (1000 * 60 * 60 * 24));
            if (differenceInDays > 0)
                return differenceInDays + "";
            else
                return "0";
        } catch (Exception ignored) {

        }
        return "0";
    }


    /**
     * Shows the URL in a full-screen translucent dialog that dims what lies behind it by half. If
     * building the dialog throws, for example because the layout lacks a view, the exception is
     * printed and nothing appears.
     */
    public static void openWebView(Context context, String url) {
        try {
            final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(R.layout.webview_dialog);

            WindowManager.LayoutParams wlmp = dialog.getWindow().getAttributes();
            wlmp.dimAmount = 0.5f;
            dialog.getWindow().setAttributes(wlmp);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Back and outside taps do not close the dialog, so the cross button is the only way
            // out.
            dialog.setCancelable(false);
            final WebView view = dialog.findViewById(R.id.webView);
            view.getSettings().setJavaScriptEnabled(true);

            ImageView crossBtn = dialog.findViewById(R.id.crossBtn);
            // Destroys the WebView before dismissing, so the page stops loading and running script
            // once the dialog closes.
            crossBtn.setOnClickListener(v -> {
                view.destroy();
                dialog.dismiss();
            });

            view.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onLoadResource(WebView view, String url) {

                }

                @Override
                public void onPageFinished(WebView view, String url) {
                }
            });
            view.loadUrl(url);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both buttons only dismiss the dialog. Back and outside taps are disabled, so a button press
     * is the only way to close it.
     */
    public void showErrorDialog(Context context, String msg) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_error_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView dialogData = dialog.findViewById(R.id.tv_message);
        dialogData.setText(msg);

        AppCompatButton yes = dialog.findViewById(R.id.btn_yes);
        yes.setOnClickListener(v -> dialog.dismiss());

        AppCompatButton no = dialog.findViewById(R.id.btn_no);
        no.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Takes an Activity rather than a Context because the sign-in button finishes it after
     * starting LoginActivity.
     */
    public static void sessionExpireDialog(Activity context, String msg) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(R.layout.custom_error_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView dialogData = dialog.findViewById(R.id.tv_message);
        dialogData.setText(msg);

        // Stored user values are blanked and the shared order state is cleared before the dialog
        // appears. So the session is already wiped even if the user never presses the button.
        SPreferences preferences = new SPreferences();
        preferences.setAccessToken(context, "");
        preferences.setLastName(context, "");
        preferences.setFirstName(context, "");
        preferences.setContactNo(context, "");
        preferences.setEmail(context, "");
        preferences.setProfile_img(context, "");
        preferences.setProfile_img_thumb(context, "");
        preferences.setSelectedRegion(context, "");
        preferences.setLocationId(context, "");
        preferences.setReferalCode(context, "");
        preferences.setSelectedRegion(context, "");
        preferences.setGovernorateId(context, "");
        CommonUtils.clearStaticData();

        AppCompatButton yes = dialog.findViewById(R.id.btn_yes);
        yes.setOnClickListener(v -> dialog.dismiss());
        // Only the second button stays visible. It is relabelled as sign in, so the dialog offers
        // no way back into the current screen.
        yes.setVisibility(View.GONE);
        AppCompatButton no = dialog.findViewById(R.id.btn_no);
        no.setText(context.getString(R.string.action_sign_in));
        // The 1500 ms debounce stops a double tap from starting LoginActivity twice.
        no.setOnClickListener(new DebouncedOnClickListener(1500) {
            @Override
            public void onDebouncedClick(View v) {
                dialog.dismiss();
                context.startActivity(new Intent(context, LoginActivity.class));
                context.finish();
            }
        });
        dialog.show();
    }

    /** A failed reply's error body, or null when it is empty or not JSON. */
    public static ErrorBody readErrorBody(Response<?> response) {
        try {
            return new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shows a long green snackbar at the top of the screen with 15 px margins and white text. Any
     * exception is printed and no snackbar is shown.
     */
    public static void showSnackBar(View view, Context mContext, String message) {
        try {
            final Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
                    .setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_FADE);
            snackbar.setActionTextColor(Color.RED);
            View sbView = snackbar.getView();
            sbView.setBackground(mContext.getResources().getDrawable(R.drawable.green_button_selector));
            // The cast expects the snackbar view to sit in a FrameLayout. If it does not, the
            // ClassCastException falls into the catch and the snackbar never shows.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) sbView.getLayoutParams();
            layoutParams.leftMargin = 15;
            layoutParams.bottomMargin = 15;
            layoutParams.topMargin = 15;
            layoutParams.rightMargin = 15;
            layoutParams.gravity = Gravity.TOP;
            sbView.setLayoutParams(layoutParams);
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
            snackbar.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same layout as showSnackBar but with a red background and the short duration.
     */
    public static void showSnackBarError(View view, Context mContext, String message) {
        try {
            final Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
                    .setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_FADE);
            snackbar.setActionTextColor(Color.RED);
            View sbView = snackbar.getView();
            sbView.setBackground(mContext.getResources().getDrawable(R.drawable.red_button_selector));
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) sbView.getLayoutParams();
            layoutParams.leftMargin = 15;
            layoutParams.bottomMargin = 15;
            layoutParams.topMargin = 15;
            layoutParams.rightMargin = 15;
            layoutParams.gravity = Gravity.TOP;
            sbView.setLayoutParams(layoutParams);
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
            snackbar.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A short snackbar at the top with 24 px margins, centred white text and a Wi-Fi-off icon
     * before the text. The individual margin assignments and setMargins set the same values.
     */
    public static void showSnackBarInternet(View view, Context mContext, String message) {
        try {
            final Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
                    .setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_FADE);
            snackbar.setActionTextColor(Color.RED);
            View sbView = snackbar.getView();
            sbView.setBackground(mContext.getResources().getDrawable(R.drawable.green_bg_snackbar));
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) sbView.getLayoutParams();
            layoutParams.leftMargin = 24;
            layoutParams.bottomMargin = 24;
            layoutParams.topMargin = 24;
            layoutParams.rightMargin = 24;
            layoutParams.setMargins(24, 24, 24, 24);
            layoutParams.gravity = Gravity.TOP;
            sbView.setLayoutParams(layoutParams);
            // The weight of 1 with wrap_content width lets the text view take the spare width of
            // its row so the centred text sits in the middle.
            TableRow.LayoutParams lp = new TableRow.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f
            );
            TextView mess = sbView.findViewById(R.id.snackbar_text);
            mess.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
            lp.setMargins(5, 5, 5, 5);
            mess.setLayoutParams(lp);
            mess.setTextColor(mContext.getResources().getColor(R.color.white));
            mess.setCompoundDrawablesWithIntrinsicBounds(R.drawable.baseline_signal_wifi_off_white_24, 0, 0, 0);
            // The gap between icon and text comes from a dimension resource, already converted to
            // pixels by getDimensionPixelOffset.
            mess.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelOffset(R.dimen.low_mid_font));
            snackbar.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a push message in a dialog that back or an outside tap can close. "Yes" opens a screen
     * chosen by the message's "type" data field; "No" only dismisses.
     */
    public static void notificationDialog(Context context, RemoteMessage remoteMessage) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(R.layout.custom_notification_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        TextView dialogData = dialog.findViewById(R.id.tv_message);
        // Concatenating with "" turns a missing "message" key into the text "null" instead of
        // passing null to setText.
        dialogData.setText(remoteMessage.getData().get("message") + "");

        AppCompatButton yes = dialog.findViewById(R.id.btn_yes);

        AppCompatButton no = dialog.findViewById(R.id.btn_no);

        yes.setOnClickListener(new DebouncedOnClickListener(1500) {
            @Override
            public void onDebouncedClick(View view) {
                dialog.dismiss();

                // Types "6" and "10" open NotificationsActivity. Every other type opens
                // BookingDetailsActivity.
                if (!remoteMessage.getData().get("type").equalsIgnoreCase("6") &&
                        !remoteMessage.getData().get("type").equalsIgnoreCase("10")) {
                    Intent routeIntent = new Intent(context, BookingDetailsActivity.class);
                    // Only the listed types pass the booking id and "Upcoming" type as extras. Any
                    // other type, such as "2", starts BookingDetailsActivity with no extras.
                    if (remoteMessage.getData().get("type").equalsIgnoreCase("1")
                            || remoteMessage.getData().get("type").equalsIgnoreCase("6")
                            || remoteMessage.getData().get("type").equalsIgnoreCase("3")
                            || remoteMessage.getData().get("type").equalsIgnoreCase("5")
                            || remoteMessage.getData().get("type").equalsIgnoreCase("9")
                            || remoteMessage.getData().get("type").equalsIgnoreCase("7")
                            || remoteMessage.getData().get("type").equalsIgnoreCase("8")
                            || remoteMessage.getData().get("type").equalsIgnoreCase("11")) {
                        routeIntent.putExtra("bookingId", remoteMessage.getData().get("id") + "").putExtra("Type", "Upcoming");
                    }
                    context.startActivity(routeIntent);
                } else {
                    Intent mIntent = new Intent(context, NotificationsActivity.class);
                    context.startActivity(mIntent);
                }
            }
        });

        no.setOnClickListener(view1 -> dialog.dismiss());

        dialog.show();

    }

    public static void openPlayStoreIntent(Context context) {
        Intent appStoreIntent = new Intent(Intent.ACTION_VIEW);
        // The market: scheme needs an installed store app. Without one, startActivity throws
        // ActivityNotFoundException, which is caught here so nothing opens.
        appStoreIntent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        try {
            context.startActivity(appStoreIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Wraps the message in CDATA markers unchanged. A null message comes out as "<![CDATA[null]]>"
     * because of string concatenation.
     */
    public static String convertToHtml(String message) {
        return "<![CDATA[" + message + "]]>";
    }

    /**
     * True for null, for "" and for the literal text "null", which concatenating a null with a
     * string produces.
     */
    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s) || s.equals("null");
    }

    /**
     * Returns the text between "Duration:" and ", start", or null when either marker is missing.
     * For "Duration: 00:01:02.50, start" the result is "00:01:02.50".
     */
    public static String getDurationFromVCLogRandomAccess(String vcLog) {
        String durationAsString = null;

        int indexDuration = vcLog.indexOf("Duration:");
        int indexStart = vcLog.indexOf(", start");
        if (indexDuration != -1 && indexStart != -1) {
            // Adding 10 skips the nine characters of "Duration:" and the space after them.
            int startD = indexDuration + 10;
            int endD = indexStart;
            durationAsString = vcLog.substring(startD, endD);
        }
        return durationAsString;
    }

    /**
     * Returns the value between "time=" and "bitrate=", trimmed. When either marker is missing it
     * returns "exit" if the text starts with "video:", or "00:00:00.00" otherwise.
     */
    public static String readLastTimeFromVKLogUsingRandomAccess(String vkLog) {
        String time = null;

        // indexOf finds the first "time=" and first "bitrate=" in the string, so the text passed
        // in should hold a single progress line.
        int indexOfLastTime = vkLog.indexOf("time=");
        int indexOfLastBitrate = vkLog.indexOf("bitrate=");
        if (indexOfLastTime != -1 && indexOfLastBitrate != -1) {
            int start = indexOfLastTime + 5;
            // Stopping one character before "bitrate=" drops the separator before it. trim then
            // removes any extra spaces, so "time=00:00:05.12 bitrate=" gives "00:00:05.12".
            int end = indexOfLastBitrate - 1;
            time = vkLog.substring(start, end);
        } else if (vkLog.startsWith("video:")) {
            time = "exit";
        } else {
            time = "00:00:00.00";
        }
        return time.trim();
    }


}
