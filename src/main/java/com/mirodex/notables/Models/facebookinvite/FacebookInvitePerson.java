package com.mirodex.notables.Models.facebookinvite;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

/**
 * A model representation of a facebook user
 * used in {@link FacebookInvite}
 */
public class FacebookInvitePerson extends InvitablePerson{

  private boolean isSelected;

  @SuppressWarnings("unused")
  @SerializedName("picture")
  private Picture picture;

  @SuppressWarnings("unused")
  @SerializedName("id")
  private String id;

  /**
   * Is this person selected
   *
   * @return - boolean result
   */
  @Override
  public boolean isSelected() {
    return isSelected;
  }

  /**
   * Set this person to be selected
   */
  @Override
  public void setSelected(boolean selected) {
    isSelected = selected;
  }

  @Override
  public String getId() {
    return id;
  }

  /**
   * Facebook entries have no phone type: isSms is always false and getLabel always returns empty
   * text.
   */
  @Override
  public boolean isSms() {
    return false;
  }

  @Override
  public String getLabel() {
    return "";
  }

  /**
   * 0 means no drawable resource; these entries show a picture URL instead.
   */
  @Override
  public int getAvatarImage() {
    return 0;
  }

  public void setId(String id) {
    this.id = id;
  }

  @Override
  public String getPicture(Context context) {
    // Requires picture and its data to be set, either parsed or via setPicture. Returns the URL
    // string, and the context is not used.
    return picture.getData().getUrl();
  }

  public void setPicture(Picture picture) {
    this.picture = picture;
  }

}
