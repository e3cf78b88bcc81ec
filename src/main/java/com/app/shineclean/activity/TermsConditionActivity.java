/*
 * Picks the stored privacy policy or the stored terms by the "tag" extra, sets the toolbar title
 * and passes the text to show. show ends in one of three states: a no-data message for missing or
 * blank text, a page load with a progress bar for an http or https address, or inline HTML for
 * anything else.
 */
package com.app.shineclean.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.shineclean.R;
import com.app.shineclean.utils.SPreferences;

import java.util.Locale;

/**
 * Shows the business's terms and conditions (extra "tag" = "1") or privacy policy ("tag" = "2"),
 * as stored from the business settings at start-up, under the "Heading" extra. A stored web
 * address is opened; any other text is shown as HTML.
 */
public class TermsConditionActivity extends BaseActivity {

    public static final String TAG_TERMS = "1";
    public static final String TAG_PRIVACY = "2";

    Activity mActivity = this;
    SPreferences preferences = new SPreferences();
    WebView webView;
    TextView txtNoData;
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
        setContentView(R.layout.activity_terms_condition);

        // No title is passed here; the heading is written to txtToolbarTitle below, once the
        // extras are read.
        setUpToolbar(null);

        webView = findViewById(R.id.webView);
        txtNoData = findViewById(R.id.txtNoData);
        progressBar = findViewById(R.id.progressBar);

        // Only "2" selects the privacy policy; "1", any other value or no tag at all shows the
        // terms.
        boolean privacy = TAG_PRIVACY.equals(getIntent().getStringExtra("tag"));
        String heading = getIntent().getStringExtra("Heading");
        // A missing or blank heading falls back to the built-in title for the chosen document.
        if (heading == null || heading.trim().isEmpty()) {
            heading = getString(privacy ? R.string.privacypolicy : R.string.termcondition);
        }
        ((TextView) findViewById(R.id.txtToolbarTitle)).setText(heading);

        String content = privacy ? preferences.getPrivacyPolicy(mActivity) : preferences.getTermsNconditions(mActivity);
        show(content);
    }

    private void show(String content) {
        // Null or whitespace-only text hides the WebView and the progress bar and shows the
        // no-data message.
        if (content == null || content.trim().isEmpty()) {
            webView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            txtNoData.setVisibility(View.VISIBLE);
            txtNoData.setText(getString(R.string.no_data_found));
            return;
        }
        txtNoData.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        // The text is trimmed, so a stored address with leading whitespace or a newline before it
        // still loads as a page.
        String text = content.trim();
        if (text.startsWith("http://") || text.startsWith("https://")) {
            progressBar.setVisibility(View.VISIBLE);
            // The progress bar stays up until the WebView reports that the page has finished
            // loading.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    progressBar.setVisibility(View.GONE);
                }
            });
            webView.loadUrl(text);
        } else {
            progressBar.setVisibility(View.GONE);
            // With a null base URL, relative links and images in the HTML have no address to
            // resolve against.
            webView.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null);
        }
    }
}
