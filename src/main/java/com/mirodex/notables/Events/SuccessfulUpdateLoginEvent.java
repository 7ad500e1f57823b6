/*
 * Event built on BaseResponseEvent, so isSuccess follows the AncestryUserResult's own flag
 * whenever one is present.
 */
package com.mirodex.notables.Events;

import com.mirodex.notables.Models.Networking.AncestryUserResult;

public class SuccessfulUpdateLoginEvent extends BaseResponseEvent<AncestryUserResult> {

    public SuccessfulUpdateLoginEvent(AncestryUserResult result, Exception error) {
        super(result, error);
    }
}
