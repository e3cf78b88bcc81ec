// Stand-in for the Places SDK's AutocompleteActivity, used because the real Places SDK (backed by
// Google's servers) can't be had here. Searches go to the device's android.location.Geocoder.
// Needs <activity android:name="com.google.android.libraries.places.widget.AutocompleteActivity"/>
// in the app's manifest.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A search box and a list of matching addresses. Picking one returns RESULT_OK with the place
 * (only the fields asked for); a geocoder failure returns RESULT_ERROR with a status; Back returns
 * RESULT_CANCELED.
 */
public class AutocompleteActivity extends Activity {

    public static final int RESULT_ERROR = 2;

    private final List<Address> found = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private List<String> fields;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean overlay = AutocompleteActivityMode.OVERLAY.name().equals(getIntent().getStringExtra(Autocomplete.EXTRA_MODE));
        setTheme(overlay ? android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth
                : android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        super.onCreate(savedInstanceState);
        fields = getIntent().getStringArrayListExtra(Autocomplete.EXTRA_FIELDS);
        if (fields == null) {
            fields = new ArrayList<>();
        }
        if (!Geocoder.isPresent()) {
            finishWithError(CommonStatusCodes.API_NOT_CONNECTED, "No geocoder on this device.");
            return;
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText query = new EditText(this);
        query.setHint(android.R.string.search_go);
        query.setSingleLine(true);
        query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        ListView results = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        results.setAdapter(adapter);
        root.addView(query, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(results, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        // Unlike the Places SDK widget, which lists predictions while the user types, this stub
        // searches only when the keyboard's action key is pressed, and it asks the device Geocoder
        // for at most 5 matches.
        query.setOnEditorActionListener((v, actionId, event) -> {
            search(v.getText().toString().trim());
            return true;
        });
        results.setOnItemClickListener((parent, view, position, id) -> finishWithPlace(found.get(position)));
    }

    private void search(String text) {
        if (text.isEmpty()) {
            return;
        }
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        new Thread(() -> {
            try {
                List<Address> addresses = geocoder.getFromLocationName(text, 5);
                runOnUiThread(() -> show(addresses));
            } catch (IOException e) {
                runOnUiThread(() -> finishWithError(CommonStatusCodes.NETWORK_ERROR, e.getMessage()));
            }
        }).start();
    }

    private void show(List<Address> addresses) {
        found.clear();
        adapter.clear();
        if (addresses != null) {
            for (Address address : addresses) {
                if (address.hasLatitude() && address.hasLongitude()) {
                    found.add(address);
                    adapter.add(addressText(address));
                }
            }
        }
    }

    private void finishWithPlace(Address address) {
        Intent data = new Intent();
        if (fields.contains("ID")) {
            // The place ID returned here is the picked address's latitude and longitude joined by
            // a comma, not a Places place ID like the real SDK returns, so the Places API cannot
            // look it up.
            data.putExtra(Autocomplete.EXTRA_PLACE_ID, address.getLatitude() + "," + address.getLongitude());
        }
        if (fields.contains("NAME")) {
            data.putExtra(Autocomplete.EXTRA_PLACE_NAME, address.getFeatureName() != null ? address.getFeatureName() : addressText(address));
        }
        if (fields.contains("ADDRESS")) {
            data.putExtra(Autocomplete.EXTRA_PLACE_ADDRESS, addressText(address));
        }
        if (fields.contains("LAT_LNG")) {
            data.putExtra(Autocomplete.EXTRA_PLACE_LAT, address.getLatitude());
            data.putExtra(Autocomplete.EXTRA_PLACE_LNG, address.getLongitude());
        }
        setResult(RESULT_OK, data);
        finish();
    }

    private void finishWithError(int statusCode, String message) {
        setResult(RESULT_ERROR, new Intent()
                .putExtra(Autocomplete.EXTRA_STATUS_CODE, statusCode)
                .putExtra(Autocomplete.EXTRA_STATUS_MESSAGE, message));
        finish();
    }

    /** The address lines joined with ", "; with no lines, the feature name or the coordinates. */
    private static String addressText(Address address) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(address.getAddressLine(i));
        }
        if (sb.length() == 0) {
            return address.getFeatureName() != null ? address.getFeatureName()
                    : address.getLatitude() + ", " + address.getLongitude();
        }
        return sb.toString();
    }
}
