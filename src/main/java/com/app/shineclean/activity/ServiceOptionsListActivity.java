/*
 * Builds the list of service options for one booking and shows it in a RecyclerView. onCreate
 * reads a booking list and a position from the launching Intent and collects the chosen booking's
 * selected options into a JSONArray. When the booking is accepted, it also appends the booking's
 * additional-quote options. It hands that array, plus the booking's id, number and status, to
 * ServiceOptionsListAdapter. Any exception while reading the extras or building the array shows
 * the no-services text instead of the list. The progress bar is hidden on both paths.
 */
package com.app.shineclean.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.shineclean.R;
import com.app.shineclean.adapter.ServiceOptionsListAdapter;
import com.app.shineclean.model.bookingsResponse.Past;
import com.app.shineclean.model.bookingsResponse.Upcoming;
import com.app.shineclean.utils.SPreferences;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceOptionsListActivity extends BaseActivity {

    @BindView(R.id.btnBack)
    ImageButton btnBack;
    @BindView(R.id.rl_base)
    LinearLayout rlBase;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.txtNoServices)
    TextView txtNoServices;
    @BindView(R.id.rvServices)
    RecyclerView rvServices;
    @BindView(R.id.txtToolbarTitle)
    TextView txtToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Held as the Context passed to the preferences, the layout manager and the adapter.
     */
    Activity mActivity = this;

    private SPreferences sPreferences = new SPreferences();

    /**
     * These start empty and are filled only from the chosen booking inside the try block below.
     */
    private String bookingId = "", bookingNumber = "",bookingStatus = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeLang(mActivity);
        // Layout direction follows the JVM default locale: language code "ar" gives right-to-left
        // and anything else left-to-right, whatever language the stored preference holds.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        changeStatusBarColor(R.color.colorPrimary);
        setContentView(R.layout.activity_service_options_list);
        // The binding looks views up in the window's decor view, so it must run after
        // setContentView has inflated the layout.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // Only the stored values "English" and "Arabic" trigger an animation; any other value
        // leaves the back button as it is.
        if (sPreferences.getLanguage(mActivity).equalsIgnoreCase("English")) {
            animateCollapse(btnBack);
        } else if (sPreferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")) {
            animateExpand(btnBack);
        }

        // Each entry gets a string optionName, a string optionId and a boolean fromAdditionalQuote
        // that tells the adapter where the option came from.
        JSONArray jsonArray = new JSONArray();

        // If the "position" extra is absent, the first booking (index 0) is used.
        int position = getIntent().getIntExtra("position", 0);
        Intent extra = getIntent();
        try {
            // A "Type" of "Upcoming" (any case) reads Upcoming models and every other value reads
            // Past. A missing "Type" makes getStringExtra return null, so this call throws and
            // control drops to the catch block.
            if (extra.getStringExtra("Type").equalsIgnoreCase("Upcoming")) {
                ArrayList<Upcoming> _bookings = extra.getParcelableArrayListExtra("booking");
                // Only the first localized name (index 0) of each option is read, so an option
                // with an empty name list throws and no list is shown.
                for (int z = 0; z < _bookings.get(position).getSelectedOptions().size(); z++) {
                    JSONObject jsonObject = new JSONObject();
                    // The "" prefix makes both values strings, so a null name or id is stored as
                    // the text "null".
                    jsonObject.put("optionName", "" + _bookings.get(position).getSelectedOptions().get(z).getOptionId().getOptionName().get(0).getName());
                    jsonObject.put("optionId", "" + _bookings.get(position).getSelectedOptions().get(z).getOptionId().getId());
                    jsonObject.put("fromAdditionalQuote", false);
                    jsonArray.put(jsonObject);
                }
                // Additional-quote options are appended after the selected ones, and only when the
                // booking is accepted. For example, 2 selected options and 1 accepted quote give 3
                // entries, flagged false, false, true.
                if (_bookings.get(position).getAccept())
                    for (int i = 0; i < _bookings.get(position).getAdditionalQuote().size(); i++) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("optionName", "" + _bookings.get(position).getAdditionalQuote().get(i)
                                .getOptionId().getOptionName().get(0).getName());
                        jsonObject.put("optionId", "" + _bookings.get(position).getAdditionalQuote().get(i)
                                .getOptionId().getId());
                        jsonObject.put("fromAdditionalQuote", true);
                        jsonArray.put(jsonObject);
                    }
                // bookingNumber takes getBookingId(), which feeds the toolbar title, while
                // bookingId takes getId(); both go to the adapter.
                bookingNumber = _bookings.get(position).getBookingId();
                bookingId = _bookings.get(position).getId();
                bookingStatus = _bookings.get(position).getStatus();

            } else {
                // The Past branch repeats the Upcoming steps exactly, using the Past model type.
                ArrayList<Past> _bookings = extra.getParcelableArrayListExtra("booking");
                for (int z = 0; z < _bookings.get(position).getSelectedOptions().size(); z++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("optionName", "" + _bookings.get(position).getSelectedOptions().get(z).getOptionId().getOptionName().get(0).getName());
                    jsonObject.put("optionId", "" + _bookings.get(position).getSelectedOptions().get(z).getOptionId().getId());
                    jsonObject.put("fromAdditionalQuote", false);
                    jsonArray.put(jsonObject);
                }
                if (_bookings.get(position).getAccept())
                    for (int i = 0; i < _bookings.get(position).getAdditionalQuote().size(); i++) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("optionName", "" + _bookings.get(position).getAdditionalQuote().get(i)
                                .getOptionId().getOptionName().get(0).getName());
                        jsonObject.put("optionId", "" + _bookings.get(position).getAdditionalQuote().get(i)
                                .getOptionId().getId());
                        jsonObject.put("fromAdditionalQuote", true);
                        jsonArray.put(jsonObject);
                    }
                bookingNumber = _bookings.get(position).getBookingId();
                bookingId = _bookings.get(position).getId();
                bookingStatus = _bookings.get(position).getStatus();
            }
            txtToolbarTitle.setText("#" + bookingNumber);
            LinearLayoutManager manager = new LinearLayoutManager(mActivity);
            rvServices.setLayoutManager(manager);
            ServiceOptionsListAdapter adapter = new ServiceOptionsListAdapter(mActivity, jsonArray, bookingId, bookingNumber, bookingStatus);
            rvServices.setAdapter(adapter);
            // An empty array still reaches this line, so the no-services text is hidden even when
            // there are no options; only an exception shows it.
            txtNoServices.setVisibility(View.GONE);
        } catch (Exception e) {
            // This also covers a position outside the list, a missing "booking" extra and null
            // nested option fields.
            e.printStackTrace();
            txtNoServices.setVisibility(View.VISIBLE);
        }
        progressBar.setVisibility(View.GONE);
    }

    @OnClick(R.id.btnBack)
    public void onClick() {
        // The toolbar back button behaves exactly like the system back action.
        onBackPressed();
    }
}
