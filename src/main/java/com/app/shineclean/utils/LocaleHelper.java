package com.app.shineclean.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Keeps the app language the user chose ("en" for English, "ar" for Arabic) and applies it to a
 * Context. The code is stored in the default SharedPreferences, next to the keys SPreferences
 * keeps; SPreferences' "language" key holds the display name ("English" / "Arabic") the server
 * sent, which is used when no code has been stored yet.
 */
public class LocaleHelper {

    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";
    private static final String ENGLISH = "en";
    private static final String ARABIC = "ar";

    /**
     * Applies the saved language to the context, for use from attachBaseContext. Returns the
     * context to attach.
     */
    public static Context onAttach(Context context) {
        return setLocale(context, getLanguage(context));
    }

    /**
     * The saved language code. Without one, it follows SPreferences' language name ("Arabic" gives
     * "ar", "English" gives "en"), and otherwise the device language: "ar" for an Arabic device,
     * "en" for any other.
     */
    public static String getLanguage(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String saved = preferences.getString(SELECTED_LANGUAGE, "");
        if (saved != null && !saved.isEmpty()) {
            return saved;
        }
        String name = SPreferences.getinstance().getLanguage(context);
        if ("Arabic".equalsIgnoreCase(name)) {
            return ARABIC;
        } else if ("English".equalsIgnoreCase(name)) {
            return ENGLISH;
        }
        return ARABIC.equalsIgnoreCase(Locale.getDefault().getLanguage()) ? ARABIC : ENGLISH;
    }

    /**
     * Saves the language code and switches to it: the default Locale, the resources of the given
     * context and of the application (strings and the right-to-left layout direction for Arabic)
     * change at once. Returns a context made with the new configuration, for attachBaseContext.
     */
    public static Context setLocale(Context context, String language) {
        persist(context, language);
        return updateResources(context, language);
    }

    private static void persist(Context context, String language) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putString(SELECTED_LANGUAGE, language).apply();
    }

    @SuppressWarnings("deprecation")
    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        // Screens already created read their strings from these resources, so they are updated in
        // place as well as through the returned context.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        Context appContext = context.getApplicationContext();
        if (appContext != null && appContext != context) {
            Resources appResources = appContext.getResources();
            Configuration appConfiguration = new Configuration(appResources.getConfiguration());
            appConfiguration.setLocale(locale);
            appConfiguration.setLayoutDirection(locale);
            appResources.updateConfiguration(appConfiguration, appResources.getDisplayMetrics());
        }
        return context.createConfigurationContext(configuration);
    }
}
