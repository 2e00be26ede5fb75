/*
 * Communication setting reply that adds nothing to ErrorInfo's code and message.
 */
package com.zaldalor.response;

import com.zaldalor.model.ErrorInfo;

public class SetCommunicationSettingResponse extends ErrorInfo {

    public SetCommunicationSettingResponse(String code, String message) {
        super(code, message);
    }

}
