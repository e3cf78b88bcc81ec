package com.app.shineclean;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.app.shineclean.activity.SplashActivity;
import com.app.shineclean.utils.SPreferences;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.Store;

/**
 * The start command (see README): starts the app from its launcher activity against the backend
 * stand-in, follows the activities it opens until the start-up chain settles, then prints the
 * activity in front with its visible texts and writes a picture of that screen.
 * -Dstart.state=new | token | noarea picks the saved state to start from.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestSupport {

    @Test
    public void start() throws Exception {
        String state = System.getProperty("start.state", "new");
        if (!state.equals("new")) {
            Store store = backend.store();
            Store.User user = store.seedUser("start." + System.nanoTime() + "@example.com", "secret12", "Sara", "5" + (System.nanoTime() % 10_000_000));
            if (state.equals("token")) {
                user.locationId = Store.AREA_SHARQ;
                user.governorateId = Store.GOV_CAPITAL;
            }
            // saved the way sign-in leaves them
            new SPreferences().setAccessToken(app(), store.bearerFor(user));
            new SPreferences().setLanguage(app(), "English");
        }

        Activity front = launch(SplashActivity.class);
        for (int hops = 0; hops < 5; hops++) {
            Intent next = nextStarted(front);
            if (next == null) break;
            front = launch(next);
        }
        idleUntil(() -> false, 1500);

        View decor = front.getWindow().getDecorView();
        System.out.println("state: " + state);
        System.out.println("in front: " + front.getClass().getSimpleName());
        System.out.println("texts: " + visibleTexts(decor));

        int w = decor.getWidth(), h = decor.getHeight();
        assertTrue("screen laid out", w > 0 && h > 0);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // a first frame starts the views' animations (the home grid fades its cells in over
        // 500 ms); the picture is the frame drawn after they have run
        decor.draw(new Canvas(bitmap));
        idleUntil(() -> false, 800);
        bitmap.eraseColor(0);
        decor.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("start.screenshot", "target/start.png"));
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screen: " + out);
    }
}
