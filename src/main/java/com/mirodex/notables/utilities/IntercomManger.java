/*
 * Wraps the Intercom SDK for this app: initialize hands it the Application, registerIdentifiedUser
 * identifies the signed-in user by social ID and then pushes profile attributes, and reset and
 * displayConversationList forward to the client. The account data is read from the
 * NotablesApplication singleton, so it must be loaded before registration.
 */
package com.mirodex.notables.utilities;

import android.app.Application;

import com.mirodex.notables.Models.Networking.SocialInfoResults;
import com.mirodex.notables.Models.Networking.UserResult;
import com.mirodex.notables.NotablesApplication;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.identity.Registration;

import java.util.HashMap;
import java.util.Map;

/**
 * The intercom manger.
 */
public class IntercomManger {


    /**
     * Initialize.
     *
     * @param application the application
     */
    public static void initialize(Application application) {
        Intercom.initialize(application,
                "YOUR_INTERCOM_API_KEY",
                "YOUR_INTERCOM_APP_ID");
    }


    /**
     * Register identified user.
     */
    public static void registerIdentifiedUser() {

        // The social info must be non-null here; a null result throws when SocialId is read.
        SocialInfoResults currentUserSocialResult = NotablesApplication.getInstance().getAccountInfo().getSocialInfoResults();

        String userId = currentUserSocialResult.SocialId;
        Intercom.client().registerIdentifiedUser(new Registration().withUserId(userId));

        // Custom attributes
        Map<String, Object> customAttributes = new HashMap<>();
        String testerName = NotablesApplication.getInstance().getAccountInfo().getAncestryUserResult().UserName;

        // An empty or null tester name is left out of the attributes entirely.
        if (testerName != null && !testerName.isEmpty()) {
            customAttributes.put("userName", testerName);
        }

        customAttributes.put("socialId", userId);
        customAttributes.put("appID", "WereRelated");

        UserResult userResult = NotablesApplication.getInstance().getAccountInfo().getUserResult();
        if (userResult != null) {
            // The display name joins first and last name with a space, each passed through
            // StringUtils.emptyIfNull.
            customAttributes.put("name", StringUtils.emptyIfNull(userResult.getFirstName()) + " " + StringUtils.emptyIfNull(userResult.getLastName()));
        } else if (testerName != null && !testerName.isEmpty()) {
            // The "user" key is only a fallback, used when there is no UserResult but a tester
            // name exists.
            customAttributes.put("user", testerName);
        }

        // The attributes are sent after registerIdentifiedUser so they attach to that user.
        Intercom.client().updateUser(customAttributes);
    }

    /**
     * Reset.
     */
    public static void reset() {
        Intercom.client().reset();
    }

    /**
     * Display Conversation List for a user
     */
    public static void displayConversationList() {
        Intercom.client().displayConversationsList();
    }
}
