/*
 * Carries a person-family request whose three values are set once in the constructor and written
 * to JSON under PersonGid, UserId and FamilyPaths.
 */
package com.mirodex.notables.Models.Family;

import com.mirodex.notables.Models.IdentifierWrapper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetPersonFamilyRequest
{
    @SerializedName("PersonGid")
    @Expose
    private IdentifierWrapper mIdentifierWrapper;
    @SerializedName("UserId")
    @Expose
    private String mUserId;
    @SerializedName("FamilyPaths")
    @Expose
    private String[] mFamilyPaths;

    /**
     * No getters or setters exist, so these values change only by building a new request.
     */
    public GetPersonFamilyRequest(IdentifierWrapper identifierWrapper, String userId, String[] familyPaths)
    {
        mIdentifierWrapper = identifierWrapper;
        this.mUserId = userId;
        this.mFamilyPaths = familyPaths;
    }
}
