/*
 * Exercises the My Promotions list reached from the drawer. It covers each status tab, pull to
 * refresh after a promotion is added through the stub, the type filter dialog, and a row click
 * that starts the detail screen. rows() is the one place that waits for a load to finish and reads
 * the screen, so each assertion runs only after the request for the current tab or filter has
 * landed. click() and filter() only trigger loads.
 */
package com.zaldalor.punchorello.staging.Promotion;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaldalor.app.AppTest;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.punchorello.staging.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My Promotions (drawer): the status tabs, the type filter, refresh and a row opening the detail. */
public class PromotionListFragmentTest extends AppTest {

    private MainActivity main;
    private CustomerProfile2 user;

    private PromotionListFragment open() {
        user = signIn();
        main = start(MainActivity.class, new Intent());
        openDrawerItem(main, "My Promotions");
        // The fragment is added asynchronously, so the cast below is valid only once it sits in
        // the content layout.
        waitFor("the list", () -> main.getSupportFragmentManager().findFragmentById(R.id.activity_base_content_layout) instanceof PromotionListFragment);
        return (PromotionListFragment) main.getSupportFragmentManager().findFragmentById(R.id.activity_base_content_layout);
    }

    /** The rows shown once the request has landed: "name|date label", or none for the no-result panel. */
    private List<String> rows() {
        View progress = main.findViewById(R.id.fragment_business_promotion_progress_layout);
        RecyclerView list = main.findViewById(R.id.fragment_business_promotion_recyclerview);
        View none = main.findViewById(R.id.fragment_business_promotion_no_result_layout);
        // A load counts as done when the progress layout is gone and either the no-result panel or
        // a list with an adapter is visible.
        waitFor("the promotions", () -> progress.getVisibility() == View.GONE
                && (none.getVisibility() == View.VISIBLE || list.getVisibility() == View.VISIBLE && list.getAdapter() != null));
        List<String> rows = new ArrayList<>();
        // The no-result panel yields an empty list, so List.of() in an assertion means nothing was
        // found.
        if (none.getVisibility() == View.VISIBLE) {
            return rows;
        }
        // Stops one short of the item count, so the last adapter item is never read as a promotion
        // row.
        for (int i = 0; i < list.getAdapter().getItemCount() - 1; i++) {
            View row = row(list, i);
            // Each row is joined as description and date label around a bar, for example "Free
            // pastry with any latte|Expires On: " for the active pastry offer.
            rows.add(((TextView) row.findViewById(R.id.recyclerview_user_promotion_promotion_description)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.recycleview_user_promotion_expiry_date_text)).getText());
        }
        return rows;
    }

    private void click(int id) {
        main.findViewById(id).performClick();
    }

    private void filter(int position) {
        click(R.id.fragment_business_promotion_filter_edittext);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView types = dialog.findViewById(R.id.dialog_promotion_filter_listview);
        // Clicks the dialog's list item at that position, passing the position as the item id as
        // well.
        types.performItemClick(types.getChildAt(position), position, position);
    }

    @Test
    public void tabsAndTypeFilterListMyPromotions() {
        open();
        assertEquals(List.of("Free pastry with any latte|Expires On: "), rows());
        click(R.id.fragment_business_promotion_expired_button);
        assertEquals(List.of("Summer iced coffee|Expired On: "), rows());
        click(R.id.fragment_business_promotion_redeemed_button);
        assertEquals(List.of(), rows());

        // Accepted elsewhere meanwhile: a pull to refresh brings it in; the type filter narrows.
        call("addToMyPromotion", "{\"auth_key\":\"" + user.getAuth_key() + "\",\"contact_id\":\"900\",\"promotion_id\":\"401\"}");
        click(R.id.fragment_business_promotion_active_button);
        // Lets the tab's own load finish before the refresh, so the next rows() sees the refreshed
        // result rather than the tab's first one.
        rows();
        ((PromotionListFragment) main.getSupportFragmentManager().findFragmentById(R.id.activity_base_content_layout)).onRefresh();
        assertEquals(List.of("Free pastry with any latte|Expires On: ", "Come back for 20% off|Expires On: "), rows());
        // Position 2 is the Comeback type; it appears in the filter field and leaves only the 20%
        // offer.
        filter(2);
        assertEquals("Comeback", ((TextView) main.findViewById(R.id.fragment_business_promotion_filter_edittext)).getText().toString());
        assertEquals(List.of("Come back for 20% off|Expires On: "), rows());
        // Position 1 leaves only the pastry offer.
        filter(1);
        assertEquals(List.of("Free pastry with any latte|Expires On: "), rows());
    }

    @Test
    public void rowOpensTheDetail() {
        open();
        // Waits for the list so that row 0 exists before it is clicked.
        rows();
        row(main.findViewById(R.id.fragment_business_promotion_recyclerview), 0).performClick();
        Intent next = startedBy(main);
        assertEquals(BusinessPromotionDetailActivity.class.getName(), next.getComponent().getClassName());
        // A row on the active tab sends promotionType RPSA.
        assertEquals("RPSA", next.getStringExtra("promotionType"));
        // Serialized with Gson so the test can look for the promotion id member without reading
        // the object's fields.
        assertTrue(new Gson().toJson(next.getSerializableExtra("GetPromotionRequest")).contains("\"promotion_id\":\"400\""));
    }
}
