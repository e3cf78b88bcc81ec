/*
 * Shows a booking summary built from the shared CommonUtils statics (date, time, address, selected
 * options, price, service charge, promo and payment availability) and turns it into a
 * createBooking request. onCreate and onResume compute the subtotal, wallet credit, discount and
 * total shown on screen from CommonUtils.price, CommonUtils.serviceCharge, the stored wallet
 * balance and CommonUtils.promoData. Later steps read those totals back by parsing the on-screen
 * text. The pay button's label picks the flow: cash creates the booking and then calls
 * completePayment, while the card options create it and open the returned gateway page in a
 * WebView. Network calls also refresh the wallet and payment availability (accessTokenLogin),
 * group the options for the list (upperStageOptions), validate a promo (checkPromo) and upload a
 * picture or video whose returned URLs are sent with the booking.
 */
package com.app.shineclean.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.shineclean.GuestFlow.GuestLoginActivity;
import com.app.shineclean.R;
import com.app.shineclean.adapter.SelectedItemAdapterMain;
import com.app.shineclean.dialog.DoubleBtnDialog;
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.model.AddAddressResponse;
import com.app.shineclean.model.ForgotPasswordResponse;
import com.app.shineclean.model.createBookingResponse.CreateBookingResponse;
import com.app.shineclean.model.promocodeResponse.ApplyPromocodesResponse;
import com.app.shineclean.model.signinResponse.SigninResponse;
import com.app.shineclean.model.upperstageoptionResponse.UpperstageOptionResponse;
import com.app.shineclean.server.ErrorBody;
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.Connectivity;
import com.app.shineclean.utils.GeneralFunctions;
import com.app.shineclean.utils.ImagePicker;
import com.app.shineclean.utils.SPreferences;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceSummeryActivity extends BaseActivity {
    /**
     * The three request codes (111, 112, 234) are what onActivityResult switches on to tell a
     * gallery video, a captured video and a picked image apart, so they must stay distinct from
     * each other and from the 101 used by openSettings.
     */
    public static final int VIDEO_REQUEST_CODE_GALLERY = 111;
    public static final int VIDEO_REQUEST_CODE_CAMERA = 112;
    private static final int PICK_IMAGE_ID = 234;
    @BindView(R.id.rvServices)
    RecyclerView rvServices;
    @BindView(R.id.txtAddress)
    TextView txtAddress;
    @BindView(R.id.txtAddressType)
    TextView txtAddressType;
    @BindView(R.id.txtLandmark)
    TextView txtLandmark;
    @BindView(R.id.txtServiceDate)
    TextView txtServiceDate;
    @BindView(R.id.txtServiceTime)
    TextView txtServiceTime;
    @BindView(R.id.txtExpectedTime)
    TextView txtExpectedTime;
    @BindView(R.id.txtAddMore)
    TextView txtAddMore;
    @BindView(R.id.rb_cod)
    RadioButton rb_cod;
    @BindView(R.id.rb_creditcard)
    RadioButton rb_creditcard;
    @BindView(R.id.rb_online)
    RadioButton rb_online;
    @BindView(R.id.cbCredit)
    CheckBox cbCredit;
    @BindView(R.id.layoutMain)
    RelativeLayout layoutMain;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtToolbarTitle)
    TextView txtToolbarTitle;
    @BindView(R.id.btnPay)
    Button btnPay;
    @BindView(R.id.txtSaveCallBack)
    TextView txtSaveCallBack;
    @BindView(R.id.btnBack)
    ImageButton btnBack;
    /**
     * This activity instance, used as the Context in every dialog, Glide call and network callback
     * below; those callbacks run after the screen is built and touch its views directly.
     */
    Activity mActivity = this;
    /**
     * One preferences helper is reused for reads, but much of the code creates a new SPreferences
     * just to fetch the currency, which works the same because each read takes the Context.
     */
    SPreferences preferences = new SPreferences();
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.txtSubtotal)
    TextView txtSubtotal;
    @BindView(R.id.txtServiceCharges)
    TextView txtServiceCharges;
    @BindView(R.id.txtCredits)
    TextView txtCredits;
    @BindView(R.id.txtDiscount)
    TextView txtDiscount;
    @BindView(R.id.txtPromocode)
    TextView txtPromocode;
    @BindView(R.id.txtApply)
    TextView txtApply;
    @BindView(R.id.txtTotalAmount)
    TextView txtTotalAmount;
    @BindView(R.id.txtDisclaimer)
    TextView txtDisclaimer;
    @BindView(R.id.ivThumbnail)
    ImageView ivThumbnail;
    @BindView(R.id.iv_upload)
    ImageView iv_upload;
    @BindView(R.id.iv_cross)
    ImageView iv_cross;
    @BindView(R.id.rl_preview)
    RelativeLayout rl_preview;
    @BindView(R.id.rl_subareacharges)
    RelativeLayout rl_subareacharges;
    @BindView(R.id.btnCross)
    ImageView btnCross;
    @BindView(R.id.rg_paymenttype)
    RadioGroup rgPaymentType;
    @BindView(R.id.line_kn)
    View line_kn;
    @BindView(R.id.line_cc)
    View line_cc;
    @BindView(R.id.edt_comments)
    AppCompatEditText edt_comments;
    /**
     * Filled from the radio group inside the confirm-dialog callbacks right before createBooking,
     * and read again when the booking response comes back to choose between completePayment and
     * the WebView; on a callback request it is only read in createBooking if the request is not a
     * callback.
     */
    RadioButton rbSelected;
    @BindView(R.id.tv_category_name)
    TextView tv_category_name;
    /**
     * Copied from CommonUtils in onCreate and onNewIntent. The date is parsed as "yyyy-MM-dd" for
     * display, and date plus time together are parsed as "yyyy-MM-dd hh:mm a" in createBooking, so
     * the time must carry an AM/PM marker for the UTC conversion to succeed.
     */
    String bookingDate = null;
    String bookingTime = null;
    /**
     * Set only in the card branch of the createBooking response, before the WebView opens, so that
     * the success dialog shown from onPageFinished can print the booking number.
     */
    String bookingId;
    String bookingNo;
    String promoCode;
    Unbinder unbinder;
    /**
     * Holds the last JPEG written by persistImage; the upload itself receives the file as an
     * argument.
     */
    private File profileImgFile;
    /**
     * Server URLs of the uploaded attachment and its thumbnail; an empty string means no
     * attachment, and createBooking only sends the attachment array when uplaodedFile is
     * non-empty. The cross button resets both to empty.
     */
    String uplaodedFile = "";
    String uploadedFileThumb = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so any locale change it makes applies to the layout inflated
        // below.
        changeLang(mActivity);

        // The layout direction follows the device default locale here, while the back-button
        // animation further down follows the language stored in preferences; the two can differ.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        changeStatusBarColor(R.color.colorPrimary);
        setContentView(R.layout.activity_service_summery);
        // Binding must follow setContentView, because the @BindView fields are looked up in the
        // inflated layout; the Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        // An analytics failure is only printed so it cannot stop the screen from opening.
        try {
            logFirebaseEvents("BOOKING_SUMMERY_SCREEN", "" + preferences.getEmail(mActivity), "SCREEN_OPENED");
        } catch (Exception e) {
            e.printStackTrace();
        }

        setSupportActionBar(toolbar);
        txtToolbarTitle.setText(R.string.summary_screen);
        // A VmPolicy built with no detect calls replaces the process-wide VM policy with one that
        // checks nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        progressBar.setVisibility(View.GONE);

        // Only the exact values "English" and "Arabic" trigger an animation; any other stored
        // language leaves the back button as inflated.
        if (preferences.getLanguage(mActivity).equalsIgnoreCase("English")) {
            animateCollapse(btnBack);
        } else if (preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")) {
            animateExpand(btnBack);
        }

        bookingDate = CommonUtils.bookingDate;
        bookingTime = CommonUtils.bookingTime;
        // The underline span covers the whole string, from index 0 to its length.
        SpannableString content = new SpannableString(getResources().getString(R.string.save_call_back));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        txtSaveCallBack.setText(content);

        try
        {
            // The stored "yyyy-MM-dd" date is shown as "dd MMMM, yyyy"; for Arabic it is parsed
            // and formatted again with the ar locale so month names come out in Arabic. If parsing
            // fails, including a null bookingDate, the catch shows the raw stored string instead.
            SimpleDateFormat date1 = new SimpleDateFormat("dd MMMM, yyyy", Locale.ENGLISH);
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(bookingDate);
            txtServiceDate.setText(""+date1.format(date));
            if (preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")) {
                SimpleDateFormat arabicDate1 = new SimpleDateFormat("dd MMMM, yyyy", new Locale("ar"));
                Date date2 = new SimpleDateFormat("yyyy-MM-dd", new Locale("ar")).parse(bookingDate);
                txtServiceDate.setText("" + arabicDate1.format(date2));
            }
            txtExpectedTime.setText(bookingTime);
        } catch (Exception e) {
            e.printStackTrace();
            txtServiceDate.setText("" + bookingDate);
            txtExpectedTime.setText(bookingTime);
        }

        txtAddress.setText("" + CommonUtils.locationName);

        // A switch on a null String throws NullPointerException, which the catch absorbs; a value
        // other than the three cases leaves the address-type text and icon as inflated.
        try {
            String selectedTyoe = CommonUtils.locationType;

            switch (selectedTyoe) {
                case "Home":
                    txtAddressType.setText("" + mActivity.getResources().getString(R.string.home));
                    txtAddressType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_house, 0, 0, 0);
                    break;
                case "Other":
                    txtAddressType.setText("" + mActivity.getResources().getString(R.string.other));
                    txtAddressType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_appartment, 0, 0, 0);
                    break;
                case "Work":
                    txtAddressType.setText("" + mActivity.getResources().getString(R.string.work));
                    txtAddressType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_work, 0, 0, 0);
                    break;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every amount is formatted with three decimals under the English locale, giving ASCII
        // digits such as "<currency> 12.500". paymentCheck, createBooking and the credit label
        // later strip "<currency> " from this text and parse it back, so the format must stay
        // exactly currency, one space, number.
        txtSubtotal.setText(new SPreferences().getCurrency(mActivity) + " " + String.format(new Locale("en"), "%.3f", CommonUtils.price));

        // The service-charge row only appears when the charge is above zero; at zero the total
        // below equals the subtotal.
        if (CommonUtils.serviceCharge > 0) {
            txtServiceCharges.setText(new SPreferences().getCurrency(mActivity) + " " + String.format(new Locale("en"), "%.3f", CommonUtils.serviceCharge));
            rl_subareacharges.setVisibility(View.VISIBLE);
        } else {
            rl_subareacharges.setVisibility(View.GONE);
        }

        txtCredits.setText(new SPreferences().getCurrency(mActivity) + " 0.000");
        txtDiscount.setText(new SPreferences().getCurrency(mActivity) + " 0.000");

        // Starting total before any credit or promo, e.g. price 10 and service charge 1.5 give
        // "<currency> 11.500".
        double currentTotal = CommonUtils.price + CommonUtils.serviceCharge;

        txtTotalAmount.setText(new SPreferences().getCurrency(mActivity) + " " + String.format(new Locale("en"), "%.3f", currentTotal));
        btnPay.setText(getString(R.string.create_booking));

        // The wallet balance string must parse as a number here, since this check sits outside any
        // try block; a balance of exactly 0 disables the credit checkbox.
        if (Double.parseDouble(preferences.getWalletBalance(mActivity)) > 0) {
            cbCredit.setEnabled(true);
            cbCredit.setClickable(true);
            cbCredit.setFocusable(true);
        } else {
            cbCredit.setEnabled(false);
            cbCredit.setClickable(false);
            cbCredit.setFocusable(false);
        }

        // An access token equal to just "bearer" is treated as a guest session everywhere in this
        // class; for any other token the wallet balance and payment availability are refreshed
        // from the server.
        if (!preferences.getAccessToken(mActivity).equalsIgnoreCase("bearer")) {
            accessTokenLogin();
        }

        // The options list gets its adapter only when this call returns; initRecycler merely sets
        // the layout manager.
        upperStageOptions();

        // Wallet credit and a promo are exclusive: checking credit drops promoData and resets the
        // promo row. Credit covers at most the price, never the service charge. With wallet 4,
        // price 10, service charge 1: credits 4.000, remaining 6, total 7.000, remaining credit
        // 0.000. With wallet 15: credits 10.000, remaining −5 clamped to 0, total 1.000, remaining
        // credit 5.000.
        cbCredit.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            try {
                if (isChecked) {
                    CommonUtils.promoData = null;
                    txtPromocode.setText(mActivity.getResources().getString(R.string.have_a_promo_code));
                    txtDiscount.setText(new SPreferences().getCurrency(mActivity) + " 0.000");
                    btnCross.setVisibility(View.GONE);
                    txtApply.setVisibility(View.VISIBLE);

                    double remainingAmount = 0;
                    if (Double.parseDouble(preferences.getWalletBalance(mActivity))
                            < CommonUtils.price) {
                        txtCredits.setText(new SPreferences().getCurrency(mActivity) + " " + String.format(new Locale("en"), "%.3f", Double.parseDouble(preferences.getWalletBalance(mActivity))));
                    } else {
                        txtCredits.setText(new SPreferences().getCurrency(mActivity) + " " + String.format(new Locale("en"), "%.3f", CommonUtils.price));
                    }

                    remainingAmount = CommonUtils.price -
                            Double.parseDouble(preferences.getWalletBalance(mActivity));

                    if (remainingAmount < 0) {
                        remainingAmount = 0;
                    }

                    double total = remainingAmount + CommonUtils.serviceCharge;

                    txtTotalAmount.setText(new SPreferences().getCurrency(mActivity) + " " + String.format(new Locale("en"), "%.3f", total));

                    // The remaining balance is found by parsing txtCredits back after removing
                    // "<currency> ", so it depends on the text written just above.
                    cbCredit.setText(getString(R.string.remaining_credit) + " " + new SPreferences().getCurrency(mActivity) + " " + String.format(new Locale("en"),
                            "%.3f", Double.parseDouble(preferences.getWalletBalance(mActivity)) -
                                    Double.parseDouble(txtCredits.getText().toString().replace(new SPreferences().getCurrency(mActivity) + " ", ""))));

                    // Cash keeps the create-booking label; either card option shows the amount to
                    // pay, which onClick later relies on to tell the flows apart.
                    if (rb_cod.isChecked()) {
                        btnPay.setText(getString(R.string.create_booking));
                    } else {
                        btnPay.setText(getString(R.string.continue_to_pay) + " " + new SPreferences().getCurrency(mActivity) + " " + String.format(new Locale("en"), "%.3f", total));
                    }
                } else {
                    // Unchecking restores the full balance in the label and the undiscounted
                    // total; the promo row is not touched here.
                    txtCredits.setText(new SPreferences().getCurrency(mActivity) + " 0.000");
                    if (preferences.getWalletBalance(mActivity) != null) {
                        cbCredit.setText(getString(R.string.remaining_credit) + " " + new SPreferences().getCurrency(mActivity) + " " + String.format(new Locale("en"), "%.3f", Double.parseDouble(preferences.getWalletBalance(mActivity))));
                    } else {
                        cbCredit.setText(getString(R.string.remaining_credit) + " " + new SPreferences().getCurrency(mActivity) + " 0.000");
                    }

                    double ammount = CommonUtils.price + CommonUtils.serviceCharge;

                    txtTotalAmount.setText(new SPreferences().getCurrency(mActivity) + " " + String.format(new Locale("en"), "%.3f", ammount));

                    if (rb_cod.isChecked()) {
                        btnPay.setText(getString(R.string.create_booking));
                    } else {
                        btnPay.setText(getString(R.string.continue_to_pay) + " " + new SPreferences().getCurrency(mActivity) + " " + String.format(new Locale("en"), "%.3f", ammount));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // A promo already chosen takes priority over credit: unchecking the box fires its
        // listener, which first resets to the full total, then this block applies the discount.
        // With price 10, promo value 3, service charge 1: discount 3.000, remaining 7, total
        // 8.000; a promo larger than the price clamps the remaining part to 0.
        if (CommonUtils.promoData != null) {
            try {
                if (cbCredit.isChecked()) {
                    cbCredit.setChecked(false);
                }

                txtPromocode.setText(CommonUtils.promoData.getString("promoName"));

                double remainingAmount = 0;

                remainingAmount = CommonUtils.price -
                        Double.parseDouble(CommonUtils.promoData.get("promoValue").toString());

                txtDiscount.setText(new SPreferences().getCurrency(mActivity) + " " + String.format(new Locale("en"), "%.3f", Double.parseDouble(CommonUtils.promoData.get("promoValue").toString())));

                if (remainingAmount < 0) {
                    remainingAmount = 0;
                }

                double discountedTotal = remainingAmount + CommonUtils.serviceCharge;

                txtTotalAmount.setText(new SPreferences().getCurrency(mActivity) + " " + String.format(new Locale("en"), "%.3f", discountedTotal));

                if (rb_cod.isChecked()) {
                    btnPay.setText(getString(R.string.create_booking));
                } else {
                    // Removing only the currency leaves the space that followed it, so the amount
                    // in the label follows two spaces.
                    btnPay.setText(getString(R.string.continue_to_pay) + " " + new SPreferences().getCurrency(mActivity) + " " + txtTotalAmount.getText().toString().replace(new SPreferences().getCurrency(mActivity), ""));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            txtPromocode.setText(mActivity.getResources().getString(R.string.have_a_promo_code));
            txtDiscount.setText(new SPreferences().getCurrency(mActivity) + " 0.000");
            btnCross.setVisibility(View.GONE);
            txtApply.setVisibility(View.VISIBLE);
        }

        // COD is pre-selected when cash is available. When online payment is available too, COD
        // stays selected if visible, otherwise the online option is. If neither is available
        // nothing is checked, the group reports -1, findViewById returns null and the confirm
        // dialogs then do nothing.
        if (CommonUtils.cashAvailability) {
            rb_cod.setVisibility(View.VISIBLE);
            rb_cod.setChecked(true);
        } else {
            rb_cod.setVisibility(View.GONE);
        }

        if (CommonUtils.onlineAvailability) {
            rb_creditcard.setVisibility(View.VISIBLE);
            rb_online.setVisibility(View.VISIBLE);
            if (rb_cod.getVisibility() == View.VISIBLE) {
                rb_cod.setChecked(true);
            } else {
                rb_online.setChecked(true);
            }
            line_cc.setVisibility(View.VISIBLE);
            line_kn.setVisibility(View.VISIBLE);
        } else {
            rb_creditcard.setVisibility(View.GONE);
            rb_online.setVisibility(View.GONE);
            line_cc.setVisibility(View.GONE);
            line_kn.setVisibility(View.GONE);
        }

        // Only the newly checked button updates the label; the unchecked event of the previous one
        // is ignored, so the label always follows the current choice.
        rb_cod.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                btnPay.setText(getString(R.string.create_booking));
            }
        });

        rb_online.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                btnPay.setText(getString(R.string.continue_to_pay) + " " + new SPreferences().getCurrency(mActivity) + " " + txtTotalAmount.getText().toString().replace(new SPreferences().getCurrency(mActivity), ""));
            }
        });

        rb_creditcard.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                btnPay.setText(getString(R.string.continue_to_pay) + " " + new SPreferences().getCurrency(mActivity) + " " + txtTotalAmount.getText().toString().replace(new SPreferences().getCurrency(mActivity), ""));
            }
        });

        // The apply link is disabled while the promos screen is opened from onClick, and
        // re-enabled here and in onResume.
        if (txtApply != null) {
            txtApply.setEnabled(true);
        }

        // Clearing both URLs makes createBooking send no attachment; the upload icon is tinted
        // back to the primary colour.
        iv_cross.setOnClickListener(view -> {
            uplaodedFile = "";
            uploadedFileThumb = "";
            rl_preview.setVisibility(View.GONE);
            iv_upload.setColorFilter(ContextCompat.getColor(mActivity, R.color.cyanea_primary_reference), PorterDuff.Mode.MULTIPLY);
        });

        txtDisclaimer.setOnClickListener(view -> CommonUtils.showSnackBar(layoutMain, mActivity, mActivity.getResources().getString(R.string.file_upload_disc)));
        initRecycler();
    }

    /**
     * When an existing instance receives a new intent, the date and time are re-read from
     * CommonUtils, but only the English date format is applied here. A "from" extra of
     * "guestLogin" starts setLocation, which on success calls addAddress to register the address
     * for the newly signed-in user.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        bookingDate = CommonUtils.bookingDate;
        bookingTime = CommonUtils.bookingTime;
        try {
            SimpleDateFormat date1 = new SimpleDateFormat("dd MMMM, yyyy", Locale.ENGLISH);
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(bookingDate);
            txtServiceDate.setText("" + date1.format(date));
            txtExpectedTime.setText(bookingTime);
        } catch (Exception e) {
            e.printStackTrace();
            txtServiceDate.setText("" + bookingDate);
            txtExpectedTime.setText(bookingTime);
        }

        if (getIntent().hasExtra("from") && getIntent().getStringExtra("from").equalsIgnoreCase("guestLogin"))
        {
            setLocation();
        }
    }

    /**
     * Recomputes the whole price block from CommonUtils each time the screen returns, because the
     * address and promo screens change those statics. It is also called directly after
     * accessTokenLogin, checkPromo and the promo cross button, so it must stay free of one-time
     * setup. The discount and total are reset first, then credit is applied, then a promo
     * overrides credit.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (txtApply != null) {
            txtApply.setEnabled(true);
        }
        txtAddress.setText("" + CommonUtils.locationName);

        // As in onCreate, the stored balance must parse as a number; this check is not inside a
        // try block.
        if (Double.parseDouble(preferences.getWalletBalance(mActivity)) > 0) {
            cbCredit.setEnabled(true);
            cbCredit.setClickable(true);
            cbCredit.setFocusable(true);
        } else {
            cbCredit.setEnabled(false);
            cbCredit.setClickable(false);
            cbCredit.setFocusable(false);
        }

        try {
            String selectedTyoe = CommonUtils.locationType;

            switch (selectedTyoe) {
                case "Home":
                    txtAddressType.setText("" + mActivity.getResources().getString(R.string.home));
                    break;
                case "Other":
                    txtAddressType.setText("" + mActivity.getResources().getString(R.string.other));
                    break;
                case "Work":
                    txtAddressType.setText("" + mActivity.getResources().getString(R.string.work));
                    break;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // The landmark line only shows for a non-null, non-empty landmark; once hidden, nothing
        // here makes it visible again.
        if (CommonUtils.landmark != null && !CommonUtils.landmark.equalsIgnoreCase("")) {
            setTwoTextsOnOne(getString(R.string.add_details) + "\n" + CommonUtils.landmark, txtLandmark);
        } else {
            txtLandmark.setVisibility(View.GONE);
        }

        txtSubtotal.setText(new SPreferences().getCurrency(mActivity) + " " + String.format(new Locale("en"), "%.3f", CommonUtils.price));

        if (CommonUtils.serviceCharge > 0) {
            txtServiceCharges.setText(new SPreferences().getCurrency(mActivity) + " " + String.format(new Locale("en"), "%.3f", CommonUtils.serviceCharge));
            rl_subareacharges.setVisibility(View.VISIBLE);
        } else {
            rl_subareacharges.setVisibility(View.GONE);
        }

        // The discount is reset before the credit and promo branches, so a removed promo does not
        // leave its old amount on screen.
        txtDiscount.setText(new SPreferences().getCurrency(mActivity) + " 0.000");

        double total = CommonUtils.price + CommonUtils.serviceCharge;

        txtTotalAmount.setText(new SPreferences().getCurrency(mActivity) + " " + String.format(new Locale("en"), "%.3f", total));

        if (rb_cod.isChecked()) {
            btnPay.setText(getString(R.string.create_booking));
        } else {
            btnPay.setText(getString(R.string.continue_to_pay) + " " + new SPreferences().getCurrency(mActivity) + " " + txtTotalAmount.getText().toString().replace(new SPreferences().getCurrency(mActivity), ""));
        }

        // Same credit arithmetic as the checkbox listener in onCreate: credits are the smaller of
        // balance and price, and the service charge is always added after clamping.
        if (cbCredit.isChecked()) {
            try {
                double remainingAmount = 0;
                if (Double.parseDouble(preferences.getWalletBalance(mActivity)) < CommonUtils.price) {
                    txtCredits.setText(new SPreferences().getCurrency(mActivity) + " " + String.format(new Locale("en"), "%.3f", Double.parseDouble(preferences.getWalletBalance(mActivity))));
                } else {
                    txtCredits.setText(new SPreferences().getCurrency(mActivity) + " " + String.format(new Locale("en"), "%.3f", CommonUtils.price));
                }

                remainingAmount = CommonUtils.price -
                        Double.parseDouble(preferences.getWalletBalance(mActivity));

                if (remainingAmount < 0) {
                    remainingAmount = 0;
                }

                double totalAmount = remainingAmount + CommonUtils.serviceCharge;

                txtTotalAmount.setText(new SPreferences().getCurrency(mActivity) + " " + String.format(new Locale("en"), "%.3f", totalAmount));

                cbCredit.setText(getString(R.string.remaining_credit) + " " + new SPreferences().getCurrency(mActivity) + " " + String.format(new Locale("en"),
                        "%.3f", Double.parseDouble(preferences.getWalletBalance(mActivity)) -
                                Double.parseDouble(txtCredits.getText().toString().replace(new SPreferences().getCurrency(mActivity) + " ", ""))));

                if (rb_cod.isChecked()) {
                    btnPay.setText(getString(R.string.create_booking));
                } else {
                    btnPay.setText(getString(R.string.continue_to_pay) + " " + new SPreferences().getCurrency(mActivity) + " " + txtTotalAmount.getText().toString().replace(new SPreferences().getCurrency(mActivity), ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without credit, the label shows the full balance and credits show zero; a parse
            // failure here is caught, unlike the enable check above.
            try {
                cbCredit.setText(getString(R.string.remaining_credit) + " " + new SPreferences().getCurrency(mActivity) + " " + String.format(new Locale("en"), "%.3f", Double.parseDouble(preferences.getWalletBalance(mActivity))));
                txtCredits.setText(new SPreferences().getCurrency(mActivity) + " 0.000");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Unchecking the credit box fires its listener, which resets totals before this branch
        // writes the discounted total. This branch also swaps the apply link for the remove cross,
        // which the matching block in onCreate does not do.
        if (CommonUtils.promoData != null) {
            try {
                if (cbCredit.isChecked()) {
                    cbCredit.setChecked(false);
                }

                txtPromocode.setText(CommonUtils.promoData.getString("promoName"));
                btnCross.setVisibility(View.VISIBLE);
                txtApply.setVisibility(View.GONE);
                double remainingAmount = 0;
                remainingAmount = CommonUtils.price -
                        Double.parseDouble(CommonUtils.promoData.get("promoValue").toString());

                txtDiscount.setText(new SPreferences().getCurrency(mActivity) + " " + String.format(new Locale("en"), "%.3f", Double.parseDouble(CommonUtils.promoData.get("promoValue").toString())));

                if (remainingAmount < 0) {
                    remainingAmount = 0;
                }

                double currentTotal = remainingAmount + CommonUtils.serviceCharge;

                txtTotalAmount.setText(new SPreferences().getCurrency(mActivity) + " " + String.format(new Locale("en"), "%.3f", currentTotal));

                if (rb_cod.isChecked()) {
                    btnPay.setText(getString(R.string.create_booking));
                } else {
                    btnPay.setText(getString(R.string.continue_to_pay) + " " + new SPreferences().getCurrency(mActivity) + " " + txtTotalAmount.getText().toString().replace(new SPreferences().getCurrency(mActivity), ""));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            txtPromocode.setText(mActivity.getResources().getString(R.string.have_a_promo_code));
            txtDiscount.setText(new SPreferences().getCurrency(mActivity) + " 0.000");
            btnCross.setVisibility(View.GONE);
            txtApply.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets up the service details and starts promo validation; the list adapter itself comes later
     * from upperStageOptions.
     */
    private void initRecycler() {
        try {

            // Delivery bookings force one worker and hide the duration line; the change to
            // CommonUtils.manPowerRequired is also what createBooking sends.
            if (preferences.getIsDelivery(mActivity).equalsIgnoreCase("true")) {
                CommonUtils.manPowerRequired = 1;
                txtServiceTime.setVisibility(View.GONE);
            } else {
                txtServiceTime.setVisibility(View.VISIBLE);
            }

            // The worker count is rounded up and printed without decimals, e.g. 1.5 becomes "2";
            // createBooking sends the same rounded value.
            txtAddMore.setText(String.format(new Locale("en"),
                    "%.0f", Math.ceil(CommonUtils.manPowerRequired)));
            // The duration is cast to int, so 45.9 minutes shows as "45".
            txtServiceTime.setText((int) CommonUtils.duration + " "
                    + mActivity.getResources().getString(R.string.minutes));
            LinearLayoutManager manager = new LinearLayoutManager(this);

            rvServices.setLayoutManager(manager);

            // A promo coming from the promos screen is checked by its code; otherwise an existing
            // promoData is checked again by name, so its deducted amount is recomputed against the
            // current price. Either way checkPromo stores the result and calls onResume.
            try {
                if (CommonUtils.fromPromo) {
                    checkPromo(CommonUtils.promoCode);
                } else if (CommonUtils.promoData != null) {
                    checkPromo(CommonUtils.promoData.getString("promoName"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ButterKnife routes clicks of all listed views to this one method, so each id must appear
     * both here and in a case below.
     */
    @OnClick({R.id.btnBack, R.id.txtApply, R.id.txtAddress, R.id.btnPay, R.id.txtSaveCallBack, R.id.btnCross,
            R.id.tv_category_name, R.id.txtExpectedTime, R.id.iv_upload})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.txtAddress:
            case R.id.txtExpectedTime:
                // The address and the time line open the same screen; the "creatingBooking" extra
                // marks that it was opened from the booking summary.
                Intent a = new Intent(this, AddressesActivity.class);
                a.putExtra("creatingBooking", "yupp");
                startActivity(a);
                break;
            case R.id.iv_upload:
                showVideoOptions();
                break;
            // Removing the promo then re-running onResume recomputes every amount without a
            // discount.
            case R.id.btnCross:
                try {
                    CommonUtils.promoData = null;
                    onResume();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.txtApply:

                // Guests are sent to guest login. Signed-in users open the promos screen with the
                // current price; the link stays disabled until onCreate or onResume enables it
                // again.
                if (preferences.getAccessToken(mActivity).equalsIgnoreCase("bearer")) {

                    startActivity(new Intent(mActivity, GuestLoginActivity.class));

                } else {

                    txtApply.setEnabled(false);

                    Intent i = new Intent(this, PromosActivity.class);
                    i.putExtra("summery", "1");
                    i.putExtra("amount", CommonUtils.price);
                    startActivity(i);
                }
                break;
            case R.id.btnPay:
                // The network check comes first, so an offline tap shows a snackbar and never
                // opens a dialog.
                if (Connectivity.isConnected(mActivity)) {

                    if (preferences.getAccessToken(mActivity).equalsIgnoreCase("bearer")) {

                        startActivity(new Intent(mActivity, GuestLoginActivity.class));

                    } else {
                        // The flow is chosen from the button label rather than the radio group:
                        // only the labels set for cash contain the create string, while card
                        // labels carry an amount.
                        if (btnPay.getText().toString().contains(getString(R.string.create))) {
                            try {
                                // paymentCheck returning true means a cash booking with credit or
                                // promo still leaves something to pay, which is refused with a
                                // dialog asking for another payment method.
                                if (!(paymentCheck())) {
                                    DoubleBtnDialog.with(this)
                                            .setHeading(getString(R.string.are_you_sure_you_would_like_to_create_booking))
                                            .hideCross().hideMessage()
                                            .setOptionPositive(getString(R.string.yes))
                                            .setCallback(new DoubleBtnDialog.OnActionPerformed() {
                                                @Override
                                                public void positive() {
                                                    // The selected radio button is resolved at confirm
                                                    // time; with none checked the id is -1, the lookup
                                                    // returns null and no booking is made.
                                                    int selectedId = rgPaymentType.getCheckedRadioButtonId();
                                                    rbSelected = findViewById(selectedId);
                                                    if (rbSelected != null) {
                                                        createBooking("false");
                                                    }
                                                }

                                                @Override
                                                public void negative() {

                                                }
                                            }).show();

                                } else {
                                    DoubleBtnDialog.with(this)
                                            .setHeading(mActivity.getResources().getString(R.string.promo_code_wallet_amount_title))
                                            .setMessage(mActivity.getResources().getString(R.string.please_change_payment_method))
                                            .setOptionPositive(getString(R.string.ok))
                                            .hideOptionNegative()
                                            .setCallback(new DoubleBtnDialog.OnActionPerformed() {
                                                @Override
                                                public void positive() {

                                                }

                                                @Override
                                                public void negative() {

                                                }
                                            }).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            try {
                                // Card payments go through this second confirmation;
                                // createBooking's response then opens the gateway page.
                                DoubleBtnDialog.with(this)
                                        .setHeading(getString(R.string.are_you_sure_you_would_like_to_checkout))
                                        .hideCross().hideMessage()
                                        .setOptionPositive(getString(R.string.yes_proceed_to_checkout))
                                        .setCallback(new DoubleBtnDialog.OnActionPerformed() {
                                            @Override
                                            public void positive() {

                                                int selectedId = rgPaymentType.getCheckedRadioButtonId();
                                                rbSelected = findViewById(selectedId);
                                                if (rbSelected != null) {
                                                    createBooking("false");
                                                }
                                            }

                                            @Override
                                            public void negative() {

                                            }
                                        }).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    CommonUtils.showSnackBarInternet(layoutMain, mActivity, mActivity.getResources().getString(R.string.no_internet_connection));
                }
                break;
            case R.id.txtSaveCallBack:

                // Callback requests need a signed-in user and cash selected. Guests are sent to
                // guest login with the booking date and time; either card option only shows a
                // snackbar, and with no option checked nothing happens.
                if (Connectivity.isConnected(mActivity)) {
                    if (preferences.getAccessToken(mActivity).equalsIgnoreCase("bearer")) {

                        Intent k = new Intent(mActivity, GuestLoginActivity.class);
                        k.putExtra("bookingDate", bookingDate);
                        k.putExtra("bookingTime", bookingTime);
                        startActivity(k);

                    } else {
                        if (rb_cod.isChecked()) {
                            DoubleBtnDialog.with(ServiceSummeryActivity.this)
                                    .setHeading(getString(R.string.are_you_sure_you_would_like_to_request_callback))
                                    .setMessage(getString(R.string.if_you_want_to_enquire_about_out_services))
                                    .setOptionPositive(getString(R.string.yes))
                                    .setCallback(new DoubleBtnDialog.OnActionPerformed() {
                                        @Override
                                        public void positive() {
                                            // A callback request is created with "true", which
                                            // createBooking always sends as COD and which
                                            // completePayment follows straight after success.
                                            createBooking("true");
                                        }

                                        @Override
                                        public void negative() {

                                        }
                                    }).show();
                        } else if (rb_online.isChecked()) {
                            CommonUtils.showSnackBar(layoutMain, mActivity,
                                    getString(R.string.request_callback_booking_is_not_available_with_online_payment_mode));
                        } else if (rb_creditcard.isChecked()) {
                            CommonUtils.showSnackBar(layoutMain, mActivity,
                                    getString(R.string.request_callback_booking_is_not_available_with_online_payment_mode));
                        }
                    }
                } else {
                    CommonUtils.showSnackBarInternet(layoutMain, mActivity, mActivity.getResources().getString(R.string.no_internet_connection));
                }
                break;
        }
    }

    /**
     * Offers four choices by position: 0 picks a picture, 1 picks a video, 2 records a video, 3
     * cancels. All three paths ask for the same storage and camera permissions; a permanently
     * denied one leads to the settings dialog, and the action only runs when all are granted. The
     * picture path leaves the rationale callback empty, while both video paths call
     * continuePermissionRequest.
     */
    public void showVideoOptions() {
        try {
            final CharSequence[] items = {mActivity.getResources().getString(R.string.upload_pic),
                    mActivity.getResources().getString(R.string.select_video),
                    mActivity.getResources().getString(R.string.capture_video),
                    mActivity.getResources().getString(R.string.cancel)};

            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setItems(items, (dialog, item) -> {
                if (item == 0) {
                    Dexter.withActivity(mActivity).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                            .withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {

                                    if (report.isAnyPermissionPermanentlyDenied()) {
                                        // show alert dialog navigating to Settings
                                        showSettingsDialog();
                                    } else if (report.areAllPermissionsGranted()) {
                                        openGallery();
                                    }

                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                }
                            }).check();
                } else if (item == 1) {
                    Dexter.withActivity(mActivity)
                            .withPermissions(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                            .withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    if (report.isAnyPermissionPermanentlyDenied()) {
                                        // show alert dialog navigating to Settings
                                        showSettingsDialog();
                                    } else if (report.areAllPermissionsGranted()) {

                                        try {
                                            Intent mIntent = new Intent(Intent.ACTION_PICK);
                                            mIntent.setType("video/*");
                                            startActivityForResult(mIntent, VIDEO_REQUEST_CODE_GALLERY);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                    token.continuePermissionRequest();
                                }
                            }).check();
                } else if (item == 2) {
                    Dexter.withActivity(mActivity)
                            .withPermissions(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                            .withListener(new MultiplePermissionsListener() {
                                @Override
                                public void onPermissionsChecked(MultiplePermissionsReport report) {
                                    if (report.isAnyPermissionPermanentlyDenied()) {
                                        // show alert dialog navigating to Settings
                                        showSettingsDialog();
                                    } else if (report.areAllPermissionsGranted()) {
                                        try {

                                            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                                            // Quality 1 asks the camera for high quality, and the
                                            // 30-second limit matches the length that checkLength
                                            // enforces for gallery videos.
                                            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                                            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
                                            startActivityForResult(intent, VIDEO_REQUEST_CODE_CAMERA);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }

                                @Override
                                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                    token.continuePermissionRequest();
                                }
                            }).check();

                } else if (item == 3) {
                    // Cancel only closes the chooser; the attachment state is untouched.
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Open Gallery
     */
    private void openGallery() {

        // The result comes back to onActivityResult under PICK_IMAGE_ID.
        Intent gallery = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        gallery.setType("image/*");
        startActivityForResult(gallery, PICK_IMAGE_ID);
    }


    /**
     * Showing Alert Dialog with Settings option
     * Navigates user to app settings
     */
    void showSettingsDialog() {
        // Reached when a permission is permanently denied; the positive button closes this dialog
        // before opening the app settings screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(getString(R.string.need_permissions));
        builder.setMessage(getString(R.string.this_app_needs_permission_to_use_this));
        builder.setPositiveButton(getString(R.string.go_to_settings), (dialog, which) -> {
            dialog.cancel();
            openSettings();
        });
        builder.setNegativeButton(mActivity.getResources().getString(R.string.cancel), (dialog, which) -> dialog.cancel());
        builder.show();

    }

    // navigating user to app settings
    final void openSettings() {
        // The settings page is opened for this package; request code 101 has no branch in
        // onActivityResult, so returning from settings changes nothing here.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    /**
     * Handles the three media results by request code; any result other than RESULT_OK is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PICK_IMAGE_ID) {
            if (resultCode == RESULT_OK) {
                //Dialog to display image : imageView
                final Dialog dialog = new Dialog(mActivity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.custom_image_upload_double_btn_layout);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                ImageView imageView = dialog.findViewById(R.id.ivImage);
                Bitmap photo = ImagePicker.getImageFromResult(mActivity, resultCode, data);
                Glide.with(mActivity).load(photo)
                        .apply(new RequestOptions().placeholder(getResources().getDrawable(R.drawable.user)))
                        .into(imageView);
                Button btnNo = dialog.findViewById(R.id.btn_no);
                btnNo.setOnClickListener(view -> dialog.dismiss());
                Button btnYes = dialog.findViewById(R.id.btn_yes);
                btnYes.setOnClickListener(view -> {
                    // The name is fixed, so each new picture overwrites the same file in the app's
                    // files directory.
                    persistImage(photo, "profilePicJusClick");
                    dialog.dismiss();
                });

                dialog.show();
            }
        } else if (requestCode == VIDEO_REQUEST_CODE_CAMERA) {
            if (resultCode == RESULT_OK) {
                try {
                    Uri videoUri = data.getData();
                    // This progress dialog is dismissed right after it is shown; the visible
                    // progress during the upload comes from uploadImageVideo.
                    ProgressDialog dialog = new ProgressDialog(mActivity);
                    dialog.setMessage("Compressing....");
                    dialog.setTitle("Uploading Video");
                    dialog.show();
                    dialog.dismiss();
                    // The camera result is resolved to a file path through the MediaStore DATA
                    // column; a null path makes new File throw and the catch below absorbs it.
                    File file = new File(getRealPathFromURI(videoUri));
                    // Integer division gives whole megabytes, so 52,428,799 bytes counts as 49 and
                    // is uploaded, while 52,428,800 counts as 50 and is refused.
                    long size = file.length() / 1024 / 1024;
                    String videoInfo = "Output video path : " + videoUri + "\nOutput video size : " + size + "mb";

                    if (size < 50) {
                        // The upload name is the current time in milliseconds plus ".mp4", so
                        // repeated uploads get different names.
                        uploadImageVideo(file, Calendar.getInstance().getTimeInMillis() + ".mp4", "video/*");
                    } else {
                        showErrorCancel(mActivity.getResources().getString(R.string.video_size_check));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == VIDEO_REQUEST_CODE_GALLERY) {
            if (resultCode == RESULT_OK) {
                // A RESULT_OK without data cannot point to a video, so the method returns early.
                if (data == null) {
                    return;
                }
                try {
                    // Unlike the camera branch, a gallery video has no recording limit, so its
                    // length is checked here before the size check.
                    String path = GeneralFunctions.getPath(mActivity, data.getData());
                    if (checkLength(path)) {
                        ProgressDialog dialog = new ProgressDialog(mActivity);
                        dialog.setMessage("Compressing....");
                        dialog.setTitle("Uploading Video");
                        dialog.show();
                        dialog.dismiss();
                        File file = new File(path);
                        long size = file.length() / 1024 / 1024;

                        if (size < 50) {
                            uploadImageVideo(file, Calendar.getInstance().getTimeInMillis() + ".mp4", "video/*");
                        } else {
                            showErrorCancel(mActivity.getResources().getString(R.string.video_size_check));
                        }

                    }
                } catch (
                        Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true only for a non-null path whose video lasts at most 30 whole seconds. The
     * duration is truncated: 30,999 ms counts as 30 and passes, 31,000 ms counts as 31 and shows a
     * toast. A missing duration makes Long.parseLong throw after the retriever is released, and
     * the caller's catch absorbs it.
     */
    private boolean checkLength(String path) {
        if (path != null) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            long timeInMillisec;
            try {
                retriever.setDataSource(mActivity, Uri.fromFile(new File(path)));
                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

                timeInMillisec = Long.parseLong(time);
            } finally {
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            long duration = timeInMillisec / 1000;

            if (duration > 30) {
                Toast.makeText(mActivity, R.string.video_length_check, Toast.LENGTH_SHORT).show();
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns the DATA column of the first row, or null when the query returns no rows.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = mActivity.getContentResolver().query(contentUri, proj, null, null, null);
        String realPath = null;
        if (cursor.moveToFirst()) {
            realPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        }
        // The cursor is closed before returning, whether or not a row was found.
        cursor.close();
        return realPath;
    }


    /**
     * Writes the bitmap as JPEG at quality 100, then starts the upload. Since the upload call sits
     * inside the try, any write failure skips it and is only logged. The try-with-resources also
     * closes the stream after the explicit close.
     */
    private void persistImage(Bitmap bitmap, String name) {
        File filesDir = mActivity.getFilesDir();
        File imageFile = new File(filesDir, name + ".jpg");

        try (OutputStream os = new FileOutputStream(imageFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
            profileImgFile = imageFile;
            uploadImageVideo(imageFile, imageFile.getName(), "image/*");
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error writing bitmap", e);
        }
    }

    /**
     * Returns true, meaning the booking must be refused, only when credit or a promo is applied,
     * cash is selected and the total is above zero. With price 10, wallet 4 and service charge 1
     * the total is 7.000, so it returns true. With wallet 15 the total is still 1.000 from the
     * service charge, so it is also true. Only a zero total passes. The total is parsed from the
     * screen text.
     */
    public Boolean paymentCheck() {

        double checkAmount = 0;
        checkAmount = Double.parseDouble(txtTotalAmount.getText().toString().replace(new SPreferences().getCurrency(mActivity) + " ", ""));

        if (cbCredit.isChecked() || CommonUtils.promoData != null) {
            if (rgPaymentType.getCheckedRadioButtonId() == R.id.rb_cod && checkAmount > 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * The promo statics are cleared so the next visit to this screen starts without a promo;
     * credit state is per-instance and needs no reset.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransitionExit();
        finish();
        CommonUtils.promoData = null;
        CommonUtils.promoCode = null;
        CommonUtils.fromPromo = false;
    }

    /**
     * Short snackbar on the main layout; a failure to style or show it is only printed.
     */
    private void showErrorCancel(String message) {
        try {
            Snackbar snackbar = Snackbar.make(layoutMain, message, Snackbar.LENGTH_SHORT);
            snackbar.setActionTextColor(Color.RED);
            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(getResources().getColor(R.color.cyanea_primary_reference));
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Create Booking API
     */
    private void createBooking(String isRequestCallback) {
        ProgressDialog dialog = new ProgressDialog(mActivity, R.style.AlertDialogCustom);
        dialog.setMessage(mActivity.getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        try {
            // Date and time are parsed in the device's time zone and written as UTC with
            // milliseconds and a trailing Z. In a zone three hours ahead of UTC, "<date> 10:00 AM"
            // becomes "<date>T07:00:00.000Z". If parsing fails, finalTime stays null and is sent
            // as null.
            SimpleDateFormat simpleDateFormatBris = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
            simpleDateFormatBris.setTimeZone(TimeZone.getTimeZone("UTC"));
            SimpleDateFormat simpleDateFormatLocal = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.ENGLISH);
            String finalTime = null;

            try {
                finalTime = simpleDateFormatBris.format(
                        simpleDateFormatLocal.parse(bookingDate + " " + bookingTime));
            } catch (Exception e) {
                e.printStackTrace();
            }

            String promoId = null;
            String promoValue = null;
            JSONArray createBookingArray = new JSONArray();

            // CommonUtils.optionIds holds either an array of option objects or a single object at
            // index 0. getJSONArray throws JSONException for the object form, and the catch wraps
            // that object in the still-empty array. Both branches hold the shared objects
            // themselves, so removing "optionName" also removes it from CommonUtils.optionIds;
            // checkPromo sends a copy instead.
            try {
                createBookingArray = CommonUtils.optionIds.getJSONArray(0);
                for (int i = 0; i < createBookingArray.length(); i++) {
                    createBookingArray.getJSONObject(i).remove("optionName");

                }
            } catch (JSONException e) {

                createBookingArray.put(CommonUtils.optionIds.get(0));
                createBookingArray.getJSONObject(0).remove("optionName");

            }

            // With no promo, promoData is null and the exception leaves both values null, which is
            // what the request then carries.
            try {
                promoId = CommonUtils.promoData.get("promoId").toString();
                promoValue = CommonUtils.promoData.get("promoValue").toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            String walletAmt = null;

            // The wallet amount sent is the credit shown on screen, which is at most the price;
            // null means no credit is used.
            if (cbCredit.isChecked()) {
                walletAmt = txtCredits.getText().toString().replace(new SPreferences().getCurrency(mActivity) + " ", "");
            } else {
                walletAmt = null;
            }

            String callServerData = null, paymentType = null;

            // A callback request is always recorded as COD, even if a card option is selected.
            // Online and card both send "CARD" and differ only in the gateway code read from
            // preferences. With none matching, both values stay null.
            if (isRequestCallback.equalsIgnoreCase("true") || rbSelected.getId() == R.id.rb_cod) {
                paymentType = "COD";
                callServerData = null;
            } else if (rbSelected.getId() == R.id.rb_online) {
                callServerData = preferences.getKnetGatewayCode(mActivity);
                paymentType = "CARD";
            } else if (rbSelected.getId() == R.id.rb_creditcard) {
                callServerData = preferences.getCardGatewayCode(mActivity);
                paymentType = "CARD";
            }

            // The device's time zone id is sent with the UTC start time.
            TimeZone tz = TimeZone.getDefault();

            double finalPrice = 0;

            // The price sent excludes the service charge: a total of 8.000 with a service charge
            // of 1 gives 7.0, sent as "7.0".
            finalPrice = Double.parseDouble(txtTotalAmount.getText().toString().replace(new SPreferences().
                    getCurrency(mActivity) + " ", "")) - CommonUtils.serviceCharge;

            JSONArray array = new JSONArray();

            // The attachment is sent as a one-element array of original and thumbnail URLs, or as
            // null when nothing was uploaded.
            if (uplaodedFile != null && !uplaodedFile.equalsIgnoreCase("")) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("original", uplaodedFile);
                    jsonObject.put("thumbnail", uploadedFileThumb);
                    array.put(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                array = null;
            }


            // Arguments are positional, so their order must match the createBooking declaration in
            // RestClient's API interface. The discount text is passed twice, the worker count is
            // rounded up as on screen, and an empty JSON array "[]" fills one slot.
            Call<CreateBookingResponse> callServer = RestClient.getApiInterface().createBooking(

                    preferences.getAccessToken(mActivity),
                    preferences.getBusinessId(mActivity),
                    preferences.getLocationId(mActivity),
                    CommonUtils.isPackage,
                    CommonUtils.addressId,
                    CommonUtils.categoryId,
                    createBookingArray.toString()
                    , "" + CommonUtils.price, walletAmt,
                    "" + finalPrice,
                    txtDiscount.getText().toString().replace(new SPreferences().getCurrency(mActivity) + " ", ""),
                    isRequestCallback,
                    null,
                    null,
                    bookingTime,
                    "" + String.format(new Locale("en"), "%.0f", Math.ceil(CommonUtils.manPowerRequired)),
                    "" + CommonUtils.duration, new JSONArray().toString(),
                    bookingDate,
                    "" + CommonUtils.baseFare,
                    promoId,
                    txtDiscount.getText().toString().replace(new SPreferences().getCurrency(mActivity) + " ", ""),
                    finalTime,
                    paymentType,
                    edt_comments.getText().toString().equalsIgnoreCase("") ? null : edt_comments.getText().toString().trim(),
                    tz.getID(),
                    callServerData,
                    preferences.getBufferTime(mActivity),
                    preferences.getIsDelivery(mActivity),
                    array != null ? array.toString() : null);

            // The anonymous callback needs an effectively final copy of promoId.
            String finalPromoId = promoId;

            callServer.enqueue(new Callback<CreateBookingResponse>() {
                @Override
                public void onResponse(Call<CreateBookingResponse> call, Response<CreateBookingResponse> response) {

                    dialog.dismiss();

                    // A 200 response is routed as follows: a callback request, a zero total or
                    // cash goes straight to completePayment; either card option stores the booking
                    // id, promo and number and opens the gateway response in the WebView. A body
                    // with another status code shows the HTTP message.
                    if (response.body() != null) {
                        if (response.body().getStatusCode() == 200) {

                            if (!isRequestCallback.equalsIgnoreCase("true")) {
                                if (!(txtTotalAmount.getText().toString().replace(new SPreferences().
                                        getCurrency(mActivity) + " ", "").equalsIgnoreCase("0.000"))) {
                                    if (rbSelected.getId() == R.id.rb_cod) {
                                        completePayment(response.body().getData().getId(), finalPromoId, response.body().getData().getBookingId(), null, null, null, null);
                                    } else if (rbSelected.getId() == R.id.rb_online) {
                                        bookingId = response.body().getData().getId();
                                        promoCode = finalPromoId;
                                        bookingNo = response.body().getData().getBookingId();
                                        openWebView(mActivity, response.body().getData().getGatewayResponse());
                                    } else if (rbSelected.getId() == R.id.rb_creditcard) {
                                        bookingId = response.body().getData().getId();
                                        promoCode = finalPromoId;
                                        bookingNo = response.body().getData().getBookingId();
                                        openWebView(mActivity, response.body().getData().getGatewayResponse());
                                    }
                                } else {
                                    completePayment(response.body().getData().getId(), finalPromoId, response.body().getData().getBookingId(), null, null, null, null);
                                }
                            } else {
                                completePayment(response.body().getData().getId(), finalPromoId, response.body().getData().getBookingId(), null, null, null, null);
                            }

                        } else {
                            showErrorCancel(response.message());
                        }
                    } else {
                        try {
                        // Any body-less response is decoded as ErrorBody. "Unauthorized" or
                        // "Payment Required" opens the session-expired dialog, status 409 offers
                        // an update through the Play Store, and anything else shows the server
                        // message; if decoding fails, a generic error is shown.
                        ErrorBody errorBody = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                        if (errorBody.getError().equalsIgnoreCase("Unauthorized") ||
                                errorBody.getError().equalsIgnoreCase("Payment Required")) {
                            CommonUtils.sessionExpireDialog(mActivity, errorBody.getMessage());
                        } else if (errorBody.getStatusCode() == 409) {
                            try {
                                ErrorDialog.with(mActivity)
                                        .setMessage(errorBody.getMessage())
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
                            showErrorCancel(errorBody.getMessage());
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showErrorCancel(getString(R.string.some_error_occurred));
                        }

                    }
                }

                @Override
                public void onFailure(Call<CreateBookingResponse> call, Throwable t) {
                    dialog.dismiss();

                    // Connection, timeout and SSL failures get the server-side message; every
                    // other failure gets the generic one.
                    if ((t instanceof ConnectException) || (t instanceof TimeoutException) || (t instanceof SocketTimeoutException) || (t instanceof SSLException)) {
                        showErrorCancel(getString(R.string.something_went_wrong_at_our_end_were_working_hard_to_fix_the_issue));
                    } else {
                        showErrorCancel(getString(R.string.some_error_occurred));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
            showErrorCancel(getString(R.string.some_error_occurred));
        }
    }

    /**
     * Confirms the booking on the server; every caller in this class passes null for amount,
     * notes, payment id and tap id. A response with a body shows the booking-created dialog, whose
     * two buttons both restart MainNewActivity with the task cleared, Done additionally asking it
     * to open the bookings list. The loading dialog is dismissed only after the new dialog is
     * shown.
     */
    public void completePayment(String bookingId, String promoId, String bookingNo, String ammount, String notes, String payemntId, String tapId) {
        ProgressDialog progressDialog = new ProgressDialog(mActivity, R.style.AlertDialogCustom);
        progressDialog.setMessage(mActivity.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        try {
            Call<ForgotPasswordResponse> call1 = RestClient.getApiInterface().completePayment(preferences.getAccessToken(mActivity), bookingId, promoId, ammount, notes, payemntId, tapId);
            call1.enqueue(new Callback<ForgotPasswordResponse>() {
                @Override
                public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
                    if (response.body() != null) {
                        final Dialog dialog = new Dialog(mActivity);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setContentView(R.layout.layout_booking_created);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);

                        Button btnOk = dialog.findViewById(R.id.btnOk);
                        btnOk.setOnClickListener((View v) -> {

                            Intent openMain = new Intent(ServiceSummeryActivity.this, MainNewActivity.class);
                            // CLEAR_TASK with the new activity replaces the whole back stack, so
                            // back from the main screen cannot return to this summary.
                            openMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(openMain);
                            overridePendingTransition(0, 0);
                            finish();
                            dialog.dismiss();
                        });

                        Button btnDone = dialog.findViewById(R.id.btn_done);
                        btnDone.setOnClickListener((View v) -> {

                            Intent openMain = new Intent(ServiceSummeryActivity.this, MainNewActivity.class);
                            openMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            openMain.putExtra("openMyBooking", "yes");
                            startActivity(openMain);
                            overridePendingTransition(0, 0);
                            finish();
                            dialog.dismiss();

                        });

                        TextView tv_ordernumber = dialog.findViewById(R.id.tv_ordernumber);
                        // The heading reads "<booking> #<number> <confirm>" using the number from
                        // the createBooking response.
                        tv_ordernumber.setText(mActivity.getResources().getString(R.string.booking)
                                + " " + "#" + bookingNo + " " +
                                mActivity.getResources().getString(R.string.confirm));
                        TextView tv_infotime = dialog.findViewById(R.id.tv_infotime);

                        // A date that fails to parse leaves the time line as inflated; the dialog
                        // is still shown.
                        try {
                            SimpleDateFormat date1 = new SimpleDateFormat("dd MMMM, yyyy", Locale.ENGLISH);
                            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(bookingDate);
                            tv_infotime.setText("" + date1.format(date) +
                                    " " + bookingTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        dialog.show();
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();

                        try {
                        ErrorBody errorBody = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                        if (errorBody.getError().equalsIgnoreCase("Unauthorized") ||
                                errorBody.getError().equalsIgnoreCase("Payment Required")) {
                            CommonUtils.sessionExpireDialog(mActivity, errorBody.getMessage());
                        } else if (errorBody.getStatusCode() == 409) {
                            try {
                                ErrorDialog.with(mActivity)
                                        .setMessage(errorBody.getMessage())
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
                            showErrorCancel(errorBody.getMessage());
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showErrorCancel(getString(R.string.some_error_occurred));
                        }

                    }
                }

                @Override
                public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    if ((t instanceof ConnectException) || (t instanceof TimeoutException) || (t instanceof SocketTimeoutException) || (t instanceof SSLException)) {
                        showErrorCancel(getString(R.string.something_went_wrong_at_our_end_were_working_hard_to_fix_the_issue));
                    } else {
                        showErrorCancel(getString(R.string.some_error_occurred));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
            showErrorCancel(getString(R.string.some_error_occurred));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreate.
        unbinder.unbind();
    }

    /**
     * Web Login API
     */
    private void accessTokenLogin() {
        ProgressDialog dialog = new ProgressDialog(mActivity, R.style.AlertDialogCustom);
        dialog.setMessage(mActivity.getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        try {
            Call<SigninResponse> call = RestClient.getApiInterface().accessTokenLogin(preferences.getAccessToken(mActivity), "ANDROID", preferences.getDeviceToken(mActivity),
                    "3");
            call.enqueue(new Callback<SigninResponse>() {
                @Override
                public void onResponse(Call<SigninResponse> call, Response<SigninResponse> response) {
                    dialog.dismiss();
                    if (response.body() != null) {
                        try {
                            preferences.setWalletBalance(mActivity, "" + response.body().getData().getWalletAmount());
                            if (preferences.getWalletBalance(mActivity) != null) {
                                cbCredit.setText(getString(R.string.remaining_credit) + " " + new SPreferences().getCurrency(mActivity) + " "
                                        + String.format(new Locale("en"), "%.3f", Double.parseDouble(preferences.getWalletBalance(mActivity))));

                                if (Double.parseDouble(preferences.getWalletBalance(mActivity)) > 0) {
                                    cbCredit.setEnabled(true);
                                    cbCredit.setClickable(true);
                                    cbCredit.setFocusable(true);
                                } else {
                                    cbCredit.setEnabled(false);
                                    cbCredit.setClickable(false);
                                    cbCredit.setFocusable(false);
                                }

                            } else {
                                cbCredit.setText(getString(R.string.remaining_credit) + " " + new SPreferences().getCurrency(mActivity) + " 0.000");
                                cbCredit.setEnabled(false);
                                cbCredit.setClickable(false);
                                cbCredit.setFocusable(false);
                            }

                            CommonUtils.serviceCharge = response.body().getData().getLocationId().getServiceCharge();
                            CommonUtils.onlineAvailability = response.body().getData().getLocationId().isOnlineAvailability();
                            CommonUtils.cashAvailability = response.body().getData().getLocationId().isCashAvailability();

                            if (CommonUtils.cashAvailability) {
                                rb_cod.setVisibility(View.VISIBLE);
                                rb_cod.setChecked(true);
                            } else {
                                rb_cod.setVisibility(View.GONE);
                            }

                            if (CommonUtils.onlineAvailability) {
                                rb_creditcard.setVisibility(View.VISIBLE);
                                rb_online.setVisibility(View.VISIBLE);
                                if (rb_cod.getVisibility() == View.VISIBLE) {
                                    rb_cod.setChecked(true);
                                } else {
                                    rb_online.setChecked(true);
                                }
                            } else {
                                // Unlike onCreate, this branch leaves the divider lines line_cc
                                // and line_kn as they were.
                                rb_creditcard.setVisibility(View.GONE);
                                rb_online.setVisibility(View.GONE);
                            }

                            onResume();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                        ErrorBody errorBody = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                        if (errorBody.getError().equalsIgnoreCase("Unauthorized") ||
                                errorBody.getError().equalsIgnoreCase("Payment Required")) {
                            // For this call an "Unauthorized" or "Payment Required" reply clears
                            // the stored profile, token and location and sends the user to
                            // LoginActivity, rather than showing the session dialog the other
                            // calls use.
                            preferences.setAccessToken(mActivity, "");
                            preferences.setLastName(mActivity, "");
                            preferences.setFirstName(mActivity, "");
                            preferences.setContactNo(mActivity, "");
                            preferences.setEmail(mActivity, "");
                            preferences.setProfile_img(mActivity, "");
                            preferences.setSelectedRegion(mActivity, "");
                            preferences.setLocationId(mActivity, "");
                            startActivity(new Intent(mActivity, LoginActivity.class));
                            finish();
                        } else if (errorBody.getStatusCode() == 409) {
                            try {
                                ErrorDialog.with(mActivity)
                                        .setMessage(errorBody.getMessage())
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
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<SigninResponse> call, Throwable t) {
                    // On failure the last stored balance is shown; the checkbox is disabled only
                    // when no balance is stored.
                    dialog.dismiss();
                    if (preferences.getWalletBalance(mActivity) != null) {
                        cbCredit.setText(getString(R.string.remaining_credit) + " " + new SPreferences().getCurrency(mActivity) + " " + String.format(new Locale("en"), "%.3f", Double.parseDouble(preferences.getWalletBalance(mActivity))));
                    } else {
                        cbCredit.setText(getString(R.string.remaining_credit) + " " + new SPreferences().getCurrency(mActivity) + " 0.000");
                        cbCredit.setEnabled(false);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();

            if (preferences.getWalletBalance(mActivity) != null) {
                cbCredit.setText(getString(R.string.remaining_credit) + " " + new SPreferences().getCurrency(mActivity) + " " + String.format(new Locale("en"), "%.3f", Double.parseDouble(preferences.getWalletBalance(mActivity))));
            } else {
                cbCredit.setText(getString(R.string.remaining_credit) + " " + new SPreferences().getCurrency(mActivity) + " 0.000");
                cbCredit.setEnabled(false);
            }
        }
    }

    /**
     * Shows the gateway page full screen in a dialog that only closes through its cross button or
     * a final page. All navigation is kept inside the same WebView. When a loaded page's URL
     * contains "payment/success.html", the booking-created dialog is shown; "payment/error.html"
     * shows a failure dialog. This path does not call completePayment.
     */
    public void openWebView(Context context, String url) {

        try {
            final Dialog dialog = new Dialog(context, android.R.style.Theme_Light);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.payment_webview_dialog);
            dialog.setCancelable(false);
            final WebView webView = dialog.findViewById(R.id.webView);
            webView.getSettings().setJavaScriptEnabled(true);

            ImageView crossButton = dialog.findViewById(R.id.crossBtn);
            // The cross asks for confirmation first; confirming destroys the WebView before
            // closing its dialog.
            crossButton.setOnClickListener(v -> {

                ErrorDialog.with(mActivity)
                        .setMessage(getString(R.string.payment_cancel))
                        .setOptionPositive(getString(R.string.ok))
                        .setCancelable(false)
                        .setCallback(new ErrorDialog.OnActionPerformed() {
                            @Override
                            public void positive() {
                                webView.destroy();
                                dialog.dismiss();
                            }

                            @Override
                            public void negative() {

                            }
                        }).show();
            });
            final ProgressBar progressBar = dialog.findViewById(R.id.progress);
            progressBar.setVisibility(View.VISIBLE);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                    // Loading the URL here and returning true keeps every redirect inside this
                    // WebView, so the success and error URLs reach onPageFinished.
                    view.loadUrl(url);
                    return true;
                }

                // These two methods keep WebViewClient's signatures, so they override it even
                // without the annotation.
                public void onLoadResource(WebView view, String url) {

                }

                public void onPageFinished(WebView view, String url) {

                    progressBar.setVisibility(View.GONE);
                    // The URL is matched by substring, so query strings or a different host do not
                    // affect the result.
                    if (url.contains("payment/success.html")) {
                        dialog.dismiss();
                        // The line above dismissed the WebView dialog; from here the name dialog
                        // refers to the new booking-created dialog, and the lambdas below dismiss
                        // that one.
                        final Dialog dialog = new Dialog(mActivity);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setContentView(R.layout.layout_booking_created);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);

                        Button btnOk = dialog.findViewById(R.id.btnOk);
                        btnOk.setOnClickListener((View v) -> {

                            Intent openMain = new Intent(ServiceSummeryActivity.this, MainNewActivity.class);
                            openMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(openMain);
                            overridePendingTransition(0, 0);
                            finish();
                            dialog.dismiss();
                        });

                        Button btnDone = dialog.findViewById(R.id.btn_done);
                        btnDone.setOnClickListener((View v) -> {

                            Intent openMain = new Intent(ServiceSummeryActivity.this, MainNewActivity.class);
                            openMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            openMain.putExtra("openMyBooking", "yes");
                            startActivity(openMain);
                            overridePendingTransition(0, 0);
                            finish();
                            dialog.dismiss();

                        });

                        TextView tv_ordernumber = dialog.findViewById(R.id.tv_ordernumber);
                        // bookingNo was stored from the createBooking response before the WebView
                        // opened.
                        String orderId = " #" + bookingNo;
                        tv_ordernumber.setText(mActivity.getResources().getString(R.string.booking)
                                + orderId + " " +
                                mActivity.getResources().getString(R.string.confirm));

                        TextView tv_infotime = dialog.findViewById(R.id.tv_infotime);
                        try {
                            SimpleDateFormat date1 = new SimpleDateFormat("dd MMMM, yyyy", Locale.ENGLISH);
                            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(bookingDate);
                            tv_infotime.setText("" + date1.format(date) +
                                    " " + bookingTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.show();

                    } else if (url.contains("payment/error.html")) {
                        // On a failed payment only a message is shown; the booking created before
                        // the WebView is not changed here.
                        dialog.dismiss();

                        try {
                            ErrorDialog.with(mActivity)
                                    .setMessage(getString(R.string.payment_failed))
                                    .setOptionPositive(getString(R.string.ok))
                                    .hideOptionNegative()
                                    .setCancelable(false)
                                    .setCallback(new ErrorDialog.OnActionPerformed() {
                                        @Override
                                        public void positive() {

                                        }

                                        @Override
                                        public void negative() {

                                        }
                                    }).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            webView.loadUrl(url);

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the promo code with the price, category and selected options, and on success replaces
     * CommonUtils.promoData with the server's id, name, deducted amount and type, then calls
     * onResume to redraw the totals. A 400 reply shows the message and removes the promo when
     * acknowledged. An exception while building the request only dismisses the dialog, with no
     * message.
     */
    private void checkPromo(String promoName) {
        ProgressDialog dialog = new ProgressDialog(mActivity, R.style.AlertDialogCustom);
        dialog.setMessage(mActivity.getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        try {

            JSONArray array = new JSONArray();

            try {
                // For the array form each option is reduced to its id and its total price as a
                // string; the object form fails on getJSONArray and is handled in the catch.
                for (int i = 0; i < CommonUtils.optionIds.getJSONArray(0).length(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("optionId", CommonUtils.optionIds.getJSONArray(0).getJSONObject(i).get("optionId"));
                    jsonObject.put("totalPrice", "" + CommonUtils.optionIds.getJSONArray(0).getJSONObject(i).get("totalPrice"));
                    array.put(jsonObject);
                }
            } catch (JSONException e) {

                // A copy of the object held in CommonUtils.optionIds is sent, so the shared
                // selection keeps the removed keys.
                array.put(new JSONObject(CommonUtils.optionIds.get(0).toString()));
                array.getJSONObject(0).remove("optionName");
                array.getJSONObject(0).remove("quantity");
                array.getJSONObject(0).remove("price");

            }

            Call<ApplyPromocodesResponse> call = RestClient.getApiInterface().checkPromocode(preferences.getAccessToken(mActivity),
                    preferences.getBusinessId(mActivity),
                    promoName,
                    "" + CommonUtils.price,
                    CommonUtils.categoryId,
                    "" + array.toString());

            call.enqueue(new Callback<ApplyPromocodesResponse>() {
                @Override
                public void onResponse(Call<ApplyPromocodesResponse> call, Response<ApplyPromocodesResponse> response) {
                    dialog.dismiss();
                    if (response.body() != null) {
                        try {
                            CommonUtils.promoData = new JSONObject();
                            CommonUtils.promoData.put("promoId", "" + response.body().getData().getData().getId());
                            CommonUtils.promoData.put("promoName", "" + response.body().getData().getData().getName());
                            // promoValue is the server's deducted amount, not the code's face
                            // value, which is why the totals subtract it directly.
                            CommonUtils.promoData.put("promoValue",
                                    "" + response.body().getData().getAmountDeduct());
                            CommonUtils.promoData.put("promoType", "" + response.body().getData().getData().getPromocodeType());

                            onResume();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                        ErrorBody errorBody = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                        if (errorBody.getError().equalsIgnoreCase("Unauthorized") ||
                                errorBody.getError().equalsIgnoreCase("Payment Required")) {
                            CommonUtils.sessionExpireDialog(mActivity, errorBody.getMessage());
                        } else if (errorBody.getStatusCode() == 409) {
                            try {
                                ErrorDialog.with(mActivity)
                                        .setMessage(errorBody.getMessage())
                                        .setOptionPositive(mActivity.getResources().getString(R.string.update))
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
                        } else if (errorBody.getStatusCode() == 400) {
                            try {
                                ErrorDialog.with(mActivity)
                                        .setMessage(errorBody.getMessage())
                                        .setOptionPositive(mActivity.getResources().getString(R.string.ok))
                                        .hideOptionNegative()
                                        .setCancelable(false)
                                        .setCallback(new ErrorDialog.OnActionPerformed() {
                                            @Override
                                            public void positive() {
                                                CommonUtils.promoData = null;
                                                onResume();
                                            }

                                            @Override
                                            public void negative() {

                                            }
                                        }).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showErrorCancel(errorBody.getMessage());
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showErrorCancel(mActivity.getResources().getString(R.string.some_error_occurred));
                        }

                    }
                }

                @Override
                public void onFailure(Call<ApplyPromocodesResponse> call, Throwable t) {
                    dialog.dismiss();
                    if ((t instanceof ConnectException) || (t instanceof TimeoutException) || (t instanceof SocketTimeoutException) || (t instanceof SSLException)) {
                        showErrorCancel(mActivity.getResources().getString(R.string.something_went_wrong_at_our_end_were_working_hard_to_fix_the_issue));
                    } else {
                        showErrorCancel(mActivity.getResources().getString(R.string.some_error_occurred));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
        }
    }

    /**
     * Upload Image and Video API
     */
    private void uploadImageVideo(File profileImgFile, String name, String type) {
        ProgressDialog dialog = new ProgressDialog(mActivity, R.style.AlertDialogCustom);
        dialog.setMessage(mActivity.getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        try {
            MultipartBody.Part imgFile1 = MultipartBody.Part.createFormData("image", name,
                    RequestBody.create(MediaType.parse("*/*"), profileImgFile));


            Call<ForgotPasswordResponse> call = RestClient.getApiInterface().uploadPicVid(imgFile1);
            call.enqueue(new Callback<ForgotPasswordResponse>() {
                @Override
                public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
                    dialog.dismiss();
                    if (response.body() != null) {
                        try {
                            uplaodedFile = response.body().getData().getOriginal();
                            uploadedFileThumb = response.body().getData().getThumbnail();
                            Glide.with(mActivity).load(response.body().getData().getThumbnail()).into(ivThumbnail);
                            rl_preview.setVisibility(View.VISIBLE);
                            iv_upload.setColorFilter(ContextCompat.getColor(mActivity, R.color.colorHint), android.graphics.PorterDuff.Mode.SRC_IN);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                        ErrorBody errorBody = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                        showErrorCancel(errorBody.getMessage());
                        if (errorBody.getStatusCode() == 409) {
                            try {
                                ErrorDialog.with(mActivity)
                                        .setMessage(errorBody.getMessage())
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
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showErrorCancel(getString(R.string.some_error_occurred));
                        }
                    }
                }

                @Override
                public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
                    dialog.dismiss();
                    if ((t instanceof ConnectException) || (t instanceof TimeoutException) || (t instanceof SocketTimeoutException) || (t instanceof SSLException)) {
                        showErrorCancel(getString(R.string.no_internet_connection));
                    } else {
                        showErrorCancel(getString(R.string.some_error_occurred));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
        }
    }

    /**
     * Asks the server how the selected options are grouped and fills the list from the reply. When
     * optionIds holds a single object, the JSONException leaves the id array empty and that empty
     * array is sent.
     */
    private void upperStageOptions() {

        ProgressDialog dialog = new ProgressDialog(mActivity, R.style.AlertDialogCustom);
        dialog.setMessage(mActivity.getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        try {
            JSONArray optionsArray = new JSONArray();

            try {
                for (int i = 0; i < CommonUtils.optionIds.getJSONArray(0).length(); i++) {
                    optionsArray.put(CommonUtils.optionIds.getJSONArray(0).getJSONObject(i).get("optionId"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Call<UpperstageOptionResponse> call = RestClient.getApiInterface().upperStageOptions(preferences.getAccessToken(mActivity),
                    optionsArray.toString(), preferences.getLanguageId(mActivity));

            call.enqueue(new Callback<UpperstageOptionResponse>() {
                @Override
                public void onResponse(Call<UpperstageOptionResponse> call, Response<UpperstageOptionResponse> response) {
                    dialog.dismiss();
                    if (response.body() != null) {
                        try {

                            JSONArray array2 = new JSONArray();

                            // Each group takes its name from the first name in
                            // optionDependent.optionName and collects the selected options whose
                            // id matches one of the group's ids, ignoring case. With selected ids
                            // a, b, c and groups G1 [a, c] and G2 [b], G1 lists a and c and G2
                            // lists b. An option listed in two groups appears in both.
                            for (int i = 0; i < response.body().data.size(); i++) {
                                JSONObject innerJsonObject = new JSONObject();
                                innerJsonObject.put("serviceName", response.body().data.get(i).optionDependent.
                                        optionName.get(0).name);
                                JSONArray array = new JSONArray();
                                for (int p = 0; p < CommonUtils.optionIds.getJSONArray(0).length(); p++) {
                                    for (int k = 0; k < response.body().data.get(i).options.size(); k++) {
                                        if (CommonUtils.optionIds.getJSONArray(0).getJSONObject(p).get("optionId").toString()
                                                .equalsIgnoreCase(response.body().data.get(i).options.get(k))) {
                                            array.put(CommonUtils.optionIds.getJSONArray(0).getJSONObject(p));
                                            // The break stops the inner loop after the first
                                            // match, so an option is added at most once per group.
                                            break;
                                        }
                                    }
                                    // The same array is put on every pass, so the group ends up
                                    // with the final list; with no selected options the "option"
                                    // key is never set.
                                    innerJsonObject.put("option", array);
                                }
                                array2.put(innerJsonObject);
                            }
                            // An empty reply still shows the selection as a single group with an
                            // empty name holding every selected option.
                            if (array2.length() > 0) {
                                SelectedItemAdapterMain adapterMap = new SelectedItemAdapterMain(mActivity, array2);
                                rvServices.setAdapter(adapterMap);
                            } else {
                                JSONObject innerJsonObject = new JSONObject();
                                innerJsonObject.put("serviceName", "");
                                JSONArray array = new JSONArray();
                                for (int p = 0; p < CommonUtils.optionIds.getJSONArray(0).length(); p++) {
                                    array.put(CommonUtils.optionIds.getJSONArray(0).getJSONObject(p));

                                }
                                innerJsonObject.put("option", array);
                                array2.put(innerJsonObject);
                                SelectedItemAdapterMain adapterMap = new SelectedItemAdapterMain(mActivity, array2);
                                rvServices.setAdapter(adapterMap);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                        ErrorBody errorBody = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                        showErrorCancel(errorBody.getMessage());
                        if (errorBody.getStatusCode() == 409) {
                            try {
                                ErrorDialog.with(mActivity)
                                        .setMessage(errorBody.getMessage())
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
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showErrorCancel(getString(R.string.some_error_occurred));
                        }
                    }

                }

                @Override
                public void onFailure(Call<UpperstageOptionResponse> call, Throwable t) {
                    dialog.dismiss();
                    if ((t instanceof ConnectException) || (t instanceof TimeoutException) || (t instanceof SocketTimeoutException) || (t instanceof SSLException)) {
                        showErrorCancel(getString(R.string.no_internet_connection));
                    } else {
                        showErrorCancel(getString(R.string.some_error_occurred));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
        }
    }

    /**
     * Saves the first address in CommonUtils.addressTemp for the now signed-in user and stores the
     * returned id in CommonUtils.addressId, which createBooking sends. Element 1 of the location
     * list is passed in the earlier slot and element 0 in the later one. Progress uses the base
     * class's showProgress and hideProgress rather than a local dialog.
     */
    public void addAddress() {
        try {
            showProgress(mActivity);
            Call<AddAddressResponse> call = RestClient.getApiInterface().addAddress(preferences.getAccessToken(mActivity), preferences.getBusinessId(mActivity),
                    CommonUtils.addressTemp.get(0).getAddressName(), CommonUtils.addressTemp.get(0).getLandmark(),
                    CommonUtils.addressTemp.get(0).getHouseNo(), CommonUtils.addressTemp.get(0).getAddressType(),
                    "" + CommonUtils.addressTemp.get(0).getLocation().get(1), "" + CommonUtils.addressTemp.get(0).getLocation().get(0),
                    CommonUtils.addressTemp.get(0).getCity(), CommonUtils.addressTemp.get(0).getState()
                    , CommonUtils.addressTemp.get(0).getCountry(), CommonUtils.addressTemp.get(0).getPostalCode(), CommonUtils.addressTemp.get(0).getBlockNo(),
                    CommonUtils.addressTemp.get(0).getStreetName(), "Permanent");
            call.enqueue(new Callback<AddAddressResponse>() {
                @Override
                public void onResponse(Call<AddAddressResponse> call, Response<AddAddressResponse> response) {
                    if (response.body() != null) {

                        hideProgress();

                        try {
                            CommonUtils.addressId = response.body().getData().getId();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {

                        hideProgress();

                        try {
                        ErrorBody errorBody = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                        if (errorBody.getError().equalsIgnoreCase("Unauthorized") ||
                                errorBody.getError().equalsIgnoreCase("Payment Required")) {
                            CommonUtils.sessionExpireDialog(mActivity, errorBody.getMessage());
                        } else if (errorBody.getStatusCode() == 409) {
                            try {
                                ErrorDialog.with(mActivity)
                                        .setMessage(errorBody.getMessage())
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
                            showErrorCancel(errorBody.getMessage());
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showErrorCancel(getString(R.string.some_error_occurred));
                        }

                    }
                }

                @Override
                public void onFailure(Call<AddAddressResponse> call, Throwable t) {
                    hideProgress();
                    if ((t instanceof ConnectException) || (t instanceof TimeoutException) || (t instanceof SocketTimeoutException) || (t instanceof SSLException))
                        CommonUtils.showSnackBarInternet(layoutMain, mActivity, getString(R.string.no_internet_connection));
                    else
                        CommonUtils.showSnackBarError(layoutMain, mActivity, getString(R.string.something_went_wrong_at_our_end_were_working_hard_to_fix_the_issue));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            hideProgress();
        }
    }

    /**
     * Set Location API
     */
    private void setLocation() {
        ProgressDialog dialog = new ProgressDialog(mActivity, R.style.AlertDialogCustom);
        dialog.setMessage(mActivity.getString(R.string.loading));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        try {
            Call<ForgotPasswordResponse> call =
                    RestClient.getApiInterface().updateLocation(preferences.getAccessToken(mActivity), preferences.getLocationId(mActivity), preferences.getGovernorateId(mActivity));
            call.enqueue(new Callback<ForgotPasswordResponse>() {
                @Override
                public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
                    dialog.dismiss();
                    if (response.body() != null) {
                        addAddress();
                    } else {
                        try {
                        ErrorBody errorBody = new Gson().fromJson(response.errorBody().charStream(), ErrorBody.class);
                        if (errorBody.getError().equalsIgnoreCase("Unauthorized") ||
                                errorBody.getError().equalsIgnoreCase("Payment Required")) {
                            CommonUtils.sessionExpireDialog(mActivity, errorBody.getMessage());
                        } else if (errorBody.getStatusCode() == 409) {
                            try {
                                ErrorDialog.with(mActivity)
                                        .setMessage(errorBody.getMessage())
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

                            CommonUtils.showSnackBar(layoutMain, mActivity, errorBody.getMessage());

                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtils.showSnackBar(layoutMain, mActivity, getString(R.string.some_error_occurred));
                        }

                    }
                }

                @Override
                public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
                    dialog.dismiss();
                    CommonUtils.showSnackBar(layoutMain, mActivity, getString(R.string.no_internet_connection));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
        }
    }
}
