/*
 * Event carrying a Boolean result and an error, either of which may be null.
 */
package com.mirodex.notables.Events;

public class UpdateTreesEvent extends BaseEvent<Boolean> {
    public UpdateTreesEvent(Boolean isTreeUpdated, Exception error) {
        super(isTreeUpdated, error);
    }

    public UpdateTreesEvent() {
    }
}
