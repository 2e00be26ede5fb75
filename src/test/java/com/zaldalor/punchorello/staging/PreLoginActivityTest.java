/*
 * Tests the pre-login screen. submit starts a fresh PreLoginActivity, types the entry and clicks
 * Go; when an answer is expected, it waits for the started intent. The routing test checks the
 * target class and the RegistrationRequest carried as the "ticket" extra. Other tests cover the
 * validator's dialog messages and a base URL with nothing listening. The Facebook test uses
 * facebookAnswers to hand a built success result back to the screen.
 */
package com.zaldalor.punchorello.staging;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.AutoCompleteTextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.zaldalor.app.AppTest;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.RegistrationRequest;
import com.zaldalor.punchorello.staging.Login.EmailLogin.EmailLoginActivity;
import com.zaldalor.punchorello.staging.Register.RegisterUserActivityV3;
import facebookstub.FacebookGraph;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The pre-login screen: the entry is checked with the service and AuthNavigator opens the screen
 * that fits the answer; invalid entries get the validator's message; Facebook signs in directly.
 */
public class PreLoginActivityTest extends AppTest {

    /**
     * Holds the screen started last, so startedBy(screen) in a test refers to the entry just
     * submitted.
     */
    private PreLoginActivity screen;

    private Intent submit(String input, boolean answered) {
        screen = start(PreLoginActivity.class, new Intent());
        ((AutoCompleteTextView) screen.findViewById(R.id.activity_pre_login_email_edittext)).setText(input);
        screen.findViewById(R.id.activity_pre_login_go_button).performClick();
        Intent[] next = new Intent[1];
        // With answered false nothing is awaited and null is returned; this serves entries stopped
        // by a dialog or answered by a toast.
        if (answered) {
            waitFor("the check of " + input, () -> (next[0] = startedBy(screen)) != null);
        }
        return next[0];
    }

    private static RegistrationRequest ticket(Intent intent) {
        return (RegistrationRequest) intent.getSerializableExtra("ticket");
    }

    @Test
    public void routesByTheServersAnswer() {
        Intent known = submit("ada@example.com", true);
        assertEquals(EmailLoginActivity.class.getName(), known.getComponent().getClassName());
        // A known address goes to email sign-in, with the address as the ticket's user id.
        assertEquals("ada@example.com", ticket(known).getUser_id());

        Intent newEmail = submit("grace@example.com", true);
        assertEquals(RegisterUserActivityV3.class.getName(), newEmail.getComponent().getClassName());
        // New entries go to registration; the test expects registration type 1 for an email and 2
        // for a phone number.
        assertEquals("grace@example.com 1", ticket(newEmail).getEmail() + " " + ticket(newEmail).getRegistration_type());

        Intent newPhone = submit("4155550199", true);
        assertEquals(RegisterUserActivityV3.class.getName(), newPhone.getComponent().getClassName());
        assertEquals("4155550199 2", ticket(newPhone).getPhone_no() + " " + ticket(newPhone).getRegistration_type());
    }

    @Test
    public void invalidEntriesShowTheValidatorsMessage() {
        // Each entry is expected to leave a dialog and no next screen. "415555011" has nine
        // digits, one short of the ten the rule needs.
        for (String[] entry : new String[][]{{"ada@example", "Invalid Email"},
                {"415555011", "Phone number cannot be less than 10 digit"}, {"", "Empty field"}}) {
            submit(entry[0], false);
            assertEquals(entry[1], dialogMessage());
            assertNull(startedBy(screen));
        }
    }

    @Test
    public void unreachableServiceShowsANetworkIssue() throws Exception {
        // Port 0 binds a free local port, and closing the socket at the end of the try leaves
        // nothing listening there. A request to that base URL therefore cannot connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("rewards.base_url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        // The failure is reported by a toast, so submit is told not to wait for a started intent.
        submit("ada@example.com", false);
        waitFor("the network issue", () -> "Server/Network Issue".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(startedBy(screen));
    }

    /** Facebook's login activity hands back a token for the request it was started with. */
    private void facebookAnswers(Intent login, AccessToken token) throws Exception {
        // The request the login activity was started with is read back from its intent and written
        // into the result, tying the result to that request.
        Parcelable request = login.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // Fields are written in the order the Result's CREATOR reads them back. The data position
        // is then reset to 0 so reading starts from the first field.
        Parcel parcel = Parcel.obtain();
        parcel.writeString("SUCCESS");
        parcel.writeParcelable(token, 0);
        parcel.writeString(null);
        parcel.writeString(null);
        parcel.writeParcelable(request, 0);
        parcel.writeInt(-1);
        parcel.writeInt(-1);
        parcel.setDataPosition(0);
        // The Result class is reached by reflection through its public static CREATOR field, which
        // builds the object from the parcel.
        Parcelable result = (Parcelable) ((Parcelable.Creator<?>) Class.forName("com.facebook.login.LoginClient$Result")
                .getField("CREATOR").get(null)).createFromParcel(parcel);
        Shadows.shadowOf(screen).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("com.facebook.LoginFragment:Result", result));
    }

    @Test
    public void facebookSignInOpensHome() throws Exception {
        FacebookGraph.install();
        screen = start(PreLoginActivity.class, new Intent());
        screen.findViewById(R.id.activity_pre_login_facebook_button).performClick();
        // The first attempt is cancelled to check the cancellation toast before the real sign-in.
        Shadows.shadowOf(screen).receiveResult(startedBy(screen), Activity.RESULT_CANCELED, null);
        assertEquals("Facebook login was cancelled. Allow access to your public profile and email to sign in with Facebook.",
                ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.activity_pre_login_facebook_button).performClick();
        Intent login = startedBy(screen);
        assertEquals(FacebookActivity.class.getName(), login.getComponent().getClassName());
        // The token carries the SDK's application id and the user id FacebookGraph serves, with
        // public_profile and email granted.
        facebookAnswers(login, new AccessToken("fb-token", FacebookSdk.getApplicationId(), FacebookGraph.USER_ID,
                Arrays.asList("public_profile", "email"), null, AccessTokenSource.FACEBOOK_APPLICATION_NATIVE, null, null, null));
        Intent[] home = new Intent[1];
        waitFor("home", () -> (home[0] = startedBy(screen)) != null);
        assertEquals(MainActivity.class.getName(), home[0].getComponent().getClassName());
        CustomerProfile2 profile = state().getUserInfo();
        assertEquals("Fay Book fay@example.com", profile.getFirst_name() + " " + profile.getLast_name() + " " + profile.getEmail());
        // The profile image is expected to be the graph picture URL built from the Facebook user
        // id.
        assertEquals("https://graph.facebook.com/" + FacebookGraph.USER_ID + "/picture?type=large", profile.getProfile_image());
        assertTrue(state().getValidFacebookLogin());
    }
}
