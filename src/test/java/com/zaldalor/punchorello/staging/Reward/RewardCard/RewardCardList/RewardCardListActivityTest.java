/*
 * Follows the physical card flow across three screens: the connected-card list for point card
 * 10000, the register form that the list starts for a result, and the barcode scanner that the
 * form starts for a result. Each started screen is created from its intent with follow. Its result
 * code and intent are handed back with receiveResult, so the flow runs in order: list, form,
 * scanner, back to the form, back to the list.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.RewardCardList;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.Gson;
import com.zaldalor.app.AppTest;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerCards;
import com.zaldalor.punchorello.staging.BarCodeScanner.BarCodeScanner;
import com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.RegisterPhysicalRewardCardActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import me.dm7.barcodescanner.zbar.BarcodeFormat;
import me.dm7.barcodescanner.zbar.Result;

import static org.junit.Assert.assertEquals;

/** Physical reward cards: the connected list, and registering a card whose number is scanned. */
public class RewardCardListActivityTest extends AppTest {

    @Test
    public void aScannedCardIsRegisteredAndListed() {
        signIn();
        // The list needs the point card from the service reply, passed under the "rewardCard"
        // extra.
        CustomerCards cards = new Gson().fromJson(call("rewardCard", "{\"auth_key\":\"" + state().getUserInfo().getAuth_key()
                + "\",\"reward_card_id\":\"10000\"}").get("data"), CustomerCards.class);
        Intent manage = new Intent(RuntimeEnvironment.getApplication(), RewardCardListActivity.class);
        manage.putExtra("rewardCard", cards.getPoint_card());
        RewardCardListActivity list = start(RewardCardListActivity.class, manage);
        RecyclerView rows = list.findViewById(R.id.rv_activity_reward_card_list);
        waitFor("the connected cards", () -> rows.getAdapter() != null);
        // One connected card plus one row beyond the cards; the 2 + 1 at the end counts the same
        // way.
        assertEquals(1 + 1, rows.getAdapter().getItemCount());

        list.findViewById(R.id.btn_reward_card_list_register_button).performClick();
        IntentForResult register = Shadows.shadowOf(list).getNextStartedActivityForResult();
        RegisterPhysicalRewardCardActivity form = (RegisterPhysicalRewardCardActivity) follow(register.intent);
        form.findViewById(R.id.activity_connect_physical_reward_card_scan_button).performClick();
        IntentForResult scan = Shadows.shadowOf(form).getNextStartedActivityForResult();
        BarCodeScanner scanner = (BarCodeScanner) follow(scan.intent);
        // The decoded barcode is built by hand and passed straight to handleResult; its
        // 15-character number lies inside the form's accepted length.
        Result decoded = new Result();
        decoded.setContents("600100200300400");
        decoded.setBarcodeFormat(BarcodeFormat.CODE128);
        scanner.handleResult(decoded);
        // The scanner's result carries the number back into the form's field.
        Shadows.shadowOf(form).receiveResult(scan.intent, Shadows.shadowOf(scanner).getResultCode(), Shadows.shadowOf(scanner).getResultIntent());
        assertEquals("600100200300400", ((EditText) form.findViewById(R.id.activity_connect_physical_card_reward_card_number_edittext)).getText().toString());

        form.findViewById(R.id.activity_connect_physical_reward_card_submit_button).performClick();
        // The form finishes once the service accepts the card.
        waitFor("the registration", form::isFinishing);
        Shadows.shadowOf(list).receiveResult(register.intent, Shadows.shadowOf(form).getResultCode(), Shadows.shadowOf(form).getResultIntent());
        // The list reloads only after it gets the form's result, and it now holds two cards.
        waitFor("the new list", () -> rows.getAdapter().getItemCount() == 2 + 1);
    }
}
