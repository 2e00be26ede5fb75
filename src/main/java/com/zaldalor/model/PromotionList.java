/*
 * Wraps a List of Promotion in a Serializable holder.
 */
package com.zaldalor.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * PromotionList model class
 *
 */
public class PromotionList implements Serializable {
    /**
     * The initial empty ArrayList is always replaced by the constructor argument, so passing null
     * leaves the field null.
     */
    private List<Promotion> promotionList = new ArrayList<>();

    public PromotionList(List<Promotion> promotionList) {
        this.promotionList = promotionList;
    }

    /**
     * Returns the stored list itself, so edits through it change the wrapper's contents.
     */
    public List<Promotion> getPromotionList() {
        return promotionList;
    }
}
