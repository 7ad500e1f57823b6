package com.mirodex.notables.Models.Networking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for updating friend sharing. The boolean is primitive, so it is always sent, and false when
 * unset.
 */
public class PatchFacebookFriendsRequest {

    @Expose
    @SerializedName("friendsUnlocked")
    private boolean mFriendsUnlocked;

    @Expose
    @SerializedName("socialId")
    private String mSocialId;

    /**
     * The anSocialId argument goes out as "socialId".
     */
    public PatchFacebookFriendsRequest(boolean aFriendsUnlocked, String anSocialId) {

        this.mFriendsUnlocked = aFriendsUnlocked;
        this.mSocialId = anSocialId;
    }

    /**
     * isFriendsUnlocked refers to whether the user has consented to share their list of friends.
     *
     * @return Is the user is consent on granting facebook token to share friends with this Application
     */
    public boolean isFriendsUnlocked() {

        return mFriendsUnlocked;
    }

    /**
     * @param aFriendsUnlocked Set to true when the user grants facebook token to share friends with this Application.
     */
    public void setFriendsUnlocked(boolean aFriendsUnlocked) {

        this.mFriendsUnlocked = aFriendsUnlocked;
    }

    /**
     * @return The social id sent with the request
     */
    public String getSocialId() {

        return mSocialId;
    }

    /**
     * @param anSocialId The social id sent with the request
     */
    public void setSocialId(String anSocialId) {

        this.mSocialId = anSocialId;
    }
}
