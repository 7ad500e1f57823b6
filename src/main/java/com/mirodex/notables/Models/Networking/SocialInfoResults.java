package com.mirodex.notables.Models.Networking;

/**
 * Message is a separate field from the inherited ErrorMessage, and isSuccess never looks at it.
 */
public class SocialInfoResults extends BaseResponseModel {

    /**
     {
     "SocialToken": "<social-token>",
     "SocialId": "<social-id>",
     "Message": "User must link their UserId with a SocialId token to create the results. The given SocialToken was invalid."
     }
     */

    public String SocialToken;
    public String SocialId;
    public String Message;

}
