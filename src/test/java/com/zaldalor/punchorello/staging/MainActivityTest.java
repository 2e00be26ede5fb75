/*
 * Tests the home screen after sign-in. home() signs in and starts MainActivity, shown() reads the
 * fragment in the content layout, and row() reaches a drawer row. One test walks the header and
 * every drawer row. The other checks the notification badge, the toolbar's search and QR actions,
 * and the exit dialog on back.
 */
package com.zaldalor.punchorello.staging;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.zaldalor.app.AppTest;
import com.zaldalor.enlite.R;
import com.zaldalor.punchorello.staging.GiftCard.GiftCardListFragment;
import com.zaldalor.punchorello.staging.Profile.screen.ProfileFragment;
import com.zaldalor.punchorello.staging.Promotion.PromotionListFragment;
import com.zaldalor.punchorello.staging.Reward.RewardCard.favorites.FavoriteRewardFragment;
import com.zaldalor.punchorello.staging.Reward.RewardCard.list.RewardCardFragment;
import com.zaldalor.punchorello.staging.notification.NotificationListFragment;
import com.zaldalor.punchorello.staging.qrcode.QrCodeFragment;
import com.zaldalor.punchorello.staging.search.SearchFragment;
import com.zaldalor.punchorello.staging.settings.SettingsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Home after sign-in: the drawer, its header and items, the toolbar actions, back and the badge. */
public class MainActivityTest extends AppTest {

    /**
     * signIn runs first so that MainActivity starts with a user for the drawer header to show.
     */
    private MainActivity home() {
        signIn();
        return start(MainActivity.class, new Intent());
    }

    private static Fragment shown(MainActivity main) {
        // Runs pending fragment transactions so a fragment committed by a click is in the manager
        // before it is looked up.
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.activity_base_content_layout);
    }

    private static View row(MainActivity main, int position) {
        return row((RecyclerView) main.findViewById(R.id.activity_base_drawer_recyclerview), position);
    }

    @Test
    public void drawerHeaderAndItemsOpenTheirScreens() {
        MainActivity main = home();
        // Reward cards are the screen shown when home opens.
        assertEquals(RewardCardFragment.class, shown(main).getClass());
        View header = row(main, 0);
        // The expected greeting has two spaces between "Hi" and the name, exactly as the header
        // text is compared.
        assertEquals("Hi  Ada Lovelace", ((TextView) header.findViewById(R.id.recyclerview_drawer_header_username)).getText().toString());
        assertEquals("ada@example.com", ((TextView) header.findViewById(R.id.recyclerview_drawer_header_email)).getText().toString());
        header.performClick();
        assertEquals(ProfileFragment.class, shown(main).getClass());

        // Rows are offset by one because row 0 is the header: i = 0 clicks row 1 and expects
        // SearchFragment, and i = 8 clicks row 9 and expects SettingsFragment. Two classes are
        // named RewardCardFragment, so the archive one is written fully qualified.
        Class<?>[] screens = {SearchFragment.class, RewardCardFragment.class, FavoriteRewardFragment.class,
                com.zaldalor.punchorello.staging.Reward.RewardCard.archive.RewardCardFragment.class,
                PromotionListFragment.class, GiftCardListFragment.class, ProfileFragment.class,
                NotificationListFragment.class, SettingsFragment.class};
        for (int i = 0; i < screens.length; i++) {
            row(main, i + 1).performClick();
            assertEquals("drawer row " + (i + 1), screens[i], shown(main).getClass());
        }
        // Row 10, the one after the last screen, opens the logout dialog and leaves
        // SettingsFragment from row 9 on screen.
        row(main, screens.length + 1).performClick();
        AlertDialog logout = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(logout.isShowing());
        assertEquals(SettingsFragment.class, shown(main).getClass());
    }

    @Test
    public void toolbarActionsBackAndBadge() {
        // Two calls are expected to make the badge read 2.
        state().setValidNotificationCounter(true);
        state().setValidNotificationCounter(true);
        MainActivity main = home();
        // Row 8 is the notifications item, the eighth entry in the screens list of the other test.
        View notifications = row(main, 8);
        assertEquals("2", ((TextView) notifications.findViewById(R.id.recyclerview_drawer_notification_counter)).getText().toString());
        assertEquals(View.VISIBLE, notifications.findViewById(R.id.recyclerview_drawer_notification_counter_layout).getVisibility());
        notifications.performClick();
        assertEquals(NotificationListFragment.class, shown(main).getClass());
        // The row is fetched again after the click, and its badge is expected to be hidden once
        // the notifications screen is shown.
        assertEquals(View.GONE, row(main, 8).findViewById(R.id.recyclerview_drawer_notification_counter_layout).getVisibility());

        Toolbar toolbar = main.findViewById(R.id.common_toolbar_toolbar);
        // The menu items are used only after they exist, so the actions below never look up a
        // missing item.
        waitFor("the toolbar menu", () -> toolbar.getMenu().findItem(R.id.action_search) != null);
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        assertEquals(SearchFragment.class, shown(main).getClass());
        // While search is shown its own action is hidden; opening the QR screen brings search back
        // and hides the QR action.
        waitFor("search to hide", () -> !toolbar.getMenu().findItem(R.id.action_search).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.action_qrcode, 0);
        assertEquals(QrCodeFragment.class, shown(main).getClass());
        waitFor("search to show again", () -> toolbar.getMenu().findItem(R.id.action_search).isVisible()
                && !toolbar.getMenu().findItem(R.id.action_qrcode).isVisible());

        // Back on home asks for confirmation first, and Yes is expected to finish the activity.
        main.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("Yes to close home", main::isFinishing);
    }
}
