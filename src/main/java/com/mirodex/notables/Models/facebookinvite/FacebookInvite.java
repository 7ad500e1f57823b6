package com.mirodex.notables.Models.facebookinvite;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A model representation of facebook invited users
 */
public class FacebookInvite {

  @SuppressWarnings("unused")
  @SerializedName("paging")
  private Paging paging;

  @SuppressWarnings("unused")
  @SerializedName("data")
  private List<FacebookInvitePerson> mFacebookInvitePersonList = new ArrayList<>();

  /**
   * Builds a new list on each call, widened to InvitablePerson, so adding to or removing from the
   * result leaves the parsed list unchanged.
   */
  public List<InvitablePerson> getFacebookInvitePersonList() {
    List<InvitablePerson> invitablePersonList = new ArrayList<>();
    for (InvitablePerson person : mFacebookInvitePersonList) {
      invitablePersonList.add(person);
    }
    return invitablePersonList;
  }

  /**
   * set the list of facebook invite person
   * @param facebookInvitePersonList {@link FacebookInvitePerson}
   */
  public void setFacebookInvitePersonList(List<FacebookInvitePerson> facebookInvitePersonList) {
    // Keeps the caller's list itself, so later changes to that list show up in
    // getFacebookInvitePersonList.
    this.mFacebookInvitePersonList = facebookInvitePersonList;
  }

  /**
   * get the page returned
   * @return {@link Paging}
   */
  public Paging getPaging() {
    return paging;
  }

  /**
   * set the page
   * @param paging {@link Paging}
   */
  public void setPaging(Paging paging) {
    this.paging = paging;
  }
}
