/*
 * Feedback reply that is an ErrorInfo with a code and message.
 */
package com.zaldalor.response;

import com.zaldalor.model.ErrorInfo;

public class SendFeedbackResponse extends ErrorInfo {

    public SendFeedbackResponse(String code, String message) {
        super(code, message);
    }
}
