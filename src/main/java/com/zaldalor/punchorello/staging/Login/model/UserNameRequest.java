/*
 * Request body that carries one username, serialized by Gson under the key "username", for the
 * user check call.
 */
package com.zaldalor.punchorello.staging.login.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserNameRequest implements Serializable{
  @SerializedName("username")
  private String username;

  public UserNameRequest(String name){
      this.username=name;
  }
}
