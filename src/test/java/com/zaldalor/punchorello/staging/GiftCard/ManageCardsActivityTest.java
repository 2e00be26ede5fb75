/*
 * Covers the Manage screen opened from the Bean Points Gift Card tab. open signs in, connects
 * extra cards, taps Manage and follows the started intent, keeping the tab, that intent and the
 * new activity in fields. choose opens one form from the menu and waits for it on the back stack,
 * and submit returns whatever the tap produced, either an alert or a toast. Results go back to the
 * tab through receiveResult with the same intent, which is how the tab's refreshed contents are
 * checked.
 */
package com.zaldalor.punchorello.staging.GiftCard;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.zaldalor.app.AppTest;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerProfile2;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Manage gift cards (from the Gift Card tab): transfer a balance, connect a card, set the default card. */
public class ManageCardsActivityTest extends AppTest {

    private CustomerProfile2 user;
    private Fragment tab;
    /**
     * Kept so results reach the tab against the request that started Manage, and so fresh Manage
     * screens can be built from it.
     */
    private Intent opened;
    private ManageCardsActivity manage;

    /** Signs in, connects the given cards from outside, and opens Manage from Bean Points' Gift Card tab. */
    private void open(String... connected) {
        user = signIn();
        // Arguments come as number and PIN pairs; an odd count reads past the end of the array at
        // connected[i + 1].
        for (int i = 0; i < connected.length; i += 2) {
            call("connectToAGiftCard", "{\"auth_key\":\"" + user.getAuth_key() + "\",\"contact_id\":\"900\",\"gift_card_no\":\""
                    + connected[i] + "\",\"pin_code\":\"" + connected[i + 1] + "\"}");
        }
        tab = cardTab("Bean Points", "Gift Card");
        tab.getView().findViewById(R.id.fragment_gift_card_main_layout_manage_gift_card_button).performClick();
        opened = startedBy(tab.getActivity());
        manage = (ManageCardsActivity) follow(opened);
    }

    private void choose(int button) {
        waitFor("the manage menu", () -> manage.findViewById(button) != null);
        manage.findViewById(button).performClick();
        // Exactly one back-stack entry is taken to mean the chosen form is showing, so choose only
        // works from the menu.
        waitFor("the form", () -> manage.getSupportFragmentManager().getBackStackEntryCount() == 1);
    }

    private String text(int id) {
        return ((TextView) manage.findViewById(id)).getText().toString();
    }

