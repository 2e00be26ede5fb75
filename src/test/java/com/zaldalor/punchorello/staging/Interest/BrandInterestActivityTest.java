/*
 * Checks brand preferences reached from a store's reward card. Once the card's vendor name loads,
 * its brand interest button opens a screen with two tabs: communication channels and interests.
 * Each tab has its own save button and toast, and the stored result is read back from the service
 * through customerBrandSetting. box finds a row's CheckBox wherever it sits, and list waits until
 * a tab's list has laid out at least one row.
 */
package com.zaldalor.punchorello.staging.Interest;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zaldalor.app.AppTest;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.punchorello.staging.RewardCardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Brand preferences, from the reward card screen: the brand's communication choices and
 * interests load from the service and each tab saves its own.
 */
public class BrandInterestActivityTest extends AppTest {

    /**
     * Searches depth-first from the row itself, descending only into ViewGroups; it returns the
     * first CheckBox met, or null when the row holds none.
     */
    private static CheckBox box(View row) {
        if (row instanceof CheckBox) {
            return (CheckBox) row;
        }
        for (int i = 0; row instanceof ViewGroup && i < ((ViewGroup) row).getChildCount(); i++) {
            CheckBox found = box(((ViewGroup) row).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static RecyclerView list(BrandInterestActivity screen, int id) {
        RecyclerView[] list = new RecyclerView[1];
        // Waits for child views, not just the adapter, since rows are read by position right
        // afterwards.
        waitFor("the list", () -> (list[0] = screen.findViewById(id)) != null && list[0].getChildCount() > 0);
        return list[0];
    }

    @Test
    public void savesTheBrandsNotificationsAndInterests() {
        CustomerProfile2 me = signIn();
        RewardCardActivity card = start(RewardCardActivity.class, new Intent().putExtra("ServiceCase", "RewardCardForStoreCustomer").putExtra("store_id", "300"));
        TextView vendor = card.findViewById(R.id.activity_reward_card_vendor_name);
        // The button is pressed only once the vendor name has text, which is taken as the sign the
        // card has loaded.
        waitFor("the reward card", () -> vendor.getText().length() > 0);
        card.findViewById(R.id.activity_reward_card_brand_interest_button).performClick();
        BrandInterestActivity screen = (BrandInterestActivity) follow(startedBy(card));
        assertEquals("Bean There Coffee", ((TextView) screen.findViewById(R.id.activity_brand_interest_brand_name)).getText().toString());
        ViewPager tabs = screen.findViewById(R.id.activity_brand_interest_view_pager);
        waitFor("the tabs", () -> tabs.getAdapter() != null);
        assertEquals(2, tabs.getAdapter().getCount());

        RecyclerView channels = list(screen, R.id.fragment_brand_notification_list_recyclerview);
        // Saving untouched settings is answered with a No changes made toast.
        screen.findViewById(R.id.fragment_brand_notification_save_button).performClick();
        assertEquals("No changes made", ShadowToast.getTextOfLatestToast());
        assertFalse(box(row(channels, 2)).isEnabled());   // push is set by the brand
        // Row 1 starts unchecked; one click checks it, and the stored settings must later show
        // Text message as enabled.
        CheckBox text = box(row(channels, 1));
        assertFalse(text.isChecked());
        text.performClick();
        screen.findViewById(R.id.fragment_brand_notification_save_button).performClick();
        waitFor("the saved channels", () -> "Communication settings saved".equals(ShadowToast.getTextOfLatestToast()));

        tabs.setCurrentItem(1);
        RecyclerView interests = list(screen, R.id.fragment_brand_interest_recyclerview);
        // Clicking the first interest's box is expected to store it as enabled, with interest_id
        // 1.
        box(row(interests, 0)).performClick();
        screen.findViewById(R.id.fragment_brand_interest_save_button).performClick();
        waitFor("the saved interests", () -> "Interests saved".equals(ShadowToast.getTextOfLatestToast()));
        String stored = call("customerBrandSetting", "{\"auth_key\":\"" + me.getAuth_key() + "\",\"contact_id\":\"900\",\"brand_id\":\"10\"}").toString();
        assertTrue(stored.contains("\"enabled\":true,\"name\":\"Text message\""));
        assertTrue(stored.contains("\"enable\":true,\"enabled\":true,\"interest_id\":\"1\""));
    }
}
