/*
 * Gson fills the six fields from the JSON keys named in @SerializedName, which match the field
 * names; only the question id has a getter here. Implementing Serializable lets an instance be put
 * into a Bundle or Intent.
 */
package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One store credit question of a customer account, with the customer's answer if given. All
 * values arrive as strings.
 */
public class Question implements Serializable {

    /**
     * Text like every other field, so a caller must parse it before using it as a flag or number.
     */
    @SerializedName("accepted")
    private String accepted;
    @SerializedName("amount")
    private String amount;
    @SerializedName("increment")
    private String increment;
    @SerializedName("question_id")
    private String question_id;
    @SerializedName("responded")
    private String responded;
    @SerializedName("response_date")
    private String response_date;

    public Question(String accepted, String amount, String increment, String question_id, String responded, String response_date) {
        this.accepted = accepted;
        this.amount = amount;
        this.increment = increment;
        this.question_id = question_id;
        this.responded = responded;
        this.response_date = response_date;
    }

    public String getQuestion_id() {
        return question_id;
    }
}
