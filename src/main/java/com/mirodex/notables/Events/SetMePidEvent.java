/*
 * Event with a Void result, so only its error carries information.
 */
package com.mirodex.notables.Events;

public class SetMePidEvent extends BaseEvent<Void> {
    public SetMePidEvent(Void aVoid, Exception error) {
        super(aVoid, error);
    }

    public SetMePidEvent() {
    }
}
