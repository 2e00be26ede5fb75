/*
 * Gson-filled reply of the archive call. ArchivePresenterImpl chooses its outcome from status and
 * reads data and message.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.model;

import com.google.gson.annotations.SerializedName;
import com.zaldalor.model.RewardCardSummary;

import java.util.List;

public class ArchiveResponse {
    @SerializedName("data")
    List<RewardCardSummary> data;
    @SerializedName("message")
    String message;
    /**
     * Compared case-insensitively with OK, AUTH_FAIL and FAIL in ArchivePresenterImpl.
     */
    @SerializedName("status")
    String status;

    public List<RewardCardSummary> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
