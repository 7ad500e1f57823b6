/*
 * Models one feed entry that Gson builds from JSON and that Android can pass between components as
 * a Parcelable. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order (id, type, header, descriptor, contentLink, date, properties, media, then the seen flag),
 * because Parcel reads are positional. The date stays the raw JSON string and becomes a Joda
 * DateTime on each getDate call. The seen flag is client state that the setters here can only move
 * from false to true.
 */
package com.mirodex.notables.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.mirodex.notables.Models.Enums.NotableType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class FeedItem implements Parcelable {

    @SerializedName("id")
    @Expose
    private IdentifierWrapper id;

    @SerializedName("type")
    @Expose
    private NotableType type;

    @SerializedName("header")
    @Expose
    private FeedItemHeader header;
    @SerializedName("descriptor")
    @Expose
    private FeedItemDescriptor descriptor;

    @SerializedName("contentLink")
    @Expose
    private ContentLink contentLink;

    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("properties")
    @Expose
    private FeedItemProperties properties;

    @SerializedName("media")
    @Expose
    private Media media;

    /**
     * Carries no Gson annotations; it starts false and crosses a Parcel as the int 1 or 0.
     */
    private boolean mSeen;

    /**
     * Android looks up this static CREATOR field to rebuild FeedItem objects and arrays from a
     * Parcel.
     */
    public static final Creator<FeedItem> CREATOR = new Creator<FeedItem>() {
        @Override
        public FeedItem createFromParcel(Parcel source) {
            return new FeedItem(source);
        }

        @Override
        public FeedItem[] newArray(int size) {
            return new FeedItem[size];
        }
    };

    /**
     * readValue returns Object and needs a class loader to resolve nested classes, hence the casts
     * and per-type loaders; each nested type must be a kind writeValue supports, such as
     * Parcelable or Serializable.
     */
    protected FeedItem(Parcel in) {
        this.id = (IdentifierWrapper) in.readValue(IdentifierWrapper.class.getClassLoader());
        this.type = (NotableType) in.readValue(NotableType.class.getClassLoader());
        this.header = (FeedItemHeader) in.readValue(FeedItemHeader.class.getClassLoader());
        this.descriptor = (FeedItemDescriptor) in.readValue(FeedItemDescriptor.class.getClassLoader());
        this.contentLink = (ContentLink) in.readValue(ContentLink.class.getClassLoader());
        this.date = in.readString();
        this.properties = (FeedItemProperties) in.readValue(FeedItemProperties.class.getClassLoader());
        this.media = (Media) in.readValue(Media.class.getClassLoader());
        // Any value other than 1 reads as false, matching the 1/0 written by writeToParcel.
        this.mSeen = in.readInt() == 1;
    }

    /**
     * Gson uses this no-arg constructor when it creates items, leaving every field null and mSeen
     * false until filled.
     */
    public FeedItem() {
    }

    public IdentifierWrapper getId() {
        return id;
    }

    public void setId(final IdentifierWrapper id) {
        this.id = id;
    }

    public NotableType getType() {
        return type;
    }

    public boolean isFriend(){
        return type == NotableType.FRIEND;
    }

    public void setType(NotableType type) {
        this.type = type;
    }

    public FeedItemHeader getHeader() {
        return header;
    }

    public void setHeader(final FeedItemHeader header) {
        this.header = header;
    }

    public FeedItemDescriptor getDescriptor() {
        return descriptor;
    }

    public void setDescriptor(final FeedItemDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public ContentLink getContentLink() {
        return contentLink;
    }

    public void setContentLink(final ContentLink contentLink) {
        this.contentLink = contentLink;
    }

    public DateTime getDate() {
        // Parses on every call: a null date string gives the current time under Joda's
        // null-means-now rule, and text Joda cannot read as an instant throws
        // IllegalArgumentException.
        return new DateTime(this.date);
    }

    public void setDate(String date) { this.date = date;}

    public FeedItemProperties getProperties() {
        return properties;
    }

    public void setProperties(final FeedItemProperties properties) {
        this.properties = properties;
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(final Media media) {
        this.media = media;
    }

    public boolean hasBeenSeen() {
        return mSeen;
    }

    public void setHasBeenSeen() {
        mSeen = true;
    }

    public String getSafeRelationship(){
        // Checks header, descriptor and description for null in that order and returns "" if any
        // is missing; the value returned comes from getDescriptionTitleCase, not getDescription.
        if(getHeader() != null && getHeader().getDescriptor() != null && getHeader().getDescriptor().getDescription() != null){
            return getHeader().getDescriptor().getDescriptionTitleCase();
        }
        return "";
    }

    public String getSafeHeaderDescriptorTitle(){
        // Same null chain as getSafeRelationship, ending at the title; "" stands in for any
        // missing link.
        if(getHeader() != null && getHeader().getDescriptor() != null && getHeader().getDescriptor().getTitle() != null){
            return getHeader().getDescriptor().getTitle();
        }
        return "";
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are among the written values.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeValue(this.type);
        dest.writeValue(this.header);
        dest.writeValue(this.descriptor);
        dest.writeValue(this.contentLink);
        dest.writeString(this.date);
        dest.writeValue(this.properties);
        dest.writeValue(this.media);
        // Written last so it lines up with the final read in the Parcel constructor.
        dest.writeInt(this.mSeen ? 1 : 0);
    }
}
