/*
 * Checks the My Gift Cards list reached from the home drawer. cards() waits for the list to hold
 * exactly the expected number of rows, then reads each row as vendor name, card number and balance
 * joined by spaces, so tests compare plain strings. Connecting a second card through the service
 * and calling onRefresh on the shown fragment must add its row after the first.
 */
package com.zaldalor.punchorello.staging.GiftCard;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaldalor.app.AppTest;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.punchorello.staging.MainActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** My Gift Cards (drawer): the contact's cards with their balances, and a pull to refresh. */
public class GiftCardListFragmentTest extends AppTest {

    private static List<String> cards(MainActivity main, int count) {
        // A one-slot array lets the lambda hand the view it found to the loop below.
        RecyclerView[] list = new RecyclerView[1];
        // The wait needs the exact count, so a list holding more rows than count never satisfies
        // it.
        waitFor("the cards", () -> (list[0] = main.findViewById(R.id.fragment_gift_card_list_gift_card_recyclerview)) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == count);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View row = row(list[0], i);
            rows.add(((TextView) row.findViewById(R.id.recyclerview_gift_card_full_vendor_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.recyclerview_gift_card_full_gift_card_no)).getText() + " "
                    + ((TextView) row.findViewById(R.id.recyclerview_gift_card_full_balance)).getText());
        }
        return rows;
    }

    @Test
    public void listsMyGiftCards() {
        CustomerProfile2 user = signIn();
        MainActivity main = start(MainActivity.class, new Intent());
        openDrawerItem(main, "My Gift Cards");
        assertEquals(List.of("Bean There Coffee Co. 6006491000000001 $25.00"), cards(main, 1));

        call("connectToAGiftCard", "{\"auth_key\":\"" + user.getAuth_key() + "\",\"contact_id\":\"900\",\"gift_card_no\":\"6006491000000003\",\"pin_code\":\"432100\"}");
        ((GiftCardListFragment) main.getSupportFragmentManager().findFragmentById(R.id.activity_base_content_layout)).onRefresh();
        assertEquals(List.of("Bean There Coffee Co. 6006491000000001 $25.00", "Slice Society LLC 6006491000000003 $15.50"), cards(main, 2));
    }
}
