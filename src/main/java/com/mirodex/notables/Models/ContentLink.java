package com.mirodex.notables.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The link of a feed item: the page it opens and the label of the button that opens it.
 * Parcelable because FeedItem writes it with writeValue.
 */
public class ContentLink implements Parcelable {

    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("action")
    @Expose
    private String action;

    public static final Creator<ContentLink> CREATOR = new Creator<ContentLink>() {
        @Override
        public ContentLink createFromParcel(Parcel source) {
            return new ContentLink(source);
        }

        @Override
        public ContentLink[] newArray(int size) {
            return new ContentLink[size];
        }
    };

    public ContentLink() {
    }

    /**
     * Reads in the order writeToParcel writes: url, then action.
     */
    protected ContentLink(Parcel in) {
        this.url = in.readString();
        this.action = in.readString();
    }

    public String getUrl() {
        return url;
    }

    /**
     * The button label, e.g. the text of an empty-state card's button. Null when absent.
     */
    public String getAction() {
        return action;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.action);
    }
}
