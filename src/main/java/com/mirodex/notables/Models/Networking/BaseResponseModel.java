/*
 * Base for server replies, holding the error fields that subclasses inherit next to their own
 * data. getErrorMessage prefers the lowercase "type" text over "ErrorMessage". isSuccess treats a
 * reply as good only when the code is zero and both texts pass StringUtils.isEmpty.
 */
package com.mirodex.notables.Models.Networking;

import com.mirodex.notables.utilities.StringUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResponseModel {

    @Expose
    @SerializedName("ErrorCode")
    private int mErrorCode;

    @Expose
    @SerializedName("ErrorMessage")
    private String mErrorMessage;

    @Expose
    @SerializedName("Endpoint")
    private String mEndpoint;

    // Error text that some responses send under a lowercase "type" key
    @Expose
    @SerializedName("type")
    private String mErrType;

    @Expose
    @SerializedName("Timestamp")
    private String mTimestamp;


    public String getEndpoint() {
        return mEndpoint;
    }

    public void setEndpoint(String anEndpoint) {
        mEndpoint = anEndpoint;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int anErrCode) {
        mErrorCode = anErrCode;
    }

    public String getErrorMessage() {
        // When both keys arrive, "type" wins, so setErrorMessage does not change what this returns
        // while mErrType is non-null.
        return (mErrType != null ? mErrType : mErrorMessage);
    }

    public void setErrorMessage(String anErrMessage) {
        mErrorMessage = anErrMessage;
    }

    public String getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(String aTimestamp) {
        this.mTimestamp = aTimestamp;
    }

    public boolean isSuccess() {

        // All three checks must hold; for example, ErrorCode 500 gives false whatever the texts
        // are, and code 0 with a "type" text also gives false.
        return mErrorCode == 0 && StringUtils.isEmpty(mErrorMessage) && StringUtils.isEmpty(mErrType);
    }

}
