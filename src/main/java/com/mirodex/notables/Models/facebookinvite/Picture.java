package com.mirodex.notables.Models.facebookinvite;

import com.google.gson.annotations.SerializedName;

/**
 * A model representation of a facebook picture, {"data": {"url": ...}}
 * used in {@link FacebookInvitePerson}
 */
public class Picture {

  @SuppressWarnings("unused")
  @SerializedName("data")
  private Data data;

  /**
   * get the picture data
   * @return {@link Data}, null when the reply has none
   */
  public Data getData() {
    return data;
  }

  /**
   * The picture's data; only its url is kept.
   */
  public static class Data {

    @SuppressWarnings("unused")
    @SerializedName("url")
    private String url;

    public String getUrl() {
      return url;
    }
  }
}
