/*
 * Extends ResponseListener with a single callback that carries a favorite flag string and an
 * ErrorInfo.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.favorite.callback;

import com.zaldalor.base.ResponseListener;
import com.zaldalor.model.ErrorInfo;

public interface FavoriteRewardCallback extends ResponseListener {

  void onSetFavRewardSuccess(String isFavorite, ErrorInfo errorInfo);
}
