/*
 * Holds one tree record that Gson fills from the keys named in SerializedName, and carries it
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the fields in the same order: treeGid, name, isSelected, personCount, wasSelected,
 * selectedPerson. Any change to one side must be mirrored on the other, or the fields will be read
 * into the wrong properties.
 */
package com.mirodex.notables.Models.Tree

import android.os.Parcel
import android.os.Parcelable
import android.util.Log

import com.google.gson.annotations.SerializedName

import java.util.StringTokenizer

/**
 * Holds the info returned for each tree.
 */
class Tree : Parcelable {

    @SerializedName("TreeGid")
    var treeGid = ""

    @SerializedName("TreeName")
    var name = ""

    @SerializedName("selected")
    var isSelected = false

    @SerializedName("PersonCount")
    var personCount = 0

    var wasSelected = false

    @SerializedName("SelectedPerson")
    var selectedPerson: TreeSelectedPerson? = null

    /**
     * Splits treeGid on ':' and parses each token as a Long; the last token that parses wins.
     * Tokens that fail are logged and skipped. For example, "tree:12:34" gives 34 and "12:x" gives
     * 12. An empty treeGid, or one with no numeric token, gives 0.
     */
    val id: Long
        get() {
            var id: Long = 0
            if (!treeGid.isEmpty()) {
                val st = StringTokenizer(treeGid, ":")
                while (st.hasMoreTokens()) {
                    try {
                        val nextToken = st.nextToken()
                        Log.d(TAG, "Next token: $nextToken")
                        id = nextToken.toLong()
                    } catch (e: NumberFormatException) {
                        Log.e(TAG, e.localizedMessage, e)
                    }

                }
            }
            return id
        }

    constructor(treeGid: String) {
        this.treeGid = treeGid
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.treeGid)
        dest.writeString(this.name)
        // Booleans go into the parcel as a byte, 1 or 0, and are read back as true for any nonzero
        // byte.
        dest.writeByte((if (this.isSelected) 1 else 0).toByte())
        dest.writeInt(this.personCount)
        dest.writeByte((if (this.wasSelected) 1 else 0).toByte())
        dest.writeParcelable(this.selectedPerson, flags)
    }

    protected constructor(`in`: Parcel) {
        this.treeGid = `in`.readString()
        this.name = `in`.readString()
        this.isSelected = `in`.readByte().toInt() != 0
        this.personCount = `in`.readInt()
        this.wasSelected = `in`.readByte().toInt() != 0
        // The TreeSelectedPerson class loader is passed so the nested Parcelable can be found when
        // it is rebuilt; a null person reads back as null.
        this.selectedPerson = `in`.readParcelable(TreeSelectedPerson::class.java.getClassLoader())
    }

    companion object {
        private val TAG = "ParamTree Model"

        @JvmField
        val CREATOR: Parcelable.Creator<Tree> = object : Parcelable.Creator<Tree> {
            override fun createFromParcel(source: Parcel): Tree {
                return Tree(source)
            }

            override fun newArray(size: Int): Array<Tree?> {
                return arrayOfNulls(size)
            }
        }
    }
}
