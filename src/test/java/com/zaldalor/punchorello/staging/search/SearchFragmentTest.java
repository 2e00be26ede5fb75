/*
 * Drives the store search form in the main screen and checks the request it hands to the results
 * screen, read back as JSON from the started intent's extra. Each test starts from a fresh sign-in
 * with the search form open and no remembered location, and the city geocoder shadow is cleared
 * afterwards. The by-city test follows the request through the results list to a store card. The
 * near-me test feeds a simulated GPS location. The last test covers the warnings for a missing
 * city or disabled location, and a form for a user with no city.
 */
package com.zaldalor.punchorello.staging.search;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zaldalor.app.AppTest;
import com.zaldalor.enlite.R;
import com.zaldalor.model.BrandSummary;
import com.zaldalor.model.Location2;
import com.zaldalor.model.RewardStore;
import com.zaldalor.punchorello.staging.MainActivity;
import com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.RewardStoreMapAndListActivity;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import geocoderstub.CityGeocoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Store search: the search form (near me or by city, city and merchant suggestions, category,
 * radius) builds the request that the results screen sends.
 */
@Config(shadows = CityGeocoder.class)
public class SearchFragmentTest extends AppTest {

    private MainActivity main;

    @Before
    public void openSearch() {
        // The last location is held in a static field, which outlives one test in the same
        // process. Clearing it makes the near-me test start with no location.
        ReflectionHelpers.setStaticField(SearchFragment.class, "lastLocation", null);
        signIn();
        main = start(MainActivity.class, new Intent());
        shadowOf(main).clickMenuItem(R.id.action_search);
        waitFor("the search form", () -> main.findViewById(R.id.fragment_search_tab_layout) != null);
    }

    @After
    public void forgetCities() {
        CityGeocoder.reset();
    }

