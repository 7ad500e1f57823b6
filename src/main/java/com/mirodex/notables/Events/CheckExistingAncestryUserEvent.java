/*
 * Event carrying an AncestryUserResult; the one-argument constructor stores it with a null error,
 * so isSuccess reports true.
 */
package com.mirodex.notables.Events;

import com.mirodex.notables.Models.Networking.AncestryUserResult;

public class CheckExistingAncestryUserEvent extends BaseEvent<AncestryUserResult> {

    public CheckExistingAncestryUserEvent() {
    }

    public CheckExistingAncestryUserEvent(AncestryUserResult result) {
        super(result, null);
    }
}
