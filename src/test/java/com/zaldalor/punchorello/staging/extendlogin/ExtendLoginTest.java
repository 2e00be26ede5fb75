package com.zaldalor.punchorello.staging.extendlogin;

import android.content.Intent;
import android.widget.TextView;

import com.zaldalor.app.AppTest;
import com.zaldalor.enlite.R;
import com.zaldalor.punchorello.staging.MainActivity;
import com.zaldalor.punchorello.staging.extendlogin.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenterImpl;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import loyaltystub.LoyaltyServer;

import static org.junit.Assert.assertEquals;

/**
 * Session renewal: with an expired key the profile summary answers AUTH_FAIL; the presenter renews
 * the same key through extendLogin and resends, so the summary still shows. A key the service no
 * longer knows is renewed once, and the answer is then shown. A renewal that fails hands back to
 * the caller all the same, so that its resent request reports the failure.
 */
public class ExtendLoginTest extends AppTest {

    private String summaryStatus(String authKey) {
        return call("cardsSummary", "{\"auth_key\":\"" + authKey + "\"}").get("status").getAsString();
    }

    @Test
    public void expiredKeyIsRenewedAndTheRequestResent() throws Exception {
        server.stop();
        server = new LoyaltyServer(0, 1500);
        server.start();
        System.setProperty("rewards.base_url", server.baseUrl());
        String key = signIn().getAuth_key();
        waitFor("the key to expire", () -> "AUTH_FAIL".equals(summaryStatus(key)));

        MainActivity home = start(MainActivity.class, new Intent().putExtra("fragment", "profile"));
        TextView total = home.findViewById(R.id.fragment_user_profile_total_cards_no);
        waitFor("the card summary", () -> "3".equals(total.getText().toString()));
        assertEquals(key, state().getUserInfo().getAuth_key());
    }

    @Test
    public void aRevokedKeyIsReportedAfterOneRenewal() {
        signIn();
        state().setValidUserInfo(state().getValidUserInfo().replace(state().getUserInfo().getAuth_key(), "revoked"), 1);

        start(MainActivity.class, new Intent().putExtra("fragment", "profile"));
        waitFor("the service's answer", () -> "Your session is invalid or has expired".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRenewalThatFailsStillHandsBackToTheCaller() throws Exception {
        int[] resent = {0};
        ExtendLoginRequest request = new ExtendLoginRequest("key", "900");
        // an error status: the service answers 404 outside its path
        System.setProperty("rewards.base_url", server.baseUrl().replace("/json/", "/none/"));
        new ExtendLoginPresenterImpl(() -> resent[0]++).extendLogin(request);
        waitFor("the caller after an error status", () -> resent[0] == 1);
        // no answer at all
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            System.setProperty("rewards.base_url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        new ExtendLoginPresenterImpl(() -> resent[0]++).extendLogin(request);
        waitFor("the caller after a failed call", () -> resent[0] == 2);
    }
}
