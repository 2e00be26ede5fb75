/*
 * Sends a contact update with the profile to return on success; as a pause listener it is also
 * told when the screen pauses.
 */
package com.zaldalor.punchorello.staging.Profile.EditProfile.requester;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.punchorello.staging.Profile.EditProfile.model.ContactUpdateRequest;

public interface EditProfileRequester extends OnScreenPauseListener {

    void request(ContactUpdateRequest request, CustomerProfile2 customerProfile2);

}
