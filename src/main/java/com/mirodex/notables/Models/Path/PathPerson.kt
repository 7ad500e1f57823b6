/*
 * Models one person on a relationship path, read from JSON by Gson through the SerializedName
 * keys. Most properties have private setters and are filled only by deserialization, while gid and
 * media stay writable. fullName prefers a supplied name and otherwise composes one from given name
 * and surname. When the result is blank, it uses a localized placeholder for a private tree
 * member.
 */
package com.mirodex.notables.Models.Path

import com.mirodex.notables.Models.Enums.PathGenderType
import com.mirodex.notables.Models.Media
import com.mirodex.notables.NotablesApplication
import com.mirodex.notables.R
import com.mirodex.notables.utilities.StringUtils
import com.google.gson.annotations.SerializedName

class PathPerson {
    @SerializedName("header")
    var header: Header? = null
        private set
    @SerializedName("gid")
    var gid: String? = null
    @SerializedName("bigTreeGidScore")
    var bigTreeGidScore: Float? = null
        private set
    @SerializedName("givenName")
    var givenName: String? = null
        private set
    @SerializedName("surname")
    var surname: String? = null
        private set
    @SerializedName("gender")
    var gender: PathGenderType? = null
        private set
    @SerializedName("birthDate")
    var birthDate: String? = null
        private set
    @SerializedName("deathDate")
    var deathDate: String? = null
        private set
    @SerializedName("deathPlace")
    var deathPlace: String? = null
        private set
    @SerializedName("relationship")
    var relationship: String? = null
        private set
    @SerializedName("bigTreeGid")
    var bigTreeGid: String? = null
        private set
    @SerializedName("media")
    var media: Media? = null
    @SerializedName("birthPlace")
    var birthPlace: String? = null
        private set
    @SerializedName("isCommonAncestor")
    var isCommonAncestor: Boolean? = null
        private set

    /**
     * Set from the JSON "fullName" key or by setFullName, and a null value makes fullName compose
     * the name instead.
     */
    @SerializedName("fullName")
    private var cachedFullName: String? = null

    val fullName: String
        get() {
            var result = cachedFullName
            if (cachedFullName == null) {
                // The trim drops the separator space when a part is empty, so givenName "Ann" with
                // an empty surname gives "Ann", and two empty parts give "".
                result = String.format("%s %s", StringUtils.emptyIfNull(givenName), StringUtils.emptyIfNull(surname)).trim { it <= ' ' }
            }
            // The !! cannot throw because both paths above leave result non-null. An empty cached
            // name also ends up showing the placeholder.
            if (result!!.isEmpty()) {
                result = NotablesApplication.getInstance().getString(R.string.path_private_tree_member)
            }
            return result
        }

    /**
     * Takes precedence over the composed name on every later read of fullName.
     */
    fun setFullName(name: String) {
        cachedFullName = name
    }

    /**
     * Debug text only, and it leaves out cachedFullName.
     */
    override fun toString(): String {
        return "Path{" +
                "gid='" + gid + '\''.toString() +
                ", bigTreeGidScore=" + bigTreeGidScore +
                ", givenName='" + givenName + '\''.toString() +
                ", surname='" + surname + '\''.toString() +
                ", gender=" + gender +
                ", birthDate='" + birthDate + '\''.toString() +
                ", birthPlace='" + birthPlace + '\''.toString() +
                ", deathDate='" + deathDate + '\''.toString() +
                ", deathPlace='" + deathPlace + '\''.toString() +
                ", relationship='" + relationship + '\''.toString() +
                ", bigTreeGid='" + bigTreeGid + '\''.toString() +
                ", header=" + header +
                ", media=" + media +
                ", isCommonAncestor=" + isCommonAncestor +
                '}'.toString()
    }
}
