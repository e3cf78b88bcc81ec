/*
 * Covers the promo-code list, code entry at checkout, the signed-out state of the promo screen,
 * and the saved-card list with the add-card form's input limits. Activities hand promo results to
 * each other through static fields of CommonUtils (promoCode, promoData, optionIds), which the
 * tests set up or read. Shopper, cart and dialog helpers from the checkout, order and catalog
 * tests prepare the signed-in state and drive pickers and dialogs. The loaded and row helpers make
 * list rows available as views, and message reads and dismisses the error dialog between attempts.
 */
package com.app.shineclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.shineclean.activity.AddCardActivity;
import com.app.shineclean.activity.CardsActivity;
import com.app.shineclean.activity.LoginActivity;
import com.app.shineclean.activity.MainNewActivity;
import com.app.shineclean.activity.PhoneTabStageThreeActivity;
import com.app.shineclean.activity.PromosActivity;
import com.app.shineclean.utils.CommonUtils;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;

import java.util.List;

import backend.Store;

/** Promo codes; saved cards. */
public class PromoCardsTest extends AppTestSupport {

    /**
     * Waits until the adapter is set and every item has a child view, because row only searches
     * laid-out children and would miss items that are not yet bound.
     */
    private static RecyclerView loaded(RecyclerView rv) {
        assertTrue(idleUntil(() -> rv.getAdapter() != null && rv.getChildCount() == rv.getAdapter().getItemCount(), 10_000));
        return rv;
    }

