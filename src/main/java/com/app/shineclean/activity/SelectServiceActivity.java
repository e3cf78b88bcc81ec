/*
 * Shows a screen with a horizontal list of four fixed service entries and a second, vertical list
 * whose adapter gets only this activity. onCreate sets the layout direction from the default
 * locale, inflates the layout, binds the views through ButterKnife and then fills both lists. The
 * back button returns through onBackPressed. The view fields can only be used between
 * ButterKnife.bind in onCreate and unbinder.unbind in onDestroy.
 */
package com.app.shineclean.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.shineclean.R;
import com.app.shineclean.adapter.ServiceDescAdapter;
import com.app.shineclean.adapter.SubServiceAdapter;
import com.app.shineclean.model.ServiceData;
import com.app.shineclean.utils.SPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SelectServiceActivity extends BaseActivity {

    @BindView(R.id.btnBack)
    ImageButton btnBack;
    @BindView(R.id.txtToolbarTitle)
    TextView txtToolbarTitle;
    Activity mActivity = this;

    SPreferences preferences = new SPreferences();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvServices)
    RecyclerView rvServices;
    @BindView(R.id.rvSubServices)
    RecyclerView rvSubServices;
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // changeLang and the locale check both run before setContentView, so the chosen direction
        // is already set on the decor view when the layout is inflated into it.
        changeLang(mActivity);
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        changeStatusBarColor(R.color.colorPrimary);
        setContentView(R.layout.activity_select_service);

        // Binding must follow setContentView because the binding looks up each view under the
        // window's decor view and throws if one is missing.
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        txtToolbarTitle.setText(R.string.ac_repair_screen);

        // The stored language name, compared ignoring case, picks the back-button animation; any
        // value other than English or Arabic runs neither.
        if (preferences.getLanguage(mActivity).equalsIgnoreCase("English")) {
            animateCollapse(btnBack);
        } else if (preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")) {
            animateExpand(btnBack);
        }

        initRecycler();
    }

    /**
     * rvSubServices gets a vertical LinearLayoutManager and an adapter built without data;
     * rvServices gets a horizontal one showing the four entries in insertion order.
     */
    private void initRecycler() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rvSubServices.setLayoutManager(llm);
        SubServiceAdapter subServiceAdapter = new SubServiceAdapter(this);
        rvSubServices.setAdapter(subServiceAdapter);
        List<ServiceData> serviceList = new ArrayList<>();
        serviceList.add(new ServiceData("Package"));
        serviceList.add(new ServiceData("Microwave Repair"));
        serviceList.add(new ServiceData("Washing Machine"));
        serviceList.add(new ServiceData("Lightning"));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvServices.setLayoutManager(layoutManager);
        rvServices.setAdapter(new ServiceDescAdapter(this, serviceList));
    }

    @OnClick({R.id.btnBack})
    public void onClick() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields and the back-button listener; a second call would throw
        // IllegalStateException.
        unbinder.unbind();
    }
}
