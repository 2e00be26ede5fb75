/*
 * Holds one tag with its own id, its name and the id of its parent. The "0" initialiser on tagId
 * is replaced whenever the constructor runs, even by a null argument.
 */
package com.zaldalor.model;

import com.google.gson.annotations.SerializedName;

public class Tag {

    @SerializedName("parent_tag_id")
    private String parentTagId;

    @SerializedName("tag_id")
    private String tagId = "0";

    @SerializedName("tag_name")
    private String tagName;

    public Tag(String parentTagId, String tagId, String tagName){
        this.parentTagId = parentTagId;
        this.tagId = tagId;
        this.tagName = tagName;
    }
    public String getTag_id() {
        return this.tagId;
    }

    public String getTag_name() {
        return this.tagName;
    }
}
