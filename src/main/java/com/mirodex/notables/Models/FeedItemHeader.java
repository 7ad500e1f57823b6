/*
 * Groups a Media and a FeedItemDescriptor that Gson reads from the media and descriptor JSON keys,
 * and that can travel through a Parcel. writeToParcel writes media then descriptor, and the Parcel
 * constructor reads them back in that order, so the two methods must change together.
 */
package com.mirodex.notables.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedItemHeader implements Parcelable {

    @SerializedName("media")
    @Expose
    private Media mMedia;
    @SerializedName("descriptor")
    @Expose
    private FeedItemDescriptor mDescriptor;

    /**
     * Android finds this static CREATOR field to rebuild headers and header arrays from a Parcel.
     */
    public static final Parcelable.Creator<FeedItemHeader> CREATOR = new Parcelable.Creator<FeedItemHeader>() {
        @Override
        public FeedItemHeader createFromParcel(Parcel source) {
            return new FeedItemHeader(source);
        }

        @Override
        public FeedItemHeader[] newArray(int size) {
            return new FeedItemHeader[size];
        }
    };

    public FeedItemHeader(Media media, FeedItemDescriptor descriptor) {
        mMedia = media;
        mDescriptor = descriptor;
    }

    public Media getMedia() {
        return mMedia;
    }

    public void setMedia(final Media media) {
        mMedia = media;
    }

    public FeedItemDescriptor getDescriptor() {
        return mDescriptor;
    }

    public void setDescriptor(final FeedItemDescriptor descriptor) {
        mDescriptor = descriptor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.mMedia);
        dest.writeValue(this.mDescriptor);
    }

    /**
     * The class loaders let readValue resolve the nested Media and FeedItemDescriptor classes; a
     * null written by writeValue reads back as null.
     */
    protected FeedItemHeader(Parcel in) {
        this.mMedia = (Media) in.readValue(Media.class.getClassLoader());
        this.mDescriptor = (FeedItemDescriptor) in.readValue(FeedItemDescriptor.class.getClassLoader());
    }
}
