/*
 * Mutable holder for account data gathered from backend and Facebook results. Every field is
 * nullable and starts as null, and callers fill fields in as results arrive; nothing here checks
 * which are set. The Facebook access token is kept only as a string, so both setters write one
 * private field and the getter returns that string.
 */
package com.mirodex.notables.Models

import com.mirodex.notables.Models.Networking.AncestryLoginResult
import com.mirodex.notables.Models.Networking.AncestryUserResult
import com.mirodex.notables.Models.Networking.PhoneNumberResults
import com.mirodex.notables.Models.Networking.SocialInfoResults
import com.mirodex.notables.Models.Networking.UserResult
import com.facebook.AccessToken

// To hold all the needed information returned from the backend.
class AccountInfo {
    var UserResult: UserResult? = null
    var AncestryLoginResult: AncestryLoginResult? = null
    var AncestryFBAccessToken: AccessToken? = null
    var PinNumber: String? = null
    var PhoneNumber: PhoneNumberResults? = null
    private var FacebookAccessToken: String? = null
    var AncestryUserResult: AncestryUserResult? = null
    var SocialInfoResults: SocialInfoResults? = null
    var FacebookUserId: String? = null
    var WereRelatedFBAccessToken: AccessToken? = null

    fun getFacebookAccessToken(): String? {
        return FacebookAccessToken
    }

    /**
     * Keeps only the token string. Later changes to the AccessToken object are not reflected here.
     */
    fun setFacebookAccessToken(accessToken: AccessToken) {
        FacebookAccessToken = accessToken.token
    }

    fun setFacebookAccessToken(token: String) {
        FacebookAccessToken = token
    }
}
