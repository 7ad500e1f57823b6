package com.mirodex.notables.Models.Networking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The wire key is "notificationsEnabled", not the field name, so keep the SerializedName in sync
 * with the server.
 */
public class PatchPushNotificationsRequest {

    @Expose
    @SerializedName("socialId")
    private String mSocialId;

    @Expose
    @SerializedName("notificationsEnabled")
    private boolean mPushNotificationsEnabled;

    /**
     * Both values are sent as given. The boolean is primitive and can never be absent.
     */
    public PatchPushNotificationsRequest(String anSocialId, boolean anPushNotificationsEnabled) {

        mPushNotificationsEnabled = anPushNotificationsEnabled;
        this.mSocialId = anSocialId;
    }

    /**
     * @return The facebook social id
     */
    @SuppressWarnings("unused")
    public String getSocialId() {

        return mSocialId;
    }

    /**
     * @param anSocialId The facebook social id
     */
    @SuppressWarnings("unused")
    public void setSocialId(String anSocialId) {

        this.mSocialId = anSocialId;
    }

    /**
     * isPushNotificationsEnabled refers to whether the user has enabled push notifications.
     *
     * @return true if the user accepted
     */
    public boolean isPushNotificationsEnabled() {

        return mPushNotificationsEnabled;
    }

    /**
     * @param aPushNotificationsEnabled Set to true when the user enables push notifications.
     */
    public void setPushNotificationsEnabled(boolean aPushNotificationsEnabled) {

        mPushNotificationsEnabled = aPushNotificationsEnabled;
    }
}