    /** The row of the list that shows the code. */
    private static View row(RecyclerView rv, String code) {
        // Returns the first child whose visible texts include the code, and fails the test with an
        // AssertionError if none does.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (visibleTexts(rv.getChildAt(i)).contains(code)) return rv.getChildAt(i);
        }
        throw new AssertionError("no row for " + code);
    }

    /** The message of the error dialog now showing, closed with its button. */
    private static String message() {
        // Each dialog is closed after reading, so the next failed attempt finds its own dialog and
        // not the previous one.
        Dialog d = CheckoutTest.dialogWith(R.id.tv_message);
        String text = ((TextView) d.findViewById(R.id.tv_message)).getText().toString();
        CheckoutTest.click(d.findViewById(R.id.btn_yes));
        return text;
    }

    @Test
    public void listsCurrentCodesAndOpensThePromotion() {
        CheckoutTest.shopper(backend.store());
        PromosActivity p = launch(PromosActivity.class);
        RecyclerView rv = loaded(p.findViewById(R.id.rvPromos));
        // Opened without the "summery" extra the screen hides the code-entry field and only lists
        // codes.
        assertEquals(View.GONE, p.findViewById(R.id.ll_search).getVisibility());
        List<String> texts = visibleTexts(rv);
        assertTrue(texts.contains(Store.PROMO_VALID));
        assertTrue(texts.contains(Store.PROMO_FLAT));
        // Current codes are listed, and the expired one is left out.
        assertFalse(texts.contains(Store.PROMO_EXPIRED));
        assertTrue(visibleTexts(row(rv, Store.PROMO_VALID)).containsAll(java.util.Arrays.asList(
                "10% off orders from 5 KWD (up to 10 KWD)", "Expires in 29 days")));

        // A code that only applies at checkout has no services to open: back to the home screen.
        CheckoutTest.click(row(rv, Store.PROMO_FLAT).findViewById(R.id.btnApply));
        Intent home = nextStarted(p);
        assertEquals(MainNewActivity.class.getName(), home.getComponent().getClassName());
        // The flat code leads back home and leaves no code held for checkout.
        assertNull(CommonUtils.promoCode);

        CheckoutTest.click(row(rv, Store.PROMO_VALID).findViewById(R.id.btnApply));
        Intent services = nextStarted(p);
        // The valid code opens the promotion's service list with its id and keeps the code in
        // CommonUtils.promoCode.
        assertEquals(PhoneTabStageThreeActivity.class.getName(), services.getComponent().getClassName());
        assertEquals("promo_valid", services.getStringExtra("promoId"));
        assertEquals(Store.PROMO_VALID, CommonUtils.promoCode);

        // The promotion's services show and total their price after discount (25 less 5).
        PhoneTabStageThreeActivity promoted = launch(services);
        // The row shows the old and the discounted price: 25.000 less 5 gives 20.000.
        assertTrue(visibleTexts(listRow(CatalogTest.waitFor(promoted, "Deep cleaning"))).contains("KWD 25.000 20.000"));
        CheckoutTest.click(listRow(CatalogTest.waitFor(promoted, "Deep cleaning")).findViewById(R.id.txtCount));
        // Picking the second entry of the count picker gives a subtotal of one discounted item,
        // 20.000.
        OrderTest.tapRow(OrderTest.countPicker(), 1);
        CatalogTest.waitFor(promoted, "Subtotal: KWD 20.000");
    }

    @Test
    public void checkoutCodeEntryShowsWhyACodeDoesNotApply() throws JSONException {
        CheckoutTest.shopper(backend.store());
        // Two items whose order amount is passed below as 16.0 KWD; this is the value the minimum
        // and percentage rules are checked against.
        CheckoutTest.cart(2);
        // A single choice is kept as the option itself, not in a list, as ServiceTypeActivity does.
        CommonUtils.optionIds = new JSONArray().put(CommonUtils.optionIds.getJSONArray(0).getJSONObject(0));
        PromosActivity p = launch(new Intent(app(), PromosActivity.class).putExtra("summery", "1").putExtra("amount", 16.0));
        RecyclerView rv = loaded(p.findViewById(R.id.rvPromos));
        EditText code = p.findViewById(R.id.edt_promo_enter);

        // An empty code is refused on the field itself, with no dialog and no server call.
        CheckoutTest.click(p.findViewById(R.id.btnApply));
        assertEquals(p.getString(R.string.enter_promocode), ((TextInputLayout) p.findViewById(R.id.tilpromo)).getError().toString());
        code.setText(Store.PROMO_EXPIRED);
        CheckoutTest.click(p.findViewById(R.id.btnApply));
        assertEquals("This promo code has expired", message());
        code.setText("NOSUCHCODE");
        CheckoutTest.click(p.findViewById(R.id.btnApply));
        assertEquals("This promo code is not valid", message());
        // 16.0 is below this code's 20 KWD minimum, so it is refused with the minimum quoted to
        // three decimals.
        CheckoutTest.click(row(rv, Store.PROMO_FLAT).findViewById(R.id.btnApply)); // needs 20 KWD
        assertEquals("This promo code needs a minimum order of KWD 20.000", message());
        // None of the refusals leaves promo data behind or closes the screen.
        assertNull(CommonUtils.promoData);
        assertFalse(p.isFinishing());

        CheckoutTest.click(row(rv, Store.PROMO_VALID).findViewById(R.id.btnApply));
        assertTrue(idleUntil(p::isFinishing, 10_000));
        // The valid code takes 10% of 16.0, which gives a promo value of "1.6", and the screen
        // finishes to return to the summary.
        assertEquals("1.6", CommonUtils.promoData.optString("promoValue"));
        // The single-choice option set up above keeps its object form, with quantity 2, after the
        // code is applied.
        assertEquals(2, CommonUtils.optionIds.getJSONObject(0).getInt("quantity"));
    }

    @Test
    public void guestIsAskedToSignInForCodes() {
        CheckoutTest.signedOutState();
        PromosActivity p = launch(PromosActivity.class);
        // With no signed-in user the screen shows a sign-in prompt instead of the list, and its
        // button starts LoginActivity.
        assertEquals(View.VISIBLE, p.findViewById(R.id.ll_noid).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.ll_main).getVisibility());
        CheckoutTest.click(p.findViewById(R.id.btn_book));
        assertEquals(LoginActivity.class.getName(), nextStarted(p).getComponent().getClassName());
    }

    @Test
    public void savedCardsAndTheCardFormLimits() {
        CheckoutTest.shopper(backend.store());
        CardsActivity c = launch(CardsActivity.class);
        RecyclerView rv = loaded(c.findViewById(R.id.rvCards));
        // The shopper's saved cards give four rows once loaded.
        assertEquals(4, rv.getChildCount());
        CheckoutTest.click(c.findViewById(R.id.btnAddCard));
        Intent add = nextStarted(c);
        assertEquals(AddCardActivity.class.getName(), add.getComponent().getClassName());

        AddCardActivity f = launch(add);
        EditText number = f.findViewById(R.id.etNumber), date = f.findViewById(R.id.etDate), cvv = f.findViewById(R.id.etCvv);
        // The form caps its fields: 23 digits keep the first 19, "12/345" keeps five characters,
        // and the CVV keeps four digits.
        number.setText("41111111111111111111234");
        date.setText("12/345");
        cvv.setText("12345");
        assertEquals("4111111111111111111", number.getText().toString());
        assertEquals("12/34", date.getText().toString());
        assertEquals("1234", cvv.getText().toString());
        CheckoutTest.click(f.findViewById(R.id.btnSave));
        // Saving the capped values closes the form.
        assertTrue(f.isFinishing());
    }
}
