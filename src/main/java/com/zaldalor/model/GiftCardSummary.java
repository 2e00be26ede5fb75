/*
 * Groups a customer's gift cards and related stores with one currency symbol and a total balance.
 * The total is kept as a string while each GiftCard balance is a double, so comparing them needs a
 * parse first. Lists missing from the payload stay null rather than empty.
 */
package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GiftCardSummary implements Serializable  {

    @SerializedName("cards")
    private List<GiftCard> cards;

    @SerializedName("currency_symbol")
    private String currencySymbol;

    @SerializedName("stores")
    private List<StoreInfo> stores;

    @SerializedName("total_balance")
    private String totalBalance;

    public List<GiftCard> getCards() { return this.cards; }

    public String getCurrency_symbol() {
        return this.currencySymbol;
    }

    public List<StoreInfo> getStores() {
        return this.stores;
    }

    public String getTotal_balance() {
        return this.totalBalance;
    }
}
