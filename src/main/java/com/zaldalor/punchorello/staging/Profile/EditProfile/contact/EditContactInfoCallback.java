/*
 * Declares the callback a contact-edit screen receives: a success method carrying the updated
 * CustomerProfile2, on top of the progress and error methods inherited from ResponseListener.
 */
package com.zaldalor.punchorello.staging.Profile.EditProfile.contact;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.CustomerProfile2;

public interface EditContactInfoCallback extends ResponseListener {
    void onEditContactInformationSuccess(CustomerProfile2 customerProfile);
}
