/*
 * Drives BusinessPromotionDetailActivity against the stub server. It asserts what the screen shows
 * and what each action changes, both on screen and in the stub's data, which it reads back through
 * direct calls. The helpers share state: intent() signs in and stores the user, and loaded()
 * stores the activity in detail and waits for the body. vis, shown, text, click and toastAfter all
 * act on that stored activity, so a test must go through loaded() or set detail itself first.
 * Opening a second promotion in the same test replaces both fields.
 */
package com.zaldalor.punchorello.staging.Promotion;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.zaldalor.app.AppTest;
import com.zaldalor.config.DateFormatter;
import com.zaldalor.dialog.ZoomableImageDialog;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.punchorello.staging.MainActivity;
import com.zaldalor.request.PromotionNotificationRequest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The promotion detail: what it shows and each action on it, against the stub's promotion state. */
public class BusinessPromotionDetailActivityTest extends AppTest {

    /**
     * Set by every signIn call in this class; lastHistory and the direct stub calls take its auth
     * key.
     */
    private CustomerProfile2 user;
    /**
     * The screen that every view helper reads; it stays null until loaded() runs or a test assigns
     * it.
     */
    private BusinessPromotionDetailActivity detail;

    /** Opens a promotion as a notification does (no list behind it), and waits for it to load. */
    private BusinessPromotionDetailActivity open(String promotionId) {
        // The null promotion type is what makes this the notification path rather than one coming
        // from a tab.
        return loaded(start(BusinessPromotionDetailActivity.class, intent(promotionId, null)));
    }

