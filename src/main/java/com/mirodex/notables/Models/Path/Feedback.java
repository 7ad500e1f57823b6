package com.mirodex.notables.Models.Path;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One vote on a relationship path: the gid of the path person voted on, and 1 for up or 0 for
 * down. Parcelable because PathVote writes its list with writeList.
 */
public class Feedback implements Parcelable {

    @SerializedName("gid")
    @Expose
    private String gid;
    @SerializedName("vote")
    @Expose
    private int vote;

    public static final Creator<Feedback> CREATOR = new Creator<Feedback>() {
        @Override
        public Feedback createFromParcel(Parcel source) {
            return new Feedback(source);
        }

        @Override
        public Feedback[] newArray(int size) {
            return new Feedback[size];
        }
    };

    public Feedback(String gid, int vote) {
        this.gid = gid;
        this.vote = vote;
    }

    /**
     * Reads in the order writeToParcel writes: gid, then vote.
     */
    protected Feedback(Parcel in) {
        this.gid = in.readString();
        this.vote = in.readInt();
    }

    public String getGid() {
        return gid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gid);
        dest.writeInt(this.vote);
    }
}
