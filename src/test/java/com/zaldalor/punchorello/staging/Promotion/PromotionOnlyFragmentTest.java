/*
 * Tests the Promotions tab of a reward card, which opens on the first offer with that row
 * expanded. Adding the offer either from the row's button or from the coupon detail must leave the
 * row marked as in My Promotions. Both paths end in added(), which re-reads row 0 each time it is
 * polled.
 */
package com.zaldalor.punchorello.staging.Promotion;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaldalor.app.AppTest;
import com.zaldalor.enlite.R;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The Promotions tab of a reward card: the brand's offers, added to My Promotions from the row or the coupon. */
public class PromotionOnlyFragmentTest extends AppTest {

    private RecyclerView list;
    private View offer;

    private PromotionOnlyFragment open() {
        signIn();
        // The Promotions tab of Slice Punch Card; its first row must be the 20% offer for the rest
        // of the test to hold.
        PromotionOnlyFragment tab = (PromotionOnlyFragment) cardTab("Slice Punch Card", "Promotions");
        list = tab.getView().findViewById(R.id.fragment_promotion_only_recyclerview);
        offer = row(list, 0);
        assertEquals("Come back for 20% off", ((TextView) offer.findViewById(R.id.recyclerview_promotion_promotion_name)).getText().toString());
        // Expanding the row reveals its add and open-coupon buttons.
        offer.findViewById(R.id.recyclerview_promotion_expand_image).performClick();
        return tab;
    }

    private boolean added() {
        // Fetched afresh because the adapter can rebind row 0 to a new view after the add.
        offer = row(list, 0);
        // Both checks are needed: the in-my-promotion marker shown and the add button gone.
        return offer.findViewById(R.id.recyclerview_promotion_in_my_promotion_layout).getVisibility() == View.VISIBLE
                && offer.findViewById(R.id.recyclerview_promotion_add_to_promotion_button).getVisibility() == View.GONE;
    }

    @Test
    public void addFromTheRow() {
        open();
        offer.findViewById(R.id.recyclerview_promotion_add_to_promotion_button).performClick();
        waitFor("the add", this::added);
        assertEquals("Added to My Promotions", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openTheCouponAndAddItThere() {
        Activity card = open().getActivity();
        offer.findViewById(R.id.recyclerview_promotion_open_coupon_button).performClick();
        // The coupon is the detail screen, started with the active promotion type.
        Intent opened = startedBy(card);
        assertEquals("RPSA", opened.getStringExtra("promotionType"));
        BusinessPromotionDetailActivity detail = (BusinessPromotionDetailActivity) follow(opened);
        View add = detail.findViewById(R.id.activity_business_promotion_details_add_to_promotion_button);
        waitFor("the coupon", () -> add.getVisibility() == View.VISIBLE);
        add.performClick();
        waitFor("the add", () -> add.getVisibility() == View.GONE);
        detail.onBackPressed();
        // Passing the detail's own result code and intent back to the card lets the row update the
        // way a real return would.
        Shadows.shadowOf(card).receiveResult(opened, Shadows.shadowOf(detail).getResultCode(), Shadows.shadowOf(detail).getResultIntent());
        waitFor("the row to follow", this::added);
    }
}
