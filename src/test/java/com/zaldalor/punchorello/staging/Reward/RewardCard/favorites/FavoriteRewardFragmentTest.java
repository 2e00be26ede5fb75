/*
 * Opens My Favorites as menu item 4 of MainActivity, where the signed-in user's one favourite,
 * Bean Points, is listed. Tapping its star must drop the row, show the empty message and also
 * clear the favourite on the service.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.favorites;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaldalor.app.AppTest;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.punchorello.staging.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** My Favorites: the favourite cards; taking the star off removes the card from the list. */
public class FavoriteRewardFragmentTest extends AppTest {

    @Test
    public void unstarringRemovesTheFavourite() {
        CustomerProfile2 user = signIn();
        MainActivity main = start(MainActivity.class, new Intent());
        main.selectItem(4);
        // Runs the fragment switch now so the list view exists when it is looked up.
        main.getSupportFragmentManager().executePendingTransactions();
        RecyclerView list = main.findViewById(R.id.fragment_user_favorite_list);
        // Unlike the wallet and archive lists, this adapter counts only the cards, so one
        // favourite is one item.
        waitFor("the favourites", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        View bean = row(list, 0);
        assertEquals("Bean Points", ((TextView) bean.findViewById(R.id.recyclerview_user_favorite_reward_program_name)).getText().toString());

        bean.findViewById(R.id.recyclerview_user_favorite_fav_icon).performClick();
        waitFor("the row to go", () -> list.getAdapter().getItemCount() == 0);
        View noResult = main.findViewById(R.id.fragment_user_favorite_no_result_layout);
        assertEquals(View.VISIBLE, noResult.getVisibility());
        assertEquals("You have no favorite reward cards yet.", ((TextView) noResult.findViewById(R.id.common_no_result_response)).getText().toString());
        // With no favourites left, the service answers favRewardCards with status FAIL.
        assertEquals("FAIL", call("favRewardCards", "{\"auth_key\":\"" + user.getAuth_key() + "\",\"contact_id\":\"" + user.getContact_id() + "\"}").get("status").getAsString());
    }
}
