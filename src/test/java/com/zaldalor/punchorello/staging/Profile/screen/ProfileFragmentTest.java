/*
 * Checks the profile screen end to end against the stub. The test signs in and redeems points on
 * one card through the stub so that every count is non-zero, then opens MainActivity on the
 * profile. It reads the name, email and the three counts, and follows the Edit button and each
 * count circle through the intents they start. Finally it replays the last circle's intent in a
 * fresh MainActivity to see the Redeemed filter applied to the rewards list.
 */
package com.zaldalor.punchorello.staging.Profile.screen;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.zaldalor.app.AppTest;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.NavigationItem;
import com.zaldalor.punchorello.staging.MainActivity;
import com.zaldalor.punchorello.staging.Profile.EditProfile.EditUserProfileActivityV2;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My Profile: name, email and card counts; each count opens My Rewards filtered, Edit opens the editor. */
public class ProfileFragmentTest extends AppTest {

    /**
     * Reads a TextView's current text by id; every assertion calls it only after the wait, so the
     * view exists.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void summaryCountsOpenFilteredRewardsAndEditOpensTheEditor() {
        CustomerProfile2 user = signIn();
        // Both ids as JSON members without braces, so each request body below can wrap them alone
        // or append its own members.
        String auth = "\"auth_key\":\"" + user.getAuth_key() + "\",\"contact_id\":\"" + user.getContact_id() + "\"";
        String bean = null;
        // Scans the wallet for the Bean Points card. If several cards match, the last one wins; if
        // none does, bean stays null and the redeem body carries the word null.
        for (JsonElement card : call("myWallet", "{" + auth + "}").getAsJsonArray("data")) {
            if (card.getAsJsonObject().get("reward_program_name").getAsString().equals("Bean Points")) {
                bean = card.getAsJsonObject().get("reward_card_id").getAsString();
            }
        }
        // Redeeming 50 points on that card is what makes the expected counts 3 total, 2 redeemable
        // and 1 redeemed.
        call("redeemCardByClient", "{" + auth + ",\"points\":\"50\",\"reward_card_id\":\"" + bean + "\"}");
        MainActivity main = start(MainActivity.class, new Intent());
        main.selectItem(8);
        // The fragment loads asynchronously, so the view is checked for null before its text is
        // read.
        waitFor("the counts", () -> main.findViewById(R.id.fragment_user_profile_total_cards_no) != null
                && text(main, R.id.fragment_user_profile_total_cards_no).length() > 0);
        assertEquals("Ada Lovelace", text(main, R.id.fragment_user_profile_firstname_lastname));
        assertEquals("ada@example.com", text(main, R.id.fragment_user_profile_email));
        assertEquals("3", text(main, R.id.fragment_user_profile_total_cards_no));
        assertEquals("2", text(main, R.id.fragment_user_profile_redeemable_cards_no));
        assertEquals("1", text(main, R.id.fragment_user_profile_redeemed_cards_no));

        main.findViewById(R.id.fragment_user_profile_edit_profile_button).performClick();
        // Edit must start the editor for a result with request code 1, not through a plain start.
        ShadowActivity.IntentForResult edit = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(EditUserProfileActivityV2.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(1, edit.requestCode);

        int[] circles = {R.id.fragment_user_profile_total_reward_card_circle_layout,
                R.id.fragment_user_profile_redeemable_circle_layout, R.id.fragment_user_profile_redeemed_circle_layout};
        String[] filters = {"All", "Ready Rewards", "Redeemed"};
        Intent rewards = null;
        // Each circle is paired by index with its filter, and every click must also carry
        // navigation item 3; the last intent (Redeemed) is kept for the replay below.
        for (int i = 0; i < circles.length; i++) {
            main.findViewById(circles[i]).performClick();
            rewards = startedBy(main);
            assertEquals(filters[i], rewards.getStringExtra("filter"));
            assertEquals(3, ((NavigationItem) rewards.getSerializableExtra("navigation")).getNavigation_id());
        }
        // Following a circle finishes this MainActivity, which is why the replay starts a new one.
        assertTrue(main.isFinishing());

        MainActivity redeemed = start(MainActivity.class, rewards);
        assertEquals("Redeemed", ((EditText) redeemed.findViewById(R.id.fragment_reward_filter)).getHint().toString());
        RecyclerView list = redeemed.findViewById(R.id.fragment_reward_recyclerview);
        // Waits for two adapter items, and row 0 must be the Bean Points card redeemed earlier.
        waitFor("the redeemed card", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("Bean Points", ((TextView) row(list, 0).findViewById(R.id.recyclerview_reward_reward_program_name)).getText().toString());
    }
}
