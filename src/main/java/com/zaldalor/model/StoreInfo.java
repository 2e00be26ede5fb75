/*
 * Pairs a store id with its name, both read from JSON into an instance made by the empty
 * constructor. A missing key leaves its field null.
 */
package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StoreInfo implements Serializable  {

    @SerializedName("store_id")
    private String storeId;

    @SerializedName("store_name")
    private String storeName;

    public StoreInfo(){
        // intentionally left blank
    }

    public String getStore_id() {
        return this.storeId;
    }

    public String getStore_name() {
        return this.storeName;
    }
}
