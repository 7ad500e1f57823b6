/*
 * Parcelable bundle of per-item feed metadata, including nullable favorite and hidden flags. The
 * parcel cannot hold a nullable Boolean directly, so each flag is written as an int. The int uses
 * a third value for null, so an unset flag stays distinct from false after a round trip. The
 * isHidden and isFavorite getters collapse an unset flag to false for callers that only need a yes
 * or no. The parcel constructor must read fields in exactly the order and types that writeToParcel
 * writes them. Any change to one side needs the same change on the other.
 */
package com.mirodex.notables.Models

import android.os.Parcel
import android.os.Parcelable
import com.mirodex.notables.Models.Enums.FeedItemCategoryId

class FeedItemProperties : Parcelable {

    var kinship: String? = null
    var category: String? = null
    var categoryId: FeedItemCategoryId? = null
    var favorite: Boolean? = null
    /**
     * Declared Boolean? but never yields null: null hidden reads as false.
     */
    val isHidden: Boolean?
        get() = if (hidden != null) hidden else false

    var hidden: Boolean? = null
    var contentId: String? = null
    var shareUrl: String? = null
    var shareToken: String? = null
    var friendType: String? = null

    /**
     * Same rule as isHidden: an unset favorite reads as false.
     */
    val isFavorite: Boolean?
        get() = if (favorite != null) favorite else false

    constructor()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(kinship)
        dest.writeString(category)
        // writeValue tags the value with its type and accepts null, so readValue can restore
        // either an enum value or null.
        dest.writeValue(categoryId)
        // Encodes null as -1, false as 0 and true as 1. For example, favorite = null writes -1,
        // which reads back as null.
        dest.writeInt(getBooleanValueForParcel(favorite))
        dest.writeInt(getBooleanValueForParcel(hidden))
        dest.writeString(contentId)
        dest.writeString(shareUrl)
        dest.writeString(shareToken)
        dest.writeString(friendType)
    }

    protected constructor(parcel: Parcel) {
        kinship = parcel.readString()
        category = parcel.readString()
        // Passes the enum class's loader so readValue can resolve the type that writeValue tagged.
        categoryId = parcel.readValue(FeedItemCategoryId::class.java.classLoader) as FeedItemCategoryId?
        favorite = getBooleanValueFromParcel(parcel.readInt())
        hidden = getBooleanValueFromParcel(parcel.readInt())
        contentId = parcel.readString()
        shareUrl = parcel.readString()
        shareToken = parcel.readString()
        friendType = parcel.readString()
    }

    private fun getBooleanValueForParcel(boolValue: Boolean?): Int {
        if (boolValue == null)
            return BOOLEAN_UNDEFINED

        return if (boolValue) BOOLEAN_TRUE else BOOLEAN_FALSE

    }

    /**
     * Any int other than -1, 0 or 1 also falls through to null.
     */
    private fun getBooleanValueFromParcel(value: Int): Boolean? {
        when (value) {
            BOOLEAN_UNDEFINED -> return null
            BOOLEAN_FALSE -> return false
            BOOLEAN_TRUE -> return true
        }
        return null
    }

    companion object {

        /**
         * The three codes must stay distinct, since the reader maps each one back by equality.
         */
        private val BOOLEAN_UNDEFINED = -1
        private val BOOLEAN_FALSE = 0
        private val BOOLEAN_TRUE = 1

        @JvmField
        val CREATOR: Parcelable.Creator<FeedItemProperties> = object : Parcelable.Creator<FeedItemProperties> {
            override fun createFromParcel(source: Parcel): FeedItemProperties {
                return FeedItemProperties(source)
            }

            override fun newArray(size: Int): Array<FeedItemProperties?> {
                return arrayOfNulls(size)
            }
        }
    }
}
