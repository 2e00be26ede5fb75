/*
 * Exercises the reward card screen, opened through cardScreen with different extras: a store to
 * join, the id of the punch card (10001) or of the point card (10000), or card data already
 * fetched. Each test signs in, clicks the screen's buttons and waits for the reply to show in its
 * views; text() reads a view's text. Screens that the card starts for a result, the redeem rule
 * list and the history, are created with follow. Their result is fed back by hand with
 * receiveResult, so the card reacts as it would on return.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zaldalor.app.AppTest;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerCards;
import com.zaldalor.model.RewardStore;
import com.zaldalor.punchorello.staging.History.HistoryActivityV2;
import com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.RedeemRuleListActivity;
import com.zaldalor.punchorello.staging.RewardCardActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** The program card of the reward card screen: join, redeem, the punch grid, rules and dates. */
public class RewardCardFragmentTest extends AppTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void joiningShowsThePointsAndTheProgramDates() {
        signIn();
        RewardStore store = new Gson().fromJson("{\"store_id\":\"305\",\"reward_program_id\":\"202\",\"special\":\"false\"}", RewardStore.class);
        // Joining starts from a store and a program, not from a card the user already holds.
        RewardCardActivity card = cardScreen("rewardCardForStore", "rewardStore", store);
        card.findViewById(R.id.fragment_reward_card_only_join_button).performClick();
        // The join button could hide before the points arrive, so the wait also needs the
        // completed-cards view to read 1.
        waitFor("the joined card", () -> card.findViewById(R.id.fragment_reward_card_only_join_button).getVisibility() != View.VISIBLE
                && "1".equals(text(card, R.id.fragment_reward_card_only_completed_cards)));
        // Both dates are shown with a leading space.
        assertEquals(" Dec 31, 2031", text(card, R.id.fragment_reward_card_only_expired_date));
        assertEquals(" Mar 31, 2032", text(card, R.id.fragment_reward_card_only_redeemable_thru_date));
    }

    @Test
    public void redeemingACompletedPunchCardIsCountedAndRecorded() {
        signIn();
        // Seven visits to store 303 leave the punch card with two completed cards before the
        // screen opens.
        for (int i = 0; i < 7; i++) {
            visit("303");
        }
        RewardCardActivity card = cardScreen("RewardCard", "reward_card_id", "10001");
        assertEquals("2", text(card, R.id.fragment_reward_card_only_completed_cards));
        // The redeem button asks for confirmation first; the positive button of that dialog sends
        // the redemption.
        card.findViewById(R.id.fragment_reward_card_only_redeem_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the redemption", () -> "1".equals(text(card, R.id.fragment_reward_card_only_completed_cards)));
        assertEquals("Redeemed 1 completed punch card(s)", ShadowToast.getTextOfLatestToast());

        card.findViewById(R.id.activity_reward_card_history_button).performClick();
        // The history screen is started for a result, and follow creates it from the intent that
        // the card screen fired.
        HistoryActivityV2 history = (HistoryActivityV2) follow(Shadows.shadowOf(card).getNextStartedActivityForResult().intent);
        assertEquals("Redeemed Cards:1", text(history, R.id.activity_history_redeemed_count));
        RecyclerView list = history.findViewById(R.id.activity_history_recycler_view);
        waitFor("the history", () -> list.getAdapter() != null);
        // The history's first row carries the same message as the toast.
        assertEquals("Redeemed 1 completed punch card(s)",
                ((TextView) row(list, 0).findViewById(R.id.recyclerview_history_history_message)).getText().toString());
    }

    @Test
    public void aPunchCardWithNoCompletedCardIsNotRedeemed() {
        signIn();
        RewardCardActivity card = cardScreen("RewardCard", "reward_card_id", "10001");
        // This first redemption brings the completed count to 0.
        card.findViewById(R.id.fragment_reward_card_only_redeem_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the redemption", () -> "0".equals(text(card, R.id.fragment_reward_card_only_completed_cards)));
        // The confirmation from the first redemption is kept so the check below can show that the
        // second click opens no new dialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        card.findViewById(R.id.fragment_reward_card_only_redeem_button).performClick();
        assertEquals("Insufficient Redeemable Card", ShadowToast.getTextOfLatestToast());
        // With nothing to redeem, the button only shows a toast, and the newest dialog is still
        // the earlier confirmation.
        assertSame(confirm, ShadowDialog.getLatestDialog());
    }

    @Test
    public void redeemingPointsByRuleShowsTheNewBalanceOnReturn() {
        signIn();
        RewardCardActivity card = cardScreen("RewardCard", "reward_card_id", "10000");
        card.findViewById(R.id.fragment_reward_card_only_redeem_button).performClick();
        // On the point card, the redeem button starts the rule list for a result instead of
        // showing a confirmation dialog.
        IntentForResult opened = Shadows.shadowOf(card).getNextStartedActivityForResult();
        RedeemRuleListActivity rules = (RedeemRuleListActivity) follow(opened.intent);
        rules.findViewById(R.id.activity_redeem_rule_list_redeem_options).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_redeem_point_rule_recyclerview);
        // The list is measured and laid out by hand at 480 by 800 pixels so that its rows are
        // bound; without a layout pass, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Picks the second rule in the list, and the confirm dialog that follows sends the
        // redemption.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the redemption", rules::isFinishing);
        // Hands the rule list's result code and intent back to the card screen, as returning to it
        // would.
        Shadows.shadowOf(card).receiveResult(opened.intent, Shadows.shadowOf(rules).getResultCode(), Shadows.shadowOf(rules).getResultIntent());
        // On the point card this view shows the point balance, which is 70 after the redemption.
        assertEquals("70", text(card, R.id.fragment_reward_card_only_completed_cards));
    }

    @Test
    public void punchGridHelperFollowsCardStyleAndScreenHeight() {
        signIn();
        // The card data is fetched once and copied for each case, so each case changes only the
        // style field.
        JsonObject reply = call("rewardCard", "{\"auth_key\":\"" + state().getUserInfo().getAuth_key() + "\",\"reward_card_id\":\"10001\"}");
        // {style, screen height qualifier, cell type, cell height}: PunchCardView, PcshPunchCardTallHelper, PunchCardLayout, PunchCardRenderer
        Object[][] cases = {{"PCSH", "h470dp", ImageView.class, 180}, {"PCSH", "h1150dp", ImageView.class, 120},
                {"PCSC", "h470dp", FrameLayout.class, 180}, {"PCSC", "h1150dp", FrameLayout.class, 120}};
        for (Object[] c : cases) {
            // The qualifier sets the screen height, which picks the cell height: 180 at h470dp and
            // 120 at h1150dp.
            RuntimeEnvironment.setQualifiers((String) c[1]);
            // The copy is edited in place, so deepCopy keeps one case's style from carrying into
            // the next.
            JsonObject data = reply.getAsJsonObject("data").deepCopy();
            data.getAsJsonObject("punch_card").addProperty("punch_card_style", (String) c[0]);
            RewardCardActivity card = cardScreen("LastTransaction", "rpgsData", new Gson().fromJson(data, CustomerCards.class));
            LinearLayout grid = card.findViewById(R.id.fragment_reward_card_only_punch_holes_layout);
            int cells = 0, punched = 0;
            for (int r = 0; r < grid.getChildCount(); r++) {
                ViewGroup row = (ViewGroup) grid.getChildAt(r);
                // Walks the grid row by row, counting every cell in every row.
                for (int k = 0; k < row.getChildCount(); k++, cells++) {
                    View cell = row.getChildAt(k);
                    assertEquals(c[0] + " " + c[1], c[2], cell.getClass());
                    assertEquals(c[0] + " " + c[1], c[3], cell.getLayoutParams().height);
                    // A punched cell is a FrameLayout with two children, so an ImageView cell
                    // never counts here.
                    punched += cell instanceof FrameLayout && ((FrameLayout) cell).getChildCount() == 2 ? 1 : 0;
                }
            }
            // For every style and height, the card has eight cells in total across its rows.
            assertEquals(8, cells);
            // The PCSC style shows one punched cell, and the PCSH style, whose cells are
            // ImageViews, shows none by this count.
            assertEquals(c[2] == FrameLayout.class ? 1 : 0, punched);
        }
    }

    @Test
    public void rulesButtonSwapsTheCardForItsRules() {
        signIn();
        RewardCardActivity punch = cardScreen("RewardCard", "reward_card_id", "10001");
        // On the punch card, the rules button hides the grid and shows the program terms in its
        // place.
        punch.findViewById(R.id.fragment_reward_card_only_rules_button).performClick();
        assertEquals(View.GONE, punch.findViewById(R.id.fragment_reward_card_only_punch_holes_layout).getVisibility());
        assertEquals(View.VISIBLE, punch.findViewById(R.id.fragment_reward_card_only_program_details_and_terms_layout).getVisibility());
        assertEquals("One punch per slice.", text(punch, R.id.common_program_terms_and_details_program_terms_text));

        RewardCardActivity points = cardScreen("RewardCard", "reward_card_id", "10000");
        // On the point card, the button swaps the redeem rules for the earn rules, and a second
        // press swaps them back.
        points.findViewById(R.id.fragment_reward_card_only_rules_button).performClick();
        assertEquals(View.GONE, points.findViewById(R.id.fragment_reward_card_point_card_redeem_point_rule_recyclerview).getVisibility());
        assertEquals(View.VISIBLE, points.findViewById(R.id.fragment_reward_card_only_earn_point_rule_recyclerview).getVisibility());
        points.findViewById(R.id.fragment_reward_card_only_rules_button).performClick();
        assertEquals(View.VISIBLE, points.findViewById(R.id.fragment_reward_card_point_card_redeem_point_rule_recyclerview).getVisibility());
        // Showing the rules starts no other screen.
        assertNull(startedBy(points));
    }
}
