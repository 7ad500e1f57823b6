/*
 * Parcelable title and description pair, mapped by Gson from the JSON keys title and description.
 * descriptionTitleCase converts the description to title case lazily and at most once. The
 * converted text replaces the stored description, and a private flag records that the conversion
 * happened. writeToParcel writes title, description and the flag, and the parcel constructor reads
 * them back in the same order. Because of this, the flag survives a round trip and the conversion
 * is not repeated.
 */
package com.mirodex.notables.Models

import android.os.Parcel
import android.os.Parcelable
import com.mirodex.notables.utilities.StringUtils
import com.google.gson.annotations.SerializedName

class FeedItemDescriptor : Parcelable {

    @SerializedName("title")
    var title: String? = null

    @SerializedName("description")
    var description: String? = null

    private var descriptionTitleCased: Boolean = false

    val descriptionTitleCase: String?
        get() {
            // Overwrites description in place, so later reads of description also return the
            // title-cased text.
            if (!descriptionTitleCased) {
                description = StringUtils.toTitleCase(description)
                descriptionTitleCased = true
            }

            return description
        }

    constructor()
    constructor(mTitle: String, mDescription: String) {
        title = mTitle
        description = mDescription
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        // The flag travels as an int, 1 for true and 0 for false. The reader treats only 1 as
        // true.
        dest.writeInt(if (descriptionTitleCased) 1 else 0)
    }

    protected constructor(parcel: Parcel) {
        title = parcel.readString()
        description = parcel.readString()
        descriptionTitleCased = parcel.readInt() == 1
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FeedItemDescriptor> = object : Parcelable.Creator<FeedItemDescriptor> {
            override fun createFromParcel(source: Parcel): FeedItemDescriptor {
                return FeedItemDescriptor(source)
            }

            override fun newArray(size: Int): Array<FeedItemDescriptor?> {
                return arrayOfNulls(size)
            }
        }
    }
}
