package com.zaldalor.response;

/**
 * Reply of the setPromotionRedeemedByClient endpoint: the redeemed date as a text.
 */
public class SetPromotionRedeemedByClientResponse extends PromotionConfirmResponse {
}
