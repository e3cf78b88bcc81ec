// Stand-in for Cyanea's theme engine, used because the Cyanea library is not served by any registry
// here. It keeps the theme colours (saved in SharedPreferences once init has run); it does not
// recolour resources at runtime.
package com.jaredrummler.cyanea;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

/**
 * The app's theme colours: primary, primary dark and accent.
 */
public final class Cyanea {

    private static final String PREFS_NAME = "com.jaredrummler.cyanea";
    private static final String KEY_PRIMARY = "primary";
    private static final String KEY_PRIMARY_DARK = "primary_dark";
    private static final String KEY_ACCENT = "accent";

    private static Cyanea instance;

    private SharedPreferences prefs;
    private int primary;
    private int primaryDark;
    private int accent;

    private Cyanea() {
    }

    public static synchronized Cyanea getInstance() {
        if (instance == null) {
            instance = new Cyanea();
        }
        return instance;
    }

    /** Loads the colours saved by an earlier run; later edits are saved too. */
    public static synchronized void init(Application app, Resources res) {
        Cyanea cyanea = getInstance();
        cyanea.prefs = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        cyanea.primary = cyanea.prefs.getInt(KEY_PRIMARY, cyanea.primary);
        cyanea.primaryDark = cyanea.prefs.getInt(KEY_PRIMARY_DARK, cyanea.primaryDark);
        cyanea.accent = cyanea.prefs.getInt(KEY_ACCENT, cyanea.accent);
    }

    /** The primary colour, or 0 while none has been set. */
    public int getPrimary() {
        return primary;
    }

    public int getPrimaryDark() {
        return primaryDark;
    }

    public int getAccent() {
        return accent;
    }

    public Editor edit() {
        return new Editor(this);
    }

    /**
     * Collects colour changes; apply() makes them current (and saves them) together.
     */
    public static final class Editor {

        private final Cyanea cyanea;
        private int primary;
        private int primaryDark;
        private int accent;

        private Editor(Cyanea cyanea) {
            this.cyanea = cyanea;
            this.primary = cyanea.primary;
            this.primaryDark = cyanea.primaryDark;
            this.accent = cyanea.accent;
        }

        public Editor primary(int color) {
            primary = color;
            return this;
        }

        public Editor primaryDark(int color) {
            primaryDark = color;
            return this;
        }

        public Editor accent(int color) {
            accent = color;
            return this;
        }

        public void apply() {
            synchronized (Cyanea.class) {
                cyanea.primary = primary;
                cyanea.primaryDark = primaryDark;
                cyanea.accent = accent;
                if (cyanea.prefs != null) {
                    cyanea.prefs.edit()
                            .putInt(KEY_PRIMARY, primary)
                            .putInt(KEY_PRIMARY_DARK, primaryDark)
                            .putInt(KEY_ACCENT, accent)
                            .apply();
                }
            }
        }
    }
}
