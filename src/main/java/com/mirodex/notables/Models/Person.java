/*
 * Holds one user profile that Gson fills from JSON, mapping camelCase keys onto m-prefixed fields,
 * and inherits whatever BaseResponseModel declares. Each getter and setter reads or writes a
 * single field directly, with no checks, trimming or conversion, so a key absent from the JSON
 * reads back as null. Identifiers, names, contact details, an auth token string and a nested Media
 * object all sit side by side as independent fields.
 */
package com.mirodex.notables.Models;

import com.mirodex.notables.Models.Networking.BaseResponseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Person extends BaseResponseModel {

    /**
     * socialId and ancestryUserId are separate identifiers kept as strings; nothing here links or
     * checks one against the other.
     */
    @SerializedName("socialId")
    @Expose
    private String mSocialId;
    @SerializedName("ancestryUserId")
    @Expose
    private String mAncestryUserId;
    @SerializedName("firstName")
    @Expose
    private String mFirstName;
    @SerializedName("lastName")
    @Expose
    private String mLastName;
    /**
     * Phone and email are stored as given, with no format check.
     */
    @SerializedName("phoneNumber")
    @Expose
    private String mPhoneNumber;
    @SerializedName("emailAddress")
    @Expose
    private String mEmailAddress;
    @SerializedName("facebookId")
    @Expose
    private String mFacebookId;
    @SerializedName("facebookAuthToken")
    @Expose
    private String mFacebookAuthToken;
    @SerializedName("gender")
    @Expose
    private String mGender;
    /**
     * locale and gender are free-form strings; nothing here parses them into a Locale or an enum.
     */
    @SerializedName("locale")
    @Expose
    private String mLocale;
    /**
     * Also raw text; any meaning of its values lives outside this class.
     */
    @SerializedName("feedStatus")
    @Expose
    private String mFeedStatus;
    /**
     * Nested Media object, null when the media key is absent or null.
     */
    @SerializedName("media")
    @Expose
    private Media mMedia;

    /**
     *
     * @return
     *     The socialId
     */
    public String getSocialId() {
        // Returns the stored reference as is; the accessors below follow the same pattern.
        return mSocialId;
    }

    /**
     *
     * @param socialId
     *     The socialId
     */
    public void setSocialId(String socialId) {
        this.mSocialId = socialId;
    }

    /**
     *
     * @return
     *     The firstName
     */
    public String getFirstName() {
        return mFirstName;
    }

    /**
     *
     * @param firstName
     *     The firstName
     */
    public void setFirstName(String firstName) {
        this.mFirstName = firstName;
    }

    /**
     *
     * @return
     *     The lastName
     */
    public String getLastName() {
        return mLastName;
    }

    /**
     *
     * @param lastName
     *     The lastName
     */
    public void setLastName(String lastName) {
        this.mLastName = lastName;
    }

    /**
     *
     * @return
     *     The phoneNumber
     */
    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    /**
     *
     * @param phoneNumber
     *     The phoneNumber
     */
    public void setPhoneNumber(String phoneNumber) {
        this.mPhoneNumber = phoneNumber;
    }

    /**
     *
     * @return
     *     The emailAddress
     */
    public String getEmailAddress() {
        return mEmailAddress;
    }

    /**
     *
     * @param emailAddress
     *     The emailAddress
     */
    public void setEmailAddress(String emailAddress) {
        this.mEmailAddress = emailAddress;
    }

    /**
     *
     * @return
     *     The facebookId
     */
    public String getFacebookId() {
        return mFacebookId;
    }

    /**
     *
     * @param facebookId
     *     The facebookId
     */
    public void setFacebookId(String facebookId) {
        this.mFacebookId = facebookId;
    }

    /**
     *
     * @return
     *     The facebookAuthToken
     */
    public String getFacebookAuthToken() {
        return mFacebookAuthToken;
    }

    /**
     *
     * @param facebookAuthToken
     *     The facebookAuthToken
     */
    public void setFacebookAuthToken(String facebookAuthToken) {
        this.mFacebookAuthToken = facebookAuthToken;
    }

    /**
     *
     * @return
     *     The gender
     */
    public String getGender() {
        return mGender;
    }

    /**
     *
     * @param gender
     *     The gender
     */
    public void setGender(String gender) {
        this.mGender = gender;
    }

    /**
     *
     * @return
     *     The locale
     */
    public String getLocale() {
        return mLocale;
    }

    /**
     *
     * @param locale
     *     The locale
     */
    public void setLocale(String locale) {
        this.mLocale = locale;
    }

    /**
     *
     * @return
     *     The feedStatus
     */
    public String getFeedStatus() {
        return mFeedStatus;
    }

    /**
     *
     * @param feedStatus
     *     The feedStatus
     */
    public void setFeedStatus(String feedStatus) {
        this.mFeedStatus = feedStatus;
    }

    /**
     *
     * @return
     *     The media
     */
    public Media getMedia() {
        return mMedia;
    }

    /**
     *
     * @param media
     *     The media
     */
    public void setMedia(Media media) {
        this.mMedia = media;
    }

    /**
     * 
     * @return
     *     The ancestryUserId
     */
	public String getAncestryUserId() {
		// Declared after the other accessors although its field sits second; member order has no
		// effect on the JSON mapping.
		return mAncestryUserId;
	}

    /**
     * 
     * @param ancestryUserId
     *     The ancestryUserId
     */
	public void setAncestryUserId(String ancestryUserId) {
		this.mAncestryUserId = ancestryUserId;
	}
}