    private void pick(int field, int position) {
        manage.findViewById(field).performClick();
        row(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_gift_card_recyclerview), position).performClick();
    }

    /** Taps the button; returns the alert it raised, or waits for and returns the reply's toast. */
    private String submit(int button) {
        // Clearing toasts first stops a toast from an earlier submit being returned as this one's
        // reply.
        ShadowToast.reset();
        // The dialog shown before the tap is remembered so that only a dialog raised by this tap
        // counts as an alert; a new dialog of another type falls through to the toast wait.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        manage.findViewById(button).performClick();
        if (ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog) {
            return dialogMessage();
        }
        waitFor("the reply", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Returns the card's is_default field as the service sent it, a string, and throws if the
     * number is not among the contact's cards.
     */
    private String isDefault(String number) {
        for (JsonElement card : call("getGiftCard", "{\"auth_key\":\"" + user.getAuth_key() + "\",\"contact_id\":\"900\"}").getAsJsonArray("data")) {
            if (card.getAsJsonObject().get("gift_card_no").getAsString().equals(number)) {
                return card.getAsJsonObject().get("is_default").getAsString();
            }
        }
        throw new AssertionError("no card " + number);
    }

    @Test
    public void transferTheBalanceAndSeeItBackOnTheTab() {
        open("6006491000000002", "567890");
        choose(R.id.fragment_manage_gift_cards_transfer_balance_button);
        // Before a destination is picked, the transfer is refused as being between the same cards.
        assertEquals("Cannot transfer balance between same gift cards", submit(R.id.fragment_transfer_balance_submit_button));
        pick(R.id.fragment_transfer_balance_to_gift_card_edittext, 1);
        // Card ending 01 holds 25.00 and card ending 02 holds 40.00, so moving all 25.00 leaves
        // 0.00 and 65.00 in the two fields, and a further submit finds nothing to move.
        assertEquals("Transferred 25.00 from gift card 6006491000000001 to 6006491000000002", submit(R.id.fragment_transfer_balance_submit_button));
        assertEquals("6006491000000001  $0.00", text(R.id.fragment_transfer_balance_from_gift_card_edittext));
        assertEquals("6006491000000002  $65.00", text(R.id.fragment_transfer_balance_to_gift_card_edittext));
        assertEquals("0 balance to transfer", submit(R.id.fragment_transfer_balance_submit_button));

        // Two backs are needed: the first pops the form back to the menu and the second finishes
        // Manage, whose result is then handed to the tab.
        manage.onBackPressed();
        waitFor("the menu again", () -> manage.getSupportFragmentManager().getBackStackEntryCount() == 0);
        manage.onBackPressed();
        assertTrue(manage.isFinishing());
        Shadows.shadowOf(tab.getActivity()).receiveResult(opened, Shadows.shadowOf(manage).getResultCode(), Shadows.shadowOf(manage).getResultIntent());
        assertEquals("6006491000000001   $0.00", ((TextView) tab.getView().findViewById(R.id.fragment_gift_card_gift_card_list)).getText().toString());
    }

    @Test
    public void connectACardWithItsPin() {
        open();
        choose(R.id.fragment_manage_gift_cards_connect_a_gift_card_button);
        EditText number = manage.findViewById(R.id.fragment_connect_gift_card_gift_card_number_edittext);
        EditText pin = manage.findViewById(R.id.fragment_connect_gift_card_gift_card_pin_edittext);
        assertEquals("Gift card No. is missing", submit(R.id.fragment_connect_gift_card_submit_button));
        number.setText("600649100");
        assertEquals("Invalid Gift Card Number", submit(R.id.fragment_connect_gift_card_submit_button));
        number.setText("6006491000000002");
        assertEquals("Gift card pin is missing", submit(R.id.fragment_connect_gift_card_submit_button));
        pin.setText("5678");
        assertEquals("Invalid PIN Number", submit(R.id.fragment_connect_gift_card_submit_button));
        pin.setText("567891");
        assertEquals("The PIN does not match this gift card", submit(R.id.fragment_connect_gift_card_submit_button));

        pin.setText("567890");
        assertEquals("Gift card 6006491000000002 connected, balance 40.00", submit(R.id.fragment_connect_gift_card_submit_button));
        // The tab is handed this same result code of 5 below.
        assertEquals(5, Shadows.shadowOf(manage).getResultCode());
        assertTrue(manage.isFinishing());
        // A newly connected card does not become the default.
        assertEquals("false", isDefault("6006491000000002"));

        // Back on the card screen, the Gift Card tab is loaded again with the new card.
        Shadows.shadowOf(tab.getActivity()).receiveResult(opened, 5, Shadows.shadowOf(manage).getResultIntent());
        android.support.v4.view.ViewPager pager = tab.getActivity().findViewById(R.id.activity_reward_card_view_pager);
        Fragment[] reloaded = new Fragment[1];
        // Index 3 holds the Gift Card tab; the wait ends only when the adapter returns a fragment
        // other than the old tab, with its view built and its balance filled in.
        waitFor("the reloaded tab", () -> (reloaded[0] = ((com.zaldalor.adapters.FragmentTabAdapter) pager.getAdapter()).getItem(3)) != tab
                && reloaded[0].getView() != null && ((TextView) reloaded[0].getView().findViewById(R.id.fragment_gift_card_total_balance)).length() > 0);
        // 25.00 on the first card plus 40.00 on the new one gives 65.00.
        assertEquals("Balance: $65.00", ((TextView) reloaded[0].getView().findViewById(R.id.fragment_gift_card_total_balance)).getText().toString());
        TextView cards = reloaded[0].getView().findViewById(R.id.fragment_gift_card_gift_card_list);
        cards.performClick();
        row(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_gift_card_recyclerview), 1).performClick();
        assertEquals("6006491000000002   $40.00", cards.getText().toString());
    }

    @Test
    public void closingTheScreenDuringARequestDropsItsReply() throws Exception {
        open("6006491000000002", "567890");
        // {menu button, the card field picked, or the connect form's number field, submit button}
        int[][] forms = {{R.id.fragment_manage_gift_cards_connect_a_gift_card_button, 0, R.id.fragment_connect_gift_card_submit_button},
                {R.id.fragment_manage_gift_cards_transfer_balance_button, R.id.fragment_transfer_balance_to_gift_card_edittext, R.id.fragment_transfer_balance_submit_button},
                {R.id.fragment_manage_gift_cards_set_default_gift_card_button, R.id.fragment_set_default_gift_card_edittext, R.id.fragment_set_default_gift_card_submit_button}};
        // For each form a new Manage activity is built from the same intent, the form is filled
        // and submitted, and the activity is torn down at once. A zero in the second slot marks
        // the connect form, which takes a typed number and PIN instead of a pick.
        for (int[] form : forms) {
            org.robolectric.android.controller.ActivityController<ManageCardsActivity> screen =
                    org.robolectric.Robolectric.buildActivity(ManageCardsActivity.class, opened).setup();
            manage = screen.get();
            choose(form[0]);
            if (form[1] == 0) {
                ((EditText) manage.findViewById(R.id.fragment_connect_gift_card_gift_card_number_edittext)).setText("6006491000000003");
                ((EditText) manage.findViewById(R.id.fragment_connect_gift_card_gift_card_pin_edittext)).setText("432100");
            } else {
                pick(form[1], 1);
            }
            manage.findViewById(form[2]).performClick();
            screen.pause().stop().destroy();
            // the reply arrives after the form is gone and must not reach it
            Thread.sleep(1000);
            // The sleep gives the request time to answer, and idling the main looper then runs any
            // reply posted back; the run passes only if handling it on a destroyed screen throws
            // nothing.
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void setTheDefaultCardButNotAnExpiredOne() {
        // The two extra cards give three picker rows: the card ending 01 first, 02 at position 1
        // and the expired 04 at position 2.
        open("6006491000000002", "567890", "6006491000000004", "111100");
        choose(R.id.fragment_manage_gift_cards_set_default_gift_card_button);
        assertEquals("6006491000000001  $25.00", text(R.id.fragment_set_default_gift_card_edittext));
        pick(R.id.fragment_set_default_gift_card_edittext, 2);
        assertEquals("This gift card has expired", submit(R.id.fragment_set_default_gift_card_submit_button));
        pick(R.id.fragment_set_default_gift_card_edittext, 1);
        assertEquals("6006491000000002  $40.00", text(R.id.fragment_set_default_gift_card_edittext));
        // Only the valid card becomes default, and the old default loses the flag, as the two
        // isDefault reads from the service show.
        assertEquals("Gift card 6006491000000002 is now your default card", submit(R.id.fragment_set_default_gift_card_submit_button));
        assertEquals("true", isDefault("6006491000000002"));
        assertEquals("false", isDefault("6006491000000001"));
    }
}
