package com.mirodex.notables.Models.Networking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for changing the social account. Only the fields that were set are sent, because Gson
 * leaves null fields out.
 */
public class PatchSocialAccountRequest {

    @Expose
    @SerializedName("socialId")
    private String mSocialId;

    /**
     * A GenderType JSON value: "m", "f" or "".
     */
    @Expose
    @SerializedName("gender")
    private String mGender;

    @Expose
    @SerializedName("firstName")
    private String mFirstName;

    @Expose
    @SerializedName("lastName")
    private String mLastName;

    public PatchSocialAccountRequest() {
    }

    /**
     * @param anSocialId The social id sent with the request
     */
    public void setSocialId(String anSocialId) {

        this.mSocialId = anSocialId;
    }

    /**
     * @param aGender The gender sent with the request
     */
    public void setGender(String aGender) {

        this.mGender = aGender;
    }

    /**
     * @param aFirstName The first name sent with the request
     */
    public void setFirstName(String aFirstName) {

        this.mFirstName = aFirstName;
    }

    /**
     * @param aLastName The last name sent with the request
     */
    public void setLastName(String aLastName) {

        this.mLastName = aLastName;
    }
}
