/*
 * Delivers the CustomerProfile2 returned by a user contact lookup on success.
 */
package com.zaldalor.callbacks;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.CustomerProfile2;

public interface UserContactListener extends ResponseListener {

    void onUserContactSuccess(CustomerProfile2 customerProfile2);

}
