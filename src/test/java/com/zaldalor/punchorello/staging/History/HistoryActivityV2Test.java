/*
 * Opens History from the reward card screen and checks what it lists. historyOf taps the history
 * button and follows the intent the card started for a result, and message reads one row's text.
 * The card test makes twelve visits and expects pages of ten, with a refresh putting a new
 * redemption first. The gift card test switches the pager to the Gift Card tab before opening, so
 * the same button shows the gift card history.
 */
package com.zaldalor.punchorello.staging.History;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zaldalor.app.AppTest;
import com.zaldalor.enlite.R;
import com.zaldalor.punchorello.staging.RewardCardActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

/** History opened from the reward card screen: a card's history and the gift card history. */
public class HistoryActivityV2Test extends AppTest {

    private static HistoryActivityV2 historyOf(Activity card) {
        card.findViewById(R.id.activity_reward_card_history_button).performClick();
        return (HistoryActivityV2) follow(Shadows.shadowOf(card).getNextStartedActivityForResult().intent);
    }

    private static String message(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.recyclerview_history_history_message)).getText().toString();
    }

    @Test
    public void cardHistoryPagesByTenAndRefreshShowsNewEntries() {
        signIn();
        for (int i = 0; i < 12; i++) {
            visit("300");
        }
        HistoryActivityV2 history = historyOf(cardScreen("RewardCard", "reward_card_id", "10000"));
        assertEquals("CARD HISTORY", ((TextView) history.findViewById(R.id.activity_history_card_history_text)).getText().toString());
        RecyclerView list = history.findViewById(R.id.activity_history_recycler_view);
        waitFor("the first page", () -> list.getAdapter() != null);
        // The adapter counts one more row than the entries loaded: ten entries give 11 rows, and
        // all twelve give 13.
        assertEquals(10 + 1, list.getAdapter().getItemCount());
        // Reaching row 10, the extra row after the first page, is what brings in the second page.
        row(list, 10);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 12 + 1);

        call("redeemCardByClient", "{\"auth_key\":\"" + state().getUserInfo().getAuth_key() + "\",\"reward_card_id\":\"10000\",\"points\":\"50\"}");
        // A redemption made through the service after the screen loaded must appear at the top
        // once onRefresh reloads the list.
        history.onRefresh();
        waitFor("the refreshed list", () -> "Redeemed 50 points for $5 off your order".equals(message(list, 0)));
    }

    @Test
    public void giftCardTabOpensTheGiftCardHistory() {
        signIn();
        call("connectToAGiftCard", "{\"auth_key\":\"" + state().getUserInfo().getAuth_key()
                + "\",\"gift_card_no\":\"6006491000000002\",\"pin_code\":\"567890\",\"vendor_id\":\"100\"}");
        RewardCardActivity card = cardScreen("RewardCard", "reward_card_id", "10000");
        ((ViewPager) card.findViewById(R.id.activity_reward_card_view_pager)).setCurrentItem(3);
        HistoryActivityV2 history = historyOf(card);
        assertEquals("GIFT CARD HISTORY", ((TextView) history.findViewById(R.id.activity_history_card_history_text)).getText().toString());
        RecyclerView list = history.findViewById(R.id.activity_history_recycler_view);
        waitFor("the history", () -> list.getAdapter() != null);
        assertEquals("Gift card 6006491000000002 connected, balance 40.00", message(list, 0));
    }
}
