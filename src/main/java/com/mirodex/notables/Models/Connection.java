/*
 * Carries one connection record that Gson fills from JSON, mapping each camelCase key onto an
 * m-prefixed field through @SerializedName, with nested FacebookCover and Media objects for the
 * cover and media keys. Every getter and setter only reads or writes its own field, with no checks
 * or conversion, so a key missing from the JSON reads back as null. The one field without Gson
 * annotations, mInvite, starts true on each new instance and changes only through setInvite.
 */
package com.mirodex.notables.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Connection {

    /**
     * Status, id type, kinship and relationship are kept as raw strings rather than enums, so
     * whatever case or spelling the JSON carries reaches callers unchanged.
     */
    @SerializedName("connectionStatus")
    @Expose
    private String mConnectionStatus;
    /**
     * Nested object that stays null when the JSON has no facebookCover key or gives it as null;
     * callers must check before reading its url or offset.
     */
    @SerializedName("facebookCover")
    @Expose
    private FacebookCover mFacebookCover;
    @SerializedName("firstName")
    @Expose
    private String mFirstName;
    @SerializedName("gender")
    @Expose
    private String mGender;
    @SerializedName("id")
    @Expose
    private String mId;
    @SerializedName("idType")
    @Expose
    private String mIdType;
    @SerializedName("kinship")
    @Expose
    private String mKinship;
    @SerializedName("lastName")
    @Expose
    private String mLastName;
    /**
     * Nested Media object with the same null rule as mFacebookCover.
     */
    @SerializedName("media")
    @Expose
    private Media mMedia;
    @SerializedName("relationship")
    @Expose
    private String mRelationship;
    @SerializedName("toSocialId")
    @Expose
    private String mToSocialId;
    @SerializedName("userName")
    @Expose
    private String mUserName;

    private boolean mInvite = true;

    /**
     * 
     * @return
     *     The connectionStatus
     */
    public String getConnectionStatus() {
        // Returns the stored string as is; like every accessor here, it neither trims nor
        // validates.
        return mConnectionStatus;
    }

    /**
     * 
     * @param connectionStatus
     *     The connectionStatus
     */
    public void setConnectionStatus(String connectionStatus) {
        this.mConnectionStatus = connectionStatus;
    }

    /**
     * 
     * @return
     *     The facebookCover
     */
    public FacebookCover getFacebookCover() {
        return mFacebookCover;
    }

    /**
     * 
     * @param facebookCover
     *     The facebookCover
     */
    public void setFacebookCover(FacebookCover facebookCover) {
        this.mFacebookCover = facebookCover;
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
     *     The id
     */
    public String getId() {
        return mId;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(String id) {
        this.mId = id;
    }

    /**
     * 
     * @return
     *     The idType
     */
    public String getIdType() {
        return mIdType;
    }

    /**
     * 
     * @param idType
     *     The idType
     */
    public void setIdType(String idType) {
        this.mIdType = idType;
    }

    /**
     * 
     * @return
     *     The kinship
     */
    public String getKinship() {
        return mKinship;
    }

    /**
     * 
     * @param kinship
     *     The kinship
     */
    public void setKinship(String kinship) {
        this.mKinship = kinship;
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
     *     The relationship
     */
    public String getRelationship() {
        return mRelationship;
    }

    /**
     * 
     * @param relationship
     *     The relationship
     */
    public void setRelationship(String relationship) {
        this.mRelationship = relationship;
    }

    /**
     * 
     * @return
     *     The toSocialId
     */
    public String getToSocialId() {
        return mToSocialId;
    }

    /**
     * 
     * @param toSocialId
     *     The toSocialId
     */
    public void setToSocialId(String toSocialId) {
        this.mToSocialId = toSocialId;
    }

    /**
     * 
     * @return
     *     The userName
     */
    public String getUserName() {
        return mUserName;
    }

    /**
     * 
     * @param userName
     *     The userName
     */
    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    /**
     * Reports only the local flag; nothing in this class derives it from connectionStatus or any
     * other parsed field.
     */
    public boolean isInvite() {
        return mInvite;
    }

    public void setInvite(boolean invite) {
        // Changes this instance only; the new value is not tied to any JSON key unless Gson
        // serializes non-exposed fields.
        mInvite = invite;
    }
}