    /** Types into a suggestion field, one key at a time. */
    private static void type(AutoCompleteTextView field, String text) {
        // Appending one character at a time makes each key a separate text change, as typing
        // would.
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    /** Taps a row of the suggestion drop-down (Robolectric builds no drop-down list of its own). */
    private void pick(AutoCompleteTextView field, int row) {
        ListView dropDown = new ListView(main);
        dropDown.setAdapter(field.getAdapter());
        // The row is passed as both position and id, and the listener reaches the field's own
        // adapter through the list built here.
        field.getOnItemClickListener().onItemClick(dropDown, null, row, row);
    }

    private Intent pressSearch() {
        main.findViewById(R.id.fragment_search_search_button).performClick();
        // Returns null when the press started no activity, which is how the tests tell a warning
        // from a search.
        return startedBy(main);
    }

    private static JsonObject requestOf(Intent results) {
        assertEquals(RewardStoreMapAndListActivity.class.getName(), results.getComponent().getClassName());
        // Gson turns the serializable request into a JSON tree, so fields are checked by their
        // JSON names.
        return new Gson().toJsonTree(results.getSerializableExtra("searchRewardStoreRequest")).getAsJsonObject();
    }

    private static RecyclerView dialogList(int id) {
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(id);
        // Callers wait for at least one laid-out row before clicking a child.
        waitFor("dialog rows", () -> list.getChildCount() > 0);
        return list;
    }

    private LocationManager locationManager() {
        return (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
    }

    @Test
    public void searchByCityMerchantAndCategoryOpensStoreCard() {
        ((TabLayout) main.findViewById(R.id.fragment_search_tab_layout)).getTabAt(1).select();
        // Clear empties the form, so the city and merchant come only from what is typed and picked
        // below.
        main.findViewById(R.id.fragment_search_clear_button).performClick();
        AutoCompleteTextView city = main.findViewById(R.id.fragment_search_city_edittext);
        type(city, "Seat");
        waitFor("city suggestions", () -> "Seattle".equals(((Location2) city.getAdapter().getItem(0)).getCity_name()));
        pick(city, 0);
        AutoCompleteTextView merchant = main.findViewById(R.id.fragment_search_merchant_edittext);
        type(merchant, "Slic");
        waitFor("merchant suggestions", () -> "Slice Society".equals(((BrandSummary) merchant.getAdapter().getItem(0)).getBrand_name()));
        pick(merchant, 0);
        main.findViewById(R.id.fragment_search_category).performClick();
        // Child 1 of the category dialog is Food & Drink, which is sent as tag_id 1.
        dialogList(R.id.dialog_business_category_recyclerview).getChildAt(1).performClick();
        assertEquals("Food & Drink", ((TextView) main.findViewById(R.id.fragment_search_category)).getText().toString());

        Intent search = pressSearch();
        JsonObject request = requestOf(search);
        // City mode sends filter_by RPSC, the full city label from the suggestion, the picked
        // brand as vendor_name, and the category tag.
        assertEquals("RPSC", request.get("filter_by").getAsString());
        assertEquals("Seattle, WA, United States", request.get("city_name").getAsString());
        assertEquals("Slice Society", request.get("vendor_name").getAsString());
        assertEquals("1", request.get("tag_id").getAsString());

        // Seattle is given coordinates in the geocoder shadow before the results screen starts
        // with this request.
        CityGeocoder.put("Seattle", 47.6062, -122.3321);
        RewardStoreMapAndListActivity results = start(RewardStoreMapAndListActivity.class, search);
        waitFor("the results", () -> results.findViewById(R.id.fragment_reward_store_list_recyclerview) != null);
        RecyclerView list = results.findViewById(R.id.fragment_reward_store_list_recyclerview);
        // Only one store matches, store 304, and tapping it opens its reward card.
        waitFor("store rows", () -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Intent card = startedBy(results);
        assertEquals(RewardCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("304", ((RewardStore) card.getSerializableExtra("rewardStore")).getStore_id());
    }

    @Test
    public void nearMeWaitsForAFixThenSendsItWithTheChosenRadius() {
        // With no location yet, the first press starts nothing and only shows a tracking toast.
        assertNull(pressSearch());
        assertEquals("Tracking location...", ShadowToast.getTextOfLatestToast());

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.78);
        here.setLongitude(-122.41);
        shadowOf(locationManager()).simulateLocation(here);
        // Idling the main looper delivers the simulated location before the form is used again.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.fragment_search_near_me_edittext).performClick();
        // The third radius option is 20 miles. 20 miles is about 32.1869 km, the radius_km sent
        // below.
        dialogList(R.id.dialog_miles_options_recyclerview).getChildAt(2).performClick();
        assertEquals("20 Miles near me", ((TextView) main.findViewById(R.id.fragment_search_near_me_edittext)).getText().toString());

        JsonObject request = requestOf(pressSearch());
        assertEquals("RPSN", request.get("filter_by").getAsString());
        assertEquals("37.78", request.get("latitude").getAsString());
        assertEquals("-122.41", request.get("longitude").getAsString());
        assertEquals("32.1869", request.get("radius_km").getAsString());
    }

    @Test
    public void emptyCityOrLocationOffWarnsInstead() {
        ((TabLayout) main.findViewById(R.id.fragment_search_tab_layout)).getTabAt(1).select();
        main.findViewById(R.id.fragment_search_clear_button).performClick();
        // With the city blank, the press starts nothing and shows the City is not chosen dialog.
        assertNull(pressSearch());
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals("City is not chosen.", ((TextView) warning.findViewById(android.R.id.message)).getText().toString());

        // With both providers off, the near-me field offers to enable GPS instead of the radius
        // list.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ((TabLayout) main.findViewById(R.id.fragment_search_tab_layout)).getTabAt(0).select();
        main.findViewById(R.id.fragment_search_near_me_edittext).performClick();
        assertEquals("Do you wish to enable GPS?", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        // The city and country are removed from the stored user and the form is reopened. This
        // shows the city field stays blank when the user has none.
        JsonObject user = new Gson().fromJson(state().getValidUserInfo(), JsonObject.class);
        user.remove("city");
        user.remove("country");
        state().setValidUserInfo(user.toString(), 1);
        main = start(MainActivity.class, new Intent());
        shadowOf(main).clickMenuItem(R.id.action_search);
        waitFor("the search form without a city of the user's", () -> main.findViewById(R.id.fragment_search_city_edittext) != null);
        assertEquals("", ((TextView) main.findViewById(R.id.fragment_search_city_edittext)).getText().toString());
    }
}
