package com.mirodex.notables.Models.Networking;

import com.google.gson.annotations.SerializedName;

/**
 * This model should be used for any responses that are data models but can also come back as an error
 */
public class ErrorResponse {

    @SerializedName("Type")
    private String mType;

    @SuppressWarnings("unused")
    @SerializedName("type")
    private String mErrType;

    @SerializedName("Message")
    private String mMessage;

    public String getMessage() {

        return mMessage;
    }

    public void setMessage(String aMessage) {

        mMessage = aMessage;
    }

    /**
     * The lowercase "type" value wins whenever it is non-null.
     */
    public String getType() {

        return (mErrType != null ? mErrType : mType);
    }

    public void setType(String aType) {

        mType = aType;
    }

}
