/*
 * Hosts the gift-card management fragments in a single frame. The gift card and vendor come from
 * intent extras, and the same two objects are passed to every fragment. The screen starts on
 * ManageGiftCardFragment, which reports button ids through OnGiftCardManageListener. Those ids
 * swap in the transfer, connect or set-default fragment on the back stack, so back returns to the
 * manage fragment. Back and the home arrow hand the gift card back under "gift_card" with
 * RESULT_OK. The QR-code menu action behaves differently depending on the application id.
 */
package com.zaldalor.punchorello.staging.GiftCard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zaldalor.config.FlavorContext;
import com.zaldalor.enlite.R;
import com.zaldalor.listeners.OnGiftCardManageListener;
import com.zaldalor.model.BrandSettings;
import com.zaldalor.model.GiftCardSummary;
import com.zaldalor.model.NavigationItem;
import com.zaldalor.punchorello.staging.BaseActivity;
import com.zaldalor.punchorello.staging.GiftCard.connectcard.ConnectGiftCardFragment;
import com.zaldalor.punchorello.staging.GiftCard.setdefault.SetDefaultGiftCardFragment;
import com.zaldalor.punchorello.staging.GiftCard.transfer.TransferBalanceFragment;
import com.zaldalor.punchorello.staging.MainActivity;

public class ManageCardsActivity extends BaseActivity implements View.OnTouchListener, OnGiftCardManageListener {

    private GiftCardSummary giftCard;
    private BrandSettings vendor;
    /**
     * Cached once at creation and used only by the QR-code action. onCreateOptionsMenu reads the
     * id again rather than using this field.
     */
    private int applicationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_cards);
        super.showBackArrow();

        applicationId = new FlavorContext(this).getApplicationId();


        // These same instances are returned to the caller as "gift_card" on back or home.
        giftCard = (GiftCardSummary) getIntent().getSerializableExtra("gift_card");
        vendor = (BrandSettings) getIntent().getSerializableExtra("vendor");
        // Any touch in the fragment frame hides the keyboard (see onTouch).
        findViewById(R.id.activity_manage_cards_frame_layout).setOnTouchListener(this);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The first fragment is added without a back stack entry, so back from it finishes the
        // activity.
        transaction.add(R.id.activity_manage_cards_frame_layout, ManageGiftCardFragment.newInstance(giftCard, vendor));
        transaction.commit();
    }





    @Override
    public void onManageGiftCardButtonListener(int id) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (id) {
            case 1:
                transaction.replace(R.id.activity_manage_cards_frame_layout, TransferBalanceFragment.newInstance(giftCard, vendor));
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case 2:
                transaction.replace(R.id.activity_manage_cards_frame_layout, ConnectGiftCardFragment.newInstance(giftCard, vendor));
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case 3:
                transaction.replace(R.id.activity_manage_cards_frame_layout, SetDefaultGiftCardFragment.newInstance(giftCard, vendor));
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case 4:
                // This calls the base onBackPressed and bypasses this class's override, so no
                // "gift_card" result is set on this path.
                super.onBackPressed();
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null)
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        // Returning true consumes the touch, so the frame layout does not handle it any further.
        // The forgot-password screen returns false instead.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();

        // The menu is inflated only for a non-zero application id. For id 0 nothing is added here.
        if (new FlavorContext(this).getApplicationId() != 0) {
            inflater.inflate(R.menu.menu_grandstay, menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.action_qrcode:
                // For id 2 the action returns result code 3 with an empty intent and leaves
                // through the base back handling, so no gift card is returned. For id 0 it
                // restarts MainActivity on NavigationItem(1, true). Any other id does nothing.
                switch (applicationId) {

                    case 2:
                        setResult(3, new Intent());
                        super.onBackPressed();
                        Log.e("ManageCardActivity", "menu");
                        break;
                    case 0:
                        intent = new Intent(this, MainActivity.class);
                        intent.putExtra("navigation", new NavigationItem(1, true));
                        // NEW_TASK together with CLEAR_TASK removes the existing activities, so
                        // MainActivity becomes the only one left.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        break;
                }

                break;
            // The result is set here, but this case does not return true. The event still goes on
            // to the base handler below.
            case android.R.id.home:
                intent = new Intent();
                intent.putExtra("gift_card", giftCard);
                setResult(Activity.RESULT_OK, intent);
                break;
            default:
                break;
        }
        // Every case, handled or not, ends up here, so the base class always sees the item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Log.e("ManageCardActivity", "back pressed");
        Intent intent = new Intent();
        intent.putExtra("gift_card", giftCard);
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }
}
