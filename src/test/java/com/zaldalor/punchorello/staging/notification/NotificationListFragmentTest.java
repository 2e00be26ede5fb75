/*
 * Exercises the drawer's Notifications list against the loyalty service: the badge counter, paging
 * with a footer row, opening rows, refresh, and recovery from a failed first load. Notifications
 * are created through the service itself, by recording merchant visits before the screen opens.
 * The main activity is kept in a field because later steps read drawer views and the intents it
 * starts.
 */
package com.zaldalor.punchorello.staging.notification;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaldalor.adapters.NotificationAdapter;
import com.zaldalor.app.AppTest;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.punchorello.staging.MainActivity;
import com.zaldalor.punchorello.staging.Promotion.BusinessPromotionDetailActivity;
import com.zaldalor.punchorello.staging.RewardCardActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Notifications (drawer): opening the list resets the badge; it pages, refreshes, and a row
 * opens the screen of its type, which marks it viewed on the service.
 */
public class NotificationListFragmentTest extends AppTest {

    private MainActivity main;

    /**
     * Waits until both the list view and its adapter exist. The one-element array lets the lambda
     * hand back the view it found.
     */
    private RecyclerView openNotifications() {
        main = start(MainActivity.class, new Intent());
        openDrawerItem(main, "Notifications");
        RecyclerView[] list = new RecyclerView[1];
        waitFor("the notifications", () -> (list[0] = main.findViewById(R.id.fragment_user_notification_recycler_list)) != null
                && list[0].getAdapter() != null);
        return list[0];
    }

    private static String message(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.recyclerview_user_notification_message)).getText().toString();
    }

    @Test
    public void pagesRefreshesAndOpensARow() {
        CustomerProfile2 me = signIn();
        for (int i = 0; i < 11; i++) {   // eleven visits, each a notification, after the seeded promotion one
            call("rewardFromMerchant", "{\"auth_key\":\"" + me.getAuth_key() + "\",\"contact_id\":\"900\",\"store_id\":\"300\"}");
        }
        // Raises the stored counter twice, so opening the list has a non-zero count to reset.
        state().setValidNotificationCounter(true);
        state().setValidNotificationCounter(true);
        RecyclerView list = openNotifications();
        assertEquals(0, state().getValidNotificationCounter());
        RecyclerView drawer = main.findViewById(R.id.activity_base_drawer_recyclerview);
        // The drawer row at position 8 holds the notification counter, which is hidden once the
        // count is zero.
        assertEquals(View.GONE, row(drawer, 8).findViewById(R.id.recyclerview_drawer_notification_counter_layout).getVisibility());

        assertEquals(11, list.getAdapter().getItemCount());   // a page of ten and the footer
        // The test relies on binding the footer at position 10 to request the next page. There are
        // twelve notifications in all: eleven visits plus the seeded promotion. Twelve rows plus
        // the footer gives the 13 items awaited.
        row(list, 10);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 13);
        // The seeded promotion is the last row, at 11, and its type opens the promotion detail
        // screen.
        assertEquals("Free pastry with any latte this week", message(list, 11));
        row(list, 11).performClick();
        Intent promotion = startedBy(main);
        assertEquals(BusinessPromotionDetailActivity.class.getName(), promotion.getComponent().getClassName());

        assertEquals("Earned 10 point(s) at Bean There - Market St", message(list, 0));
        row(list, 0).performClick();
        Intent card = startedBy(main);
        assertEquals(RewardCardActivity.class.getName(), card.getComponent().getClassName());
        // The card screen is started from the captured intent, and the test waits for its vendor
        // name to fill in.
        TextView cardName = follow(card).findViewById(R.id.activity_reward_card_vendor_name);
        waitFor("the reward card", () -> cardName.getText().length() > 0);

        ((NotificationListFragment) main.getSupportFragmentManager().findFragmentById(R.id.activity_base_content_layout)).onRefresh();
        // Refresh drops back to the first page of ten plus the footer. The row opened above now
        // reads viewed as the string true, and the next one still reads false.
        waitFor("the first page again", () -> list.getAdapter().getItemCount() == 11);
        NotificationAdapter adapter = (NotificationAdapter) list.getAdapter();
        assertEquals("true", adapter.getData().get(0).getViewed());
        assertEquals("false", adapter.getData().get(1).getViewed());
        row(list, 10);
        waitFor("the second page again", () -> list.getAdapter().getItemCount() == 13);
        assertEquals("Free pastry with any latte this week", message(list, 11));
    }

    @Test
    public void aFailedFirstPageOffersARetry() {
        signIn();
        String reachable = System.getProperty("rewards.base_url");
        // Port 9 on the local host serves as an address expected to refuse, so the first page
        // fails and the connection issue layout shows.
        System.setProperty("rewards.base_url", "http://127.0.0.1:9/Services/");
        main = start(MainActivity.class, new Intent());
        openDrawerItem(main, "Notifications");
        waitFor("the connection issue", () -> main.findViewById(R.id.fragment_user_notification_connection_issue_layout) != null
                && main.findViewById(R.id.fragment_user_notification_connection_issue_layout).getVisibility() == View.VISIBLE);
        // The working address is restored before Retry, so the retry loads the first page, whose
        // first row is the promotion.
        System.setProperty("rewards.base_url", reachable);
        main.findViewById(R.id.common_connection_issue_layout_retry_button).performClick();
        RecyclerView list = main.findViewById(R.id.fragment_user_notification_recycler_list);
        waitFor("the list", () -> list.getAdapter() != null);
        assertEquals("Free pastry with any latte this week", message(list, 0));
    }
}
