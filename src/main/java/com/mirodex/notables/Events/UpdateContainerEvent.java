/*
 * Event carrying an UpdateContainerResult and an error, both passed to BaseEvent; the empty
 * constructor leaves them null.
 */
package com.mirodex.notables.Events;

import com.mirodex.notables.Models.Networking.UpdateContainerResult;

public class UpdateContainerEvent extends BaseEvent<UpdateContainerResult> {

    public UpdateContainerEvent(UpdateContainerResult result, Exception error) {
        super(result, error);
    }

    public UpdateContainerEvent() {
    }
}
