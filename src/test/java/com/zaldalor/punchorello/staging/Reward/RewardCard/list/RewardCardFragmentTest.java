/*
 * Tests the My Rewards wallet on MainActivity's home screen, with a user signed in before every
 * test. stub() and cardOf() change and read the wallet on the service to set the scene. list() and
 * programs() find the list and wait until it holds a given number of cards, and pick() opens a
 * filter or sort dialog and taps one of its options. The tests sort, filter and refresh the
 * wallet, page past its end and open a card, and they check how an empty wallet and a failing
 * removal are shown.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.list;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldalor.app.AppTest;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.RewardCardSummary;
import com.zaldalor.punchorello.staging.MainActivity;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.punchorello.staging.search.SearchFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** My Rewards: the wallet's cards, filter and sort dialogs, refresh, paging and opening a card. */
public class RewardCardFragmentTest extends AppTest {

    private CustomerProfile2 user;

    @org.junit.Before
    public void signInFirst() {
        // Runs before each test, so user is set before any stub or cardOf call.
        user = signIn();
    }

    private com.google.gson.JsonObject stub(String path, String fields) {
        // fields follows a comma in the request, so it must not start with one.
        return call(path, "{\"auth_key\":\"" + user.getAuth_key() + "\",\"contact_id\":\"" + user.getContact_id() + "\"," + fields + "}");
    }

    /** The id of the contact's card of a program, asked of the stub service. */
    private String cardOf(String program) {
        for (com.google.gson.JsonElement card : stub("myWallet", "\"filter_by\":\"RPSALL\"").getAsJsonArray("data")) {
            if (card.getAsJsonObject().get("reward_program_name").getAsString().equals(program)) {
                return card.getAsJsonObject().get("reward_card_id").getAsString();
            }
        }
        throw new AssertionError(program);
    }

    private static RecyclerView list(MainActivity main) {
        // The fragment switch runs now so the list view exists when it is looked up.
        main.getSupportFragmentManager().executePendingTransactions();
        return main.findViewById(R.id.fragment_reward_recyclerview);
    }

