/*
 * Drives a program's stores screen from its reward card. Setup signs in and opens the card for
 * store 300 of program 200. openStores presses one of the card's buttons and starts the stores
 * screen from the intent that click produced. The location button lands on a pager showing three
 * store rows. The map button hides the tabs and shows either an install prompt or a single map
 * fragment with three markers, depending on whether installMapsApp ran first.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.zaldalor.app.AppTest;
import com.zaldalor.enlite.R;
import com.zaldalor.model.RewardStore;
import com.zaldalor.punchorello.staging.RewardCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A program's stores, opened from its reward card: the list page (location button) and the map
 * page alone (map button).
 */
public class OtherStoreMapAndListActivityTest extends AppTest {

    private RewardCardActivity card;

    @Before
    public void openProgramCard() {
        signIn();
        // The card reads a RewardStore from the "rewardStore" extra; Gson fills only the four
        // fields named in the JSON.
        RewardStore store = new Gson().fromJson("{\"store_id\":\"300\",\"reward_program_id\":\"200\",\"special\":\"false\",\"is_expired\":\"false\"}", RewardStore.class);
        card = start(RewardCardActivity.class, new Intent().putExtra("rewardStore", store));
        // Both tests press this button or its map neighbour, so setup waits until the button is
        // shown.
        waitFor("the program card", () -> card.findViewById(R.id.activity_reward_card_location_button).isShown());
    }

    /**
     * button is the resource id of the card button to press; the extras the stores screen gets
     * come from the card's intent, not from this test.
     */
    private OtherStoreMapAndListActivity openStores(int button) {
        card.findViewById(button).performClick();
        OtherStoreMapAndListActivity screen = start(OtherStoreMapAndListActivity.class, startedBy(card));
        // An empty fragments list means the screen has not built its pages yet.
        waitFor("the stores", () -> !screen.fragments.isEmpty());
        return screen;
    }

    @Test
    public void locationButtonListsTheProgramStores() {
        OtherStoreMapAndListActivity screen = openStores(R.id.activity_reward_card_location_button);
        // Index 1 is the second page: the location button opens the pager on the list rather than
        // on page 0.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.activity_other_store_view_pager)).getCurrentItem());
        RecyclerView list = screen.findViewById(R.id.fragment_other_store_list_recyclerview);
        // The loop below reads exactly three children, so a different row count fails here instead
        // of with an index error.
        waitFor("store rows", () -> list.getChildCount() == 3);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.recyclerview_other_store_name)).getText().toString());
        }
        assertEquals("[Bean There - Market St, Bean There - Mission, Bean There - San Jose]", names.toString());
        assertEquals("415-555-0101", ((TextView) list.getChildAt(0).findViewById(R.id.recyclerview_other_store_phone_no)).getText().toString());
    }

    @Test
    public void mapButtonMarksStoresOrAsksForTheMapsApp() {
        // This pass runs before installMapsApp, so the screen shows the install prompt in place of
        // a map.
        OtherStoreMapAndListActivity withoutMaps = openStores(R.id.activity_reward_card_map_button);
        assertEquals(View.GONE, withoutMaps.findViewById(R.id.activity_other_store_map_and_list_sliding_tabs).getVisibility());
        waitFor("the install prompt", () -> withoutMaps.findViewById(R.id.fragment_reward_store_map_no_map_layout).isShown());
        withoutMaps.findViewById(R.id.common_no_map_layout_install_button).performClick();
        assertEquals("market://details?id=com.google.android.apps.maps", startedBy(withoutMaps).getDataString());
        // One click on install both starts the market intent and finishes the stores screen.
        assertTrue(withoutMaps.isFinishing());

        installMapsApp();
        OtherStoreMapAndListActivity screen = openStores(R.id.activity_reward_card_map_button);
        // The map button yields one fragment, against the pager the location button gives.
        assertEquals(1, screen.fragments.size());
        // googleMap and markers are private fields read by reflection; googleMap is null until the
        // map is ready, so it is checked before markers is read.
        waitFor("the markers", () -> ReflectionHelpers.getField(screen.fragments.get(0), "googleMap") != null
                && ((List<?>) ReflectionHelpers.getField(ReflectionHelpers.getField(screen.fragments.get(0), "googleMap"), "markers")).size() == 3);
        List<Marker> markers = ReflectionHelpers.getField(ReflectionHelpers.getField(screen.fragments.get(0), "googleMap"), "markers");
        // Index 2 carries the same name as the third list row in the other test.
        assertEquals("Bean There - San Jose", markers.get(2).getTitle());
    }
}
