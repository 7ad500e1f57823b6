/*
 * Event carrying a PublicProfileResult and an error for BaseEvent to hold; the empty constructor
 * leaves both null.
 */
package com.mirodex.notables.Events;

import com.mirodex.notables.Models.Networking.PublicProfileResult;

public class UpdatePublicProfileEvent extends BaseEvent<PublicProfileResult> {

    public UpdatePublicProfileEvent(PublicProfileResult result, Exception error) {
        super(result, error);
    }

    public UpdatePublicProfileEvent() {
    }
}
