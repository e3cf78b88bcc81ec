package com.app.shineclean;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.app.shineclean.utils.SPreferences;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.Store;

/**
 * Runs each test under Robolectric against the backend stand-in, with helpers that let the paused
 * main looper deliver Retrofit answers and follow the activities the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected Backend backend;

    @Before
    public void startBackend() {
        backend = Backend.start();
        backend.store().reset();
        // Frames run only as the clock moves (idleUntil), so a layout listener that asks for
        // another layout pass on every pass cannot keep the looper busy for ever.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // ButterKnife ignores clicks until a post it makes has run; a test that ended first left them off.
        try {
            java.lang.reflect.Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A verified user in Sharq, signed in and saved the way sign-in and getBusiness leave it. */
    protected Store.User signedIn(String email, String firstName, String phone) {
        Store store = backend.store();
        Store.User user = store.seedUser(email, "secret12", firstName, phone);
        store.setLocation(user, Store.AREA_SHARQ);
        SPreferences p = new SPreferences();
        p.setAccessToken(app(), store.bearerFor(user));
        p.setBusinessId(app(), Store.BUSINESS_ID);
        p.setLanguageId(app(), Store.LANG_EN);
        p.setLanguage(app(), "English");
        p.setCurrency(app(), "KWD");
        return user;
    }

    protected static Dalqan app() {
        return ApplicationProvider.getApplicationContext();
    }

    /** Runs the main looper (and its delayed posts) until done holds or the time runs out. */
    protected static boolean idleUntil(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (done.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Runs the main looper until the activity starts another one, and returns that intent. */
    protected static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, 10_000);
        return next[0];
    }

    /** Starts the activity the way the system would for this intent. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(new Intent(app(), type));
    }

    /** Opens the screen and leaves it while the server is held, then lets the held reply arrive. */
    protected void leaveBeforeTheReply(Class<? extends Activity> type, Intent intent) {
        synchronized (backend.store()) {
            Robolectric.buildActivity(type, intent).setup().pause().stop().destroy();
        }
        idleUntil(() -> false, 1_000);
    }

    /** The texts of the visible TextViews (buttons and inputs included) under the view. */
    protected static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /** The visible TextView under root showing this text (blanks around it aside), or null. */
    protected static TextView textView(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = textView(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row (direct child of a RecyclerView) that holds the view. */
    protected static View listRow(View view) {
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) view = (View) view.getParent();
        return view;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
