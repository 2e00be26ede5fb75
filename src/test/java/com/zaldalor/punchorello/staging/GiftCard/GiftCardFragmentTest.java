/*
 * Exercises the Gift Card tab of a program's reward card after signIn. open builds the tab through
 * cardTab and keeps its root view in tab, and text, click, pick and enter all act on that view or
 * on the dialog it last raised. Cards are linked and read back through call against the service,
 * so each test checks the server side as well as the screen. The user field must be set by signIn
 * before connect or balance, since both build their request with its auth key.
 */
package com.zaldalor.punchorello.staging.GiftCard;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaldalor.app.AppTest;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerProfile2;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The Gift Card tab of a reward card: balance, card and store pickers, amount and tip, pay by receipt code or QR. */
public class GiftCardFragmentTest extends AppTest {

    private CustomerProfile2 user;
    private View tab;

    /**
     * Must run before text, click, pick or enter, which all read the view it stores.
     */
    private void open(String program) {
        tab = cardTab(program, "Gift Card").getView();
    }

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        tab.findViewById(id).performClick();
    }

    /** Taps a field that opens a picker dialog and picks the row. */
    private void pick(int field, int position) {
        click(field);
        // The picker is found as the latest dialog, so nothing else may open a dialog between the
        // tap and this lookup.
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_gift_card_recyclerview);
        row(rows, position).performClick();
    }

    /** Taps a field that opens an entry dialog, types the value and taps Done. */
    private void enter(int field, int entry, String value) {
        click(field);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(entry)).setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Used where paying is expected to be refused; dialogMessage supplies the text of the alert
     * the tap raised.
     */
    private String alertOnPay() {
        click(R.id.fragment_gift_card_main_layout_pay_with_gift_card_button);
        return dialogMessage();
    }

    private void connect(String number, String pin) {
        call("connectToAGiftCard", "{\"auth_key\":\"" + user.getAuth_key() + "\",\"contact_id\":\"900\",\"gift_card_no\":\"" + number + "\",\"pin_code\":\"" + pin + "\"}");
    }

    /**
     * Asks the service for the contact's cards and returns the balance of the one whose number
     * matches; when none matches it throws an AssertionError instead of returning a default.
     */
    private double balance(String number) {
        for (com.google.gson.JsonElement card : call("getGiftCard", "{\"auth_key\":\"" + user.getAuth_key() + "\",\"contact_id\":\"900\"}").getAsJsonArray("data")) {
            JsonObject c = card.getAsJsonObject();
            if (c.get("gift_card_no").getAsString().equals(number)) {
                return c.get("balance").getAsDouble();
            }
        }
        throw new AssertionError("no card " + number);
    }

    @Test
    public void payWithAReceiptCode() {
        user = signIn();
        open("Bean Points");
        assertEquals("Balance: $25.00", text(R.id.fragment_gift_card_total_balance));
        assertEquals("6006491000000001   $25.00", text(R.id.fragment_gift_card_gift_card_list));
        assertEquals("Bean There - Market St", text(R.id.fragment_gift_card_gift_card_store_list));
        pick(R.id.fragment_gift_card_gift_card_store_list, 1);
        assertEquals("Bean There - Mission", text(R.id.fragment_gift_card_gift_card_store_list));
        enter(R.id.fragment_gift_card_amount_edittext, R.id.dialog_gift_card_amount_amount_edittext, "12.50");
        enter(R.id.fragment_gift_card_tips_edittext, R.id.dialog_gift_card_tips_amount_edittext, "2");
        assertEquals("12.50", text(R.id.fragment_gift_card_amount_edittext));

        // From the 25.00 balance, an amount of 12.50 and a tip of 2 leave 10.50, which balance()
        // must report once the receipt code shows.
        click(R.id.fragment_gift_card_main_layout_pay_with_gift_card_button);
        View receipt = tab.findViewById(R.id.fragment_gift_card_receipt_layout);
        waitFor("the receipt code", () -> receipt.getVisibility() == View.VISIBLE);
        assertEquals("6006491000000001", text(R.id.fragment_gift_card_receipt_layout_gift_card_no));
        // The receipt PIN is only checked to be six digits, since its value is not fixed.
        assertTrue(text(R.id.fragment_gift_card_receipt_layout_receipt_pin_code).matches("\\d{6}"));
        assertEquals(10.5, balance("6006491000000001"), 0.001);
        click(R.id.fragment_gift_card_receipt_layout_done_button);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.fragment_gift_card_main_layout).getVisibility());
    }

    @Test
    public void payByQrCode() {
        user = signIn();
        connect("6006491000000003", "432100");
        open("Slice Punch Card");
        // For this program the amount field is hidden and paying goes straight to the QR layout,
        // with no amount to enter.
        assertEquals(View.GONE, tab.findViewById(R.id.fragment_gift_card_amount_edittext).getVisibility());
        click(R.id.fragment_gift_card_main_layout_pay_with_gift_card_button);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.fragment_gift_card_qr_code_layout).getVisibility());
        assertEquals("6006491000000003  $15.50", text(R.id.fragment_gift_card_qr_code_layout_card_no_and_amount));
        assertNotNull(((ImageView) tab.findViewById(R.id.fragment_gift_card_qr_code_layout_qr_code)).getDrawable());
        click(R.id.fragment_gift_card_qr_code_layout_done_button);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.fragment_gift_card_main_layout).getVisibility());
    }

    @Test
    public void paymentNeedsAnAmountWithinTheBalanceOfALiveCard() {
        user = signIn();
        connect("6006491000000004", "111100");
        open("Bean Points");
        // The first refusal comes with no amount entered at all.
        assertEquals("Amount is missing", alertOnPay());
        enter(R.id.fragment_gift_card_amount_edittext, R.id.dialog_gift_card_amount_amount_edittext, "20");
        enter(R.id.fragment_gift_card_tips_edittext, R.id.dialog_gift_card_tips_amount_edittext, "6");
        // An amount of 20 and a tip of 6 come to 26, above the 25.00 on the first card.
        assertEquals("Insufficient Balance", alertOnPay());
        // Row 1 is the card connected above; an amount of 3 is within its 10.00, so expiry is what
        // stops this payment.
        pick(R.id.fragment_gift_card_gift_card_list, 1);
        assertEquals("6006491000000004   $10.00", text(R.id.fragment_gift_card_gift_card_list));
        enter(R.id.fragment_gift_card_amount_edittext, R.id.dialog_gift_card_amount_amount_edittext, "3");
        assertEquals("This gift card has expired", alertOnPay());
        // None of the refused payments may have moved money, so the first card still holds 25.00.
        assertEquals(25.0, balance("6006491000000001"), 0.001);
    }
}
