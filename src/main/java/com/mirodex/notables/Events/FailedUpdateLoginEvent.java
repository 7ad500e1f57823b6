/*
 * Event carrying an AncestryLoginResult and an error; the no-argument constructor leaves both null
 * for callers to fill in through the setters.
 */
package com.mirodex.notables.Events;

import com.mirodex.notables.Models.Networking.AncestryLoginResult;

public class FailedUpdateLoginEvent extends BaseEvent<AncestryLoginResult> {

    public FailedUpdateLoginEvent(AncestryLoginResult usernameOrPasswordError, Exception error) {
        super(usernameOrPasswordError, error);
    }

    public FailedUpdateLoginEvent() {
    }
}
