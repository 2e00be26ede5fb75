/*
 * Tests the store credit screen reached from a push. openQuestionPush broadcasts a push for store
 * 303, waits for the single notification it raises, sends that notification's content intent, and
 * follows the activity that starts. The screen loads the balance and shows the push text as a
 * question dialog; answering yes records the credit. Its history button then opens a history
 * screen whose first row describes the addition. The second test points the service at an address
 * that fails, checks the connection-issue layout, and checks that retry loads once the address is
 * restored.
 */
package com.zaldalor.punchorello.staging;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaldalor.app.AppTest;
import com.zaldalor.enlite.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/**
 * Store credit: a store credit question push opens the store credit screen, which asks the
 * question, saves the answer and opens the store credit history.
 */
public class StoreCreditDetailActivityTest extends AppTest {

    /** The screen a tap on the notification of a store credit question push opens. */
    private StoreCreditDetailActivity openQuestionPush() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // setPackage limits the broadcast to the app's own receivers; the payload goes under
        // "com.parse.Data" as a JSON string.
        app.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").setPackage(app.getPackageName()).putExtra("com.parse.Data",
                "{\"type\":\"NTSCQ\",\"id\":\"700\",\"alert\":\"Add $5.00 store credit to your $20.00 order?\",\"vendor_id\":\"101\",\"store_id\":\"303\"}"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Requiring a count of exactly 1 makes get(0) below take the notification this push
        // raised.
        waitFor("the notification", () -> Shadows.shadowOf(manager).size() == 1);
        // Sending the content intent plays a tap on the notification; the activity it starts is
        // taken from the application's started list and followed.
        Shadows.shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
        return (StoreCreditDetailActivity) follow(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void answersTheQuestionOfAPushAndOpensTheHistory() throws Exception {
        signIn();
        StoreCreditDetailActivity screen = openQuestionPush();
        TextView balance = screen.findViewById(R.id.activity_store_credit_detail_balance);
        // The balance is empty until the credit loads, so non-empty text marks the end of the
        // load.
        waitFor("the store credit", () -> balance.getText().length() > 0);
        assertEquals("Slice Society LLC", ((TextView) screen.findViewById(R.id.activity_store_credit_detail_vendor_name)).getText().toString());
        // 0.00 before answering; accepting the $5.00 offer should make it 5.00.
        assertEquals("0.00", balance.getText().toString());
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Add $5.00 store credit to your $20.00 order?", ((TextView) question.findViewById(android.R.id.message)).getText().toString());
        // The positive button accepts the offer; the wait below covers the save and the redisplay
        // of the balance.
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the new balance", () -> balance.getText().toString().equals("5.00"));

        screen.findViewById(R.id.activity_store_credit_detail_history_button).performClick();
        Activity history = follow(startedBy(screen));
        assertEquals("STORE CREDIT HISTORY", ((TextView) history.findViewById(R.id.activity_history_card_history_text)).getText().toString());
        RecyclerView list = history.findViewById(R.id.activity_history_recycler_view);
        waitFor("the history", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        // Row 0 describes the credit just added, with the balance after it, 5.00.
        assertEquals("Added store credit of 5.00, balance 5.00",
                ((TextView) row(list, 0).findViewById(R.id.recyclerview_history_history_message)).getText().toString());
    }

    @Test
    public void aFailedLoadOffersARetry() throws Exception {
        signIn();
        String reachable = System.getProperty("rewards.base_url");
        // The URL is switched before the push is opened, so the screen's first load uses this
        // address and fails.
        System.setProperty("rewards.base_url", "http://127.0.0.1:9/Services/");
        StoreCreditDetailActivity screen = openQuestionPush();
        View issue = screen.findViewById(R.id.activity_store_credit_detail_connection_issue_layout);
        waitFor("the connection issue", () -> issue.getVisibility() == View.VISIBLE);
        // Restored before retry, so that the retry reaches the stub service and shows the 0.00
        // balance.
        System.setProperty("rewards.base_url", reachable);
        screen.findViewById(R.id.common_connection_issue_layout_retry_button).performClick();
        TextView balance = screen.findViewById(R.id.activity_store_credit_detail_balance);
        waitFor("the store credit", () -> balance.getText().toString().equals("0.00"));
    }
}
