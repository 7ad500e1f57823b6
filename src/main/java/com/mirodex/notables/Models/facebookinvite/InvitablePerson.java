package com.mirodex.notables.Models.facebookinvite;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

/**
 * A person who can be invited, either a facebook friend ({@link FacebookInvitePerson}) or a phone
 * contact ({@link SmsInvitePerson})
 */
public abstract class InvitablePerson {

  /**
   * Filled by Gson from "name" for facebook friends, and by the constructor for phone contacts.
   */
  @SuppressWarnings("unused")
  @SerializedName("name")
  protected String name;

  private boolean selected;

  public String getName() {
    return name;
  }

  /**
   * Is this person selected
   *
   * @return - boolean result
   */
  public boolean isSelected() {
    return selected;
  }

  /**
   * Set this person to be selected
   */
  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  /**
   * @return the facebook id, or the phone number of a phone contact
   */
  public abstract String getId();

  /**
   * @return true for a phone contact, invited by sms
   */
  public abstract boolean isSms();

  /**
   * @return the display text of the phone type, empty when there is none
   */
  public abstract String getLabel();

  /**
   * @return a drawable resource to show when there is no picture, 0 for none
   */
  public abstract int getAvatarImage();

  /**
   * @return the picture: a picture URL String for facebook friends, a Bitmap (or null) for phone
   * contacts
   */
  public abstract Object getPicture(Context context);
}
