/*
 * Maps a public profile reply: user id, display and real names, membership and last login dates
 * and a location, all kept as raw strings. A nested PhotoData carries a token, a photo id and a
 * namespace id. Error fields and isSuccess come from BaseResponseModel, and each profile field
 * stays null when its key is missing. The getters and setters pass values straight through with no
 * parsing or checks.
 */
package com.mirodex.notables.Models.Networking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * PublicProfileResult will wrap the results from retrieving information about a public profile
 */
public class PublicProfileResult extends BaseResponseModel {

    @Expose
    @SerializedName("UserId")
    private String mUserId;

    @Expose
    @SerializedName("DisplayName")
    private String mDisplayName;

    @Expose
    @SerializedName("FirstName")
    private String mFirstName;

    @Expose
    @SerializedName("LastName")
    private String mLastName;

    /**
     * Kept as the string the server sent; nothing here parses it into a date, so any format
     * handling is left to the caller, as with LastLoginDate below.
     */
    @Expose
    @SerializedName("MemberSince")
    private String mMemberSince;

    @Expose
    @SerializedName("LastLoginDate")
    private String mLastLoginDate;

    @Expose
    @SerializedName("Location")
    private String mLocation;

    /**
     * Null when the reply has no "PhotoData" object, so callers need a null check before reading
     * the photo fields.
     */
    @Expose
    @SerializedName("PhotoData")
    private PhotoData mPhotoData;

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String aUserId) {
        mUserId = aUserId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String aDisplayName) {
        mDisplayName = aDisplayName;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String aFirstName) {
        mFirstName = aFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String aLastName) {
        mLastName = aLastName;
    }

    public String getLastLoginDate() {
        return mLastLoginDate;
    }

    public void setLastLoginDate(String aLastLoginDate) {
        mLastLoginDate = aLastLoginDate;
    }

    public String getMemberSince() {
        return mMemberSince;
    }

    public void setMemberSince(String aMemberSince) {
        mMemberSince = aMemberSince;
    }

    public String getLocation() {
        return mLocation;
    }

    public void setLocation(String aLocation) {
        mLocation = aLocation;
    }

    public PhotoData getPhotoData() {
        return mPhotoData;
    }

    public void setPhotoData(PhotoData aPhotoData) {
        mPhotoData = aPhotoData;
    }

    /**
     * Static nested class, so it can be created without an enclosing PublicProfileResult.
     */
    public static class PhotoData {

        /**
         * Token, photo id and namespace id are stored as received, and the getters return them
         * unchanged.
         */
        @Expose
        @SerializedName("Token")
        private String mToken;

        @Expose
        @SerializedName("PhotoId")
        private String mPhotoId;

        @Expose
        @SerializedName("NameSpaceId")
        private String mNameSpaceId;

        public String getPhotoId() {
            return mPhotoId;
        }

        public void setPhotoId(String aPhotoId) {
            mPhotoId = aPhotoId;
        }

        public String getNameSpaceId() {
            return mNameSpaceId;
        }

        public void setNameSpaceId(String aNameSpaceId) {
            mNameSpaceId = aNameSpaceId;
        }

        public String getToken() {
            return mToken;
        }

        public void setToken(String aToken) {
            mToken = aToken;
        }
    }

}
