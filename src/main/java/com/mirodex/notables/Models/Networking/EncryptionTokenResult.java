/*
 * Maps the reply to an encryption token request: "DataKey", "Method" and "EncryptionToken" strings
 * on top of BaseResponseModel's error fields. Each string stays null when its key is missing, so
 * isSuccess can be checked before reading them.
 */
package com.mirodex.notables.Models.Networking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EncryptionTokenResult extends BaseResponseModel {

    /**
     * Written only by Gson or its setter; the getters return the stored values unchanged.
     */
    @SuppressWarnings("unused")
    @Expose
    @SerializedName("DataKey")
    private String mDataKey;

    @SuppressWarnings("unused")
    @Expose
    @SerializedName("Method")
    private String mMethod;

    @SuppressWarnings("unused")
    @Expose
    @SerializedName("EncryptionToken")
    private String mEncryptionToken;

    @SuppressWarnings("unused")
    public String getDataKey() {
        return mDataKey;
    }

    @SuppressWarnings("unused")
    public void setDataKey(String aDataKey) {
        mDataKey = aDataKey;
    }

    @SuppressWarnings("unused")
    public String getMethod() {
        return mMethod;
    }

    @SuppressWarnings("unused")
    public void setMethod(String aMethod) {
        mMethod = aMethod;
    }

    @SuppressWarnings("unused")
    public String getEncryptionToken() {
        return mEncryptionToken;
    }

    @SuppressWarnings("unused")
    public void setEncryptionToken(String aToken) {
        mEncryptionToken = aToken;
    }


}
