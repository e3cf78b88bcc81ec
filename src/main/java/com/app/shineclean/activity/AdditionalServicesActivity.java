/*
 * Shows a booking's selected additional options in a vertical RecyclerView. onCreate sets the
 * layout direction from the device locale, applies the status bar color, binds the views and sets
 * the title. It then hides the progress bar and calls animateCollapse or animateExpand on the back
 * button depending on the stored language. Finally it takes the option list from the intent extra
 * "additionalServices" and hands it to an AdditionalItemAdapter. The binding is released in
 * onDestroy.
 */
package com.app.shineclean.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.shineclean.R;
import com.app.shineclean.adapter.AdditionalItemAdapter;
import com.app.shineclean.model.bookingDetailsResponse.SelectedOption;
import com.app.shineclean.utils.SPreferences;

import java.util.ArrayList;
import java.util.Locale;

public class AdditionalServicesActivity extends BaseActivity {

    Unbinder unbinder;
    /**
     * The activity itself. It is used as the Context for preferences and the adapter.
     */
    Activity mActivity = this;

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.txtToolbarTitle)
    TextView txtToolbarTitle;
    @BindView(R.id.btnBack)
    ImageButton btnBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Created with the activity. getLanguage reads the stored language for each comparison in
     * onCreate.
     */
    SPreferences preferences = new SPreferences();

    /**
     * Starts empty. onCreate replaces it with the list carried by the launching intent.
     */
    ArrayList<SelectedOption> selectedOptionArrayList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        changeStatusBarColor(R.color.colorPrimary);
        setContentView(R.layout.activity_additional_services);
        unbinder = ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        txtToolbarTitle.setText(getString(R.string.additional_notes));
        // The progress bar is hidden at once, since the list comes from the intent.
        progressBar.setVisibility(View.GONE);

        // Only "English" and "Arabic" are matched, ignoring case. For any other stored value
        // neither animation runs.
        if (preferences.getLanguage(mActivity).equalsIgnoreCase("English")) {
            animateCollapse(btnBack);
        } else if (preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")) {
            animateExpand(btnBack);
        }

        // This must be read before initRecycler, because the adapter is built with whatever list
        // this field holds at that moment.
        selectedOptionArrayList = getIntent().getParcelableArrayListExtra("additionalServices");
        initRecycler();
    }

    /**
     * A new adapter is created on each call and given the list as it is when initRecycler runs.
     */
    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(AdditionalServicesActivity.this);
        recycler.setLayoutManager(layoutManager);
        AdditionalItemAdapter adapter = new AdditionalItemAdapter(mActivity, selectedOptionArrayList);
        recycler.setAdapter(adapter);
    }

    @OnClick(R.id.btnBack)
    public void onClick() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the fields bound in onCreate. The Unbinder throws if unbind is called a second
        // time.
        unbinder.unbind();
    }
}
