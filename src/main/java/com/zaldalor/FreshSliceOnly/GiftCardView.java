package com.zaldalor.FreshSliceOnly;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.GiftCardSummary;

/**
 * Receives the partner (Freshslice) gift card summary; a FAIL reply goes to noResult instead.
 */
public interface GiftCardView extends ResponseListener {

    void getGiftCardSuccess(GiftCardSummary giftCards);

    void noResult(ErrorInfo errorInfo);
}
