/*
 * Event carrying an AccessToken and an error; it offers only the two-argument constructor.
 */
package com.mirodex.notables.Events;

import com.facebook.AccessToken;

public class FacebookTokenUpdatedEvent extends BaseEvent<AccessToken> {

    public FacebookTokenUpdatedEvent(AccessToken accessToken, Exception error) {
        super(accessToken, error);
    }
}
