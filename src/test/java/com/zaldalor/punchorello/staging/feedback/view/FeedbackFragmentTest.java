/*
 * Drives the Feedback tab of a signed-in user's reward card through its views and dialogs, then
 * checks what the screen shows and what the loyalty service records. The helpers share the
 * signed-in user and the tab's root view, so open must run before any click, and the dialog
 * helpers act on whichever dialog Robolectric saw last. One test sends a full feedback and reads
 * it back through the history call. One checks the order of the submit warnings, and one checks
 * that a card the user has not joined blocks both the message and the submit.
 */
package com.zaldalor.punchorello.staging.feedback.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaldalor.app.AppTest;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.RewardStore;
import com.zaldalor.punchorello.staging.RewardCardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The Feedback tab of a reward card: store, stars and message, checked, then sent to the store. */
public class FeedbackFragmentTest extends AppTest {

    /**
     * Set by open and used later to build the history request with the same auth key.
     */
    private CustomerProfile2 user;
    /**
     * Root view of the Feedback tab. Every click helper looks its ids up inside it, so it must be
     * set before any of them runs.
     */
    private View tab;

    private void open() {
        user = signIn();
        tab = cardTab("Bean Points", "Feedback").getView();
    }

    private void click(int id) {
        tab.findViewById(id).performClick();
    }

    /**
     * Assumes the store list dialog is the latest dialog shown; position is a row of its recycler.
     */
    private void pickStore(int position) {
        RecyclerView stores = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_store_list_recyclerview);
        row(stores, position).performClick();
    }

    private void writeMessage(String text) {
        click(R.id.fragment_feedback_message);
        // The message is edited in a dialog, not inline, and the tab's message view only shows the
        // text after the positive button confirms it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_feedback_message_edittext)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The warning the submit raised, or null when it raised none. */
    private String warningOnSubmit() {
        // Keeping the latest dialog from before the click lets a warning be told apart by
        // identity. If the submit shows no new dialog, the same instance comes back and the result
        // is null.
        Dialog before = ShadowDialog.getLatestDialog();
        click(R.id.fragment_feedback_submit_button);
        Dialog warning = ShadowDialog.getLatestDialog();
        return warning == before ? null : dialogMessage();
    }

    @Test
    public void sendFeedbackToAStore() {
        open();
        // Each check clicks the location field again, so the loop ends on the first click that
        // leaves a store dialog showing.
        waitFor("the stores", () -> {
            click(R.id.fragment_feedback_only_location);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        pickStore(1);
        assertEquals("Bean There - Mission", ((TextView) tab.findViewById(R.id.fragment_feedback_only_location)).getText().toString());
        ((RatingBar) tab.findViewById(R.id.fragment_feedback_ratingbar)).setRating(4);
        writeMessage("Great latte");
        assertEquals("Great latte", ((TextView) tab.findViewById(R.id.fragment_feedback_message)).getText().toString());

        click(R.id.fragment_feedback_submit_button);
        waitFor("the reply", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) tab.findViewById(R.id.fragment_feedback_message)).getText().toString());
        assertEquals(0f, ((RatingBar) tab.findViewById(R.id.fragment_feedback_ratingbar)).getRating(), 0f);
        // A rating of 4 stars is recorded as 8/10, and the store name and the message are joined
        // into one history entry, read back here for contact 900.
        assertEquals("Feedback for Bean There - Mission: 8/10 - Great latte",
                call("history", "{\"auth_key\":\"" + user.getAuth_key() + "\",\"contact_id\":\"900\",\"reward_card_id\":\"0\"}")
                        .getAsJsonArray("data").get(0).getAsJsonObject().get("message").getAsString());
    }

    @Test
    public void submitAsksForStoreThenRatingThenMessage() {
        open();
        // Each warning appears only once the field before it is filled: first no store, then no
        // rating, then no message.
        assertEquals("Please select location", warningOnSubmit());
        waitFor("the stores", () -> {
            click(R.id.fragment_feedback_only_location);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        pickStore(0);
        assertEquals("Please give the rating", warningOnSubmit());
        ((RatingBar) tab.findViewById(R.id.fragment_feedback_ratingbar)).setRating(5);
        assertEquals("Please enter your message", warningOnSubmit());
        // No toast means nothing was sent while a field was missing.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCardNotJoinedCannotGiveFeedback() {
        signIn();
        RewardCardActivity card = cardScreen("rewardCardForStore", "rewardStore",
                new Gson().fromJson("{\"store_id\":\"305\",\"reward_program_id\":\"202\",\"special\":\"false\"}", RewardStore.class));
        tab = card.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FeedbackFragment).findFirst().get().getView();
        click(R.id.fragment_feedback_message);
        assertEquals("Please Join the Reward card to enable Feedback", ShadowToast.getTextOfLatestToast());
        // Clearing the toast makes the next assertion prove that the submit button raised a toast
        // of its own, not the one left by the message click.
        ShadowToast.reset();
        click(R.id.fragment_feedback_submit_button);
        assertEquals("Please Join the Reward card to enable Feedback", ShadowToast.getTextOfLatestToast());
    }
}
