/*
 * Runs the first-launch tutorial as four image slides in AppIntro, choosing Arabic or default
 * images from the language stored in preferences. onCreate first calls changeLang, which sets the
 * default locale from that preference, and then reads the same locale to pick the slides and
 * layout direction, so the two steps must stay in that order. Skipping or finishing stores a flag
 * in the "ActivityPREF" preferences, opens SelectLocationActivity and closes this screen.
 */
package com.app.shineclean.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.app.shineclean.R;
import com.app.shineclean.fragment.DefaultLayoutIntro;
import com.app.shineclean.utils.SPreferences;
import com.github.paolorotolo.appintro.AppIntro;

import java.util.Locale;

public class TutorialsActivity extends AppIntro {
    /**
     * Source of the stored language that changeLang maps to a locale.
     */
    SPreferences sPreferences = new SPreferences();
    Activity mActivity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeLang(mActivity);
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            // Slide indices 0 to 3 and their drawables go to DefaultLayoutIntro; the Arabic images
            // are used only when the locale set by changeLang is Arabic.
            addSlide(new DefaultLayoutIntro(0, R.drawable.tutorial_one_arabic));
            addSlide(new DefaultLayoutIntro(1, R.drawable.tutorial_two_arabic));
            addSlide(new DefaultLayoutIntro(2, R.drawable.tutorial_three_arabic));
            addSlide(new DefaultLayoutIntro(3, R.drawable.tutorial_four_arabic));
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            addSlide(new DefaultLayoutIntro(0, R.drawable.tutorial_one));
            addSlide(new DefaultLayoutIntro(1, R.drawable.tutorial_two));
            addSlide(new DefaultLayoutIntro(2, R.drawable.tutorial_three));
            addSlide(new DefaultLayoutIntro(3, R.drawable.tutorial_four));
        }

        // The accent color is used for the next arrow, done text, skip button and active
        // indicator; the inactive indicator uses txtColor.
        setNextArrowColor(ContextCompat.getColor(this, R.color.cyanea_primary_reference));
        setColorDoneText(ContextCompat.getColor(this, R.color.cyanea_primary_reference));
        setColorSkipButton(ContextCompat.getColor(this, R.color.cyanea_primary_reference));
        setIndicatorColor(ContextCompat.getColor(this, R.color.cyanea_primary_reference), ContextCompat.getColor(this, R.color.txtColor));
        setBarColor(ContextCompat.getColor(this, R.color.transparent));
        setSeparatorColor(ContextCompat.getColor(this, R.color.white));
        showSkipButton(true);
        setProgressButtonEnabled(true);
        setVibrate(false);
    }


    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        SharedPreferences.Editor editor = getSharedPreferences("ActivityPREF", MODE_PRIVATE).edit();
        editor.putBoolean("activity_executed", true);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next screen can start without waiting.
        editor.apply();
        Intent intent = new Intent(this, SelectLocationActivity.class);
        intent.putExtra("from", "OTP");
        startActivity(intent);
        finish();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        // Same steps as onSkipPressed, so both exits leave the same flag and destination.
        super.onDonePressed(currentFragment);
        SharedPreferences.Editor editor = getSharedPreferences("ActivityPREF", MODE_PRIVATE).edit();
        editor.putBoolean("activity_executed", true);
        editor.apply();
        Intent intent = new Intent(this, SelectLocationActivity.class);
        intent.putExtra("from", "OTP");
        startActivity(intent);
        finish();
    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }

    /**
     * Maps the stored language to a locale: null, empty or English (any case) gives "en", and any
     * other value, such as "Arabic", gives "ar". That locale becomes the JVM default and is
     * written into the given context's resources, first through a fresh Configuration and then
     * through the existing one. Any exception is only printed.
     */
    public void changeLang(Context mActivity) {
        try {
            String language;
            if ( sPreferences.getLanguage(getBaseContext()) != null && !sPreferences.getLanguage(getBaseContext()).equalsIgnoreCase("") && !sPreferences.getLanguage(getBaseContext()).equalsIgnoreCase("English") ) {
                language = "ar"; // arabic
            } else {
                language = "en"; // english
            }
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            // setLocale exists from API 17 on; older versions set the public locale field instead.
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ) {
                config.setLocale(locale);
            } else {
                config.locale = locale;
            }
            mActivity.getResources().updateConfiguration(config, mActivity.getResources().getDisplayMetrics());
            Resources res = mActivity.getResources();
            Configuration conf = res.getConfiguration();
            conf.setLocale(locale);
            res.updateConfiguration(conf, res.getDisplayMetrics());
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    @Override
    public void recreate() {
        try {
            Intent intent = getIntent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }
}
