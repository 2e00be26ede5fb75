/*
 * Holds a customer record parsed from JSON, with every value kept as a string, including dob and
 * the flag-like fields. Only the preferred store id has a getter; the other fields can be read
 * only through toString.
 */
package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Customer implements Serializable  {

    @SerializedName("email_confirmed")
    private String emailConfirmed;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("flagged_customer")
    private String flaggedCustomer;

    @SerializedName("email")
    private String email;

    @SerializedName("contact_id")
    private String contactId;

    @SerializedName("organization_id")
    private String organizationId;

    @SerializedName("dob")
    private String dob;

    @SerializedName("preferred_address_block")
    private String preferredAddressBlock;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("test_account")
    private String testAccount;

    @SerializedName("preferred_store_id")
    private String preferredStoreId;

    public Customer(){}

    public String getPreferred_store_id() {
        return this.preferredStoreId;
    }

    /**
     * Prints all eleven fields under the "ClassPojo" label in declaration order. Fields absent
     * from the JSON appear as the text "null".
     */
    @Override
    public String toString()
    {
        return "ClassPojo [email_confirmed = "+emailConfirmed+", first_name = "+firstName+", flagged_customer = "+flaggedCustomer+", email = "+email+", contact_id = "+contactId+", organization_id = "+organizationId+", dob = "+dob+", preferred_address_block = "+preferredAddressBlock+", last_name = "+lastName+", test_account = "+testAccount+", preferred_store_id = "+preferredStoreId+"]";
    }
}
