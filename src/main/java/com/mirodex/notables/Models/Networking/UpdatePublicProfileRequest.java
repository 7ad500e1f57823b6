/*
 * Request body that lists user ids under the key UserIds. The list is stored by reference, so
 * later changes the caller makes show up when it is serialized.
 */
package com.mirodex.notables.Models.Networking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdatePublicProfileRequest {
    @SerializedName("UserIds")
    @Expose
    private List<String> mUserIds = null;

    public UpdatePublicProfileRequest(List<String> userIds) {
        mUserIds = userIds;
    }

    public List<String> getUserIds() {
        return mUserIds;
    }

    public void setUserIds(List<String> userIds) {
        mUserIds = userIds;
    }
}
