/*
 * Serializable name-and-code pair, set in the constructor and only read afterward.
 */
package com.zaldalor.model;

import java.io.Serializable;

@Deprecated
public class PromotionFilter implements Serializable {
    private String promotionFilterName;
    private String promotionFilterCode;

    // Constructor.
    public PromotionFilter(String promotionFilterName, String promotionFilterCode) {
        // Arguments are stored in declared order, name then code; swapping them at a call site
        // compiles fine but swaps the values.
        this.promotionFilterName = promotionFilterName;
        this.promotionFilterCode = promotionFilterCode;
    }

    public String getPromotionFilterName() {
        return this.promotionFilterName;
    }

    public String getPromotionFilterCode() {
        return this.promotionFilterCode;
    }
}
