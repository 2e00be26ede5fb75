/*
 * Exercises the reward card screen. The screen chooses what to load from its "ServiceCase" extra
 * plus one case-specific extra: a card id, a store, a store id, last-transaction data, or nothing
 * for the current transaction. Two local helpers read a TextView's text and the pager's tab
 * titles. The base-class helpers cardTab and cardScreen open the screen from a home tab or for a
 * given case. Tests then check the header and tabs for each case, the banner slider, the
 * connection-issue layout and its retry, the bottom-bar actions, favourites, the website panel,
 * and the refusals shown for a program the user has not joined.
 */
package com.zaldalor.punchorello.staging;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zaldalor.app.AppTest;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerCards;
import com.zaldalor.model.RewardStore;
import com.zaldalor.punchorello.staging.Interest.BrandInterestActivity;
import com.zaldalor.punchorello.staging.Promotion.BusinessPromotionDetailActivity;
import com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore.OtherStoreMapAndListActivity;
import com.zaldalor.punchorello.staging.search.SearchFragment;
import com.zaldalor.response.GetMerchantSettingResponse;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The reward card screen: loading by its ServiceCase, the header, banners and tabs, and the
 * actions of its bottom bar, against the stub service.
 */
public class RewardCardActivityTest extends AppTest {

    /**
     * The cast fails if id is not a TextView, and getText throws a NullPointerException if the
     * view is absent.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Titles come from the pager adapter, so this must run after the adapter is set; a null
     * adapter throws.
     */
    private static List<String> tabs(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.activity_reward_card_view_pager);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        return titles;
    }

    @Test
    public void cardFromHomeShowsHeaderProgramAndTabs() {
        signIn();
        Activity card = cardTab("Bean Points", "Reward").getActivity();
        assertEquals("Bean There Coffee", text(card, R.id.activity_reward_card_vendor_name));
        assertEquals("1 Market St\nSan Francisco, CA 94105", text(card, R.id.activity_reward_card_address));
        assertEquals("415-555-0100", text(card, R.id.activity_reward_card_phone_no));
        assertEquals("Bean Points", text(card, R.id.fragment_reward_card_only_reward_program_name));
        assertEquals("120", text(card, R.id.fragment_reward_card_only_completed_cards));
        // Four tabs for a joined program; the unjoined program in storeCasesLoadTheStoresProgram
        // shows only the first three, without Gift Card.
        assertEquals(Arrays.asList("Reward", "Promotions", "Feedback", "Gift Card"), tabs(card));
        assertEquals("Balance: $25.00", text(card, R.id.fragment_gift_card_total_balance));
    }

    @Test
    public void currentTransactionShowsTheVisitElseOpensSearch() {
        signIn();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RewardCardActivity.class);
        intent.putExtra("ServiceCase", "CurrentTransaction");
        // With no visit recorded, the CurrentTransaction case has no card to show and brings up
        // the search fragment instead.
        RewardCardActivity none = start(RewardCardActivity.class, intent);
        waitFor("the search", () -> none.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SearchFragment));

        visit("303");
        // After a visit at store 303, the same case opens that store's program; the bare intent
        // above shows this case needs no extra, so a placeholder name with null is passed.
        assertEquals("Slice Punch Card", text(cardScreen("CurrentTransaction", "x", null), R.id.fragment_reward_card_only_reward_program_name));
    }

    @Test
    public void storeCasesLoadTheStoresProgram() {
        signIn();
        RewardStore store = new Gson().fromJson("{\"store_id\":\"305\",\"reward_program_id\":\"202\",\"special\":\"false\"}", RewardStore.class);
        // Program 202 has not been joined, so the join button shows and the Gift Card tab is
        // absent.
        RewardCardActivity forStore = cardScreen("rewardCardForStore", "rewardStore", store);
        assertEquals("Reader Visits", text(forStore, R.id.fragment_reward_card_only_reward_program_name));
        assertEquals(View.VISIBLE, forStore.findViewById(R.id.fragment_reward_card_only_join_button).getVisibility());
        assertEquals(Arrays.asList("Reward", "Promotions", "Feedback"), tabs(forStore));

        // The two store-id cases take only an id string: store 303 resolves to its program, and
        // store 300 to a card with 130 completed.
        RewardCardActivity customer = cardScreen("RewardCardForStoreCustomer", "store_id", "303");
        assertEquals("Slice Punch Card", text(customer, R.id.fragment_reward_card_only_reward_program_name));

        RewardCardActivity merchant = cardScreen("RewardForMerchant", "store_id", "300");
        assertEquals("130", text(merchant, R.id.fragment_reward_card_only_completed_cards));
    }

    @Test
    public void lastTransactionShowsTheHandedCardAndRefreshFetchesIt() {
        signIn();
        visit("300");
        // The last transaction is fetched between two visits, so the handed card holds the count
        // after the first visit while the service already has the second.
        JsonObject last = call("lastTransactionAndroid", "{\"auth_key\":\"" + state().getUserInfo().getAuth_key() + "\",\"contact_id\":\"900\"}");
        visit("300");
        RewardCardActivity card = cardScreen("LastTransaction", "rpgsData", new Gson().fromJson(last.get("data"), CustomerCards.class));
        // The screen shows the handed data as given, 130, rather than fetching it.
        assertEquals("130", text(card, R.id.fragment_reward_card_only_completed_cards));
        card.findViewById(R.id.activity_reward_card_refresh_button).performClick();
        // Refresh replaces the handed data with the service's current card, which includes the
        // second visit, hence 140.
        waitFor("the fetched card", () -> "140".equals(text(card, R.id.fragment_reward_card_only_completed_cards)));
    }

    @Test
    public void bannersSlideAndAPromotionBannerOpensThePromotion() {
        signIn();
        GetMerchantSettingResponse merchant = new Gson().fromJson(call("GetMerchantSetting", "{}"), GetMerchantSettingResponse.class);
        // Banners from the merchant settings are stored before the screen opens, so the card shows
        // the slider in place of the store description.
        state().setBannersSetting(merchant.getData().getBanners(), true);
        RewardCardActivity card = cardScreen("RewardCard", "reward_card_id", "10000");
        View slider = card.findViewById(R.id.activity_reward_card_store_desc_layout_imageslider);
        assertEquals(View.VISIBLE, slider.getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.activity_reward_card_store_desc_layout).getVisibility());
        List<View> slides = new ArrayList<>();
        collect(slider, com.daimajia.slider.library.R.id.daimajia_slider_image, slides);
        List<String> opened = new ArrayList<>();
        for (View slide : slides) {
            ((View) slide.getParent()).performClick();
            IntentForResult next = Shadows.shadowOf(card).getNextStartedActivityForResult();
            opened.add(next == null ? "none" : next.intent.getComponent().getClassName() + "/" + next.requestCode);
        }
        // Checks that some banner opens promotion detail with request code 10 and some banner
        // opens nothing; the order of the slides is not assumed.
        assertTrue(opened.toString(), opened.contains(BusinessPromotionDetailActivity.class.getName() + "/10") && opened.contains("none"));
    }

    /**
     * Depth-first walk that adds every view whose id matches, including the root; a view that is
     * not a ViewGroup fails the loop condition at once, which ends the recursion.
     */
    private static void collect(View view, int id, List<View> into) {
        if (view.getId() == id) {
            into.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, into);
        }
    }

    @Test
    public void unreachableServiceShowsConnectionIssueAndRetryLoads() throws Exception {
        signIn();
        String base = System.getProperty("rewards.base_url");
        // Binding port 0 takes a free port; closing the socket at the end of the try leaves
        // nothing listening there, so requests to it fail to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("rewards.base_url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RewardCardActivity.class);
        intent.putExtra("ServiceCase", "RewardCard");
        intent.putExtra("reward_card_id", "10000");
        RewardCardActivity card = start(RewardCardActivity.class, intent);
        waitFor("the connection issue", () -> card.findViewById(R.id.activity_reward_card_connection_issue_layout).getVisibility() == View.VISIBLE);
        // The base URL is restored before retry so that the retry's request can reach the stub
        // service.
        System.setProperty("rewards.base_url", base);
        card.findViewById(R.id.common_connection_issue_layout_retry_button).performClick();
        // Finding the completed-cards view marks that the card fragment has appeared after the
        // retry.
        waitFor("the card", () -> card.findViewById(R.id.fragment_reward_card_only_completed_cards) != null);
        assertEquals("120", text(card, R.id.fragment_reward_card_only_completed_cards));
    }

    @Test
    public void barActionsShareDialAndOpenTheBrandAndItsStores() {
        signIn();
        Activity card = cardTab("Bean Points", "Reward").getActivity();
        Intent[] share = new Intent[1];
        // The click is repeated inside the wait until a chooser is started; the one-element array
        // carries the intent out of the lambda.
        waitFor("the share link", () -> {
            card.findViewById(R.id.activity_reward_card_share_button).performClick();
            return (share[0] = startedBy(card)) != null;
        });
        assertEquals(Intent.ACTION_CHOOSER, share[0].getAction());
        assertEquals("Bean Points", share[0].getStringExtra(Intent.EXTRA_TITLE));
        Intent send = share[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://rewards.example/card/10000", send.getStringExtra(Intent.EXTRA_TEXT));

        card.findViewById(R.id.activity_reward_card_phone_no).performClick();
        Intent dial = startedBy(card);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:415-555-0100", dial.getDataString());

        card.findViewById(R.id.activity_reward_card_brand_interest_button).performClick();
        Intent interest = startedBy(card);
        assertEquals(BrandInterestActivity.class.getName(), interest.getComponent().getClassName());
        assertEquals("10", interest.getStringExtra("brand_id"));

        // Both buttons start the stores screen for result with program id "200"; the stores screen
        // itself is not opened here.
        for (int button : new int[]{R.id.activity_reward_card_location_button, R.id.activity_reward_card_map_button}) {
            card.findViewById(button).performClick();
            Intent stores = Shadows.shadowOf(card).getNextStartedActivityForResult().intent;
            assertEquals(OtherStoreMapAndListActivity.class.getName(), stores.getComponent().getClassName());
            assertEquals("200", stores.getStringExtra("reward_program_id"));
        }
    }

    @Test
    public void favouriteToggleIsStoredAndReturnedOnBack() {
        signIn();
        RewardCardActivity card = cardScreen("RewardCard", "reward_card_id", "10000");
        card.findViewById(R.id.activity_reward_card_favorite_button).performClick();
        waitFor("the reply", () -> "Removed from favourites".equals(ShadowToast.getTextOfLatestToast()));
        // The service reports FAIL for the favourites list after the toggle, which shows the
        // removal was stored by the service and not only shown on screen.
        assertEquals("FAIL", call("favRewardCards", "{\"auth_key\":\"" + state().getUserInfo().getAuth_key() + "\"}").get("status").getAsString());
        card.onBackPressed();
        // Back sets result code 1 and an is_favorite extra of "false".
        assertEquals(1, Shadows.shadowOf(card).getResultCode());
        assertEquals("false", Shadows.shadowOf(card).getResultIntent().getStringExtra("is_favorite"));
    }

    @Test
    public void favouriteToggleRenewsAnExpiredSession() throws Exception {
        // Replaces the shared stub server with one created with 1500 as its second argument; keys
        // it issues expire, which the wait below observes as AUTH_FAIL.
        server.stop();
        server = new loyaltystub.LoyaltyServer(0, 1500);
        server.start();
        System.setProperty("rewards.base_url", server.baseUrl());
        String key = signIn().getAuth_key();
        RewardCardActivity card = cardScreen("RewardCard", "reward_card_id", "10000");
        waitFor("the key to expire", () -> "AUTH_FAIL".equals(call("cardsSummary", "{\"auth_key\":\"" + key + "\"}").get("status").getAsString()));
        // The key has already expired, yet the toast below still appears, so the toggle goes
        // through on a renewed session.
        card.findViewById(R.id.activity_reward_card_favorite_button).performClick();
        waitFor("the reply", () -> "Removed from favourites".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void websitePanelReplacesTheTabsUntilBack() {
        signIn();
        RewardCardActivity card = cardScreen("RewardCard", "reward_card_id", "10000");
        // The scroll button swaps the tabs for the merchant website, which loads a URL ending in
        // the store id 300.
        card.findViewById(R.id.activity_reward_card_scroll_button).performClick();
        assertEquals(View.VISIBLE, card.findViewById(R.id.activity_reward_card_merchant_website_scroll_layout).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.activity_reward_card_sliding_layout).getVisibility());
        WebView site = card.findViewById(R.id.common_reward_card_vendor_website);
        assertTrue(Shadows.shadowOf(site).getLastLoadedUrl().endsWith("/merchantStoredetail/300"));
        // Back first closes the website panel and restores the tabs; the activity stays open.
        card.onBackPressed();
        assertFalse(card.isFinishing());
        assertEquals(View.VISIBLE, card.findViewById(R.id.activity_reward_card_sliding_layout).getVisibility());
    }

    @Test
    public void unjoinedProgramRefusesFavouriteHistoryAndShare() {
        signIn();
        RewardStore store = new Gson().fromJson("{\"store_id\":\"305\",\"reward_program_id\":\"202\",\"special\":\"false\"}", RewardStore.class);
        RewardCardActivity card = cardScreen("rewardCardForStore", "rewardStore", store);
        for (int button : new int[]{R.id.activity_reward_card_favorite_button, R.id.activity_reward_card_history_button, R.id.activity_reward_card_share_button}) {
            // The toast is cleared before each click, so the message asserted comes from that
            // click; none of the three buttons starts an activity.
            ShadowToast.reset();
            card.findViewById(button).performClick();
            assertEquals("Please join the program to use this feature", ShadowToast.getTextOfLatestToast());
            assertNull(startedBy(card));
        }
    }
}
