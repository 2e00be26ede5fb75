package com.zaldalor.punchorello.staging;

import android.content.Intent;
import android.view.View;

import com.zaldalor.app.AppTest;
import com.zaldalor.enlite.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The last transaction screen comes up in the app's frame, and its retry shows the progress. */
public class LastTransactionActivityTest extends AppTest {

    @Test
    public void retryShowsTheProgress() {
        signIn();
        LastTransactionActivity screen = start(LastTransactionActivity.class, new Intent());
        View progress = screen.findViewById(R.id.activity_last_transaction_progress_layout);
        assertEquals(View.GONE, progress.getVisibility());
        screen.findViewById(R.id.common_no_network_layout_retry_image).performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());
    }
}