    /** The program names of the listed cards, once the list holds count of them. */
    private static List<String> programs(RecyclerView list, int count) {
        // The adapter holds one row beyond the cards, so count cards means count + 1 items.
        waitFor(count + " cards", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count + 1);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.recyclerview_reward_reward_program_name)).getText().toString());
        }
        return names;
    }

    private static void pick(MainActivity main, int field, int dialogList, int position) {
        main.findViewById(field).performClick();
        // The option is tapped in the newest dialog, the one that the field click just opened.
        row((RecyclerView) ShadowDialog.getLatestDialog().findViewById(dialogList), position).performClick();
    }

    @Test
    public void walletSortsFiltersRefreshesAndOpensACard() {
        // Bean Points: redeemed and no longer ready; Slice Punch Card: the latest visit and ready.
        stub("redeemCardByClient", "\"points\":\"100\",\"reward_card_id\":\"" + cardOf("Bean Points") + "\"");
        long redeemed = System.currentTimeMillis();
        // Waits for the clock to move on so the visit below is never stamped in the same
        // millisecond as the redemption.
        waitFor("a later moment", () -> System.currentTimeMillis() > redeemed);
        stub("rewardFromMerchant", "\"store_id\":\"303\"");
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView list = list(main);
        // By default the card with the latest activity comes first.
        assertEquals(List.of("Slice Punch Card", "Bean Points"), programs(list, 2));

        pick(main, R.id.fragment_reward_sort_by_spinner, R.id.dialog_reward_sort_recyclerview, 0);
        assertEquals("Brand", ((EditText) main.findViewById(R.id.fragment_reward_sort_by_spinner)).getHint().toString());
        // The item count stays at 3 while the list re-sorts, so the wait checks the adapter's
        // first card rather than the count.
        waitFor("brand order", () -> list.getAdapter().getItemCount() == 3
                && "Bean Points".equals(((RewardCardSummary) ((com.zaldalor.adapters.RewardCardAdapter) list.getAdapter()).getData().get(0)).getReward_program_name()));
        assertEquals(List.of("Bean Points", "Slice Punch Card"), programs(list, 2));

        // Option 4 is the Ready Rewards filter, which drops Bean Points because its points were
        // redeemed.
        pick(main, R.id.fragment_reward_filter, R.id.dialog_reward_filter_recyclerview, 4);
        assertEquals("Ready Rewards", ((EditText) main.findViewById(R.id.fragment_reward_filter)).getHint().toString());
        assertEquals(List.of("Slice Punch Card"), programs(list, 1));

        // Option 0 brings back both cards before a third program is added.
        pick(main, R.id.fragment_reward_filter, R.id.dialog_reward_filter_recyclerview, 0);
        programs(list, 2);
        stub("addToWallet", "\"reward_program_id\":\"202\"");
        ((RewardCardFragment) main.getSupportFragmentManager().findFragmentById(R.id.activity_base_content_layout)).onRefresh();
        // After the refresh the new card appears, and the brand order chosen earlier still holds.
        assertEquals(List.of("Bean Points", "Reader Visits", "Slice Punch Card"), programs(list, 3));

        // Opens the second card; the started intent must carry that row's card id.
        row(list, 1).findViewById(R.id.recyclerview_reward_foreground_view).performClick();
        Intent card = startedBy(main);
        assertEquals(RewardCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(((com.zaldalor.adapters.RewardCardAdapter) list.getAdapter()).getData().get(1).getReward_card_id(),
                card.getStringExtra("reward_card_id"));
    }

    @Test
    public void pagingEndsOnTheEmptyPageAndKeepsTheCards() {
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView list = list(main);
        programs(list, 2);
        android.support.v4.widget.SwipeRefreshLayout swipe = main.findViewById(R.id.fragment_reward_swipe_refresh_layout);
        // Row 2, after the two cards, is the footer that shows while the next page loads.
        View footer = row(list, 2);
        // The footer hides once the next page comes back empty.
        waitFor("the next page's answer", () -> !swipe.isRefreshing() && footer.getVisibility() == View.GONE);
        // Sorted because this test checks which cards stay, not their order.
        assertEquals(List.of("Bean Points", "Slice Punch Card"), sorted(programs(list, 2)));
        assertEquals(View.GONE, main.findViewById(R.id.fragment_reward_no_result_layout).getVisibility());
    }

    @Test
    public void emptyWalletOnHomeOpensSearch() {
        // With both cards removed, the wallet is empty.
        stub("deleteFromWallet", "\"reward_card_id\":\"" + cardOf("Bean Points") + "\"");
        stub("deleteFromWallet", "\"reward_card_id\":\"" + cardOf("Slice Punch Card") + "\"");
        MainActivity main = start(MainActivity.class, new Intent());
        // On the home screen, an empty wallet switches the content to search.
        waitFor("search to open", () -> main.getSupportFragmentManager().findFragmentById(R.id.activity_base_content_layout) instanceof SearchFragment);
    }

    @Test
    public void removingACardThatTheServiceRefusesWithAnErrorStatusReportsItOnce() {
        MainActivity main = start(MainActivity.class, new Intent());
        RecyclerView list = list(main);
        programs(list, 2);
        View footer = row(list, 2);
        // Waits for paging to finish so that its reply cannot be the toast counted below.
        waitFor("the next page's answer", () -> footer.getVisibility() == View.GONE);
        // the service answers 404 outside its path
        System.setProperty("rewards.base_url", server.baseUrl().replace("/json/", "/none/"));
        // Clears earlier toasts so the count starts at zero.
        ShadowToast.reset();
        // Tapping the row's background view asks the service to remove the card.
        row(list, 0).findViewById(R.id.recyclerview_reward_background_view).performClick();
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        waitFor("the reply", () -> ShadowToast.shownToastCount() > 0);
        // The failure is reported by exactly one toast, and the progress dialog is closed.
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(progress.isShowing());
    }

    @Test
    public void filterWithoutCardsShowsNoResultsUntilAFilterWithCards() {
        MainActivity main = start(MainActivity.class, new Intent());
        // Opened from menu item 3, an empty filter result keeps RewardCardFragment in place rather
        // than switching to search as the home screen does.
        main.selectItem(3);
        RecyclerView list = list(main);
        programs(list, 2);
        View noResult = main.findViewById(R.id.fragment_reward_no_result_layout);
        // Option 3 is a filter that none of the wallet's cards match.
        pick(main, R.id.fragment_reward_filter, R.id.dialog_reward_filter_recyclerview, 3);
        waitFor("no results", () -> noResult.getVisibility() == View.VISIBLE);
        assertEquals(RewardCardFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.activity_base_content_layout).getClass());
        // Option 1 matches both cards again.
        pick(main, R.id.fragment_reward_filter, R.id.dialog_reward_filter_recyclerview, 1);
        programs(list, 2);
        assertEquals(View.GONE, noResult.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    private static List<String> sorted(List<String> names) {
        // Sorts a copy so the list that programs returned stays as it was read.
        List<String> copy = new ArrayList<>(names);
        java.util.Collections.sort(copy);
        return copy;
    }
}
