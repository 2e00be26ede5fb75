/*
 * Customer interest reply that adds nothing to ErrorInfo's code and message.
 */
package com.zaldalor.response;

import com.zaldalor.model.ErrorInfo;

public class SetCustomerInterestResponse extends ErrorInfo {

    public SetCustomerInterestResponse(String code, String message) {
        super(code, message);
    }
}
