/*
 * Shows one service's name in the toolbar and its description in a WebView, taking the description
 * as HTML from the launching intent. onCreate sets the layout direction from the default locale,
 * inflates and binds the views, then loads the HTML. The back button returns through
 * onBackPressed, and onDestroy releases the bindings.
 */
package com.app.shineclean.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.shineclean.R;
import com.app.shineclean.utils.SPreferences;

import java.util.Locale;

public class ServiceDescActivity extends BaseActivity {

    @BindView(R.id.txtToolbarTitle)
    TextView txtToolbarTitle;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.btnBack)
    ImageButton btnBack;
    @BindView(R.id.tv_service_description)
    WebView txtServiceDesc;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    Activity mActivity = this;
    SPreferences preferences = new SPreferences();
    Unbinder unbinder;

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
        setContentView(R.layout.activity_service_details);


        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // The progress bar starts hidden, and nothing in this class shows it again.
        progressBar.setVisibility(View.GONE);
        // A missing ServiceName extra gives null, which the TextView shows as empty text.
        txtToolbarTitle.setText(getIntent().getStringExtra("ServiceName"));

        // Compared ignoring case; a stored language other than English or Arabic runs neither
        // animation.
        if (preferences.getLanguage(mActivity).equalsIgnoreCase("English")) {
            animateCollapse(btnBack);
        } else if (preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")) {
            animateExpand(btnBack);
        }

        txtServiceDesc.getSettings().setJavaScriptEnabled(true);
        // The Description extra is rendered as text/html in UTF-8, with an empty base URL and an
        // empty history URL.
        txtServiceDesc.loadDataWithBaseURL("", getIntent().getStringExtra("Description"), "text/html", "UTF-8", "");
    }

    @OnClick({R.id.btnBack})
    public void onClick(View v) {
        // Only btnBack is wired to this handler, so the switch has a single case.
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

}
