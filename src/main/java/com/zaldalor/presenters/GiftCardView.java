/*
 * Contract for fetching gift cards with a search page request, plus screen-pause handling.
 */
package com.zaldalor.presenters;

import com.zaldalor.base.OnScreenPauseListener;
import com.zaldalor.request.SearchPageRequest;

public interface GiftCardView extends OnScreenPauseListener {
    public void getGiftCard(SearchPageRequest request);
}
