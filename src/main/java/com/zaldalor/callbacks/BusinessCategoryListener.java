/*
 * Delivers business categories as a list of Tag, with onNoBusinessCard as a separate ErrorInfo
 * outcome beside the inherited onInvalidResponse.
 */
package com.zaldalor.callbacks;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.Tag;

import java.util.List;

public interface BusinessCategoryListener extends ResponseListener {

    void onGetBusinessCategorySuccess(List<Tag> tagResponses);

    void onNoBusinessCard(ErrorInfo errorInfo);

}
