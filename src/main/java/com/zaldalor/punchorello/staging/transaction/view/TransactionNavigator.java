/*
 * Receives last-transaction outcomes: reward card data on OK, or my rewards after FAIL.
 */
package com.zaldalor.punchorello.staging.transaction.view;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.CustomerCards;

public interface TransactionNavigator extends ResponseListener {
    void navigateToRewardCard(CustomerCards data);

    void navigateToMyRewards();
}
