/*
 * Describes a customer's account at one vendor: balance, address, last-activity details, store and
 * vendor data, and a list of questions. All values are set once through the constructor and read
 * back through getters. The question list is stored as passed, so it is shared with the caller.
 */
package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomerAccount implements Serializable  {

    @SerializedName("address_block")
    private String addressBlock;

    @SerializedName("balance")
    private String balance;

    @SerializedName("last_activity_date")
    private String lastActivityDate;

    @SerializedName("last_activity_increment")
    private String lastActivityIncrement;

    /**
     * Bound to the camel-case key "questionList", unlike the snake-case keys around it. The
     * constructor replaces the empty ArrayList initialiser with whatever it receives, which may be
     * null.
     */
    @SerializedName("questionList")
    private List<Question> questions = new ArrayList<Question>();

    @SerializedName("store_id")
    private String storeId;

    @SerializedName("vendor_id")
    private String vendorId;

    @SerializedName("vendor_logo")
    private String vendorLogo;

    @SerializedName("vendor_name")
    private String vendorName;

    /**
     * Takes nine positional arguments, eight of them strings, so swapped strings compile
     * unnoticed. The balance arrives as text and must be parsed before any arithmetic.
     */
    public CustomerAccount(String addressBlock, String balance, String lastActivityDate,
            String lastActivityIncrement,List<Question> questionList,String storeId,
                           String vendorId, String vendorLogo, String vendorName){
        this.addressBlock = addressBlock;
        this.balance = balance;
        this.lastActivityDate = lastActivityDate;
        this.lastActivityIncrement = lastActivityIncrement ;
        this.questions = questionList;
        this.storeId = storeId;
        this.vendorId = vendorId;
        this.vendorLogo = vendorLogo;
        this.vendorName = vendorName;
    }

    public String getAddress_block() {
        return this.addressBlock;
    }

    public String getBalance() {
        return this.balance;
    }

    public List<Question> getQuestionList() {
        return questions;
    }
    public String getVendor_id() {
        return this.vendorId;
    }
    public String getVendor_logo() {
        return this.vendorLogo;
    }
    public String getVendor_name() {
        return this.vendorName;
    }
}
