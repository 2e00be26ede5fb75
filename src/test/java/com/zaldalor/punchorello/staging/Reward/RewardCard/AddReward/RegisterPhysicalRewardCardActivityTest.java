/*
 * Checks what the physical reward card form refuses by driving it as a user would. form() opens
 * the form on the point card that the service returns for card 10000. submit() types a number,
 * presses submit and reads back any error dialog that the press raised. The length rules are
 * checked twice: through the form's dialogs, and directly on RewardCardValidator at the 12 and 20
 * character edges. The taken number is checked against the toast that the service reply produces.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaldalor.app.AppTest;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerCards;
import com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.validation.RewardCardValidator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** What the physical card form refuses: numbers outside 12-20 characters, and a taken number. */
public class RegisterPhysicalRewardCardActivityTest extends AppTest {

    /**
     * Needs a signed-in user, since the request carries the auth key from state(); the point card
     * goes in under the "rewardCard" extra.
     */
    private RegisterPhysicalRewardCardActivity form() {
        CustomerCards cards = new Gson().fromJson(call("rewardCard", "{\"auth_key\":\"" + state().getUserInfo().getAuth_key()
                + "\",\"reward_card_id\":\"10000\"}").get("data"), CustomerCards.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterPhysicalRewardCardActivity.class);
        intent.putExtra("rewardCard", cards.getPoint_card());
        return start(RegisterPhysicalRewardCardActivity.class, intent);
    }

    private static String submit(RegisterPhysicalRewardCardActivity form, String number) {
        ((EditText) form.findViewById(R.id.activity_connect_physical_card_reward_card_number_edittext)).setText(number);
        // Keeping the dialog from before the click lets a later submit on the same form tell a new
        // error dialog from one left over by an earlier submit.
        Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.activity_connect_physical_reward_card_submit_button).performClick();
        Dialog error = ShadowDialog.getLatestDialog();
        // Returns null when the press raised no new dialog or the newest one is not an
        // AlertDialog; otherwise returns the text of its message view.
        return error == before || !(error instanceof AlertDialog) ? null : ((TextView) error.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void numbersOutside12To20CharactersAreRefusedBeforeSending() {
        signIn();
        RegisterPhysicalRewardCardActivity form = form();
        assertEquals("Reward Card Number missing", submit(form, ""));
        // Eleven characters is one short of the smallest accepted length of 12.
        assertEquals("Invalid Reward Card Number", submit(form, "12345678901"));
        assertFalse(form.isFinishing());
        RewardCardValidator validator = new RewardCardValidator(form);
        // 12 and 20 characters pass and 21 fails, so both ends of the range are inclusive.
        assertTrue(validator.rewardCardData("123456789012"));
        assertTrue(validator.rewardCardData("12345678901234567890"));
        assertFalse(validator.rewardCardData("123456789012345678901"));
    }

    @Test
    public void aNumberRegisteredBeforeShowsTheServiceMessage() {
        signIn();
        call("AddReward", "{\"auth_key\":\"" + state().getUserInfo().getAuth_key() + "\",\"reward_card_number\":\"600100200300400\"}");
        RegisterPhysicalRewardCardActivity form = form();
        // The reply comes back as a toast, not a dialog, so submit's result is not used here.
        submit(form, "600100200300400");
        waitFor("the reply", () -> "This reward card is already registered".equals(ShadowToast.getTextOfLatestToast()));
        // The form stays open so the user can change the number.
        assertFalse(form.isFinishing());
    }
}
