/*
 * Pairs a brand's id, logo and name, all set once by the constructor. Only the name has a getter.
 */
package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BrandSummary implements Serializable  {

    @SerializedName("brand_id")
    private String brandId;

    @SerializedName("brand_logo")
    private String brandLogo;

    @SerializedName("brand_name")
    private String brandName;


    /**
     * Takes three positional strings in id, logo, name order, so swapping two of them still
     * compiles.
     */
    public BrandSummary(String brandId,String brandLogo,String brandName) {
        this.brandId = brandId;
        this.brandLogo = brandLogo;
        this.brandName = brandName;
    }
    public String getBrand_name() {
        return this.brandName;
    }

}
