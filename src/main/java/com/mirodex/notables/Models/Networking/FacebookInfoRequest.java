package com.mirodex.notables.Models.Networking;

import com.mirodex.notables.Models.FacebookToken;

/**
 * Gson writes the token under the key "FACEBOOK", taken from the field name.
 */
public class FacebookInfoRequest extends BaseResponseModel {
    public FacebookToken FACEBOOK = null;

    /**
     * FacebookInfoRequest is just a data object to hold the facebook token
     *
     * @param aFacebookToken The OAuth token from Facebook
     */
    public FacebookInfoRequest(String aFacebookToken) {
        FACEBOOK = new FacebookToken(aFacebookToken);
    }
}
