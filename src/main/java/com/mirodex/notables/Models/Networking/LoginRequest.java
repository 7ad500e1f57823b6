package com.mirodex.notables.Models.Networking;

import com.mirodex.notables.Models.FacebookToken;

/**
 * This is the data object that when converted to json is sent in the body of the request
 */
public class LoginRequest {

    /**
     * Object FACEBOOK and PHONE in the json object will either be in the format
     * {
     * "FACEBOOK": {
     * "Token": "<facebook-token>"
     * }
     * }
     * or
     * {
     * "PHONE":
     * {
     * "id" : "<phone-id>",
     * "token" : "<phone-token>"
     * }
     * }
     */
    public FacebookToken FACEBOOK = null;
    /**
     * With Gson's default of skipping null fields, only the non-null one of FACEBOOK and PHONE
     * reaches the body. The constructor does not check that exactly one is set.
     */
    public PhoneIdRequest PHONE = null;

    /**
     * One and only one of the two params should be null
     *
     * @param aFacebookToken The OAuth token from Facebook
     * @param aPhoneToken    The phone id and token returned by the server after SMS verification
     */
    public LoginRequest(FacebookToken aFacebookToken, PhoneIdRequest aPhoneToken) {
        FACEBOOK = aFacebookToken;
        PHONE = aPhoneToken;
    }
}
