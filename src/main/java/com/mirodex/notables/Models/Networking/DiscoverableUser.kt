/*
 * Parcelable user record carrying names, optional media and feed item, and a relationship flag
 * that Gson maps from the rshipCalc key. Parcel writing and reading follow the same field order.
 * Equality and hashing depend only on socialId.
 */
package com.mirodex.notables.Models.Networking

import android.os.Parcel
import android.os.Parcelable
import com.mirodex.notables.Models.FeedItem
import com.mirodex.notables.Models.Media
import com.google.gson.annotations.SerializedName

class DiscoverableUser : Parcelable {
    var socialId: String = ""
    var firstName: String = ""
    var lastName: String = ""
    var media: Media? = null
    var item: FeedItem? = null
    @SerializedName("rshipCalc")
    var relationshipCalculated: Boolean = false
    /**
     * Joins with one space, so an empty first name gives " Smith", and two empty names give a lone
     * space.
     */
    val fullName: String
        get() = firstName + " " + lastName


    constructor() {}

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other misaligns every later field.
     */
    protected constructor(`in`: Parcel) {
        this.socialId = `in`.readString()
        this.firstName = `in`.readString()
        this.lastName = `in`.readString()
        this.media = `in`.readParcelable(Media::class.java.getClassLoader())
        this.item = `in`.readParcelable(FeedItem::class.java.getClassLoader())
        // The flag travels as a byte: 1 for true, 0 for false, and any nonzero byte reads back as
        // true.
        this.relationshipCalculated = `in`.readByte().toInt() != 0
    }

    override fun equals(o: Any?): Boolean {
        return o is DiscoverableUser && o.socialId == this.socialId
    }

    // Users are equal by social id, so the hash must follow it
    override fun hashCode(): Int {
        return socialId.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.socialId)
        dest.writeString(this.firstName)
        dest.writeString(this.lastName)
        dest.writeParcelable(this.media, 0)
        dest.writeParcelable(this.item, 0)
        dest.writeByte((if (relationshipCalculated) 1 else 0).toByte())
    }

    /**
     * True whenever a feed item is attached, independent of relationshipCalculated.
     */
    val isRelated: Boolean
        get() = this.item != null

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<DiscoverableUser> = object : Parcelable.Creator<DiscoverableUser> {
            override fun createFromParcel(source: Parcel): DiscoverableUser {
                return DiscoverableUser(source)
            }

            override fun newArray(size: Int): Array<DiscoverableUser?> {
                return arrayOfNulls(size)
            }
        }
    }
}
