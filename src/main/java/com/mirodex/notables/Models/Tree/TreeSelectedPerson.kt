/*
 * Holds the selected person of a tree, filled by Gson from the SerializedName keys or built
 * directly through the primary constructor, and passed around as a Parcelable. The Parcel
 * constructor reads the values in the same order writeToParcel writes them and hands them to the
 * primary constructor, so both sides must change together.
 */
package com.mirodex.notables.Models.Tree

import android.os.Parcel
import android.os.Parcelable

import com.mirodex.notables.Models.Enums.GenderType
import com.mirodex.notables.Models.Media
import com.google.gson.annotations.SerializedName

class TreeSelectedPerson(gid: String, givenName: String?, surname: String?, media: Media?, birthDate: String?, birthPlace: String?) : Parcelable {

    @SerializedName("Gid")
    var gid: String

    @SerializedName("GivenName")
    var givenName: String? = null

    @SerializedName("Surname")
    var surname: String? = null

    @SerializedName("Media")
    var media: Media? = null

    @SerializedName("BirthDate")
    var birthDate: String? = null

    @SerializedName("BirthPlace")
    var birthPlace: String? = null

    @SerializedName("Gender")
    var genderType: GenderType? = null
        private set

    /**
     * Returns "" when givenName is null, even if surname is set. When only surname is null it
     * returns the given name alone, so "Ada" with no surname gives "Ada". Otherwise the two names
     * are joined by one space, as in "Ada Lovelace".
     */
    val fullName: String
        get() = if(givenName == null) {
            ""
        }
        else if (surname == null){
            givenName!!
        }
        else {
            givenName + " " + surname
        }

    init {
        this.gid = gid
        this.givenName = givenName
        this.surname = surname
        this.media = media
        this.birthDate = birthDate
        this.birthPlace = birthPlace
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.gid)
        dest.writeString(this.givenName)
        dest.writeString(this.surname)
        // Media goes through writeValue, which records the value's type and so also carries null.
        // It is read back with readValue using Media's class loader and cast to Media?.
        dest.writeValue(this.media)
        dest.writeString(this.birthDate)
        dest.writeString(this.birthPlace)
    }

    protected constructor(`in`: Parcel) : this(`in`.readString(), `in`.readString(), `in`.readString(), `in`.readValue(Media::class.java.classLoader) as Media?, `in`.readString(), `in`.readString())

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TreeSelectedPerson> = object : Parcelable.Creator<TreeSelectedPerson> {
            override fun createFromParcel(`in`: Parcel): TreeSelectedPerson {
                return TreeSelectedPerson(`in`)
            }

            override fun newArray(size: Int): Array<TreeSelectedPerson?> {
                return arrayOfNulls(size)
            }
        }
    }
}
