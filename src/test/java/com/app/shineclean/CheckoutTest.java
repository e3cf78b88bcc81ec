package com.app.shineclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.SPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import backend.Store;

/** J13 review, pay and book; J14 call back; J15 guest checkout. */
public class CheckoutTest extends AppTestSupport {

    /**
     * A signed-in user in Sharq with the saved state the start screens leave (business settings,
     * area, wallet, the chosen category's settings), and no cart yet.
     */
    static Store.User shopper(Store s) {
        Store.User u = s.seedUser("sara@example.com", "secret12", "Sara", "55512345");
        s.setLocation(u, Store.AREA_SHARQ);
        signedOutState();
        new SPreferences().setAccessToken(app(), s.bearerFor(u));
        new SPreferences().setWalletBalance(app(), "" + u.walletAmount);
        return u;
    }

    /** The saved state of a guest (token "bearer") in Sharq, as the start screens leave it. */
    static void signedOutState() {
        SPreferences p = new SPreferences();
        p.setAccessToken(app(), "bearer");
        p.setBusinessId(app(), Store.BUSINESS_ID);
        p.setCurrency(app(), "KWD");
        p.setLanguage(app(), "English");
        p.setLanguageId(app(), Store.LANG_EN);
        p.setLocationId(app(), Store.AREA_SHARQ);
        p.setGovernorateId(app(), Store.GOV_CAPITAL);
        p.setWalletBalance(app(), "0.0");
        p.setKnetGatewayCode(app(), Store.KNET_GATEWAY);
        p.setCardGatewayCode(app(), Store.CARD_GATEWAY);
        p.setIsDelivery(app(), "false");
        p.setIsTimeSlot(app(), "false");
        p.setBufferTime(app(), "90");
        CommonUtils.clearStaticData();
    }

    /** The cart the service screens leave: the given quantity of regular home cleaning. */
    static void cart(int hours) {
        try {
            JSONObject o = new JSONObject();
            o.put("optionId", "opt_regular");
            o.put("optionName", "Regular cleaning");
            o.put("quantity", hours);
            o.put("totalPrice", "" + 8.0 * hours);
            o.put("price", 8.0);
            CommonUtils.optionIds = new JSONArray().put(new JSONArray().put(o));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
        CommonUtils.categoryId = "cat_home";
        CommonUtils.price = 8.0 * hours;
        CommonUtils.duration = 60 * hours;
        CommonUtils.manPowerRequired = 1;
        CommonUtils.baseFare = 1.0;
    }

    /** Tomorrow as the date picker's "yyyy-M-d". */
    static String tomorrow() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, 1);
        return new SimpleDateFormat("yyyy-M-d", Locale.ENGLISH).format(c.getTime());
    }

    /** Waits for the snackbar to show the text. */
    static void assertSnackbar(android.app.Activity a, String text) {
        idleUntil(() -> text.equals(snackbar(a)), 5000);
        assertEquals(text, snackbar(a));
    }

    /** The text of the snackbar shown in the activity's window, or null. */
    static String snackbar(android.app.Activity a) {
        View v = a.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return v == null ? null : ((android.widget.TextView) v).getText().toString();
    }
}
