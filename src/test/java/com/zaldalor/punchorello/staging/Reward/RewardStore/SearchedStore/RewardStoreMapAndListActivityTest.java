/*
 * Runs store searches through the results screen. The screen gets a SearchRequest in the
 * "searchRewardStoreRequest" extra and either builds two fragments, with the map at index 0, or
 * finishes. Setup clears a static location value on the map fragment and installs the maps app
 * before signing in. The shadow CityGeocoder supplies city coordinates: each test registers them
 * with put, and they are reset after each test. The cases are a near-me search by coordinates, a
 * city search that finds one special store, and a city search that finds none.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.zaldalor.app.AppTest;
import com.zaldalor.enlite.R;
import com.zaldalor.model.RewardStore;
import com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.model.SearchRequest;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import geocoderstub.CityGeocoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Store search results: the list and map pages and the rules under them.
 */
@Config(shadows = CityGeocoder.class)
public class RewardStoreMapAndListActivityTest extends AppTest {

    @Before
    public void signInWithMaps() {
        // mLastLocationFresh is static, so a value set in one test would carry into the next;
        // nulling it starts each test without a remembered location.
        ReflectionHelpers.setStaticField(RewardStoreMapFragment.class, "mLastLocationFresh", null);
        installMapsApp();
        signIn();
    }

    @After
    public void forgetCities() {
        // Clears cities registered with put, so one test's city does not resolve in another.
        CityGeocoder.reset();
    }

    private static RewardStoreMapAndListActivity search(SearchRequest request) {
        RewardStoreMapAndListActivity screen = start(RewardStoreMapAndListActivity.class,
                new Intent().putExtra("searchRewardStoreRequest", request));
        // Returns on either outcome, two fragments or finishing, so the no-stores test can use the
        // same helper.
        waitFor("the results", () -> screen.fragments.size() == 2 || screen.isFinishing());
        return screen;
    }

    private static SearchRequest inCity(String city) {
        // Unlike the near-me request below, both coordinates are empty, the mode string and radius
        // differ, and the city is the eleventh argument, so the geocoder has to resolve it.
        return new SearchRequest(null, "RPSC", "", "", "80.46720000000001", "900", null, null, null, null, city, null, null);
    }

    private static List<Marker> markers(RewardStoreMapFragment map) {
        // googleMap is private and null until the map is ready; requiring a non-empty markers list
        // keeps callers from reading before the results are drawn.
        waitFor("the markers", () -> ReflectionHelpers.getField(map, "googleMap") != null
                && !((List<?>) ReflectionHelpers.getField(ReflectionHelpers.getField(map, "googleMap"), "markers")).isEmpty());
        GoogleMap googleMap = ReflectionHelpers.getField(map, "googleMap");
        return ReflectionHelpers.getField(googleMap, "markers");
    }

    @Test
    public void nearMeListsStoresInRadiusNearestFirstAndMapOpensCard() {
        RewardStoreMapAndListActivity screen = search(new SearchRequest(null, "RPSN", "37.80", "-122.41", "16.0934", "900",
                null, null, null, null, "", null, null));
        RecyclerView list = screen.findViewById(R.id.fragment_reward_store_list_recyclerview);
        waitFor("store rows", () -> list.getChildCount() == 3);
        String[] firstLines = new String[3];
        for (int i = 0; i < 3; i++) {
            firstLines[i] = ((TextView) list.getChildAt(i).findViewById(R.id.recyclerview_reward_store_list_address)).getText().toString().split("\n")[0];
        }
        // Only the first line of each address is compared, because the address text is split on
        // newlines; the order is nearest first.
        assertEquals(Arrays.asList("600 Columbus Ave", "1 Market St", "2100 Mission St"), Arrays.asList(firstLines));

        RewardStoreMapFragment map = (RewardStoreMapFragment) screen.fragments.get(0);
        Marker nearest = markers(map).get(0);
        assertEquals("Slice Society", nearest.getTitle());
        // Calling the info window handler directly plays a tap on the marker's bubble; it must
        // start the card for that marker's store, 303.
        map.onInfoWindowClick(nearest);
        Intent card = startedBy(screen);
        assertEquals(RewardCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("303", ((RewardStore) card.getSerializableExtra("rewardStore")).getStore_id());
    }

    @Test
    public void aSpecialStoreWithoutAProgramOpensOnItsPromotions() {
        // The search needs coordinates for the city, so they are registered with the shadow
        // geocoder first.
        CityGeocoder.put("Toronto", 43.6532, -79.3832);
        RewardStoreMapAndListActivity screen = search(inCity("Toronto"));
        RecyclerView list = screen.findViewById(R.id.fragment_reward_store_list_recyclerview);
        waitFor("store rows", () -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // follow starts the activity the row tap launched, so the card is built from the tapped
        // store's extras.
        RewardCardActivity card = (RewardCardActivity) follow(startedBy(screen));
        android.support.v4.view.ViewPager pager = card.findViewById(R.id.activity_reward_card_view_pager);
        waitFor("the tabs", () -> pager.getAdapter() != null);
        // A special store without a program opens its card on Promotions instead of Reward.
        assertEquals("Promotions", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
    }

    @Test
    public void noStoresShowsTheMessageAndCloses() {
        CityGeocoder.put("Buffalo", 42.8864, -78.8784);
        RewardStoreMapAndListActivity screen = search(inCity("Buffalo"));
        // An empty result shows a toast and the no-result layout, then finishes; search returns on
        // that finishing.
        assertEquals("No stores found", ShadowToast.getTextOfLatestToast());
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.activity_reward_store_map_and_list_no_result_layout).getVisibility());
        assertTrue(screen.isFinishing());
    }
}
