package com.zaldalor.punchorello.staging.validation;

import android.content.Intent;

import com.zaldalor.app.AppTest;
import com.zaldalor.punchorello.staging.Login.PhoneLogin.model.CheckPhoneNoRequest;
import com.zaldalor.punchorello.staging.PreLoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The pre-login rule of the flavour that signs in by phone only: first failed check wins. */
public class PhoneLoginValidatorTest extends AppTest {

    @Test
    public void checksEmptyThenFormThenLength() {
        PhoneLoginValidator validator = new PhoneLoginValidator(start(PreLoginActivity.class, new Intent()));
        String[][] cases = {{"", "Phone is required"}, {"41a5550111", "Enter a valid phone number"},
                {"41555501112", "Phone number cannot be more than 10 digits"}};
        for (String[] c : cases) {
            assertFalse(validator.requestValidate(new CheckPhoneNoRequest(null, null, c[0])));
            assertEquals(c[1], dialogMessage());
        }
        assertTrue(validator.requestValidate(new CheckPhoneNoRequest(null, null, "4155550111")));
    }
}
