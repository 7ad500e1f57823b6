/*
 * Models a user account read from JSON, with gender kept as its raw code and exposed through a
 * typed property. copyUserResult builds a detached copy field by field, and saveTree seeds the
 * locally stored tree with a proband node built from this user. The gender getter feeds both of
 * saveTree's choices, whether a surname is set and which gender type is stored.
 */
package com.mirodex.notables.Models.Networking

import com.mirodex.notables.Models.Enums.AhnentafelNumber
import com.mirodex.notables.Models.Enums.GenderType
import com.mirodex.notables.Models.FacebookCover
import com.mirodex.notables.Models.LocalTree.LocalTree
import com.mirodex.notables.Models.LocalTree.Node
import com.mirodex.notables.Models.Media
import com.mirodex.notables.utilities.GidFactory
import com.mirodex.notables.utilities.LocalTreeHelper
import com.mirodex.notables.utilities.StringUtils
import com.facebook.Profile
import com.google.gson.annotations.SerializedName

class UserResult : BaseResponseModel() {
    var ancestryUserId: String? = null
    var createDate: String? = null
    var email: String? = null
    var facebookAuthToken: String? = null
    var facebookId: String? = null
    var facebookCover: FacebookCover? = null
    var firstName: String? = null
    // Raw JSON gender code ("f", "m" or "u")
    @SerializedName("gender")
    private var genderJson: String? = null
    var media: Media? = null
    var locale: String? = null
    var feedStatus: String? = null
    var phoneNumber: String? = null
    var ims: IMSInfo? = null
        private set
    var userGid: String? = null
    var lastName: String? = null
    var socialId: String? = null
    var lastLoginDate: Double? = null
    var privateFeed: Boolean? = null

    /**
     * String templates render a null part as the text "null", so firstName "Ann" with a null
     * lastName gives "Ann null".
     */
    val fullName: String
        get() = "$firstName $lastName"

    /**
     * A null code or any code other than "f" or "m" reads as UNKNOWN, so the getter never actually
     * returns null.
     */
    var gender: GenderType?
        get() = if (genderJson == null) {
            GenderType.UNKNOWN
        } else when (genderJson) {
            "f" -> GenderType.FEMALE
            "m" -> GenderType.MALE
            "u" -> GenderType.UNKNOWN
            else -> GenderType.UNKNOWN
        }
        set(gender) {
            // Passing null throws a NullPointerException through !!, and a typed value is stored
            // back as its JSON code.
            genderJson = GenderType.getJSONValue(gender!!)
        }

    /**
     * The copy is shallow: facebookCover and media are shared references, and ims is not carried
     * over.
     */
    fun copyUserResult(): UserResult {
        val copy = UserResult()
        copy.createDate = createDate
        copy.ancestryUserId = ancestryUserId
        copy.email = email
        copy.facebookAuthToken = facebookAuthToken
        copy.facebookId = facebookId
        copy.facebookCover = facebookCover
        copy.firstName = firstName
        copy.genderJson = genderJson
        copy.media = media
        copy.locale = locale
        copy.feedStatus = feedStatus
        copy.phoneNumber = phoneNumber
        copy.userGid = userGid
        copy.socialId = socialId
        copy.lastLoginDate = lastLoginDate
        copy.lastName = lastName
        copy.privateFeed = privateFeed
        return copy
    }

    /**
     * Writes only when StringUtils.isEmpty reports the root's first name as empty, which is null
     * when there is no root, so a named root is left untouched.
     */
    fun saveTree() {
        val localTree = LocalTreeHelper.getInstance().loadTree()
        val rootNode = localTree.rootNode
        if (StringUtils.isEmpty(rootNode?.firstName)) {
            val proband = Node(AhnentafelNumber.Proband)
            proband.firstName = firstName
            // UNKNOWN users also get the last name, and a female proband is left without a
            // surname.
            if (gender != GenderType.FEMALE) {
                proband.lastName = lastName
            }
            val gid = GidFactory.getGid(AhnentafelNumber.Proband)
            proband.id = gid
            // The Facebook id comes from the SDK's current profile rather than this object's
            // facebookId, and stays unset when there is no current profile.
            Profile.getCurrentProfile()?.let {
                proband.facebookId = it.id
            }
            gender?.let {
                proband.genderType = it
            }
            localTree.rootNode = proband
            LocalTreeHelper.getInstance().saveTree(localTree)
        }
    }
}
