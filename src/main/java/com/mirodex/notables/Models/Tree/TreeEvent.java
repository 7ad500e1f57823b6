/*
 * Holds one event of a tree person, an id, an EventType, a date and a place, under the short JSON
 * keys mId, t, d and p; date and place stay plain strings and are never parsed here.
 */
package com.mirodex.notables.Models.Tree;

import com.mirodex.notables.Models.Enums.EventType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TreeEvent {

    @SerializedName("mId")
    @Expose
    private String mId;

    @SerializedName("t")
    @Expose
    private EventType mType;

    @SerializedName("d")
    @Expose
    private String mDate;

    @SerializedName("p")
    @Expose
    private String mPlace;

    /**
     * The only constructor takes all four values, so code building an event must supply each one,
     * nulls allowed.
     */
    public TreeEvent(String id, EventType type, String date, String place) {
        mId = id;
        mType = type;
        mPlace = place;
        mDate = date;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public EventType getType() {
        return mType;
    }

    public void setType(EventType type) {
        mType = type;
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public String getPlace() {
        return mPlace;
    }

    public void setPlace(String place) {
        mPlace = place;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation instead of Gson, quoting the string fields; a null id,
        // date or place prints as 'null' inside the quotes, while a null type prints bare.
        return "TreeEvent{" +
            "mId='" + mId + '\'' +
            ", mType=" + mType +
            ", mDate='" + mDate + '\'' +
            ", mPlace='" + mPlace + '\'' +
            '}';
    }
}
