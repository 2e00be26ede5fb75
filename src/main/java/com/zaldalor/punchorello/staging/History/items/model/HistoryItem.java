/*
 * One history entry as parsed by Gson from the history_message, time_stamp, issue_date and message
 * keys. Values stay raw strings with no date parsing, and the getters keep the snake_case names.
 */
package com.zaldalor.punchorello.staging.History.items.model;

import com.google.gson.annotations.SerializedName;

public class HistoryItem {

    @SerializedName("history_message")
    private String historyMessage;

    @SerializedName("time_stamp")
    private String timeStamp;

    @SerializedName("issue_date")
    private String issueDate;

    @SerializedName("message")
    private String message;

    public String getHistory_message() {
        return historyMessage;
    }

    public String getTime_stamp() {
        return timeStamp;
    }

    public String getIssue_date() {
        return issueDate;
    }

    public String getMessage() {
        return message;
    }
}
