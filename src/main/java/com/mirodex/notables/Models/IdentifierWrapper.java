package com.mirodex.notables.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A gid wrapped the way the genealogy API sends it: {"v": "1:1:1"}. The same wrapper carries the
 * feed item ids, and it is Parcelable because FeedItem writes it with writeValue.
 */
public class IdentifierWrapper implements Parcelable {

    @SerializedName("v")
    @Expose
    private String id;

    public static final Creator<IdentifierWrapper> CREATOR = new Creator<IdentifierWrapper>() {
        @Override
        public IdentifierWrapper createFromParcel(Parcel source) {
            return new IdentifierWrapper(source);
        }

        @Override
        public IdentifierWrapper[] newArray(int size) {
            return new IdentifierWrapper[size];
        }
    };

    /**
     * The id is stored as given; null is accepted and then left out of the JSON.
     */
    public IdentifierWrapper(String id) {
        this.id = id;
    }

    protected IdentifierWrapper(Parcel in) {
        this.id = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
    }
}