    /** The intent My Promotions' rows send for a promotion of the given tab ("promotionType"). */
    private Intent intent(String promotionId, String type) {
        // Signs in as a side effect, so building the intent is enough to have a user before the
        // activity starts.
        user = signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessPromotionDetailActivity.class);
        // The promotion id travels inside the request object; the third argument is left null.
        intent.putExtra("GetPromotionRequest", new PromotionNotificationRequest(user.getAuth_key(), user.getContact_id(), null, promotionId));
        intent.putExtra("promotionType", type);
        return intent;
    }

    private BusinessPromotionDetailActivity loaded(BusinessPromotionDetailActivity activity) {
        // Stored before waiting, because the wait condition reads the body through detail.
        detail = activity;
        // Returns only once the body layout is visible, which is why the retry test avoids
        // loaded() until the load has succeeded.
        waitFor("the promotion", () -> shown(R.id.activity_business_promotion_details_body_layout));
        return activity;
    }

    private int vis(int id) {
        // Gives VISIBLE, INVISIBLE or GONE, so tests can tell a view that is hidden but still laid
        // out from one that is removed.
        return detail.findViewById(id).getVisibility();
    }

    private boolean shown(int id) {
        return vis(id) == View.VISIBLE;
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        detail.findViewById(id).performClick();
    }

    private String toastAfter(int id) {
        // Clearing first means an earlier toast cannot satisfy the wait; only the reply to this
        // click can.
        ShadowToast.reset();
        click(id);
        waitFor("a reply", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private String lastHistory() {
        // Asks for contact 900 and card 0 whichever user signed in, and returns the message of the
        // first entry, which each test reads right after the action it checks.
        return call("history", "{\"auth_key\":\"" + user.getAuth_key() + "\",\"contact_id\":\"900\",\"reward_card_id\":\"0\"}").getAsJsonArray("data").get(0).getAsJsonObject().get("message").getAsString();
    }

    @Test
    public void redeemFromMyPromotionsAndBackToTheList() {
        user = signIn();
        MainActivity main = start(MainActivity.class, new Intent());
        openDrawerItem(main, "My Promotions");
        // A one-element array lets the lambda assign the found list while the captured variable
        // stays effectively final; later steps reuse the same RecyclerView.
        RecyclerView[] list = new RecyclerView[1];
        waitFor("my promotions", () -> (list[0] = main.findViewById(R.id.fragment_business_promotion_recyclerview)) != null
                && list[0].getAdapter() != null);
        // The row starts the detail; follow runs the started intent, so the detail opened is the
        // one the list actually sent.
        row(list[0], 0).performClick();
        Intent opened = startedBy(main);
        loaded((BusinessPromotionDetailActivity) follow(opened));

        assertEquals("Free pastry with any latte", text(R.id.activity_business_promotion_details_promotion_name));
        assertEquals("Bean There Coffee", text(R.id.activity_business_promotion_details_store_name));
        assertTrue(text(R.id.activity_business_promotion_details_address1).startsWith("1 Market St"));
        assertEquals("Show this promotion when you order a latte.", text(R.id.activity_business_promotion_details_promotion_description).trim());
        // The good-thru date appears in the formatted style, not as the stub's raw value.
        assertEquals("Jun 30, 2031", text(R.id.activity_business_promotion_details_promotion_good_thru_date));
        assertTrue(shown(R.id.activity_business_promotion_details_redeem_button));

        click(R.id.activity_business_promotion_details_redeem_button);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Success swaps the redeem button for the redeemed-date block, hence the wait on that
        // block.
        waitFor("the redeem", () -> shown(R.id.activity_business_promotion_details_promotion_redeemed_thru_date_layout));
        assertEquals(View.GONE, vis(R.id.activity_business_promotion_details_redeem_button));
        assertEquals("Promotion redeemed", ShadowToast.getTextOfLatestToast());
        assertEquals("Redeemed promotion Free pastry with any latte", lastHistory());

        // Backing out after a redeem returns RESULT_OK with in_my_promotion set to the string
        // true.
        detail.onBackPressed();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(detail).getResultCode());
        Intent result = Shadows.shadowOf(detail).getResultIntent();
        assertEquals("true", result.getStringExtra("in_my_promotion"));
        // Handing the result to MainActivity by hand lets the list react as it would after a real
        // return.
        Shadows.shadowOf(main).receiveResult(opened, Activity.RESULT_OK, result);
        main.findViewById(R.id.fragment_business_promotion_redeemed_button).performClick();
        waitFor("the redeemed tab", () -> main.findViewById(R.id.fragment_business_promotion_recyclerview).getVisibility() == View.VISIBLE);
        // On the Redeemed tab the row's date label reads Redeemed On, showing that the promotion
        // moved tabs.
        assertEquals("Redeemed On: ", ((TextView) row(list[0], 0).findViewById(R.id.recycleview_user_promotion_expiry_date_text)).getText().toString());
    }

    @Test
    public void addThenSayItWorkedOnAFeedbackOffer() {
        open("402");
        // Before it is added, offer 402 shows Add, keeps the thumbs hidden and has no Redeem
        // button.
        assertTrue(shown(R.id.activity_business_promotion_details_add_to_promotion_button));
        // INVISIBLE rather than GONE: the thumb keeps its space while hidden.
        assertEquals(View.INVISIBLE, vis(R.id.activity_business_promotion_details_thumb_up_image));
        assertEquals(View.GONE, vis(R.id.activity_business_promotion_details_redeem_button));

        assertEquals("Promotion added to My Promotions", toastAfter(R.id.activity_business_promotion_details_add_to_promotion_button));
        assertEquals(View.GONE, vis(R.id.activity_business_promotion_details_add_to_promotion_button));
        // Adding a feedback offer reveals the thumbs instead of Redeem.
        assertTrue(shown(R.id.activity_business_promotion_details_thumb_up_image));

        // Each thumb posts its own answer, and the history entry read right after names which
        // answer was recorded.
        assertEquals("Thank you for your feedback", toastAfter(R.id.activity_business_promotion_details_thumb_up_image));
        assertEquals("You said promotion Tell us how we did worked", lastHistory());
        assertEquals("Thank you for your feedback", toastAfter(R.id.activity_business_promotion_details_thumb_down_image));
        assertEquals("You said promotion Tell us how we did did not work", lastHistory());
    }

    @Test
    public void addingWhatIsAlreadyAddedShowsRedeem() {
        open("401");
        // Adding through the stub first makes the screen's own add get the already-added reply.
        call("addToMyPromotion", "{\"auth_key\":\"" + user.getAuth_key() + "\",\"contact_id\":\"900\",\"promotion_id\":\"401\"}");
        assertEquals("Already added to your promotions", toastAfter(R.id.activity_business_promotion_details_add_to_promotion_button));
        // That reply is treated like a success: Add goes away and Redeem appears.
        assertEquals(View.GONE, vis(R.id.activity_business_promotion_details_add_to_promotion_button));
        assertTrue(shown(R.id.activity_business_promotion_details_redeem_button));
    }

    @Test
    public void acceptKeepsAndRejectDropsTheOffer() {
        open("401");
        click(R.id.activity_business_promotion_details_accept_button);
        // Both accept and reject hide once the answer is in.
        waitFor("the answer", () -> !shown(R.id.activity_business_promotion_details_accept_button));
        assertEquals(View.GONE, vis(R.id.activity_business_promotion_details_reject_button));
        // Accepting keeps 401 among My Promotions, so this filter returns status OK.
        assertTrue(call("getMyPromotions", "{\"auth_key\":\"" + user.getAuth_key() + "\",\"contact_id\":\"900\",\"filter_by\":\"PTCB\"}")
                .get("status").getAsString().equals("OK"));

        open("402");
        click(R.id.activity_business_promotion_details_reject_button);
        waitFor("the answer", () -> !shown(R.id.activity_business_promotion_details_reject_button));
        // Backing out after a reject gives RESULT_CANCELED, unlike the RESULT_OK after a redeem.
        detail.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(detail).getResultCode());
        // With 402 rejected, this filter has nothing left, and the stub's message says so.
        assertEquals("No promotions found", call("getMyPromotions", "{\"auth_key\":\"" + user.getAuth_key() + "\",\"contact_id\":\"900\",\"filter_by\":\"PTF\"}")
                .get("message").getAsString());
    }

    @Test
    public void shareStoreInfoAndZoom() throws IOException {
        // The image host can't be reached here: the logo stands in the loader's disk cache as if fetched before.
        File cached = new File(StorageUtils.getCacheDirectory(RuntimeEnvironment.getApplication()),
                String.valueOf("https://rewards-portal.example/Merchant/uploads/promo/pastry.png".hashCode()));
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // A blank 16 by 16 bitmap written as PNG is enough to count as a loadable image.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        open("400");

        click(R.id.activity_business_promotion_details_share_image);
        // Share goes through a chooser, and the actual ACTION_SEND intent is wrapped in its
        // EXTRA_INTENT.
        Intent chooser = startedBy(detail);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text carries the promotion's public link, ending in its id 400.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://rewards-portal.example/promotion/400"));

        // Store info swaps the description for a web page; back then restores the description
        // instead of leaving the screen.
        click(R.id.activity_business_promotion_details_store_info_button);
        assertTrue(shown(R.id.activity_business_promotion_details_store_info_web_page));
        assertEquals(View.GONE, vis(R.id.activity_business_promotion_details_desc_layout));
        detail.onBackPressed();
        assertTrue(shown(R.id.activity_business_promotion_details_desc_layout));
        assertEquals(View.GONE, vis(R.id.activity_business_promotion_details_store_info_web_page));

        // The image gets its click listener only after the logo has loaded, so the test waits for
        // the listener before clicking.
        waitFor("the logo", () -> detail.findViewById(R.id.activity_business_promotion_details_promotion_image).hasOnClickListeners());
        click(R.id.activity_business_promotion_details_promotion_image);
        // The zoom appears as a dialog fragment, and the wait ends once that fragment is a
        // ZoomableImageDialog.
        waitFor("the zoom", () -> detail.getSupportFragmentManager().findFragmentByTag("") instanceof ZoomableImageDialog);
    }

    @Test
    public void theDateShownFollowsTheTabItWasOpenedFrom() {
        // Opened as from the RPSED tab, the screen shows the expired date and hides both the
        // good-thru date and Redeem.
        loaded(start(BusinessPromotionDetailActivity.class, intent("403", "RPSED")));
        assertEquals("Aug 31, 2021", text(R.id.activity_business_promotion_details_promotion_expired_date));
        assertEquals(View.GONE, vis(R.id.activity_business_promotion_details_promotion_good_thru_date_layout));
        assertEquals(View.GONE, vis(R.id.activity_business_promotion_details_redeem_button));

        // Redeeming 400 through the stub returns the redemption time, which the screen must show
        // converted by DateFormatter.
        String at = call("setPromotionRedeemedByClient", "{\"auth_key\":\"" + user.getAuth_key() + "\",\"contact_id\":\"900\",\"promotion_id\":\"400\"}")
                .get("data").getAsString();
        // Opened as from the RPSRD tab, the screen shows the redeemed-date block instead.
        loaded(start(BusinessPromotionDetailActivity.class, intent("400", "RPSRD")));
        assertTrue(shown(R.id.activity_business_promotion_details_promotion_redeemed_thru_date_layout));
        assertEquals(new DateFormatter().convertToDate(at), text(R.id.activity_business_promotion_details_promotion_redeemed_date));
        assertEquals(View.GONE, vis(R.id.activity_business_promotion_details_redeem_button));
    }

    @Test
    public void aFailedLoadOffersRetry() {
        // Built first because intent() signs in, which needs the base URL still pointing at the
        // stub.
        Intent intent = intent("400", null);
        // A loopback port with nothing listening on it, so the first load fails with a connection
        // error.
        System.setProperty("rewards.base_url", "http://127.0.0.1:1/");
        // Assigned directly rather than through loaded(), since the body never appears while the
        // load is failing.
        detail = start(BusinessPromotionDetailActivity.class, intent);
        waitFor("the failure", () -> shown(R.id.activity_business_promotion_details_connection_issue_layout));
        // Restoring the URL before Retry is what lets the second attempt reach the stub.
        System.setProperty("rewards.base_url", server.baseUrl());
        click(R.id.common_connection_issue_layout_retry_button);
        loaded(detail);
        assertEquals("Free pastry with any latte", text(R.id.activity_business_promotion_details_promotion_name));
        // After a successful retry the connection-issue panel is gone.
        assertEquals(View.GONE, vis(R.id.activity_business_promotion_details_connection_issue_layout));
    }
}
