/*
 * Drives the My Archives screen, reached as menu item 5 of MainActivity, against the service the
 * app talks to. stub() sends a request as the signed-in user, so each test sets user from signIn()
 * before any stub call. cardOf and stubList read the wallet and the favourites back from the
 * service, both to set the scene and to check what the screen's actions changed there. programs()
 * waits for the archive list to reach a given size before reading its names.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.archive;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zaldalor.app.AppTest;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.punchorello.staging.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** My Archives: the archived cards, a filter, the favourite star and restoring a card to the wallet. */
public class RewardCardFragmentTest extends AppTest {

    /**
     * Set by each test from signIn; stub reads its auth key and contact id.
     */
    private CustomerProfile2 user;

    private JsonObject stub(String path, String fields) {
        // fields is appended right after the contact id, so it must begin with a comma.
        return call(path, "{\"auth_key\":\"" + user.getAuth_key() + "\",\"contact_id\":\"" + user.getContact_id() + "\"" + fields + "}");
    }

    /** The program names of a stub list (myWallet, favRewardCards). */
    private List<String> stubList(String path) {
        List<String> names = new ArrayList<>();
        // RPSALL is passed as the filter for both lists that this helper reads.
        JsonElement data = stub(path, ",\"filter_by\":\"RPSALL\"").get("data");
        for (JsonElement card : data.getAsJsonArray()) {
            names.add(card.getAsJsonObject().get("reward_program_name").getAsString());
        }
        return names;
    }

    private String cardOf(String program) {
        for (JsonElement card : stub("myWallet", ",\"filter_by\":\"RPSALL\"").getAsJsonArray("data")) {
            if (card.getAsJsonObject().get("reward_program_name").getAsString().equals(program)) {
                return card.getAsJsonObject().get("reward_card_id").getAsString();
            }
        }
        // Fails the test with the program name when the wallet holds no card of that program.
        throw new AssertionError(program);
    }

    private MainActivity archives() {
        MainActivity main = start(MainActivity.class, new Intent());
        main.selectItem(5);
        // Runs the fragment switch at once so the archive views can be found right after.
        main.getSupportFragmentManager().executePendingTransactions();
        return main;
    }

    private static List<String> programs(RecyclerView list, int count) {
        // The adapter holds one row beyond the cards, so count cards means count + 1 items.
        waitFor(count + " cards", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count + 1);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.recyclerview_archive_reward_program_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void archivedCardIsStarredAndRestored() {
        user = signIn();
        // Removing the card from the wallet is what puts it in the archive.
        stub("deleteFromWallet", ",\"reward_card_id\":\"" + cardOf("Slice Punch Card") + "\"");
        MainActivity main = archives();
        RecyclerView list = main.findViewById(R.id.fragment_archive_recyclerview);
        assertEquals(List.of("Slice Punch Card"), programs(list, 1));

        row(list, 0).findViewById(R.id.recyclerview_archive_fav_icon).performClick();
        // Saving the star shows a dialog that hides once the reply arrives, so the restore is
        // clicked only after the star is saved.
        waitFor("the star to be saved", () -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        row(list, 0).findViewById(R.id.recyclerview_archive_background_view).performClick();
        // Restoring takes the card out of the archive and leaves only the extra row.
        waitFor("the row to go", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_archive_no_result_layout).getVisibility());
        // The favourite set on the archived card stays after the restore, next to Bean Points.
        assertEquals(List.of("Bean Points", "Slice Punch Card"), stubList("favRewardCards"));
        // The restored card is back in the wallet, which holds two cards again.
        assertEquals(2, stubList("myWallet").size());
    }

    @Test
    public void activeFilterFindsNoneThenAllShowsTheExpiredCardAndRefreshKeepsIt() {
        user = signIn();
        MainActivity main = archives();
        View noResult = main.findViewById(R.id.fragment_archive_no_result_layout);
        // With the filter the screen opens with, no archived card is shown.
        waitFor("no active archived cards", () -> noResult.getVisibility() == View.VISIBLE);
        main.findViewById(R.id.fragment_archive_filter).performClick();
        // The first filter option shows every archived card, including the expired Bean Points
        // 2020.
        row((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_reward_filter_recyclerview), 0).performClick();
        RecyclerView list = main.findViewById(R.id.fragment_archive_recyclerview);
        assertEquals(List.of("Bean Points 2020"), programs(list, 1));
        assertEquals(View.GONE, noResult.getVisibility());
        ((RewardCardFragment) main.getSupportFragmentManager().findFragmentById(R.id.activity_base_content_layout)).onRefresh();
        waitFor("the refresh", () -> !((android.support.v4.widget.SwipeRefreshLayout) main.findViewById(R.id.fragment_archive_swipe_refresh_layout)).isRefreshing());
        // The refresh keeps the chosen filter, so the expired card is still the only one listed.
        assertEquals(List.of("Bean Points 2020"), programs(list, 1));
    }
}
