/*
 * Event carrying a message string in its own field; the inherited result and error stay null
 * unless set through their setters.
 */
package com.mirodex.notables.Events;

public class FailedLoginEvent extends BaseEvent {
    private String message;

    public FailedLoginEvent(String message) {
        this.message = message;
    }

    public FailedLoginEvent() {
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
