/*
 * Listener for the add request: the shared ResponseListener callbacks plus one for a status of OK.
 */
package com.zaldalor.punchorello.staging.Promotion.addpromotion.view;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.model.ErrorInfo;

public interface AddPromotionView extends ResponseListener {

    public void onAddToMyPromotionSuccess(RequestType type, ErrorInfo errorInfo);

}
