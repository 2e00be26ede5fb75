/*
 * Delivers gift cards as a list of GiftCard, with noResult as a separate ErrorInfo outcome beside
 * the inherited onInvalidResponse.
 */
package com.zaldalor.callbacks;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.GiftCard;

import java.util.List;

public interface GiftCardListener extends ResponseListener {

    void getGiftCardSuccess(List<GiftCard> giftCardList);

    void noResult(ErrorInfo errorInfo);

}
