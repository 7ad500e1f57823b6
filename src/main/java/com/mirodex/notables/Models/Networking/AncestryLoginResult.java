package com.mirodex.notables.Models.Networking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This is the result that happens when a user logs in with the AncestryLoginRequest
 */
public class AncestryLoginResult extends BaseResponseModel {

    public String Att;

    public String UserToken;

    /**
     * The user id
     */
    @Expose
    @SerializedName("UserId")
    public String UCDMID;
}
