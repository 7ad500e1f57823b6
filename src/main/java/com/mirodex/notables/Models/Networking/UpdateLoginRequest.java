/*
 * Request body whose only serialized field is one AncestryToken. The constructor and setter store
 * the given reference as is, and that reference may be null.
 */
package com.mirodex.notables.Models.Networking;

import com.mirodex.notables.Models.AncestryToken;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateLoginRequest {
    @SerializedName("ANCESTRY")
    @Expose
    private AncestryToken mAncestryToken = null;

    public UpdateLoginRequest(AncestryToken token) {
        mAncestryToken = token;
    }

    public AncestryToken getAncestryToken() {
        return mAncestryToken;
    }

    public void setAncestryToken(AncestryToken token) {
        mAncestryToken = token;
    }
}
